/*
 * Runs one test session on screen. onCreate picks a product-specific layout, restores the question
 * list and position from the shared GeneratedTest or from the saved state, and each question is
 * turned into an HTML string by getQuestionInHTMLView and loaded into a custom WebView. Moving to
 * another question, suspending and ending all go through setGeneratedTestValueFromJavascript. It
 * pulls the user's response out of the page script, copies it into the current Question, then
 * dispatches on the action field to changeQuestionHandler, suspendTestHandler or endTestHandler.
 * Those handlers save through async tasks and either load the next question or leave for
 * SubscriptionActivity. Side windows such as notes, calculator, media and navigator are activities
 * started for a result, each guarded by an is...Opened flag that onActivityResult or onResume
 * clears. A TimerThread counts time per question, and updateTimeSpent must fold that time into the
 * Question before any save.
 */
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
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.garritec.R;
import com.garritec.customcontrol.webview.CustomWebview16Above;
import com.garritec.databinding.LaunchCpaBinding;
import com.garritec.ui.filter.TimerThread;
import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.PopupWindow;
import com.garritec.bean.Media;
import com.garritec.listeners.ClickListener;
import com.garritec.recycleradapters.CPAQuestionListAdapter;
import com.garritec.util.QbankConstants;
import java.util.ArrayList;
import android.app.Dialog;
import com.garritec.asynctasks.EmailAsyncTask;
import com.garritec.bean.Email;
import android.graphics.PorterDuff;
import android.view.Gravity;
import android.view.Menu;
import android.widget.ImageButton;
import com.garritec.customcontrol.customviews.CustomTextView;
import com.garritec.ui.filter.ProcessMonitor;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import android.text.TextUtils;
import com.garritec.bean.Abstract;
import com.garritec.bean.Answer;
import com.garritec.util.QbankEnums.ColorMode;
import com.garritec.util.QbankEnums.MediaType;
import com.garritec.util.QbankEnums.QBANK_ID;
import com.garritec.util.QbankEnums.QuestionFormatType;
import com.garritec.util.QbankEnums.QuestionType;
import com.garritec.util.QbankEnums.Section;
import com.garritec.util.QbankEnums.TestMode;
import com.garritec.util.QbankEnums.TopLevelProduct;
import java.util.Arrays;
import android.arch.lifecycle.Lifecycle;
import android.webkit.ValueCallback;
import android.widget.ArrayAdapter;
import android.widget.Button;
import com.garritec.ui.customdialogs.CustomPopupWindowFragment;
import org.json.JSONException;
import org.json.JSONObject;
import android.annotation.TargetApi;
import android.view.KeyEvent;
import com.garritec.asynctasks.MediaListAsyncTask;
import com.garritec.util.CommonViewUtils;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.SwitchCompat;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import com.garritec.asynctasks.GetAnswerStatisticsAsyncTask;
import com.garritec.bean.FrontBackFlashcardMedia;
import com.garritec.bean.Vocabulary;
import com.garritec.ui.filter.McatReviewListAdapter;
import com.garritec.viewmodel.Flashcard;
import java.io.Serializable;
import android.widget.RelativeLayout;
import com.garritec.asynctasks.SaveReviewDateAsyncTask;
import com.garritec.bean.Reference;
import android.support.v7.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.webkit.JavascriptInterface;
import android.widget.Toast;
import com.garritec.ui.customdialogs.CustomDialogFragment;

/**
 * Test-taking screen: picks a product-specific layout, restores UI state after recreation, and
 * hosts the question WebView whose JavaScript talks back through the "launchTest" interface.
 * <p>
 * <h1>LaunchTestActivity</h1>
 * LaunchTestActivity display questions and hosts various POP UP Windows.
 * <p>
 * Launch Test activity class. Loads the question and displays it in a Webview
 * built from HTML pages, JS and CSS files.
 * <p>
 * Activity that shows a test question in a webview and owns the settings popup; most settings are
 * both written to SharedPreferences and pushed to the page through callJavaScript.
 */
@SuppressWarnings("deprecation")
public class LaunchTestActivity extends ParentActivity implements View.OnClickListener, PopupMenu.OnMenuItemClickListener{
	
	public LaunchTestActivity() {
		super();
	}

	/**
	 * Last SaveQuestionAsyncTask started by changeQuestionHandler; nothing reads it back, and
	 * onDestroy drops the reference.
	 */
	private SaveQuestionAsyncTask saveQuestionAsyncTask;
	/**
	 * Whether the hint box is open for the current question. getQuestionInHTMLView renders the
	 * hint box visible or hidden from it, changeQuestionHandler resets it on every question
	 * change, and it is carried across recreation in the saved state.
	 */
	private boolean isHintButtonClicked;
	
	
	/**
	 * The Question on screen, kept equal to questionList.get(questionIndex) after each change.
	 * Answer, mark, note, highlight and time updates are written into this object and set its
	 * client dirty flag, which is what makes changeQuestionHandler send it through
	 * SaveQuestionAsyncTask.
	 */
	private Question question;
	/**
	 * Self reference used inside anonymous handlers and callbacks in place of this; onDestroy sets
	 * it to null.
	 */
	private LaunchTestActivity launchTestActivity;

	
	/**
	 * Dialog variables
	 */
	public final int ABSTRACT_WINDOW_ACTIVITY = 24;
	/**
	 * Request codes for the popup-window activities. onActivityResult switches on them, so each
	 * value must stay distinct from the others and from the dialog ids.
	 */
	public final int NOTES_WINDOW_ACTIVITY =  25;
	/**
	 * Ids passed to showDialog. onCreateDialog branches on them and stores the id in
	 * OPENED_DIALOG_ID, which is saved so the same dialog reopens after recreation. Dialog ids run
	 * from 1 to 16 and request codes from 24 up, so the two sets never overlap.
	 */
	final private int PREV_QUESTION_DIALOG=1,BACK_BTN_SUSPEND_END_ALERT=2,QSET_LOCK_ALERT = 3;
	final private int RESUME_TEST_DIALOG = 4;
	private final int SCREENSHOT_PROCESS_ALERT = 5;
	private final int HIGHLIGHT_COUNT_EXCEED = 6;
	private final int NOTES_FEATURE_DISABLED = 7;
	private final int MARKED_FEATURE_DISABLED = 8;
	private final int SAVE_QUESTION_NO_INTERNET = 9;
	private final int TEST_TIME_UP = 11;
	/**
	 * Further request codes. The startActivityForResult override records whichever one was last
	 * used in openedPopupCode.
	 */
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
	
	private final String MEDIA_FILE_NAME_DELEMIT = ";";
	
	/**
	 * More dialog ids. END_TEST_DIALOG is the plain end confirmation and END_TEST_DIALOG_SAT the
	 * college prep one that quotes unansweredCount.
	 */
	private int USER_LOGGED_OUT = 12, PREVIOUS_TEST_EMPTY = 13 , END_TEST_DIALOG = 14, VOCABULARY_DIALOG = 15, END_TEST_DIALOG_SAT = 16;
	
	/**
	 * The filtered question list of the test when it is non-empty, otherwise the full list.
	 * questionIndex, the navigator and the review list all index into this list.
	 */
	public List<Question> questionList;
	/**
	 * Zero-based position of the current question in questionList. GeneratedTest stores the last
	 * question one-based, hence the +1 when saving and the -1 when resuming.
	 */
	public int questionIndex;	
	/**
	 * Review mode comes from the intent extra IS_REVIEW_MODE or the saved state. It switches the
	 * timer to review counting, shows explanations and disables answer changes in the generated
	 * page.
	 */
	public boolean isReviewMode;
	/**
	 * List adapter of the USMLE tablet question list; created only for that layout, so it stays
	 * null for every other product.
	 */
	public QuestionNoAdapterForNbmeTablet  adapter;
	private ListView qListViewUSMLE;
	private QbankApplication qbankApplication;
	private GeneratedTest generatedTest;
	private boolean isSim;
	private boolean isTablet;
	private int qbankId;
	/**
	 * Counts no-network warnings so SAVE_QUESTION_NO_INTERNET appears once per stretch of offline
	 * question changes. It is reset to 0 whenever a change happens online, and the Resume button
	 * sets it to 1 when it finds no network.
	 */
	private int trackSaveQuestionNoInternetCount = 0;
	/**
	 * MediaStore selection string built by buildImageExcludeCursor; imageSelectionArguments holds
	 * its bound values.
	 */
	public StringBuilder imageSelectionQuery = new StringBuilder();
	/**
	 * Font size bounds for the menu buttons: CURRENT_FONTSIZE moves one point at a time within 8
	 * to 22, and reset sets it to 12.
	 */
	private final int LOWEST_FONT_SIZE = 8;
	private final int MAX_FONT_SIZE = 22;
	private SharedPreferences pref = null;
	private SharedPreferences colorPref = null;
	private SharedPreferences fontPref = null; 
	/**
	 * Set false in onStop. When it is false on the next onResume, and that resume does not follow
	 * a popup window or a rotation, RESUME_TEST_DIALOG is shown. It is saved and restored across
	 * recreation.
	 */
	private boolean isActivityLive = true;
	
	private int maxValue = 255;
	private int minValue = 61;
	private int sepiaRed = 250;
	private int sepiaGreen = 240;
	private int sepiaBlue = 209;
	private QbankEnums.TopLevelProduct topLevelProduct;

	/**
	 * Observable flags bound into the CPA layout through LaunchCpaBinding. controlNavigationItems
	 * sets them for each question, and moveLeft and moveRight read them to decide whether to
	 * navigate or to show the first-item or end-test flow.
	 */
	private ObservableBoolean isFirstItem = new ObservableBoolean(false);
	private ObservableBoolean isLastItem = new ObservableBoolean(false);

	/**
	 * Hint and marker settings. onCreate reads them from colorPref, the saved state replaces them
	 * on recreation, and for college prep and MCAT they are written into the page as JavaScript
	 * variables.
	 */
	private boolean isShowMathHintEnabled = false;
	private boolean isShowVocabularyHintEnabled = false;

	private boolean isReadingMarkerEnabled = false;
	private boolean isWritingMarkerEnabled = false;
	private boolean showTimeTracker = false;
	/**
	 * Set when QSET_LOCK_ALERT is shown from nextQuestion; saved and restored with the other
	 * state.
	 */
	private boolean isSetSequenceQuestionForSwipeAnimation = false;

	private Display display = null;
	/**
	 * True while the MCAT review list replaces the WebView. populateReviewList sets it and
	 * loadWebViewFromReview clears it. Back and the DPAD keys check it to return to the question
	 * instead of navigating.
	 */
	private boolean reviewForMcat = false;
	/**
	 * MCAT review filters. While one is set, next and previous skip to the next marked or
	 * incomplete question instead of the adjacent one.
	 */
	private boolean checkForMarkedQuestion = false;
	private boolean checkForIncompleteQuestion = false;
	/**
	 * Index where the current marked or incomplete review walk began; -1 when no walk is active.
	 * controlNavigationItems treats this index as the first item, so the previous button is hidden
	 * there.
	 */
	private int mcatFirstItem = -1;
	private boolean isInstructorLayoutVisible = false;
	private boolean isReviewQuestionListLayoutVisible = true;
	/**
	 * Character limit for portrait review titles in limitTextViewCharacters. userNameStringLimit
	 * is the separate limit for the user's name in setUpUserName.
	 */
	private  int userNameMaxLength = 15;
	/**
	 * When true, loadWebViewFromReview does not bring the periodic table icon back. onBackPressed
	 * sets it before returning from the MCAT review list.
	 */
	private boolean showPeriodicTableOnBackButtonClick = false;
    private  int userNameStringLimit = 20;
	/**
	 * Exam-year tab bar. loadNewExamYearTab looks it up the first time it is needed and wires both
	 * tabs to onClick.
	 */
	private View new_exam_year_tabs = null;
	/**
	 * True only for the COLLEGEPREP and MCAT layouts. It selects passage-based page content,
	 * product-specific scripts and the MCAT review path.
	 */
	private boolean isCollegeprepOrMcat = false;
	/**
	 * TBS research configuration loaded once by getTbsResearchConfigJson and reused for later
	 * questions.
	 */
	private String tbsResearchConfigJson = null;
	/**
	 * Request code of the popup activity most recently started through startActivityForResult, 0
	 * when none. testTimeUpHandler finishes that activity before showing TEST_TIME_UP, and
	 * onActivityResult resets it to 0.
	 */
	private int openedPopupCode=0;
	/**
	 * True from changeQuestion until the new page finishes loading. It is bound into the CPA
	 * layout as the loading indicator.
	 */
	private ObservableBoolean isInProgress = new ObservableBoolean(false);
	/**
	 * True for table-based scenario questions. It is bound into the CPA layout, and expandCpaMenu
	 * removes the literature item from the menu when it is false.
	 */
	private ObservableBoolean showAuthoritativeLiteraure = new ObservableBoolean(false);
	/**
	 * 7-inch tablet held in portrait. It shortens button labels, the timer header and the timer
	 * text to save room.
	 */
	private boolean is7InchTabletPotrait = false;

	private LayoutInflater inflater;

	/**
	 * Per-question timer. startTimerThread creates it, and onStop and onDestroy stop it and set it
	 * to null, so it is rebuilt on the next resume.
	 */
	private TimerThread timerThread;
	public TextView timerTxt;
	private LinearLayout parentLayout;
	private int screenWidth, screenHeight;
	private int screenOrientation;
	/**
	 * Swipe navigation preference. It is handed to the WebView at start and updated live from the
	 * menu switch.
	 */
	private boolean isSwipeNavigationEnabled;
	/**
	 * Popup type string passed to every popup activity. It is saved in state, and
	 * setPopupWindowActivitiesState uses it to clear the matching open flag.
	 */
	private String popupType;
	/**
	 * Calculator state carried between openings. operatorString and calcResult are sent back into
	 * the calculator and kept only when a result returns them non-null; numberCopiedFromCalc is
	 * what the page reads through getNumberCopiedFromCalc.
	 */
	private String operatorString;
	private String calcResult;
	private String numberCopiedFromCalc;
	/**
	 * Whether the screenshot terms were accepted, stored under the "screenShot" preference.
	 * Outside AS college prep, RESUME_TEST_DIALOG is shown on resume only once this is true.
	 */
	private boolean screenAlertShown;
	private boolean isShowFlashCardPopUpOpened;
	/**
	 * True while the header and footer are hidden. The floating button toggles it, and it is saved
	 * across recreation.
	 */
	private boolean hideTopBottomLayouts;
	/**
	 * Set when a popup activity returns, so the following onResume neither restarts the timer nor
	 * shows RESUME_TEST_DIALOG. onPause clears it again, so it covers exactly one resume.
	 */
	private boolean isPopupWindowActivityVisited;
	/**
	 * True when this instance was recreated with a different orientation. It suppresses
	 * RESUME_TEST_DIALOG and the time-up re-arm in startTimerThread, and onPause clears it.
	 */
	public boolean isOrientationChange=false;

	private QbankEnums.TestMode testMode;

	/**
	 * Font size in points, read from PREF_FONT_SIZE with a default of 12. It is written into the
	 * page CSS and passed to the popup activities.
	 */
	private int CURRENT_FONTSIZE;
	/**
	 * Id of the dialog currently shown through showDialog, 0 when none. Each dialog's buttons
	 * reset it, and onSaveInstanceState saves it so onCreate reopens the same dialog.
	 */
	private int OPENED_DIALOG_ID;
	/**
	 * The single AlertDialog field shared by most dialogs. Each new dialog overwrites it, and
	 * onSaveInstanceState and onDestroy dismiss whatever it holds.
	 */
	private AlertDialog alertDialog;
	/**
	 * Current color mode id. The body class, the seekbar preference key, the strike image and the
	 * review screen colors are all derived from it.
	 */
	public int colorMode;
	private FloatingActionButton fab;
	private TextView flashCardsCountTv;
	private View footerLayout;
	private View headerLayout;
	/**
	 * Last vocabulary word looked up; saved so the vocabulary popup can be rebuilt after
	 * recreation.
	 */
	private String foundMatchedVocabWord;
	/**
	 * Flags for the end and suspend confirmations. They are saved so onCreate can reopen the
	 * alert, and onDestroy clears them only when no showDialog dialog is open.
	 */
	public boolean isEndAlertOpened;
	private boolean isMenuSettingsOpened;
	/**
	 * Search mode from the intent or saved state. It disables notes, marking and highlights and
	 * changes where ending the test returns to.
	 */
	private boolean isSearchMode;
	private boolean isSuspendAlertOpened;
	private DrawerLayout mDrawerLayout;
	private View nextQuestionView;
	private View prevQuestionView;
	private TextView questionIdTv;
	private TextView questionNumberTxt;
	private String screenshotProcessName;
	/**
	 * USMLE landscape list toggle: true means the list is currently hidden.
	 */
	private boolean showQList;
	private TextView testTopicName;
	private ProgressBar timeProgressBar;
	/**
	 * Unanswered question count computed when ending a college prep test and quoted in
	 * END_TEST_DIALOG_SAT.
	 */
	int unansweredCount;
	private CustomWebview16Above webview;
    /**
     * One slot per excluded folder plus one for the DATE_TAKEN bound; buildImageExcludeCursor
     * fills only the folder slots.
     */
    public String[] imageSelectionArguments;
    private View popupView;
    /**
     * Open flags of the popup windows. Each show method checks and sets its flag, and
     * onActivityResult or onResume clears it, so a second tap while the window is open does
     * nothing.
     */
    private boolean isQuestionListPopupOpened,
            isFeedbackPopupOpen,
            isLabsPopupOpened, isLecturePopupOpened, isCalcPopupOpened, isPreviousQuestionPopUpOpened,
            isVocabPopUpOpened, isMediaPopupOpen, isNotesPopupOpened, isStatisticsActivityOpened,
            isHotspotPopupOpen, isEquationPopupOpened, isGridResourcesActivityOpened;
    /**
     * Blocks a second abstract window while one is open; cleared when the abstract result returns
     * and on every resume.
     */
    boolean abstractButtonClicked;
    private CoordinatorLayout.LayoutParams fabParams;
    private ProgressDialog progressDialog;
    /**
     * Media shown by the media window; after a fetch, files listed with ';' are split into
     * separate entries. It is saved only while the media popup is open.
     */
    private ArrayList<Media> mediaList;
    private RecyclerView cpaQuestionRecyclerView;
    private CPAQuestionListAdapter cpaQuestionListAdapter;
    /**
     * Pending action for the page response: CHANGE_QUESTION, SUSPEND_TEST or END_TEST. It is set
     * just before setGeneratedTestValueFromJavascript runs. onSaveInstanceState clears it, so the
     * response requested there updates the question but starts no handler.
     */
    private String action;
    /**
     * Settings popup window created by showMenuSettings; dismissed in onSaveInstanceState and
     * onDestroy.
     */
    private PopupWindow pw;
    /**
     * Image flashcard fields. They are set only while buildImageFlashCard runs, so
     * showAddFlashCardPopup attaches the image as front media, and then they are reset to null and
     * 0.
     */
    private String filePath;
    private int flashCardMediaId;
    private boolean popupButtonClicked;
    private int progressBarAnimationTime;
    private TextView usrName;
    private TextView userNameTv;
	/**
	 * Contents of answertable.html, read once and reused for each later fill-in-the-blank
	 * question.
	 */
	private String answerTable;
	/**
	 * Abstract of the question being rendered, set at the start of getQuestionInHTMLView.
	 * setHighlights and the showAbstract interface method read it afterwards.
	 */
	private Abstract anAbstract;
    //=== Declaration ===
    private Media media;
    private ListView mcatReviewList;
    /**
     * Index of the first marked question for the MCAT review list, -1 when none. It controls
     * whether the reviewMarked button is visible.
     */
    private byte mcatMarkedIndex;
	private String flashCardType;
	private McatReviewListAdapter mcatReviewListAdapter;
	private Vocabulary vocabulary;
	/**
	 * Prefix placed before the time in the timer text, chosen per tablet layout; empty on phones.
	 */
	private String timerTxtHeader;

	/**
	 * Index of the first incomplete question found by populateReviewList, -1 when none. The
	 * "incomplete" review walk starts there.
	 */
	private byte mcatIncompleteIndex;
    private TextView currentYear;
    private TextView nextYear;

	/**
	 * Shows TEST_TIME_UP when a message arrives.
	 */
	public Handler testTimeUpHandler = new Handler(){
		public void handleMessage(Message msg){
			// A popup activity still open is finished first so the time-up dialog is not hidden
			// behind it; openedPopupCode holds the request code it was started with.
			if(openedPopupCode > 0)
				finishActivity(openedPopupCode);
			showDialog(TEST_TIME_UP);
		}
	};

	/**
	 * Runs once the page response has been copied into the current question. It folds pending time
	 * into the question, records the last question, marks the test suspended, counts correct
	 * questions and uploads the test with SuspendTestAsyncTask.
	 */
	Handler suspendTestHandler = new Handler(){
		public void handleMessage(Message msg){
			// Time has to be in the question before the upload, because onStop throws the timer
			// thread away.
			updateTimeSpent();
			// Stored one-based: index 4 is saved as 5, and onCreate subtracts 1 when the test is
			// resumed.
			generatedTest.setLastQuestion(questionIndex + 1);
			generatedTest.setStatus(QbankEnums.TestStatus.STATUS_SUSPENDED.getInt());
			generatedTest.setReviewMode(0);
			// Every question with incorrect and omitted both 0 is set correct and counted. The
			// count itself, not a percentage, goes to setTestPercent; 10 questions with 3
			// incorrect and 2 omitted give 5.
			int correctQuestions = 0;
			for(Question question:generatedTest.getQuestionList()){
				if((question.getIncorrect() == 0)&&(question.getOmitted() == 0)){
					question.setCorrect(1);
					correctQuestions++;
				}
			}
			qbankApplication.setSelectedDeckId(0);
			generatedTest.setTestPercent(correctQuestions);
			// The result shows a technical error when null and the server text when the error code
			// is non-zero. Only success opens the previous-test list and finishes this activity.
			SuspendTestAsyncTask task = new SuspendTestAsyncTask(launchTestActivity, isTablet,topLevelProduct);
			task.setDelegate(new TaskDelegate() {
				public void taskComplete(Object data) {
					TestRecordsResult result = (TestRecordsResult) data;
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
						CommonUtils.ShowDialog(null, QbankConstants.TECHNICAL_ERROR_CODE, "Technical Issue", "Unexpected error! Please contact support@company.example, if the problem persists.", launchTestActivity);
				}
			});
			task.execute(new GeneratedTest[]{generatedTest});
		}
	};
	/**
	 * Same sequence as suspending, but the status is END and the result decides which screen opens
	 * next.
	 */
	Handler endTestHandler = new Handler(){
		public void handleMessage(Message msg){
			updateTimeSpent();
			generatedTest.setLastQuestion(questionIndex + 1);
			generatedTest.setStatus(QbankEnums.TestStatus.STATUS_END.getInt());
			generatedTest.setReviewMode(0);
			// Ending a review saves the test with REVIEW as its mode instead of the mode it was
			// taken in.
			if(isReviewMode)
				generatedTest.setTestMode(QbankEnums.TestMode.REVIEW);
			// Same count as in suspendTestHandler: questions with incorrect and omitted both 0 are
			// marked correct and their number is sent as the test percent.
			int correctQuestions = 0;
			for(Question question:generatedTest.getQuestionList()){
				if((question.getOmitted() == 0) && (question.getIncorrect() == 0)){
					question.setCorrect(1);
					correctQuestions++;
				}
			}
			qbankApplication.setSelectedDeckId(0);
			generatedTest.setTestPercent(correctQuestions);
			EndTestAsyncTask task = new EndTestAsyncTask(launchTestActivity, isTablet,topLevelProduct);
			// On success the returned test replaces the one held by QbankApplication, and the next
			// screen depends on sim and product. Non-sim tests open the review fragment for that
			// test id, NCLEX sims open it with an ended flag, and other sims open the
			// previous-test list.
			task.setDelegate(new TaskDelegate(){

				public void taskComplete(Object data) {
					GeneratedTest intenralGeneratedTest = (GeneratedTest) data;
					if(intenralGeneratedTest != null){
						if(intenralGeneratedTest.getErrCode() != 0){
							CommonUtils.ShowDialog(null, intenralGeneratedTest.getErrCode(),
									"Error in ending test", intenralGeneratedTest.getErrText(), launchTestActivity);
						}else{
							qbankApplication.setGeneratedTest(intenralGeneratedTest);
							// Outside review, an eligible subscription turns the app rating flag
							// on once; nothing here turns it off again.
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
								if(topLevelProduct == QbankEnums.TopLevelProduct.NCLEX){
									Intent intent = new Intent(launchTestActivity, SubscriptionActivity.class);
									intent.putExtra("LOAD_REVIEW_TEST_FRAGMENT", true);
									intent.putExtra("Test_RECORD_ID",intenralGeneratedTest.getTestId());
									intent.putExtra("launchFragment","PreviousTest");
									intent.putExtra("isCategoryListScreen", true);
									intent.putExtra("isSim",true);
									// is_Sim_Test_Ended is true only for a non-review NCLEX sim
									// outside the med math qbank.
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
							launchTestActivity.finish();
						}
					}
					else
						CommonUtils.ShowDialog(null, QbankConstants.TECHNICAL_ERROR_CODE, "Technical Issue", "Unexpected error! Please contact support@company.example, if the problem persists.", launchTestActivity);
				}
			});
			task.execute(new GeneratedTest[]{generatedTest});
		}
	};


	/* Handler that saves the current question and moves to the question at questionIndex */
	private Handler changeQuestionHandler = new Handler(){
		// Sent after setGeneratedTestValueFromJavascript has stored the response and already moved
		// questionIndex to the target. The question field still points at the outgoing question
		// until it is reassigned below, so the save covers the old question and the load shows the
		// new one.
		public void handleMessage(Message msg){
			// Time is folded into the outgoing question before it is cloned, since
			// updateTimerForQuestion later resets the timer for the new question.
			updateTimeSpent();
			try {
				// The save task gets a clone, while the dirty and attempt flags of the live
				// question are cleared right after.
				Question _question = (Question)question.clone();							
				if(CommonUtils.isNetworkAvailable(launchTestActivity)){
					trackSaveQuestionNoInternetCount = 0;
					// A question with local edits or a changed answer goes through
					// SaveQuestionAsyncTask, with the REVIEW mode id in review mode and the test's
					// own mode otherwise. An unchanged question only sends its review times.
					if (question.isClientDirtyFlag() || question.isUpdateDateAttempted()) {
						saveQuestionAsyncTask = new SaveQuestionAsyncTask(launchTestActivity, 
								generatedTest.getTestId(), 
								(isReviewMode)?QbankEnums.TestMode.REVIEW.getTestModeId() : generatedTest.getTestMode().getTestModeId(),
										generatedTest,topLevelProduct);
						saveQuestionAsyncTask.execute(_question);						
					}else{
						new SaveReviewTimesAsyncTask().execute(new Question[]{_question});
					}
					// The flags are cleared only after a save was started. While offline they stay
					// set, so the next online change still sends the edits.
					question.setUpdateDateAttempted(false);
					question.setClientDirtyFlag(false);
					question.setViewingNewExamQuestion(false);
				}else{
					// Offline, the warning appears only for the first change; later offline
					// changes skip it until the counter is reset online.
					if(trackSaveQuestionNoInternetCount == 0){
						trackSaveQuestionNoInternetCount++;
						showDialog(SAVE_QUESTION_NO_INTERNET);
					}
						
				}
			}catch(Exception e)
			{
				// A failed clone or save is only printed; the change to the next question still
				// goes ahead.
				e.printStackTrace();
			}
			
			/*update questions list display USMLE tablet*/
			if(topLevelProduct == QbankEnums.TopLevelProduct.USMLE)
				updateQuestListHandler.sendEmptyMessage(0);
			// The hint box starts closed on every new question.
			isHintButtonClicked=false;
			// questionIndex already points at the target here, so this switches the question field
			// to the new question.
			if(questionList != null && !questionList.isEmpty()) {
				question = questionList.get(questionIndex);
			}
			// College prep refreshes the hint, equation and time tracker views for the new
			// question.
			if(CommonUtils.isAsCollegePrep(topLevelProduct)){
				setupCollegeprepView(true);
			}
			// Restarts the per-question time at 0 and chooses test or review counting for the new
			// question.
			updateTimerForQuestion();
			// During an incomplete-question walk, if the question where the walk began is now
			// complete, the walk's start moves to the current question.
			if(checkForIncompleteQuestion && !CommonUtils.isQuestionIncomplete(questionList.get(mcatFirstItem)))
				mcatFirstItem = questionIndex;
			/*load new question content into webview*/
			loadAndPopulateWebView();

		}
	};
	/* Handler to update QuestionList view on USMLE tablet */
	private Handler updateQuestListHandler = new Handler(){

		// Highlights the current row of the USMLE tablet list and keeps its neighbours in view.
		public void handleMessage(Message msg) {			
			if (qListViewUSMLE != null) {
				adapter.setSelectedQuestionIndex(questionIndex);
				adapter.notifyDataSetChanged();
				// When the row after the current one is below the last visible row the list
				// scrolls down to it; when the row before is at or above the first visible row it
				// scrolls up to it.
				if (questionIndex + 1 > qListViewUSMLE.getLastVisiblePosition())
					qListViewUSMLE.smoothScrollToPosition(questionIndex + 1);
				if (questionIndex - 1 <= qListViewUSMLE.getFirstVisiblePosition())
					qListViewUSMLE.smoothScrollToPosition(questionIndex - 1);
			}
		}
	};

	/**
	 * on-Create method of the LaunchTestActivity
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Sets up the whole screen: layout per product, preferences, restored or fresh state,
		// toolbar wiring, the WebView with its JavaScript bridge and dialogs, then the first page
		// load.
		super.onCreate(savedInstanceState);

		launchTestActivity = this;
		qbankApplication = CommonUtils.getApplicationContext(launchTestActivity);

		// Without an application object or a generated test there is nothing to show, so the user
		// is sent to login with FLAG_ACTIVITY_CLEAR_TOP and this activity finishes.
		if (qbankApplication == null || qbankApplication.getGeneratedTest() == null) {
			Intent intent = new Intent(this, LoginActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		} else {

			screenOrientation = getResources().getConfiguration().orientation;

			topLevelProduct = CommonUtils.getTopLevelProduct(launchTestActivity);

			isTablet = CommonUtils.isTablet(launchTestActivity);
			QbankEnums.DEVICE_TYPE deviceType = CommonUtils.getDeviceType(launchTestActivity);
			// Only a 7-inch tablet in portrait counts; the same tablet in landscape uses the
			// normal layouts.
			is7InchTabletPotrait = QbankEnums.DEVICE_TYPE.TABLET_7_INCH.equals(deviceType)
					&& (screenOrientation == Configuration.ORIENTATION_PORTRAIT);
			generatedTest = qbankApplication.getGeneratedTest();
			// WHITE is only a fallback; the stored colorMode preference is read a few steps later
			// and overrides it.
			colorMode = QbankEnums.ColorMode.WHITE.getColorModeId();
			if (qbankApplication != null && qbankApplication.getSubscription() != null) {
				isSim = qbankApplication.getSubscription().isSim();
				qbankId = qbankApplication.getSubscription().getqBankId();
			}

			inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// FLAG_SECURE keeps the window content out of screenshots and off non-secure displays.
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

			// Layout per product: college prep uses launch_sat, MCAT launch_mcat and CPA the
			// data-bound launch_cpa. Every other product uses launch_nbme on USMLE tablets,
			// launch_pearson on other tablets and launch_test on phones. The default label sits
			// before the MCAT and CPA cases, but Java still matches those cases by value.
			switch (topLevelProduct) {
				case COLLEGEPREP:
					isCollegeprepOrMcat = true;
					setContentView(R.layout.launch_sat);
					break;
				default:
					if (isTablet) {
						if (topLevelProduct == QbankEnums.TopLevelProduct.USMLE) {
							setContentView(R.layout.launch_nbme);
						} else {
							setContentView(R.layout.launch_pearson);
							if (!isReviewMode) {
								setUpUserName();
							}
						}
					} else {
						setContentView(R.layout.launch_test);
					}
					break;
                    case MCAT:
                        setContentView(R.layout.launch_mcat);
                        isCollegeprepOrMcat = true;
                        // MCAT tablet layouts that include a subscriber name view show the user's
                        // name next to the product title.
                        if (isTablet && findViewById(R.id.subscriberName) != null) {
                            setUpUserName();
                        }
                        break;
					case CPA:
						// The CPA layout binds the four observable flags, so later set calls on
						// them update its views without any further code.
						LaunchCpaBinding rootBinding = (LaunchCpaBinding) DataBindingUtil.setContentView(this, R.layout.launch_cpa);
						rootBinding.setIsInProgress(isInProgress);
						rootBinding.setIsFirstItem(isFirstItem);
						rootBinding.setIsLastItem(isLastItem);
						rootBinding.setShowAuthoritativeLiteraure(showAuthoritativeLiteraure);
						break;
			}

			//preferences for saving user choices
			pref = PreferenceManager.getDefaultSharedPreferences(launchTestActivity);
			// Acceptance of the screenshot terms persists across sessions in the default
			// preferences.
			screenAlertShown = pref.getBoolean("screenShot", false);
			// COLOR_CODE_VALUES holds the color mode and also the swipe, hint, marker, strike,
			// time and confirmation settings read below and written by the menu.
			colorPref = getSharedPreferences("COLOR_CODE_VALUES", 0);
			colorMode = colorPref.getInt("colorMode", colorMode);

			fontPref = getSharedPreferences("PREF_FONT_SIZE", 0);

			// All question-screen views are looked up under launchTestLayout, so every product
			// layout must contain it.
			parentLayout = (LinearLayout) findViewById(R.id.launchTestLayout);
			timerTxt = (TextView) findViewById(R.id.timerTv);
			ViewGroup.LayoutParams params = parentLayout.getLayoutParams();
			screenWidth = params.width;
			screenHeight = params.height;

			// Swipe navigation defaults to off for college prep, MCAT and CPA and to on for every
			// other product; a stored choice overrides either default.
			if (isCollegeprepOrMcat || topLevelProduct == QbankEnums.TopLevelProduct.CPA) {
				isSwipeNavigationEnabled = colorPref.getBoolean("isSwipeNavigationEnabled", false);
			} else {
				isSwipeNavigationEnabled = colorPref.getBoolean("isSwipeNavigationEnabled", true);
			}

			isShowMathHintEnabled = colorPref.getBoolean("isShowMathHintEnabled", true);
			isShowVocabularyHintEnabled = colorPref.getBoolean("isShowVocabularyHintEnabled", true);
			isReadingMarkerEnabled = colorPref.getBoolean("isReadingMarkerEnabled", true);
			isWritingMarkerEnabled = colorPref.getBoolean("isWritingMarkerEnabled", false);

			questionNumberTxt = (TextView) parentLayout.findViewById(R.id.questionNumberTxt);
			prevQuestionView = parentLayout.findViewById(R.id.prevQuestionImg);
			nextQuestionView = parentLayout.findViewById(R.id.nextQuestionImg);
			questionIdTv = (TextView) parentLayout.findViewById(R.id.questionId);
			// Font size defaults to 12 points until the menu stores another value.
			CURRENT_FONTSIZE = fontPref.getInt("FONT_SIZE_PTS", 12);

			//get intent extras
			if (savedInstanceState == null) {
				// Fresh start: mode flags come from the intent extras and the position from the
				// test itself.
				isOrientationChange = false;

				Bundle bundle = getIntent().getExtras();
				isReviewMode = bundle.getBoolean("IS_REVIEW_MODE");
				isSearchMode = bundle.getBoolean("IS_SEARCH_MODE");
				testMode = generatedTest.getTestMode();
				// A non-empty filtered list takes priority, so all indices then refer to that
				// filtered list.
				if (generatedTest.getFilteredQuestionList() != null
						&& !generatedTest.getFilteredQuestionList().isEmpty()) {
					questionList = generatedTest.getFilteredQuestionList();
				} else {
					questionList = generatedTest.getQuestionList();
				}
				// Review opens at the index the caller passed. A test resumes at its stored
				// one-based last question, so 7 becomes index 6, and 0 means start at the first
				// question.
				if (isReviewMode) {
					questionIndex = bundle.getInt("REVIEW_QUESTION_INDEX");
				} else {
					if (generatedTest.getLastQuestion() > 0) {
						questionIndex = generatedTest.getLastQuestion() - 1;
					} else {
						questionIndex = 0;
					}
				}

				// The first question is looked up by index; an index outside the list throws here.
				question = questionList.get(questionIndex);
			} else {
				// Recreation: every flag comes from the saved bundle, so values saved in
				// onSaveInstanceState replace the preference defaults read above.
				showPeriodicTableOnBackButtonClick = savedInstanceState.getBoolean("SHOW_PERIODIC_TABLE_ON_BACK_BTN_CLICK");
				isReviewQuestionListLayoutVisible = savedInstanceState.getBoolean("IS_REVIEW_Q_LIST_LAYOUT_VISIBLE");
				isInstructorLayoutVisible = savedInstanceState.getBoolean("IS_INSTRUCTOR_LAYOUT_VISIBLE");
				// The calculator strings are taken only when they were saved non-empty, since
				// onSaveInstanceState skips empty ones.
				if (!CommonUtils.isNullOrEmpty(savedInstanceState.getString("OPERATOR_CPA_CALC_STR")))
					operatorString = savedInstanceState.getString("OPERATOR_CPA_CALC_STR");
				if (!CommonUtils.isNullOrEmpty(savedInstanceState.getString("CALC_RESULT_STR")))
					calcResult = savedInstanceState.getString("CALC_RESULT_STR");
				isHintButtonClicked = savedInstanceState.getBoolean("SHOW_HINT_BUTTON_CLICKED");
				isShowFlashCardPopUpOpened = savedInstanceState.getBoolean("SHOW_FLASH_CARD_POPUP");
				isShowMathHintEnabled = savedInstanceState.getBoolean("IS_SHOW_MATH_HINT_ENABLED");
				isShowVocabularyHintEnabled = savedInstanceState.getBoolean("IS_SHOW_VOCABULARY_HINT_ENABLED");
				isReadingMarkerEnabled = savedInstanceState.getBoolean("IS_READING_MARKER_ENABLED");
				isWritingMarkerEnabled = savedInstanceState.getBoolean("IS_WRITING_MARKER_ENABLED");
				showTimeTracker = savedInstanceState.getBoolean("SHOW_TIME_TRACKER");
				foundMatchedVocabWord = savedInstanceState.getString("MATCHED_VOCAB_WORD");
				hideTopBottomLayouts = savedInstanceState.getBoolean("HIDE_TOPBOTTOM_LAYOUTS");
				isSetSequenceQuestionForSwipeAnimation = savedInstanceState.getBoolean("isSetSequenceQuestionForSwipeAnimation");

				// Comparing the saved orientation with the current one tells a rotation apart from
				// other recreations.
				if (screenOrientation != savedInstanceState.getInt("ORIENTATION")) {
					isOrientationChange = true;
				}
				isEndAlertOpened = savedInstanceState.getBoolean("IS_END_ALERT_OPENED");
				isSuspendAlertOpened = savedInstanceState.getBoolean("IS_SUSPEND_ALERT_OPENED");
				isMenuSettingsOpened = savedInstanceState.getBoolean("IS_MENU_SETTING_OPENED");
				showQList = savedInstanceState.getBoolean("SHOW_QLIST_FLAG");
				colorMode = savedInstanceState.getInt("COLOR_MODE");
				popupType = savedInstanceState.getString("POP_UP_TYPE");
				isReviewMode = savedInstanceState.getBoolean("IS_REVIEW_MODE");
				isSearchMode = savedInstanceState.getBoolean("IS_SEARCH_MODE");
				questionIndex = savedInstanceState.getInt("QUESTION_INDEX");
				unansweredCount = savedInstanceState.getInt("UNANSWERS_QUESTION_COUNT");
				trackSaveQuestionNoInternetCount = savedInstanceState.getInt("SAVE_QUESTION_NO_INTERNET_COUNT");
				testMode = generatedTest.getTestMode();
				if (generatedTest.getFilteredQuestionList() != null
						&& !generatedTest.getFilteredQuestionList().isEmpty()) {
					questionList = generatedTest.getFilteredQuestionList();
				} else {
					questionList = generatedTest.getQuestionList();
				}
				// The question is taken from the rebuilt list at the saved index; the list comes
				// from GeneratedTest again, not from the bundle.
				question = questionList.get(questionIndex);
				// Setting is activity is live
				isActivityLive = savedInstanceState.getBoolean("IS_ACTIVITY_LIVE");
				// Restored so the first onResume after recreation knows whether it follows a popup
				// window.
				isPopupWindowActivityVisited = savedInstanceState.getBoolean("IS_POP_UP_WINDOW_ACTIVIYT_VISITED");

				OPENED_DIALOG_ID = savedInstanceState.getInt("DIALOG_ID");

				// Only one thing is reopened, in this priority: a showDialog dialog, then the
				// suspend alert, the end alert, the settings menu, then the vocabulary popup.
				if (OPENED_DIALOG_ID != 0) {

					// The screenshot alert needs its process name restored before showDialog
					// builds it.
					if (OPENED_DIALOG_ID == SCREENSHOT_PROCESS_ALERT) {
						screenshotProcessName = savedInstanceState.getString("SCREENSHOT_PROCESS_NAME");
					}

					showDialog(OPENED_DIALOG_ID);
				} else if (isSuspendAlertOpened) {
					suspendTest(parentLayout);
				} else if (isEndAlertOpened) {
					endTest(parentLayout.findViewById(R.id.endTestImg));
				} else if (isMenuSettingsOpened) {
					showMenuSettings(parentLayout.findViewById(R.id.revers_color));
				} else if (savedInstanceState.getBoolean("IS_VOCAB_POPUP_OPENED")) {
					showVocabularyPopup(foundMatchedVocabWord);
				}
				// On NCLEX and BOARDS tablets the question number keeps the visibility it had,
				// stored as a View visibility constant.
				if (isTablet) {
					if (topLevelProduct == QbankEnums.TopLevelProduct.NCLEX || topLevelProduct == QbankEnums.TopLevelProduct.BOARDS) {
						questionNumberTxt.setVisibility(savedInstanceState.getInt("IS_QUESTION_ICON_CLOSED"));
					}
				}

				// MCAT review state, so a rotation on the review list keeps the list and its
				// filters.
				reviewForMcat = savedInstanceState.getBoolean("REVIEW_FOR_MCAT", false);
				checkForMarkedQuestion = savedInstanceState.getBoolean("CHECK_FOR_MARKED_QUESTION", false);
				checkForIncompleteQuestion = savedInstanceState.getBoolean("CHECK_FOR_INCOMPLETE_QUESTION", false);
				mcatFirstItem = savedInstanceState.getInt("MCAT_FIRST_ITEM");
				// Restores the request code of a popup that was open, so the time-up handler can
				// still finish it.
				openedPopupCode = savedInstanceState.getInt("OPENED_POPUP_CODE", 0);
				numberCopiedFromCalc = savedInstanceState.getString("NUMBER_COPIED_FROM_CALC");
			}

			// Apply the transformation to the tablet toolbar icons
			if (isTablet) {
				// Tablet toolbar icons all get the same transformation from CommonUtils.
				CommonUtils.setTransformation(prevQuestionView);
				CommonUtils.setTransformation(nextQuestionView);
				CommonUtils.setTransformation(parentLayout.findViewById(R.id.suspendImg));
				CommonUtils.setTransformation(parentLayout.findViewById(R.id.endTestImg));
				CommonUtils.setTransformation(parentLayout.findViewById(R.id.noteImg));
				CommonUtils.setTransformation(parentLayout.findViewById(R.id.calcImg));
				CommonUtils.setTransformation(parentLayout.findViewById(R.id.markImg));
				CommonUtils.setTransformation(parentLayout.findViewById(R.id.feedbackImg));
				CommonUtils.setTransformation(parentLayout.findViewById(R.id.labsImg));
				CommonUtils.setTransformation(parentLayout.findViewById(R.id.resourceImg));
				CommonUtils.setTransformation(parentLayout.findViewById(R.id.navigator));
				CommonUtils.setTransformation(parentLayout.findViewById(R.id.periodicTableImg));

				// Shows the test name or id, with its mode where the layout asks for it.
				setTestId();
				// Pearson-family tablets: tapping the question number area toggles the number
				// between VISIBLE and GONE, and onSaveInstanceState saves that state as
				// IS_QUESTION_ICON_CLOSED.
				if (getResources().getBoolean(R.bool.isPearsonFamily)) {
					LinearLayout questionNoLayout = (LinearLayout) findViewById(R.id.questionNoLayout);
					if (questionNoLayout != null) {
						questionNoLayout.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								if (questionNumberTxt != null) {
									questionNumberTxt.setVisibility(questionNumberTxt.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
								}
							}
						});
					}

					// BOARDS shows the resources icon and NCLEX hides it.
					if (topLevelProduct == QbankEnums.TopLevelProduct.BOARDS) {
						View resourceImg = parentLayout.findViewById(R.id.resourceImg);
						resourceImg.setVisibility(View.VISIBLE);
					} else if (topLevelProduct == QbankEnums.TopLevelProduct.NCLEX) {
						parentLayout.findViewById(R.id.resourceImg).setVisibility(View.GONE);
					}
				} else if (topLevelProduct == QbankEnums.TopLevelProduct.USMLE) {
					// USMLE tablet: question list in a drawer or side panel, plus the topic name
					// shown after submission.
					testTopicName = (TextView) findViewById(R.id.testTopicName);
					mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
					// The adapter gets the list, modes, current index and color mode to draw its
					// rows.
					adapter = new QuestionNoAdapterForNbmeTablet(launchTestActivity, questionList, isReviewMode,
							isSearchMode, questionIndex, colorMode);
					qListViewUSMLE = (ListView) findViewById(R.id.questListView);
					qListViewUSMLE.setAdapter(adapter);
					qListViewUSMLE
							.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView<?> a, View v,
																int position, long id) {
									// Tapping the row of the current question does nothing.
									if (questionIndex == position) {
										return;
									}
									// The old index goes to the adapter here; the highlight moves
									// to the tapped row once updateQuestListHandler runs after the
									// change.
									adapter.setSelectedQuestionIndex(questionIndex);
									adapter.notifyDataSetChanged();

									// Outside review, picking a question that depends on earlier
									// ones in its set may open an earlier question of the set
									// instead; in review any row opens directly.
									if (!isReviewMode) {
										Question question = questionList
												.get(position);
										if (question.getParentQuestionId() != 0
												&& question.getPreviousQuestion() != 0) {
											// previousQuestion counts the steps back still
											// allowed. For example, picking row 5 with
											// previousQuestion 2 and rows 4 and 3 unlocked steps
											// to 4, then to 3, and opens row 3 once the count
											// reaches 0.
											int previousQuestion = question
													.getPreviousQuestion();
											// walk back through the sequence while the earlier questions are unlocked
											while (previousQuestion >= 0) {
												// The walk stops, and the current position is
												// opened, at the first locked predecessor, at the
												// list's first question or once previousQuestion
												// reaches 0.
												if (previousQuestion != 0 && position > 0
														&& !questionList.get(position - 1)
														.isQuestionLocked()) {
													previousQuestion--;
													position--;
													continue;
												}
												changeQuestion(position);
												break;
											}

										} else {
											changeQuestion(position);
										}
									} else {
										changeQuestion(position);
									}
									// The drawer exists only in layouts that have one, so the
									// close call is guarded by the lookup.
									if (findViewById(R.id.drawer_layout) != null) {
										mDrawerLayout.closeDrawers();
									}

								}
							});
				}

			} else {
				// NCLEX phones show the font icon and hide the labs and color icons.
				if (topLevelProduct == QbankEnums.TopLevelProduct.NCLEX) {
					CommonUtils.showHideGone(parentLayout.findViewById(R.id.fontImg), true);
					CommonUtils.showHideGone(parentLayout.findViewById(R.id.labsImg), false);
					CommonUtils.showHideGone(parentLayout.findViewById(R.id.revers_color), false);
				}
			}

			// College prep: time tracker, clock and progress bar setup.
			if (CommonUtils.isAsCollegePrep(topLevelProduct)) {
				if (!isSearchMode) {
					// Outside search mode the stored preference replaces any tracker value
					// restored from the saved state.
					showTimeTracker = colorPref.getBoolean("showTimeTrackerButton", false);
				}
				// Review mode has no running clock, so the tablet clock icon is hidden.
				if (isTablet) {
					if (isReviewMode) {
						findViewById(R.id.clock).setVisibility(View.GONE);
					}
				}

				// The progress bar layout is shown only when the tracker is on.
				if (showTimeTracker) {
					parentLayout.findViewById(R.id.timeProgressBarLayout).setVisibility(View.VISIBLE);
				}
				// The bar must be found before setupCollegeprepView configures it for the first
				// question.
				timeProgressBar = (ProgressBar) parentLayout.findViewById(R.id.timeProgressBar);
				setupCollegeprepView(true);
			} else if (topLevelProduct == QbankEnums.TopLevelProduct.MCAT) {
				// MCAT, BOARDS and NCLEX tablets hide the timer icon in review mode.
				if (isReviewMode) {
					if (isTablet && findViewById(R.id.timerIconIv) != null) {
						findViewById(R.id.timerIconIv).setVisibility(View.INVISIBLE);
					}
				} else {
					if (isTablet) {
						if (generatedTest.getTestMode() != QbankEnums.TestMode.TIMED) {
							if (generatedTest.getTestMode() == QbankEnums.TestMode.TIMEDTUTOR) {
							}
						}
					}
				}

			} else if (topLevelProduct == QbankEnums.TopLevelProduct.BOARDS || topLevelProduct == QbankEnums.TopLevelProduct.NCLEX) {
				// The timer icon is hidden only where a tablet layout has one.
				if (isReviewMode) {
					if (isTablet && findViewById(R.id.timerIconIv) != null) {
						findViewById(R.id.timerIconIv).setVisibility(View.INVISIBLE);
					}
				}

			} else if (topLevelProduct == QbankEnums.TopLevelProduct.CPA) {
				// CPA outside review: the timer follows the SHOW_HIDE_TIME preference, where true
				// means hidden.
				if (!isReviewMode) {
					// The tablet CPA layout has a separate timer label that follows the same
					// setting.
					boolean hideOrShowTime = colorPref.getBoolean("SHOW_HIDE_TIME", false);
					if (hideOrShowTime) {
						CommonUtils.showHideInvisible(timerTxt, false);
						if (isTablet && findViewById(R.id.timerText) != null) {
							CommonUtils.showHideInvisible(findViewById(R.id.timerText), false);
						}
					} else {
						CommonUtils.showHideInvisible(timerTxt, true);
						if (isTablet && findViewById(R.id.timerText) != null) {
							CommonUtils.showHideInvisible(findViewById(R.id.timerText), true);
						}
					}
				}
			}


			// The flashcard count view exists only in some layouts; it shows the test's current
			// flashcard count.
			flashCardsCountTv = (TextView) parentLayout.findViewById(R.id.flashCardCountTv);
			if (flashCardsCountTv != null) {
				flashCardsCountTv.setText(String.valueOf(generatedTest.getFlashcardCounts()));
			}
			// Header and footer are kept for showHeaderFooter and the floating button.
			headerLayout = parentLayout.findViewById(R.id.headerLayout);
			footerLayout = parentLayout.findViewById(R.id.footerLayout);

			// The floating button starts hidden. A click toggles hideTopBottomLayouts, moves the
			// button and asks the page to recalculate its layout.
			fab = (FloatingActionButton) findViewById(R.id.fab);
			if (fab != null) {
				fab.setVisibility(View.GONE);

				fab.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (!hideTopBottomLayouts) {
							hideTopBottomLayouts = true;
						} else {
							hideTopBottomLayouts = false;
						}
						setFabPosition();
						callJavaScript("recalculateOnFabClick()",null);
					}
				});
				// Applied once at start so a restored hideTopBottomLayouts takes effect
				// immediately.
				setFabPosition();
			}

			// Instantiate Custom WebView by its ID
			webview = (CustomWebview16Above) findViewById(R.id.webview16Above);
			// The WebView gets the floating button, the swipe setting and the product before any
			// page loads.
			webview.setFloatingActionButtonFab(fab);
			webview.setSwipeNavigationEnabled(isSwipeNavigationEnabled);
			// Product, search mode and qbank id are handed to the custom WebView's own setup.
			webview.initializeWebView(topLevelProduct, isSearchMode, qbankId);
			webview.setDisplayMenuOnWebview(getResources().getBoolean(R.bool.showActionMenu));

			final WebSettings webSettings = webview.getSettings();
			// Built-in zoom with overview mode and a wide viewport lets the viewport meta tag of
			// the generated page, with maximum-scale 3.5, control scaling.
			webSettings.setBuiltInZoomControls(true);
			webSettings.setLoadWithOverviewMode(true);
			webSettings.setUseWideViewPort(true);

			// Page scripts reach LaunchTestInterface under the name launchTest; its method names
			// must match the calls in the page scripts.
			webview.addJavascriptInterface(new LaunchTestInterface(), "launchTest");

			// The background is set before the first page load, so the first frame already has the
			// mode color.
			changeBackgroundColor(true);

			// Replaces the page's JavaScript alert and confirm with native dialogs.
			webview.setWebChromeClient(new WebChromeClient() {
				@Override
				public boolean onJsAlert(WebView webview, String url,
															 String message, final JsResult result) {
					// The result is confirmed right away, so the page script continues without
					// waiting for OK; the dialog is only informational.
					AlertDialog.Builder builder = new AlertDialog.Builder(webview.getContext());
					builder.setCancelable(false);
					builder.setMessage(message);
					builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

						}
					});

					// Stored in alertDialog so recreation and onDestroy can dismiss it.
					alertDialog = builder.create();
					alertDialog.show();
					result.confirm();
					return true;
				}


				@Override
				public boolean onJsConfirm(WebView webview, String url,
																	 String message, final JsResult result) {
					// The confirm message acts as a key. Two keys get custom dialogs; any other
					// message returns false, leaving the WebView's default handling.
					switch (message) {
						case "omit_confirm_message":
							AlertDialog.Builder builder;
							builder = new AlertDialog.Builder(webview.getContext());
							builder.setCancelable(false);
							builder.setTitle("Omit question?");
							builder.setMessage("You have not answered this question. Do you wish to continue without answering?");
							builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									result.confirm();
								}
							});
							builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									result.cancel();
								}
							});

							alertDialog = builder.create();
							alertDialog.show();
							// Dismissing without a button still cancels the result, so the page
							// always gets an answer.
							alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
								@Override
								public void onDismiss(DialogInterface dialog) {
									result.cancel();
								}
							});
							return true;
						case "tbs_confirm_clear_all_responses":
							// TBS "clear all responses" uses a custom layout with its own confirm
							// and cancel views instead of dialog buttons.
							builder = new AlertDialog.Builder(webview.getContext());
							builder.setCancelable(false);
							// The inflater comes from onCreate; the view is created without a
							// parent because the dialog owns it.
							View view = inflater.inflate(R.layout.cpa_tbs_confirm_clear_all_responses, null);
							builder.setView(view);
							view.findViewById(R.id.confirm_action).setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									result.confirm();
									alertDialog.dismiss();
								}
							});
							view.findViewById(R.id.cancel_action).setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									result.cancel();
									alertDialog.dismiss();
								}
							});
							alertDialog = builder.create();
							alertDialog.show();
							alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
								@Override
								public void onDismiss(DialogInterface dialog) {
									result.cancel();
								}
							});
							return true;
					}

					return false;
				}
			});

			// The timer text is set before the page loads so the header is never blank.
			initializeTimerText();
			loadAndPopulateWebView();

			// A recreated MCAT review screen is rebuilt with false, which skips fetching the page
			// response, and both collapsible sections get back their saved open state.
			if (reviewForMcat) {
				populateReviewList(false);
				showOrHideMcatReviewScreenLayouts(isInstructorLayoutVisible,
						(ImageView) parentLayout.findViewById(R.id.instructionHeaderImg),
						(LinearLayout) parentLayout.findViewById(R.id.symbolsLegendLayout));
				showOrHideMcatReviewScreenLayouts(isReviewQuestionListLayoutVisible,
						(ImageView) parentLayout.findViewById(R.id.reviewListHeaderImg),
						(LinearLayout) parentLayout.findViewById(R.id.reviewQuestionsListViewLayout));
			}

			// Receives formatted time strings in msg.obj and writes them into the timer text. For
			// college prep with the tracker on, it also advances the bar by the question's stored
			// time plus timerThread.getTestTimeSpent().
			updateTimeHandler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					setTimerText((String) msg.obj);

					// The bar moves only while the tracker is on, since its maximum was set up
					// only then.
					if (CommonUtils.isAsCollegePrep(topLevelProduct) && showTimeTracker) {
						updateTimeProgressBar(question.getTimeSpent() + timerThread.getTestTimeSpent());
					}
				}
			};

			// CPA's question strip is built last because it needs questionList and questionIndex
			// set.
			if (topLevelProduct == QbankEnums.TopLevelProduct.CPA) {
				initializeCpa();

			}
		}
	}

    /**
     * Builds the horizontal CPA question strip when the layout has one. Tapping a different
     * question calls changeQuestion, and the strip starts scrolled to the current question.
     */
    private void initializeCpa() {
        cpaQuestionRecyclerView = parentLayout.findViewById(R.id.cpa_question_list_view);
        if (cpaQuestionRecyclerView != null) {
            cpaQuestionRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            cpaQuestionListAdapter = new CPAQuestionListAdapter(questionList, questionIndex, isSearchMode, new ClickListener() {
                @Override
                public void onClick(View view, int position) {
                    if (questionIndex != position) {
                        changeQuestion(position);
                    }
                }

                @Override
                public void onClick(View view, int pos, int type) {

                }

                @Override
                public void onClick(View v) {

                }
            });
            cpaQuestionRecyclerView.setAdapter(cpaQuestionListAdapter);
            cpaQuestionRecyclerView.smoothScrollToPosition(questionIndex);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // No test means the session was lost, so the user goes back to login.
        if (qbankApplication != null && generatedTest != null) {
            // The timer is started unless this resume follows a popup window. startTimerThread
            // reuses the thread if it still exists.
            if (!isPopupWindowActivityVisited) {
                startTimerThread(testMode, generatedTest.getTimeInMilliSec());
            }
            // The timer stays paused only while RESUME_TEST_DIALOG is open. It is shown again just
            // below, so the timer does not run behind it.
            resumeTimer(OPENED_DIALOG_ID != RESUME_TEST_DIALOG);
            if (!CommonUtils.isAsCollegePrep(topLevelProduct)) {
                // Outside AS college prep, RESUME_TEST_DIALOG comes back only after the screenshot
                // terms have been accepted. For AS college prep it comes back whenever the activity
                // resumes from something other than a popup-window activity or a rotation.
                if (screenAlertShown && !isPopupWindowActivityVisited && !isActivityLive && !isOrientationChange) {
                    showDialog(RESUME_TEST_DIALOG);
                }
            } else if (!isPopupWindowActivityVisited && !isActivityLive && !isOrientationChange) {
                showDialog(RESUME_TEST_DIALOG);
            }
            // Every popup-open flag is cleared on each resume, so buttons work again even when a
            // popup returned without RESULT_OK.
            isCalcPopupOpened = isPreviousQuestionPopUpOpened = isNotesPopupOpened = isFeedbackPopupOpen
                    = isQuestionListPopupOpened = isMediaPopupOpen = isLabsPopupOpened = isHotspotPopupOpen
                    = abstractButtonClicked = isGridResourcesActivityOpened = isEquationPopupOpened = isLecturePopupOpened = false;
        } else {
            CommonUtils.returnToLoginActivity(this);
        }
    }

    /**
     * With header and footer hidden, the button sits 10 scaled pixels from the bottom edge. With
     * them shown it is lifted above the footer: 70 on USMLE tablets, 55 on other tablets and 64 on
     * phones, each scaled by getScaledPixelValue.
     */
    private void setFabPosition() {
        fabParams = (CoordinatorLayout.LayoutParams) fab.getLayoutParams();
        if (hideTopBottomLayouts) {
            showHeaderFooter(false);
            fabParams.setMargins(0, 0, CommonUtils.getScaledPixelValue(10, launchTestActivity), CommonUtils.getScaledPixelValue(10, launchTestActivity));
            fab.setImageDrawable(ContextCompat.getDrawable(launchTestActivity, R.drawable.arrow_gray));
        } else {
            showHeaderFooter(true);
            if (isTablet) {
                if (topLevelProduct == QbankEnums.TopLevelProduct.USMLE) {
                    fabParams.setMargins(0, 0, CommonUtils.getScaledPixelValue(10, launchTestActivity), CommonUtils.getScaledPixelValue(70, launchTestActivity));
                } else {
                    fabParams.setMargins(0, 0, CommonUtils.getScaledPixelValue(10, launchTestActivity), CommonUtils.getScaledPixelValue(55, launchTestActivity));
                }
            } else {
                fabParams.setMargins(0, 0, CommonUtils.getScaledPixelValue(10, launchTestActivity), CommonUtils.getScaledPixelValue(64, launchTestActivity));
            }
            fab.setImageDrawable(ContextCompat.getDrawable(launchTestActivity, R.drawable.ic_open_gray));
        }
        fab.setLayoutParams(fabParams);
    }

    /**
     * The CPA testlet header is hidden and shown together with the header and footer; layouts
     * without it pass null to CommonUtils.
     */
    private void showHeaderFooter(boolean showLayout) {
        CommonUtils.showHideGone(headerLayout, showLayout);
        CommonUtils.showHideGone(footerLayout, showLayout);
        CommonUtils.showHideGone(parentLayout.findViewById(R.id.cpa_testlet_header), showLayout);
    }

    /**
     * Builds a MediaStore selection that excludes images whose lower-cased path contains a listed
     * folder name and keeps images newer than a DATE_TAKEN bound. On API 16 and above it also
     * keeps only images whose width or height equals a screen dimension. With two folders it reads
     * lower(_data) NOT LIKE ? AND lower(_data) NOT LIKE ? AND datetaken > ?, and the argument
     * array has three slots, the last left for the date.
     */
    private void buildImageExcludeCursor() {
        if (QbankConstants.EXCULDE_FOLDER_NAMES_LIST != null && !QbankConstants.EXCULDE_FOLDER_NAMES_LIST.isEmpty()) {
            int index = 0;
            imageSelectionQuery = new StringBuilder();
            imageSelectionArguments = new String[QbankConstants.EXCULDE_FOLDER_NAMES_LIST.size() + 1];
            for (String excluded : QbankConstants.EXCULDE_FOLDER_NAMES_LIST) {
                imageSelectionQuery.append("lower(").append(MediaStore.Images.Media.DATA).append(")").append(" NOT LIKE ");
                imageSelectionQuery.append("?").append(" AND ");
                // The % on both sides makes LIKE match the folder name anywhere in the path.
                imageSelectionArguments[index] = "%" + excluded.toLowerCase() + "%";
                index++;
            }
            imageSelectionQuery.append(MediaStore.Images.Media.DATE_TAKEN).append(" > ?  ");
            // restrict to images with the screen's dimensions (either orientation)
            if (Build.VERSION.SDK_INT >= 16) {
                // Both dimensions are accepted in either column, so images taken in either
                // orientation match.
                int width = CommonUtils.getScreenWidth(launchTestActivity);
                int height = CommonUtils.getScreenHeight(launchTestActivity);
                imageSelectionQuery.append(" AND ((").append(MediaStore.Images.Media.WIDTH).append(" = ").append(width).append(" OR ").append(MediaStore.Images.Media.WIDTH).append(" = ").append(height).append(") ");
                imageSelectionQuery.append(" OR (").append(MediaStore.Images.Media.HEIGHT).append(" = ").append(height).append(" OR ").append(MediaStore.Images.Media.HEIGHT).append(" = ").append(width).append(")) ");
            }
        }
    }

    private void loadWebView(final Question question) {
        // The calculator button is set for the question before its page loads.
        if (CommonUtils.isAsCollegePrep(topLevelProduct)) {
            allowCalculator();
        }
        webview.loadDataWithBaseURLAndCheckForScreenshot("file:///android_asset/", getQuestionInHTMLView(question), "text/html", "utf-8", "about:blank");
        // A new client is set on each load so its callbacks see the question passed in.
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link returns true, so the WebView never navigates away from the question
                // page. URLs containing http open in an external viewer; mediaids:, vocabulary:
                // and lectureid: links pass the text after the first colon to their popup.
                if (url != null) {
                    if (url.contains("http")) {
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(i);
                    } else if (url.toLowerCase().startsWith("mediaids")) {
                        // A mediaids link carries the id list after the colon, which showMedia
                        // fetches.
                        showMedia(url.split(":")[1], false);
                    } else if (url.toLowerCase().startsWith("vocabulary")) {
                        showVocabularyPopup(url.split(":")[1]);
                        foundMatchedVocabWord = url.split(":")[1];
                    } else if (url.toLowerCase().startsWith("lectureid")) {
                        //sample url - lectureid:273
                        int lectureId = Integer.parseInt(url.split(":")[1]);
                        // The lecture id is parsed as an int; addReferences writes these links as
                        // lectureId:<id>, matched here after lower-casing.
                        showLecturePopup(lectureId);
                    }
                }
                return true;
            }

            @Override
            public void onScaleChanged(WebView view, float oldScale, float newScale) {
                super.onScaleChanged(view, oldScale, newScale);
            }

            @Override
            public void onPageFinished(final WebView view, String url) {
                // The page script gets the color mode once the document is ready.
                callJavaScript("initializeQuestion('" + colorMode + "')", null);
                // Strike-out is only enabled for unsubmitted questions outside review mode.
                if (CommonUtils.isAsCollegePrep(topLevelProduct) && !isReviewMode && !CommonUtils.isTrueOrFalse(question.getSubmitted())) {
                    // The stored strike setting is reapplied to each new college prep page that
                    // can still be answered.
                    enableStrikeOut(colorPref.getBoolean("STRIKE_ENABLED", false));
                }
                // Ends the loading state that changeQuestion started.
                isInProgress.set(false);
                // The scroll to the top is posted 100 ms after load, so it runs after the page has
                // laid out and a new question never keeps the previous scroll position.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        view.scrollTo(0, 0);
                    }
                }, 100);
            }
        });
    }

    /**
     * Declining the screenshot terms ends the session. Outside search mode the previous-test list
     * opens before this activity finishes.
     */
    public void screenshotTermsAlertCancel() {
        if (!isSearchMode) {
            Intent categoryListActivity = new Intent(launchTestActivity, SubscriptionActivity.class);
            categoryListActivity.putExtra("LOAD_PREVIOUS_TEST_FRAGMENT", true);
            categoryListActivity.putExtra("isCategoryListScreen", true);
            categoryListActivity.putExtra("isSim", isSim);
            startActivity(categoryListActivity);
        }
        launchTestActivity.finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Everything onCreate reads back in its restore branch is written here; the keys must
        // match on both sides.
        outState.putBoolean("SHOW_PERIODIC_TABLE_ON_BACK_BTN_CLICK", showPeriodicTableOnBackButtonClick);
        outState.putBoolean("SHOW_FLASH_CARD_POPUP", isShowFlashCardPopUpOpened);
        outState.putBoolean("IS_SHOW_MATH_HINT_ENABLED", isShowMathHintEnabled);
        outState.putBoolean("IS_SHOW_VOCABULARY_HINT_ENABLED", isShowVocabularyHintEnabled);
        outState.putBoolean("IS_READING_MARKER_ENABLED", isReadingMarkerEnabled);
        outState.putBoolean("IS_WRITING_MARKER_ENABLED", isWritingMarkerEnabled);
        outState.putBoolean("SHOW_TIME_TRACKER", showTimeTracker);
        outState.putString("MATCHED_VOCAB_WORD", foundMatchedVocabWord);
        outState.putBoolean("IS_VOCAB_POPUP_OPENED", isVocabPopUpOpened);
        outState.putBoolean("isSetSequenceQuestionForSwipeAnimation", isSetSequenceQuestionForSwipeAnimation);
        outState.putBoolean("IS_MENU_SETTING_OPENED", isMenuSettingsOpened);
        outState.putInt("COLOR_MODE", colorMode);
        outState.putBoolean("SHOW_QLIST_FLAG", showQList);
        outState.putString("POP_UP_TYPE", popupType);
        outState.putInt("ORIENTATION", screenOrientation);
        outState.putInt("QUESTION_INDEX", questionIndex);
        outState.putBoolean("IS_REVIEW_MODE", isReviewMode);
        outState.putBoolean("IS_SEARCH_MODE", isSearchMode);
        outState.putInt("SAVE_QUESTION_NO_INTERNET_COUNT", trackSaveQuestionNoInternetCount);
        outState.putInt("UNANSWERS_QUESTION_COUNT", unansweredCount);
        outState.putBoolean("SHOW_HINT_BUTTON_CLICKED", isHintButtonClicked);
        if (!CommonUtils.isNullOrEmpty(operatorString)) {
            outState.putString("OPERATOR_CPA_CALC_STR", operatorString);
        }
        if (!CommonUtils.isNullOrEmpty(calcResult)) {
            outState.putString("CALC_RESULT_STR", calcResult);
        }
        outState.putBoolean("HIDE_TOPBOTTOM_LAYOUTS", hideTopBottomLayouts);
        outState.putBoolean("IS_REVIEW_Q_LIST_LAYOUT_VISIBLE", isReviewQuestionListLayoutVisible);
        outState.putBoolean("IS_INSTRUCTOR_LAYOUT_VISIBLE", isInstructorLayoutVisible);
        // Pending time goes into the question before recreation, since the timer thread is stopped
        // and rebuilt afterwards.
        updateTimeSpent();
        // TEST_TIME_UP is never saved, so it does not reopen after recreation. The screenshot
        // process name is saved only when SCREENSHOT_PROCESS_ALERT is the open one.
        if (OPENED_DIALOG_ID != TEST_TIME_UP) {
            outState.putInt("DIALOG_ID", OPENED_DIALOG_ID);
        }
        if (OPENED_DIALOG_ID == SCREENSHOT_PROCESS_ALERT) {
            outState.putString("SCREENSHOT_PROCESS_NAME", screenshotProcessName);
        }
        outState.putBoolean("IS_QUESTION_LIST_POPUP_OPENED", isQuestionListPopupOpened);
        outState.putBoolean("IS_NOTES_POPUP_OPENED", isNotesPopupOpened);
        if (questionNumberTxt != null) {
            // The question number visibility is saved as VISIBLE or GONE.
            outState.putInt("IS_QUESTION_ICON_CLOSED", questionNumberTxt.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
        }
        outState.putBoolean("IS_LABS_POPUP_OPENED", isLabsPopupOpened);
        outState.putBoolean("IS_CALC_POPUP_OPENED", isCalcPopupOpened);
        outState.putBoolean("IS_PREV_QUES_POPUP_OPENED", isPreviousQuestionPopUpOpened);
        outState.putBoolean("IS_FEEDBACK_POPUP_OPENED", isFeedbackPopupOpen);
        outState.putBoolean("IS_STATISTICS_POPUP_OPENED", isStatisticsActivityOpened);
        // Store the feedback text added by the user.
        if (isFeedbackPopupOpen && popupView != null && popupView.findViewById(R.id.feedbackEditTxt) != null) {
            outState.putString("TEMP_FEEDBACK", ((EditText) popupView.findViewById(R.id.feedbackEditTxt)).getText().toString());
        }
        outState.putBoolean("IS_END_ALERT_OPENED", isEndAlertOpened);
        outState.putBoolean("IS_SUSPEND_ALERT_OPENED", isSuspendAlertOpened);
        outState.putBoolean("IS_VOCAB_POPUP_OPENED", isVocabPopUpOpened);
        outState.putBoolean("IS_MEDIA_POPUP_OPENED", isMediaPopupOpen);
        if (isMediaPopupOpen) {
            outState.putParcelableArrayList("TEMP_MEDIA_LIST", mediaList);
        }
        outState.putBoolean("IS_HOTSPOT_POPUP_OPENED", isHotspotPopupOpen);
        // save values need to maintain when screen orientation is changed.
        outState.putBoolean("REVIEW_FOR_MCAT", reviewForMcat);
        outState.putBoolean("CHECK_FOR_MARKED_QUESTION", checkForMarkedQuestion);
        outState.putBoolean("CHECK_FOR_INCOMPLETE_QUESTION", checkForIncompleteQuestion);
        outState.putInt("MCAT_FIRST_ITEM", mcatFirstItem);
        outState.putBoolean("IS_ACTIVITY_LIVE", isActivityLive);
        outState.putInt("OPENED_POPUP_CODE", openedPopupCode);
        outState.putString("NUMBER_COPIED_FROM_CALC", numberCopiedFromCalc);
        // Hide popups to avoid leaked window issues.
        if (pw != null) {
            pw.dismiss();
        }
        if ((alertDialog != null) && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }

        // The page is asked for its response with action cleared, so the reply updates the
        // question without starting a handler.
        if (webview != null) {
            action = null;
            webview.loadUrl("javascript:getUserResponseKitKatBelow();");
        }
        super.onSaveInstanceState(outState);
    }

    public void screenshotTermsAlertAgree() {
        // commit writes the acceptance to disk before the process check runs.
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean("screenShot", true);
        editor.commit();
        screenAlertShown = true;
        checkforScreenshotProcess();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Both flags cover only the resume that just happened.
        isPopupWindowActivityVisited = isOrientationChange = false;
    }

    @Override
    protected void onStop() {
        // The timer thread is stopped and discarded, and onResume builds a new one.
        if (timerThread != null) {
            timerThread.stopThread();
            timerThread = null;
        }
        // Marking the activity as not live makes the next onResume show RESUME_TEST_DIALOG again.
        isActivityLive = false;
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Teardown: the timer stops, any popup, progress or alert dialog is dismissed, and
        // references are dropped.
        if (timerThread != null) {
            timerThread.stopThread();// stop the timer thread.
            timerThread = null;
        }
        if (OPENED_DIALOG_ID == 0) {
            isEndAlertOpened = isSuspendAlertOpened = false;
        }

        if (OPENED_DIALOG_ID == 0) {
            isEndAlertOpened = isSuspendAlertOpened = false;
        }
        if (pw != null) {
            pw.dismiss();
            pw = null;
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        questionList = null;
        questionNumberTxt = null;
        inflater = null;
        if (alertDialog != null) {
            alertDialog.dismiss();
            alertDialog = null;
        }
        testMode = null;
        popupView = null;
        topLevelProduct = null;
        launchTestActivity = null;
        saveQuestionAsyncTask = null;
        super.onDestroy();
    }

    /**
     * true resumes the timer and false pauses it; a missing timer is ignored.
     */
    private void resumeTimer(boolean resume) {
        if (timerThread != null) {
            timerThread.setPaused(!resume);
        }
    }

    /**
     * Leaves without saving. Search mode returns with the SEARCH_MODE and IS_SIM extras, otherwise
     * the previous-test list opens with isSim.
     */
    public void discardTest() {
        Intent categoryActivityIntent = new Intent(getBaseContext(), SubscriptionActivity.class);
        if (!isSearchMode) {
            categoryActivityIntent.putExtra("LOAD_PREVIOUS_TEST_FRAGMENT", true);
            categoryActivityIntent.putExtra("isSim", isSim);
        } else {
            categoryActivityIntent.putExtra("SEARCH_MODE", true);
            categoryActivityIntent.putExtra("IS_SIM", isSim);
        }
        categoryActivityIntent.putExtra("isCategoryListScreen", true);
        startActivity(categoryActivityIntent);
        launchTestActivity.finish();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {

        // Set from the extras of popups that report whether they closed because of a resume.
        boolean exitedFromResume = false;

        // Each popup result clears its open flag and popupButtonClicked, and most set
        // isPopupWindowActivityVisited so the following onResume neither restarts the timer nor
        // shows RESUME_TEST_DIALOG. Popups that report exitedFromResume set that flag to its
        // inverse instead.
        switch (requestCode) {
            case PREVIOUS_WINDOW_ACTIVITY:
                if (resultCode == RESULT_OK) {
                    isPopupWindowActivityVisited = true;
                    popupButtonClicked = false;
                }
                break;
            case LECTURE_WINDOW_ACTIVITY: // lecture
                if (resultCode == RESULT_OK) {
                    isPopupWindowActivityVisited = true;
                    isLecturePopupOpened = false;
                }
                break;
            case GRID_RESOURCES_WINDOW_ACTIVITY: // grid resources
                if (resultCode == RESULT_OK) {
                    isPopupWindowActivityVisited = true;
                    isGridResourcesActivityOpened = false;
                    popupButtonClicked = false;
                }
                break;
            case NOTES_WINDOW_ACTIVITY: // notes
                if (resultCode == RESULT_OK) {

                    popupButtonClicked = false;
                    isNotesPopupOpened = false;
                    isPopupWindowActivityVisited = true;
                    // Notes are copied back only when the notes window reports a change.
                    boolean updateToQuestion = data.getBooleanExtra("updateToQuestion", false);

                    if (updateToQuestion) {

                        String notesText = data.getStringExtra("result");

                        question.setNotes(notesText);
                        // The dirty flag makes the next question change save the notes with the
                        // question.
                        question.setClientDirtyFlag(true);

                        // Updates the note icon or list for the new text.
                        checkNotesForQuestion(question.getNotes());
                    }
                }
                break;

            case SHOW_FLASH_CARD_WINDOW_ACTIVITY: // flash cards
                if (resultCode == RESULT_OK) {

                    isShowFlashCardPopUpOpened = false;
                    popupButtonClicked = false;

                    // The count is refreshed because the flashcard window may have added cards.
                    flashCardsCountTv.setText(String.valueOf(generatedTest.getFlashcardCounts()));
                    flashCardMediaId = 0;
                    filePath = null;
                    isPopupWindowActivityVisited = !data.getExtras().getBoolean("exitedFromResume");
                }
                break;
            case ABSTRACT_WINDOW_ACTIVITY: // abstract highlights
                if (resultCode == RESULT_OK) {

                    popupButtonClicked = false;
                    abstractButtonClicked = false;
                    isPopupWindowActivityVisited = !data.getExtras().getBoolean("exitedFromResume");
                    // Abstract highlights are taken only when the window marks them dirty.
                    boolean isDirty = data.getExtras().getBoolean("HIGHLIGHT_DIRTY");
                    if (isDirty) {
                        question.setClientDirtyFlag(true);
                        question.setAbstractHighlight(data.getStringExtra("HIGHLIGHTS"));
                    }

                    if (flashCardsCountTv != null)
                        flashCardsCountTv.setText(String.valueOf(generatedTest.getFlashcardCounts()));


                }
                break;
            case MEDIA_WINDOW_ACTIVITY: // media popup
                if (resultCode == RESULT_OK) {
                    popupButtonClicked = false;
                    isPopupWindowActivityVisited = true;
                    isMediaPopupOpen = false;

                    if (data.getBooleanExtra("showAddToFlashCard", false)) {


                        // A non-zero MEDIA_ID builds an image flashcard from MEDIA_PATH; otherwise
                        // MEDIA_TEXT becomes the front text.
                        flashCardMediaId = data.getIntExtra("MEDIA_ID", 0);

                        if (flashCardMediaId != 0){
                            buildImageFlashCard(data.getStringExtra("MEDIA_PATH"),flashCardMediaId);
                        } else
                            // Send the media text to be saved as a flash card
                            showAddFlashCardPopup(data.getStringExtra("MEDIA_TEXT"), null);
                    }
                }
                break;

            case HOTSPOT_WINDOW_ACTIVITY: // hotspot

                if (resultCode == RESULT_OK) {

                    isHotspotPopupOpen = false;
                    isPopupWindowActivityVisited = true;
                    // Hotspot answers come back from this window rather than from the page, which
                    // is why the response handling skips hotspot formats.
                    String userAnswer = data.getStringExtra("USER_ANSWER");
                    int inCorrect = data.getIntExtra("IN_CORRECT", 0);
                    int omitted = data.getIntExtra("IS_OMITTED", 1);

                    boolean updateFlag ;
                    // The attempt date is flagged when the answer differs, ignoring case, or was
                    // already flagged; the flag is never cleared here.
                    if(userAnswer.equalsIgnoreCase(question.getUserAnswer())
                            && !question.isUpdateDateAttempted())
                        updateFlag = false;
                    else
                        updateFlag = true;

                    if(updateFlag)
                        question.setUpdateDateAttempted(updateFlag);

                    question.setUserAnswer(userAnswer);
                    question.setOmitted(omitted);
                    question.setIncorrect(inCorrect);
                    question.setClientDirtyFlag(true);
                    final boolean isAnswerChanged = updateFlag;

                    // evaluateJavascript must run on the UI thread, so the page update is posted
                    // there.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            // Pass the hotspot result to the page script
                            callJavaScript("setHotspotUserResponse(" + question.getIncorrect()
                                    + "," + question.getOmitted() + "," + isAnswerChanged + ");", null);
                        }
                    });
                }

                break;
            case STATISTICS_WINDOW_ACTIVITY: // statistics
                if (resultCode == RESULT_OK) {
                    isPopupWindowActivityVisited = true;
                    isStatisticsActivityOpened = false;
                    popupButtonClicked = false;
                }
                break;
            case LABS_WINDOW_ACTIVITY: // labs
                if(resultCode == RESULT_OK){
                    isPopupWindowActivityVisited = true;
                    popupButtonClicked = false;
                    isLabsPopupOpened = false;
                }
                break;
            case EQUATION_WINDOW_ACTIVITY: // equations
                if (resultCode == RESULT_OK) {
                    isPopupWindowActivityVisited = true;
                    isEquationPopupOpened = false;
                    popupButtonClicked = false;
                }
                break;
            case PERIODIC_TABLE_ACTIVITY:
                if (resultCode == RESULT_OK) {
                    isPopupWindowActivityVisited = true;
                    popupButtonClicked = false;
                }
                break;
            case FEEDBACK_WINDOW_ACTIVITY: // feedback
                if (resultCode == RESULT_OK) {
                    isPopupWindowActivityVisited = true;
                    isFeedbackPopupOpen = false;
                    popupButtonClicked = false;
                    // The feedback window reports whether it saved, and only then is the thank-you
                    // alert shown.
                    boolean isValueSaved = data.getExtras().getBoolean("showThankyouMsg");
                    if (isValueSaved) { // Alert Dialog
                        alertDialog = builtAlertdialog().create();
                        alertDialog.setTitle("Thank You for Your Feedback");
                        alertDialog.setMessage("Your feedback has been submitted.");
                        alertDialog.setCancelable(true);
                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                OPENED_DIALOG_ID = 0;
                                dialog.dismiss();
                            }
                        });
                        alertDialog.show();
                    }

                }
                break;
            case CALCULATOR_WINDOW_ACTIVITY: // calculator
                if (resultCode == RESULT_OK) {
                    isCalcPopupOpened = false;
                    exitedFromResume = data.getExtras().getBoolean("exitedFromResume");
                    isPopupWindowActivityVisited = !exitedFromResume;
                    // operatorStr and calcResult replace the stored values only when non-null, so
                    // a calculator closed without output keeps the last state. copyNumber is
                    // always taken, null included.
                    operatorString = CommonUtils.isNull(data.getStringExtra("operatorStr")) ? operatorString
                            : data.getStringExtra("operatorStr");
                    numberCopiedFromCalc = data.getStringExtra("copyNumber");
                    calcResult = CommonUtils.isNull(data.getStringExtra("calcResult")) ? calcResult
                            : data.getStringExtra("calcResult");
                }
                break;
            case NAVIGATOR_WINDOW_ACTIVITY: // question list
                if (resultCode == RESULT_OK) {

                    //Check if End Test Button is Pressed
                    if (data.getBooleanExtra("endTestFlag", false)) {
                        endTestNoDialog();
                    } else {

                        // The navigator returns the chosen zero-based index; choosing the current
                        // question does nothing.
                        int index = data.getIntExtra("result", 0);
                        if (questionIndex != index) {
                            changeQuestion(index);
                        }
                    }
                    exitedFromResume = data.getExtras().getBoolean("exitedFromResume");
                    isPopupWindowActivityVisited = !exitedFromResume;
                }

                // The navigator flag is cleared for any result code, not only RESULT_OK.
                isQuestionListPopupOpened = false;
                break;
            default:
                // Any other request code, including AUTH_LITERATURE_ACTIVITY, reads
                // exitedFromResume from the extras.
                exitedFromResume = data.getExtras().getBoolean("exitedFromResume");
                isPopupWindowActivityVisited = !exitedFromResume;
                popupButtonClicked = false;
                break;
        }
        // No popup is open after any result, so the time-up handler has nothing to finish.
        openedPopupCode = 0;
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // The id is stored first so onSaveInstanceState can reopen it. Each branch builds and
        // shows its own AlertDialog directly, and its buttons reset the id to 0.
        OPENED_DIALOG_ID = id;
        if (id == PREV_QUESTION_DIALOG) // already on the first item
        {
            alertDialog = builtAlertdialog().create();
            alertDialog.setTitle("First Item");
            alertDialog.setMessage("You are already on the first item of this test");
            alertDialog.setCancelable(false);
            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    OPENED_DIALOG_ID = 0;
                    dialog.dismiss();

                }
            });
            alertDialog.show();
        } else if (id == END_TEST_DIALOG) // end test confirmation
        {
            AlertDialog.Builder builder = builtAlertdialog();

            // Ending a review asks to end the review; ending a test or a search asks to end the
            // test.
            if (isReviewMode && !isSearchMode) {
                builder.setTitle("Confirm END Review?");

                builder.setMessage("Are you sure that you want to END review of this test?");
            } else {
                builder.setTitle("Confirm END Test?");
                StringBuilder strBuilder = new StringBuilder();
                strBuilder.append("Are you sure that you want to END this test?");
                // The hint about resuming later is added only outside search mode and when
                // CommonUtils does not class the user as an eligible FP student.
                if (!isSearchMode && !CommonUtils.isEligibleFpStudent(qbankApplication, topLevelProduct, isSim)) {
                    strBuilder.append("\nIf you accidentally end a test, you can always resume it from the list of previous tests.");

                }

                builder.setMessage(strBuilder.toString());

            }

            builder.setCancelable(false);
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                    // Search results are not saved as a test, so Yes takes the search exit
                    // instead.
                    if (!isSearchMode)
                        endTestNoDialog();
                    else
                        endTestForSearch();

                }
            }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    isEndAlertOpened = false;
                    OPENED_DIALOG_ID = 0;
                    dialog.cancel();
                }
            });

            alertDialog = builder.create();

            alertDialog.show();
        } else if (id == END_TEST_DIALOG_SAT) // SAT end test dialog
        {
            // Quotes the unanswered count from endOrSuspendTest; in search mode Yes only finishes.
            AlertDialog.Builder builder = builtAlertdialog();
            builder.setTitle("Confirm END Test?");
            builder.setMessage("You have " + unansweredCount + " unanswered questions. Are you sure that you want to END this test?\n\nIf you accidentally end a test, you can always resume it from the list of previous tests.");
            builder.setCancelable(false);
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                    if (!isSearchMode)
                        endTestNoDialog();
                    else
                        finish();

                }
            }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    isEndAlertOpened = false;
                    OPENED_DIALOG_ID = 0;
                    dialog.cancel();
                }
            });

            alertDialog = builder.create();

            alertDialog.show();
        } else if (id == HIGHLIGHT_COUNT_EXCEED) {
            alertDialog = builtAlertdialog().create();
            alertDialog.setTitle("Highlight count exceeded");
            alertDialog.setMessage("You've already entered 80 highlights for this question.");
            alertDialog.setCancelable(false);
            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    OPENED_DIALOG_ID = 0;
                    dialog.dismiss();
                }
            });
            alertDialog.show();
        } else if (id == NOTES_FEATURE_DISABLED) // notes not available
        {
            alertDialog = builtAlertdialog().create();
            alertDialog.setTitle("Notes feature not available");
            alertDialog.setMessage("Notes feature is available only in test mode.");
            alertDialog.setCancelable(false);
            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    OPENED_DIALOG_ID = 0;
                    dialog.dismiss();
                }
            });
            alertDialog.show();
        } else if (id == MARKED_FEATURE_DISABLED) // marking not available
        {
            alertDialog = builtAlertdialog().create();
            alertDialog.setTitle("Marked feature not available");
            alertDialog.setMessage("Marked feature is available only in test mode.");
            alertDialog.setCancelable(false);
            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    OPENED_DIALOG_ID = 0;
                    dialog.dismiss();
                }
            });
            alertDialog.show();
        } else if (id == BACK_BTN_SUSPEND_END_ALERT) // end or suspend test
        {

            // The back-button alert is the combined end or suspend dialog.
            endOrSuspendTest();
        } else if (id == QSET_LOCK_ALERT) //alert box when user clicks the next button
        {

            AlertDialog.Builder builder = builtAlertdialog();
            builder.setTitle("Lock Answer?");
            builder.setMessage("You will not able to change this answer once you proceed to the next question.");
            builder.setCancelable(false);
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                    // Yes locks the current question and then moves on; walks back through a set
                    // stop at a locked question.
                    OPENED_DIALOG_ID = 0;
                    question.setQuestionLocked(true);
                    changeQuestion(questionIndex + 1);

                }

            }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    OPENED_DIALOG_ID = 0;
                    dialog.cancel();
                }
            });

            alertDialog = builder.create();

            alertDialog.show();

        } else if (id == RESUME_TEST_DIALOG) // resume popup either resume or discard
        {
            String title = "Resume Test?";
            String message = "Click \"Discard\" if you completed this test on another device (changes will not be saved and cannot be retrieved later). Click \"Resume\" to resume and complete this test (changes will overwrite test for all devices).";

            // The timer stays paused while this dialog is open.
            resumeTimer(false);
            if (isReviewMode) {
                title = "Resume Review?";
                message = "Click \"Discard\" if you completed this test review on another device (changes will not be saved and cannot be retrieved later). Click \"Resume\" to resume and complete this review (changes to notes and markings will overwrite test for all devices).";
            }

            AlertDialog.Builder builder = builtAlertdialog();
            builder.setTitle(title);
            builder.setMessage(message);

            builder.setCancelable(false);
            // Discard asks for a second confirmation. Its Resume resumes the timer, rechecks
            // screenshot processes outside AS college prep and clears the popup flag named by
            // popupType.
            builder.setNegativeButton("Discard", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    OPENED_DIALOG_ID = 0;
                    dialog.dismiss();
                    AlertDialog.Builder builder = builtAlertdialog();
                    builder.setTitle("Confirm Discard Test?");
                    builder.setMessage("Are you sure that you want to discard this test (changes will NOT be saved and cannot be retrieved later)?");
                    builder.setCancelable(false);
                    builder.setNegativeButton("Discard", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            discardTest();
                        }
                    }).setPositiveButton("Resume", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            resumeTimer(true);
                            dialog.cancel();
                            if (!CommonUtils.isAsCollegePrep(topLevelProduct))
                                checkforScreenshotProcess();
                            setPopupWindowActivitiesState();
                        }
                    });
                    alertDialog = builder.create();
                    alertDialog.show();

                }
            }).setPositiveButton("Resume", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                    // Offline, the no-internet warning is shown and the counter set to 1, which
                    // keeps changeQuestionHandler from repeating it until a change succeeds
                    // online.
                    if (!CommonUtils.isNetworkAvailable(launchTestActivity)) {
                        trackSaveQuestionNoInternetCount = 1;
                        showDialog(SAVE_QUESTION_NO_INTERNET);
                    }
                    OPENED_DIALOG_ID = 0;
                    resumeTimer(true);
                    // Nothing more is touched once the activity has been destroyed.
                    if (launchTestActivity.isDestroyed())
                        return;
                    if (dialog != null)
                        dialog.cancel();
                    isEndAlertOpened = false;
                    isSuspendAlertOpened = false;
                    if (!CommonUtils.isAsCollegePrep(topLevelProduct))
                        checkforScreenshotProcess();
                    setPopupWindowActivitiesState();
                }
            });

            alertDialog = builder.create();

            alertDialog.show();

        } else if (id == SCREENSHOT_PROCESS_ALERT) { // incompatible process detected
            // screenshotProcessName holds a label and a package name joined by '~'; any other
            // shape shows no dialog.
            if (!CommonUtils.isNullOrEmpty(screenshotProcessName)) {
                if ((screenshotProcessName.split("~").length == 2)) {
                    // OK reports both values by email and opens the system details page of that
                    // package so the user can force stop it.
                    final String T_LABEL = screenshotProcessName.split("~")[0];
                    final String PACKAGE_NAME = screenshotProcessName.split("~")[1];
                    alertDialog = builtAlertdialog().create();
                    alertDialog.setTitle("Terms of Use Violation \ufffd Incompatible Process");
                    alertDialog.setMessage("The software has an encountered an incompatible process \ufffd \"" + T_LABEL + "\". You must \"force stop\" this application in order to continue. Press \"OK\" below to open the system option to force stop this application.");
                    alertDialog.setCancelable(false);
                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            OPENED_DIALOG_ID = 0;
                            dialog.dismiss();
                            Email email = new Email();
                            email.setSubject("Incompatible process identified in android :: User ID - " + qbankApplication.getUserInfo().getUserId());
                            email.setEmailBody("Incompatible Process found on user machine " + "- Package Name : " + PACKAGE_NAME + "  Label Name: "
                                    + T_LABEL);
                            new EmailAsyncTask(launchTestActivity).execute(email);
                            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", PACKAGE_NAME, null);
                            intent.setData(uri);
                            startActivity(intent);
                        }
                    });
                    alertDialog.show();
                }
            }
        } else if (id == SAVE_QUESTION_NO_INTERNET) { // no internet
            alertDialog = builtAlertdialog().create();
            alertDialog.setTitle("No internet");
            alertDialog.setMessage("There might an issue with the internet connection. Images will not load in such a case. Please verify your internet connection.");
            alertDialog.setCancelable(false);
            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    OPENED_DIALOG_ID = 0;
                    if (dialog != null)
                        dialog.dismiss();
                }
            });
            alertDialog.show();
        } else if (id == TEST_TIME_UP) {
            // Any dialog already showing is dismissed so Time Expired is on top; its OK ends the
            // test.
            if (alertDialog != null && alertDialog.isShowing()) {
                alertDialog.dismiss();

            }
            alertDialog = builtAlertdialog().create();
            alertDialog.setTitle("Time Expired");
            alertDialog.setMessage("Your time has expired. Click OK to submit the results.");
            alertDialog.setCancelable(false);
            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    OPENED_DIALOG_ID = 0;
                    dialog.dismiss();
                    launchTestActivity.endTestNoDialog();
                }
            });
            alertDialog.show();
        }

        return super.onCreateDialog(id);
    }

    private void setPopupWindowActivitiesState() {
        // Clears the open flag of the popup named by popupType, matched ignoring case; a null or
        // unknown name changes nothing.
        if (popupType != null) {
            if (popupType.equalsIgnoreCase("calc")) {
                isCalcPopupOpened = false;
            } else if (popupType.equalsIgnoreCase("notes")) {
                isNotesPopupOpened = false;
            } else if (popupType.equalsIgnoreCase("feedback")) {
                isFeedbackPopupOpen = false;
            } else if (popupType.equalsIgnoreCase("navigator")) {
                isQuestionListPopupOpened = false;
            } else if (popupType.equalsIgnoreCase("media")) {
                isMediaPopupOpen = false;
            } else if (popupType.equalsIgnoreCase("labs")) {
                isLabsPopupOpened = false;
            } else if (popupType.equalsIgnoreCase("hotspot")) {
                isHotspotPopupOpen = false;
            } else if (popupType.equalsIgnoreCase("statistics")) {
                isStatisticsActivityOpened = false;
            } else if (popupType.equalsIgnoreCase("gridresources")) {
                isGridResourcesActivityOpened = false;
            } else if (popupType.equalsIgnoreCase("hints")) {
                isGridResourcesActivityOpened = false;
            } else if (popupType.equalsIgnoreCase("previousquestion")) {
                isPreviousQuestionPopUpOpened = false;
            } else if(popupType != null && popupType.equalsIgnoreCase("lecture")){
                isLecturePopupOpened = false;
            }
        }
    }

    private void checkforScreenshotProcess() {
        ProcessMonitor.getInstance().checkForScreenshotProcess(launchTestActivity);
    }


    public void previousQuestions(View view) {
        if (questionList == null || questionList.isEmpty())
            return;
        // At the first question there is nowhere to go back to, so PREV_QUESTION_DIALOG explains
        // that.
        if (questionIndex > 0) {

            isFirstItem.set(false);
            int currentItem = questionIndex - 1;
            Question question = questionList.get(questionIndex - 1);
            if (!isReviewMode && !CommonUtils.isAsCollegePrep(topLevelProduct) && question.getParentQuestionId() != 0 && question.getPreviousQuestion() != 0) {
                // For example, with target row 5, previousQuestion 2 and rows 4 and 3 unlocked,
                // the candidate moves to 4 and then to 3, and with the count at 0 row 3 opens.
                int parentId = question.getPreviousQuestion();
                // Steps back through the chained questions of a set, one per pass, counting
                // parentId down. It stops and navigates when the count reaches 0, at the first item
                // or when the item before the candidate is locked.
                while (parentId >= 0) {
                    if (parentId == 0 || currentItem == 0 || questionList.get(currentItem - 1).isQuestionLocked()) {
                        changeQuestion(currentItem);
                        break;
                    } else {
                        currentItem--;
                        parentId--;
                    }
                }
            } else if (topLevelProduct == QbankEnums.TopLevelProduct.MCAT) {
                // Scans backward for a marked question. When one is found questionIndex is set to
                // it and changeQuestion reloads; with none, currentItem ends at -1 and nothing
                // happens.
                if (checkForMarkedQuestion) {
                    while (currentItem >= 0) {
                        if (questionList.get(currentItem).getMark() == 1) {
                            questionIndex = currentItem;
                            break;
                        }
                        currentItem--;
                    }
                    if (currentItem == questionIndex
                            )
                        changeQuestion(questionIndex);
                } else if (checkForIncompleteQuestion) {
                    // Same backward scan, looking for an incomplete question instead of a marked
                    // one.
                    while (currentItem >= 0) {
                        if (CommonUtils.isQuestionIncomplete(questionList.get(currentItem))) {
                            questionIndex = currentItem;
                            break;
                        }
                        currentItem--;
                    }
                    if (currentItem == questionIndex
                            )
                        changeQuestion(questionIndex);
                } else {
                    changeQuestion(currentItem);
                }
            } else {
                changeQuestion(currentItem);
            }
        } else {
            // The observable is set so moveLeft goes to the first-item dialog next time.
            isFirstItem.set(true);
            showDialog(PREV_QUESTION_DIALOG);
        }
    }

    public void nextQuestion(View v) {
        if (questionList == null || questionList.isEmpty())
            return;
        // On the last question there is no next one, so the end flow runs instead.
        if (questionIndex < questionList.size() - 1) {
            int currentItem = questionIndex + 1;
            Question question = questionList.get(questionIndex + 1);

            // Leaving an unlocked set question whose next question depends on it asks
            // QSET_LOCK_ALERT first; its Yes locks the question and moves on.
            if (!isReviewMode && this.question.getQuestionSet() != 0
                    && question.getPreviousQuestion() != 0 && !this.question.isQuestionLocked()
                    && this.question.getQuestionSet() == question.getPreviousQuestion()
                    && !CommonUtils.isAsCollegePrep(topLevelProduct)) {
                isSetSequenceQuestionForSwipeAnimation = true;
                showDialog(QSET_LOCK_ALERT);
            } else if (topLevelProduct == QbankEnums.TopLevelProduct.MCAT) {
                // Scans forward for the next marked question. If the walk's start is no longer
                // marked it moves to the found question; with none ahead the review list is shown.
                if (checkForMarkedQuestion) {
                    while (currentItem < questionList.size()) {
                        if (questionList.get(currentItem).getMark() == 1) {
                            questionIndex = currentItem;
                            break;
                        }
                        currentItem++;
                    }
                    if (currentItem == questionIndex) {
                        if (questionList.get(mcatFirstItem).getMark() == 0) {
                            mcatFirstItem = questionIndex;
                        }
                        changeQuestion(questionIndex);
                    } else {
                        populateReviewList(true);
                    }
                } else if (checkForIncompleteQuestion) {
                    // Same forward scan for incomplete questions; with none ahead the review list
                    // is shown.
                    while (currentItem < questionList.size()) {
                        if (CommonUtils.isQuestionIncomplete(questionList.get(currentItem))) {
                            questionIndex = currentItem;
                            break;
                        }
                        currentItem++;
                    }
                    if (currentItem == questionIndex) {
                        changeQuestion(questionIndex);
                    } else {
                        populateReviewList(true);
                    }
                } else {
                    changeQuestion(currentItem);
                }
            } else {
                changeQuestion(currentItem);
            }
        } else {
            // On the last question, MCAT outside search mode shows the review list and everything
            // else starts the end flow.
            if (topLevelProduct == QbankEnums.TopLevelProduct.MCAT) {
                if (isSearchMode) {
                    endTest(findViewById(R.id.endTestImg));
                } else {
                    populateReviewList(true);
                }
            } else {
                endTest(findViewById(R.id.endTestImg));
            }
        }
    }

    /**
     * <p>
     * Hide explanation for evidence based questions which have child questions.
     * Explanation can be shown only after answering child question.
     * </p>
     *
     * @return true when the last of the following child questions is not yet submitted
     */
    private boolean hidExplanationForEvidenceBasedQuestion() {
        {
            // Hide explanation for college prep question having child
            // question(s).
            if (!isReviewMode && (CommonUtils.isAsCollegePrep(topLevelProduct) ||
                    qbankId == QbankEnums.QBANK_ID.NCLEX_MED_MATH.getQbankId())
                    && this.question.getQuestionSet() != 0) {
                // Scans forward from the next question while each one has
                // getQuestionToAnswerBeforeThis above 0; the result reflects only the last such
                // question. For example, with the current question at 3, rows 4 and 5 dependent
                // and row 6 not, an unsubmitted row 5 gives true even when row 4 is submitted.
                boolean allowChildQuestions = false;
                boolean hasChildQuestion = true;
                for (int iCount = 1; hasChildQuestion
                        && questionIndex + iCount <= questionList.size() - 1; ) {
                    Question question = questionList.get(questionIndex + iCount);
                    // The scan stops at the first question that does not depend on an earlier one,
                    // or at the end of the list.
                    if (!CommonUtils.isNull(question) && question.getQuestionToAnswerBeforeThis() > 0) {
                        iCount++;
                        if (question.getSubmitted() == 0) {
                            allowChildQuestions = true;
                        } else {
                            allowChildQuestions = false;
                        }
                    } else {
                        hasChildQuestion = false;
                    }
                }
                return allowChildQuestions;
            }
        }
        return false;
    }

    public void showQListUsmlePortrait(View view) {
        // Opens the question list drawer when the layout has one.
        if (null != mDrawerLayout)
            mDrawerLayout.openDrawer(Gravity.START);
    }

    public void closeQListUsmleLandscape(View view) {
        // showQList true means the list is hidden, so each call flips both the view and the flag.
        if(!showQList){
            qListViewUSMLE.setVisibility(View.GONE);
            showQList = true;
        } else {
            qListViewUSMLE.setVisibility(View.VISIBLE);
            showQList = false;
        }
    }

    /**
     * <p>
     * Calls the JavaScript event handler to check if the answer is changed
     * before moving to the given question.
     * </p>
     */
    private void changeQuestion(int questionPosition) {
        // The loading state lasts until onPageFinished of the new page.
        isInProgress.set(true);
        // The switch itself happens only when the page response arrives; no reply, or an empty
        // object, leaves the current question on screen.
        action = "CHANGE_QUESTION";
        setGeneratedTestValueFromJavascript(true, questionPosition);

    }


    // Update time spent on a question based on current mode
    private void updateTimeSpent() {
        // Adds the timer's current-question time to the question. When the timer counts test time
        // it goes into the total and daily test times and marks the question dirty; otherwise it
        // goes into the review totals. No timer means nothing is added.
        if(timerThread != null) {
            if (timerThread.isCalculateTestTime()) {
                question.setTimeSpent(question.getTimeSpent()
                        + timerThread.getTimeSpent());
                question.setDailyTimeSpent(question.getDailyTimeSpent()
                        + timerThread.getTimeSpent());
                question.setClientDirtyFlag(true);
            } else {
                question.setTotalTimeSpentReview(question
                        .getTotalTimeSpentReview() + timerThread.getTimeSpent());
                question.setDailyTimeSpentReview(question.getDailyTimeSpentReview() +
                        timerThread.getTimeSpent());
            }
        }
    }

    // Show calculator button only for math sections and enable it based on the question's calculator flag
    private void allowCalculator() {
        // Math and PART_B sections show the calculator button, enabled with the normal icon only
        // when the question allows a calculator; other sections hide it.
        ImageButton calcImgBtn = (ImageButton) findViewById(R.id.calcImg);
        if (calcImgBtn != null) {

            if (question.getSectionId() == QbankEnums.Section.MATH
                    .getSectionId() || question.getSectionId() == QbankEnums.Section.PART_B.getSectionId()) {
                if (calcImgBtn != null) {
                    calcImgBtn.setVisibility(View.VISIBLE);
                    if (question.isAllowCalculator()) {
                        calcImgBtn.setEnabled(true);
                        calcImgBtn.setClickable(true);
                        calcImgBtn.setImageResource(R.drawable.calc_icon);
                    } else {
                        calcImgBtn.setEnabled(false);
                        calcImgBtn.setClickable(false);
                        calcImgBtn.setImageResource(R.drawable.calc_icon_gray);
                    }
                }
            } else {
                calcImgBtn.setVisibility(View.GONE);
            }
        }
    }


    /**
     * @param questionIndex update questionNoTxt
     */
    private void changeQuestionNumberLabel(int questionIndex) {
        // For index 2 of 40: USMLE tablets in landscape show "Item 3 of 40", AS college prep
        // tablets and all phones "3/40", CPA tablets the question's sequence number, and other
        // tablets "3 of 40".
        if (questionNumberTxt != null) {
            StringBuilder stringBuilder = new StringBuilder();
            if (isTablet) {
                // In case of USMLE we have to show Item number; so,
                // change questionNumberTxt and append item to it.
                if (topLevelProduct == QbankEnums.TopLevelProduct.USMLE
                        && screenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                    stringBuilder.append("Item");
                    stringBuilder.append(" ");
                    stringBuilder
                            .append(String.valueOf(questionIndex + 1));
                    stringBuilder
                            .append(" of ");
                    stringBuilder.append(String.valueOf(questionList
                            .size()));
                } else if (CommonUtils.isAsCollegePrep(topLevelProduct)) {
                    // In case of college prep question number should be like
                    // 2/10
                    stringBuilder.append(String.valueOf(questionIndex + 1));
                    stringBuilder.append("/");
                    stringBuilder.append(String.valueOf(questionList.size()));
                } else if (topLevelProduct == QbankEnums.TopLevelProduct.MCAT) {
                    stringBuilder.append(String.valueOf(questionIndex + 1));
                    stringBuilder.append(" of ");
                    stringBuilder.append(String.valueOf(questionList.size()));
                } else if (topLevelProduct == QbankEnums.TopLevelProduct.CPA) {
                    stringBuilder.append(String.valueOf(question.getQuestionSequence()));
                }
                else {
                    stringBuilder.append(String.valueOf(questionIndex + 1));
                    stringBuilder.append(" of ");
                    stringBuilder.append(String.valueOf(questionList.size()));
                }
            } else {
                stringBuilder.append(String.valueOf(questionIndex + 1));
                stringBuilder.append("/");
                stringBuilder.append(String.valueOf(questionList.size()));
            }
            questionNumberTxt.setText(stringBuilder.toString());
        }
    }

    @Override
    public void onPanelClosed(int featureId, Menu menu) {
        super.onPanelClosed(featureId, menu);
    }


    /**
     * Creates the timer thread if needed and starts it for the current question.
     */
    private void startTimerThread(QbankEnums.TestMode testType, long timeLeft) {
        // The timer is created once per thread lifetime. Later calls reuse it, reset the question
        // time and restart it.
        if (timerThread == null) {
            timerThread = new TimerThread(this, timeLeft, testType);

        }
        updateTimerForQuestion();
        timerThread.setConditionsCheck(true);
        timerThread.startThread();
        // Time-up is re-armed on every start except after a rotation.
        if(!isOrientationChange) {
            timerThread.setIsNotTimeUp(true);
        }

    }

    /**
     * <p>Updates timer according to the question.</p>
     * */
    private void updateTimerForQuestion() {
        // Test time is counted outside review for unsubmitted questions and for submitted ones
        // whose explanation is still hidden; everything else counts review time.
        if (timerThread != null) {
            if (!isReviewMode && (question.getSubmitted() != 1 || hidExplanationForEvidenceBasedQuestion())) {
                timerThread.setCalculateTestTime(true);
            } else {
                timerThread.setCalculateTestTime(false);
            }
            // The per-question count restarts at 0 either way.
            timerThread.setTimeSpent(0);
        }
    }


    /**
     * <p>Configures time indicator bar for particular question.</p>
     *
     * */
    private void configureProgressBar(boolean isQuestionChanged){
        // The maximum is the question's allotted time in whole seconds; 90000 ms gives 90.
        if(isQuestionChanged) {
            progressBarAnimationTime = Math.round(question.getTimePerQuestionInMilliSec()/1000);
            timeProgressBar.setMax(progressBarAnimationTime);
        }
        updateTimeProgressBar(question.getTimeSpent());
    }

    /**
     * <p>Updates time indicator bar.</p>
     *
     * */
    private void updateTimeProgressBar(int timeSpent){
        // The bar is green up to the allotted value; past it the bar turns red and stays full.
        if(timeSpent <= progressBarAnimationTime) {
            timeProgressBar.getProgressDrawable().setColorFilter(launchTestActivity.getResources().getColor(R.color.time_tracker_green), PorterDuff.Mode.SRC_IN);
            timeProgressBar.setProgress(timeSpent);
        } else {
            timeProgressBar.getProgressDrawable().setColorFilter(launchTestActivity.getResources().getColor(R.color.time_tracker_red), PorterDuff.Mode.SRC_IN);
            timeProgressBar.setProgress(progressBarAnimationTime);
        }
    }

    /**
     * <p>For review mode and to remove navigator and all.</p>
     *
     * */
    private void reviewModeSettings(Question question){
        // USMLE shows the subdivision name in the timer slot.
        if (topLevelProduct == QbankEnums.TopLevelProduct.USMLE) {
            if (!CommonUtils.isNullOrEmpty(question.getSubDivisionName())) {
                timerTxt.setText(question.getSubDivisionName());
            }
        } else if(!isCollegeprepOrMcat){
            CommonUtils.showHideGone(userNameTv, false);
            CommonUtils.showHideGone(usrName, false);
            CommonUtils.showHideGone(parentLayout.findViewById(R.id.reviewModeTextLayout), true);
            // The med math qbank shows no subdivision name.
            if (!CommonUtils.isNullOrEmpty(question.getSubDivisionName()) && qbankApplication.getSubscription().getqBankId() != QbankEnums.QBANK_ID.NCLEX_MED_MATH.getQbankId()) {
                TextView tv1 = (TextView) parentLayout.findViewById(R.id.reviewSystemNameTv);
                if (tv1 != null) {
                    if (screenOrientation == Configuration.ORIENTATION_PORTRAIT) {
                        limitTextViewCharacters(tv1, question.getSubDivisionName());
                    } else {
                        tv1.setText(question.getSubDivisionName());
                    }
                }
            }
            TextView tv2 = (TextView) parentLayout.findViewById(R.id.reviewTitleTv);
            if (tv2 != null) {
                if (screenOrientation == Configuration.ORIENTATION_PORTRAIT) {
                    limitTextViewCharacters(tv2, question.getTitle());
                } else {
                    tv2.setText(question.getTitle());
                }
            }
        }
    }

    public void showQuestionListPopup(View v) {
        showQuestionList(false);
    }

    public void showQuestionList(boolean isNextClicked) {
        // The navigator is blocked while it is open.
        if (isQuestionListPopupOpened) {
            return;
        }
        // MCAT routing: from the review list it returns to the question, tablets and search mode
        // open the navigator, and phones otherwise show the review list.
        if(topLevelProduct == QbankEnums.TopLevelProduct.MCAT) {
            if(reviewForMcat) {
                loadWebViewFromReview(questionIndex, false);
            } else {
                if(isTablet) {
                    loadNavigatorPopup(isNextClicked);
                } else {
                    if(!isSearchMode) {
                        populateReviewList(true);
                    } else {
                        loadNavigatorPopup(isNextClicked);
                    }
                }
            }
        } else {
            loadNavigatorPopup(isNextClicked);
        }
    }

    /**
     * Show Notes popup when notes button is pressed on landscape mode or on
     * portrait mode.
     */
    public void showNotesPopup(View v) {
        // While a next-year question is on screen, isPopupAllowed refuses and shows its own
        // notice.
        if (!isPopupAllowed()) {
            return;
        }
        try {
            if (!isNotesPopupOpened) {
                // Notes exist only outside search mode; search mode shows NOTES_FEATURE_DISABLED
                // instead.
                if(!isSearchMode) {
                    isNotesPopupOpened = true;
                    Intent intent = new Intent(launchTestActivity,
                            NotesWindowActivity.class);
                    intent.putExtra("existingValue", question.getNotes());
                    intent.putExtra("popupType", popupType);
                    intent.putExtra("colorMode", colorMode);
                    startActivityForResult(intent, NOTES_WINDOW_ACTIVITY);
                } else {
                    showDialog(NOTES_FEATURE_DISABLED);
                }
            }
        } catch (Exception e) {
            CommonUtils.ShowDialog(e, QbankConstants.TECHNICAL_ERROR_CODE,
                    "Technical Issue", "Unexpected error! Please contact support@company.example, if the problem persists.", launchTestActivity);
        }

    }


    /*
     * Check if notes are present for question
     *
     * */
    private void checkNotesForQuestion(String notes) {
        // Phones swap the note icon. USMLE tablets refresh the list, which shows notes per row,
        // and CPA tablets select the note button when notes exist.
        if (!isTablet) {
            if (!CommonUtils.isNullOrEmpty(notes)) {
                ((ImageButton) findViewById(R.id.noteImg))
                        .setImageResource(R.drawable.note_icon_box);
            } else {
                ((ImageButton) findViewById(R.id.noteImg))
                        .setImageResource(R.drawable.note_icon);
            }
        } else {
            if(topLevelProduct == QbankEnums.TopLevelProduct.USMLE
                    && adapter != null)
                adapter.notifyDataSetChanged();
            else if(topLevelProduct == QbankEnums.TopLevelProduct.CPA)
                ((CustomTextView)parentLayout.findViewById(R.id.noteImg)).setSelected
                        (!CommonUtils.isNullOrEmpty(notes));
        }
    }

    /**
     * Opens labs popup
     */
    public void showLabsPopup(View v) {
        // Each open is logged with the question id before the labs window starts.
        if (!isLabsPopupOpened) {
            Bundle params= new Bundle();
            params.putInt("question_id",question.getQuestionIndex());
            launchTestActivity.logEvent(LaunchTestActivity.class.getSimpleName(),"launch_test","labs",params);
            isLabsPopupOpened = true;
            Intent intent = new Intent(launchTestActivity,
                    LabsWindowActivity.class);
            intent.putExtra("font_size", CURRENT_FONTSIZE);
            intent.putExtra("popupType", popupType);
            intent.putExtra("colorMode", colorMode);
            startActivityForResult(intent, LABS_WINDOW_ACTIVITY);
        }
    }

    public void showFeedbackPopup(View v) {
        if (!isFeedbackPopupOpen) {
            isFeedbackPopupOpen = true;
            Intent intent = new Intent(launchTestActivity,
                    FeedbackWindowActivity.class);
            intent.putExtra("popupType", popupType);
            intent.putExtra("colorMode", colorMode);
            intent.putExtra("testId", generatedTest.getTestId());
            intent.putExtra("courseContentTypeId", QbankEnums.CourseContentType.QUESTION.getcourseContentTypeId());
            // While the next-year version is on screen, feedback refers to that version's question
            // id.
            if(question.isViewingNewExamQuestion()){
                intent.putExtra("questionId", question.getNewExamYearQuestionIndex());
            } else {
                intent.putExtra("questionId", question.getQuestionIndex());
            }
            // forceCloseOnResume is passed to the feedback window.
            intent.putExtra("forceCloseOnResume", true);

            startActivityForResult(intent, FEEDBACK_WINDOW_ACTIVITY);
        }
    }

    public void showLecturePopup(int lectureId) {
        // The lecture window gets the id from the lectureid link and is told it was opened from a
        // test.
        if (!isLecturePopupOpened) {
            isLecturePopupOpened = true;
            Intent intent = new Intent(launchTestActivity,
                    LecturePopupWindowActivity.class);
            intent.putExtra("LECTURE_ID", lectureId);
            intent.putExtra("IS_FROM_TEST_WINDOW", true);
            intent.putExtra("colorMode", colorMode);
            intent.putExtra("forceCloseOnResume", true);
            startActivityForResult(intent, LECTURE_WINDOW_ACTIVITY);
        }
    }

    // Below method will read answertable.html and return its contents
    private String readAnswerTable() {
        // Reads the file line by line and joins the lines without newlines. A read failure returns
        // whatever was read so far, possibly an empty string.
        BufferedReader bufferedReader;
        StringBuilder stringBuilder = new StringBuilder();
        try {
            bufferedReader = new BufferedReader(new InputStreamReader(
                    getAssets().open("answertable.html")));
            String strLine;
            while ((strLine = bufferedReader.readLine()) != null) {
                stringBuilder.append(strLine);
            }
        } catch (Exception e) {
        }

        return stringBuilder.toString();
    }
	/**
	 * Forms string of style & css to be written to HTML to render the each type of question
	 *
	 * @param cssBuffer to which CSS will be appended
	 */
	private void loadStylesAndCSS(StringBuilder cssBuffer)
	{
		// Tooltip styles come first, then the product and table styles.
		cssBuffer.append("<link type=\"text/css\" rel=\"stylesheet\" href=\"tooltipster.bundle.min.css\">");
		cssBuffer.append("<link type=\"text/css\" rel=\"stylesheet\" href=\"tooltipster-sideTip-light.min.css\">");

		// MedMath specific css
		if (qbankId == QbankEnums.QBANK_ID.NCLEX_MED_MATH.getQbankId())
			cssBuffer.append("<link rel=\"stylesheet\" type=\"text/css\" href='" + CommonUtils.getMedMathCssPath(launchTestActivity) + "'>");

		// The table media stylesheet path comes from CommonUtils.
		cssBuffer.append("<link rel=\"stylesheet\" type=\"text/css\" href='" + CommonUtils.getTableMediaCssPath(launchTestActivity) + "'>");

		// fm.checkator, do not load for CPA
		if (topLevelProduct != QbankEnums.TopLevelProduct.CPA)
			cssBuffer.append("<link rel=\"stylesheet\" href=\"fm.checkator.jquery.css\"/>");

		// webfonts
		cssBuffer.append("<link rel=\"stylesheet\" href=\"webFontAwesome/fontawesome-all.min.css\"/>");

		// styles.css
		cssBuffer.append("<link type=\"text/css\" rel=\"stylesheet\" href=\"styles.css\">");

		// Table-based scenarios add the TBS, local, answer-switch and research stylesheets.
		if (QbankEnums.QuestionType.TABLE_BASED_SCENARIOS == question.getQuestionType()) {
			cssBuffer.append("<link rel=\"stylesheet\" type=\"text/css\" href='");
			cssBuffer.append(CommonUtils.getCpaTbsCssPath(launchTestActivity));
			cssBuffer.append("'>");
			cssBuffer.append("<link type=\"text/css\" rel=\"stylesheet\" href=\"tbs_local.css\">");
			cssBuffer.append("<link type=\"text/css\" rel=\"stylesheet\" href=\"correct_answer_switch.css\">");
			cssBuffer.append("<link type=\"text/css\" rel=\"stylesheet\" href=\"tbs_research_style.css\">");
		}

		if (QbankEnums.QuestionFormatType.TBS_WRITTEN_COMMUNICATION == question.getQuestionFormatType()) {
			cssBuffer.append("<link type=\"text/css\" rel=\"stylesheet\" href=\"tbs_written_communication.css\">");
		}

		// Inline sizes follow CURRENT_FONTSIZE. Above 12 pt, sub and sup are 10 pt smaller, so 16
		// pt text gives 6 pt sub and sup.
		cssBuffer.append("<style type= \"text/css\">");
		cssBuffer.append("body {font-size:");
		cssBuffer.append(CURRENT_FONTSIZE);
		cssBuffer.append("pt;}");
		cssBuffer.append("table  {font-size:");
		cssBuffer.append(CURRENT_FONTSIZE);
		cssBuffer.append("pt;}");

		if (CURRENT_FONTSIZE > 12) {
			cssBuffer.append("sub {font-size: ");
			cssBuffer.append(CURRENT_FONTSIZE - 10);
			cssBuffer.append("pt;}");
			cssBuffer.append("sup {font-size: ");
			cssBuffer.append(CURRENT_FONTSIZE - 10);
			cssBuffer.append("pt;}");
		}

		cssBuffer.append("#referenceTbl,#referenceItemTbl {font-size:");
		cssBuffer.append(CURRENT_FONTSIZE);
		cssBuffer.append("pt;}");

		cssBuffer.append("img {max-width:100%;width:auto}");

		// A question with its own answer header hides the page's #answerheader element, since the
		// header is rendered in the answer table instead.
		if(!CommonUtils.isNullOrEmpty(question.getAnswerHeader())){
			cssBuffer.append("#answerheader {display:none; }");
		}

		// Phones drop the left margin of blockquotes to save width.
		if(!isTablet)
		{
			cssBuffer.append("blockquote {margin-left:0;}");
		}
		cssBuffer.append("</style>");
	}

	/**
	 * Forms string for all the scripts to be written to HTML to render the each type of question
	 *
	 * @param scriptBuffer to which script tags will be appended
	 */
	private void loadJavascripts(StringBuilder scriptBuffer)
	{
		// jQuery loads first, since the plugins and page scripts after it depend on it.
		scriptBuffer.append("<script type=\"text/javascript\" src=\"jquery-2.1.1.min.js\"></script>");


		// fm.checkator specific libs
		if (topLevelProduct != QbankEnums.TopLevelProduct.CPA)
			scriptBuffer.append("<script type=\"text/javascript\" src=\"fm.checkator.jquery.js\"></script>");

		scriptBuffer.append("<script type = \"text/javascript\" src=\"jqueryui-1.11.3.min.js\"></script>");
		scriptBuffer.append("<script  type = \"text/javascript\" src=\"jQuery-ui-touch-min.js\"></script>");
		scriptBuffer.append("<script type=\"text/javascript\" src=\"test.js\"></script>");
		scriptBuffer.append("<script type=\"text/javascript\" src=\"common.js\"></script>");
		// MCAT uses the newer highlight script; all other products use the legacy one.
		if (topLevelProduct == QbankEnums.TopLevelProduct.MCAT)
			scriptBuffer.append("<script type=\"text/javascript\" src=\"highlight.js\"></script>");
		else
			scriptBuffer.append("<script type=\"text/javascript\" src=\"highlight_legacy.js\"></script>");

		scriptBuffer.append("<script type=\"text/javascript\" src=\"selection.js\"></script>");

		// Ordered questions need the drag and move script.
		if (question.getQuestionFormatType() == QbankEnums.QuestionFormatType.ORDERED)
		{
			scriptBuffer.append("<script type=\"text/javascript\" src=\"ordered.js\"></script>");
		}

		scriptBuffer.append("<script type = \"text/javascript\" src=\"jqueryui-1.11.3.min.js\"></script>");
		scriptBuffer.append("<script  type = \"text/javascript\" src=\"jQuery-ui-touch-min.js\"></script>");
		scriptBuffer.append("<script type=\"text/javascript\" src=\"rangeSelection.js\"></script>");

		scriptBuffer.append("<script type=\"text/javascript\" src=\"tooltipster.bundle.min.js\"></script>");
		scriptBuffer.append("<script type=\"text/javascript\" src=\"tooltipster-scrollableTip.min.js\"></script>");

		// College prep and MCAT get product-specific.js. Otherwise TBS grid or document review,
		// research and written communication each add their own scripts.
		if(isCollegeprepOrMcat)
			scriptBuffer.append("<script type=\"text/javascript\" src=\"product-specific.js\"></script>");

		else if(QbankEnums.QuestionFormatType.TBS_GRID == question.getQuestionFormatType() ||
				QbankEnums.QuestionFormatType.TBS_DOCUMENT_REVIEW_SIMULATION == question.getQuestionFormatType()) {
			scriptBuffer.append("<script type=\"text/javascript\" src=\"tbs_main.js\"></script>");
			scriptBuffer.append("<script type=\"text/javascript\" src=\"option_formatter.js\"></script>");
			scriptBuffer.append("<script type=\"text/javascript\" src=\"correct_answer_switch.js\"></script>");
		}
		else if (QbankEnums.QuestionFormatType.TBS_RESEARCH == question.getQuestionFormatType()) {
			scriptBuffer.append("<script type=\"text/javascript\" src=\"tbs_research.js\"></script>");
		}
		else if (QbankEnums.QuestionFormatType.TBS_WRITTEN_COMMUNICATION == question.getQuestionFormatType()) {
			scriptBuffer.append("<script type=\"text/javascript\" src=\"tbs_written_comminucation.js\"></script>");
		}

		// MathJax renders TeX and MathML, with its status messages and menu turned off.
		scriptBuffer.append("<script type=\"text/javascript\" src = \"MathJax/MathJax.js?config=TeX-AMS-MML_HTMLorMML\"></script>");
		scriptBuffer.append("<script type=\"text/javascript\" src = \"MathJax/extensions/mml3jax.js\"></script>");
		scriptBuffer.append("<script type=\"text/x-mathjax-config\">MathJax.Hub.Config({ messageStyle : \"none\",showMathMenu: false });</script>");
	}
	/**
	 * This method will take the Question object as input and convert to HTML document
	 * to be displayed as WebView
	 * @param aQuestion Question
	 * @return String HTML Document
	 */

	private String getQuestionInHTMLView(Question aQuestion) {

		// Reused buffer: first for the body class, later for the main div classes.
		final StringBuilder strBuiler = new StringBuilder();
		// Sets anAbstract for this question; the abstract passage, the highlights and the
		// showAbstract interface method use it.
		anAbstract = CommonUtils.getAbstract(generatedTest,aQuestion);
		StringBuilder htmlContent = new StringBuilder("<html>");
		htmlContent.append("<head>");
		htmlContent.append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=3.5, user-scalable=yes\">");
		loadStylesAndCSS(htmlContent);
		loadJavascripts(htmlContent);
		htmlContent.append("</head>");
		// Body class by mode: nightmode, sepiamode or daymode.
		if (colorMode == QbankEnums.ColorMode.BLACK.getColorModeId()) {
			strBuiler.append("nightmode");
		} else if (colorMode == QbankEnums.ColorMode.SEPIA.getColorModeId()) {
			strBuiler.append("sepiamode");
		} else {
			strBuiler.append("daymode");
		}
		// Disable user selection for new exam
		if(question.isViewingNewExamQuestion()){
			strBuiler.append(" ");
			strBuiler.append("disableUserSelect");
		}
		htmlContent.append("<body class ='");
		htmlContent.append(strBuiler);
		htmlContent.append("'>");

		// Wrapper class mobile or tablet for the page CSS.
		if (!isTablet) {
			htmlContent.append("<div class='mobile'>");
		} else {
			htmlContent.append("<div class='tablet'>");
		}
		// An inline script declares the question state as global variables for the page scripts.
		// Values are written as JavaScript literals, so text such as userAnswer goes through
		// escapeJsString inside single quotes.
		htmlContent.append("<script>");
		// Outside CPA, the answer inputs are styled with checkator once the document is ready.
		if (topLevelProduct != TopLevelProduct.CPA) {
			htmlContent.append("$(function () { $('.singleAnswerGroup, .multipleAnswers').checkator(); });");
		}
		htmlContent.append("var questionIndex = ");
		htmlContent.append(aQuestion.getQuestionIndex());
		htmlContent.append(";");
		htmlContent.append("var questionFormatType = ");
		htmlContent.append(aQuestion.getQuestionFormatType().getQuestionFormatTypeId());
		htmlContent.append(";");
		htmlContent.append("var topLevelProduct = ");
		htmlContent.append(topLevelProduct.getTopLevelProductId());
		htmlContent.append(";");
		htmlContent.append("var section = ");
		htmlContent.append(aQuestion.getSectionId());
		htmlContent.append(";");
		htmlContent.append("var sequenceId= ");
		htmlContent.append(aQuestion.getQuestionSequence());
		htmlContent.append(";");
		htmlContent.append("var isReviewMode = ");
		htmlContent.append(isReviewMode);
		htmlContent.append(";");
		htmlContent.append("var isSearchMode = ");
		htmlContent.append(isSearchMode);
		htmlContent.append(";");
		htmlContent.append("var submitted = ");
		htmlContent.append(aQuestion.getSubmitted());
		htmlContent.append(";");
		htmlContent.append("var testMode = ");
		htmlContent.append(generatedTest.getTestMode().getTestModeId());
		htmlContent.append(";");
		htmlContent.append("var userAnswer = '");
		htmlContent.append(escapeJsString(aQuestion.getUserAnswer()));
		htmlContent.append("';");
		htmlContent.append("var isAsCollegePrep = ");
		htmlContent.append(CommonUtils.isAsCollegePrep(topLevelProduct));
		htmlContent.append(";");
		htmlContent.append("isCollegeprepOrMcat = ");
		htmlContent.append(isCollegeprepOrMcat);
		htmlContent.append(";");
		// The confirmation setting comes from colorPref, written by the menu switch.
		htmlContent.append("var showSubmitConfirmation = ");
		htmlContent.append(colorPref.getBoolean("SUBMIT_CONFIRMATION_ENABLED", false));
		htmlContent.append(";");
		if(isCollegeprepOrMcat){
			// For example, set 12 with 4 questions gives passageEndQuestionId 15.
			if (aQuestion.getQuestionExtraInfo() != null && aQuestion.getQuestionSet() > 0&& aQuestion.getAbstractId() != 0) {
				htmlContent.append("var passageStartQuestionId = ");
				htmlContent.append(aQuestion.getQuestionExtraInfo().getStartSequenceId());
				htmlContent.append(";");
				htmlContent.append("var passageEndQuestionId = ");
				htmlContent.append(aQuestion.getQuestionSet()+aQuestion.getQuestionExtraInfo().getQuestionSetCount()-1);
				htmlContent.append(";");
			}
			htmlContent.append("var isMathHintEnabled = ");
			htmlContent.append(isShowMathHintEnabled);
			htmlContent.append(";");
			htmlContent.append("var isVocabularyHintEnabled = ");
			htmlContent.append(isShowVocabularyHintEnabled);
			htmlContent.append(";");
			htmlContent.append("var isReadingMarkerEnabled = ");
			htmlContent.append(isReadingMarkerEnabled);
			htmlContent.append(";");
			htmlContent.append("var isWritingMarkerEnabled = ");
			htmlContent.append(isWritingMarkerEnabled);
			htmlContent.append(";");
		}

		// Tells the page to keep the explanation hidden until the dependent questions are
		// answered.
		if (isCollegeprepOrMcat ||  qbankId == QBANK_ID.NCLEX_MED_MATH.getQbankId()) {
			htmlContent.append("hideExplanationEvidenceBasedQuestion = ");
			htmlContent.append(hidExplanationForEvidenceBasedQuestion());
			htmlContent.append(";");
		}

		// For fill-in-the-blank formats the answer texts are joined with commas, so "5" and "10"
		// give "5,10".
		String answerText = aQuestion.getCorrectAnswer();
		if (aQuestion.getQuestionFormatType() == QuestionFormatType.FILL_IN_THE_BLANK || aQuestion.getQuestionFormatType() == QuestionFormatType.FILL_IN_THE_BLANK_RANGE) {
			try {
				String correctAnswer = "";
				for (int i = 0; i < aQuestion.getAnswersList().size(); i++) {
					String originalAnswerString = aQuestion.getAnswersList().get(i).getAnswerText();
					correctAnswer = correctAnswer.concat(originalAnswerString).concat(",");
				}
				answerText = correctAnswer.substring(0, correctAnswer.length() - 1);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}

		htmlContent.append("var correctAnswer = '");
		htmlContent.append(answerText);
		htmlContent.append("';");
		htmlContent.append("var answerListSize = ");
		htmlContent.append(aQuestion.getAnswersList().size());
		htmlContent.append(";");
		htmlContent.append("var timeSpent = '");
		htmlContent.append(CommonUtils.formatTime(aQuestion.getTimeSpent()));
		htmlContent.append("';");
		htmlContent.append("var corrToIncorr = ");
		htmlContent.append(generatedTest.getCorrectToIncorrect());
		htmlContent.append(";");
		htmlContent.append("var incorrToCorr = ");
		htmlContent.append(generatedTest.getIncorrectToCorrect());
		htmlContent.append(";");
		htmlContent.append("var incorrToIncorr = ");
		htmlContent.append(generatedTest.getIncorrectToIncorrect());
		htmlContent.append(";");
		htmlContent.append("var valOmitted = ");
		htmlContent.append(aQuestion.getOmitted());
		htmlContent.append(";");
		htmlContent.append("var valIncorrect = ");
		htmlContent.append(aQuestion.getIncorrect());
		htmlContent.append(";");
		htmlContent.append("var isSetQuestionLocked = ");
		htmlContent.append(aQuestion.isQuestionLocked());
		htmlContent.append(";");
		htmlContent.append("var colorMode = ");
		htmlContent.append(colorMode);
		htmlContent.append(";");
		htmlContent.append("var isTablet = ");
		htmlContent.append(isTablet);
		htmlContent.append(";");
		htmlContent.append("var qbankId = ");
		htmlContent.append(qbankId);
		htmlContent.append(";");
		// tbsJson is the first answer's text inserted as is, so that text must already be a valid
		// JavaScript literal.
		if (QuestionFormatType.TBS_GRID == aQuestion.getQuestionFormatType() || QuestionFormatType.TBS_DOCUMENT_REVIEW_SIMULATION == aQuestion.getQuestionFormatType()) {
			htmlContent.append("tbsJson = ");
			htmlContent.append(aQuestion.getAnswersList().get(0).getAnswerText());
			htmlContent.append(";");
		} else if (QuestionFormatType.TBS_RESEARCH == aQuestion.getQuestionFormatType()) {
			htmlContent.append("var json = ");
			htmlContent.append(getTbsResearchConfigJson());
			htmlContent.append(";");
			// Research questions replace correctAnswer with the first answer's text.
			htmlContent.append("correctAnswer ='");
			htmlContent.append(aQuestion.getAnswersList().get(0).getAnswerText());
			htmlContent.append("';");
		}
		// An ordered question with a saved answer starts with its order already set.
		if ((aQuestion.getQuestionFormatType() == QuestionFormatType.ORDERED) && !(CommonUtils.isNullOrEmpty(aQuestion.getUserAnswer()))) {
			htmlContent.append("var orderedDirtyFlag = true;");
		} else {
			htmlContent.append("var orderedDirtyFlag = false;");
		}
		htmlContent.append("var highlight = null;");
		// Passes the attempt-date flag so the page can report it back unchanged when nothing is
		// answered.
		htmlContent.append("var isUserAnswerChanged = ");
		htmlContent.append(aQuestion.isUpdateDateAttempted());
		htmlContent.append(";");
		htmlContent.append("</script>");

		strBuiler.setLength(0);

		// College prep variants all use the COLLEGEPREP description as their class.
		if (CommonUtils.isAsCollegePrep(topLevelProduct)) {
			strBuiler.append(TopLevelProduct.COLLEGEPREP.getToLevelProductDesc().toLowerCase());
		} else {
			strBuiler.append(topLevelProduct.getToLevelProductDesc().toLowerCase());
		}

		/*
		 * Show the explanation in review mode or once the question is
		 * submitted, otherwise hide the answer strip.
		 */
		if (isReviewMode ||
				(aQuestion.getSubmitted() == 1 && !hidExplanationForEvidenceBasedQuestion())) {
			strBuiler.append(" ");
			strBuiler.append("displayExplanation");
			// The CPA answer strip follows the same rule as the explanation and stays hidden in
			// search mode.
			displayAnswerStripForCPA(!isSearchMode);
		} else {
			displayAnswerStripForCPA(false);
		}

		htmlContent.append("<div id=\'mainContentDiv\' class=\'" + strBuiler.toString() + "\' style=\"overflow-x: hidden;margin:0\">");

		if (!isCollegeprepOrMcat) {
			// Inactive questions get a notice unless their status is EXPERIMENTAL_INACTIVE.
			if (aQuestion.getActive() == 0&& aQuestion.getActiveStatusId()!=QbankEnums.QuestionActiveStatus.EXPERIMENTAL_INACTIVE) {
				htmlContent.append("<div class=\"questionDeactivatedDiv textPadding\">");
				htmlContent.append("This question has been deactivated. Please do not rely on the content/concept discussed in this question as it might be outdated or inaccurate. ");
				htmlContent.append("Due to the volume of feedback, it is not possible for us to discuss the reason for deactivation in detail.");
				htmlContent.append("</div>");
			}

			if (!isTablet  && topLevelProduct != TopLevelProduct.CPA) {
				// The table warning on phones looks at the explanation only when it will be
				// visible; otherwise it checks the question text.
				if (aQuestion.getExplanation().toLowerCase().contains("<table")&&(isReviewMode||aQuestion.getSubmitted()==1)) {
					htmlContent.append("<div id=\'scrollZoomWarningMsg\' class=\"scrollZoomWarningMsg textPadding\">");
					htmlContent.append("The following question or explanation may contain a table that requires scrolling or zooming.");
					htmlContent.append("</div>");
				} else if (aQuestion.getQuestionText().toLowerCase().contains("<table")) {
					htmlContent.append("<div id=\'scrollZoomWarningMsg\' class=\"scrollZoomWarningMsg textPadding\">");
					htmlContent.append("The following question may contain a table that requires scrolling or zooming.");
					htmlContent.append("</div>");
				}
			}
		} else {
			// Passage-based products render the abstract first, with product and section specific
			// headings.
			if (anAbstract != null) {
				htmlContent.append("<div id=\"divForSpacing\" >");
				htmlContent.append("<div id=\"questionAbstract\">");
				if (CommonUtils.isAsCollegePrep(topLevelProduct)) {
					if (aQuestion.getSectionId() == Section.WRITING.getSectionId()) {
						htmlContent.append("<div id=\"disclaimer\"><p>The symbol"
								+ "<span class=\"SelectedBookMark\">1</span>"
								+ "indicates that question references this portion of the passage. "
								+ "The symbol [1] indicates the following sentence is referenced in a question.</p>"
								+ "</div>");
					} else if (aQuestion.getSectionId() == Section.ACT_ENGLISH.getSectionId()) {
						htmlContent.append("<div id=\"disclaimer\"><p>The symbol"
								+ "<span class=\"PassageRelevantNumber SelectedBookMark\">1</span>"
								+ "indicates that question references this portion of the passage. "
								+ "The symbol [1] indicates the following sentence is referenced in a question.</p>"
								+ "</div>");
					}
				}
				if (!isSearchMode && aQuestion.getQuestionExtraInfo() != null) {
					if (CommonUtils.isAsCollegePrep(topLevelProduct)) {
						htmlContent.append("<div id=\"abstractQuestionCount\"><b>");
						htmlContent.append("Questions ");
						htmlContent.append(aQuestion.getQuestionExtraInfo().getStartSequenceId());
						htmlContent.append("-");
						// For example, start 5 with 4 questions reads "Questions 5-8".
						htmlContent.append(aQuestion.getQuestionExtraInfo().getStartSequenceId()+
								aQuestion.getQuestionExtraInfo().getQuestionSetCount()-1);
						htmlContent.append(" are based on the following passage.");
						htmlContent.append("</b></div>");
					} else if (topLevelProduct == TopLevelProduct.MCAT) {
						htmlContent.append("<div id=\"passageNumberDiv\"><p>");
						htmlContent.append("Passage ");
						// MCAT adds the passage number before the question range.
						htmlContent.append(aQuestion.getQuestionExtraInfo().getPassageSequenceCount());
						htmlContent.append(" (Questions ");
						htmlContent.append(aQuestion.getQuestionExtraInfo().getStartSequenceId());
						htmlContent.append("-");
						htmlContent.append(aQuestion.getQuestionExtraInfo().getStartSequenceId()+
								aQuestion.getQuestionExtraInfo().getQuestionSetCount()-1);
						htmlContent.append(")");
						htmlContent.append("</p></div>");
					}
				}
				// Reading sections show the source line then the header; writing sections show the
				// header then the title.
				if (CommonUtils.isAsCollegePrep(topLevelProduct)) {
					if (aQuestion.getSectionId() == Section.READING.getSectionId() || aQuestion.getSectionId() == Section.ACT_READING.getSectionId()) {
						if (!CommonUtils.isNullOrEmpty(anAbstract.getAbstractAdoptedFrom())) {
							htmlContent.append("<div id=\"abstractAdoptedFrom\"><p>");
							htmlContent.append(anAbstract.getAbstractAdoptedFrom());
							htmlContent.append("</p></div>");
						}
						if (!CommonUtils.isNullOrEmpty(anAbstract.getAbstractHeader())) {
							htmlContent.append(anAbstract.getAbstractHeader());
						}
					} else if (aQuestion.getSectionId() == Section.WRITING.getSectionId() || aQuestion.getSectionId() == Section.ACT_ENGLISH.getSectionId()) {
						if (!CommonUtils.isNullOrEmpty(anAbstract.getAbstractHeader())) {
							htmlContent.append(anAbstract.getAbstractHeader());
						}
						if (!CommonUtils.isNullOrEmpty(anAbstract.getTitle())) {
							htmlContent.append("<div id=\"abstractTitle\"><p>");
							htmlContent.append(anAbstract.getTitle());
							htmlContent.append("</p></div>");
						}
					}
				}
				htmlContent.append("<div id=\"abstractContent\"  >");
				htmlContent.append("<div id=\"currentAbstract\" class=\"currentAbstract\">");
				htmlContent.append(anAbstract.getText());
				htmlContent.append("</div>");
				htmlContent.append("</div>");
				htmlContent.append("<div class=\"clearfix\"></div>");
				if (CommonUtils.isAsCollegePrep(topLevelProduct) && !CommonUtils.isNullOrEmpty(anAbstract.getSource())) {
					htmlContent.append("<div class=\"sourceContent\" >");
					htmlContent.append(anAbstract.getSource());
					htmlContent.append("</div>");
				} else if (topLevelProduct == TopLevelProduct.MCAT && !CommonUtils.isNullOrEmpty(anAbstract.getAbstractAdoptedFrom())) {
					htmlContent.append("<div class=\"abstractAdaptedFrom\"><p>");
					htmlContent.append(anAbstract.getAbstractAdoptedFrom());
					htmlContent.append("</p></div>");
				}
				htmlContent.append("</div>");
				htmlContent.append("</div>");
				// A pull-over tab follows the passage.
				buildPullOverTab(htmlContent);
			}else if(topLevelProduct == TopLevelProduct.MCAT) {
				htmlContent.append("<div id=\"noAbstractDiv\" class='textPadding' >");
				htmlContent.append(aQuestion.getQuestionHeader());
				htmlContent.append("</div>");
			}
		}

		/*
		 * Question text and answer options.
		 */
		htmlContent.append("<div id=\"questionAnswerDiv\" class='textPadding' >");
		// MCAT tablets label the question with its one-based position.
		if (topLevelProduct == TopLevelProduct.MCAT && isTablet) {
			htmlContent.append("<div class='questionIndexHeader'>Question " + (questionIndex + 1) + "</div>");
		}
		buildNoCalcText(htmlContent);

		/* Hint box content and it is hidden unless the hint button
		 * was clicked
		 */
		if (!CommonUtils.isNullOrEmpty(aQuestion.getHint())) {
			// Rendered hidden unless the hint button is already on, so a rebuilt page keeps its
			// hint state.
			htmlContent.append("<div id=\"hintBox\" ");
			if (!isHintButtonClicked) {
				htmlContent.append("style=\"display:none\">");
			} else {
				htmlContent.append("style=\"display:block\">");
			}
			htmlContent.append(aQuestion.getHint());
			htmlContent.append("</div>");
		}
		if (!CommonUtils.isNullOrEmpty(aQuestion.getMobileExcerpt())) {
			htmlContent.append("<div id=\"mobileExcert\" class=\"bs-callout bs-callout-info\"");
			htmlContent.append(">");
			htmlContent.append(aQuestion.getMobileExcerpt());
			htmlContent.append("</div>");
		}
		// Fill-in-the-blank text carries a #TEXTBOX1# placeholder. NCLEX replaces it with an input
		// field, and other products with the answertable.html contents.
		if (aQuestion.getQuestionFormatType() != QuestionFormatType.FILL_IN_THE_BLANK && aQuestion.getQuestionFormatType() != QuestionFormatType.FILL_IN_THE_BLANK_RANGE) {
			htmlContent.append("<div id=\"questionText\" class=\"textPadding\">");
			buildExhibit(aQuestion.getExhibitList(), htmlContent);
			htmlContent.append(aQuestion.getQuestionText());
			htmlContent.append("</div>");
		} else if (topLevelProduct == TopLevelProduct.NCLEX) {
			StringBuilder fillInBlankStrBuiler = new StringBuilder();
			fillInBlankStrBuiler.append("<span id=\'fillInBlankTxtBoxSpn\'>Answer&nbsp;&nbsp;&nbsp;:&nbsp;<input id=\'fillInTheBlankTxt\' maxlength=\'");
			// The input allows the first answer's length plus 2, so an answer "12.5" allows 6
			// characters.
			fillInBlankStrBuiler.append(aQuestion.getAnswersList().get(0).getAnswerText().length() + 2);
			fillInBlankStrBuiler.append("\'");
			if (!CommonUtils.isNullOrEmpty(aQuestion.getUserAnswer())) {
				// Remove the separator from the user answer while the question
				// is still being answered
				if (!isReviewMode && aQuestion.getSubmitted() != 1 && aQuestion.getUserAnswer().contains(",")) {
					aQuestion.setUserAnswer(aQuestion.getUserAnswer().replace(",", ""));
				}
				fillInBlankStrBuiler.append(" value=\"");
				// The saved answer is HTML-encoded because it goes into an attribute value.
				fillInBlankStrBuiler.append(TextUtils.htmlEncode(aQuestion.getUserAnswer()));
				fillInBlankStrBuiler.append("\" ");
			}
			fillInBlankStrBuiler.append("type=\'text\' class=\"fillIntheBlankTxtBox\" autocomplete=\'off\' spellcheck=\'off\' autocorrect=\'off\' onkeyup=\'validateNumericValue(this)\'>");
			fillInBlankStrBuiler.append("</input></span>");

			htmlContent.append("<div id=\"questionText\">");
			htmlContent.append(aQuestion.getQuestionText().replace("#TEXTBOX1#", fillInBlankStrBuiler.toString()));
			htmlContent.append("</div>");
		} else {
			if (CommonUtils.isNullOrEmpty(answerTable)) {
				answerTable = readAnswerTable();
			}
			htmlContent.append("<div id=\"questionText\">");
			htmlContent.append(aQuestion.getQuestionText().replace("#TEXTBOX1#", answerTable));
			htmlContent.append("</div>");
		}

		// Button to show the abstract
		if (!isCollegeprepOrMcat && aQuestion.getAbstractId() != 0) {
			// Buttons for the abstract, drug ad, media and hotspot call page functions that reach
			// the interface methods.
			htmlContent.append("<div id=\"abstractBtnDiv\" class=\"mediaButtons\">");
			htmlContent.append("<center><input id=\"abstractBtn\" type=\"button\" value=\"Show Abstract\" class=\"submitBtnStyle\" onclick=\"abstractBtnOnClick(this);\" /></center>");
			htmlContent.append("</div>");
		}

		// Button to show the drug ad
		if (aQuestion.getQuestionType() == QuestionType.AD || (aQuestion.getMedia() != null && aQuestion.getMedia().getMediaType() == MediaType.DRUG_AD)) {
			htmlContent.append("<div id=\"drugAdBtnDiv\" class=\"mediaButtons\">");
			htmlContent.append("<center><input id=\"drugBtn\" type=\"button\" value=\"Show Drug Ad\" class=\"submitBtnStyle\" onclick=\"mediaOnClick(this);\" /></center>");
			htmlContent.append("</div>");
		}

		// Displaying the media button
		if (aQuestion.getQuestionType() == QuestionType.MEDIA ||
				(aQuestion.getMedia() != null && (aQuestion.getMedia().getMediaType() == MediaType.AUDIO ||
						aQuestion.getMedia().getMediaType() == MediaType.VIDEO))) {
			htmlContent.append("<div id=\"mediaBtnDiv\" class=\"mediaButtons\">");
			htmlContent.append("<center><input id=\"mediaBtn\" type=\"button\" value=\"Show Media\" class=\"submitBtnStyle\" onclick=\"mediaOnClick(this);\" /></center>");
			htmlContent.append("</div>");
		}

		// Button to show the hotspot image
		if (aQuestion.getQuestionFormatType() == QuestionFormatType.HOTSPOT_SINGLE ||
				aQuestion.getQuestionFormatType() == QuestionFormatType.HOTSPOT_ALL) {
			htmlContent.append("<div id=\"hotspotBtnDiv\" class=\"hotspotSingle\">");
			htmlContent.append("<center>Please use the button shown below to view the image and make your selection(s)" +
					"<br><input id=\"hotspotBtn\" type=\"button\" value=\"Show Hotspot Image\" class=\"submitBtnStyle\" onclick=\"hotspotBtnOnClick(this);\" /></center>");
			htmlContent.append("</div>");
		}

		/*
		 * If answer format type is single or multiple choice questions loads
		 * the answers options
		 */
		if (aQuestion.getQuestionFormatType() == QuestionFormatType.SINGLE || aQuestion.getQuestionFormatType() == QuestionFormatType.MULTIPLE) {

			// userAnswer is a comma-separated list of one-based option positions; "1,3" pre-checks
			// the first and third options.
			List<String> answerList = null;
			if (!CommonUtils.isNullOrEmpty(aQuestion.getUserAnswer())) {
				answerList = Arrays.asList(aQuestion.getUserAnswer().split(","));
			}

			// MCAT uses its own div-based answer layout.
			if (topLevelProduct == TopLevelProduct.MCAT) {
				getAnswerChoicesHtmlForMCAT(htmlContent, answerList, 1);
			} else {
				htmlContent.append("<table cellpadding=\"4\" ");
				htmlContent.append(" id=\"answerChoicesTableNonMCAT\"");
				htmlContent.append("class=\"answerChoices");
				if(CommonUtils.isAsCollegePrep(topLevelProduct)){
					htmlContent.append(" ");
					htmlContent.append(" answerChoicesStrikeout");
				}
				htmlContent.append("\" >");

				if (!CommonUtils.isNullOrEmpty(aQuestion.getAnswerHeader())) {
					htmlContent.append("<tr>");
					htmlContent.append("<td valign=\"top\" width=\"16px\" height=\"16px\">");
					htmlContent.append("</td>");
					if (!CommonUtils.isAsCollegePrep(topLevelProduct)) {
						htmlContent.append("<td valign=\"top\">");
						htmlContent.append("</td>");
					}
					htmlContent.append("<td valign=\"top\">");
					htmlContent.append("</td>");
					htmlContent.append("<td valign=\"top\"><span>");
					htmlContent.append(aQuestion.getAnswerHeader());
					htmlContent.append("</span>");
					htmlContent.append("</td>");
					htmlContent.append("</tr>");
				}
				// Running one-based option position, used both for pre-checking and for the label.
				int ansOptionsCount = 1;
				for (Answer answer : aQuestion.getAnswersList()) {
					if (!CommonUtils.isAsCollegePrep(topLevelProduct)) {
						String align = "top";
						htmlContent.append("<tr>");
						// Single answers use radio inputs and multiple answers checkboxes, both
						// with value set to the answer id.
						if (aQuestion.getQuestionFormatType() == QuestionFormatType.SINGLE) {
							htmlContent.append("<td valign=\'" + align + "\'><div class=\"answerSelectionDiv\">");
							appendCorrectWrongTag(htmlContent, answer.getAnswerId(), false);
							htmlContent.append("</div>");
							htmlContent.append("</td>");

							htmlContent.append("<td valign=\'" + align + "\' >"
									+ "<input onclick=\"javascript:answerRadioOnclick(this);\" type=\"radio\" ");
							if (answerList != null && answerList.contains("" + ansOptionsCount)) {
								htmlContent.append("checked");
							}
							htmlContent.append(" id=\"answerElement");
							htmlContent.append(answer.getAnswerId());
							htmlContent.append("\"");
							htmlContent.append(" class=\"singleAnswerGroup\" name=\"answerGroup\" style=\"margin:0px\" " + "value=\"");
							htmlContent.append(answer.getAnswerId());
							htmlContent.append("\"/>");
							htmlContent.append("</td>");
						} else if (aQuestion.getQuestionFormatType() == QuestionFormatType.MULTIPLE) {
							htmlContent.append("<td valign=\'" + align + "\' >");
							htmlContent.append("<div class=\"answerSelectionDiv\">");
							appendCorrectWrongTag(htmlContent, answer.getAnswerId(), true);
							htmlContent.append("</div>");
							htmlContent.append("</td>");
							htmlContent.append("<td valign=\'" + align + "\'>" + "<input type=\"checkbox\" onclick=\"answerCheckboxOnclick(this);\" "
									+ "class=\"multipleAnswers\" name=\"answerGroup\" ");
							if (answerList != null && answerList.contains("" + ansOptionsCount)) {
								htmlContent.append("checked");
							}
							htmlContent.append(" id=\"answerElement");
							htmlContent.append(answer.getAnswerId());
							htmlContent.append("\"");
							htmlContent.append(" value=\"");
							htmlContent.append(answer.getAnswerId());
							htmlContent.append("\"/>");
							htmlContent.append("</td>");
						}
						htmlContent.append("<td valign=\'" + align + "\'>"
								+ "<span class='answerChoiceNumber' id=\"answerChoiceNumber");
						htmlContent.append(answer.getAnswerId());
						htmlContent.append("\">");
						// NCLEX labels options 1, 2, 3; others use letters from the position plus
						// 64, so 1 becomes 'A'.
						if (topLevelProduct == TopLevelProduct.NCLEX) {
							htmlContent.append(ansOptionsCount);
						} else {
							htmlContent.append((char) (ansOptionsCount + 64));
						}
						htmlContent.append(".</span>" + "</td>");
						htmlContent.append("<td valign=\'" + align + "\'>");
						htmlContent.append("<span id=\"answerhighlight");
						htmlContent.append(answer.getAnswerId());
						htmlContent.append("\"");
						// Outside search mode, tapping answer text either selects the answer, when
						// the resource flag allows it and not in review, or toggles strike-out.
						if (!isSearchMode) {
							if (getResources().getBoolean(R.bool.allow_answer_select_on_answer_text)) {
								if (!isReviewMode) {
									htmlContent.append(" onclick=\"clickOnAnswerText(this,");
									htmlContent.append(answer.getAnswerId());
									htmlContent.append(", ");
									htmlContent.append(aQuestion.getQuestionFormatType() == QuestionFormatType.MULTIPLE);
									htmlContent.append(");\"");
								}
							} else {
								htmlContent.append(" onclick=\"callStrikeOutMethod(this,");
								htmlContent.append(answer.getAnswerId());
								htmlContent.append(");\"");
							}
						}
						htmlContent.append(">");
						htmlContent.append(answer.getAnswerText());
						htmlContent.append("</span>");
						htmlContent.append("<span  id=\"answerPer");
						htmlContent.append(answer.getAnswerId());
						htmlContent.append("\" class=\"answerPerCentage\">");
						// The percentage of people choosing the option is shown except for
						// multiple and ordered formats.
						if (aQuestion.getQuestionFormatType() != QuestionFormatType.MULTIPLE && aQuestion.getQuestionFormatType() != QuestionFormatType.ORDERED) {
							htmlContent.append("&nbsp;[");
							htmlContent.append(CommonUtils.getPercent(aQuestion.getPeopleTaken(), answer.getCorrectTaken()));
							htmlContent.append("%]");
						}
						htmlContent.append("</span>");
						htmlContent.append("</td>");
						htmlContent.append("</tr>");
					} else {
						// College prep rows pair a strike image, dark or light by mode, with a
						// clickable letter.
						String imageName = null;
						if (colorMode == ColorMode.WHITE.getColorModeId() || colorMode == ColorMode.SEPIA.getColorModeId()) {
							imageName = "strike_image.png";
						} else {
							imageName = "strike_image_dark.png";
						}
						String verticalalign = "top";
						htmlContent.append("<tr style=\"line-height:1.6em;\">");
						htmlContent.append("<td valign=\'" + verticalalign + "\'>");
						htmlContent.append("<div class=\"answerSelectionDiv\">");
						appendCorrectWrongTag(htmlContent, answer.getAnswerId(), false);
						htmlContent.append("<span id='answerStrike");
						htmlContent.append(answer.getAnswerId());
						htmlContent.append("' class=\"strikeImg\" onclick=\"callStrikeOutMethod(this,");
						htmlContent.append(answer.getAnswerId());
						htmlContent.append(")\";><img id=\"strikeOutImgSrc");
						htmlContent.append(answer.getAnswerId());
						htmlContent.append("\" src=" + imageName + "></span>");
						htmlContent.append("</div>");
						htmlContent.append("</td>");
						htmlContent.append("<td valign=\'" + verticalalign + "\' >");
						htmlContent.append("<div id=\"answerInput");
						htmlContent.append(answer.getAnswerId());
						htmlContent.append("\"");
						if (answerList != null && answerList.contains("" + ansOptionsCount)) {
							htmlContent.append(" class=\"answer-letter answer-letterSelected\"");
						} else {
							htmlContent.append(" class=\"answer-letter\"");
						}
						// Letters are clickable only while the answer can still change.
						if (!isReviewMode && (aQuestion.getSubmitted() == 0 || hidExplanationForEvidenceBasedQuestion())) {
							htmlContent.append(" onclick=\"javascript:setSelectedChoice(" + answer.getAnswerId() + ");\" ");
						}
						htmlContent.append("  value=\"");
						htmlContent.append(answer.getAnswerId());
						htmlContent.append("\" >");
						htmlContent.append("<span id=\"answerChoiceNumber");
						htmlContent.append(answer.getAnswerId());
						htmlContent.append("\" name=\"answerGroup\" value=\"");
						htmlContent.append(answer.getAnswerId());
						htmlContent.append("\">");
						htmlContent.append((char) (ansOptionsCount + 64));
						htmlContent.append("</span>" + "</div>" + "</td>");
						htmlContent.append("<td valign='middle' style=\"padding-left:10px;\">");
						htmlContent.append("<span id = \"answerhighlight");
						htmlContent.append(answer.getAnswerId());
						htmlContent.append("\" valign=\"middle\">");
						htmlContent.append(answer.getAnswerText());
						htmlContent.append("<span id=\"answerPer");
						htmlContent.append(answer.getAnswerId());
						htmlContent.append("\" class=\"answerPerCentage\">");
						htmlContent.append("&nbsp;[");
						htmlContent.append(CommonUtils.getPercent(aQuestion.getPeopleTaken(), answer.getCorrectTaken()));
						htmlContent.append("%]</span>");
						htmlContent.append("</span>");
						htmlContent.append("</td>");
						htmlContent.append("</tr>");
					}
					ansOptionsCount++;
				}
				htmlContent.append("</table>");
			}
		} else if (aQuestion.getQuestionFormatType() == QuestionFormatType.ORDERED) {
			// The user's order comes from userAnswer as one-based answer numbers. An answer string
			// containing the character 0 is treated as unset and the default order is shown.
			List<Answer> answerList = aQuestion.getAnswersList();
			htmlContent.append("<table border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=\"orderedQuestTable\">");
			htmlContent.append("<tr>");
			htmlContent.append("<td>");
			if (!isSearchMode) {
				htmlContent.append("<div id=\"userResponseHeadingDiv\" class=\"orderedResponseHeadingDiv\">Your Response</div>");
				htmlContent.append("<div class=\"OrderedContainer\" id=\"orderedAnswerDiv\" >");
				if (!CommonUtils.isNullOrEmpty(aQuestion.getUserAnswer()) && !(aQuestion.getUserAnswer().contains("0"))) {
					List<String> orderedUserAnswerList = Arrays.asList(aQuestion.getUserAnswer().split(","));
					if (orderedUserAnswerList != null) {
						for (String answerID : orderedUserAnswerList) {
							htmlContent.append("<div class=\"UnSelectedItem\" id=\"Item_");
							htmlContent.append(answerID);
							htmlContent.append("\" onclick=\"selectOrderedItem(this);\">");
							htmlContent.append("<table cellspacing=\"0\" cellpadding=\"0\" border=\"0\">");
							htmlContent.append("<tr>");
							htmlContent.append("<td class='orderedResponseArrow'>");
							htmlContent.append("<span class=\"fa fa-bars\" aria-hidden=\"true\"></span>");
							htmlContent.append("</td>");
							htmlContent.append("<td>");
							htmlContent.append(answerID);
							htmlContent.append(".&nbsp;&nbsp;");
							htmlContent.append("</td>");
							htmlContent.append("<td>");
							// Answer numbers index answerList minus 1, so "3" shows the third
							// answer's text.
							htmlContent.append(answerList.get(Integer.parseInt(answerID) - 1).getAnswerText());
							htmlContent.append("</td>");
							htmlContent.append("</tr>");
							htmlContent.append("</table>");
							htmlContent.append("</div>");
						}
						// Answers missing from a partial order are appended after the ordered
						// ones.
						if (orderedUserAnswerList.size() != answerList.size()) {
							for (Answer answer : answerList) {
								if (!orderedUserAnswerList.contains("" + answer.getAnswerId())) {
									htmlContent.append("<div class=\"UnSelectedItem\" id=\"Item_");
									htmlContent.append(answer.getAnswerId());
									htmlContent.append("\" onclick=\"selectOrderedItem(this);\">");
									htmlContent.append("<table cellspacing=\"0\" cellpadding=\"0\" border=\"0\">");
									htmlContent.append("<tr>");
									htmlContent.append("<td class='orderedResponseArrow'>");
									htmlContent.append("<span class=\"fa fa-bars\" aria-hidden=\"true\"></span>");
									htmlContent.append("</td>");
									htmlContent.append("<td>");
									htmlContent.append(answer.getAnswerId());
									htmlContent.append(".&nbsp;&nbsp;");
									htmlContent.append("</td>");
									htmlContent.append("<td>");
									htmlContent.append(answer.getAnswerText());
									htmlContent.append("</td>");
									htmlContent.append("</tr>");
									htmlContent.append("</table>");
									htmlContent.append("</div>");
								}
							}
						}
					}
				} else {
					for (Answer answer : answerList) {
						htmlContent.append("<div class=\"UnSelectedItem\" id=\"Item_");
						htmlContent.append(answer.getAnswerId());
						htmlContent.append("\" onclick=\"selectOrderedItem(this);\">");
						htmlContent.append("<table cellspacing=\"0\" cellpadding=\"0\" border=\"0\">");
						htmlContent.append("<tr>");
						htmlContent.append("<td class='orderedResponseArrow'>");
						htmlContent.append("<span class=\"fa fa-bars\" aria-hidden=\"true\"></span>");
						htmlContent.append("</td>");
						htmlContent.append("<td>");
						htmlContent.append(answer.getAnswerId());
						htmlContent.append(".&nbsp;&nbsp;");
						htmlContent.append("</td>");
						htmlContent.append("<td>");
						htmlContent.append(answer.getAnswerText());
						htmlContent.append("</td>");
						htmlContent.append("</tr>");
						htmlContent.append("</table>");
						htmlContent.append("</div>");
					}
				}
				htmlContent.append("</div>");
				htmlContent.append("</td>");
				htmlContent.append("<td id=\"upDownNavButtons\" >");
				htmlContent.append("<div>");
				htmlContent.append("<img src=\"ol_up_blue.png\" class=\"updownButtons\" onclick=\"moveItemUp();\"/><br/><br/>");
				htmlContent.append("<img src=\"ol_down_blue.png\" class=\"updownButtons\" onclick=\"moveItemDown();\"/>");
				htmlContent.append("</div>");
				htmlContent.append("</td>");
			}
			// The row break puts the correct response below the user's response. It is skipped
			// only on a tablet in landscape, in which case both stay in one row.
			if (!isTablet || screenOrientation != Configuration.ORIENTATION_LANDSCAPE) {
				htmlContent.append("</tr>");
				htmlContent.append("<tr>");
			}
			// The correct order is listed from getCorrectAnswer with the same one-based numbering.
			htmlContent.append("<td colspan=\"2\">");
			htmlContent.append("<div id=\"correctResponseDiv\">");
			String[] correctAnswerArray = null;
			if (!CommonUtils.isNullOrEmpty(aQuestion.getCorrectAnswer())) {
				correctAnswerArray = aQuestion.getCorrectAnswer().split(",");
			}
			if (correctAnswerArray != null) {
				htmlContent.append("<div id=\"correctResponseHeadingDiv\" class=\"orderedResponseHeadingDiv\" >Correct Response</div>");
				htmlContent.append("<div class=\"OrderedContainer\">");
				for (String ansID : correctAnswerArray) {
					htmlContent.append("<div class=\"UnSelectedItem\" id=\"CAItem_");
					htmlContent.append(ansID);
					htmlContent.append("\">");
					htmlContent.append("<table cellspacing=\"0\" cellpadding=\"0\" border=\"0\">");
					htmlContent.append("<tr>");
					htmlContent.append("<td>");
					htmlContent.append(ansID);
					htmlContent.append(".&nbsp;&nbsp;");
					htmlContent.append("</td>");
					htmlContent.append("<td>");
					htmlContent.append(answerList.get(Integer.parseInt(ansID) - 1).getAnswerText());
					htmlContent.append("</td>");
					htmlContent.append("</tr>");
					htmlContent.append("</table>");
					htmlContent.append("</div>");
				}
				htmlContent.append("</div>");
			}
			htmlContent.append("</div>");
			htmlContent.append("</td>");
			htmlContent.append("</tr>");
			htmlContent.append("</table>");
		}

		// addition of the submit button for all the question type
		buildSubmitButton(htmlContent);

		// Shown only while the explanation is held back for dependent questions, and visible once
		// this question is submitted.
		if(hidExplanationForEvidenceBasedQuestion()) {
			htmlContent.append("<div id=\"evidenceBasedQuestionMsg\" class=\"evidenceBaseQuestion\"");
			if(aQuestion.getSubmitted() == 1) {
				htmlContent.append(" style=\'display: block\'");
			} else {
				htmlContent.append(" style=\'display: none;\'");
			}
			htmlContent.append(">");
			if(qbankId == QBANK_ID.NCLEX_MED_MATH.getQbankId())
			{
				// Med math says how many later questions remain: set count minus set position, so
				// 5 - 2 gives "the next 3 questions".
				int questionsNumberToAnswer = aQuestion.getQuestionSetCount() - aQuestion.getQuestionSet();
				if (questionsNumberToAnswer > 1) {
					htmlContent.append("<b>Please answer the next ");
				    htmlContent.append(questionsNumberToAnswer);
				    htmlContent.append(" questions to see the explanation and answer for this question.</b>");
				} else {
					htmlContent.append("<b>Please answer the next question to see the explanation and answer for this question.</b>");
				}
			} else {
				htmlContent.append("<b>Please answer the next question to see the explanation and answer for this question.</b>");
			}
			htmlContent.append("</div>");
		}

		// proceed to next item button outside review mode
		if (topLevelProduct == TopLevelProduct.USMLE && (!isReviewMode) && (testMode == TestMode.TIMED || testMode == TestMode.UNTIMED)) {
			htmlContent.append("<div id=\"proceedToNextBtnDiv\" class=\"proceedToNextDiv\">");
			htmlContent.append("<input id=\"proceedToNextBtn\" type=\"button\" value=\"Proceed to Next Item\" class=\"proceedToNextBtnStyle\" onclick=\"proceedToNextItemOnClick(this);\" />");
			htmlContent.append("</div>");
		}

		// addition of the answer buttons on the strip for all the question type
		buildAnswerStrip(htmlContent);

		/*
		 * Explanation tabs followed by the main and the alternate
		 * explanation; the tabs switch between the two.
		 */
		if (isReviewMode || generatedTest.getTestMode() == TestMode.TUTOR || generatedTest.getTestMode() == TestMode.TIMEDTUTOR) {
			// TBS questions get the pull-over tab above the explanation.
			if (QuestionType.TABLE_BASED_SCENARIOS == aQuestion.getQuestionType()) {
				buildPullOverTab(htmlContent);
			}
			htmlContent.append("<div id=\"explanationParentDiv\">");

			// Showing written communication div to the user
			if (QuestionFormatType.TBS_WRITTEN_COMMUNICATION == aQuestion.getQuestionFormatType() && !isSearchMode) {
				buildWCReview(htmlContent);
			}

			// The tab bar gets an Alternate Method tab only when alternate text exists.
			htmlContent.append("<div class=\"nav-tabs\" >");
			htmlContent.append("<div id=\"mainExplanationDiv\" value=\"firstExp\" " + "class=\"tab-active\" " + "onclick=\"showAlternateExplanation(this);\">");
			htmlContent.append("<div id=\"firstExplanationLink\">Explanation</div>");
			htmlContent.append("</div>");

			if (!CommonUtils.isNullOrEmpty(aQuestion.getAdditionalText())) {
				htmlContent.append("<div id=\"alternateDiv\" " + " value=\"altExp\" " + "class=\"tab-inactive\" " + "onclick=\"showAlternateExplanation(this);\">");
				htmlContent.append("<div id=\"alternateExplanationLink\">Alternate " + "Method");
				htmlContent.append("</div>");
				htmlContent.append("</div>");
			}
			htmlContent.append("<div class='dummyBorderDiv'></div>");
			htmlContent.append("</div>");

			htmlContent.append("<div id=\"explanationDiv\">");
			htmlContent.append("<div class=\"explanation\" id=\"explanation\">");
			htmlContent.append("<div class=\"tab-content-box\">");

			if (!CommonUtils.isNullOrEmpty(aQuestion.getPassageExcerpt())) {
				htmlContent.append("<div id=\"explanationCallOut\" class=\" bs-callout bs-callout-info\">");
				htmlContent.append(aQuestion.getPassageExcerpt());
				htmlContent.append("</div>");
			}

			// Main explanation followed by alternate explanation
			htmlContent.append("<div id=\"firstExplanation\">");
			if (!CommonUtils.isAsCollegePrep(topLevelProduct)) {
				// A hidden header with a product label, plus the user id for USMLE and BOARDS,
				// sits above the explanation.
				htmlContent.append("<div id='oldExplanationHeader' style='visibility: hidden; height: 0px; font-size: 12pt;'>");
				if (topLevelProduct == TopLevelProduct.USMLE || topLevelProduct == TopLevelProduct.BOARDS) {
					htmlContent.append("<div><b>EXPLANATION:</b></div>");
					htmlContent.append("<div><b>User Id: ");
					htmlContent.append(qbankApplication.getUserInfo().getUserId());
					htmlContent.append("</b></div>");
				} else if (TopLevelProduct.MCAT == topLevelProduct) {
					htmlContent.append("<div><b>Explanation</b></div>");
				} else if (topLevelProduct == TopLevelProduct.NCLEX) {
					htmlContent.append("<div><b>EXPLANATION");
					htmlContent.append("<span>: </span>");
					htmlContent.append("</b></div>");
				}
				htmlContent.append("</div>");
			}
			htmlContent.append(aQuestion.getExplanation());
			htmlContent.append("</div>");

			if (!CommonUtils.isNullOrEmpty(aQuestion.getAdditionalText())) {
				htmlContent.append("<div id=\"alternateExplanation\" style=\"display:none\">");
				htmlContent.append(aQuestion.getAdditionalText());
				htmlContent.append("</div>");
			}

			htmlContent.append("</div>");
			htmlContent.append("</div>");
			htmlContent.append("</div>");

			// References and standards are appended after the explanation.
			addReferences(htmlContent);
			if (!CommonUtils.isNullOrEmpty(aQuestion.getStandards())) {
				addStandardsTable(htmlContent);
			}
			htmlContent.append("<div id='copyrightSymbol' align=\"center\" width=\"100%\" >&#169; UWorld</div>");
			htmlContent.append("</div>");
		}

		// Saved highlights of the abstract and of the question are joined with '*'. They are
		// handed to Highlight or LegacyHighlights inside MathJax's queue when that flag is on, so
		// they apply after the math is typeset.
		htmlContent.append("<script>");

		if (!isSearchMode) {
			StringBuilder highlights = new StringBuilder();
			if (anAbstract != null && !CommonUtils.isNullOrEmpty(anAbstract.getHighlight())) {
				highlights.append(anAbstract.getHighlight());
			}
			if (!CommonUtils.isNullOrEmpty(aQuestion.getHighlights())) {
				if(highlights.length()>0){
					highlights.append("*");
				}
				highlights.append(aQuestion.getHighlights());
			}	

			htmlContent.append("try { ");
			if (getResources().getBoolean(R.bool.includeMathJaxQueueHub)) {
				htmlContent.append("MathJax.Hub.Queue(function () {");
				if (getResources().getBoolean(R.bool.useNewHighlight)) {
					htmlContent.append("highlight = new Highlight('");
					htmlContent.append(highlights.toString());
					htmlContent.append("');");
				} else {
					htmlContent.append("highlight = new LegacyHighlights('");
					htmlContent.append(highlights.toString());
					htmlContent.append("');");
				}
				htmlContent.append("});");
			} else {
				htmlContent.append("highlight = new LegacyHighlights('");
				htmlContent.append(highlights.toString());
				htmlContent.append("');");
			}
			// A failure in the highlight script is only logged to the console, so the rest of the
			// page still works.
			htmlContent.append("}catch(err){ console.log(err)}");
		}
		htmlContent.append("</script>");

		htmlContent.append("</div>");
		htmlContent.append("</div>");
		htmlContent.append("</div>" + "</body>" + "</html>");
		return htmlContent.toString();

	}

	/**
	 * Escapes a value for a single-quoted JavaScript string inside an HTML script block. Backslash
	 * and quotes get backslashes, CR and LF become \r and \n, and <, > and & become unicode
	 * escapes, so a closing script tag in the value cannot end the block. For example, It's
	 * becomes It\'s. null returns null, which StringBuilder appends as the text null.
	 */
	private static String escapeJsString(String value) {
		if (value == null) {
			return null;
		}
		StringBuilder escaped = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
				case '\\': escaped.append("\\\\"); break;
				case '\'': escaped.append("\\'"); break;
				case '"': escaped.append("\\\""); break;
				case '\n': escaped.append("\\n"); break;
				case '\r': escaped.append("\\r"); break;
				case '<': escaped.append("\\u003c"); break;
				case '>': escaped.append("\\u003e"); break;
				case '&': escaped.append("\\u0026"); break;
				// U+2028 and U+2029 end lines inside older JavaScript string literals, so they are
				// escaped too.
				case '\u2028': escaped.append("\\u2028"); break;
				case '\u2029': escaped.append("\\u2029"); break;
				default: escaped.append(c);
			}
		}
		return escaped.toString();
	}


    /**
     * Builds a collapsed exhibit list; each item calls showTbsExhibitOnClick with the exhibit's
     * sequence id.
     */
    private void buildExhibit(List<Media> exhibits, StringBuilder htmlBuilder) {
        if (!CommonUtils.isNullOrEmpty(exhibits)) {
            htmlBuilder.append("<div class=\"exhibit-container\">");
            htmlBuilder.append("<div class=\"exhibit-header\" onclick=\"toggleExhibitLinks();\">");
            htmlBuilder.append("<div> EXHIBITS </div>");
            htmlBuilder.append("<i class=\"far fa-plus\" ></i>");
            htmlBuilder.append("</div>");
            htmlBuilder.append("<div class=\"exhibit-body\" style=\"display:none\">");
            for (Media exhibit : exhibits) {
                htmlBuilder.append("<div class=\"exhibit-item\"  onclick=\"showTbsExhibitOnClick(" + exhibit.getSequenceId() + ");\">");
                htmlBuilder.append("<span class=\"exhibit-item-img\">");
                htmlBuilder.append("</span>");
                htmlBuilder.append("<span class=\"exhibit-item-title\">");
                htmlBuilder.append(exhibit.getTitle());
                htmlBuilder.append("</span>");
                htmlBuilder.append("</div>");
            }
            htmlBuilder.append("</div>");
            htmlBuilder.append("</div>");
        }
    }

    /**
     * Math without a calculator and PART_A read "is not permitted"; PART_B reads "is permitted"
     * with a calculator icon.
     */
    private void buildNoCalcText(StringBuilder htmlBuilder) {
        if ((!question.isAllowCalculator() && question.getSectionId() == QbankEnums.Section.MATH.getSectionId())
                || question.getSectionId() == QbankEnums.Section.PART_A.getSectionId()
                || question.getSectionId() == QbankEnums.Section.PART_B.getSectionId()) {
            htmlBuilder.append("<div class=\"alert alert-warning\"><div class='noCalcImg ");
            if (question.getSectionId() == QbankEnums.Section.PART_B.getSectionId()) {
                htmlBuilder.append("noCalcImgPartB'><i class=\"fal fa-calculator\"></i></div>The use of a calculator <b>is ");
            } else {
                htmlBuilder.append("'></div>The use of a calculator <b>is not ");
            }
            htmlBuilder.append("permitted.</b></div>");
        }
    }

    private void buildImageFlashCard(String filePath1, int flashCardMediaId1) {
        try {
            // Keeps the path after "media/", so ".../media/a.png" gives "a.png". A path without it
            // throws, which is caught, and no popup opens.
            filePath = filePath1.split("media/")[1];
            flashCardMediaId = flashCardMediaId1;
            showAddFlashCardPopup(null, null);
            // The image fields are reset right after the popup is started.
            flashCardMediaId = 0;
            filePath = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only USMLE tablets. Views change on the UI thread because this is also called from the page
     * bridge.
     */
    public void showTestTopicName(final boolean show) {
        if (isTablet && topLevelProduct == QbankEnums.TopLevelProduct.USMLE) {
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (testTopicName != null) {
                        if (show) testTopicName.setText(question.getTitle());
                        CommonUtils.showHideGone(testTopicName, show);
                    }
                }
            });
        }
    }

    private String getSuspendMessageForMcat() {
        return "You have elected to pause your test." +
                "\n" +
                "You may resume your test at a later time." +
                "\n" +
                "\n" +
                "To pause your test, click OK." +
                "\n" +
                "To remain in your test, click Cancel.";
    }

    /**
     * A null view does nothing. isSuspendAlertOpened is set so a recreation reopens this alert.
     */
    public void suspendTest(View v) {
        if (v != null) {
            isSuspendAlertOpened = true;

            String positiveLabel = "Yes";
            String negativeLabel = "No";
            AlertDialog.Builder builder = builtAlertdialog();

            // MCAT uses a pause wording with OK and Cancel.
            if (topLevelProduct == QbankEnums.TopLevelProduct.MCAT) {
                builder.setTitle("Warning");
                builder.setMessage(getSuspendMessageForMcat());
                positiveLabel = "Ok";
                negativeLabel = "Cancel";
            } else {
                builder.setTitle("SUSPEND Test?");
                builder.setMessage("Do you want to SUSPEND this test?");
            }
            builder.setCancelable(false);
            builder.setPositiveButton(positiveLabel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    isSuspendAlertOpened = false;
                    isEndAlertOpened = false;
                    suspendTest();
                }
            }).setNegativeButton(negativeLabel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    isSuspendAlertOpened = false;
                    isEndAlertOpened = false;
                    dialog.cancel();
                }
            });

            alertDialog = builder.create();
            alertDialog.show();
        }
    }

    /**
     * Suspending needs the network, so offline a dialog explains and nothing changes. Otherwise
     * the response is fetched with SUSPEND_TEST and the index unchanged.
     */
    public void suspendTest() {

        if (!CommonUtils.isNetworkAvailable(launchTestActivity)) {
            CommonUtils.ShowDialog(null, QbankConstants.NO_NETWORK_ERROR_CODE, "Unable to reach webserver",
                    "Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again", launchTestActivity);
            return;
        }
        action = "SUSPEND_TEST";
        setGeneratedTestValueFromJavascript(true, questionIndex);
    }

    /**
     * Ends without a confirmation and without a network check.
     */
    public void endTestNoDialog() {
        action = "END_TEST";
        setGeneratedTestValueFromJavascript(true, questionIndex);
    }

    private void setGeneratedTestValueFromJavascript(final boolean callHandler, final int newQuestionIndex) {

        if (webview != null) {
            // evaluateJavascript hands back the JSON encoding of the script's return value; the
            // object is cut from the first '{' to the last '}'.
            webview.evaluateJavascript("getUserResponseKitKatAbove()", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String serializedResult) {
                    if (!CommonUtils.isNullOrEmpty(serializedResult)) {
                        int startIndex = serializedResult.indexOf("{");
                        int endIndex = serializedResult.lastIndexOf("}");

                        if (startIndex != -1 && endIndex != -1) {
                            // An end index one past the start is an empty "{}" and is ignored, as
                            // are replies without braces; in these cases no handler runs and
                            // questionIndex stays.
                            if (endIndex - startIndex != 1) {
                                try {
                                    JSONObject json = new JSONObject(serializedResult.substring(serializedResult.indexOf("{"), serializedResult.lastIndexOf("}") + 1));

                                    int responseQuestionIndex = 0;

                                    // A reply without questionIndex counts as 0.
                                    try {
                                        responseQuestionIndex = json.getInt("questionIndex");
                                    } catch (Exception e) {
                                    }

                                    // Values are applied only when the reply belongs to the
                                    // question on screen; a reply for another question still moves
                                    // questionIndex and fires the action.
                                    if (question.getQuestionIndex() == responseQuestionIndex) {
                                        // Answer and test values are not taken from the response for hotspot formats.
                                        if (question.getQuestionFormatType() != QbankEnums.QuestionFormatType.HOTSPOT_SINGLE &&
                                                question.getQuestionFormatType() != QbankEnums.QuestionFormatType.HOTSPOT_ALL) {
                                            question.setUserAnswer(json.getString("userAnswer"));
                                            question.setIncorrect(json.getInt("valIncorrect"));
                                            question.setOmitted(json.getInt("valOmitted"));
                                            question.setSubmitted(json.getInt("submitted"));
                                            // Correct is set only when omitted and incorrect are
                                            // both 0; it is never reset to 0 here.
                                            if (question.getOmitted() == 0 && question.getIncorrect() == 0) {
                                                question.setCorrect(1);
                                            }

                                            // The answer-change counters belong to the whole test,
                                            // not to the question.
                                            generatedTest.setCorrectToIncorrect(json.getInt("corrToIncorr"));
                                            generatedTest.setIncorrectToCorrect(json.getInt("incorrToCorr"));
                                            generatedTest.setIncorrectToIncorrect(json.getInt("incorrToIncorr"));

                                            if (topLevelProduct == QbankEnums.TopLevelProduct.CPA) {
                                                // Unsubmitted research and multiple choice questions are scored from the correct flag;
                                                // written communication keeps the score from the response once submitted or in review.
                                                    if (!isReviewMode && question.getSubmitted() == 0) {
                                                        if (question.getQuestionFormatType() == QbankEnums.QuestionFormatType.TBS_RESEARCH ||
                                                                question.getQuestionFormatType() == QbankEnums.QuestionFormatType.MULTIPLE) {
                                                            if (question.getCorrect() == 1) {
                                                                question.setWeightScored("1");
                                                            } else {
                                                                question.setWeightScored("0");
                                                            }
                                                        } else {
                                                            question.setWeightScored(json.getString("weightScored"));
                                                        }
                                                    } else {
                                                        if (question.getQuestionFormatType() == QbankEnums.QuestionFormatType.TBS_WRITTEN_COMMUNICATION)
                                                            question.setWeightScored(json.getString("weightScored"));
                                                    }

                                            }


                                            // Highlights are only taken over when present and the question has local changes.
                                            if (!json.isNull("highlights") && question.isClientDirtyFlag()) {
                                                setHighlights(json.getString("highlights"));
                                            }
                                        }

                                        // Tells whether the attempt date needs to be updated.
                                        question.setUpdateDateAttempted(json.getBoolean("isUserAnswerChanged"));
                                    }

                                    // questionIndex changes only after the response is applied, so
                                    // the handler saves the old question and loads the new one.
                                    questionIndex = newQuestionIndex;
                                    // callHandler false, from populateReviewList, stores the
                                    // response without acting.
                                    if (action != null && callHandler) {
                                        if (action.equals("CHANGE_QUESTION")) {
                                            changeQuestionHandler.sendEmptyMessage(0);
                                        } else if (action.equals("SUSPEND_TEST")) {
                                            suspendTestHandler.sendEmptyMessage(0);
                                        } else if (action.equals("END_TEST")) {
                                            endTestHandler.sendEmptyMessage(0);
                                        }
                                    }
                                } catch (JSONException e) {
                                    // A malformed reply is only printed; no handler runs.
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * <p>
     * Stores the highlights of the current question, or clears them when none are left.
     * </p>
     *
     * @param highlights : It is highlight string coming through javascript.
     */
    private void setHighlights(String highlights) {

        // CommonUtils splits the page's highlight string between the abstract and the question.
        String colorCodes = CommonUtils.splitAndSetAbstractHighlights(question, anAbstract, highlights, topLevelProduct);

        // Its return value is stored as the question's highlights unless it is empty or the
        // literal text null, in which case they are cleared.
        if (!CommonUtils.isNullOrEmpty(colorCodes) && !"null".equalsIgnoreCase(colorCodes)) {
            question.setHighlights(colorCodes);
        } else {
            question.setHighlights(null);
        }

    }

    public void endTest(View v) {
        isEndAlertOpened = true;

        // Posted to the view so it runs after the current event.
        v.post(new Runnable() {
            public void run() {
                if (alertDialog != null && alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
                // CPA tablets get the CPA popup. MCAT, search mode and tablets whose resource flag
                // keeps end and suspend apart get END_TEST_DIALOG; everything else gets the
                // combined dialog.
                if(isTablet && topLevelProduct == QbankEnums.TopLevelProduct.CPA) {
                    endOrSuspendForCPA();
                } else if(topLevelProduct == QbankEnums.TopLevelProduct.MCAT || isSearchMode || (isTablet && !getResources().getBoolean(R.bool.showEndSuspendTogether))) {
                    showDialog(END_TEST_DIALOG);
                }else {
                    endOrSuspendTest();
                }
            }
        });

    }

    /**
     * Outside search mode MCAT ends from the review list.
     */
    public void endTestForMcat(View v) {
        if (!isSearchMode) {
            populateReviewList(true);
        } else {
            endTest(v);
        }
    }

    private void endOrSuspendForCPA() {

        // CPA_END_SUSPEND identifies this popup, so a second tap while it is open does nothing.
        if(!CommonUtils.isCustomPopupAlreadyShowing(getSupportFragmentManager(), CustomPopupWindowFragment.CPA_END_SUSPEND)){
            final CustomPopupWindowFragment cpaEndSuspendPopup = new CustomPopupWindowFragment();
            cpaEndSuspendPopup.setDialogKey(CustomPopupWindowFragment.CPA_END_SUSPEND);
            final Bundle args = new Bundle();
            args.putBoolean("isReview", isReviewMode);
            args.putBoolean("isSearch", isSearchMode);
            // Outside review, the indices of questions that are incomplete by their omit flag are
            // passed so the popup can list them.
            if(!isReviewMode){
                ArrayList<Integer> qList = new ArrayList<>();
                for(int i = 0; i < questionList.size(); i++){
                    if(CommonUtils.isQuestionIncompleteBasedOnOmitFlag(questionList.get(i))){
                        qList.add(i);
                    }
                }
                args.putBoolean("isAllAnswered", qList.isEmpty());
                args.putIntegerArrayList("QUESTION_LIST", qList);
            }
            cpaEndSuspendPopup.setArguments(args);
            cpaEndSuspendPopup.setClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A jump is a view tagged CHANGE_QUESTION whose id is the target question
                    // index.
                    int id = view.getId();

                    LaunchTestActivity activity = (LaunchTestActivity) cpaEndSuspendPopup.getActivity();
                    // Check if activity is not null and also verify activity is in not in background(on pause()).
                    if (activity != null && activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)){

                        if(id == R.id.end_test_button){
                            if(!activity.isSearchMode)
                                activity.endTestNoDialog();
                            else
                                activity.endTestForSearch();
                        }else if(id == R.id.suspend_test_button){
                            activity.suspendTest();
                        }else if(view.getTag() != null && "CHANGE_QUESTION".equalsIgnoreCase(view.getTag().toString())
                                && activity.questionIndex != id){
                            activity.changeQuestion(id);
                        }
                    }
                    // The popup closes after any tap, even when the activity is no longer resumed.
                    cpaEndSuspendPopup.dismiss();
                }
            });

            cpaEndSuspendPopup.show(this, CustomPopupWindowFragment.CPA_END_SUSPEND);
        }
    }

    private void endOrSuspendTest(){
        AlertDialog.Builder builder = builtAlertdialog();
        builder.setCancelable(false);

        // The layout's end, suspend and cancel buttons replace dialog buttons.
        final View mView = getLayoutInflater().inflate(R.layout.suspend_end_test, null);
        TextView endSuspendTv = mView.findViewById(R.id.endSuspendTv);
        Button suspendButton = mView.findViewById(R.id.suspendButton);
        Button endButton = mView.findViewById(R.id.endButton);
        Button cancelButton = mView.findViewById(R.id.cancelButton);
        // Review and search cannot be suspended, so the suspend button is hidden there.
        if(isReviewMode || isSearchMode){
            suspendButton.setVisibility(View.GONE);
            endSuspendTv.setText(getResources().getString(R.string.end_test_confirmation));
        }else {
            endSuspendTv.setText(getResources().getString(R.string.end_suspend_confirmation));
            suspendButton.setVisibility(View.VISIBLE);
        }
            builder.setView(mView);
        alertDialog = builder.create();
        alertDialog.show();
        CommonUtils.setTransformation(endButton);
        CommonUtils.setTransformation(suspendButton);
        CommonUtils.setTransformation(cancelButton);

        endButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                alertDialog.dismiss();
                // AS college prep counts unanswered questions: omitted, unsubmitted and with no
                // answer text.
                if(CommonUtils.isAsCollegePrep(topLevelProduct) && !isSearchMode && !isReviewMode){
                    unansweredCount = 0;
                    for (Question q : questionList) {
                        if (q.getOmitted() == 1 && q.getSubmitted() == 0 && CommonUtils.isNullOrEmpty(q.getUserAnswer()))
                            unansweredCount++;
                    }
                    // Tablets with unanswered questions open the navigator in end-test mode;
                    // phones show END_TEST_DIALOG_SAT with the count.
                    if(isTablet && unansweredCount > 0) {
                        isEndAlertOpened = false;
                        showQuestionList(true);
                    } else if(unansweredCount > 0) {
                        showDialog(END_TEST_DIALOG_SAT);
                    } else {
                        showDialog(END_TEST_DIALOG);
                    }
                } else {
                    showDialog(END_TEST_DIALOG);
                }
            }
        });

        suspendButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                alertDialog.dismiss();
                // Suspend goes through its own confirmation.
                suspendTest(v);
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Cancel clears the end state so a recreation does not reopen it.
                isEndAlertOpened = false;
                OPENED_DIALOG_ID = 0;
                alertDialog.dismiss();
            }
        });
    }

    public void markQuestion(View v) {
        if(!isSearchMode){
            // In search mode marking is blocked and MARKED_FEATURE_DISABLED is shown instead.
            if(!isPopupAllowed()) return;

            // Posted to the view, then toggles the mark between 0 and 1.
            v.post(new Runnable() {
                public void run() {
                    if (question.getMark() == 0) {
                        question.setMark(1);
                    } else {
                        question.setMark(0);
                    }

                    if(isTablet && topLevelProduct == QbankEnums.TopLevelProduct.USMLE){
                        adapter.notifyDataSetChanged();
                        qListViewUSMLE.invalidate();
                    }else if (reviewForMcat) {
                        ((ArrayAdapter) mcatReviewList.getAdapter()).notifyDataSetChanged();
                        // case 1 - if none of the question marked already and currently marked question is -1(none) then updated with currently marked mark
                            if (mcatMarkedIndex < 0 && question.getMark() == 1) {
                                // Case 1: no marked question was known, so the newly marked one
                                // becomes the first.
                                mcatMarkedIndex = (byte) questionIndex;
                                if (isTablet) {
                                    CommonUtils.showHideGone(parentLayout.findViewById(R.id.reviewMarked), true);
                                } else {
                                    CommonUtils.showHideInvisible(parentLayout.findViewById(R.id.reviewMarked), true);
                                }
                        // case 2 - the current question was the first marked one and is now unmarked, so find the next marked question
                            } else if (questionIndex == mcatMarkedIndex && question.getMark() == 0) {
                                // Case 2 scans forward from the current question; when nothing
                                // marked is left the reviewMarked button is hidden.
                                mcatMarkedIndex = -1;
                                for (int i = questionIndex + 1; i < questionList.size(); i++) {
                                    if (questionList.get(i).getMark() == 1) {
                                        mcatMarkedIndex = (byte) i;
                                        break;
                                    }
                                }
                                if(mcatMarkedIndex == -1) {
                                    if (isTablet) {
                                        CommonUtils.showHideGone(parentLayout.findViewById(R.id.reviewMarked), false);
                                    } else {
                                        CommonUtils.showHideInvisible(parentLayout.findViewById(R.id.reviewMarked), false);
                                    }
                                }
                        // case 3 - already mark question found after current question then updated with currently marked mark
                            } else if (mcatMarkedIndex > questionIndex && question.getMark() == 1) {
                                mcatMarkedIndex = (byte) questionIndex;
                            }
                    }else if(topLevelProduct == QbankEnums.TopLevelProduct.CPA && cpaQuestionListAdapter != null){
                        // The CPA strip redraws only the current item.
                        cpaQuestionListAdapter.notifyItemChanged(questionIndex);
                    }
                    checkForMarkedQuestions(question.getMark());

                    // The dirty flag makes the next change save the mark.
                    question.setClientDirtyFlag(true);
                }
            });
        }else{
            // Search mode cannot mark, so this notice explains that.
            showDialog(MARKED_FEATURE_DISABLED);
        }
    }
	
	private void checkForMarkedQuestions(int markForReviewFlag) {
        if (!isSearchMode) {
            // CPA is handled by checkMarkForCpa, which returns true.
            if (checkMarkForCpa(markForReviewFlag)) {
                return;
            }
            if (markForReviewFlag == 1) {
                if (isTablet) {
                    // Pearson-family tablets show the text " Marked" or " Mark for Review" except
                    // on a 7-inch portrait screen. USMLE tablets swap check icons, and college
                    // prep and phones swap box icons.
                    if (getResources().getBoolean(R.bool.isPearsonFamily)) {
                        final int markedResource = R.drawable.mark_for_review_white_icon_notext;
                        ((Button) findViewById(R.id.markImg)).setCompoundDrawablesWithIntrinsicBounds(markedResource, 0, 0, 0);
                        if (is7InchTabletPotrait) {
                            ((Button) findViewById(R.id.markImg)).setText("");
                        } else {
                            ((Button) findViewById(R.id.markImg)).setText(" Marked");
                        }
                    } else if (topLevelProduct == QbankEnums.TopLevelProduct.USMLE) {
                        final int markedResource = R.drawable.mark_check;
                        ((Button) findViewById(R.id.markImg)).setCompoundDrawablesWithIntrinsicBounds(markedResource, 0, 0, 0);
                    } else if (CommonUtils.isAsCollegePrep(topLevelProduct)) {
                        ((ImageButton) findViewById(R.id.markImg)).setImageResource(R.drawable.mark_icon_box);
                    }
                } else {
                    ((ImageButton) findViewById(R.id.markImg)).setImageResource(R.drawable.mark_icon_box);
                }
            } else {
                if (isTablet) {
                    if (getResources().getBoolean(R.bool.isPearsonFamily)) {
                        final int markedResource = R.drawable.mark_for_review_icon_notext;
                        ((Button) findViewById(R.id.markImg)).setCompoundDrawablesWithIntrinsicBounds(markedResource, 0, 0, 0);
                        if (is7InchTabletPotrait) {
                            ((Button) findViewById(R.id.markImg)).setText("");
                        } else {
                            ((Button) findViewById(R.id.markImg)).setText(" Mark for Review");
                        }
                    } else if (topLevelProduct == QbankEnums.TopLevelProduct.USMLE) {
                        final int markedResource = R.drawable.mark_nocheck;
                        ((Button) findViewById(R.id.markImg)).setCompoundDrawablesWithIntrinsicBounds(markedResource, 0, 0, 0);
                    } else if (CommonUtils.isAsCollegePrep(topLevelProduct)) {
                        ((ImageButton) findViewById(R.id.markImg)).setImageResource(R.drawable.mark_icon);
                    }
                } else {
                    ((ImageButton) findViewById(R.id.markImg)).setImageResource(R.drawable.mark_icon);
                }
            }
        }
    }
	
    private boolean checkMarkForCpa(int markForReviewFlag) {
        if (topLevelProduct == QbankEnums.TopLevelProduct.CPA) {
            // Returns true for CPA after selecting or deselecting the button; phones also switch
            // between the solid and light icon fonts.
            CommonViewUtils.selectOrDeselectView(parentLayout.findViewById(R.id.markImg),
                    markForReviewFlag == 1);
            if (!isTablet) {
                CustomTextView markBtn = (CustomTextView) parentLayout.findViewById(R.id.markImg);
                if (markForReviewFlag == 1) {
                    markBtn.setCustomTypeface(getResources().getString(R.string.fa_solid));
                } else {
                    markBtn.setCustomTypeface(getResources().getString(R.string.fa_light));
                }
            }
            return true;
        }
        return false;
    }

	public void showCalculatorPopup(View v) {

		// The last operator and result are passed back so the calculator resumes its state.
		if (!isCalcPopupOpened) {
			Bundle bundle = new Bundle();
			bundle.putInt("question_id", question.getQuestionIndex());
			launchTestActivity.logEvent(LaunchTestActivity.class
					.getSimpleName(), "launch_test", "calculator",
					bundle);
			isCalcPopupOpened = true;
			Intent intent = new Intent(launchTestActivity,
					CalculatorWindowActivty.class);
			intent.putExtra("popupType", popupType);
			intent.putExtra("colorMode", colorMode);

			if (!CommonUtils.isNullOrEmpty(operatorString)) {
				intent.putExtra("operatorStr", operatorString);
			}

			if (!CommonUtils.isNullOrEmpty(calcResult)) {
				intent.putExtra("calcResult", calcResult);
			}

			// The request codes are how onActivityResult tells these windows apart,
			// so they must stay unique and match the result handling.
			startActivityForResult(intent, CALCULATOR_WINDOW_ACTIVITY);
		}
	}

	@Override
    public void onBackPressed() {
        // Back never simply closes the test: from the MCAT review list it returns to the question,
        // otherwise the end flow starts.
        if (reviewForMcat) {
            showPeriodicTableOnBackButtonClick = true;
            loadWebViewFromReview(questionIndex, false);
        } else {
            endTest(findViewById(R.id.endTestImg));
        }
    }

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {

		// The DPAD keys navigate like swipes and are consumed even on the MCAT review list.
		if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
			if(!reviewForMcat) {
				moveLeft(null);
			}
			return true;
		}
		if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
			if(!reviewForMcat) {
				moveRight(null);
			}
			return true;
		}
		// Answer keys only act on an unsubmitted question outside review mode
		if (!isReviewMode && question.getSubmitted() == 0 && CommonUtils.handleNumberAndCharacterEvents(webview, keyCode, question.getAnswersList().size())) 
		{
			return true;
		}
		// Number and letter keys are handed to CommonUtils for answer selection only while the
		// question can still be answered.
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// DPAD left and right down events are consumed so only onKeyUp acts on them.
		if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT
				|| keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public QbankEnums.TestMode getTestMode() {
		return testMode;
	}

	public void addHighlight() {
		// The page changes the highlights. The question is marked dirty because responses take
		// highlights only from dirty questions.
		callJavaScript("highlightAndReturnUpdatedHighlightObject()", null);
        question.setClientDirtyFlag(true);
		// Waits 100 ms after the script call.
		CommonUtils.threadSleep(100);
	}

	public void removeHighlight() {
		callJavaScript("removeHighlightNew()", null);
        question.setClientDirtyFlag(true);
		CommonUtils.threadSleep(100);
	}

	public void getSelectedTextAndAddToFlashCard() {
		// The page sends the selected text back through getSelectedTextFromSelection.
		callJavaScript("getSelectedTextAndAddToFlashCard()", null);
		CommonUtils.threadSleep(100);
	}

	private void showMedia(String mediaId, final boolean isDrugAd) {
		// Blocked while the media window is open.
		if (isMediaPopupOpen) {
			return;
		}

		// With an id, media are fetched first. With a null id the current mediaList is shown
		// again.
		if (mediaId != null) {
			final MediaListAsyncTask mediaListAsyncTask = new MediaListAsyncTask(
					launchTestActivity, isTablet);
			mediaListAsyncTask.setDelegate(new TaskDelegate() {

				@SuppressWarnings("unchecked")
				@Override
				public void taskComplete(Object result) {
					// A null result is a technical error, and a non-zero task error shows the
					// task's message.
					List<Media> mediaList1 = (List<Media>) result;
					if (mediaList1 != null) {
						if (mediaListAsyncTask.getErrorCode() != 0) {
							CommonUtils.ShowDialog(
									null,
									mediaListAsyncTask.getErrorCode(),
									"Error in fetching media",
									mediaListAsyncTask.getErrorMsg(),
									launchTestActivity);
						} else {
							mediaList = new ArrayList<>();
							media = null;
							for (Media mediaObj : mediaList1) {
								// Entries without a file name are dropped.
								if(!CommonUtils.isNullOrEmpty(mediaObj.getFileName())) {
									// A media entry may list several files separated by ';'
									String[] fileNames = mediaObj.getFileName().split(";");
									// "a.png;b.png" yields two entries sharing id, type, title and
									// sequence.
									if (fileNames.length > 1) {
										for (String fileName : fileNames) {
											media = new Media();
											media.setFileName(fileName);
											media.setMediaId(mediaObj.getMediaId());
											media.setMediaType(mediaObj
													.getMediaType());
											media.setSequenceId(mediaObj
													.getSequenceId());
											media.setTitle(mediaObj.getTitle());
											media.setUpdatedBy(mediaObj
													.getUpdatedBy());
											media.setUpdatedDate(mediaObj
													.getUpdatedDate());
											mediaList.add(media);
										}
									} else {
										mediaList.add(mediaObj);
									}
								}
							}

							// The window opens only when at least one file is left.
							if (!mediaList.isEmpty()) {
								initMediaPopup(isDrugAd);
							}
						}
					} else {
						CommonUtils.ShowDialog(null, QbankConstants.TECHNICAL_ERROR_CODE, "Technical Issue",
								"Unexpected error! Please contact support@help.example, if the problem persists.",
								launchTestActivity);
					}

				}
			});
			mediaListAsyncTask.execute(mediaId);
		} else {
			isMediaPopupOpen = true;
			initMediaPopup(isDrugAd);
		}
	}

	private void initMediaPopup(final boolean isDrugAd) {
		// Passes media, font size, popup type and color mode to the exhibit window.
		try {
			isMediaPopupOpen = true;
			Intent intent = new Intent(launchTestActivity,
					ExhibitWindowActivity.class);
			if (mediaList != null) {
				intent.putExtra("mediaList", mediaList);
			}
			intent.putExtra("isDrugAd", isDrugAd);
			intent.putExtra("font_size", CURRENT_FONTSIZE);
			intent.putExtra("popupType", popupType);
			intent.putExtra("colorMode", colorMode);
			startActivityForResult(intent, MEDIA_WINDOW_ACTIVITY);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@TargetApi(19)
	private void showHotSpot() {
		// Blocked while the hotspot window is open.
		if (isHotspotPopupOpen) {
			return;
		}
		isHotspotPopupOpen = true;
		try {
			// The hotspot window needs the network.
			if (CommonUtils.isNetworkAvailable(launchTestActivity)) {
				Intent intent = new Intent(launchTestActivity,
						HotspotWindowActivity.class);
				// The whole question goes to the window, which returns the answer under
				// HOTSPOT_WINDOW_ACTIVITY.
				intent.putExtra("question", question);
				intent.putExtra("popupType", popupType);
				intent.putExtra("isReviewMode", isReviewMode);
				intent.putExtra("isSearchMode", isSearchMode);
				intent.putExtra("colorMode", colorMode);
				intent.putExtra("TEST_MODE", generatedTest.getTestMode().getTestModeId());
				startActivityForResult(intent, HOTSPOT_WINDOW_ACTIVITY);
			} else {
				CommonUtils.ShowDialog(null, QbankConstants.NO_NETWORK_ERROR_CODE, "Unable to reach webserver",
						"Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again",
						launchTestActivity);
			}
		} catch (Exception e) {
			CommonUtils.ShowDialog(e, QbankConstants.TECHNICAL_ERROR_CODE, "Technical Issue",
					"Unexpected error! Please contact support@help.example, if the problem persists.",
					launchTestActivity);
		}
	}

	private void showGridResources() {
		try {
			// Grid resources show with the current font size and color mode.
			Intent intent = new Intent(launchTestActivity,
					GridResourcesActivity.class);
			intent.putExtra("font_size", CURRENT_FONTSIZE);
			intent.putExtra("popupType", popupType);
			intent.putExtra("colorMode", colorMode);
			startActivityForResult(intent, GRID_RESOURCES_WINDOW_ACTIVITY);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}


	public void callJavaScript(String methodName, ValueCallback<String> callback) {
		// Ignored while the WebView is not set; the callback may be null.
		if(webview == null)
			return;
		webview.evaluateJavascript(methodName, callback);
	}

	public void showMenuSettings(final View view) {
		// Built in a post so the anchor view has been laid out before the popup is positioned
		// against it.
		view.post(new Runnable() {

			@Override
			public void run() {
				isMenuSettingsOpened = true;
				popupView = inflater.inflate(R.layout.mobile_menu_settings, null, false);

				// Most controls write their preference through this shared editor and push the
				// change to the page.
				final SharedPreferences.Editor editor = colorPref.edit();

				CommonUtils.setTransformation(popupView.findViewById(R.id.sapeintMode));
				CommonUtils.setTransformation(popupView.findViewById(R.id.dayMode));
				CommonUtils.setTransformation(popupView.findViewById(R.id.nightMode));
				CommonUtils.setTransformation(popupView.findViewById(R.id.fontSizeDecreaseBtn));
				CommonUtils.setTransformation(popupView.findViewById(R.id.fontSizeIncreaseBtn));
				CommonUtils.setTransformation(popupView.findViewById(R.id.fontSizeResetBtn));

				((Button) popupView.findViewById(R.id.fontSizeDecreaseBtn)).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The size stays within 8 to 22. Each tap changes it by one point, so 12
						// becomes 11, and is stored at once.
						if (CURRENT_FONTSIZE > LOWEST_FONT_SIZE) {
							CURRENT_FONTSIZE = CURRENT_FONTSIZE - 1;
							callJavaScript("changeFontSize(" + CURRENT_FONTSIZE + ")", null);
							fontPref.edit().putInt("FONT_SIZE_PTS", CURRENT_FONTSIZE).commit();
						}
					}
				});

				((Button) popupView.findViewById(R.id.fontSizeIncreaseBtn)).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (CURRENT_FONTSIZE < MAX_FONT_SIZE) {
							CURRENT_FONTSIZE = CURRENT_FONTSIZE + 1;
							callJavaScript("changeFontSize(" + CURRENT_FONTSIZE + ")", null);
							fontPref.edit().putInt("FONT_SIZE_PTS", CURRENT_FONTSIZE).commit();
						}
					}
				});

				((Button) popupView.findViewById(R.id.fontSizeResetBtn)).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Reset applies only when the size is not already 12.
						if (CURRENT_FONTSIZE != 12) {
							CURRENT_FONTSIZE = 12;
							callJavaScript("changeFontSize(" + CURRENT_FONTSIZE + ")", null);
							fontPref.edit().putInt("FONT_SIZE_PTS", CURRENT_FONTSIZE).commit();
						}
					}
				});

				((Button) popupView.findViewById(R.id.dayMode)).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Mode buttons act only when the mode actually changes.
						if (colorMode != QbankEnums.ColorMode.WHITE.getColorModeId()) {
							setViewMode(v);
						}
					}
				});

				((Button) popupView.findViewById(R.id.nightMode)).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (colorMode != QbankEnums.ColorMode.BLACK.getColorModeId()) {
							setViewMode(v);
						}
					}
				});

				((Button) popupView.findViewById(R.id.sapeintMode)).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (colorMode != QbankEnums.ColorMode.SEPIA.getColorModeId()) {
							setViewMode(v);
						}
					}
				});

				//Background shade SeekBar
				if (getResources().getBoolean(R.bool.showSeekbar)) {
					// Each color mode keeps its own shade under its own key.
					CommonUtils.showHideGone(popupView.findViewById(R.id.seekBarTr), true);
					initializeSeekbar();
					((SeekBar) popupView.findViewById(R.id.seekBar)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
						@Override
						public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
							SharedPreferences.Editor editor = colorPref.edit();
							if (colorMode == QbankEnums.ColorMode.BLACK.getColorModeId()) {
								editor.putInt("setBlackModeProgress", progress);
							} else if (colorMode == QbankEnums.ColorMode.SEPIA.getColorModeId()) {
								editor.putInt("setSepiaModeProgress", progress);
							} else {
								editor.putInt("setWhiteModeProgress", progress);
							}
							editor.commit();
							// A seekbar change repaints without a theme change.
							changeBackgroundColor(false);
						}

						@Override
						public void onStartTrackingTouch(SeekBar seekBar) {

						}

						@Override
						public void onStopTrackingTouch(SeekBar seekBar) {

						}
					});
				}

				//Swipe Navigation
				SwitchCompat swipeNavigationSwitch = (SwitchCompat) popupView.findViewById(R.id.switchButton);
				if (swipeNavigationSwitch != null) {
					// The switch starts at the current value; a change is stored and applied to
					// the WebView at once.
					swipeNavigationSwitch.setChecked(isSwipeNavigationEnabled);
					swipeNavigationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
							isSwipeNavigationEnabled = isChecked;
							editor.putBoolean("isSwipeNavigationEnabled", isSwipeNavigationEnabled);
							editor.commit();
							if (webview != null) {
								webview.setSwipeNavigationEnabled(isSwipeNavigationEnabled);
							}
						}
					});
				}

				// Time tracker: its row shows when the resource flag allows and not in search
				// mode.
				if (getResources().getBoolean(R.bool.showTimeTracker) && !isSearchMode) {
					CommonUtils.showHideGone(popupView.findViewById(R.id.showTimeTrakerTr), true);
					final SwitchCompat showTimeTrackerSwitch = (SwitchCompat) popupView.findViewById(R.id.showTimeTrackerButton);
					showTimeTrackerSwitch.setChecked(showTimeTracker);
					showTimeTrackerSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
							showTimeTracker = isChecked;
							editor.putBoolean("showTimeTrackerButton", showTimeTracker);
							editor.commit();
							CommonUtils.showHideGone(parentLayout.findViewById(R.id.timeProgressBarLayout), showTimeTracker);
							// Turning the tracker on recomputes the bar's maximum.
							if (isChecked) {
								configureProgressBar(true);
							}
						}
					});
				}

				if (getResources().getBoolean(R.bool.showAddToFlashCardInMenu)) {
					CommonUtils.showHideGone(popupView.findViewById(R.id.addToFlashCardTr), true);
					SwitchCompat enableAddToFlashcardSwitch = (SwitchCompat) popupView.findViewById(R.id.enableAddToFlashCardButton);
					enableAddToFlashcardSwitch.setChecked(colorPref.getBoolean("isAddToFlashcardEnabled", true));
					enableAddToFlashcardSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
							editor.putBoolean("isAddToFlashcardEnabled", isChecked).commit();
						}
					});
				}

				// The strike-out row shows outside review and search, but the switch is wired only
				// for unsubmitted single-answer questions.
				if (getResources().getBoolean(R.bool.showStrikeOutInMenu) && !isReviewMode && !isSearchMode) {
					CommonUtils.showHideGone(popupView.findViewById(R.id.strikeOutTr), true);
					if (question.getQuestionFormatType() == QbankEnums.QuestionFormatType.SINGLE && question.getSubmitted() != 1) {
						SwitchCompat strikeOutSwitch = (SwitchCompat) popupView.findViewById(R.id.strikeOutSwitch);
						strikeOutSwitch.setEnabled(true);
						strikeOutSwitch.setChecked(colorPref.getBoolean("STRIKE_ENABLED", false));
						strikeOutSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
							@Override
							public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
								editor.putBoolean("STRIKE_ENABLED", isChecked).commit();
								callJavaScript("enableStrikeOut(" + isChecked + ")", null);
							}
						});
					}
				}

				// Confirm omission: tutor modes only, outside review.
				if (getResources().getBoolean(R.bool.showConfirmOmission) && (testMode == QbankEnums.TestMode.TUTOR || testMode == QbankEnums.TestMode.TIMEDTUTOR) && !isReviewMode) {
					CommonUtils.showHideGone(popupView.findViewById(R.id.submitConfirmationTr), true);
					SwitchCompat confirmOmissionSwitch = (SwitchCompat) popupView.findViewById(R.id.submitConfirmationSwitch);
					confirmOmissionSwitch.setChecked(colorPref.getBoolean("SUBMIT_CONFIRMATION_ENABLED", false));
					confirmOmissionSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
							editor.putBoolean("SUBMIT_CONFIRMATION_ENABLED", isChecked).commit();
							callJavaScript("enableSubmitConfirmation(" + isChecked + ")", null);
						}
					});
				}

				//Hide Time setting
				if (getResources().getBoolean(R.bool.showHideTime) && !isReviewMode) {
					// The timer text hides while its space stays.
					CommonUtils.showHideGone(popupView.findViewById(R.id.hideTime), true);
					SwitchCompat hideTimeSwitch = (SwitchCompat) popupView.findViewById(R.id.hideTimeSwitch);
					hideTimeSwitch.setChecked(colorPref.getBoolean("SHOW_HIDE_TIME", false));
					hideTimeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
							editor.putBoolean("SHOW_HIDE_TIME", isChecked).commit();
							if (isChecked) {
								CommonUtils.showHideInvisible(timerTxt, false);
								if (isTablet && findViewById(R.id.timerText) != null)
									CommonUtils.showHideInvisible(findViewById(R.id.timerText), false);
							} else {
								CommonUtils.showHideInvisible(timerTxt, true);
								if (isTablet && findViewById(R.id.timerText) != null)
									CommonUtils.showHideInvisible(findViewById(R.id.timerText), true);
							}
						}
					});
				}


				//Enable Hints setting
				if (getResources().getBoolean(R.bool.showHintsInMenu)) {
					// The hints row controls math hints when the question has a hint, otherwise
					// vocabulary hints when the question's abstract has vocabulary.
					SwitchCompat enableHintSwitch = (SwitchCompat) popupView.findViewById(R.id.enableHintButton);
					if (!CommonUtils.isNullOrEmpty(question.getHint())) {
						CommonUtils.showHideGone(popupView.findViewById(R.id.showHintsTr), true);
						enableHintSwitch.setChecked(isShowMathHintEnabled);
						if (isShowMathHintEnabled) {
							CommonUtils.showHideGone(parentLayout.findViewById(R.id.hint), true);
						} else {
							CommonUtils.showHideGone(parentLayout.findViewById(R.id.hint), false);
						}
						enableHintSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
							@Override
							public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
								isShowMathHintEnabled = isChecked;
								editor.putBoolean("isShowMathHintEnabled", isShowMathHintEnabled).apply();
								if (isChecked) {
									CommonUtils.showHideGone(parentLayout.findViewById(R.id.hint), true);
								} else {
									CommonUtils.showHideGone(parentLayout.findViewById(R.id.hint), false);
									isHintButtonClicked = false;
									callJavaScript("hideHintWindow()", null);
								}
							}
						});
					} else if (!CommonUtils.isNullOrEmpty(generatedTest.getAbstractMap()) && generatedTest.getAbstractMap().get(question.getAbstractId()) != null
							&& !CommonUtils.isNullOrEmpty(((Abstract) generatedTest.getAbstractMap().get(Integer.valueOf(question.getAbstractId()))).getVocabularyList())) {
						CommonUtils.showHideGone(popupView.findViewById(R.id.showHintsTr), true);
						((TextView) popupView.findViewById(R.id.enableHintButtonTv)).setText(getResources().getString(R.string.vocabularyHints));
						CommonUtils.showHideGone(popupView.findViewById(R.id.showMarkerTr), true);
						final SwitchCompat readingWritingMarkerSwitch = (SwitchCompat) popupView.findViewById(R.id.enableMarkerButton);
						enableHintSwitch.setChecked(isShowVocabularyHintEnabled);
						// The marker switch is enabled only while vocabulary hints are on.
						readingWritingMarkerSwitch.setEnabled(isShowVocabularyHintEnabled);
						enableHintSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
							@Override
							public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
								isShowVocabularyHintEnabled = isChecked;
								editor.putBoolean("isShowVocabularyHintEnabled", isShowVocabularyHintEnabled);
								editor.apply();
								readingWritingMarkerSwitch.setEnabled(isChecked);
								if (isChecked) {
									// Turning vocabulary hints on enables them on the page only
									// when the marker for the question's section type is also on.
									if (isReadingMarkerEnabled && isReadingMarkerSection(question.getSectionId())) {
										callJavaScript("enableVocabularyHint(true)", null);
									} else if (isWritingMarkerEnabled && isWritingMarkerSection(question.getSectionId())) {
										callJavaScript("enableVocabularyHint(true)", null);
									}
								} else {
									callJavaScript("enableVocabularyHint(false)", null);
								}
							}
						});

						// Reading sections tie the switch to the reading marker, writing sections
						// to the writing marker.
						if (isReadingMarkerSection(question.getSectionId())) {
							readingWritingMarkerSwitch.setChecked(isReadingMarkerEnabled);
							readingWritingMarkerSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
								@Override
								public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
									isReadingMarkerEnabled = isChecked;
									editor.putBoolean("isReadingMarkerEnabled", isReadingMarkerEnabled);
									editor.apply();
									callJavaScript("enableVocabularyHint(" + isChecked + ")", null);
								}
							});
						} else if (isWritingMarkerSection(question.getSectionId())) {
							readingWritingMarkerSwitch.setChecked(isWritingMarkerEnabled);
							readingWritingMarkerSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
								@Override
								public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
									isWritingMarkerEnabled = isChecked;
									editor.putBoolean("isWritingMarkerEnabled", isWritingMarkerEnabled);
									editor.apply();
									callJavaScript("enableVocabularyHint(" + isChecked + ")", null);
								}
							});
						}
					}
				}

				// Back closes the popup and clears the open flag.
				popupView.setOnKeyListener(new View.OnKeyListener() {
					@Override
					public boolean onKey(View v, int keyCode, KeyEvent event) {
						if (keyCode == KeyEvent.KEYCODE_BACK) {
							isMenuSettingsOpened = false;
							pw.dismiss();
						}
						return false;
					}
				});
				// The popup is focusable and has a background drawable, so touches outside it
				// dismiss it.
				pw = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
				pw.setBackgroundDrawable(new BitmapDrawable());
				// Any dismissal clears the flag, so a recreation does not reopen the menu.
				pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
					@Override
					public void onDismiss() {
						isMenuSettingsOpened = false;
					}
				});

				// Offsets per layout: USMLE tablets (26, 10), other tablets (-122, 10), college
				// prep phones (-13, 10). Other phones use -2 minus three anchor widths and the
				// anchor width, so width 40 gives (-122, 40).
				if (isTablet) {
					if (topLevelProduct == QbankEnums.TopLevelProduct.USMLE) {
						pw.showAsDropDown(view, 26, 10);
					} else {
						pw.showAsDropDown(view, -122, 10);
					}
				} else {
					if (CommonUtils.isAsCollegePrep(topLevelProduct)) {
						pw.showAsDropDown(view, -13, 10);
					} else
						pw.showAsDropDown(view, -2 - view.getLayoutParams().width * 3, view.getLayoutParams().width);
				}
			}
		});
	}

	private void initializeSeekbar() {
			// Each mode has its own slider background and stored progress, defaulting to 0.
			SeekBar seekBar = (SeekBar)popupView.findViewById(R.id.seekBar);
			if(seekBar!=null){
				if(colorMode==QbankEnums.ColorMode.BLACK.getColorModeId()){
					seekBar.setBackground(getResources().getDrawable(R.drawable.slider_black));
					seekBar.setProgress(colorPref.getInt("setBlackModeProgress", 0));
				}else if(colorMode==QbankEnums.ColorMode.SEPIA.getColorModeId()){
					seekBar.setBackground(getResources().getDrawable(R.drawable.slider_sepia));
					seekBar.setProgress(colorPref.getInt("setSepiaModeProgress", 0));
				}else{
					seekBar.setBackground(getResources().getDrawable(R.drawable.scale_gray1));
					seekBar.setProgress(colorPref.getInt("setWhiteModeProgress", 0));
				}
			}
		
	}
	
	/**
	 * this method is used to set the background color and theme of the applcation on
	 * choosing any of the color modes from settings dialog
	 * 
	 * @param view
	 *            -pass the view in as tag and compare it using an if block to set the
	 *            formatting
	 */
	public void setViewMode(View view) {
		// The button tag picks the mode: darkMode, sepiaMode, anything else white.
		switch (view.getTag().toString()) {
		case "darkMode":
			colorMode = QbankEnums.ColorMode.BLACK.getColorModeId();
			break;
		case "sepiaMode":
			colorMode = QbankEnums.ColorMode.SEPIA.getColorModeId();
			break;
		default:
			colorMode = QbankEnums.ColorMode.WHITE.getColorModeId();
		}
		// The mode is stored before the repaint so the seekbar and page read the new value.
		SharedPreferences.Editor edit = colorPref.edit();
		edit.putInt("colorMode", colorMode);
		edit.commit();
		initializeSeekbar();
		changeBackgroundColor(true);	
		// Posted to the UI thread because evaluateJavascript has to run there.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				callJavaScript("changeBackGroundColorForModeChange(" + colorMode + ")", null);
			}
		});
		// An open MCAT review screen is recolored too.
		if (reviewForMcat){
			setLayoutColorInReviewScreenForMcat();
			if (parentLayout.findViewById(R.id.mcatReviewScreen) != null){
				if(isTablet){
					changeTextColorOfTextViewsInParentLayout((ViewGroup) parentLayout.findViewById(R.id.symbolsLegendLayout));
				}else{
					changeTextColorOfTextViewsInParentLayout((ViewGroup) parentLayout.findViewById(R.id.symbolsLegendLayoutMobile));
				}
			}
			if (mcatReviewListAdapter != null){
				mcatReviewListAdapter.refreshViewsonColorModeChange(colorMode);
			}
		}
	}
	
	/**
	 * this method is used to set the theme according to the current color mode
	 */
	private void setTheme() {
		// BLACK uses myAppThemeLight, every other mode myAppTheme.
		if (colorMode == QbankEnums.ColorMode.BLACK.getColorModeId())
			launchTestActivity.setTheme(R.style.myAppThemeLight);
		else
			launchTestActivity.setTheme(R.style.myAppTheme);
	}
	
	public void changeBackgroundColor(boolean isThemeChange) {
		// Shade preferences are passed only for USMLE.
		CommonUtils.changeViewBackgroundColor(webview, colorMode, topLevelProduct==QbankEnums.TopLevelProduct.USMLE? colorPref : null);
		// The theme and the list colors change only on a mode change, not on seekbar moves.
		if (isThemeChange) {
			setTheme();
			changeUsmleQuestionListBackgroundColor();
			
		}
	}
	private void changeUsmleQuestionListBackgroundColor() {
		// Recolors the USMLE list and redraws all rows.
		if (qListViewUSMLE != null) {
			if(colorMode==QbankEnums.ColorMode.BLACK.getColorModeId()){
				qListViewUSMLE.setBackgroundColor(launchTestActivity.getResources().getColor(R.color.black));
			}else if(colorMode==QbankEnums.ColorMode.SEPIA.getColorModeId()){
				qListViewUSMLE.setBackgroundColor(launchTestActivity.getResources().getColor(R.color.sepia_mode_default));
			}else{
				qListViewUSMLE.setBackgroundColor(launchTestActivity.getResources().getColor(R.color.white));
			}
			qListViewUSMLE.invalidate();
			adapter.notifyDataSetInvalidated();
			adapter.notifyDataSetChanged();
		}

	}
	
	
	public void getQuestionAnswerStatistics(final int questionIndex) {
		try {
			// Without user info the logged-out dialog shows and no request is made.
			if(checkUserLoggedIn()){
				return;
			}
			// Statistics are fetched first, and the window opens with the list once they arrive.
			final GetAnswerStatisticsAsyncTask statisticsAsyncTask=new GetAnswerStatisticsAsyncTask(launchTestActivity, isTablet, questionIndex);
			statisticsAsyncTask.setDelegate(new TaskDelegate() {

				@Override
				public void taskComplete(Object result) {
					ArrayList statsList = (ArrayList) result;
					if (statsList != null) {
						if (statisticsAsyncTask.getErrorCode() != 0)
							CommonUtils.ShowDialog(null, statisticsAsyncTask.getErrorCode(), "Error in getting statistics", statisticsAsyncTask.getErrorMsg(), launchTestActivity);
						
						else {
							launchTestActivity.logEvent(LaunchTestActivity.class.getSimpleName(),"launch_test","statistics",null);
							// The flag is set before the statistics screen starts, and the result
							// comes back under STATISTICS_WINDOW_ACTIVITY.
							isStatisticsActivityOpened=true;
							// The statistics window gets the list, the question id and the color
							// mode.
							Intent intent = new Intent(launchTestActivity, StatisticsActivity.class);
							intent.putExtra("STATS_LIST", statsList);
							intent.putExtra("QID", questionIndex);
							intent.putExtra("colorMode", colorMode);
							startActivityForResult(intent, STATISTICS_WINDOW_ACTIVITY);
						}
					} else {
						CommonUtils.ShowDialog(null, QbankConstants.TECHNICAL_ERROR_CODE, "Technical Issue", "Unexpected error! Please contact support@qbank-help.example, if the problem persists.", launchTestActivity);
					}
				}
				});
				statisticsAsyncTask.execute();
		} catch (Exception e) {
			CommonUtils.ShowDialog(e, QbankConstants.TECHNICAL_ERROR_CODE, "Technical Issue", "Unexpected error! Please contact support@qbank-help.example, if the problem persists.", launchTestActivity);
		}
	}
	
	private boolean checkUserLoggedIn() {
		// Returns true, after showing USER_LOGGED_OUT, when there is no user info.
		QbankApplication qbankApplication = (QbankApplication) getApplicationContext();
		if(qbankApplication!=null && qbankApplication.getUserInfo()==null){
			showDialog(USER_LOGGED_OUT);
			return true;
		}
		return false;
	}

	public void moveLeft(View v) {
		// On the first item the swipe shows PREV_QUESTION_DIALOG instead of navigating.
		if (!isFirstItem.get()) {
			animateRight(webview);
			previousQuestions(webview);
			
		} else {
			// Moving back from the first question opens PREV_QUESTION_DIALOG rather than wrapping
			// around.
			showDialog(PREV_QUESTION_DIALOG);
		}
	}
	
	public void moveRight(View v) {
		// On the last item MCAT outside search mode shows the review list; everything else starts
		// the end flow.
		if (!isLastItem.get()) {
			animateLeft(webview);
			nextQuestion(webview);
		} else {
			if(topLevelProduct!= QbankEnums.TopLevelProduct.MCAT){
				endTest(findViewById(R.id.endTestImg));
			}else{
				if (!isSearchMode) {
					populateReviewList(true);
				}else{
					endTest(findViewById(R.id.endTestImg));
				}
			}

		}

	}

	private void animateLeft(WebView v) {
		Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.swipe_left);
		// The parent is painted in the mode color, so the area uncovered by the sliding WebView
		// shows that color.
		setSelectedColorModeToLayout();
		v.startAnimation(animation);
	}

	private void animateRight(WebView v) {
		Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.swipe_right);
		setSelectedColorModeToLayout();
		v.startAnimation(animation);
	}
	//Used to build the alert dialog 
	private AlertDialog.Builder builtAlertdialog() {
		// Lollipop and later use the Material light alert theme; older versions use the default.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			return new AlertDialog.Builder(this,android.R.style.Theme_Material_Light_Dialog_Alert);
		} else {
			return 	new AlertDialog.Builder(this);
		}
		
	}
	
	/**
	 * this method is used to hide & show the hint, also for tracking
	 * whether the hint button has been clicked or not
	 * 
	 * @param view
	 * 
	 */
	public void showHint(View view) {
		
		// Toggles the hint state and logs only when opening it.
		if (!isHintButtonClicked) {
				isHintButtonClicked = true;
				Bundle params = new Bundle();
				params.putInt("question_id", question.getQuestionIndex());
				launchTestActivity.logEvent(LaunchTestActivity.class.getSimpleName(),"launch_test","hint",params);
		} else {
			isHintButtonClicked = false;
		}
		// The first open of a hint before submission marks the hint as used.
		setHintUsed();
		// The page shows or hides its hint box to match.
		callJavaScript("showHideHint();", null);
		
	}

	/**
	 * this method is used to open the equation (reference sheet) window
	 * 
	 * @param view
	 */
	public void showEquation(View view) {
		// The flag blocks a second reference sheet while one is open; it must be cleared when
		// the EQUATION_WINDOW_ACTIVITY result returns, or the button stops working.
		if (!isEquationPopupOpened) {
			launchTestActivity.logEvent(LaunchTestActivity.class.getSimpleName(),"launch_test","reference_sheet",null);
			isEquationPopupOpened = true;
			Intent equation = new Intent(launchTestActivity,
					EquationWindowActivity.class);
			startActivityForResult(equation, EQUATION_WINDOW_ACTIVITY);
		}
	}

	/**
	 * this method is used to show the vocabulary popup and handle the behaviour
	 * of popup -if add to flashcard button is clicked then we add that
	 * vocabulary word to fashcard along with its definition
	 */
	public void showVocabularyPopup(String vocabWord) {

		// Finds the vocabulary entry by a case-insensitive word match in the question's abstract;
		// if nothing matches, the field keeps whatever it held before.
		if (question.getAbstractId() != 0		//this block is used to look up the vocabulary entry for the word
				&& !CommonUtils.isNullOrEmpty(generatedTest.getAbstractMap())) {
			Abstract mAbstract = generatedTest.getAbstractMap().get(question.getAbstractId());
			for (Vocabulary vocabulary : mAbstract.getVocabularyList()) {
				if (vocabWord.equalsIgnoreCase(vocabulary.getWord())){
					this.vocabulary = vocabulary;
					break;
				}
			}
		}
		// Opening a vocabulary entry counts as hint use.
		setHintUsed();
		this.flashCardType = "VOCAB";
		this.foundMatchedVocabWord = vocabWord;
		// The alert reads the vocabulary field.
		buildVocabularyAlert();
		Bundle params = new Bundle();
		params.putString("vocab_word", vocabulary.getWord());
		launchTestActivity.logEvent(LaunchTestActivity.class.getSimpleName(),"launch_test","vocab",params);
		}

	private void buildVocabularyAlert() {
		isVocabPopUpOpened = true;
		// Not cancelable; only its add and close views dismiss it.
		final View vocabAlert = inflater.inflate(R.layout.alert_vocab, null);
		AlertDialog.Builder alert = builtAlertdialog();
		alert.setView(vocabAlert);
		alert.setCancelable(false);
		alertDialog = alert.create();
		alertDialog.show();
		Button add = (Button) vocabAlert.findViewById(R.id.addToflashCard);
		CommonUtils.setTransformation(vocabAlert
						.findViewById(R.id.addToflashCard));

		add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Add copies the shown word and definition into a new flashcard, clears the
				// vocabulary field and closes.
				isVocabPopUpOpened = false;
				OPENED_DIALOG_ID = 0;
				showAddFlashCardPopup(((TextView) vocabAlert.findViewById(R.id.vocadWord)).getText().toString(),
						((TextView) vocabAlert.findViewById(R.id.vocabMeaning)).getText().toString());
				vocabulary = null;
				alertDialog.dismiss();
			}

		});

		ImageView close = (ImageView) vocabAlert.findViewById(R.id.closeVocabAlert);
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Close clears the vocabulary field and the dialog state.
				vocabulary = null;
				alertDialog.dismiss();
				isVocabPopUpOpened = false;
				OPENED_DIALOG_ID = 0;
			}
		});
		((TextView) vocabAlert.findViewById(R.id.vocadWord)).setText(vocabulary.getWord());
		((TextView) vocabAlert.findViewById(R.id.vocabMeaning)).setText(vocabulary.getDefinition());
	}

	
	/**
	 * this method is used to add flashcard
	 * @param frontText
	 * @param backText
	 */
	private void showAddFlashCardPopup(String frontText, String backText) {
		Flashcard addFlashcard = getAddFlashcard(question);
		addFlashcard.setFrontText(frontText);
		addFlashcard.setBackText(backText);
		// For an image flashcard the media id and file path go in as front media.
		if (flashCardMediaId != 0) {
			FrontBackFlashcardMedia frontBackFlashcardMedia = new FrontBackFlashcardMedia();
			frontBackFlashcardMedia.setMediaId(flashCardMediaId);
			frontBackFlashcardMedia.setFilePath(filePath);
			addFlashcard.setFrontMedia(frontBackFlashcardMedia);
		}
		showFlashCardPopup(addFlashcard, QbankEnums.FlashcardEvent.ADD_FLASHCARD);
	}
	
	public void openDeckList(View view){
		if(!isPopupAllowed()){
			return;
		}
		// Opens the flashcard window on the SEE_ALL event for the current question.
		showFlashCardPopup(getAddFlashcard(question), QbankEnums.FlashcardEvent.SEE_ALL);
	}

	// Builds a new (unsaved) flashcard linked to the given question
	public static Flashcard getAddFlashcard(Question question) {
		// Subject and system ids come from the question's super and sub division ids.
		Flashcard flashcard = new Flashcard();
		flashcard.setFlashcardId(0);
		flashcard.setSequenceId(question.getQuestionSequence());
		flashcard.setSectionId(question.getSectionId());
		flashcard.setQuestionIndex(question.getQuestionIndex());
		flashcard.setAbstractId(question.getAbstractId());
		flashcard.setSubjectId(question.getSuperDivisionId());
		flashcard.setSystemId(question.getSubDivisionId());
		return flashcard;
	}
	
	private void showFlashCardPopup(Flashcard flashcard,QbankEnums.FlashcardEvent flashcardEvent) {
		try {
			// Opening the flashcard screen closes any vocab dialog first and clears the dialog
			// flags, so a return from SHOW_FLASH_CARD_WINDOW_ACTIVITY finds no stale popup state.
			isVocabPopUpOpened = false;
			OPENED_DIALOG_ID = 0;
			if (alertDialog != null) {
				alertDialog.dismiss();
			}
			// Saved across recreation along with the other popup flags.
			isShowFlashCardPopUpOpened = true;
			Intent flashcardIntent = new Intent(this, FlashcardPopupActivityNew.class);
			flashcardIntent.putExtra("FLASHCARD", (Serializable) flashcard);
			flashcardIntent.putExtra("FLASHCARD_EVENT", flashcardEvent);
			startActivityForResult(flashcardIntent, SHOW_FLASH_CARD_WINDOW_ACTIVITY);
		} catch (Exception e) {
			CommonUtils.ShowDialog(e, QbankConstants.TECHNICAL_ERROR_CODE, "Technical Issue", "Unexpected error! Please contact support@qbank-help.example, if the problem persists.", launchTestActivity);
		}

	}

	private void setupCollegeprepView(boolean isFirst) {
		// The hint button shows when hints are on and the question has a hint.
		if(isShowMathHintEnabled && !CommonUtils.isNullOrEmpty(question.getHint())){
			findViewById(R.id.hint).setVisibility(View.VISIBLE);
		}else{
			findViewById(R.id.hint).setVisibility(View.GONE);
		}

		// The equation button shows for the stats qbank or for math sections.
		if (QbankEnums.QBANK_ID.STATS.getQbankId() == qbankId || QbankEnums.Section.MATH.getSectionId() == question.getSectionId()){
			findViewById(R.id.equationImg).setVisibility(View.VISIBLE);
		}
		else{
			findViewById(R.id.equationImg).setVisibility(View.GONE);
		}
		// isFirst recomputes the bar's maximum for a new question.
		if (showTimeTracker) {
			configureProgressBar(isFirst);
		}
	}


	private void populateReviewList(boolean isIntialCall) {
		// The current answer is fetched with callHandler false, so it is stored without any
		// handler running.
		if (isIntialCall) {
			setGeneratedTestValueFromJavascript(false, questionIndex);
		}
		// Time so far is added before leaving the question.
		updateTimeSpent();
		reviewForMcat = true;

		if (hideTopBottomLayouts) {
			showHeaderFooter(true);
		}
		if (fab != null) {
			fab.hide();
		}

		// The WebView is hidden and the review screen shown in its place.
		CommonUtils.showHideInvisible(webview, false);
		showTestFooter(false);
		CommonUtils.showHideInvisible(parentLayout.findViewById(R.id.mcatReviewScreen), true);
		((TextView) parentLayout.findViewById(R.id.reviewListHeaderTV)).setText(question.getSuperDivisionName());
		// For example "(40 Questions,3 Incomplete)".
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
		// A new adapter is built on every entry, using the current color mode and index.
		mcatReviewListAdapter = new McatReviewListAdapter(launchTestActivity, questionList, isTablet, question.getSuperDivisionName(), isSearchMode, colorMode, questionIndex,
				isReviewMode);
		mcatReviewList.setAdapter(mcatReviewListAdapter);

		// Picking a row returns to the questions with a full reload at that row.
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
		// Entering the list ends any marked or incomplete walk.
		checkForMarkedQuestion = false;
		checkForIncompleteQuestion = false;
		isFirstItem.set(false);
		mcatFirstItem = -1;
		mcatMarkedIndex = -1;
		mcatIncompleteIndex = -1;
		if (!isSearchMode) {
			// The first marked and first incomplete questions are found in one pass, stopping once
			// both are known.
			for (int index = 0; index < questionList.size(); index++) {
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

		// Review buttons with nothing to review are hidden.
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

	private void showTestFooter(boolean isVisible) {
		// true shows question navigation and false the review buttons; phones also toggle suspend
		// (outside review and search), end and feedback.
		CommonUtils.showHideGone(prevQuestionView, isVisible);
		CommonUtils.showHideGone(nextQuestionView, isVisible);

		CommonUtils.showHideGone(parentLayout.findViewById(R.id.reviewAll), !isVisible);
		CommonUtils.showHideGone(parentLayout.findViewById(R.id.reviewMarked), !isVisible);
		CommonUtils.showHideGone(parentLayout.findViewById(R.id.reviewIncomplete), !isVisible);
		CommonUtils.showHideGone(parentLayout.findViewById(R.id.endTestBtn), !isVisible);
		CommonUtils.showHideGone(parentLayout.findViewById(R.id.markImg), isVisible);

		if (!isTablet) {
			if (!(isReviewMode || isSearchMode)) {
				CommonUtils.showHideGone(parentLayout.findViewById(R.id.suspendImg), isVisible);
			}
			CommonUtils.showHideGone(parentLayout.findViewById(R.id.endTestImg), isVisible);

			CommonUtils.showHideGone(parentLayout.findViewById(R.id.feedbackImg), isVisible);
		}
	}

	public void reviewMcat(View view) {
		// "all" starts at the first question, "marked" at the first marked question and does
		// nothing if there is none, "incomplete" at mcatIncompleteIndex from populateReviewList.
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
				questionIndex = mcatIncompleteIndex;
				mcatFirstItem = questionIndex;
				break;
			default:
				break;
		}
		// The chosen question loads with a full reload.
		loadWebViewFromReview(questionIndex, true);
	}

	private void loadWebViewFromReview(int questionIndex, boolean reloadWebView) {
		reviewForMcat = false;
		if (hideTopBottomLayouts) {
			showHeaderFooter(false);
		}
		CommonUtils.showHideInvisible(parentLayout.findViewById(R.id.mcatReviewScreen), false);
		CommonUtils.showHideInvisible(webview, true);

		showTestFooter(true);

		// true sets the index and question and runs changeQuestionHandler directly, without
		// fetching a page response; false only redisplays the current question.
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
			// Tablets hide the navigator during a marked or incomplete walk.
			if (isTablet && (checkForMarkedQuestion || checkForIncompleteQuestion)) {
				CommonUtils.showHideGone(parentLayout.findViewById(R.id.navigatorLayout), false);
			} else {
				CommonUtils.showHideGone(parentLayout.findViewById(R.id.navigatorLayout), true);
			}
		}
	}

	private void loadAndPopulateWebView() {
		// Navigation flags are set before the page load so moveLeft and moveRight see the new
		// position.
		setQuestionIdText();
		controlNavigationItems();
		if (isTablet && isReviewMode) {
			reviewModeSettings(question);
		}
		callReviewDateService();
		showTestTopicName(this.isReviewMode || question.getSubmitted() == 1);
		// While the next-year version is being viewed, it is loaded instead of the question.
		if (question.isViewingNewExamQuestion()) {
			loadWebView(getNewExamYearQuestion());
		} else {
			loadWebView(question);
		}
		// The page loads asynchronously, so these icon updates run before it finishes.
		changeQuestionNumberLabel(launchTestActivity.questionIndex);
		checkForMarkedQuestions(question.getMark());
		// College prep and MCAT have no note icon to update.
		if (!isCollegeprepOrMcat) {
			checkNotesForQuestion(question.getNotes());
		}
		showAuthoritativeLiteraure.set(question.getQuestionType() == QbankEnums.QuestionType.TABLE_BASED_SCENARIOS);
		// The exam-year tabs show only when the question has a next-year version; otherwise they
		// are hidden.
		if (isNewExamYearDropdownApplicable(question, generatedTest, isReviewMode)) {
			loadNewExamYearTab(question);
		} else {
			CommonUtils.showHideGone(new_exam_year_tabs, false);
		}
		updateCpaQuestionListAdapter();
	}

	private void updateCpaQuestionListAdapter() {
		// Only CPA tablets have the strip; it moves to the new question.
		if (isTablet && cpaQuestionListAdapter != null) {
			cpaQuestionListAdapter.questionChanged(questionIndex);
			cpaQuestionRecyclerView.smoothScrollToPosition(questionIndex);
		}
	}

	public void openPeriodicTable(View view) {
		// Opens the periodic table window for a result.
		Intent periodicTableIntent = new Intent(launchTestActivity, PeriodicTableWindowActivity.class);
		// The result returns through onActivityResult with PERIODIC_TABLE_ACTIVITY.
		startActivityForResult(periodicTableIntent, PERIODIC_TABLE_ACTIVITY);
	}

	private String getPeriodicTableDiv() {
		return "<div id='periodicTable' style='text-align:center;'><button type='button' class='buttonMcat' onclick='displayPeriodicTable();'>Periodic Table <img src='periodic_table_button_icon.png'></button></div>";
	}

	private boolean showPeriodicTable() {
		// Hidden for CARS, psychology and sociology; shown when the subject is unknown.
		QbankEnums.MCAT_SUBJECTS mcatSubject = CommonUtils.getMcatSubject(question.getSuperDivisionId());
		return mcatSubject == null || !(QbankEnums.MCAT_SUBJECTS.CARS.equals(mcatSubject) || QbankEnums.MCAT_SUBJECTS.PYSCHOLOGY.equals(mcatSubject) || QbankEnums.MCAT_SUBJECTS.SOCIOLOGY
				.equals(mcatSubject));
	}

	private void setQuestionIdText() {
		// "QID: " plus the question id, followed on some tablets by the user id in brackets.
		if (questionIdTv != null) {
			questionIdTv.setText("QID: ");
			questionIdTv.append(String.valueOf(question.getQuestionIndex()));
			if (isTablet && getResources().getBoolean(R.bool.showUserId)) {
				questionIdTv.append(" (");
				questionIdTv.append(String.valueOf(qbankApplication.getUserInfo().getUserId()));
				questionIdTv.append(")");
			}
		}
	}

	private void initializeTimerText() {
		// Review hides suspend and shows "Search" or "Review" where the layout has no separate
		// mode label.
		if (isReviewMode) {
			CommonUtils.showHideGone(parentLayout.findViewById(R.id.suspendImg), false);
			if (!isTablet || (topLevelProduct != QbankEnums.TopLevelProduct.USMLE && topLevelProduct != QbankEnums.TopLevelProduct.CPA)) {
				if (isSearchMode) {
					setTimerText("Search");
				} else {
					setTimerText("Review");
				}
			} else if (topLevelProduct == QbankEnums.TopLevelProduct.CPA) {
				// CPA tablets in review show a mode label instead of the timer.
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
			// Outside review, tablets pick a header per layout before the test time is shown.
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
						// CPA tutor and untimed tests show an elapsed-time label.
						if (QbankEnums.TestMode.TUTOR == generatedTest.getTestMode() || QbankEnums.TestMode.UNTIMED == generatedTest.getTestMode()) {
							timerText.setText(getResources().getString(R.string.time_elapsed));
						}
						if (colorPref.getBoolean("SHOW_HIDE_TIME", false)) {
							CommonUtils.showHideInvisible(findViewById(R.id.timerText), false);
						} else {
							CommonUtils.showHideInvisible(findViewById(R.id.timerText), true);
						}
					}
				}
			}
			// The remaining or elapsed test time, formatted for the product.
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
			// With a header the time is appended after it.
			if (!CommonUtils.isNullOrEmpty(timerTxtHeader)) {
				timerTxt.setText(timerTxtHeader);
				timerTxt.append(timeInFormat);
			} else {
				timerTxt.setText(timeInFormat);
			}
		}
	}

	public void enableStrikeOut(View view) {
		// Flips the stored strike setting, swaps the icon and tells the page.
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
		callJavaScript("enableStrikeOut(" + isEnable + ")", null);
	}

	private void setFontButtonParams(final String PORT) {
		// "left" places the flashcard count layout left of the mark button; anything else aligns
		// it to the parent's right.
		LinearLayout removeflashCardLayout = (LinearLayout) findViewById(R.id.flashCardCountLayout);
		RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) removeflashCardLayout.getLayoutParams();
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
		// The navigator returns the chosen index, or an end-test flag, under
		// NAVIGATOR_WINDOW_ACTIVITY.
		try {
			isQuestionListPopupOpened = true;
			Intent navigatorIntent = new Intent(launchTestActivity, NavigatorWindowActivity.class);
			// The result returns through onActivityResult with NAVIGATOR_WINDOW_ACTIVITY.
			navigatorIntent.putExtra("questIndex", questionIndex);
			navigatorIntent.putExtra("popupType", popupType);
			navigatorIntent.putExtra("colorMode", colorMode);
			// isEndTest opens the navigator in its end-test mode.
			navigatorIntent.putExtra("isEndTest", isEndTest);
			navigatorIntent.putExtra("isSearchMode", isSearchMode);
			navigatorIntent.putExtra("isReviewMode", isReviewMode);
			startActivityForResult(navigatorIntent, NAVIGATOR_WINDOW_ACTIVITY);
		} catch (Exception e) {
			CommonUtils.ShowDialog(e, QbankConstants.TECHNICAL_ERROR_CODE, "Technical Issue",
					"Unexpected error! Please contact support@testprep.example, if the problem persists.", launchTestActivity);
		}
	}

	private int getIncompleteQuestionCount() {
		// Counts the questions CommonUtils reports as incomplete.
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
		// Dispatches on the view's tag: the two review headers and the exam-year tabs.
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

	private void showOrHideMcatReviewScreenLayouts(boolean isVisible, ImageView headerImage, LinearLayout layoutToShowOrHide) {
		// Collapsed sections show the max icon with tag "close"; open ones the min icon with tag
		// "show".
		if (!isVisible) {
			headerImage.setTag("close");
			headerImage.setImageResource(R.drawable.max_icon_5px_stroke);
			layoutToShowOrHide.setVisibility(View.GONE);
		} else {
			headerImage.setTag("show");
			headerImage.setImageResource(R.drawable.min_icon_5px_stroke);
			layoutToShowOrHide.setVisibility(View.VISIBLE);
		}
	}

    private void setUpUserName() {
        // The title depends on the product and subscription.
        if (qbankApplication.getUserInfo().getFirstName() != null && qbankApplication.getUserInfo().getLastName() != null) {
            String userName = qbankApplication.getUserInfo().getFirstName().concat(" ").concat(qbankApplication.getUserInfo().getLastName());
            userNameTv = (TextView) findViewById(R.id.subscriberName);
            switch (topLevelProduct.getToLevelProductDesc()) {
                case "NCLEX":
                    // NCLEX matches RN, PN or Math in the subscription name.
                    if (qbankApplication.getSubscription().getName().contains("RN"))
                        if (screenOrientation == Configuration.ORIENTATION_PORTRAIT) {
                            trimLastTwoCharactersInProductName(launchTestActivity.getResources().getString(R.string.nclex_rn_title));
                        } else
                            userNameTv.setText(launchTestActivity.getResources().getString(R.string.nclex_rn_title));
                    else if (qbankApplication.getSubscription().getName().contains("PN"))
                        if (screenOrientation == Configuration.ORIENTATION_PORTRAIT)
                            trimLastTwoCharactersInProductName(launchTestActivity.getResources().getString(R.string.nclex_pn_title));
                        else
                            userNameTv.setText(launchTestActivity.getResources().getString(R.string.nclex_pn_title));
                    else if (qbankApplication.getSubscription().getName().contains("Math"))
                        if (screenOrientation == Configuration.ORIENTATION_PORTRAIT)
                            trimLastTwoCharactersInProductName(launchTestActivity.getResources().getString(R.string.nclex_med_math_title));
                        else
                            userNameTv.setText(launchTestActivity.getResources().getString(R.string.nclex_med_math_title));
                    break;
                case "BOARDS":
                    // BOARDS matches the IM or FP qbank id.
                    if (qbankApplication.getSubscription().getqBankId() == QbankEnums.QBANK_ID.IM.getQbankId())
                        if (screenOrientation == Configuration.ORIENTATION_PORTRAIT)
                            trimLastTwoCharactersInProductName(launchTestActivity.getResources().getString(R.string.im_title));
                        else
                            userNameTv.setText(launchTestActivity.getResources().getString(R.string.im_title));
                    else if (qbankApplication.getSubscription().getqBankId() == QbankEnums.QBANK_ID.FP.getQbankId())
                        if (screenOrientation == Configuration.ORIENTATION_PORTRAIT)
                            trimLastTwoCharactersInProductName(launchTestActivity.getResources().getString(R.string.fp_title));
                        else
                            userNameTv.setText(launchTestActivity.getResources().getString(R.string.fp_title));
                    break;
                case "MCAT":
                    if (screenOrientation == Configuration.ORIENTATION_PORTRAIT)
                        trimLastTwoCharactersInProductName(launchTestActivity.getResources().getString(R.string.mcat_title));
                    else
                        userNameTv.setText(launchTestActivity.getResources().getString(R.string.mcat_title));
                    break;
                default:

            }
            // Portrait puts the title and the name in separate views; landscape appends the name
            // to the title.
            if (screenOrientation == Configuration.ORIENTATION_PORTRAIT) {
                usrName = (TextView) findViewById(R.id.userNameTv);
                if (usrName != null) {
                    // Names longer than 20 characters show their first 20 followed by "..".
                    if (userName.length() > userNameStringLimit) {
                        usrName.append(userName.substring(0, userNameStringLimit));
                        usrName.append("..");
                    } else
                        usrName.setText(userName);
                }
            } else
                userNameTv.append(" " + userName);
        }
    }

    /**
     * hides the symbols legend layout
     */
    private void setVisibilityOfSymbolsLayout() {
         // Hides the symbols legend layout.
         View legendsLayout = parentLayout.findViewById(R.id.symbolsLegendLayout);
         legendsLayout.setVisibility(View.GONE);
    }

    private void limitTextViewCharacters(TextView textView, String text) {
        // Text longer than 15 characters becomes a space, its first 15 characters and "..";
        // shorter text just gets the leading space.
        if (text.length() > userNameMaxLength) {
            textView.setText(" " + text.substring(0, userNameMaxLength));
            textView.append("..");
        } else {
            textView.setText(" " + text);
        }
    }

    private void setLayoutColorInReviewScreenForMcat() {
        // Review screen colors per mode: night headers on black, white headers, or sepia.
        switch (colorMode) {
            case 0:
                parentLayout.findViewById(R.id.instructionHeader).setBackgroundColor(getResources().getColor(R.color.sat_popup_header_nightmode));
                parentLayout.findViewById(R.id.reviewQuestionListHeader).setBackgroundColor(getResources().getColor(R.color.sat_popup_header_nightmode));
                parentLayout.findViewById(R.id.symbolsLegendLayout).setBackgroundColor(getResources().getColor(R.color.black));
                if (findViewById(R.id.mcatReviewScreen) != null) {
                    findViewById(R.id.mcatReviewScreen).setBackgroundColor(getResources().getColor(R.color.black));
                }
                ((TextView) findViewById(R.id.sectionReviewTv)).setTextColor(getResources().getColor(R.color.white));
                ((TextView) findViewById(R.id.reviewListHeaderTV)).setTextColor(getResources().getColor(R.color.white));
                ((TextView) findViewById(R.id.reviewListHeaderCountsTv)).setTextColor(getResources().getColor(R.color.white));
                ((TextView) findViewById(R.id.instructionHeaderTV)).setTextColor(getResources().getColor(R.color.white));
                if (!isTablet)
                    findViewById(R.id.mcatReviewScrollView).setBackgroundColor(getResources().getColor(R.color.black));
                break;
            case 1:
                parentLayout.findViewById(R.id.instructionHeader).setBackgroundColor(getResources().getColor(R.color.sub_header));
                parentLayout.findViewById(R.id.reviewQuestionListHeader).setBackgroundColor(getResources().getColor(R.color.sub_header));
                parentLayout.findViewById(R.id.symbolsLegendLayout).setBackgroundColor(getResources().getColor(R.color.white));
                if (findViewById(R.id.mcatReviewScreen) != null) {
                    findViewById(R.id.mcatReviewScreen).setBackgroundColor(getResources().getColor(R.color.white));
                }
                ((TextView) findViewById(R.id.sectionReviewTv)).setTextColor(getResources().getColor(R.color.black));
                ((TextView) findViewById(R.id.reviewListHeaderTV)).setTextColor(getResources().getColor(R.color.black));
                ((TextView) findViewById(R.id.reviewListHeaderCountsTv)).setTextColor(getResources().getColor(R.color.black));
                ((TextView) findViewById(R.id.instructionHeaderTV)).setTextColor(getResources().getColor(R.color.black));
                if (!isTablet)
                    findViewById(R.id.mcatReviewScrollView).setBackgroundColor(getResources().getColor(R.color.white));
                break;
            case 2:
                parentLayout.findViewById(R.id.instructionHeader).setBackgroundColor(getResources().getColor(R.color.sat_popup_header_sepiamode));
                parentLayout.findViewById(R.id.reviewQuestionListHeader).setBackgroundColor(getResources().getColor(R.color.sat_popup_header_sepiamode));
                parentLayout.findViewById(R.id.symbolsLegendLayout).setBackgroundColor(getResources().getColor(R.color.sepia_mode_default));
                if (findViewById(R.id.mcatReviewScreen) != null) {
                    findViewById(R.id.mcatReviewScreen).setBackgroundColor(getResources().getColor(R.color.sepia_mode_default));
                }
                ((TextView) findViewById(R.id.sectionReviewTv)).setTextColor(getResources().getColor(R.color.sepiamode_text));
                ((TextView) findViewById(R.id.reviewListHeaderTV)).setTextColor(getResources().getColor(R.color.sepiamode_text));
                ((TextView) findViewById(R.id.reviewListHeaderCountsTv)).setTextColor(getResources().getColor(R.color.sepiamode_text));
                ((TextView) findViewById(R.id.instructionHeaderTV)).setTextColor(getResources().getColor(R.color.sepiamode_text));
                if (!isTablet)
                    findViewById(R.id.mcatReviewScrollView).setBackgroundColor(getResources().getColor(R.color.sepia_mode_default));
                break;
        }
    }

    /**
     * change text color of textViews in the passed layout according to color theme.
     *
     * @param layout layout whose direct TextView children are recolored
     */
    public void changeTextColorOfTextViewsInParentLayout(ViewGroup layout) {
        // Only direct TextView children are recolored, not nested ones.
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            if (child instanceof TextView) {
                switch (colorMode) {
                    case 0:
                        ((TextView) child).setTextColor(getResources().getColor(R.color.white));
                        break;
                    case 1:
                        ((TextView) child).setTextColor(getResources().getColor(R.color.black));
                        break;
                    case 2:
                        ((TextView) child).setTextColor(getResources().getColor(R.color.sepiamode_text));
                        break;
                }
            }
        }
    }

    /**
     * add additional references to the html string buffer.
     *
     * @param htmlString html being built
     * @return the same builder
     */
    private StringBuilder addReferences(StringBuilder htmlString) {
        // USMLE, BOARDS and CPA with references get a list of links.
        if ((topLevelProduct == QbankEnums.TopLevelProduct.USMLE || topLevelProduct == QbankEnums.TopLevelProduct.BOARDS || topLevelProduct == QbankEnums.TopLevelProduct.CPA)
                && !CommonUtils.isNullOrEmpty(question.getReferencesList())) {
            htmlString.append("<div id=\"referenceDiv\" class=\"additionalReference\">");
            htmlString.append("<div class=\"references\"><b>References");
            htmlString.append("</b></div>");
            htmlString.append("<div class=\"additionalReferenceContent\">");
            htmlString.append("<ul>");
            for (Reference reference : question.getReferencesList()) {
                htmlString.append("<li style=\"padding:2px;\">");
                htmlString.append("<a href=\"");
                // Lecture references become lectureId:<id> links, which shouldOverrideUrlLoading
                // opens as lecture popups.
                if (QbankEnums.ReferenceType.LECTURE.getReferenceTypeId() == reference.getReferenceTypeId()) {
                    htmlString.append("lectureId:");
                    htmlString.append(reference.getReferenceId());
                    htmlString.append("\">");
                } else {
                    htmlString.append(reference.getLink());
                    htmlString.append("\">");
                }
                htmlString.append(reference.getTitle());
                htmlString.append("</a>");
                htmlString.append("</li>");
            }
            htmlString.append("</ul>");
            htmlString.append("</div>");
            htmlString.append("</div>");
        }
        return htmlString;
    }

    /**
     * add html string buffer for standard data
     *
     * @param htmlString html being built
     * @return the same builder
     */
    private StringBuilder addStandardsTable(StringBuilder htmlString) {
        // One block per standard, inside an Additional Information section.
        htmlString.append("<div id='educationalStandards' class=\"additionalReference\">");
        htmlString.append("<div id='educationalStandardsTitle'><b>Additional Information</b></div>");
        htmlString.append("<div id='educationalStandardsContent' class='additionalReferenceContent' >");
        for (int i = 0; i < question.getStandards().size(); i++) {
            htmlString.append("<div class='educationalStandardsContentChild'>");
            htmlString.append("<div class='educationalStandardsHeader'>");
            htmlString.append(question.getStandards().get(i).getDescription());
            htmlString.append("</div>");
            htmlString.append("<div class='educationalStandardsDescription'>");
            htmlString.append(question.getStandards().get(i).getHeader());
            htmlString.append("</div>");
            htmlString.append("</div>");
        }
        htmlString.append("</div>");
        htmlString.append("</div>");
        return htmlString;
    }

    /**
     * method for set selected color mode to layout
     */
    private void setSelectedColorModeToLayout() {
        // Parent background per mode.
        if (colorMode == QbankEnums.ColorMode.BLACK.getColorModeId()) {
            parentLayout.setBackgroundColor(launchTestActivity.getResources().getColor(R.color.black));
        } else if (colorMode == QbankEnums.ColorMode.SEPIA.getColorModeId()) {
            parentLayout.setBackgroundColor(launchTestActivity.getResources().getColor(R.color.sepia_mode_default));
        } else {
            parentLayout.setBackgroundColor(launchTestActivity.getResources().getColor(R.color.white));
        }
    }

    /**
     * call the service in review mode or for a submitted question whose explanation is shown
     */
    private void callReviewDateService() {
        // The review date is recorded in review mode, or once the explanation of a submitted
        // question is shown.
        if (isReviewMode || (question.getSubmitted() == 1 && !hidExplanationForEvidenceBasedQuestion())) {
            new SaveReviewDateAsyncTask().execute(question.getQuestionIndex());
        }
    }

    /**
     * set hintUsed true if hint used
     */
    private void setHintUsed() {
        // Only the first use before submission counts; later calls change nothing.
        if (!isReviewMode && question != null && question.getSubmitted() == 0 && !question.isHintUsed()) {
            question.setHintUsed(true);
            question.setClientDirtyFlag(true);
        }
    }

    /**
     * trim last two characters of the product name, used in portrait orientation
     *
     * @param productName product title to show
     */
    private void trimLastTwoCharactersInProductName(String productName) {
        // Drops the last two characters, so a 10-character title shows 8.
        userNameTv.setText(productName.substring(0, productName.length() - 2));
    }

    private String getCorrectAnswerFormatted(QbankEnums.QuestionFormatType questionFormatType, boolean isComponentStatisticsFormat) {
        // Statistics format returns the stored string. Otherwise multiple or ordered "1,3" becomes
        // "A,C", single "2" becomes "B", ranges join the answer texts with " - ", and fill-in maps
        // one-based indices to answer texts.
        switch (questionFormatType) {
            case HOTSPOT_SINGLE:
            case HOTSPOT_ALL:
                return "Refer image";
            case MULTIPLE:
            case ORDERED:
                if (isComponentStatisticsFormat)
                    return question.getCorrectAnswer();
                String[] correctAnsArray = question.getCorrectAnswer().split(",");
                StringBuilder correctChoice = new StringBuilder();
                for (int k = 0; k < correctAnsArray.length; k++) {
                    correctChoice.append(String.valueOf((char) (Integer.parseInt(correctAnsArray[k])+64)));
                    if (k != correctAnsArray.length - 1) {
                        correctChoice.append(",");
                    }
                }
                return correctChoice.toString();
            case SINGLE:
                if (isComponentStatisticsFormat)
                    return question.getCorrectAnswer();
                return String.valueOf((char) (Integer.parseInt(question.getCorrectAnswer()) + 64));
            case FILL_IN_THE_BLANK_RANGE:
                try {
                    StringBuilder stringBuilder = new StringBuilder();
                    for (int j = 0; j < question.getAnswersList().size(); j++) {
                        stringBuilder.append(question.getAnswersList().get(j).getAnswerText());
                        if (j != question.getAnswersList().size() - 1)
                            stringBuilder.append(" - ");
                    }
                    return stringBuilder.toString();
                } catch (NumberFormatException exception) {
                    exception.printStackTrace();
                }
              break;
            case FILL_IN_THE_BLANK:
                if (isComponentStatisticsFormat)
                    return question.getAnswersList().get(Integer.parseInt(question.getCorrectAnswer()) - 1).getAnswerText();
                String[] correctFibAnswerArray = question.getCorrectAnswer().split(",");
                if (correctFibAnswerArray.length > 0) {
                    StringBuilder correctFibAnswerText = new StringBuilder();
                    for (String index : correctFibAnswerArray) {
                        correctFibAnswerText.append(question.getAnswersList().get(Integer.parseInt(index) - 1).getAnswerText());
                        correctFibAnswerText.append(",");
                    }
                    return correctFibAnswerText.substring(0, correctFibAnswerText.length() - 1);
                }
                break;
        }
        // Formats without a case give an empty string.
        return "";
    }

    private boolean isReadingMarkerSection(int questionFirstSectionSelectedPos) {
        // Reading, ACT reading and ACT science count as reading sections; the current question's
        // section is checked, not the parameter.
        return question.getSectionId() == QbankEnums.Section.READING.getSectionId() || question.getSectionId() == QbankEnums.Section.ACT_READING.getSectionId() || question.getSectionId() == QbankEnums.Section.ACT_SCIENCE.getSectionId();
    }

    /**
     * return true if it is a writing section
     *
     * @param questionFirstSectionSelectedPos not used
     * @return whether the question's section is a writing section
     */
    private boolean isWritingMarkerSection(int questionFirstSectionSelectedPos) {
        return question.getSectionId() == QbankEnums.Section.WRITING.getSectionId() || question.getSectionId() == QbankEnums.Section.ACT_ENGLISH.getSectionId();
    }

    /**
     * add strike through text.
     */
    public void addStrikeThrough() {
        // The JavaScript function is called by this name, so it must match the page script.
        callJavaScript("strikeTextAndReturnUpdatedHighlightObject()", null);
        // Marks the question dirty so the struck text is saved, then waits 100 ms.
        question.setClientDirtyFlag(true);
        CommonUtils.threadSleep(100);
    }

    /**
     * build html string buffer for MCAT answer choices.
     *
     * @param htmlStringBuffer html being built
     * @param savedAnswer previously selected answers, may be null
     * @param ansCount number of the first answer choice
     */
    private void getAnswerChoicesHtmlForMCAT(StringBuilder htmlStringBuffer, List<String> savedAnswer, int ansCount) {
        // MCAT answers: one radio per answer, lettered from ansCount.
        htmlStringBuffer.append("<div id=\"answerChoicesDiv\" class='answerChoicesDiv' style='line-height:inherit;'>");
        for (Answer answer : question.getAnswersList()) {
            htmlStringBuffer.append("<div class='answerChoiceDiv'>");
            htmlStringBuffer.append("<div class=\"child\"><div style='display: inline-flex;'><div class='answerSelectionDiv'>");
            appendCorrectWrongTag(htmlStringBuffer, answer.getAnswerId(), false);
            htmlStringBuffer.append("</div>");
            htmlStringBuffer.append("<input onclick=\"javascript:answerRadioOnclick(this);\" type=\"radio\" ");
            // Pre-checks options whose one-based position appears in the saved answer.
            if (savedAnswer != null && savedAnswer.contains(String.valueOf(ansCount))) {
                htmlStringBuffer.append("checked");
            }
            htmlStringBuffer.append(" class=\"singleAnswerGroup\" name=\"answerGroup\" style=\"margin:0px\" value=\"");
            htmlStringBuffer.append(answer.getAnswerId());
            htmlStringBuffer.append("\"/>");
            htmlStringBuffer.append("</div></div>");
            htmlStringBuffer.append("<div class='child' style='padding-left: 10px'>");
            htmlStringBuffer.append("<span class='answerChoiceNumber'  ");
            htmlStringBuffer.append("id=\"answerChoiceNumber");
            htmlStringBuffer.append(answer.getAnswerId());
            htmlStringBuffer.append("\"><b>");
            // The letter is 64 plus the position, so 1 becomes 'A'.
            htmlStringBuffer.append(((char) (64 + (ansCount))));
            htmlStringBuffer.append(".");
            htmlStringBuffer.append("</b></span>");
            htmlStringBuffer.append("</div>");
            htmlStringBuffer.append("<div class='child paddingLeft'>");
            htmlStringBuffer.append("<span id=\"answerhighlight");
            htmlStringBuffer.append(answer.getAnswerId());
            htmlStringBuffer.append("\"");
            if (!isSearchMode) {
                htmlStringBuffer.append(" onclick=\"callStrikeOutMethod(this,");
                htmlStringBuffer.append(answer.getAnswerId());
                htmlStringBuffer.append(");\"");
            }
            htmlStringBuffer.append(">");
            htmlStringBuffer.append(answer.getAnswerText());
            htmlStringBuffer.append("</span>");
            htmlStringBuffer.append("<span id=\"answerPer");
            htmlStringBuffer.append(answer.getAnswerId());
            htmlStringBuffer.append("\" class=\"answerPerCentage paddingLeft\">");
            htmlStringBuffer.append("[");
            htmlStringBuffer.append(CommonUtils.getPercent(question.getPeopleTaken(), answer.getCorrectTaken()));
            htmlStringBuffer.append("%]");
            htmlStringBuffer.append("</span>");
            htmlStringBuffer.append("</div>");
            htmlStringBuffer.append("</div>");
            ansCount++;
        }
        htmlStringBuffer.append("</div>");
    }

    /**
     * method for get html string buffer for show answer strip
     *
     * @param htmlStringBuffer html being built
     */
    private void buildAnswerStrip(StringBuilder htmlStringBuffer) {
        // The strip appears only when the resource flag allows it.
        if (getResources().getBoolean(R.bool.showAnswerStrip)) {
            htmlStringBuffer.append("<div id='userAnswerValDiv' class='answerStripParent'>");
            htmlStringBuffer.append("<div class='answerStripSubparent'>");
            htmlStringBuffer.append("<div id='correctIncorrectAnswer' class='answerStripChild'>");
            htmlStringBuffer.append("<div class='onlyForMobile' ");
            if (!isTablet && !isSearchMode)
                htmlStringBuffer.append("style='padding-left:5px;'");
            htmlStringBuffer.append(">");
            htmlStringBuffer.append("<div id='correctText'>Correct</div>");
            htmlStringBuffer.append("<div id='incorrectText'>Incorrect</div>");
            htmlStringBuffer.append("<div id='omittedText'>Omitted</div>");
            htmlStringBuffer.append("<div class='showCorrectAnswer'>");
            htmlStringBuffer.append("<div id='correctAnswerText' class='titleText'>Correct answer</div>");
            htmlStringBuffer.append("<div id='correctAnswer' class='headerText'>" + getCorrectAnswerFormatted(question.getQuestionFormatType(), topLevelProduct == QbankEnums.TopLevelProduct.NCLEX) + "</div>");
            htmlStringBuffer.append("</div>");
            htmlStringBuffer.append("</div>");
            htmlStringBuffer.append("</div>");
            htmlStringBuffer.append("<div class='answerStripChild'>");
            // Statistics show once 100 or more people have taken the question; below that the
            // strip says "Collecting Statistics".
            if (question.getPeopleTaken() < 100) {
                htmlStringBuffer.append(" <span class='titleText' id='collectingStats'>Collecting Statistics</span>");
            } else {
                htmlStringBuffer.append("<div class='fac'");
                // The statistics button works only for multiple and ordered formats.
                if (question.getQuestionFormatType() == QbankEnums.QuestionFormatType.MULTIPLE || question.getQuestionFormatType() == QbankEnums.QuestionFormatType.ORDERED) {
                    htmlStringBuffer.append(" onclick='getAnswerStatistics(this);'>");
                    htmlStringBuffer.append("<img src='statsEnabled.png' height='28' width='28' />");
                } else {
                    htmlStringBuffer.append("><img src='statsDisabled.png' height='28' width='28' />");
                }
                htmlStringBuffer.append("</div>");
                htmlStringBuffer.append("<div style='display: table-cell;'>");
                htmlStringBuffer.append("<div id='percentCorrect'  class='headerText'>" + question.getCorrectPercentile() + "%</div>");
                htmlStringBuffer.append("<div id='answeredCorrectlyText' class='titleText'>Answered correctly</div>");
                htmlStringBuffer.append("</div>");
            }
            htmlStringBuffer.append("</div>");
            htmlStringBuffer.append("</div>");
            if (!isTablet)
                htmlStringBuffer.append("<div style='height: 1px; background-color: #ddd;margin-left: 10px;margin-right: 10px;'></div>");
            htmlStringBuffer.append("<div class='answerStripSubparent'>");
            htmlStringBuffer.append("<div class='answerStripChild'>");
            htmlStringBuffer.append("<div class='fac' >");
            htmlStringBuffer.append(" <i class='fal fa-clock'></i>");
            htmlStringBuffer.append("</div>");
            htmlStringBuffer.append("<div style='display: table-cell;'>");
            htmlStringBuffer.append("<div id='spnTimeSpent'  class='headerText'>N/A</div>");
            htmlStringBuffer.append("<div id='timeSpentText' class='titleText'>Time spent</div>");
            htmlStringBuffer.append("</div>");
            htmlStringBuffer.append("</div>");
            htmlStringBuffer.append("<div class='answerStripChild'>");
            htmlStringBuffer.append("<div class='fac'>");
            htmlStringBuffer.append(" <i class='fal fa-calendar-alt'></i>");
            htmlStringBuffer.append("</div>");
            htmlStringBuffer.append("<div style='display: table-cell;'>");
            htmlStringBuffer.append("<div id='lastUpdated' class='headerText'>");
            // Last updated keeps only the text before the first space, or NA when there is none.
            htmlStringBuffer.append(question.getLastUpdated() != null ? question.getLastUpdated().split(" ")[0] : "NA");
            htmlStringBuffer.append("</div>");
            htmlStringBuffer.append("<div id='lastUpdatedText' class='titleText'>Last updated</div>");
            htmlStringBuffer.append("</div>");
            htmlStringBuffer.append("</div>");
            htmlStringBuffer.append("</div>");
            htmlStringBuffer.append("</div>");
        }
    }

    private void controlNavigationItems() {
        // First is index 0, or the walk's start during a marked or incomplete walk.
        if (questionIndex == 0 || ((checkForMarkedQuestion || checkForIncompleteQuestion) && mcatFirstItem == questionIndex)) {
            isFirstItem.set(true);
        } else {
            isFirstItem.set(false);
        }

        // Last is the final index of questionList.
        if (questionIndex == questionList.size() - 1) {
            isLastItem.set(true);
        } else {
            isLastItem.set(false);
        }
        // MCAT hides the previous button on the first item and shows the periodic table only for
        // subjects that use it.
        if (topLevelProduct == QbankEnums.TopLevelProduct.MCAT) {
            if (isFirstItem.get()) {
                CommonUtils.showHideInvisible(prevQuestionView, false);
            } else {
                CommonUtils.showHideInvisible(prevQuestionView, true);
            }
            CommonUtils.showHideGone(parentLayout.findViewById(R.id.periodicTableImg), showPeriodicTable());
        }
    }

    private void buildSubmitButton(StringBuilder sbQuestion) {
        // Submit appears only in tutor modes, outside review, for unsubmitted questions.
        if (!isReviewMode && question.getSubmitted() != 1 &&
                (testMode == QbankEnums.TestMode.TUTOR || testMode == QbankEnums.TestMode.TIMEDTUTOR)) {
            sbQuestion.append("<div id=\"submitBtnDiv\">");
            sbQuestion.append("<input id=\"submitBtn\" type=\"button\"  class=\"submitButton\"");
            // The label is per product: SUBMIT, SHOW CORRECT ANSWER or Submit.
            if (CommonUtils.isAsCollegePrep(topLevelProduct)) {
                sbQuestion.append("value=\"SUBMIT\"");
            } else if (topLevelProduct == QbankEnums.TopLevelProduct.CPA) {
                sbQuestion.append("value=\"SHOW CORRECT ANSWER\"");
            } else {
                sbQuestion.append("value=\"Submit\"");
            }
            sbQuestion.append(" onclick=\"submitButtonOnClick(this);\" />");
            sbQuestion.append("</div>");
        }
    }

    private void displayAnswerStripForCPA(boolean showAnswerStrip) {
        // CPA strip: phones show or hide the whole layout, tablets only its parts.
        View cpaQuestionNavigateLayout = parentLayout.findViewById(R.id.cpa_question_navigate_layout);
        if (cpaQuestionNavigateLayout != null) {
            if (!isTablet) {
                CommonUtils.showHideGone(cpaQuestionNavigateLayout, showAnswerStrip);
            }
            CommonUtils.showHideGone(cpaQuestionNavigateLayout.findViewById(R.id.cpa_time_spent_layout), showAnswerStrip);
            if (showAnswerStrip) {
                CommonViewUtils.setTextInTextView((TextView) cpaQuestionNavigateLayout.findViewById(R.id.time_spent), CommonUtils.formatTime(question.getTimeSpent()));
            }
            // Written communication shows time spent but no answer.
            boolean showYourAnswerLayout = showAnswerStrip && question.getQuestionFormatType() != QbankEnums.QuestionFormatType.TBS_WRITTEN_COMMUNICATION;
            CommonUtils.showHideGone(cpaQuestionNavigateLayout.findViewById(R.id.cpa_your_answer_layout), showYourAnswerLayout);
            if (showYourAnswerLayout) {
                TextView yourAnswerIcon = cpaQuestionNavigateLayout.findViewById(R.id.your_answer_icon);
                TextView yourAnswerText = cpaQuestionNavigateLayout.findViewById(R.id.your_answer_text);
                CommonViewUtils.setTextAndIconForUserAnswer(getResources(), question, yourAnswerText, yourAnswerIcon);
            }
        }
    }

    private void setTestId() {
        if (parentLayout != null) {
            TextView textView = parentLayout.findViewById(R.id.testIdTv);
            if (textView != null) {
                // Search mode shows "Search Results" instead of the test name.
                if (!isSearchMode) {
                    StringBuilder builder = new StringBuilder();
                    // A test name is shown when it exists, otherwise the test id.
                    if (!CommonUtils.isNullOrEmpty(generatedTest.getTestName())) {
                        builder.append("Test Name: " + generatedTest.getTestName());
                    } else {
                        builder.append(getResources().getString(R.string.test_id_header_text)).append(" ").append(generatedTest.getTestId());
                    }
                    // Pearson-family layouts append the test mode; USMLE does so only for non-sim,
                    // non-review tests.
                    if (getResources().getBoolean(R.bool.isPearsonFamily)) {
                        builder.append(" ").append("(").append(generatedTest.getTestMode().getTestModeDesc()).append(")");
                    } else if (topLevelProduct == QbankEnums.TopLevelProduct.USMLE && !isSim && !isReviewMode) {
                        builder.append(" ").append("(").append(CommonUtils.getTestModeString(testMode)).append(")");
                    }
                    textView.setText(builder);
                } else {
                    textView.setText("Search Results");
                }
            }
        }
    }

    private boolean isNewExamYearDropdownApplicable(Question question, GeneratedTest generatedTest, boolean profileEnable) {
        // The call passes isReviewMode as profileEnable, so the tabs show only in review and only
        // for questions that have a next-year version.
        return profileEnable && !CommonUtils.isNullOrEmpty(generatedTest.getNewExamYearQuestionMap()) && !CommonUtils.isNullOrEmpty(question.getExamYears())
                && question.getNewExamYearQuestionIndex() > 0;
    }

    private void loadNewExamYearTab(Question question) {
        // The tab views are looked up and wired once.
        if (new_exam_year_tabs == null) {
            new_exam_year_tabs = parentLayout.findViewById(R.id.new_exam_year_tabs);
            currentYear = new_exam_year_tabs.findViewById(R.id.current_year);
            nextYear = new_exam_year_tabs.findViewById(R.id.next_year);
            CommonViewUtils.setOnclickListener(currentYear, this);
            CommonViewUtils.setOnclickListener(nextYear, this);
        }
        if (new_exam_year_tabs != null) {
            CommonUtils.showHideGone(new_exam_year_tabs, true);
            // The first two exam years become the tab labels.
            CommonViewUtils.setTextInTextView(currentYear, String.valueOf(question.getExamYears().get(0)));
            CommonViewUtils.setTextInTextView(nextYear, String.valueOf(question.getExamYears().get(1)));
            CommonViewUtils.selectOrDeselectView(currentYear, !question.isViewingNewExamQuestion());
            CommonViewUtils.selectOrDeselectView(nextYear, question.isViewingNewExamQuestion());
        }
    }

    private void switchQuestionYear(View view) {
        // Switches to the next-year version only if it exists, and back to the current year only
        // when it is on screen.
        if (view.getId() == R.id.next_year && !question.isViewingNewExamQuestion()) {
            Question nextYearQuestion = getNewExamYearQuestion();
            if (nextYearQuestion != null) {
                question.setViewingNewExamQuestion(true);
                loadWebView(nextYearQuestion);
            }
            CommonViewUtils.selectOrDeselectView(currentYear, false);
            CommonViewUtils.selectOrDeselectView(nextYear, true);
        } else if (view.getId() == R.id.current_year && question.isViewingNewExamQuestion()) {
            // Returning to the current year clears the flag that blocks popups.
            question.setViewingNewExamQuestion(false);
            loadWebView(question);
            CommonViewUtils.selectOrDeselectView(currentYear, true);
            CommonViewUtils.selectOrDeselectView(nextYear, false);
        }
    }

    private Question getNewExamYearQuestion() {
        // Looks up the next-year version in the test's map; null when there is none.
        if (question.getNewExamYearQuestionIndex() > 0 && !CommonUtils.isNullOrEmpty(generatedTest.getNewExamYearQuestionMap())) {
            return generatedTest.getNewExamYearQuestionMap().get(question.getNewExamYearQuestionIndex());
        }
        return null;
    }

    private boolean isPopupAllowed() {
        // While a next-year question is on screen, popups are refused and a one-button dialog with
        // key POPUP_NOT_ALLOWED_FOR_ALTERNATE_QUESTION explains why; the already-showing check
        // stops a second copy stacking on repeated taps.
        if (question.isViewingNewExamQuestion()) {
            if (!CommonUtils.isCustomDialogAlreadyShowing(getSupportFragmentManager(), CustomDialogFragment.POPUP_NOT_ALLOWED_FOR_ALTERNATE_QUESTION)) {
                CustomDialogFragment dialogFragment = new CustomDialogFragment();
                dialogFragment.setDialogKey(CustomDialogFragment.POPUP_NOT_ALLOWED_FOR_ALTERNATE_QUESTION);
                dialogFragment.setDisplayNegativeButton(false);
                dialogFragment.setPositiveButtonText("OK");
                dialogFragment.show(this);
            }
            return false;
        }
        return true;
    }

    private void buildPullOverTab(StringBuilder sbQuestion) {
        // Tab image per color mode.
        sbQuestion.append("<div id=\"pullovertab\" >");
        sbQuestion.append("<img id=\"abstracttab\"");
        if (colorMode == QbankEnums.ColorMode.BLACK.getColorModeId()) {
            sbQuestion.append("src=\"abstracttab_night.svg\"");
        } else if (colorMode == QbankEnums.ColorMode.SEPIA.getColorModeId()) {
            sbQuestion.append("src=\"abstracttab_sepia.svg\"");
        } else {
            sbQuestion.append("src=\"abstracttab.svg\"");
        }
        sbQuestion.append(" /></div>");
    }

    private void buildWCReview(StringBuilder sbQuestion) {
        // Empty placeholder that the written communication script fills.
        sbQuestion.append("<div id=\"wcSelfAssessment\"> </div>");
    }

    private String getTbsResearchConfigJson() {
        // Loaded once per activity and reused.
        if (CommonUtils.isNullOrEmpty(tbsResearchConfigJson)) {
            tbsResearchConfigJson = CommonUtils.loadTbsResearchConfig(getApplicationContext());
        }
        return tbsResearchConfigJson;
    }

    private void endTestForSearch() {
        // Search results save only review times, then return to search.
        updateTimeSpent();
        new SaveReviewTimesAsyncTask().execute(question);
        Intent intent = new Intent(getBaseContext(), SubscriptionActivity.class);
        intent.putExtra("SEARCH_MODE", true);
        intent.putExtra("isCategoryListScreen", true);
        intent.putExtra("IS_SIM", isSim);
        startActivity(intent);
        finish();
    }

    public void showAuthLiterature(View view) {
        Intent intent = new Intent(launchTestActivity, AuthLiteratureWindowActivity.class);
        // Both popup windows share AUTH_LITERATURE_ACTIVITY, so the result handler cannot tell
        // them apart by code alone.
        startActivityForResult(intent, AUTH_LITERATURE_ACTIVITY);
    }

    public void showCpaHelp(View view) {
        // The help window reuses AUTH_LITERATURE_ACTIVITY as its request code.
        Intent intent = new Intent(launchTestActivity, CpaHelpWindowActivity.class);
        startActivityForResult(intent, AUTH_LITERATURE_ACTIVITY);
    }

    public void expandCpaMenu(View view) {
        // The menu is inflated with a custom popup theme.
        ContextThemeWrapper contextWrapper = new ContextThemeWrapper(this, R.style.CustomPopupTheme);
        PopupMenu popup = new PopupMenu(contextWrapper, view);
        popup.inflate(R.menu.launch_test_menu);
        // The literature item is removed unless the question is a table-based scenario.
        if (!showAuthoritativeLiteraure.get()) {
            popup.getMenu().removeItem(R.id.auth_literature);
        }
        popup.setOnMenuItemClickListener(this);
        popup.show();
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Opens help or literature with the focused view.
        if (menuItem.getItemId() == R.id.cpa_help) {
            showCpaHelp(getCurrentFocus());
        } else if (R.id.auth_literature == menuItem.getItemId()) {
            showAuthLiterature(getCurrentFocus());
        }
        return true;
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Every popup launch passes through here, recording its code for testTimeUpHandler.
        openedPopupCode = requestCode;
        super.startActivityForResult(intent, requestCode);
    }

    public ObservableBoolean getIsInProgress() {
        // Exposed for data binding.
        return isInProgress;
    }

    public void setIsInProgress(ObservableBoolean isInProgress) {
        this.isInProgress = isInProgress;
    }

    private void appendCorrectWrongTag(StringBuilder sbQuestion, int index, boolean miniCalc) {
        // Hidden icon element with id correctWrongImg plus the answer id; miniCalc adds a 3px top
        // margin.
        sbQuestion.append("<i id=\"correctWrongImg").append(index).append("\" class='fa fas' style='display:none;");
        if (miniCalc) {
            sbQuestion.append(" margin-top:3px;");
        }
        sbQuestion.append("'></i>");
    }

    /**
     * Methods called by the page scripts on a WebView background thread. Methods that touch views
     * or the page hop to the UI thread with runOnUiThread.
     */
    private class LaunchTestInterface {

        @JavascriptInterface
        public void showToast(String toast) {
            // Toast text comes from the page.
            Toast.makeText(launchTestActivity, toast, Toast.LENGTH_SHORT).show();
        }

        @JavascriptInterface
        public void strickAnswer(String val) {
            // Any strike change marks the question dirty so it is saved.
            question.setClientDirtyFlag(true);
        }

        @JavascriptInterface
        public void showPreviousQuestionPopUp(String text) {
            try {
                Intent intent = new Intent(launchTestActivity, PreviousQuestionActivity.class);
                intent.putExtra("popupType", popupType);
                intent.putExtra("previousQuestionText", text);
                // The previous question is one index back from the current one.
                intent.putExtra("previousQuestion", questionIndex - 1);
                startActivityForResult(intent, PREVIOUS_WINDOW_ACTIVITY);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void answerRadioBtnOnClick(String value) {
            // Stores the selected answer at once and marks the question dirty.
            question.setClientDirtyFlag(true);
            question.setUserAnswer(value);
        }

        @JavascriptInterface
        public void callShowVocabularyPopup(String wordFromDomEvent) {
            // Vocabulary popups open only while vocabulary hints are on.
            if (isShowVocabularyHintEnabled) {
                showVocabularyPopup(wordFromDomEvent);
            }
        }

        @JavascriptInterface
        public void submitButtonOnClick(String userAnswer, int omitted, int incorrect) {
            // Only tutor modes submit: the question is marked submitted and the result stored.
            if (generatedTest.getTestMode() == QbankEnums.TestMode.TUTOR ||
                    generatedTest.getTestMode() == QbankEnums.TestMode.TIMEDTUTOR) {
                question.setSubmitted(1);
                question.setOmitted(omitted);
                question.setIncorrect(incorrect);

                // Time so far is folded in, then the timer switches to review counting unless the
                // explanation stays hidden.
                updateTimeSpent();
                updateTimerForQuestion();
                // The time spent is shown on the page and on the CPA strip.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callJavaScript("setTimespent('" + CommonUtils.formatTime(question.getTimeSpent()) + "')", null);
                        displayAnswerStripForCPA(true);
                    }
                });
                callReviewDateService();
                question.setClientDirtyFlag(true);
                showTestTopicName(true);
                // Hotspot answers come from the hotspot window, so the page's answer is ignored
                // for them.
                if (question.getQuestionFormatType() != QbankEnums.QuestionFormatType.HOTSPOT_SINGLE &&
                        question.getQuestionFormatType() != QbankEnums.QuestionFormatType.HOTSPOT_ALL) {
                    question.setUserAnswer(userAnswer);
                }
                // In med math, submitting a set question whose next question depends on it locks
                // it, so nextQuestion skips QSET_LOCK_ALERT.
                if (qbankApplication.getSubscription().getqBankId() == QbankEnums.QBANK_ID.NCLEX_MED_MATH.getQbankId() &&
                        question.getQuestionSet() != 0 && !question.isQuestionLocked() &&
                        questionIndex < (questionList.size() - 1) &&
                        questionList.get(questionIndex + 1).getPreviousQuestion() != 0) {
                    question.setQuestionLocked(true);
                }
            }
        }

        @JavascriptInterface
        public void proceedToNextItem(final View view) {
            // Runs nextQuestion on the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    nextQuestion(view);
                }
            });
        }

        @JavascriptInterface
        public void showAbstract() {
            // Blocked while the abstract window is open, and ignored when the question has no
            // abstract.
            if (abstractButtonClicked) return;

            if (anAbstract != null) {
                abstractButtonClicked = true;
                Intent abstractIntent = new Intent(launchTestActivity, AbstractWindowActivity.class);
                abstractIntent.putExtra("question", question);
                abstractIntent.putExtra("IS_SEARCH_MODE", isSearchMode);
                abstractIntent.putExtra("colorMode", colorMode);
                abstractIntent.putExtra("font_size", CURRENT_FONTSIZE);
                startActivityForResult(abstractIntent, ABSTRACT_WINDOW_ACTIVITY);
            }
        }

        @JavascriptInterface
        public void showTbsExhibit(int exhibitIndex) {
            // The exhibit index selects from the question's exhibit list; a one-item list is
            // shown.
            if (!CommonUtils.isNullOrEmpty(question.getExhibitList())) {
                mediaList = new ArrayList<>(1);
                mediaList.add(question.getExhibitList().get(exhibitIndex));
                initMediaPopup(true);
            }
        }

        @JavascriptInterface
        public void showMedia(boolean isDrugAd) {
            // Shows the question's own media by id.
            launchTestActivity.showMedia(String.valueOf(question.getMedia().getMediaId()), isDrugAd);
        }

        @JavascriptInterface
        public void showHotspotImage() throws InterruptedException {
            // Opens the hotspot window.
            launchTestActivity.showHotSpot();
        }

        @JavascriptInterface
        public void getUserResponse(int questionIndex, String userAnswer, int incorrect, int omitted, int submitted, int correctToIncorrect, int incorrectToCorrect, int incorrectToIncorrect, boolean updateDateAttempted, String userHighlighting) {
            // Reply from the page's response script, with the same rules as the JSON path in
            // setGeneratedTestValueFromJavascript, except that questionIndex is not changed here.
            if (question.getQuestionIndex() == questionIndex) {
                if (question.getQuestionFormatType() != QbankEnums.QuestionFormatType.HOTSPOT_SINGLE &&
                        question.getQuestionFormatType() != QbankEnums.QuestionFormatType.HOTSPOT_ALL) {
                    question.setUserAnswer(userAnswer);
                    question.setIncorrect(incorrect);
                    question.setOmitted(omitted);
                    question.setSubmitted(submitted);
                    generatedTest.setCorrectToIncorrect(correctToIncorrect);
                    generatedTest.setIncorrectToCorrect(incorrectToCorrect);
                    generatedTest.setIncorrectToIncorrect(incorrectToIncorrect);
                }
                // Highlights are taken only from dirty questions.
                if (question.isClientDirtyFlag()) {
                    setHighlights(userHighlighting);
                }
                question.setUpdateDateAttempted(updateDateAttempted);
            }

            // A null action, as set by onSaveInstanceState, stores the reply without acting.
            if (action != null) {
                if (action.equals("CHANGE_QUESTION")) {
                    changeQuestionHandler.sendEmptyMessage(0);
                } else if (action.equals("SUSPEND_TEST")) {
                    suspendTestHandler.sendEmptyMessage(0);
                } else if (action.equals("END_TEST")) {
                    endTestHandler.sendEmptyMessage(0);
                }
            }
        }

        @JavascriptInterface
        public void getAnswerStatisticsForQuestion(View answerStatistics) {
            // The statistics request runs on the UI thread.
            runOnUiThread(new Runnable() {
                public void run() {
                    launchTestActivity.getQuestionAnswerStatistics(question.getQuestionIndex());
                }
            });
        }

        @JavascriptInterface
        public void showCollegePrepResources() {
            // Opens the grid resources window.
            launchTestActivity.showGridResources();
        }

        @JavascriptInterface
        public void getSelectedTextFromSelection(String selectedText) {
            // Empty selections are ignored.
            if (!CommonUtils.isNullOrEmpty(selectedText)) {
                showAddFlashCardPopup(selectedText, null);
            }
        }

        @JavascriptInterface
        public void fetchImageDetailsToAddToFlashCard(String imageSource, String imageId) {
            try {
                // The image id comes as text; a non-numeric id is caught and printed.
                buildImageFlashCard(imageSource, Integer.parseInt(imageId));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void displayPeriodicTable() {
            // Opens the periodic table with the focused view.
            openPeriodicTable(getCurrentFocus());
        }

        @JavascriptInterface
        public String getNumberCopiedFromCalc() {
            // Gives the page the number copied from the calculator, or null when none was copied.
            return numberCopiedFromCalc;
        }
    }
}
