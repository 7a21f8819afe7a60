/*
 * Shows a popup where the user picks an exam date on a calendar for the current subscription.
 * onCreate builds the header text and seeds the view model's testDate, either from the stored date
 * or from the calendar's starting day. Tapping a day replaces that value. Submit passes it to the
 * view model. On the success event the date is written back to the subscription. Both that path
 * and the "later" button record the subscription in SharedPreferences and finish with RESULT_OK,
 * while the error event only shows the error message.
 */
package com.garritec.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.View;
import android.widget.CalendarView;

import com.garritec.R;
import com.garritec.config.QbankApplication;
import com.garritec.databinding.TestDatePopupActivityBinding;
import com.garritec.util.CommonUtils;
import com.garritec.viewmodel.TestDateViewModel;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TestDatePopupActivity extends PopupWindowActivity implements CalendarView.OnDateChangeListener{
	/**
	 * One "MM/dd/yyyy" formatter, shared for parsing the stored test date and for formatting the
	 * day the user picks, so both use the same string layout.
	 */
	private SimpleDateFormat dateFormat;
	private String headerString;
    private QbankApplication qbankApplication;
    private boolean isTablet;
    private boolean isDateSet; //To check if user already have prepriscribed Test Date
    private TestDatePopupActivityBinding binding;
    private TestDateViewModel testDateViewModel;

	@SuppressLint("SimpleDateFormat")
    @Override
    @SuppressWarnings("deprecation")
    protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
        qbankApplication = CommonUtils.getApplicationContext(this);
        isTablet = CommonUtils.isTablet(this);
        // Locale.US keeps the digits and separators in the same form whatever the device locale
        // is.
        dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        // Strips these phrases case-insensitively without trimming. For example, "Alpha Qbank Test
        // 1" loses "test 1" and then "qbank", leaving "Alpha  " with its spaces.
        String subscriptionName = qbankApplication.getSubscription().getName()
                .replaceAll("(?i)test 1" ,"")
                .replaceAll("(?i)test 2" ,"")
                .replaceAll("(?i)qbank" ,"")
                .replaceAll("(?i)sim form 1" ,"")
                .replaceAll("(?i)sim form 2" ,"");
		// With a stored date, the header embeds it through formatDate, which renders it as "MMMM
		// dd, yyyy" with the full month name. isDateSet then lets the layout show the already-set
		// state.
		if(!CommonUtils.isNull(qbankApplication.getSubscription()) && !CommonUtils.isNullOrEmpty(qbankApplication.getSubscription().getTestDate())){
			headerString = getResources().getString(R.string.exam_date_header_set, subscriptionName, formatDate());
            isDateSet = true;
		} else {
			headerString = getResources().getString(R.string.exam_date_header, subscriptionName);
		}
        binding = DataBindingUtil.setContentView(this, R.layout.test_date_popup_activity);
        // Scoped to this activity, so the same view model and its observable fields survive a
        // configuration change.
        testDateViewModel = ViewModelProviders.of(this)
                .get(TestDateViewModel.class.getCanonicalName(), TestDateViewModel.class);

        // Binds the view model's observable flags, so setting them from the listeners below
        // updates the layout directly.
        binding.setShowErrorMessage(testDateViewModel.showErrorMessage);
        binding.setIsDateError(testDateViewModel.isDateError);
        binding.setIsDateSet(isDateSet);
        binding.setIsTablet(isTablet);

        CalendarView calendarView = binding.calendarView;
        // Putting the minimum one second in the past means today is never ruled out because of the
        // time spent between reading the clock and the check.
        calendarView.setMinDate(System.currentTimeMillis() - 1000); // Set minimum date as current date
        calendarView.setOnDateChangeListener(this);

        binding.testDateHeaderTv.setText(Html.fromHtml(headerString)); // header text contains HTML markup
		// Seeds testDate with the raw stored string and scrolls the calendar to it. If parsing
		// fails, the exception is swallowed: the calendar stays on its default day, but testDate
		// keeps the stored string.
		if(!CommonUtils.isNullOrEmpty(qbankApplication.getSubscription().getTestDate())){
            testDateViewModel.testDate.set(qbankApplication.getSubscription().getTestDate());
			try {
                calendarView.setDate(dateFormat.parse(qbankApplication.getSubscription().getTestDate()).getTime(), true, true);
			}catch (Exception ignored) {}
		}else{
			// With no stored date, testDate is set to the calendar's current day so that submit
			// has a value even if the user never taps a day.
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(calendarView.getDate()); // Start from the date shown in the calendar view
            testDateViewModel.testDate.set(dateFormat.format(calendar.getTime()));
		}

        // Stretches the popup window to fill the screen in both directions.
        getWindow().setLayout(android.view.WindowManager.LayoutParams.MATCH_PARENT,
                android.view.WindowManager.LayoutParams.MATCH_PARENT);
        initClickListeners();
        initViewModelEvents();
    }

    private void initClickListeners(){
        // "Later" skips saving a date but still marks the subscription as prompted and closes.
        binding.laterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateTestDatepref();
            }
        });

        binding.submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (testDateViewModel.testDate.get() != null) { // If null prompt for date selection
                    testDateViewModel.submitTestDate(testDateViewModel.testDate.get());
                } else {
                    testDateViewModel.isDateError.set(true);
                    testDateViewModel.showErrorMessage.set(true);
                }
            }
        });
    }

    private void initViewModelEvents(){
        // The isFinishing guard stops a late event from acting on a closing activity. The chosen
        // date is copied into the in-memory subscription before the popup closes.
        testDateViewModel.submitTestDateOnSuccessEvent.observe(this,
                new Observer<Void>() {
                    @Override
                    public void onChanged(@Nullable Void aVoid) {
                        if (!isFinishing()){
                            qbankApplication.getSubscription().setTestDate(testDateViewModel.testDate.get());
                            updateTestDatepref();
                        }
                    }
                });

        // A server failure sets isDateError false and showErrorMessage true. A missing selection
        // at submit sets both true, so the layout can tell the two cases apart.
        testDateViewModel.submitTestDateOnErrorEvent.observe(this,
                new Observer<Void>() {
                    @Override
                    public void onChanged(@Nullable Void aVoid) {
                        if (!isFinishing()){
                            testDateViewModel.isDateError.set(false);
                            testDateViewModel.showErrorMessage.set(true);
                        }
                    }
                });
    }

    @Override
    public void onSelectedDayChange(@NonNull CalendarView calendarView, int year, int month, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year); //set year
        calendar.set(Calendar.MONTH, month); //set month
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth); // set day of month
        String date = dateFormat.format(calendar.getTime()); // format the selected date
        testDateViewModel.testDate.set(date);
        // A new selection hides any error message shown earlier.
        testDateViewModel.showErrorMessage.set(false);
    }

    /**
     * Stores true under the subscription id as a string (id 42 gives key "42"), using an
     * asynchronous apply, then closes the popup. Both the later path and the submit path end here.
     */
    private void updateTestDatepref(){
        SharedPreferences TestDateSubscriptionpref = getSharedPreferences("TestDateSubscription", MODE_PRIVATE);
        TestDateSubscriptionpref.edit().putBoolean(String.valueOf(qbankApplication.getSubscription().getSubscriptionId()), true).apply();
        closePopup();
    }

    private void closePopup(){
        // Both paths return RESULT_OK with an empty Intent, so the caller cannot tell "later" from
        // a successful submit by the result alone.
        setResult(Activity.RESULT_OK,new Intent());
        finish();
    }

    @SuppressLint("SimpleDateFormat")
    private String formatDate() {
        DateFormat originalFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        DateFormat targetFormat = new SimpleDateFormat("MMMM dd, yyyy", Locale.US);
        Date date;
        String formattedDate = null;
        try {
            date = originalFormat.parse(qbankApplication.getSubscription().getTestDate());
            formattedDate = targetFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return formattedDate;
    }
}
