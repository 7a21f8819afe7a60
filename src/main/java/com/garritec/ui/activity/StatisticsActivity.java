/*
 * Shows a popup list of the top user answers for a question. onCreate takes the color mode from
 * the intent, themes and inflates the layout, and restores the closed flag. onResume builds the
 * "Top N User Answers" header and the list adapter from the STATS_LIST extra unless the popup is
 * marked closed. The back key and the close button both mark it closed, return that flag in the
 * result, and finish.
 */
package com.garritec.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garritec.R;
import com.garritec.bean.AnswerStatistics;
import com.garritec.config.QbankApplication;
import com.garritec.ui.filter.GenerateStatisticsListAdapter;
import com.garritec.util.CommonUtils;
import com.garritec.util.QbankEnums;
import com.garritec.util.QbankEnums.ColorMode;

import java.util.ArrayList;

/**
 * This class displays the top user answers for a question in a popup.
 * 
 *
 */
public class StatisticsActivity extends PopupWindowActivity  {

	private StatisticsActivity statisticsActivity;
	private TextView statisticsHeaderTv;
	/**
	 * The closed flag is set by closing or leaving, cleared in onPause, and saved across
	 * recreation.
	 */
	private boolean isTablet, isStatisticsActivityClosed;
	private ArrayList<AnswerStatistics> statsList;
	private LinearLayout parentLayout;
	private ListView generateStatsList;
	private GenerateStatisticsListAdapter mAdapter;
	private QbankApplication qbankApplication;
	private int colorMode;
	private QbankEnums.TopLevelProduct topLevelProduct;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		statisticsActivity = this;
		isTablet = CommonUtils.isTablet(this);
		qbankApplication = CommonUtils.getApplicationContext(statisticsActivity);
		// Without application state the method returns before the theme and layout are set.
		if (qbankApplication == null) {
			return;
		}
		// Unlike the other popups, the color mode comes from the intent, with WHITE as the
		// default.
		colorMode = getIntent().getIntExtra("colorMode", ColorMode.WHITE.getColorModeId());
		topLevelProduct = CommonUtils.getTopLevelProduct(statisticsActivity);

		CommonUtils.setCustomTheme(statisticsActivity, topLevelProduct, colorMode);
		setContentView(R.layout.statistics);

		if (savedInstanceState != null) {
			isStatisticsActivityClosed = savedInstanceState.getBoolean("IS_STATS_ACTIVITY_CLOSED");
		}
		// Keeps the soft keyboard hidden while the popup is shown.
		statisticsActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	/**
	 * Sets up the header and the statistics list from the STATS_LIST intent extra.
	 * 
	 */
	@SuppressWarnings("deprecation")
	private void initStatistics(){

		parentLayout = (LinearLayout) findViewById(R.id.statisticsTestLayout);

		// STATS_LIST must hold an ArrayList of AnswerStatistics; the cast is unchecked.
		statsList = (ArrayList<AnswerStatistics>) getIntent().getExtras().get("STATS_LIST");
		generateStatsList = (ListView) findViewById(R.id.generateStatisticsList);


		parentLayout.setGravity(Gravity.CENTER_VERTICAL);
		parentLayout.setOnTouchListener(otl);

		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		statisticsHeaderTv = (TextView) findViewById(R.id.statisticsTV);
		// With five entries the header reads "Top 5 User Answers".
		statisticsHeaderTv.setText("Top "+statsList.size());
		statisticsHeaderTv.append(" "+"User Answers");
		// An empty list leaves the ListView with no adapter, so only the header shows.
		if (statsList != null && !statsList.isEmpty()) {
			mAdapter = new GenerateStatisticsListAdapter(statisticsActivity,isTablet,statsList,colorMode);
			generateStatsList.setAdapter(mAdapter);
		}

	}

	@Override
	public void onResume() {

		// finish() does not end this method, so initStatistics may still run below.
		if (isActivtyExited) {
			finish();
		}
		if (!isStatisticsActivityClosed) {
			initStatistics();
		}

		super.onResume();
	}

	@Override
	protected void onPause() {

		// Clearing the flag lets the list be rebuilt on the next resume.
		isStatisticsActivityClosed = false;
		super.onPause();
	}

	@Override
	protected void onStop() {

		super.onStop();
	}

	@Override
	protected void onUserLeaveHint() {
		isStatisticsActivityClosed = true;
		super.onUserLeaveHint();
	}

	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState) {

		super.onSaveInstanceState(savedInstanceState);
		savedInstanceState.putBoolean("IS_STATS_ACTIVITY_CLOSED",isStatisticsActivityClosed);
		savedInstanceState.putInt("COLOR_MODE",colorMode);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			
			// Back returns an empty "result" and the closed flag, then reports the key as not
			// handled.
			isStatisticsActivityClosed = true;
			Intent intent = new Intent();
			intent.putExtra("result", "");
			intent.putExtra("isPopupWindowActivityClosed", isStatisticsActivityClosed);
			setResult(RESULT_OK, intent);
			finish();
			return false;

		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	/**
	 * Close-button handler; unlike back, it does not put the "result" extra.
	 */
	public void closeStatistics(View view){
		isStatisticsActivityClosed = true;
		Intent intent = new Intent();
		intent.putExtra("isPopupWindowActivityClosed", isStatisticsActivityClosed);
		setResult(RESULT_OK, intent);
		statisticsActivity.finish();
	}
}
