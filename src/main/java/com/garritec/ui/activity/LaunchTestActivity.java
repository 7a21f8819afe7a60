package com.garritec.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.databinding.ObservableBoolean;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.PopupMenu;
import android.view.Display;
import android.view.View;
import android.widget.ListView;
import com.garritec.asynctasks.EndTestAsyncTask;
import com.garritec.asynctasks.SaveQuestionAsyncTask;
import com.garritec.asynctasks.SaveReviewTimesAsyncTask;
import com.garritec.asynctasks.SuspendTestAsyncTask;
import com.garritec.asynctasks.TaskDelegate;
import com.garritec.bean.GeneratedTest;
import com.garritec.bean.Question;
import com.garritec.bean.TestRecordsResult;
import com.garritec.config.QbankApplication;
import com.garritec.ui.filter.QuestionNoAdapterForNbmeTablet;
import com.garritec.util.CommonUtils;
import com.garritec.util.QbankEnums;
import java.util.List;

public class LaunchTestActivity extends ParentActivity implements View.OnClickListener, PopupMenu.OnMenuItemClickListener{
	
	public LaunchTestActivity() {
		super();
	}

	private SaveQuestionAsyncTask saveQuestionAsyncTask;
	private boolean isHintButtonClicked;
	
	
	private Question question;
	private LaunchTestActivity launchTestActivity;

	
	/**
	 * Dialog variables
	 */
	public final int ABSTRACT_WINDOW_ACTIVITY = 24;
	public final int NOTES_WINDOW_ACTIVITY =  25;
	final private int PREV_QUESTION_DIALOG=1,BACK_BTN_SUSPEND_END_ALERT=2,QSET_LOCK_ALERT = 3;
	final private int RESUME_TEST_DIALOG = 4;
	private final int SCREENSHOT_PROCESS_ALERT = 5;
	private final int HIGHLIGHT_COUNT_EXCEED = 6;
	private final int NOTES_FEATURE_DISABLED = 7;
	private final int MARKED_FEATURE_DISABLED = 8;
	private final int SAVE_QUESTION_NO_INTERNET = 9;
	private final int TEST_TIME_UP = 11;
	private final int CALCULATOR_WINDOW_ACTIVITY = 26;
	private final int FEEDBACK_WINDOW_ACTIVITY = 27;
	private final int NAVIGATOR_WINDOW_ACTIVITY = 28;
	private final int LABS_WINDOW_ACTIVITY = 29;
	private final int MEDIA_WINDOW_ACTIVITY = 30;
	private final int HOTSPOT_WINDOW_ACTIVITY = 31;
	private final int STATISTICS_WINDOW_ACTIVITY = 32;
	private final int GRID_RESOURCES_WINDOW_ACTIVITY = 33;
	private final int EQUATION_WINDOW_ACTIVITY = 36;
	private final int SHOW_FLASH_CARD_WINDOW_ACTIVITY = 37;
	private final int PERIODIC_TABLE_ACTIVITY = 38;
	private final int PREVIOUS_WINDOW_ACTIVITY = 40;
	private final int LECTURE_WINDOW_ACTIVITY = 44;
	private final int AUTH_LITERATURE_ACTIVITY = 45;
	
	private final String screenShotAlert = "screenShot";
	
	/**
	 * Separator between media file names held in one string.
	 */
	private final String MEDIA_FILE_NAME_DELEMIT = ";";
	
	private int USER_LOGGED_OUT = 12, PREVIOUS_TEST_EMPTY = 13 , END_TEST_DIALOG = 14, VOCABULARY_DIALOG = 15, END_TEST_DIALOG_SAT = 16;
	
	public List<Question> questionList;
	public int questionIndex;	
	public boolean isReviewMode;
	public QuestionNoAdapterForNbmeTablet  adapter;
	private ListView qListViewUSMLE;
	private QbankApplication qbankApplication;
	private GeneratedTest generatedTest;
	private boolean isSim;
	private boolean isTablet;
	private int qbankId;
	private int trackSaveQuestionNoInternetCount = 0;
	public StringBuilder imageSelectionQuery = new StringBuilder();
	private final int LOWEST_FONT_SIZE = 8;
	private final int MAX_FONT_SIZE = 22;
	private SharedPreferences pref = null;
	private SharedPreferences colorPref = null;
	private SharedPreferences fontPref = null; 
	private boolean isActivityLive = true;
	
	private int maxValue = 255;
	private int minValue = 61;
	private int sepiaRed = 250;
	private int sepiaGreen = 240;
	private int sepiaBlue = 209;
	private QbankEnums.TopLevelProduct topLevelProduct;

	private ObservableBoolean isFirstItem = new ObservableBoolean(false);
	private ObservableBoolean isLastItem = new ObservableBoolean(false);

	private boolean isShowMathHintEnabled = false;
	private boolean isShowVocabularyHintEnabled = false;

	private boolean isReadingMarkerEnabled = false;
	private boolean isWritingMarkerEnabled = false;
	private boolean showTimeTracker = false;
	private boolean isSetSequenceQuestionForSwipeAnimation = false;

	private Display display = null;
	private boolean reviewForMcat = false;
	private boolean checkForMarkedQuestion = false;
	private boolean checkForIncompleteQuestion = false;
	private int mcatFirstItem = -1;
	private boolean isInstructorLayoutVisible = false;
	private boolean isReviewQuestionListLayoutVisible = true;
	private  int userNameMaxLength = 15;
	private boolean showPeriodicTableOnBackButtonClick = false;
    private  int userNameStringLimit = 20;
	private View new_exam_year_tabs = null;
	private boolean isCollegeprepOrMcat = false;
	private String tbsResearchConfigJson = null;
	private int openedPopupCode=0;
	private ObservableBoolean isInProgress = new ObservableBoolean(false);
	private ObservableBoolean showAuthoritativeLiteraure = new ObservableBoolean(false);
	private boolean is7InchTabletPotrait = false;

	/**
	 * Closes any child window that was opened for a result, using its request code, before showing
	 * the time-up dialog, so the dialog is not hidden behind it.
	 */
	public Handler testTimeUpHandler = new Handler(){
		public void handleMessage(Message msg){
			if(openedPopupCode > 0)
				finishActivity(openedPopupCode);
			// 11 is the value of TEST_TIME_UP.
			showDialog(11);
		}
	};

	Handler suspendTestHandler = new Handler(){
		public void handleMessage(Message msg){
			updateTimeSpent();
			// lastQuestion is stored 1-based, so questionIndex 4 is saved as 5.
			generatedTest.setLastQuestion(questionIndex + 1);
			generatedTest.setStatus(QbankEnums.TestStatus.STATUS_SUSPENDED.getInt());
			generatedTest.setReviewMode(0);
			int correctQuestions = 0;
			// Any question neither incorrect nor omitted is marked correct here, and the count of
			// those, not a percentage, is passed to setTestPercent; for 40 questions with 30 such,
			// the value is 30.
			for(Question question:generatedTest.getQuestionList()){
				if((question.getIncorrect() == 0)&&(question.getOmitted() == 0)){
					question.setCorrect(1);
					correctQuestions++;
				}
			}
			// The selected deck is cleared before the suspend is sent, whatever the result.
			qbankApplication.setSelectedDeckId(0);
			generatedTest.setTestPercent(correctQuestions);
			SuspendTestAsyncTask task = new SuspendTestAsyncTask(launchTestActivity, isTablet,topLevelProduct);
			task.setDelegate(new TaskDelegate() {
				public void taskComplete(Object data) {
					TestRecordsResult result = (TestRecordsResult) data;
					// A null result means the task produced nothing and gets the generic dialog; a
					// non-zero error code shows the server's own text, and the activity stays open
					// in both cases.
					if(result != null){
						if(result.getErrCode() != 0){
							CommonUtils.ShowDialog(null, result.getErrCode(),
									"Error in suspending test", result.getErrText(), launchTestActivity);
						}else{
							Intent intent = new Intent(launchTestActivity, SubscriptionActivity.class);
							intent.putExtra("LOAD_PREVIOUS_TEST_FRAGMENT", true);
							intent.putExtra("launchingFragment","PreviousTest");
							intent.putExtra("isCategoryListScreen", true);
							intent.putExtra("isEnded", true);
							intent.putExtra("isSim",isSim);
							startActivity(intent);
							launchTestActivity.finish();
						}
					}
					else
						CommonUtils.ShowDialog(null, 4, "Technical Issue", "Unexpected error! Please contact support@company.example, if the problem persists.", launchTestActivity);
				}
			});
			task.execute(new GeneratedTest[]{generatedTest});
		}
	};
	Handler endTestHandler = new Handler(){
		public void handleMessage(Message msg){
			updateTimeSpent();
			generatedTest.setLastQuestion(questionIndex + 1);
			generatedTest.setStatus(QbankEnums.TestStatus.STATUS_END.getInt());
			generatedTest.setReviewMode(0);
			// Tests ended from review mode are saved with the REVIEW test mode.
			if(isReviewMode)
				generatedTest.setTestMode(QbankEnums.TestMode.REVIEW);
			int correctQuestions = 0;
			// Same scoring rule as suspend: not incorrect and not omitted counts as correct.
			for(Question question:generatedTest.getQuestionList()){
				if((question.getOmitted() == 0) && (question.getIncorrect() == 0)){
					question.setCorrect(1);
					correctQuestions++;
				}
			}
			qbankApplication.setSelectedDeckId(0);
			generatedTest.setTestPercent(correctQuestions);
			EndTestAsyncTask task = new EndTestAsyncTask(launchTestActivity, isTablet,topLevelProduct);
			task.setDelegate(new TaskDelegate(){

				public void taskComplete(Object data) {
					GeneratedTest intenralGeneratedTest = (GeneratedTest) data;
					if(intenralGeneratedTest != null){
						if(intenralGeneratedTest.getErrCode() != 0){
							CommonUtils.ShowDialog(null, intenralGeneratedTest.getErrCode(),
									"Error in ending test", intenralGeneratedTest.getErrText(), launchTestActivity);
						}else{
							// Only a successful end replaces the application's current test with
							// the returned one.
							qbankApplication.setGeneratedTest(intenralGeneratedTest);
							// The rating flag is set once, only after a test ends outside review
							// mode and only when the subscription allows rating.
							if ((!isReviewMode) && (qbankApplication.getSubscription().isEligibleToRate()) && (!qbankApplication.isAppRatingFlagEnabled())) {
								qbankApplication.setAppRatingFlagEnabled(true);
							}
							if(!isSim){
								Intent intent = new Intent(launchTestActivity, SubscriptionActivity.class);
								intent.putExtra("LOAD_REVIEW_TEST_FRAGMENT", true);
								intent.putExtra("Test_RECORD_ID",intenralGeneratedTest.getTestId());
								intent.putExtra("launchFragment","PreviousTest");
								intent.putExtra("isCategoryListScreen", true);
								intent.putExtra("isSim",isSim);
								startActivity(intent);
							}else{
								// Simulated NCLEX tests open the review of the ended test; other
								// simulated tests go back to the previous-tests list.
								if(topLevelProduct == QbankEnums.TopLevelProduct.NCLEX){
									Intent intent = new Intent(launchTestActivity, SubscriptionActivity.class);
									intent.putExtra("LOAD_REVIEW_TEST_FRAGMENT", true);
									intent.putExtra("Test_RECORD_ID",intenralGeneratedTest.getTestId());
									intent.putExtra("launchFragment","PreviousTest");
									intent.putExtra("isCategoryListScreen", true);
									intent.putExtra("isSim",true);
									// is_Sim_Test_Ended is true only for a first-time end of a
									// non-Med-Math NCLEX test, not for a re-end from review mode.
									if (qbankId != QbankEnums.QBANK_ID.NCLEX_MED_MATH.getQbankId() && !isReviewMode) {
										intent.putExtra("is_Sim_Test_Ended", true);
									} else {
										intent.putExtra("is_Sim_Test_Ended", false);
									}
									startActivity(intent);
								}else{
									Intent intent = new Intent(launchTestActivity, SubscriptionActivity.class);
									intent.putExtra("LOAD_PREVIOUS_TEST_FRAGMENT", true);
									intent.putExtra("isEnded",!isReviewMode);
									intent.putExtra("isCategoryListScreen", true);
									intent.putExtra("isSim",isSim);
									startActivity(intent);
								}
							}
							// The activity finishes only on success, so after an error the user
							// can try ending again.
							launchTestActivity.finish();
						}
					}
					else
						CommonUtils.ShowDialog(null, 4, "Technical Issue", "Unexpected error! Please contact support@company.example, if the problem persists.", launchTestActivity);
				}
			});
			task.execute(new GeneratedTest[]{generatedTest});
		}
	};


	/* Handler that saves the current question and moves to the question at questionIndex */
	private Handler changeQuestionHandler = new Handler(){
		public void handleMessage(Message msg){
			updateTimeSpent();
			try {
				// The clone is what gets saved, so the save task and the flag resets below do not
				// touch each other's copy; if clone throws, nothing is saved but the move to the
				// next question still happens.
				Question _question = (Question)question.clone();							
				if(CommonUtils.isNetworkAvailable(launchTestActivity)){
					trackSaveQuestionNoInternetCount = 0;
					if (question.isClientDirtyFlag() || question.isUpdateDateAttempted()) {
						// A full save happens only when the question was changed or attempted;
						// otherwise only review times are sent.
						saveQuestionAsyncTask = new SaveQuestionAsyncTask(launchTestActivity, 
								generatedTest.getTestId(), 
								(isReviewMode)?QbankEnums.TestMode.REVIEW.getTestModeId() : generatedTest.getTestMode().getTestModeId(),
										generatedTest,topLevelProduct);
						saveQuestionAsyncTask.execute(_question);						
					}else{
						new SaveReviewTimesAsyncTask().execute(new Question[]{_question});
					}
					// Flags are cleared only after a save is started while online; offline they
					// stay set, so the same changes are sent on the next question change that
					// finds a network.
					question.setUpdateDateAttempted(false);
					question.setClientDirtyFlag(false);
					question.setViewingNewExamQuestion(false);
				}else{
					// The no-internet dialog shows once per offline stretch; the counter goes back
					// to zero on the next online save, so a later outage warns again.
					if(trackSaveQuestionNoInternetCount == 0){
						trackSaveQuestionNoInternetCount++;
						showDialog(SAVE_QUESTION_NO_INTERNET);
					}
						
				}
			}catch(Exception e)
			{
				e.printStackTrace();
			}
			
			/*update questions list display USMLE tablet*/
			if(topLevelProduct == QbankEnums.TopLevelProduct.USMLE)
				updateQuestListHandler.sendEmptyMessage(0);
			isHintButtonClicked=false;
			// questionIndex must already point at the target question before this message is sent;
			// this handler only reads it and never bounds-checks it.
			if(questionList != null && !questionList.isEmpty()) {
				question = questionList.get(questionIndex);
			}
			if(CommonUtils.isAsCollegePrep(topLevelProduct)){
				// College-prep layouts are rebuilt for each new question before its timer and
				// content load.
				setupCollegeprepView(true);
			}
			updateTimerForQuestion();
			// Assumes mcatFirstItem is a valid index whenever checkForIncompleteQuestion is set;
			// at its initial -1 this get would throw.
			if(checkForIncompleteQuestion && !CommonUtils.isQuestionIncomplete(questionList.get(mcatFirstItem)))
				mcatFirstItem = questionIndex;
			/*load new question content into webview*/
			loadAndPopulateWebView();

		}
	};
	/* Handler to update QuestionList view on USMLE tablet */
	private Handler updateQuestListHandler = new Handler(){

		public void handleMessage(Message msg) {			
			if (qListViewUSMLE != null) {
				adapter.setSelectedQuestionIndex(questionIndex);
				adapter.notifyDataSetChanged();
				// Scrolling one row past the current index keeps the next question in view; with
				// questionIndex 0 the second check scrolls to -1.
				if (questionIndex + 1 > qListViewUSMLE.getLastVisiblePosition())
					qListViewUSMLE.smoothScrollToPosition(questionIndex + 1);
				if (questionIndex - 1 <= qListViewUSMLE.getFirstVisiblePosition())
					qListViewUSMLE.smoothScrollToPosition(questionIndex - 1);
			}
		}
	};

}
