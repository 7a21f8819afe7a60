/*
 * Robolectric tests of the create-test wizard on the first course of the shipped user, against the
 * stub server. openSubjects opens Create Test from the drawer, waits until QbankApplication holds
 * the divisions and presses next, since next without divisions only starts another fetch. The main
 * test walks subjects, systems and the generate step to a launched test and checks the generated
 * questions; others check the warning for no subjects and that an answer arriving after the user
 * has left Create Test does not replace the new screen. content() reads whichever fragment
 * currently fills container_body, the container each step replaces.
 */
package com.garritec.ui.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;

import com.garritec.HubSession;
import com.garritec.R;
import com.garritec.StubServerRule;
import com.garritec.bean.GeneratedTest;
import com.garritec.bean.Question;
import com.garritec.config.QbankApplication;
import com.garritec.ui.activity.LaunchTestActivity;
import com.garritec.ui.activity.SubscriptionActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The create-test wizard (drawer "Create Test") from the modes through subjects and systems to a generated test. */
@RunWith(RobolectricTestRunner.class)
public class CreateTestFragmentTest {

    @Rule
    public final StubServerRule stub = new StubServerRule();

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Fragment content(SubscriptionActivity hub) {
        return hub.getSupportFragmentManager().findFragmentById(R.id.container_body);
    }

    /** Opens the SAT course's "Create Test" and goes on to the subjects step once the divisions are loaded. */
    private static SubscriptionActivity openSubjects() throws Exception {
        SubscriptionActivity hub = HubSession.openCourse(0);
        HubSession.openDrawerEntry(hub, "Create Test");
        QbankApplication app = (QbankApplication) hub.getApplication();
        // Without this wait the click below would restart the fetch and stay on Create Test.
        HubSession.waitFor(() -> app.getDivisionsList() != null);
        hub.findViewById(R.id.loadSubjectsFragment).performClick();
        idle();
        assertTrue(content(hub) instanceof CreateTestSubjectsFragment);
        return hub;
    }

    @Test
    public void generatingATestOfTwoSubjectsLaunchesItWithTheirQuestions() throws Exception {
        SubscriptionActivity hub = openSubjects();
        ViewGroup subjects = hub.findViewById(R.id.mainDivLayout);
        // Subject checkboxes carry their division ids as view ids, so they are found by those ids.
        subjects.findViewById(1).performClick(); // Algebra
        subjects.findViewById(2).performClick(); // Geometry
        hub.findViewById(R.id.nextButton).performClick();
        idle();

        assertTrue(content(hub) instanceof CreateTestSystemsFragment);
        ((ViewGroup) hub.findViewById(R.id.subDivLayout)).findViewById(0).performClick(); // "All": the systems of both
        hub.findViewById(R.id.nextButton).performClick();
        idle();
        assertTrue(content(hub) instanceof GenerateTestFragment);
        ((EditText) hub.findViewById(R.id.noOfQuestions)).setText("4");
        hub.findViewById(R.id.generateTestBtn).performClick();
        idle();
        // the first tests ask to confirm that a created test cannot be deleted
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // The test is generated on a background thread, so the launch Intent is polled for.
        HubSession.waitFor(() -> shadowOf(hub).peekNextStartedActivity() != null);
        Intent launch = shadowOf(hub).getNextStartedActivity();
        assertEquals(LaunchTestActivity.class.getName(), launch.getComponent().getClassName());
        // The default passed is true, so a false result proves the extra was set to false.
        assertFalse(launch.getBooleanExtra("IS_REVIEW_MODE", true));
        GeneratedTest test = ((QbankApplication) hub.getApplication()).getGeneratedTest();
        // A positive id shows the server created the test.
        assertTrue(test.getTestId() > 0);
        List<Question> questions = test.getQuestionList();
        assertEquals(4, questions.size());
        // Every question must come from one of the two subjects picked above.
        for (Question question : questions)
            assertTrue(question.getSuperDivisionName(), Arrays.asList("Algebra", "Geometry").contains(question.getSuperDivisionName()));
        // Launching the test closes the hub.
        assertTrue(hub.isFinishing());
    }

    @Test
    public void nextWithNoSubjectCheckedWarnsAndStays() throws Exception {
        SubscriptionActivity hub = openSubjects();
        // No subject is checked, so next must refuse to move on.
        hub.findViewById(R.id.nextButton).performClick();
        idle();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog title is no_subjects_selected formatted with the subjects label.
        assertEquals(hub.getString(R.string.no_subjects_selected, hub.getString(R.string.subjects)),
                shadowOf(dialog).getTitle().toString());
        assertTrue(content(hub) instanceof CreateTestSubjectsFragment);
    }

    @Test
    public void leavingBeforeTheDivisionsAreLoadedShowsTheScreenOpened() throws Exception {
        SubscriptionActivity hub = HubSession.openHub();
        RecyclerView courses = hub.findViewById(R.id.subscriptionList);
        HubSession.layout(courses);
        // Picking the course opens Create Test, which starts its divisions fetch.
        courses.getChildAt(0).performClick(); // the SAT course: its feature menu and "Create Test"
        // the answers to the tasks started from here on are held back until the user has left "Create Test"
        List<Runnable> held = HubSession.holdTasks();
        // The divisions fetch is held back at this point, so the fragment is shown without them.
        HubSession.waitFor(() -> content(hub) instanceof CreateTestFragment);
        HubSession.openDrawerEntry(hub, "Previous Tests");
        // The held divisions answer now reaches a CreateTestFragment that is no longer added.
        HubSession.runHeldTasks(held);

        // The late answer must neither crash nor bring Create Test back.
        assertTrue(content(hub) instanceof PreviousTestFragment);
    }
}
