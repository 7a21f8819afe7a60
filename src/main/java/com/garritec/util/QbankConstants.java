/*
 * Gathers the app's user-facing text, server and asset URLs, network settings, numeric codes and
 * some mutable global state into one class of static fields with no methods. Every final String or
 * primitive field set from a literal or literal expression is a compile-time constant, which javac
 * copies into each class that reads it, so changing one of those values means recompiling its
 * callers as well. The non-final fields (host, port, base URL, endpoint id, client version,
 * process lists, flags, location, version and secret) are shared process-wide and hold their
 * declared or default values until other code assigns them. Nothing here synchronizes access to
 * them. Two locator URLs are built from HOST only once, while the class initializes.
 */
package com.garritec.util;

import com.garritec.bean.ClientVersion;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * Class holding all the application constants
 *
 */

public class QbankConstants {
    public static final String UNCHECK = "uncheck";
    public static final String CHECK = "check";
    /**
     * The concatenated literals fold into one compile-time constant, so splitting them is only for
     * layout. Each piece except the last must end with a space, or words from neighbouring pieces
     * run together, e.g. "firewalled. " followed by "Please".
     */
    public static final String SLOW_NETWORK_MSG = "Unable to connect to ExamPrep server. " +
            "This could be due to unreliable connection or public connection that is firewalled. " +
            "Please verify you have a reliable and sustained internet connection and " +
            "try this operation again.";
    public static final String SLOW_NETWORK_TITLE = "Internet Connection Issue";
    public static final String SPLASH_MESSAGE = "This application is designed for Qbank subscriptions only. This application is not compatible with other ExamPrep products (Self-Assessment Exam, STEP3CCS, STEP2CS)";
    public static final String RELOGIN_FAILED = "Relogin Failed";
    public static final String UNEXPECTED_ERROR = "Unexpected error! " +
            "Please contact support@examprep.example, if the problem persists.";
    public static final String INVALID_CREDENTIALS = "Username-Password combination is invalid";
    /**
     * Each media base ends with a slash, so a file name can be appended directly without adding a
     * separator.
     */
    public static final String MEDIA_URL = "https://www.examprep.example/media/";

    public static final String MEDIA_VIDEO_URL = "https://www.examprep.example/media/video/";

    /**
     * Unlike the other media bases, this one uses the bare host without the www prefix, so it
     * points at a different host name.
     */
    public static final String STEP2CS_MEDIA_VIDEO_URL = "https://examprep.example/video/step2cs/";

    public static final String MEDIA_AUDIO_URL = "https://www.examprep.example/media/audio/";
    /**
     * This differs from MEDIA_VIDEO_URL only by "videos" against "video", so the two are separate
     * paths and are not interchangeable.
     */
    public static final String OLD_MEDIA_VIDEO_URL = "https://www.examprep.example/media/videos/";
    /**
     * The value includes a space and a trailing period, so any exact string comparison against it
     * must contain that text too.
     */
    public static final String UNAUTHORIZED = "UNAUTHORIZED .";
    public static final String REQUEST_TIMEOUT = "REQUEST_TIMEOUT";
    public static final String BAD_REQUEST = "Bad Request. Please check the request.";
    public static final String BAD_REQUEST_ERR_MSG = "Could not parse the response, due to bad request.";
    public static final String MISSING_USERNAMR_PASSWORD_MSG =
            "Username and Password are required";
    public static final String MISSING_USERNAMR_PASSWORD_TITLE = "Invalid login";
    public static final String NO_NETWORK_TITLE = "Unable to reach webserver";
    public static final String NO_NETWORK_MSG = "Software is unable to establish the connection. " +
            "Either the connection is lost or is too slow to respond. "
            + "Please verify you have an internet connection and try again";
    /**
     * HOST and HOSTNAME are not final, so they can be reassigned at run time and are not inlined
     * into callers. The locator URLs further down read HOST only during class initialization, so a
     * later change to HOST does not reach them.
     */
    public static String HOST = "examprep.example";
    public static String HOSTNAME = "www.examprep.example";
    /**
     * PORT can be reassigned at run time, while SSL_PORT is final and fixed at 443.
     */
    public static int PORT = 80;
    public static final int SSL_PORT = 443;
    public static final String FORWARD_SLASH = "/";
    /**
     * The text holds an HTML numeric character reference, so it shows as a symbol only where it is
     * rendered as HTML. A plain text view shows the raw entity instead.
     */
    public static final String EXPLANATION_COPY_RIGHT = "Copyright &#169; ExamPrep Ltd";
    public static final String CRAM_COURSE = "Cram Courses";
    public static final String NEWS_AND_UPDATES_TAG = "News & Updates";
    public static final String PREVIOUS_TEST_TAG = "Previous Tests";
    public static final String PERFORMANCE_TAG = "Performance";
    public static final String CREATETEST_TAG = "Create Test";
    public static final String ALERT_TEST_CREATION = "Once test is created it can not be deleted. If you accidentally end a test, you can always resume it from the list of previous tests.\n\nDo you want to continue?";
    public static final String NOTES_TAG = "Notes";
    public static final String HELP_TAG = "Help";
    public static final String RESET_TAG = "Reset";
    public static final String REVIEW_TAG = "Review";
    public static final String SEARCH_TAG = "Search";
    public static final String SCORE_REPORT = "Score";
    public static final String LOGOUT = "Logout";
    public static final String SMART_PATH = "Smartpath";
    public static final String FOUNDATIONS = "Foundations";
    public static final String FOUNDATION = "Foundation";
    public static final String NO_MAIN_DIVISIONS_SELETED_MSG = "You must select at least one Subject";
    public static final String NO_MAIN_DIVISIONS_SELETED_TITLE = "No Divisions Selected";
    public static final String NO_SUBJECTS_SELECTED_TITLE = "No Subjects Selected";
    public static final String DELETE_NOTE_TITLE = "Delete Note?";
    public static final String PARSE_EXP_TITLE = "Parse Error";
    /**
     * The concatenated pieces join into one constant string, and each piece keeps its own trailing
     * space to separate the sentences.
     */
    public static final String PARSE_EXP_MESSAGE = "You may have an older version of the software. " +
            "Please download and install the latest version from the Android Market. " +
            "If you need help, contact support@examprep.example.";
    public static final String JSON_RESPONSE_NULL = "JSON response is null";
    public static final String SOAP_RESPONSE_NULL = "SOAP response is null";
    /**
     * Both values are date format patterns using SimpleDateFormat-style letters. "hh" is the
     * 12-hour clock, "a" the AM/PM marker, and "MMM" a short month name where "MM" is a two-digit
     * month number.
     */
    public static final String MMM_DD_YYYY_HH_MM = "MMM dd, yyyy hh:mm a";
    public static final String MM_DD_YYYY_HH_MM_SS = "MM/dd/yyyy hh:mm:ss a";
    /**
     * QBANK_BASE_URL stays null until other code assigns it. In Java, concatenating a string with
     * it before then inserts the literal text "null" rather than throwing.
     */
    public static String QBANK_BASE_URL = null;
    /**
     * The error codes run from 1 to 6 with distinct values here. CUSTOM_ERROR_CODE, declared
     * further down, reuses the value 5.
     */
    public static final int NO_NETWORK_ERROR_CODE = 1;
    public static final int RELOGIN_ERROR_CODE = 2;
    public static final int PARSE_EXP_ERROR_CODE = 3;
    public static final int TECHNICAL_ERROR_CODE = 4;
    public static final int NO_FLASHCARDS_ERROR_CODE = 5;
    public static final int FORBIDDEN_ERROR_CODE = 6;
    public static final String TECHNICAL_ISSUE_TITLE = "Technical Issue";
    public static final String INFORMATION = "Information";
    public static final String WARNING = "Warning";
    public static final String DOWNLOADS = "Downloads";
    public static final String SETTINGS = "Settings";
    public static final String SYSTEM = "System";
    public static final String ALL = "All";
    public static final String MULTIPLE = "Multiple";
    public static final String SUBJECT = "Subject";
    public static final String CHECKBOX_TAG = "checkbox";
    public static final String RADIO_TAG = "radio";
    public static final String SALT_KEY = "YOUR_SALT_KEY";
    public static final int FONTSIZE_NORMAL = 12;
    public static final int FONTSIZE_MEDIUM = 14;
    public static final int FONTSIZE_LARGE = 16;
    public static final String PROGRESS_BAR_MESSAGE = "Please wait";
    public static final String PROGRESS_BAR_TITLE = "Loading";
    public static final String LOGIN_FAILED = "Login failed. Username and/or password doesn't match.";
    public static final String OS_NAME = "Android";
    public static final String UWORLD_SIGN_IN_URL = "https://www.examprep.example/sign_in.aspx";
    public static final String UWORLD_FAQ_URL = "https://www.examprep.example/contact_us.aspx";
    public static final String INVALID_INPUT = "Invalid input";
    public static final String INCOMPLETE_PROCESS = "Incompatible Process found on user machine";
    /**
     * The leading space means this text is meant to follow another piece of text, such as a
     * question label, without a separator being added.
     */
    public static final String INDEPENDENT_QUESTION = " does not refer to a passage and is an independent question.";
    public static final String INDEPENDENT_QUESTION_SET = " do not refer to a passage and are independent of each other.";
    public static final String NO_AVAILABLE_QUESITONS_TITLE = "No Available Questions";
    public static final String NO_SECTION_QUESITONS_TITLE = "No Available Sections";
    public static final String NO_TEST_RECORDS_FOUND = "Press 'CREATE TEST' to generate a new test.";
    public static final String NO_QUESTIONS_FOUND_IN_FOUND = "We were unable to find any question in any of the tests you have taken so far. You might not have taken such question(s) as part of any test.";
    public static final String NO_AVAILABLE_PASSAGES_TITLE = "No Available Passages";
    public static final String SUPPORT_EMAIL = "support@examprep.example";
    public static final String TEST_NOT_FOUND = "Test not found";
    public static final String ERROR_FLASHCARDS_TITLE = "Flashcards not found";
    public static final String ERROR_RECALCULATION_TITLE = " Error in recalculation of sim performance";
    public static final String ERROR_NOTES_TITLE = "No notes found";
    public static final String ERROR_DECK_TITLE = "Error creating deck";
    public static final String ERROR_MEDIA_TITLE = "Error in fetching media";
    public static final String ERROR_SEARCH_TEST = "Search results";
    public static final String ERROR_PREVIOUS_TEST_TITLE = "Error in fetching previous test";
    public static final String ERROR_PERFORMANCE_TITLE = "No Test Records Found";
    public static final String ERROR_SETTINGS_TITLE = "No default settings found";
    public static final String ERROR_CREATE_TEST_TITLE = "Error in creating test";
    public static final String ERROR_GENERATE_TEST_TITLE = "Error in fetching test";
    public static final String ERROR_SCORE_REPORT_TITLE = "Complete all blocks";
    public static final String ERROR_END_TEST_TITLE = "Error in ending test";
    public static final String ERROR_SUSPEND_TEST_TITLE = "Error in suspending test";
    public static final String ERROR_RESUME_TEST_TITLE = "Error in resuming test";
    public static final String ERROR_AUTHENTICATION_TITLE = "Error authenticating user";
    public static final String ERROR_RESET_SUBSCRIPTION_TITLE = "Error in resetting subscription";
    public static final String ERROR_SUBSCRIPTION_AUTHENTICATION_TITLE = "Error authentication subscription";
    public static final String ERROR_RESEND_EMAIL = "Error in sending email verification";
    public static final String PROGRESS_CONTENT_DOWNLOAD = "Fetching data...";
    public static final String PROGRESS_MESSAGE_LOGIN = "Logging in...";
    public static final String PROGRESS_MESSAGE_RETRIEVING_TEST = "Retrieving test...";
    public static final String PROGRESS_MESSAGE_SAVING_PREFERENCE = "Saving preferences...";
    public static final String PROGRESS_MESSAGE_SUBSCRIPTION = "Loading Subscription...";
    public static final String PROGRESS_MESSAGE_LOGOUT = "Logging out...";
    public static final String PROGRESS_MESSAGE_PREVIOUS_TESTS = "Loading Previous Tests...";
    public static final String PROGRESS_MESSAGE_STATS = "Loading Statistics...";
    public static final String PROGRESS_MESSAGE_SEARCHING = "Searching questions...";
    public static final String PROGRESS_MESSAGE_LOADING_CREATING_TEST = "Loading Create Test...";
    public static final String PROGRESS_MESSAGE_LOADING_DIVISION_NAMES = "Loading division names...";
    public static final String PROGRESS_MESSAGE_LOADING_UPDATING_NOTES = "Updating notes...";
    public static final String PROGRESS_MESSAGE_LOADING_CREATING_DECK = "Creating Deck...";
    public static final String PROGRESS_MESSAGE_LOADING_CREATING_FLASHCARD = "Creating flashcard...";
    public static final String PROGRESS_MESSAGE_GENERATE_TEST = "Generating test...";
    public static final String PROGRESS_MESSAGE_PERFORMANCE = "Loading Performance...";
    public static final String SENDING_EMAIL_VERIFICATION_STATUS = "Sending email verification...";
    public static final String PROGRESS_LOADING_DECKS = "Loading Decks...";
    public static final String PROGRESS_LOADING_FLASHCARDS = "Loading Flashcards...";
    public static final String PROGRESS_MARK_USER_RATING_STATUS = "Marking user rating status...";
    public static final String PROGRESS_MESSAGE_DELETING_FLASHCARD = "Deleting Flashcard...";
    public static final String PROGRESS_UPDATING_FLASHCARD = "Updating Flashcard...";
    public static final String PROGRESS_MESSAGE_CREATE_TICKET = "Submitting...";
    public static final String PROGRESS_MESSAGE_SAVING_TEST = "Saving test...";
    public static final String PROGRESS_MESSAGE_DELETING_DECK = "Deleting Deck...";
    public static final String PROGRESS_SEND_FEEDBACK = "Sending Feedback...";
    public static final String PROGRESS_DELETING_NOTES = "Deleting notes...";
    public static final String PROGRESS_MESSAGE_UPDATE_DECK = "Updating Deck...";
    public static final String PROGRESS_MESSAGE_RESET_SUBSCRIPTION = "Reseting Subscription...";
    public static final String PROGRESS_MESSAGE_ACTIVATE = "Activating your subscription...";
    public static final String PROGRESS_MESSAGE_MEDIA = "Loading media...";
    public static final String PROGRESS_MESSAGE_NOTES = "Loading notes...";
    public static final String PROGRESS_MESSAGE_NEWS = "Loading News...";
    public static final String PROGRESS_RECALCUALTE_SIM_PERFORMANCE = "Recalculating Scores...";
    public static final String PROGRESS_SIM_PERFORMANCE = "Loading Performance...";
    public static final String FEEDBACK_TITLE = "Thank You for Your Feedback";
    public static final String FEEDBACK_THANKS_MSG = "Your feedback has been submitted.";
    public static final String SHOW = "show";
    public static final String HIDE = "hide";
    public static final String UWORLD_REGISTER_URL = "https://www.examprep.example/register.aspx";
    /**
     * The trailing space leaves room for a word to be appended directly after "one".
     */
    public static final String NO_SUB_DIVISIONS_SELETED_MSG = "You must select at least one ";
    public static final String NO_MAIN_AVAILABLE__MSG = "Selected main divisions must contain at least one available question";
    public static final String NO_SUB_AVAILABLE__MSG = "Selected sub divisions must contain at least one available question";
    public static final String NO_SECTION_AVAILABLE__MSG = "Selected subjects must contain at least one available question";
    public static final String NCLEX_MED_MATH = "medmath.css";
    public static final String NCLEX_MED_MATH_URL = "https://www.examprep.example/assets/css/MedMath/MedMath_V1.css";
    public static final String CPA_TBS_CSS = "cpa_tbs.css";
    public static final String CPA_TBS_CSS_URL = "https://www.examprep.example/assets/testinterface/scss/cpa_tbs.min.css";
    public static final String CPA_RESEARCH_CONFIG = "tbs-research-config.json";
    public static final String CPA_RESEARCH_CONFIG_URL = "https://www.examprep.example/assets/TestInterface/data/cpa/tbs-research-config.json";
    public static final String LABS = "labs.json";
    public static final String LABS_URL = "https://examprep.example/assets/js/labs.json";
    public static final String TABLE_MEDIA_CSS = "tablemedia.css";
    public static final String TABLE_MEDIA_CSS_URL = "https://www.examprep.example/assets/css/tablemedia.css";
    public static final String NO_OF_QUESTIONS_REQUIRED = "No of questions is required";
    public static final String UWORLD_MCAT_REGISTER_URL = "https://www.examprep.example/collegeprep/mcat/mcat.aspx#productsDiv";
    public static final String UWORLD_SAT_REGISTER_URL = "https://www.examprep.example/collegeprep/sat/sat.aspx#productsDiv";
    public static final String CUSTOM_EXCEPTION = "Exception";


    /**
     * This code equals NO_FLASHCARDS_ERROR_CODE, both being 5. An int comparison therefore treats
     * the two alike, and a switch cannot list both as separate case labels.
     */
    public static final int CUSTOM_ERROR_CODE = 5;
    public static final String INTERACTIVE_PATIENT_NOTES = "interactive patient note";
    /**
     * Both MathJax paths are relative, with no scheme or host, so they resolve only against
     * whatever base location the loader supplies. The query string passes the config name to the
     * script.
     */
    public static final String MATHJAX_URL = "MathJax/MathJax.js?config=TeX-AMS-MML_HTMLorMML";
    public static final String MATHJAX_EXTENSION_URL = "MathJax/extensions/mml3jax.js";

    public static final String TEST_ANALYSIS = "Test Analysis";
    public static final String NCLEX_SIM_HEADER = "Do you wish to start the assessment?";

    public static final String DELETE_FLASHCARD_TITLE = "Delete Flashcard?";
    public static final String DELETE_FLASHCARD_MESSAGE = "Are you sure you want to delete the flashcard?";
    public static final String DELETE_DECK_TITLE = "Delete Deck?";
    public static final String DELETE_DECK_MESSAGE = "Deleting a deck will delete all of its flashcards, are you sure you want to proceed?";
    public static final String SAVE_FLASHCARD_MESSAGE = "Do you want to save the changes?";

    public static final String DELETE_NOTE_MESSAGE = "Are you sure you want to delete the note?";
    public static final String DELETE_NOTE_ON_EMPTY_MESSAGE = "The note is empty, saving an empty note will delete the selected note.\nDo you wish to proceed ?";

    public static final String FLASHCARD_NOT_SAVED_TITLE = "Flashcard not saved";
    public static final String NO_FLASH_CARDS = "There are no flashcards in this deck";
    public static final String ADD_EDIT_FLASHCARD_FRAGMENT_TAG = "Flashcard Details";
    public static final String DECK_LIST_TAG = "Deck List";
    public static final String FLASHCARD_LIST_TAG = "Flashcards";
    public static final String REVIEW_TEST_FRAGMENT_TAG = "reviewTestFragmentTag";
    public static final String CREATE_TEST_SUBJECTS_TAG = "Create Test - Subjects";
    public static final String CREATE_TEST_SYSTEMS_TAG = "Create Test - Systems";
    public static final String GENERATE_TEST_TAG = "Create Test - Generate Test";
    public static final String REVIEW_TEST = "Review Test";
    public static final String QUESTION_TYPE = "Question Type";
    public static final String SELECTED_SORT_BY_STRING = "Question Sequence";
    public static final String LOAD_REVIEW_TEST = "LOAD_REVIEW_TEST";
    public static final String LECTURE_FEEDBACK = "LECTURE_FEEDBACK";
    public static final String TEST_FEEDBACK = "TEST_FEEDBACK";
    /**
     * MOVE_LEFT is -1 and MOVE_RIGHT, declared below MoveDef, is 1. The two directions have
     * opposite signs, so one can serve as a step added to an index.
     */
    public static final int MOVE_LEFT = -1;
    /**
     * These int selection types (0 and 1) are separate from the string tags "radio" and "checkbox"
     * declared earlier. RADIO_BUTTON also shares the value 0 with SELECT_ALL_ID.
     */
    public static final int RADIO_BUTTON = 0;
    public static final int CHECK_BOX = 1;

    public static final int SELECT_ALL_ID = 0;
    public static final String SELECT_ALL = "Select All";
    public static final int HIGHLIGHTCOUNT = 80;
    public static final String QS = "Qs";
    public static final String SCOREREPORT_TAG = "Score Report";
    public static final String QUESTIONLIST_JSON_ARRAY_NULL = "QuestionList json array is NULL";
    public static final String PROCESSLIST_JSON_ARRAY_NULL = "Process list json array is NULL";
    public static final String SUBSCRIPTIONLIST_JSON_ARRAY_NULL = "Subscription list json array is NULL";
    public static final String LOADING_PROFILE_SECTION = "Loading profile section....";
    public static final String LOADING_FAILED = "Failed to load the profile section";
    public static final String COLON = ":";
    public static final String DIVISION = "division";
    public static final String OPEN_SQUARE_BRACKET = "[";
    public static final String CLOSE_SQUARE_BRACKET = "]";
    public static final String OPEN_ROUND_BRACKET = "(";
    public static final String CLOSE_ROUND_BRACKET = ")";
    /**
     * The array reference is final, but its elements can still be overwritten by any caller. It
     * holds three labels at indexes 0 to 2.
     */
    public static final String FONTSIZE_LBL_ARR[] = {"Normal", "Medium", "Large"};
    public static final String LINE_BREAK = "\n";
    public static final String CLOSE = "close";
    public static final String SPACE = " ";
    public static final String ZERO = "0";
    /**
     * 60 * 1000 is a constant expression, so the compiler stores it as 60000.
     */
    public static final int CONNECTION_TIMEOUT = 60 * 1000;
    /**
     * ENDPOINT_ID has no initializer, so it starts at 0 until assigned.
     */
    public static int ENDPOINT_ID;
    /**
     * 1 * 60 evaluates to 60 at compile time, which is sixty minutes.
     */
    public static final int PRO_RATE_TIME_IN_MINS = 1 * 60;
    public static final String LECTURE = "Lectures";
    /**
     * CLIENT_VERSION starts as null, so readers must handle null until some code assigns a
     * ClientVersion.
     */
    public static ClientVersion CLIENT_VERSION = null;
    /**
     * Both URLs are computed once during static initialization from the HOST value then in place.
     * The declaration order matters here: HOST is assigned earlier in the class, so it is already
     * set when these fields are built.
     */
    public static final String LOCATOR_SERVICE_URL = "https://" + HOST + "/UWRestServices/LocatorService/api/locator/GetServiceEndPoint/";
    public static final String IP_ADDRESS_URL = "https://" + HOST + "/UWRestServices/LocatorService/api/locator/GetIpAddress";
    /**
     * These are shared ArrayList instances that start empty and are not synchronized, and the
     * fields themselves can be replaced. Concurrent writers therefore need their own coordination.
     */
    public static List<String> PROCESS_LIST = new ArrayList<String>();
    public static List<String> EXCULDE_PROCESS_LIST = new ArrayList<String>();
    public static List<String> EXCULDE_FOLDER_NAMES_LIST = new ArrayList<String>();
    public static final String PERCENTAGE_SYMBOL = "%";
    /**
     * isTest and IS_TABLET_FLAG start false and showFingerprintAuthenticationPopUp starts true.
     * All three are global switches that any code can flip.
     */
    public static boolean isTest = false;
    public static boolean showFingerprintAuthenticationPopUp = true;
    /**
     * latitude and longitude are stored as text and are null until assigned.
     */
    public static String latitude;
    public static String longitude;
    public static boolean IS_TABLET_FLAG = false;
    /**
     * The URL ends with an empty id parameter, so the text appended to it becomes the id value.
     */
    public static final String playStoreUrl = "https://play.google.com/store/apps/details?id=";
    public static final String noPlayStoreApp = "No play store or browser app";

    public static final String ANSWER_CHANGES = "ANSWER_CHANGES";
    public static final String AVG_TIME_SPENT = "AVG_TIME_SPENT";
    public static final String SEPERATOR = "Seperator";
    /**
     * VERSION_NAME starts null and VERSION_CODE starts 0 until assigned.
     */
    public static String VERSION_NAME;
    public static int VERSION_CODE;
    public static final String LOG_FILE_NAME = "examprep_log.log";

    /**
     * CLIENT_SECRET has no initializer and stays null until assigned.
     */
    public static String CLIENT_SECRET;
    /**
     * FORBIDDEN is not final, unlike most message strings here. It can be reassigned and is read
     * from the field at run time rather than inlined.
     */
    public static String FORBIDDEN = "FORBIDDEN";

    public static final String ABSTRACT_HIGHLIGHT_ID = "-2";
    public static final String omitQuestionMessage = "You have not answered this question. Do you wish to continue without answering?";

    /**
     * With SOURCE retention, javac discards this annotation, so it never reaches the class file
     * and reflection cannot see it. It has no members and only marks declarations in source.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface MoveDef {}
    public static final int MOVE_RIGHT = 1;

    /**
     * Each array has four entries indexed 0 to 3. Their references are final but their elements
     * can still be changed.
     */
    public static final String TESTMODE_ARR[] = {"Timed", "Untimed", "Tutor", "Timed Tutor"};
    public static final String QUESTIONMODE_ARR[] = {"All", "Unused", "Incorrect", "Marked"};
    /**
     * These three sizes are separate from FONTSIZE_NORMAL, FONTSIZE_MEDIUM and FONTSIZE_LARGE (12,
     * 14 and 16). The array has the same length as FONTSIZE_LBL_ARR, so index 1 pairs 21 with
     * "Medium" when the two are read in parallel.
     */
    public static final int FONTSIZE_ARR[] = {18, 21, 25};
}
