/*
 * Drives LaunchTestActivity through whole timed tests against the server StubServerRule provides.
 * Each test generates a test with RestQbankService, stores it on the application object and starts
 * the activity; it then answers, moves on, ends or suspends, and reads the test back from the
 * server. The WebView runs no script, so every step the page would answer is played by hand.
 * clickAnswer calls the JavaScript bridge, and pageReplies feeds a response JSON to the callback
 * the activity passed to evaluateJavascript. Screens started through start() are kept in launched
 * so closeScreens can tear them down, and the main looper is idled after each click so that posted
 * work and dialogs appear before the next step.
 */
package com.garritec.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.widget.TextView;

import com.garritec.HubSession;
import com.garritec.R;
import com.garritec.StubServerRule;
import com.garritec.bean.CreateTestCriteria;
import com.garritec.bean.GeneratedTest;
import com.garritec.bean.Question;
import com.garritec.customcontrol.webview.CustomWebview16Above;
import com.garritec.service.RestQbankService;
import com.garritec.util.CommonUtils;
import com.garritec.util.QbankEnums;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Taking a test on LaunchTestActivity (launch_sat, the college-prep layout). The test is generated on the stand-in
 * and handed over as GenerateTestFragment does. Robolectric's WebView runs no JavaScript, so the test answers for the
 * page: it calls the "launchTest" bridge as the page's answer click does, and hands getUserResponseKitKatAbove()'s
 * result object to the callback the activity gave evaluateJavascript.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTestActivityTest {

    /**
     * JUnit applies this rule around each test method, so every RestQbankService call and login in
     * this class goes to its server.
     */
    @Rule
    public final StubServerRule stub = new StubServerRule();

    /**
     * Filled only by start(). Screens built directly with Robolectric.buildActivity elsewhere in
     * this class are not in it, so closeScreens does not reach them.
     */
    private final List<ActivityController<LaunchTestActivity>> launched = new ArrayList<>();

    /** Stops the screens, so that their test timers do not tick on into later tests. */
    @After
    public void closeScreens() {
        for (ActivityController<LaunchTestActivity> screen : launched) {
            // setup() left each screen resumed, so it is taken down in lifecycle order: pause,
            // then stop, then destroy.
            screen.pause().stop().destroy();
        }
    }

    /**
     * Generates a test with the given number of questions in no particular section and starts it
     * as a fresh, non-review test.
     */
    private LaunchTestActivity launchGeneratedTest(int questions) throws Exception {
        return launch(generateTest(questions));
    }

    private GeneratedTest generateTest(int questions) throws Exception {
        return generateTest(questions, null);
    }

    /**
     * Course 0 is opened through the hub before the test is asked for. The criteria ask for a
     * timed test with all questions of type TYPE_0 and the given count for the COLLEGEPREP
     * product. An error code other than 0 fails here rather than later at launch.
     */
    private GeneratedTest generateTest(int questions, QbankEnums.Section section) throws Exception {
        SubscriptionActivity hub = HubSession.openCourse(0);
        CreateTestCriteria criteria = new CreateTestCriteria();
        criteria.setTestMode(QbankEnums.TestMode.TIMED);
        criteria.setQuestionMode(QbankEnums.QuestionMode.ALL);
        criteria.setNoOfQuestions(questions);
        criteria.setSuperDivSeletedIds("");
        criteria.setSubDivSeletedIds("");
        criteria.setQuestionType(QbankEnums.QuestionTypeForCreateTest.TYPE_0);
        criteria.setSection(section);
        GeneratedTest test = RestQbankService.generateNewTest(criteria, QbankEnums.TopLevelProduct.COLLEGEPREP, false);
        assertEquals(0, test.getErrCode());
        return test;
    }

    /**
     * The test goes onto the application object, where the activity reads it. The intent marks the
     * screen as neither review nor search.
     */
    private LaunchTestActivity launch(GeneratedTest test) {
        // as GenerateTestFragment.generateTestTask hands the test over
        CommonUtils.getApplicationContext(RuntimeEnvironment.getApplication()).setGeneratedTest(test);
        Intent launch = new Intent(RuntimeEnvironment.getApplication(), LaunchTestActivity.class);
        launch.putExtra("IS_REVIEW_MODE", false);
        launch.putExtra("IS_SEARCH_MODE", false);
        return start(launch);
    }

    private LaunchTestActivity start(Intent intent) {
        // The controller is recorded before the looper is idled, so a failure while idling still
        // leaves the screen for closeScreens to destroy.
        ActivityController<LaunchTestActivity> screen = Robolectric.buildActivity(LaunchTestActivity.class, intent).setup();
        launched.add(screen);
        // Runs what the activity posted to the main thread while it was created and resumed, so
        // callers see a settled screen.
        shadowOf(Looper.getMainLooper()).idle();
        return screen.get();
    }

    /**
     * The question page is the CustomWebview16Above with id webview16Above. Its shadow records the
     * last loaded HTML, the last evaluated script with its callback, and the registered bridges.
     */
    private static ShadowWebView webView(LaunchTestActivity activity) {
        CustomWebview16Above webview = activity.findViewById(R.id.webview16Above);
        return shadowOf(webview);
    }

    /** What the page's getUserResponseKitKatAbove() returns for the shown question, as evaluateJavascript hands it. */
    private static void pageReplies(LaunchTestActivity activity, String answer, boolean incorrect) {
        ShadowWebView web = webView(activity);
        // Guards that the activity has just asked the page for the current response. Any other
        // last script means the step under test did not reach that request, and the callback read
        // below would belong to something else.
        assertEquals("getUserResponseKitKatAbove()", web.getLastEvaluatedJavascript());
        Question shown = activity.questionList.get(activity.questionIndex);
        // Builds the reply for the question shown now. For answer "2" with incorrect true, it
        // gives userAnswer "2", valIncorrect 1, valOmitted 0 and isUserAnswerChanged true. For an
        // empty answer, valOmitted is 1 and isUserAnswerChanged is false, and the remaining
        // counters stay 0.
        String json = "{\"questionIndex\":" + shown.getQuestionIndex() + ",\"userAnswer\":\"" + answer + "\","
                + "\"valIncorrect\":" + (incorrect ? 1 : 0) + ",\"valOmitted\":" + (answer.isEmpty() ? 1 : 0)
                + ",\"submitted\":0,\"corrToIncorr\":0,\"incorrToCorr\":0,\"incorrToIncorr\":0,\"weightScored\":\"0\","
                + "\"highlights\":null,\"isUserAnswerChanged\":" + !answer.isEmpty() + "}";
        ValueCallback<String> callback = web.getLastEvaluatedJavascriptCallback();
        // The object text is handed over as is, as evaluateJavascript returns it. The idle then
        // lets whatever the activity posts from the callback run: the next question, saving, or
        // leaving.
        callback.onReceiveValue(json);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The page's answer click: launchTest.answerRadioBtnOnClick(answer). */
    private static void clickAnswer(LaunchTestActivity activity, String answer) throws Exception {
        // The object the activity registered under the name launchTest. It is reached by
        // reflection because only its registered name is known here, and setAccessible allows the
        // call even if its class or method is not public.
        Object bridge = webView(activity).getJavascriptInterface("launchTest");
        Method click = bridge.getClass().getMethod("answerRadioBtnOnClick", String.class);
        click.setAccessible(true);
        click.invoke(bridge, answer);
    }

    @Test
    public void answerNextAndEndStoresTheAnswersAndOpensTheReview() throws Exception {
        LaunchTestActivity activity = launchGeneratedTest(2);
        GeneratedTest test = CommonUtils.getApplicationContext(activity).getGeneratedTest();

        TextView number = activity.findViewById(R.id.questionNumberTxt);
        Question first = activity.questionList.get(0);
        // The counter shows the position, one-based, over the total: index 0 of 2 shows 1/2.
        assertEquals("1/2", number.getText().toString());
        // This base URL lets the page load its scripts and style sheets by relative name from the
        // assets, which the next test checks file by file.
        assertEquals("file:///android_asset/", webView(activity).getLastLoadDataWithBaseURL().baseUrl);
        // The question's index is written into the page as a script variable, and that line tells
        // which question is loaded.
        assertTrue(webView(activity).getLastLoadDataWithBaseURL().data.contains("var questionIndex = " + first.getQuestionIndex() + ";"));

        // The answer is given through the bridge, then Next makes the activity ask the page for
        // its response. The screen moves to question 2 only after pageReplies hands that response
        // over.
        clickAnswer(activity, first.getCorrectAnswer());
        activity.findViewById(R.id.nextQuestionImg).performClick();
        pageReplies(activity, first.getCorrectAnswer(), false);
        Question second = activity.questionList.get(1);
        assertEquals("2/2", number.getText().toString());
        assertTrue(webView(activity).getLastLoadDataWithBaseURL().data.contains("var questionIndex = " + second.getQuestionIndex() + ";"));

        // End test opens a chooser dialog. Its End button leads to an AlertDialog whose positive
        // button confirms, and only then is the page asked once more for the shown answer.
        activity.findViewById(R.id.endTestImg).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog chooser = ShadowDialog.getLatestDialog();
        chooser.findViewById(R.id.endButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Picks a choice other than the correct one, so the stored answer can be told apart from
        // it. If the correct answer is "1", this gives "2"; otherwise it gives "1".
        String wrong = "1".equals(second.getCorrectAnswer()) ? "2" : "1";
        pageReplies(activity, wrong, true);

        // The end is not finished within one idle, so waitFor polls until the activity has started
        // its next screen.
        HubSession.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SubscriptionActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("LOAD_REVIEW_TEST_FRAGMENT", false));
        // The hub is told through Test_RECORD_ID to open the review of this very test.
        assertEquals(test.getTestId(), next.getIntExtra("Test_RECORD_ID", 0));

        // The test is read back from the server rather than from the activity, so the asserts
        // check what was saved: status ended and both answers as given.
        GeneratedTest stored = RestQbankService.getTest(test.getTestId(), QbankEnums.TopLevelProduct.COLLEGEPREP, false, true,
                QbankEnums.TestAllotedTimeType.STANDARD);
        assertEquals(QbankEnums.TestStatus.STATUS_END.getInt(), stored.getStatus());
        assertEquals(first.getCorrectAnswer(), stored.getQuestionList().get(0).getUserAnswer());
        assertEquals(wrong, stored.getQuestionList().get(1).getUserAnswer());

        // the review shows each choice's share of those who took the question: here the one taker's choice
        CommonUtils.getApplicationContext(activity).setGeneratedTest(stored);
        Intent review = new Intent(activity, LaunchTestActivity.class);
        review.putExtra("IS_REVIEW_MODE", true);
        // start() also records the review screen, so closeScreens takes it down with the rest.
        String page = webView(start(review)).getLastLoadDataWithBaseURL().data;
        assertTrue(page, page.contains("[100%]"));
    }

    /** The page loads its scripts and style sheets by file name from file:///android_asset/: each is in the app's assets
     *  under that name (the outside libraries from the registries, the stand-ins in stubs/assets, the app's own). */
    @Test
    public void eachScriptAndStyleSheetOfThePageIsInTheAssets() throws Exception {
        LaunchTestActivity activity = launchGeneratedTest(1);
        // Matches src or href values that begin with a word character and end in .js or .css
        // before a quote or a query. For example, src="jquery-2.1.1.min.js?v" yields
        // jquery-2.1.1.min.js, while names with a scheme or a leading slash do not match.
        Matcher file = Pattern.compile("(?:src|href) ?= ?\"(\\w[\\w./-]*\\.(?:js|css))[?\"]")
                .matcher(webView(activity).getLastLoadDataWithBaseURL().data);
        List<String> names = new ArrayList<>();
        while (file.find()) {
            // open throws IOException for a name that is not in the assets, which fails the test.
            // close releases the stream.
            activity.getAssets().open(file.group(1)).close();
            names.add(file.group(1));
        }
        // Guards that the pattern found anything at all, since an empty match list would pass the
        // loop: these two files must be among the names.
        assertTrue(names.toString(), names.contains("MathJax/extensions/mml3jax.js") && names.contains("jquery-2.1.1.min.js"));
    }

    @Test
    public void suspendLeavesTheTestOpenAndResumeReturnsToTheLastQuestion() throws Exception {
        LaunchTestActivity activity = launchGeneratedTest(2);
        GeneratedTest test = CommonUtils.getApplicationContext(activity).getGeneratedTest();
        String answer = activity.questionList.get(0).getCorrectAnswer();
        clickAnswer(activity, answer);
        activity.findViewById(R.id.nextQuestionImg).performClick();
        // As in the first test, moving on to question 2 is what stores the answer to question 1.
        pageReplies(activity, answer, false);

        // Suspend asks for confirmation. After Yes, the page is asked for the response of question
        // 2, which is replied to here as omitted with an empty answer.
        activity.findViewById(R.id.suspendImg).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        pageReplies(activity, "", false);

        HubSession.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SubscriptionActivity.class.getName(), next.getComponent().getClassName());
        // A suspended test sends the user to the hub's previous-tests list rather than to the
        // review.
        assertTrue(next.getBooleanExtra("LOAD_PREVIOUS_TEST_FRAGMENT", false));

        // resume as PreviousTestFragment.resumeTest does (ReviewTestAsyncTask: GetTest)
        GeneratedTest stored = RestQbankService.getTest(test.getTestId(), QbankEnums.TopLevelProduct.COLLEGEPREP, false, false,
                QbankEnums.TestAllotedTimeType.STANDARD);
        assertEquals(QbankEnums.TestStatus.STATUS_SUSPENDED.getInt(), stored.getStatus());
        // The test was left on the second of two questions, and the server records 2 as its last
        // question. The resumed screen opens there and shows 2/2.
        assertEquals(2, stored.getLastQuestion());
        assertEquals(answer, stored.getQuestionList().get(0).getUserAnswer());
        CommonUtils.getApplicationContext(activity).setGeneratedTest(stored);
        Intent resume = new Intent(activity, LaunchTestActivity.class);
        // Unlike the first launch, there is no IS_REVIEW_MODE extra here, only isSim set to false.
        resume.putExtra("isSim", false);
        LaunchTestActivity resumed = start(resume);
        assertEquals("2/2", ((TextView) resumed.findViewById(R.id.questionNumberTxt)).getText().toString());
    }

    @Test
    public void whenTheTimeRunsOutTheTestIsSubmitted() throws Exception {
        GeneratedTest test = generateTest(1);
        // The server gives this one-question test 90000 ms. It is cut to 1000 before launch, so
        // the timer runs out within the wait below.
        assertEquals(90000, test.getTimeInMilliSec());
        test.setTimeInMilliSec(1000); // a timed test resumed with one second left
        LaunchTestActivity activity = launch(test);

        // Waits for the AlertDialog titled Time Expired specifically, since another dialog may be
        // the latest in the meantime.
        HubSession.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && "Time Expired".equals(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle().toString()));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming makes the activity ask for the shown response, and the empty answer stands
        // for an unanswered question.
        pageReplies(activity, "", false);

        HubSession.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertTrue(shadowOf(activity).getNextStartedActivity().getBooleanExtra("LOAD_REVIEW_TEST_FRAGMENT", false));
        GeneratedTest stored = RestQbankService.getTest(test.getTestId(), QbankEnums.TopLevelProduct.COLLEGEPREP, false, true,
                QbankEnums.TestAllotedTimeType.STANDARD);
        // Running out of time ends the test just as End does: the status is END and the review
        // comes next.
        assertEquals(QbankEnums.TestStatus.STATUS_END.getInt(), stored.getStatus());
    }

    /** LabsWindowActivity has a layout for USMLE and BOARDS only, so the SAT screen does not offer Lab values. */
    @Test
    public void labValuesIsNotOfferedOnTheSatScreen() throws Exception {
        LaunchTestActivity activity = launchGeneratedTest(1);
        assertEquals(View.GONE, activity.findViewById(R.id.labsImg).getVisibility());
    }

    /** Each tool button shown on a math question opens its window, which starts and lays out. */
    @Test
    public void everyToolButtonTheSatScreenShowsOpensItsWindow() throws Exception {
        // Generated in the MATH section, so the tool bar is the one a math question shows.
        LaunchTestActivity activity = launch(generateTest(1, QbankEnums.Section.MATH));
        // Every tool id the screen could show. Hidden ones are skipped, and the final list fixes
        // which of them must be shown.
        int[] tools = {R.id.noteImg, R.id.calcImg, R.id.labsImg, R.id.feedbackImg, R.id.resourceImg, R.id.periodicTableImg,
                R.id.equationImg, R.id.navigator, R.id.flashCardCountLayout};
        List<String> opened = new ArrayList<>();
        for (int id : tools) {
            View tool = activity.findViewById(id);
            // isShown is false when the view or any parent is not VISIBLE, as with labsImg, which
            // is GONE on this screen.
            if (!tool.isShown()) {
                continue;
            }
            tool.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Each shown tool must start an activity. getNextStartedActivity also removes the
            // intent from Robolectric's queue, so each turn of the loop reads its own.
            Intent intent = shadowOf(activity).getNextStartedActivity();
            // The window is built from the class named in the intent, and with that intent, so its
            // extras reach it as they would when the system starts it.
            Activity window = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            HubSession.layout(window.getWindow().getDecorView());
            String name = window.getClass().getSimpleName();
            // A window that finished itself, or left its content view empty, counts as not opened.
            assertFalse(name, window.isFinishing());
            assertTrue(name, ((ViewGroup) window.findViewById(android.R.id.content)).getChildCount() > 0);
            opened.add(name);
        }
        // The order follows the tools array. Labs, resources and the periodic table are absent,
        // and FlashcardPopupActivityNew is the window of flashCardCountLayout.
        assertEquals(Arrays.asList("NotesWindowActivity", "CalculatorWindowActivty", "FeedbackWindowActivity",
                "EquationWindowActivity", "NavigatorWindowActivity", "FlashcardPopupActivityNew"), opened);
    }

    /** The Navigator opened from the tool bar of a running test lists the questions; it offers no Yes that ends the test. */
    @Test
    public void theNavigatorOfARunningTestOffersNoYes() throws Exception {
        LaunchTestActivity activity = launchGeneratedTest(2);
        activity.findViewById(R.id.navigator).performClick();
        // Robolectric only records the intent, so the Navigator is built by hand from it.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        Activity navigator = Robolectric.buildActivity(NavigatorWindowActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ArrayList<View> shownYes = new ArrayList<>();
        // Collects every view in the Navigator whose text contains Yes, matched without regard to
        // case.
        navigator.getWindow().getDecorView().findViewsWithText(shownYes, "Yes", View.FIND_VIEWS_WITH_TEXT);
        assertTrue(shownYes.isEmpty());
        // The question list itself must be visible, so an empty window would not pass the check
        // above.
        assertTrue(navigator.findViewById(R.id.qlistView).isShown());
    }

    @Test
    public void withoutAGeneratedTestItSendsTheUserToLogin() {
        // Nothing is put on the application object here, so the activity finds no generated test.
        Intent launch = new Intent(RuntimeEnvironment.getApplication(), LaunchTestActivity.class);
        launch.putExtra("IS_REVIEW_MODE", false);
        LaunchTestActivity activity = Robolectric.buildActivity(LaunchTestActivity.class, launch).setup().get();

        // Without a test, the activity finishes itself and starts LoginActivity instead.
        assertTrue(activity.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
