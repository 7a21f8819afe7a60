/*
 * Shows Smartpath statistics through data binding. onActivityCreated gets an activity-scoped
 * GetSmartpathStatsViewModel, asks it to load the stats, binds it to the layout and hands it to a
 * SmartPathStatsRecyclerAdapter that starts with an empty list. Errors arrive through the view
 * model's exception LiveData and become a CustomDialogFragment. The toolbar filter button opens a
 * PopupWindow with one row per CpaStatusTypes value, and tapping a row passes it to the view
 * model's applyFilters before refreshing the adapter. An info icon toggles a tooltip, and a row
 * click from the adapter opens a Smartpath alert dialog carrying the row position.
 */
package com.garritec.ui.fragment;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garritec.R;
import com.garritec.customcontrol.tooltips.ViewToolTip;
import com.garritec.databinding.SmartPathFragmentBinding;
import com.garritec.recycleradapters.SmartPathStatsRecyclerAdapter;
import com.garritec.ui.activity.ParentActivity;
import com.garritec.ui.activity.SubscriptionActivity;
import com.garritec.ui.customdialogs.CustomDialogFragment;
import com.garritec.ui.filter.ItemClickListener;
import com.garritec.util.CommonUtils;
import com.garritec.util.CommonViewUtils;
import com.garritec.util.CustomException;
import com.garritec.util.QbankEnums;
import com.garritec.viewmodel.GetSmartpathStatsViewModel;

import java.util.ArrayList;

public class SmartPathFragment extends Fragment implements
        ItemClickListener, View.OnClickListener {

    public static final String TAG = "SmartPathFragment";
    private SmartPathFragmentBinding binding;
    private SubscriptionActivity subscriptionActivity;
    private SmartPathStatsRecyclerAdapter smartPathStatsRecyclerAdapter;
    /**
     * Taken from the activity's ViewModelProvider, so the same instance and its filter and header
     * state are shared by every fragment instance in that activity.
     */
    private GetSmartpathStatsViewModel smartpathStatsViewModel;
    private boolean isTablet;
    private Toolbar toolbar;
    private ImageView sortByBtn;
    /**
     * The tooltip last shown from the info icon. It is kept so a second tap closes it instead of
     * opening another.
     */
    private ViewToolTip.TooltipView tooltipView;
    private PopupWindow pw;
    private LayoutInflater inflater;
    private View popupView;
    private LinearLayout notesSortByLayout;
    /**
     * Inflated once and reused for every later tooltip, which is why showToolTip detaches it from
     * its old parent first.
     */
    private View toolTipCustomView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        subscriptionActivity = (SubscriptionActivity) getActivity();
        isTablet = CommonUtils.isTablet(subscriptionActivity);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The toolbar belongs to the activity, so changes made to it here stay in place after this
        // fragment's view is gone.
        toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        subscriptionActivity.getSupportActionBar().setTitle("Smartpath");
        CommonUtils.hideAllToolbarOptions(subscriptionActivity);
        // The toolbar view with id filterByBtn is reused as this screen's button. onClick reacts
        // only when its tag equals "FILTER_BY".
        sortByBtn = (ImageView) toolbar.findViewById(R.id.filterByBtn);
        CommonUtils.showHideGone(sortByBtn, true);
        sortByBtn.setOnClickListener(this);
        binding = SmartPathFragmentBinding.inflate(inflater, container, false);

        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        //Don't fire any activity code if the activity is finishing.
        if (getActivity() == null || getActivity().isFinishing())
            return;

        // Some toolbar layouts may lack the info icon, so it is looked up and null-checked before
        // it is shown and wired.
        if (toolbar.findViewById(R.id.cpaScoreAnswerInfo) != null) {
            toolbar.findViewById(R.id.cpaScoreAnswerInfo).setVisibility(View.VISIBLE);
            toolbar.findViewById(R.id.cpaScoreAnswerInfo).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles the tooltip: an open one is closed, otherwise a new one is built and
                    // shown.
                    if (tooltipView != null && tooltipView.isShowing())
                        tooltipView.close();
                    else
                        showToolTip(v);
                }
            });
        }
        ((ParentActivity) getActivity()).setCurrentFragment(TAG);
        // The class's canonical name is used as the key, so any caller using the same key on this
        // activity gets this instance.
        smartpathStatsViewModel = ViewModelProviders
                .of(getActivity())
                .get(GetSmartpathStatsViewModel.class.getCanonicalName(), GetSmartpathStatsViewModel.class);
        // The load is requested before the binding and adapter are set up. Results reach the
        // screen through the bound view model, not through this method.
        smartpathStatsViewModel.getSmartpathStats();
        binding.setSmartpathViewModel(smartpathStatsViewModel);
        // Starts with an empty list. The adapter also gets the view model, which supplies the
        // rows.
        smartPathStatsRecyclerAdapter = new SmartPathStatsRecyclerAdapter(getActivity(),
                new ArrayList<>(0), smartpathStatsViewModel,
                isTablet, CommonUtils.getDeviceType(subscriptionActivity));
        binding.smartpathRecyclerView.setAdapter(smartPathStatsRecyclerAdapter);
        binding.smartpathRecyclerView.setLayoutManager(new LinearLayoutManager(binding.smartpathRecyclerView.getContext(),
                LinearLayoutManager.VERTICAL, false));
        smartPathStatsRecyclerAdapter.setClickListener(this);

        // The binding field is null when the current layout variant has no performance header, so
        // the toggle is wired only where it exists.
        if (binding.performanceHeaderLayout != null) {
            binding.performanceHeaderLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (smartpathStatsViewModel.isPerformanceHeaderExpanded.get()) {
                        smartpathStatsViewModel.isPerformanceHeaderExpanded.set(false);
                    } else {
                        smartpathStatsViewModel.isPerformanceHeaderExpanded.set(true);
                    }
                }
            });
        }

        // Observed with the fragment as lifecycle owner, so the dialog is shown only while the
        // fragment is active.
        smartpathStatsViewModel.exception.observe(this, new Observer<CustomException>() {
            @Override
            public void onChanged(@Nullable CustomException exception) {

                // An error that arrives while another custom dialog is open is dropped rather than
                // stacked.
                if (!CommonUtils.isCustomDialogAlreadyShowing(getFragmentManager()) && exception != null) {

                    CustomDialogFragment customDialogFragment = new CustomDialogFragment();
                    // Non-technical errors show their own message with a single OK button.
                    // Technical ones use the dialog's standard technical-error form.
                    if (!exception.isTechnicalError()) {

                        customDialogFragment.setPositiveButtonText(CustomDialogFragment.OK);
                        customDialogFragment.setMessage(exception.getMessage());
                        customDialogFragment.setDisplayNegativeButton(false);
                    } else {
                        customDialogFragment.setShowTechnicalErrorDialog(true);
                    }
                    customDialogFragment.show(getActivity());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getTag().equals("FILTER_BY")) {
            // The layout dim is undone only by the popup's dismiss listener.
            CommonUtils.dimLayout(subscriptionActivity);
            smartPathSortBy(v);
        }
    }

    //popupwindow for sortby
    private void smartPathSortBy(View view) {

        // The inflater is kept in a field because inflateSortByLayout, called below, inflates each
        // row with it.
        inflater = (LayoutInflater)
                subscriptionActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflate the custom layout/view
        popupView = inflater.inflate(R.layout.notes_header_list, null, false);
        TextView notesSortByTextView = (TextView) popupView.findViewById(R.id.notesSortByTextView);
        notesSortByTextView.setText("Filter By");
        notesSortByLayout = (LinearLayout) popupView.findViewById(R.id.notesSortByLayout);
        inflateSortByLayout(notesSortByLayout);
        int width;

        // The popup width is a share of the scaled width: 0.37 on 10-inch tablets, 0.50 on other
        // tablets and 0.70 on phones. For example, a phone whose scaled width gives 1000 yields a
        // popup about 700 wide.
        if (isTablet) {
            if (QbankEnums.DEVICE_TYPE.TABLET_10_INCH.equals(CommonUtils.getDeviceType(subscriptionActivity))) {
                width = CommonUtils.getScaledWidth(0.37, subscriptionActivity);
            } else {
                width = CommonUtils.getScaledWidth(0.50, subscriptionActivity);
            }
        } else {
            width = CommonUtils.getScaledWidth(0.70, subscriptionActivity);
        }
        //instantiate the popup.window
        pw = new PopupWindow(popupView, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        pw.setBackgroundDrawable(new BitmapDrawable());
        // Drops down below the filter button, offset 26 pixels in each direction.
        pw.showAsDropDown(view, 26, 26);
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                CommonUtils.undimLayout(subscriptionActivity);
            }
        });
    }

    /**
     * Inflates the layout for sort by with title , list icon, check/uncheck
     *
     * @param filterByLayout
     */
    private void inflateSortByLayout(LinearLayout filterByLayout) {

        // Builds one row for each status type. The row id is the status type id, the same value
        // compared with filterBySelectedPosition below.
        for (final QbankEnums.CpaStatusTypes type : QbankEnums.CpaStatusTypes.values()) {

            View view = inflater.inflate(R.layout.list_view, null);
            view.setId(type.getStatusTypeId());
            view.setTag("smartpath_filter_by");
            TextView label = (TextView) view.findViewById(R.id.label);
            ImageView image = (ImageView) view.findViewById(R.id.image);
            label.setText(type.getStatusTypeDesc());
            image.setImageResource(CommonViewUtils.getCpaStatusTypeImg(type.getStatusTypeId()));
            View listViewRadioButton = view.findViewById(R.id.listViewRadioButton);

            // Show/hide radio button
            CommonUtils.showHideGone(listViewRadioButton, true);
            // Show/hide image
            CommonUtils.showHideGone((View) view.findViewById(R.id.image), true);

            // Set selected/unselected drawable...
            if (type.getStatusTypeId() == smartpathStatsViewModel.filterBySelectedPosition) {
                // Only the row whose id equals the view model's filterBySelectedPosition gets the
                // selected radio drawable.
                listViewRadioButton.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.radiobutton_selected));
            } else {
                listViewRadioButton.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.radiobutton_unselected));
            }
            // The tapped row and the whole popup layout go to applyFilters, which holds the filter
            // state. The adapter is then told its data changed.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    smartpathStatsViewModel.applyFilters(v, notesSortByLayout);
                    smartPathStatsRecyclerAdapter.notifyDataSetChanged();

                }
            });

            filterByLayout.addView(view);
        }
    }

    /**
     * Method to display tooltip
     *
     * @param cpaQuestionCount
     * @param textToShow
     */
    private void showToolTip(View cpaQuestionCount, CharSequence textToShow) {
        // Phones pass width 0, tablets a fixed 500.
        int width = 0;
        if (isTablet)
            width = 500;
        int cpaTooltipTextColor = this.getResources().getColor(R.color.dark_gray);
        int backgroundColor = this.getResources().getColor(R.color.white);
        tooltipView = ViewToolTip
                .on(cpaQuestionCount)
                .position(ViewToolTip.Position.BOTTOM)
                .textColor(cpaTooltipTextColor)
                .color(backgroundColor)
                .corner(10)
                .toolTipWidth(width)
                .withShadow(true)
                .clickToHide(true)
                .autoHide(false, 0)
                .animation(new ViewToolTip.FadeTooltipAnimation(500))
                .text(textToShow)
                .show();
    }

    private void showToolTip(View view) {
        // Shadow offsets are 30 on phones and 20 on tablets.
        int shadowX = 30;
        int shadowY = 30;
        if (isTablet) {
            shadowX = 20;
            shadowY = 20;
        }
        int backgroundColor = this.getResources().getColor(R.color.background_white);
        LayoutInflater inflater = getLayoutInflater();
        // A View can have only one parent, so the reused tooltip view is removed from its previous
        // container before ViewToolTip attaches it again.
        if (toolTipCustomView == null)
            toolTipCustomView = inflater.inflate(R.layout.cpa_score_answer_info_tooltip_layout, null);
        else
            ((ViewGroup) toolTipCustomView.getParent()).removeView(toolTipCustomView);
        tooltipView = ViewToolTip
                .on(view)
                .position(ViewToolTip.Position.BOTTOM)
                .customView(toolTipCustomView)
                .color(backgroundColor)
                .corner(15)
                .shadowDetails(shadowX, shadowY)
                .withShadow(true)
                .clickToHide(true)
                .autoHide(false, 0)
                .animation(new ViewToolTip.FadeTooltipAnimation(500))
                .show();
    }

    @Override
    public void onClick(View v, int position) {

        if (!CommonUtils.isCustomDialogAlreadyShowing(getFragmentManager()) &&
                !CommonUtils.isCustomDialogAlreadyShowing(subscriptionActivity.getSupportFragmentManager())) {
            int dialogKey = CustomDialogFragment.SMARTPATH_ALERT;
            Bundle bundle = new Bundle();
            // The clicked position is what the dialog receives as SP_LECTURE_ID.
            bundle.putInt("SP_LECTURE_ID", position);
            CustomDialogFragment customDialogFragment = new CustomDialogFragment();
            customDialogFragment.setDialogKey(dialogKey);
            customDialogFragment.setDisplayNegativeButton(false);
            customDialogFragment.setDisplayPositiveButton(false);
            customDialogFragment.setArguments(bundle);
            customDialogFragment.show(subscriptionActivity);
        }

    }


}
