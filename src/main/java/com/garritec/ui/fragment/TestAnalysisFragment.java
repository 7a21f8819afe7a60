/*
 * Shows the result of one test: an overall score and per-division performance rows, loaded by
 * TestAnalysisAsyncTask for the id stored in the arguments under "TEST_ID". onCreateView picks one
 * of two layouts, depending on whether the activity is in sim mode with the NCLEX product, and
 * starts the task. The task's callback either fills three animated circles (getOverallPerformance)
 * or fills a pie chart plus a chance-of-passing band graph fetched by a second task (drawPieChart,
 * getNclexScoreReport). Both paths then build the collapsible division lists in showHideDivision.
 * The expanded or collapsed state of the two lists is saved through RetainedFragment and read back
 * on the next view creation, and the back key leads to ReviewTestFragment.
 */
package com.garritec.ui.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garritec.R;
import com.garritec.asynctasks.GetNclexSimScoresAsyncTask;
import com.garritec.asynctasks.RecalculateNclexSimPerformanceAsyncTask;
import com.garritec.asynctasks.TaskDelegate;
import com.garritec.asynctasks.TestAnalysisAsyncTask;
import com.garritec.bean.CumPerformanceResult;
import com.garritec.bean.PerformanceDiv;
import com.garritec.bean.SimPerformance;
import com.garritec.config.QbankApplication;
import com.garritec.customcontrol.draw.PerformanceBarDrawable;
import com.garritec.customcontrol.draw.PerformanceCircle;
import com.garritec.customcontrol.draw.PerformancePieChart;
import com.garritec.customcontrol.draw.PieChartHelper;
import com.garritec.ui.activity.SubscriptionActivity;
import com.garritec.util.CommonUtils;
import com.garritec.util.QbankEnums;
import com.garritec.util.QbankConstants;

import java.util.ArrayList;

/**
 * Fragment to show the Overall Performance, Subject Division and System Division
 * 
 */

public class TestAnalysisFragment extends Fragment implements View.OnClickListener {
	
	/**
	 * testAnalysisDivView is reassigned to each newly inflated division row, so after
	 * showHideDivision it refers only to the last row added.
	 */
	private View testAnalysisLayout, testAnalysisDivView , recalculateNclexScore;
	
	/**
	 * These label fields are likewise overwritten for each row in addDivisionsView; percentileTv
	 * and percentileTextView are looked up in the main layout instead and are hidden on tablets.
	 */
	private TextView percentileHeadingTv, divisionHeadingTv, correctHeadingTv, inCorrectHeadingTv,omittedHeadingTv,percentileTextView,percentileTv;
	
	private ImageView divisionHeaderPerformanceBarImg, divTrayUpDownImg;
	
	private QbankApplication qbankApplication;
	
	private SubscriptionActivity subscriptionActivity;
	
	/**
	 * Holds the bar drawable of the most recently built division row only.
	 */
	private PerformanceBarDrawable myDrawObj;
	
	private boolean isTablet;
	
	/**
	 * Shared buffer for every label builder here. buildString or drawNclexSimBarGraph creates it
	 * on first use, and each builder clears it with setLength(0), so a returned string must be
	 * used before the next builder call.
	 */
	private StringBuilder sb;
	
	/**
	 * Kept from onCreateView so addDivisionsView can inflate rows later, from the task callback.
	 */
	private LayoutInflater inflater;
	
	private PerformancePieChart pieChart;
	
	private double avgScoreSum = 0;
	
	/**
	 * Latest result of either the score report task or the recalculation task;
	 * drawNclexSimBarGraph reads it.
	 */
	private SimPerformance nclexSimPerformance;
	
	private QbankEnums.TopLevelProduct topLevelProduct;
	
	/**
	 * True only when the activity's isSim flag is set and the product is NCLEX; it chooses the
	 * layout, the toolbar refresh control and the pie-chart path.
	 */
	private Boolean isSimAndNclex = false;
	
	/**
	 * Whether the subject list is expanded. It defaults to true, is restored from
	 * RetainedFragment, is toggled in onClick and is applied in
	 * setAnswerSubjectSystemHeaderLayouts.
	 */
	private boolean isSubjectsLayoutVisible = true;
	
	private boolean isSystemsLayoutVisible = true;
	
	/**
	 * Compared with NCLEX_MED_MATH to skip the score report and recalculation tasks for that
	 * qbank.
	 */
	private int qbankId;
	
	/**
	 * Stays 0 until a sim result carries a non-zero block id; it is then passed to both NCLEX
	 * score tasks.
	 */
	private int blockId;
	
	/**
	 * Set only by the analysis task callback. Every drawing method reads it, so they can only run
	 * after that callback has stored a non-null result.
	 */
	CumPerformanceResult cumPerformanceResult = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast requires the host to be SubscriptionActivity. The activity, tablet flag,
		// application and product are cached here for all later callbacks.
		subscriptionActivity = (SubscriptionActivity) getActivity();
		isTablet = CommonUtils.isTablet(subscriptionActivity);
		qbankApplication = CommonUtils.getApplicationContext(subscriptionActivity);
		topLevelProduct = CommonUtils.getTopLevelProduct(subscriptionActivity);
		// With no application object the qbank id is not read, and onCreateView then returns null,
		// so no view is created.
		if(qbankApplication == null) {
			return;
		}
		qbankId = qbankApplication.getSubscription().getqBankId();
	}
	
	@Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
		this.inflater = inflater;
		if(qbankApplication == null) {
			return null;
		}
		// The arguments must contain "TEST_ID"; it is the value passed to
		// TestAnalysisAsyncTask.execute below.
		final int selectedTestId = getArguments().getInt("TEST_ID");
		// popData returns the bundle pushed in onSaveInstanceState, if there is one. Missing keys
		// fall back to true, so both lists start expanded.
		Bundle bundle = RetainedFragment.getInstance(getFragmentManager()).popData();
		if(bundle != null){
			isSubjectsLayoutVisible = bundle.getBoolean("IS_SUBJECTS_LAYOUT_VISIBLE", true);
			isSystemsLayoutVisible = bundle.getBoolean("IS_SYSTEMS_LAYOUT_VISIBLE", true);
		}
		if(subscriptionActivity.isSim && QbankEnums.TopLevelProduct.NCLEX.equals(topLevelProduct)) {
			isSimAndNclex = true;
		}
		if(isSimAndNclex) {
			testAnalysisLayout = inflater.inflate(R.layout.test_analysis_nclex_sim, container, false);
		} else {
			testAnalysisLayout = inflater.inflate(R.layout.test_analysis, container, false);
		}
		subscriptionActivity.getSupportActionBar().setTitle("Test Analysis");
		CommonUtils.hideAllToolbarOptions(subscriptionActivity);
		// The refresh control belongs to the activity toolbar, not to this layout, so its
		// visibility is set again on every creation of this view.
		Toolbar toolbar = (Toolbar)getActivity().findViewById(R.id.toolbar);
		qbankApplication.setNclexSimTestEnded(false);
		if(isSimAndNclex) {
			(toolbar.findViewById(R.id.refreshScore)).setVisibility(View.VISIBLE);
			recalculateNclexScore = toolbar.findViewById(R.id.refreshScore);
			recalculateNclexScore.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try{
						// For the NCLEX_MED_MATH qbank only the pie chart is redrawn. For other
						// qbanks the recalculation task also starts, and its result arrives later
						// through drawNclexSimBarGraph, while the pie chart is redrawn at once
						// from the current cumPerformanceResult.
						if (qbankId != QbankEnums.QBANK_ID.NCLEX_MED_MATH.getQbankId()) {
							recalculateNclexSimPerformance(v);
						}
						drawPieChart();
					}catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}else{
			(toolbar.findViewById(R.id.refreshScore)).setVisibility(View.GONE);
		}
		try {
			// The delegate set below is the only place where cumPerformanceResult is assigned.
			TestAnalysisAsyncTask testAnalysisAsyncTask = new TestAnalysisAsyncTask(subscriptionActivity, isTablet);
			testAnalysisAsyncTask.setDelegate(new TaskDelegate() {
				
				@Override
				public void taskComplete(Object result) {
					// Callback after the analysis task finishes. A non-zero errCode shows its own
					// dialog. A null result shows a generic dialog with code 4, and nothing is
					// drawn in either case. Nothing is done once the user has left the screen.
					if(!isAdded()) {
						return;
					}
					cumPerformanceResult = (CumPerformanceResult) result;
					if(cumPerformanceResult != null) {
						if(cumPerformanceResult.getErrCode() != 0) {
							CommonUtils.ShowDialog(null, cumPerformanceResult.getErrCode(), "No Test Records Found", cumPerformanceResult.getErrText(), subscriptionActivity);
						} else {
							// Only sim tests take a block id from the result, and a zero id leaves
							// the earlier value in place.
							if (subscriptionActivity.isSim) {
								if (cumPerformanceResult.getBlockId() != 0) {
									blockId = cumPerformanceResult.getBlockId();
								}
							}
							// On phones the NCLEX sim layout hides its score and
							// overall-percentage sections.
							if(!isTablet && isSimAndNclex){
								testAnalysisLayout.findViewById(R.id.scoreLayout).setVisibility(View.GONE);
								testAnalysisLayout.findViewById(R.id.overAllPercentageLayout).setVisibility(View.GONE);
							}
							// In the sim path the pie chart is drawn at once, while the score
							// report loads separately and fills the band graph when it returns.
							if(isSimAndNclex){
								if (qbankId != QbankEnums.QBANK_ID.NCLEX_MED_MATH.getQbankId()) {
									getNclexScoreReport(blockId);
								}
								drawPieChart();
							}else{
								// The non-sim layout is null-checked for nclexSimScoreLayout
								// before hiding it.
								if(testAnalysisLayout.findViewById(R.id.nclexSimScoreLayout) != null){
									testAnalysisLayout.findViewById(R.id.nclexSimScoreLayout).setVisibility(View.GONE);
								}
								getOverallPerformance();
							}
							// This has to follow getOverallPerformance or drawPieChart. Both call
							// buildString, which creates sb, and addDivisionsView uses sb without
							// a null check.
							showHideDivision();
						}
					} else {
						CommonUtils.ShowDialog(null, QbankConstants.TECHNICAL_ERROR_CODE, "Technical Issue", "Unexpected error! Please contact support@qbank.example, if the problem persists.", subscriptionActivity);
					}
				}
			});
			testAnalysisAsyncTask.execute(selectedTestId);
		} catch (Exception e) {
			CommonUtils.ShowDialog(e, QbankConstants.TECHNICAL_ERROR_CODE, "Technical Issue", "Unexpected error! Please contact support@qbank.example, if the problem persists.", subscriptionActivity);
		}
		// The layout takes focus so that the key listener below receives the back key.
		testAnalysisLayout.setFocusableInTouchMode(true);
		testAnalysisLayout.requestFocus();
		testAnalysisLayout.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Back is consumed on both press and release, but navigation runs only on
				// ACTION_UP, so one press navigates once.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					if(event.getAction() == KeyEvent.ACTION_UP) {
						// The current-fragment tag is set before the transaction, so it is already
						// changed even if the transaction throws.
						subscriptionActivity.setCurrentFragment("reviewTestFragmentTag");
						try{
							// Sim mode goes through loadReviewTest, which also adds an open
							// transition; the other branch does the same replace without a
							// transition.
							if(isSimAndNclex) {
								loadReviewTest(v);
							} else {
								if(!subscriptionActivity.isFinishing()) {
									FragmentManager fragmentManager = subscriptionActivity.getSupportFragmentManager();
									// Any retained bundle is popped and discarded before leaving.
									RetainedFragment.getInstance(subscriptionActivity.getSupportFragmentManager()).popData();
									// A ReviewTestFragment already registered under the tag is
									// reused; otherwise a new one is created.
									Fragment reviewFragment = subscriptionActivity.getSupportFragmentManager().findFragmentByTag("reviewTestFragmentTag");
									if(reviewFragment == null) {
										reviewFragment = new ReviewTestFragment();
									} 
									// commitAllowingStateLoss lets the replace run even after
									// state has been saved. An IllegalStateException is logged
									// rather than rethrown.
									fragmentManager.beginTransaction().replace(R.id.container_body, reviewFragment, "reviewTestFragmentTag").commitAllowingStateLoss();
								}
							}
						} catch (IllegalStateException e){
							CommonUtils.logExceptionInCrashlytics(e);
						}
					}
					return true;
				}
				return false;
			}
		});
		return testAnalysisLayout;
	}
	
	/**
	 * Rebuilds both division lists from cumPerformanceResult. superDivList rows go into
	 * subjectDivLayout, and divList rows go into systemDivLayout, whose header is made visible
	 * only when divList is non-empty. Both containers are emptied first so a repeat call does not
	 * duplicate rows, and the stored expand flags are applied last.
	 */
	private void showHideDivision(){
		LinearLayout poDivLayout = (LinearLayout)testAnalysisLayout.findViewById(R.id.subjectDivLayout);
		LinearLayout subDivHeader = (LinearLayout) testAnalysisLayout.findViewById(R.id.nameDivisionHeader);
		LinearLayout poDivHeader = (LinearLayout) testAnalysisLayout.findViewById(R.id.systemDivisionHeader);
		LinearLayout subDivLayout = (LinearLayout)testAnalysisLayout.findViewById(R.id.systemDivLayout);
		 // Clicks on the two headers go to onClick, which tells them apart by tag.
		 subDivHeader.setOnClickListener(this);
        poDivHeader.setOnClickListener(this);
		poDivLayout.removeAllViews();
		subDivLayout.removeAllViews();
		// superDivList is iterated without a null check, so the result must supply a list, even if
		// it is empty.
		for(PerformanceDiv performanceDiv : cumPerformanceResult.getSuperDivList()){
			addDivisionsView(poDivLayout, performanceDiv);
		}
		if(cumPerformanceResult.getDivList() != null && !cumPerformanceResult.getDivList().isEmpty()){
			poDivHeader.setVisibility(View.VISIBLE);
			for(PerformanceDiv performanceDiv : cumPerformanceResult.getDivList()){
				addDivisionsView(subDivLayout, performanceDiv);
			}
		}
		setAnswerSubjectSystemHeaderLayouts();
	}

	/**
	 * Inflates one row for a division and appends it to divLayout. Tablets get separate correct,
	 * incorrect and omitted labels from buildCountTvText. Phones get one label: for example,
	 * correct 12, incorrect 6, omitted 2 at 60% gives "12/20 (60%)".
	 */
	private void addDivisionsView(LinearLayout divLayout , PerformanceDiv performanceDiv){
		testAnalysisDivView = inflater.inflate(R.layout.mcat_filter_list_view, null);
		if(!isTablet){
			testAnalysisDivView.findViewById(R.id.divTrayUpDownImg).setVisibility(View.GONE);
		}
		else {
			((LinearLayout)testAnalysisDivView.findViewById(R.id.divisionHeader)).setBackground(getResources().getDrawable(R.drawable.analysis_system_view));
		}
		divisionHeadingTv = (TextView)testAnalysisDivView.findViewById(R.id.divisionHeadingTv);
		divisionHeadingTv.setText(performanceDiv.getDivName());
		// The division id is kept as the heading's tag.
		divisionHeadingTv.setTag(performanceDiv.getDivId());
		percentileHeadingTv = (TextView)testAnalysisDivView.findViewById(R.id.percentileHeadingTv);
		divisionHeaderPerformanceBarImg = (ImageView)testAnalysisDivView.findViewById(R.id.performanceBarImg);
		// The row has just been inflated and not laid out, so getWidth() returns 0 here. The
		// drawable receives the three counts that make up the bar.
		myDrawObj = new PerformanceBarDrawable(subscriptionActivity, divisionHeaderPerformanceBarImg.getWidth(), performanceDiv.getCorrectCount(), performanceDiv.getIncorrectCount(), performanceDiv.getOmittedCount());
		divisionHeaderPerformanceBarImg.setImageDrawable(myDrawObj);
        divisionHeaderPerformanceBarImg.setVisibility(View.VISIBLE);
		if(isTablet){
			correctHeadingTv  = (TextView)testAnalysisDivView.findViewById(R.id.correctHeadingTv);
			inCorrectHeadingTv = (TextView)testAnalysisDivView.findViewById(R.id.incorrectHeadingTv);
			omittedHeadingTv = (TextView)testAnalysisDivView.findViewById(R.id.omittedHeadingTv);
			divTrayUpDownImg = (ImageView)testAnalysisDivView.findViewById(R.id.divTrayUpDownImg);
			percentileTv = (TextView)testAnalysisLayout.findViewById(R.id.percentileTv);
			percentileTextView  = (TextView)testAnalysisLayout.findViewById(R.id.percentileTextView);
			correctHeadingTv.setText(buildCountTvText(performanceDiv.getCorrectPercent(), performanceDiv.getCorrectCount()));
			inCorrectHeadingTv.setText(buildCountTvText(performanceDiv.getIncorrectPercent(), performanceDiv.getIncorrectCount()));
			omittedHeadingTv.setText(buildCountTvText(performanceDiv.getOmittedPercent(), performanceDiv.getOmittedCount()));
			// These three percentile views are hidden on tablets for every row.
			percentileTextView.setVisibility(View.INVISIBLE);
			percentileHeadingTv.setVisibility(View.INVISIBLE);
			percentileTv.setVisibility(View.INVISIBLE);
		}else{
			sb.setLength(0);
			// The denominator is the sum of the three counts.
			sb.append(performanceDiv.getCorrectCount()).append("/").append(performanceDiv.getIncorrectCount()+performanceDiv.getCorrectCount()+performanceDiv.getOmittedCount()).append(" ").append("(").append(performanceDiv.getCorrectPercent()).append("%").append(")");
			percentileHeadingTv.setText(sb.toString());
		}
		divLayout.addView(testAnalysisDivView);
	}
	
	/**
	 * Formats a percent and a count; for example, 60 and 12 give "60% [12]". It uses the shared
	 * sb, which must already exist.
	 */
	private String buildCountTvText(byte percent, int count){
		sb.setLength(0);
		sb.append(percent).append("%").append(" ").append("[").append(count).append("]");
		return sb.toString();
	}
	
	/**
	 * Non-sim path: writes the overall percentage and three "N Qs" counts, then colours and
	 * animates one circle per outcome with that outcome's percentage.
	 */
	private void getOverallPerformance() {
		((TextView) testAnalysisLayout.findViewById(R.id.overAllPercentageTv)).setText(cumPerformanceResult.getCorrectPercent()+"%");
		((TextView) testAnalysisLayout.findViewById(R.id.txtCorrectQuestions)).setText(buildString(cumPerformanceResult.getCorrectCount(), null));
		((TextView) testAnalysisLayout.findViewById(R.id.txtIncorrectQuestions)).setText(buildString(cumPerformanceResult.getIncorrectCount(), null));
		((TextView) testAnalysisLayout.findViewById(R.id.txtOmmittedQuestions)).setText(buildString(cumPerformanceResult.getOmittedCount(), null));
		PerformanceCircle correctCircle = (PerformanceCircle) testAnalysisLayout.findViewById(R.id.correctPerformanceCircle);
		correctCircle.setColor(getResources().getColor(R.color.correct));
		setPerformanceCircleProperties(correctCircle, cumPerformanceResult.getCorrectPercent());	
		PerformanceCircle incorrectCircle = (PerformanceCircle) testAnalysisLayout.findViewById(R.id.incorrectPerformanceCircle);
		incorrectCircle.setColor(getResources().getColor(R.color.incorrect));
		setPerformanceCircleProperties(incorrectCircle, cumPerformanceResult.getInCorrectPercent());
		PerformanceCircle ommittedCircle = (PerformanceCircle) testAnalysisLayout.findViewById(R.id.omittedPerformanceCircle);
		ommittedCircle.setColor(getResources().getColor(R.color.omitted));
		setPerformanceCircleProperties(ommittedCircle, cumPerformanceResult.getOmittedPercent());
	}
	
	/**
	 * Each circle is scaled against a maximum of 100 and shows a "%" unit. On API level 11 and
	 * above the value animates over 2000 ms; below that it is shown without animation.
	 */
	private void setPerformanceCircleProperties(PerformanceCircle performanceCircle, int value){
		performanceCircle.setTextSize(15);
		performanceCircle.setUnit("%");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			performanceCircle.setAnimDuration(2000);
			performanceCircle.showValue(value, 100f, true);
		} else {
			performanceCircle.showValue(value, 100f, false);
		}
	}

	@Override
	public void onClick(View v) {
		ImageView imageView;
		LinearLayout divLayout;
		// getTag() is compared with equals, so any view routed here must carry a non-null tag.
		if(v.getTag().equals("LOAD_REVIEW_TEST")){
			loadReviewTest(v);
		}
		else if(v.getTag().equals("NAME_DIVISION_HEADER")){
			imageView = (ImageView)testAnalysisLayout.findViewById(R.id.subjectTrayUpDownImg);
            divLayout = (LinearLayout)testAnalysisLayout.findViewById(R.id.subjectDivLayout);
            isSubjectsLayoutVisible = CommonUtils.hideOrShowLayout(isSubjectsLayoutVisible, imageView, divLayout);
		}
        else if(v.getTag().equals("SYSTEM_DIVISION_HEADER")){
        	imageView = (ImageView)testAnalysisLayout.findViewById(R.id.systemTrayUpDownImg);
            divLayout = (LinearLayout)testAnalysisLayout.findViewById(R.id.systemDivLayout);
            isSystemsLayoutVisible = CommonUtils.hideOrShowLayout(isSystemsLayoutVisible, imageView, divLayout);
        }
	}
	
	/**
	 * Method to Load Review Test Fragment
	 */
	public void loadReviewTest(View v){
		// Does nothing while the activity is finishing. Otherwise it pops retained data and
		// replaces the container with the review fragment, reusing one found by tag.
		if(!subscriptionActivity.isFinishing()) {
			RetainedFragment.getInstance(subscriptionActivity.getSupportFragmentManager()).popData();
			Fragment reviewFragment = subscriptionActivity.getSupportFragmentManager().findFragmentByTag("reviewTestFragmentTag");
			if(reviewFragment == null) {
				reviewFragment = new ReviewTestFragment();
			} 
			FragmentTransaction fmTran = subscriptionActivity.getSupportFragmentManager().beginTransaction();
			fmTran.replace(R.id.container_body, reviewFragment, "reviewTestFragmentTag");
			fmTran.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			fmTran.commitAllowingStateLoss();
		}
	}
	
	/**
	 * Called to draw PieChart
	 * 
	 */
	private void drawPieChart() {
		((TextView) testAnalysisLayout.findViewById(R.id.txtCorrectQuestions)).setText(buildString(cumPerformanceResult.getCorrectCount(), cumPerformanceResult.getCorrectPercent()));
		((TextView) testAnalysisLayout.findViewById(R.id.txtIncorrectQuestions)).setText(buildString(cumPerformanceResult.getIncorrectCount(), cumPerformanceResult.getInCorrectPercent()));
		((TextView) testAnalysisLayout.findViewById(R.id.txtOmmittedQuestions)).setText(buildString(cumPerformanceResult.getOmittedCount(), cumPerformanceResult.getOmittedPercent()));
		// Sim path: the count labels above use the percentage form, for example 12 and 60 give "12
		// (60%)". setPieChart then fills the chart view.
		pieChart = ((PerformancePieChart)testAnalysisLayout.findViewById(R.id.piechartView));
		setPieChart(pieChart);
	}
	
	/**
	 * Get Score report for NCLEX Sim Test
	 */
	private void getNclexScoreReport(int blockId){
		// Starts GetNclexSimScoresAsyncTask for the given block. Its callback stores the
		// SimPerformance and draws the band graph, or shows a dialog for a non-zero errCode or a
		// null result; it does nothing once the fragment is no longer added.
		try {
			GetNclexSimScoresAsyncTask getNclexSimScoresAsyncTask = new GetNclexSimScoresAsyncTask(subscriptionActivity, isTablet, blockId);
			getNclexSimScoresAsyncTask.setDelegate(new TaskDelegate() {
				@Override
				public void taskComplete(Object result) {
					if(!isAdded()) {
						return;
					}
					nclexSimPerformance = (SimPerformance) result;
					if(nclexSimPerformance != null) {
						if(nclexSimPerformance.getErrCode() != 0) {
							CommonUtils.ShowDialog(null, nclexSimPerformance.getErrCode(), "No Test Records Found", nclexSimPerformance.getErrTxt(), subscriptionActivity);
						} else{
							drawNclexSimBarGraph();
						}
					} else {
						CommonUtils.ShowDialog(null, QbankConstants.TECHNICAL_ERROR_CODE, "Technical Issue", "Unexpected error! Please contact support@qbank.example, if the problem persists.", subscriptionActivity);
					}
				}
            });
			getNclexSimScoresAsyncTask.execute();
		} catch (Exception e) {
			CommonUtils.ShowDialog(e, QbankConstants.TECHNICAL_ERROR_CODE, "Technical Issue", "Unexpected error! Please contact support@qbank.example, if the problem persists.", subscriptionActivity);
		}
	}
	
	/**
	 * draw Bar graph for NCLEX Percentage
	 */
	private void drawNclexSimBarGraph(){
		// Creates or clears the shared buffer, because this can run before any other builder.
		if(sb == null){
			sb = new StringBuilder();
		}else{
			sb.setLength(0);
		}
		// The score section becomes visible only once a SimPerformance without an error code has
		// arrived.
		testAnalysisLayout.findViewById(R.id.nclexSimScoreLayout).setVisibility(View.VISIBLE);
		// The colour for the description is used both in the HTML font tags and as a band
		// background.
		int colorCode = CommonUtils.getNclexSimColorCode(subscriptionActivity, nclexSimPerformance.getDescription());
		if(isTablet){
			// The label colour depends on the device type. The description is then appended in its
			// own colour, and the whole string is rendered with Html.fromHtml.
			sb.append("<font size = 14  color='#848484'>Chance of Passing: </font>");
		}else{
			sb.append("<font size = 14  color='#FFFFFF'>Chance of Passing: </font>");
		}
		sb.append("<font size = 14 color=").append(colorCode).append(">")
				.append(nclexSimPerformance.getDescription()).append("</font>");
		final TextView chancesofPassingTv = (TextView)testAnalysisLayout.findViewById(R.id.chancesofPassing);
		chancesofPassingTv.setText(Html.fromHtml(sb.toString()));
		// All four bands are reset first, so that a recalculation with a different description
		// leaves only one band highlighted.
		resetNclexSimBarGraphColor();
		// Matching is case-insensitive. A description that matches none of the four cases leaves
		// every band in its reset state.
		switch (nclexSimPerformance.getDescription().toLowerCase()) {
		case "low":
			if(isTablet){
				// On tablets the low and very high bands use highlight drawables instead of a flat
				// colour; the two middle bands always use the colour.
				testAnalysisLayout.findViewById(R.id.lowScoreTv).setBackground(getResources().getDrawable(R.drawable.sim_performance_lowtv_highlight));
			}
			else{
				testAnalysisLayout.findViewById(R.id.lowScoreTv).setBackgroundColor(colorCode);
			}
			((TextView)testAnalysisLayout.findViewById(R.id.lowScoreTv)).setTextColor(this.getResources().getColor(R.color.text_color_white));
			testAnalysisLayout.findViewById(R.id.lowScoreImgView).setVisibility(View.VISIBLE);
			break;
		case "border line":
			testAnalysisLayout.findViewById(R.id.borderLineScoreTv).setBackgroundColor(colorCode);
			((TextView)testAnalysisLayout.findViewById(R.id.borderLineScoreTv)).setTextColor(this.getResources().getColor(R.color.text_color_white));
			testAnalysisLayout.findViewById(R.id.borderLineScoreImgView).setVisibility(View.VISIBLE);
			break;
		case "high":
			testAnalysisLayout.findViewById(R.id.highScoreTv).setBackgroundColor(colorCode);
			((TextView)testAnalysisLayout.findViewById(R.id.highScoreTv)).setTextColor(this.getResources().getColor(R.color.text_color_white));
			testAnalysisLayout.findViewById(R.id.highScoreImgView).setVisibility(View.VISIBLE);
			break;
		case "very high":
			if(isTablet){
				testAnalysisLayout.findViewById(R.id.veryHighScoreTv).setBackground(getResources().getDrawable(R.drawable.sim_performance_veryhigh_tv_highlight));
			}
			else{
				testAnalysisLayout.findViewById(R.id.veryHighScoreTv).setBackgroundColor(colorCode);
			}
			((TextView)testAnalysisLayout.findViewById(R.id.veryHighScoreTv)).setTextColor(this.getResources().getColor(R.color.text_color_white));
			testAnalysisLayout.findViewById(R.id.veryHighScoreImgView).setVisibility(View.VISIBLE);
			break;
	}
		// The buffer is reused for the second label: the assessment score in the description
		// colour, followed by the rank suffix as small superscript text.
		sb.setLength(0);
		if(isTablet){
			sb.append("<font size = 14  color='#848484'>Percentile: </font>");	
		}else{
			sb.append("<font size = 14  color='#FFFFFF'>Percentile: </font>");
		}
		sb.append("<font size = 14 color=").append(colorCode).append(">")
				.append(nclexSimPerformance.getAssessmentScore()).append("</font>");
		final String rank = nclexSimPerformance.getRankTrailingLetters();
		sb.append("<sup><small><font size = 6  color='#B5B5B5' >").append(rank).append("</font></small></sup>");
		final TextView averagePercentageTv = (TextView)testAnalysisLayout.findViewById(R.id.averagePercentageTv);
		averagePercentageTv.setText(Html.fromHtml(sb.toString()));
	}
	
	/**
	 * Reset the color of NCLEX Percentage Graph
	 */
	private void resetNclexSimBarGraphColor(){
		// Restores each band's default background and text colour and hides its marker image. The
		// end bands use device-specific backgrounds, and the middle ones use fixed border
		// drawables.
		if(isTablet){
			testAnalysisLayout.findViewById(R.id.lowScoreTv).setBackground(getResources().getDrawable(R.drawable.sim_performance_lowtv));
		}
		else{
			testAnalysisLayout.findViewById(R.id.lowScoreTv).setBackgroundColor(getResources().getColor(R.color.sim_text_backgrnd));
		}
		((TextView)testAnalysisLayout.findViewById(R.id.lowScoreTv)).setTextColor(this.getResources().getColor(R.color.sim_text));
		testAnalysisLayout.findViewById(R.id.lowScoreImgView).setVisibility(View.INVISIBLE);
		testAnalysisLayout.findViewById(R.id.borderLineScoreTv).setBackground(getResources().getDrawable(R.drawable.border_left_only));
		((TextView)testAnalysisLayout.findViewById(R.id.borderLineScoreTv)).setTextColor(this.getResources().getColor(R.color.sim_text));
		testAnalysisLayout.findViewById(R.id.borderLineScoreImgView).setVisibility(View.INVISIBLE);
		testAnalysisLayout.findViewById(R.id.highScoreTv).setBackground(getResources().getDrawable(R.drawable.border_right_left));
		((TextView)testAnalysisLayout.findViewById(R.id.highScoreTv)).setTextColor(this.getResources().getColor(R.color.sim_text));
		testAnalysisLayout.findViewById(R.id.highScoreImgView).setVisibility(View.INVISIBLE);
		if(isTablet){
			testAnalysisLayout.findViewById(R.id.veryHighScoreTv).setBackground(getResources().getDrawable(R.drawable.sim_performance_veryhightv));
		}
		else{
			testAnalysisLayout.findViewById(R.id.veryHighScoreTv).setBackgroundColor(getResources().getColor(R.color.sim_text_backgrnd));
		}
		((TextView)testAnalysisLayout.findViewById(R.id.veryHighScoreTv)).setTextColor(this.getResources().getColor(R.color.sim_text));
		testAnalysisLayout.findViewById(R.id.veryHighScoreImgView).setVisibility(View.INVISIBLE);
	}
	
	/**
	 * Recalculate NCLEX Simulation Performance
	 */
	private void recalculateNclexSimPerformance(View v) {
		try{
			// Uses the blockId field as last set by the analysis callback. The result replaces
			// nclexSimPerformance and redraws the band graph, with the same error handling as the
			// score report apart from the dialog title.
			RecalculateNclexSimPerformanceAsyncTask recalculateNclexSimPerformanceAsyncTask = new RecalculateNclexSimPerformanceAsyncTask(subscriptionActivity, isTablet, this.blockId);
			recalculateNclexSimPerformanceAsyncTask.setDelegate(new TaskDelegate() {
				@Override
				public void taskComplete(Object result) {
					if(!isAdded()) {
						return;
					}
					nclexSimPerformance = (SimPerformance) result;
					if(nclexSimPerformance != null) {
						if(nclexSimPerformance.getErrCode() != 0) {
							CommonUtils.ShowDialog(null, nclexSimPerformance.getErrCode(), " Error in recalculation of sim performance", nclexSimPerformance.getErrTxt(), subscriptionActivity);
						} else{
							drawNclexSimBarGraph();
						}
					} else {
						CommonUtils.ShowDialog(null, QbankConstants.TECHNICAL_ERROR_CODE, "Technical Issue", "Unexpected error! Please contact support@qbank.example, if the problem persists.", subscriptionActivity);
					}
				}
			});
			recalculateNclexSimPerformanceAsyncTask.execute();
		} catch (Exception e) {
			CommonUtils.ShowDialog(e, QbankConstants.TECHNICAL_ERROR_CODE, "Technical Issue", "Unexpected error! Please contact support@qbank.example, if the problem persists.", subscriptionActivity);
		}		
	}
	
	/**
	 *  Set PieChart Helper
	 */
	private void setPieChart(PerformancePieChart pieChartView) {
		// Zero percentages are left out so the chart gets no empty slices. For example, 60, 40 and
		// 0 give two entries, correct then incorrect.
		ArrayList<PieChartHelper> dataSet = new ArrayList<PieChartHelper>();
		if (cumPerformanceResult.getCorrectPercent() != 0)
			dataSet.add(new PieChartHelper(cumPerformanceResult.getCorrectPercent(), ContextCompat.getColor(subscriptionActivity, R.color.correct)));
		if (cumPerformanceResult.getInCorrectPercent() != 0)
			dataSet.add(new PieChartHelper(cumPerformanceResult.getInCorrectPercent(), ContextCompat.getColor(subscriptionActivity, R.color.incorrect)));
		if (cumPerformanceResult.getOmittedPercent() != 0)
			dataSet.add(new PieChartHelper(cumPerformanceResult.getOmittedPercent(), ContextCompat.getColor(subscriptionActivity, R.color.omitted)));
		pieChartView.setDate(dataSet);
	}
	
	@NonNull
	private String buildString(int count, Integer percentage) {
		// Creates sb on first use; on both paths this call is what makes sb available to
		// addDivisionsView.
		if(sb == null) {
			sb = new StringBuilder();
		} else {
			sb.setLength(0);
		}
		sb.append(count).append(" ");
		// A null percentage gives the plain form, so 12 gives "12 Qs"; otherwise 12 and 60 give
		// "12 (60%)".
		if(percentage == null) {
			sb.append("Qs");
		} else {
			sb.append("(").append(percentage).append("%").append(")");
		}
		return sb.toString();
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// After the flags are copied into RetainedFragment, outState is cleared, including
		// anything super wrote. The flags therefore come back only through popData in
		// onCreateView.
		outState.putBoolean("IS_SUBJECTS_LAYOUT_VISIBLE", isSubjectsLayoutVisible);
		outState.putBoolean("IS_SYSTEMS_LAYOUT_VISIBLE", isSystemsLayoutVisible);
		Bundle bundle = (Bundle) outState.clone();
		RetainedFragment.getInstance(getFragmentManager()).pushData(bundle, false);
		outState.clear();
	}
	
	/**
	 * Method to set layout objects of the screen
	 */
	private void setAnswerSubjectSystemHeaderLayouts() {
		// Applies both flags: an expanded list is VISIBLE with an up arrow, and a collapsed one is
		// GONE with a down arrow.
		if(isSubjectsLayoutVisible) {
			testAnalysisLayout.findViewById(R.id.subjectDivLayout).setVisibility(View.VISIBLE);
			((ImageView)testAnalysisLayout.findViewById(R.id.subjectTrayUpDownImg)).setImageResource(R.drawable.up_arrow_gray);
		} else {
			testAnalysisLayout.findViewById(R.id.subjectDivLayout).setVisibility(View.GONE);
			((ImageView)testAnalysisLayout.findViewById(R.id.subjectTrayUpDownImg)).setImageResource(R.drawable.down_arrow_gray);
		}
		if(isSystemsLayoutVisible) {
			testAnalysisLayout.findViewById(R.id.systemDivLayout).setVisibility(View.VISIBLE);
			((ImageView)testAnalysisLayout.findViewById(R.id.systemTrayUpDownImg)).setImageResource(R.drawable.up_arrow_gray);
		} else {
			testAnalysisLayout.findViewById(R.id.systemDivLayout).setVisibility(View.GONE);
			((ImageView)testAnalysisLayout.findViewById(R.id.systemTrayUpDownImg)).setImageResource(R.drawable.down_arrow_gray);
		}
	}
}
