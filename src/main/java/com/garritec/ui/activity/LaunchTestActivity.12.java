package com.garritec.ui.activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.databinding.ObservableBoolean;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garritec.R;
import com.garritec.bean.GeneratedTest;
import com.garritec.bean.Question;
import com.garritec.config.QbankApplication;
import com.garritec.customcontrol.webview.CustomWebview16Above;
import com.garritec.recycleradapters.CPAQuestionListAdapter;
import com.garritec.ui.filter.McatReviewListAdapter;
import com.garritec.util.CommonUtils;
import com.garritec.util.QbankEnums;
import java.util.List;

public class LaunchTestActivity extends ParentActivity implements View.OnClickListener, PopupMenu.OnMenuItemClickListener {

	private TextView questionIdTv;
	private GeneratedTest generatedTest;
	private Question question;
	public List<Question> questionList;
	public boolean isReviewMode;
	private boolean isSearchMode;
	private SharedPreferences colorPref;
	private boolean isTablet;
	public TextView timerTxt;
	private String timerTxtHeader;
	private QbankEnums.TopLevelProduct topLevelProduct;
	private LinearLayout parentLayout;
	private View prevQuestionView;
	private View nextQuestionView;
	private QbankApplication qbankApplication;
	private LaunchTestActivity launchTestActivity;
	private FloatingActionButton fab;
	private CustomWebview16Above webview;
	private McatReviewListAdapter mcatReviewListAdapter;
	private ListView mcatReviewList;
	public int colorMode;
	private String popupType;
	public int questionIndex;
	private boolean isQuestionListPopupOpened;
	private ObservableBoolean isFirstItem;

	private boolean reviewForMcat;

	private boolean checkForMarkedQuestion;
	private boolean checkForIncompleteQuestion;

	private int mcatFirstItem;
	private byte mcatMarkedIndex;

	private byte mcatIncompleteIndex;

	private boolean isInstructorLayoutVisible;
	private boolean isReviewQuestionListLayoutVisible;

	private boolean hideTopBottomLayouts;
	private boolean showPeriodicTableOnBackButtonClick;
	private View new_exam_year_tabs;
	private boolean isCollegeprepOrMcat;
	private RecyclerView cpaQuestionRecyclerView;
	private CPAQuestionListAdapter cpaQuestionListAdapter;
	private ObservableBoolean showAuthoritativeLiteraure;
	private boolean is7InchTabletPotrait;
	private Handler changeQuestionHandler;


	private void populateReviewList(boolean isIntialCall) {
		// On the first call, state held by the page is copied into generatedTest before the time
		// spent is updated and the list is built.
		if (isIntialCall) {
			setGeneratedTestValueFromJavascript(false, questionIndex);
		}
		updateTimeSpent();
		reviewForMcat = true;

		if (hideTopBottomLayouts) {
			showHeaderFooter(true);
		}
		if (fab != null) {
			fab.hide();
		}

		CommonUtils.showHideInvisible(webview, false);
		showTestFooter(false);
		CommonUtils.showHideInvisible(parentLayout.findViewById(R.id.mcatReviewScreen), true);
		((TextView) parentLayout.findViewById(R.id.reviewListHeaderTV)).setText(question.getSuperDivisionName());
		// For example, 10 questions with 3 incomplete gives "(10 Questions,3 Incomplete)".
		String counts = "(" + questionList.size() + " Questions," + getIncompleteQuestionCount() + " Incomplete)";
		((TextView) parentLayout.findViewById(R.id.reviewListHeaderCountsTv)).setText(counts);

		LinearLayout instructionHeader = (LinearLayout) parentLayout.findViewById(R.id.instructionHeader);
		LinearLayout reviewQuestionListHeader = (LinearLayout) parentLayout.findViewById(R.id.reviewQuestionListHeader);

		instructionHeader.setOnClickListener(this);
		reviewQuestionListHeader.setOnClickListener(this);

		if (isTablet) {
			CommonUtils.showHideGone(parentLayout.findViewById(R.id.endTestImg), false);
			CommonUtils.showHideGone(parentLayout.findViewById(R.id.periodicTableImg), false);
			CommonUtils.showHideGone(parentLayout.findViewById(R.id.navigatorLayout), false);
		}
		setLayoutColorInReviewScreenForMcat();
		if (parentLayout.findViewById(R.id.mcatReviewScreen) != null) {
			if (isTablet) {
				changeTextColorOfTextViewsInParentLayout((ViewGroup) parentLayout.findViewById(R.id.symbolsLegendLayout));
			} else {
				changeTextColorOfTextViewsInParentLayout((ViewGroup) parentLayout.findViewById(R.id.symbolsLegendLayoutMobile));
			}
		}
		if (mcatReviewList == null) {
			mcatReviewList = (ListView) findViewById(R.id.reviewListView);
		}
		// A new adapter is built on every call, so it reflects the current list, question position
		// and modes.
		mcatReviewListAdapter = new McatReviewListAdapter(launchTestActivity, questionList, isTablet, question.getSuperDivisionName(), isSearchMode, colorMode, questionIndex,
				isReviewMode);
		mcatReviewList.setAdapter(mcatReviewListAdapter);

		mcatReviewList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				isInstructorLayoutVisible = false;
				isReviewQuestionListLayoutVisible = true;
				if (isTablet) {
					CommonUtils.showHideGone(parentLayout.findViewById(R.id.navigatorLayout), true);
				}
				loadWebViewFromReview(position, true);
			}
		});
		// The filter state is reset every time the review list opens, so an earlier marked or
		// incomplete run does not carry into this one.
		checkForMarkedQuestion = false;
		checkForIncompleteQuestion = false;
		isFirstItem.set(false);
		mcatFirstItem = -1;
		mcatMarkedIndex = -1;
		mcatIncompleteIndex = -1;
		// In search mode neither position is searched, so both stay at -1 and the review-marked
		// and review-incomplete buttons are hidden below.
		if (!isSearchMode) {
			for (int index = 0; index < questionList.size(); index++) {
				// Only the first marked and the first incomplete positions are kept. The loop
				// stops as soon as both have been found.
				if (mcatMarkedIndex < 0 && questionList.get(index).getMark() == 1) {
					mcatMarkedIndex = (byte) index;
				}
				if (mcatIncompleteIndex < 0 && CommonUtils.isQuestionIncomplete(questionList.get(index))) {
					mcatIncompleteIndex = (byte) index;
				}
				if (mcatMarkedIndex > -1 && mcatIncompleteIndex > -1) {
					break;
				}
			}
		}

		// Tablets use GONE so the button's space collapses. Phones use INVISIBLE so the footer
		// keeps its spacing.
		if (mcatMarkedIndex < 0) {
			if (isTablet) {
				CommonUtils.showHideGone(parentLayout.findViewById(R.id.reviewMarked), false);
			} else {
				CommonUtils.showHideInvisible(parentLayout.findViewById(R.id.reviewMarked), false);
			}
		}
		if (mcatIncompleteIndex < 0) {
			if (isTablet) {
				CommonUtils.showHideGone(parentLayout.findViewById(R.id.reviewIncomplete), false);
			} else {
				CommonUtils.showHideInvisible(parentLayout.findViewById(R.id.reviewIncomplete), false);
			}
		}
	}

	/**
	 * The two groups are always shown opposite to each other: question navigation and mark versus
	 * the review and end-test buttons.
	 */
	private void showTestFooter(boolean isVisible) {
		CommonUtils.showHideGone(prevQuestionView, isVisible);
		CommonUtils.showHideGone(nextQuestionView, isVisible);

		CommonUtils.showHideGone(parentLayout.findViewById(R.id.reviewAll), !isVisible);
		CommonUtils.showHideGone(parentLayout.findViewById(R.id.reviewMarked), !isVisible);
		CommonUtils.showHideGone(parentLayout.findViewById(R.id.reviewIncomplete), !isVisible);
		CommonUtils.showHideGone(parentLayout.findViewById(R.id.endTestBtn), !isVisible);
		CommonUtils.showHideGone(parentLayout.findViewById(R.id.markImg), isVisible);

		if (!isTablet) {
			// The suspend control is left untouched in review or search mode.
			if (!(isReviewMode || isSearchMode)) {
				CommonUtils.showHideGone(parentLayout.findViewById(R.id.suspendImg), isVisible);
			}
			CommonUtils.showHideGone(parentLayout.findViewById(R.id.endTestImg), isVisible);

			CommonUtils.showHideGone(parentLayout.findViewById(R.id.feedbackImg), isVisible);
		}
	}

	public void reviewMcat(View view) {
		String id = view.getTag().toString();
		switch (id)
		{
			case "all":
				checkForMarkedQuestion = false;
				checkForIncompleteQuestion = false;
				questionIndex = 0;
				break;
			case "marked":
				checkForMarkedQuestion = true;
				checkForIncompleteQuestion = false;
				// The marked position is searched again here because marks can change after the
				// review list was built. If nothing is marked, the method returns and the review
				// screen stays open.
				mcatMarkedIndex = -1;
				for (int index = 0; index < questionList.size(); index++) {
					if (questionList.get(index).getMark() == 1) {
						mcatMarkedIndex = (byte) index;
						break;
					}
				}
				if (mcatMarkedIndex != -1) {
					questionIndex = mcatMarkedIndex;
					mcatFirstItem = questionIndex;
				} else {
					return;
				}
				break;
			case "incomplete":
				checkForMarkedQuestion = false;
				checkForIncompleteQuestion = true;
				// This reuses the incomplete position found in populateReviewList instead of
				// scanning again. It is -1 when no question was incomplete.
				questionIndex = mcatIncompleteIndex;
				mcatFirstItem = questionIndex;
				break;
			default:
				break;
		}
		loadWebViewFromReview(questionIndex, true);
	}

	private void loadWebViewFromReview(int questionIndex, boolean reloadWebView) {
		// Leaving the review screen restores the header and footer only when they were hidden for
		// review.
		reviewForMcat = false;
		if (hideTopBottomLayouts) {
			showHeaderFooter(false);
		}
		CommonUtils.showHideInvisible(parentLayout.findViewById(R.id.mcatReviewScreen), false);
		CommonUtils.showHideInvisible(webview, true);

		showTestFooter(true);

		// When reloadWebView is true, the current question is replaced and loading is left to
		// changeQuestionHandler through message 0. When it is false, the current question is
		// populated directly.
		if (reloadWebView) {
			this.questionIndex = questionIndex;
			question = questionList.get(this.questionIndex);
			changeQuestionHandler.sendEmptyMessage(0);
		} else {
			loadAndPopulateWebView();
		}
		if (isTablet) {
			CommonUtils.showHideGone(parentLayout.findViewById(R.id.endTestImg), true);
			if (!showPeriodicTableOnBackButtonClick) {
				CommonUtils.showHideGone(parentLayout.findViewById(R.id.periodicTableImg), true);
			}
			// While stepping through marked or incomplete questions, the tablet navigator stays
			// hidden. Otherwise it is shown again.
			if (isTablet && (checkForMarkedQuestion || checkForIncompleteQuestion)) {
				CommonUtils.showHideGone(parentLayout.findViewById(R.id.navigatorLayout), false);
			} else {
				CommonUtils.showHideGone(parentLayout.findViewById(R.id.navigatorLayout), true);
			}
		}
	}

	private void loadAndPopulateWebView() {
		setQuestionIdText();
		controlNavigationItems();
		if (isTablet && isReviewMode) {
			reviewModeSettings(question);
		}
		callReviewDateService();
		// The topic name is shown in review mode, or once the question has been submitted.
		showTestTopicName(this.isReviewMode || question.getSubmitted() == 1);
		if (question.isViewingNewExamQuestion()) {
			loadWebView(getNewExamYearQuestion());
		} else {
			loadWebView(question);
		}
		changeQuestionNumberLabel(launchTestActivity.questionIndex);
		checkForMarkedQuestions(question.getMark());
		if (!isCollegeprepOrMcat) {
			checkNotesForQuestion(question.getNotes());
		}
		// The authoritative literature flag is true only for table-based scenario questions.
		showAuthoritativeLiteraure.set(question.getQuestionType() == QbankEnums.QuestionType.TABLE_BASED_SCENARIOS);
		if (isNewExamYearDropdownApplicable(question, generatedTest, isReviewMode)) {
			loadNewExamYearTab(question);
		} else {
			CommonUtils.showHideGone(new_exam_year_tabs, false);
		}
		updateCpaQuestionListAdapter();
	}

	private void updateCpaQuestionListAdapter() {
		// Only tablets use the CPA question list. Elsewhere, or before the adapter exists, this
		// does nothing.
		if (isTablet && cpaQuestionListAdapter != null) {
			cpaQuestionListAdapter.questionChanged(questionIndex);
			cpaQuestionRecyclerView.smoothScrollToPosition(questionIndex);
		}
	}

	public void openPeriodicTable(View view) {
		Intent periodicTableIntent = new Intent(launchTestActivity, PeriodicTableWindowActivity.class);
		// The result returns through onActivityResult with request code 38.
		startActivityForResult(periodicTableIntent, 38);
	}

	private String getPeriodicTableDiv() {
		return "<div id='periodicTable' style='text-align:center;'><button type='button' class='buttonMcat' onclick='displayPeriodicTable();'>Periodic Table <img src='periodic_table_button_icon.png'></button></div>";
	}

	private boolean showPeriodicTable() {
		QbankEnums.MCAT_SUBJECTS mcatSubject = CommonUtils.getMcatSubject(question.getSuperDivisionId());
		// The periodic table is offered unless the subject is CARS, psychology or sociology. An
		// unknown subject (null) still gets it.
		return mcatSubject == null || !(QbankEnums.MCAT_SUBJECTS.CARS.equals(mcatSubject) || QbankEnums.MCAT_SUBJECTS.PYSCHOLOGY.equals(mcatSubject) || QbankEnums.MCAT_SUBJECTS.SOCIOLOGY
				.equals(mcatSubject));
	}

	private void setQuestionIdText() {
		if (questionIdTv != null) {
			questionIdTv.setText("QID: ");
			questionIdTv.append(String.valueOf(question.getQuestionIndex()));
			// The user id is appended only on tablets with the showUserId resource enabled, for
			// example "QID: 1234 (56)".
			if (isTablet && getResources().getBoolean(R.bool.showUserId)) {
				questionIdTv.append(" (");
				questionIdTv.append(String.valueOf(qbankApplication.getUserInfo().getUserId()));
				questionIdTv.append(")");
			}
		}
	}

	private void initializeTimerText() {
		if (isReviewMode) {
			CommonUtils.showHideGone(parentLayout.findViewById(R.id.suspendImg), false);
			// In review mode, phones and any product other than USMLE or CPA put "Review" or
			// "Search" in the timer. A CPA tablet hides the timer and shows the test-mode label
			// instead. A USMLE tablet leaves the timer text unchanged.
			if (!isTablet || (topLevelProduct != QbankEnums.TopLevelProduct.USMLE && topLevelProduct != QbankEnums.TopLevelProduct.CPA)) {
				if (isSearchMode) {
					setTimerText("Search");
				} else {
					setTimerText("Review");
				}
			} else if (topLevelProduct == QbankEnums.TopLevelProduct.CPA) {
				CommonUtils.showHideGone(timerTxt, false);
				TextView testModeTv = (TextView) parentLayout.findViewById(R.id.testMode);
				if (testModeTv != null) {
					testModeTv.setVisibility(View.VISIBLE);
					if (isSearchMode) {
						testModeTv.setText(getResources().getString(R.string.action_search));
					}
				}
			}
		} else {
			if (isTablet) {
				if (topLevelProduct == QbankEnums.TopLevelProduct.USMLE) {
					timerTxtHeader = getResources().getString(R.string.timerTxtnbme);
				} else if (getResources().getBoolean(R.bool.isPearsonFamily)) {
					if (is7InchTabletPotrait) {
						timerTxtHeader = getResources().getString(R.string.timerTxtpearsonPortrait);
					} else {
						timerTxtHeader = getResources().getString(R.string.timerTxtpearson);
					}
				} else if (topLevelProduct == QbankEnums.TopLevelProduct.CPA) {
					TextView timerText = (TextView) parentLayout.findViewById(R.id.timerText);
					if (timerText != null) {
						// Tutor and untimed tests show elapsed time, so the label is switched for
						// them.
						if (QbankEnums.TestMode.TUTOR == generatedTest.getTestMode() || QbankEnums.TestMode.UNTIMED == generatedTest.getTestMode()) {
							timerText.setText(getResources().getString(R.string.time_elapsed));
						}
						// When SHOW_HIDE_TIME is true the timer text is hidden. When the
						// preference is absent, the timer is shown.
						if (colorPref.getBoolean("SHOW_HIDE_TIME", false)) {
							CommonUtils.showHideInvisible(findViewById(R.id.timerText), false);
						} else {
							CommonUtils.showHideInvisible(findViewById(R.id.timerText), true);
						}
					}
				}
			}
			// The header chosen above, if any, is prefixed to this formatted time in setTimerText.
			setTimerText(CommonUtils.setTimeInFormat(topLevelProduct, generatedTest.getTimeInMilliSec()).toString());
		}
	}

	private void setTimerText(String timeInFormat) {
		if (timerTxt != null) {
			// On a 7-inch portrait CPA screen, drop the leading part up to the first ':' to save room
			if (is7InchTabletPotrait) {
				if (topLevelProduct == QbankEnums.TopLevelProduct.CPA) {
					if (timeInFormat.split(":").length > 2) {
						timeInFormat = timeInFormat.substring((timeInFormat.indexOf(":") + 2));
					}
				}
			}
			// With no header, only the time is shown.
			if (!CommonUtils.isNullOrEmpty(timerTxtHeader)) {
				timerTxt.setText(timerTxtHeader);
				timerTxt.append(timeInFormat);
			} else {
				timerTxt.setText(timeInFormat);
			}
		}
	}

	public void enableStrikeOut(View view) {
		// This flips the stored preference. commit writes it synchronously before the page is told
		// about the new state.
		boolean isEnabled = !colorPref.getBoolean("STRIKE_ENABLED", false);
		colorPref.edit().putBoolean("STRIKE_ENABLED", isEnabled).commit();
		if (isEnabled) {
			((ImageButton) view).setImageResource(R.drawable.strikethrough_t_selected);
		} else {
			((ImageButton) view).setImageResource(R.drawable.strikethrough_t_36);
		}
		enableStrikeOut(isEnabled);
	}

	private void enableStrikeOut(boolean isEnable) {
		// For example, this runs "enableStrikeOut(true)" in the page.
		callJavaScript("enableStrikeOut(" + isEnable + ")", null);
	}

	private void setFontButtonParams(final String PORT) {
		LinearLayout removeflashCardLayout = (LinearLayout) findViewById(R.id.flashCardCountLayout);
		RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) removeflashCardLayout.getLayoutParams();
		// "left" places the flash-card layout to the left of the mark button. Any other value
		// aligns it to the parent's right edge.
		if (PORT.equalsIgnoreCase("left")) {
			Button markLayout = (Button) findViewById(R.id.markImg);
			param.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			param.addRule(RelativeLayout.LEFT_OF, markLayout.getId());
		} else {
			param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		}
		removeflashCardLayout.setLayoutParams(param);
	}

	private void loadNavigatorPopup(Boolean isEndTest) {
		try {
			// The flag is set before the navigator starts, so it stays set even if the start
			// fails.
			isQuestionListPopupOpened = true;
			Intent navigatorIntent = new Intent(launchTestActivity, NavigatorWindowActivity.class);
			// The result returns through onActivityResult with request code 28.
			navigatorIntent.putExtra("questIndex", questionIndex);
			navigatorIntent.putExtra("popupType", popupType);
			navigatorIntent.putExtra("colorMode", colorMode);
			navigatorIntent.putExtra("isEndTest", isEndTest);
			navigatorIntent.putExtra("isSearchMode", isSearchMode);
			navigatorIntent.putExtra("isReviewMode", isReviewMode);
			startActivityForResult(navigatorIntent, 28);
		} catch (Exception e) {
			CommonUtils.ShowDialog(e, 4, "Technical Issue",
					"Unexpected error! Please contact support@testprep.example, if the problem persists.", launchTestActivity);
		}
	}

	private int getIncompleteQuestionCount() {
		int count = 0;
		for (Question question : questionList) {
			if (CommonUtils.isQuestionIncomplete(question)) {
				count++;
			}
		}
		return count;
	}

	@Override
	public void onClick(View view) {
		Object viewTag = view.getTag();
		// Views routed here must carry a non-null tag. The tag string selects the action, and
		// unknown tags are ignored.
		switch (viewTag.toString()) {
			case "REVIEW_QUESTION_LIST_LAYOUT_HEADER": {
				isReviewQuestionListLayoutVisible = CommonUtils.hideOrShowLayoutInMcat(isReviewQuestionListLayoutVisible,
						(ImageView) parentLayout.findViewById(R.id.reviewListHeaderImg), (LinearLayout) parentLayout.findViewById(R.id.reviewQuestionsListViewLayout));
			}
			break;
			case "INSTRUCTIONS_HEADER": {
				isInstructorLayoutVisible = CommonUtils.hideOrShowLayoutInMcat(isInstructorLayoutVisible, (ImageView) parentLayout.findViewById(R.id.instructionHeaderImg),
						(LinearLayout) parentLayout.findViewById(R.id.symbolsLegendLayout));
			}
			break;
			case "SWITCH_YEAR": {
				switchQuestionYear(view);
			}
			break;
			default:
				break;
		}
	}

	private void showOrHideMcatReviewScreenLayouts(boolean tag, ImageView headerImage, LinearLayout layoutToShowOrHide) {
		// false collapses the section, tagging the icon "close" with the expand image. true
		// expands it, tagging "show" with the collapse image.
		if (!tag) {
			headerImage.setTag("close");
			headerImage.setImageResource(R.drawable.max_icon_5px_stroke);
			layoutToShowOrHide.setVisibility(View.GONE);
		} else {
			headerImage.setTag("show");
			headerImage.setImageResource(R.drawable.min_icon_5px_stroke);
			layoutToShowOrHide.setVisibility(View.VISIBLE);
		}
	}
}
