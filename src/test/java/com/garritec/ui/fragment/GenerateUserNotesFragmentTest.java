/*
 * Drives the Notes screen end to end against the stub server. Each test first creates a test on
 * the server, saves notes on its questions, and then opens the drawer's Notes entry. The private
 * helpers walk every group and child of the expandable list's adapter and key each note by its
 * question index, so rows are found by question rather than by position. select clicks a row by
 * turning its group and child into a flat position; editNote builds on select to drive the
 * toolbar's edit popup. serverNotes reads the same mapping back from the server, so what the
 * screen shows can be compared with what was stored.
 */
package com.garritec.ui.fragment;

import android.app.AlertDialog;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;
import android.widget.ExpandableListView;

import com.garritec.HubSession;
import com.garritec.R;
import com.garritec.StubServerRule;
import com.garritec.bean.GeneratedTest;
import com.garritec.bean.Notes;
import com.garritec.bean.Question;
import com.garritec.service.RestQbankService;
import com.garritec.ui.activity.SubscriptionActivity;
import com.garritec.ui.customdialogs.CustomPopupWindowFragment;
import com.garritec.util.QbankEnums;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Drawer "Notes" lists the notes saved with test questions; editing and deleting one changes them on the server. */
@RunWith(RobolectricTestRunner.class)
public class GenerateUserNotesFragmentTest {

    @Rule
    public final StubServerRule stub = new StubServerRule();

    @Test
    public void listsEditsAndDeletesNotes() throws Exception {
        SubscriptionActivity hub = HubSession.openCourse(0);
        GeneratedTest test = ServerTests.create("Notes test", 2);
        Question first = test.getQuestionList().get(0), second = test.getQuestionList().get(1);
        first.setNotes("Slope is rise over run");
        second.setNotes("Check the units");
        // Every question is saved with its note before the screen opens, so both notes already
        // exist on the server when the list loads.
        for (Question q : test.getQuestionList())
            RestQbankService.saveQuestion(test.getTestId(), test.getTestMode().getTestModeId(), q, test, QbankEnums.TopLevelProduct.COLLEGEPREP);

        HubSession.openDrawerEntry(hub, "Notes");
        ExpandableListView list = hub.findViewById(R.id.generateNotesList);
        // The adapter stays null until the notes have loaded, so that is checked first; shownNotes
        // dereferences the adapter without a null check.
        HubSession.waitFor(() -> list.getExpandableListAdapter() != null && shownNotes(list).size() == 2);
        assertEquals("Slope is rise over run", shownNotes(list).get(first.getQuestionIndex()));
        assertEquals("Check the units", shownNotes(list).get(second.getQuestionIndex()));

        // edit the first note: select it, toolbar edit, type, update
        editNote(hub, list, first.getQuestionIndex(), "Slope = dy/dx");
        // The wait is on the server rather than the list, because the update is sent
        // asynchronously and this step checks that it was stored.
        HubSession.waitFor(() -> "Slope = dy/dx".equals(serverNotes().get(first.getQuestionIndex())));

        // delete the second: select it, toolbar delete, confirm
        select(list, second.getQuestionIndex());
        hub.findViewById(R.id.deleteNotes).performClick();
        // Idling runs the work posted by the delete click, so the confirmation dialog exists
        // before getLatestDialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        HubSession.waitFor(() -> shownNotes(list).size() == 1);
        // Only the edited first note may remain, which shows that deleting the second note kept
        // the edit made before it.
        Map<Integer, String> left = serverNotes();
        assertEquals(1, left.size());
        assertEquals("Slope = dy/dx", left.get(first.getQuestionIndex()));
    }

    @Test
    public void aNoteJustEditedCanBeSelectedAgain() throws Exception {
        SubscriptionActivity hub = HubSession.openCourse(0);
        GeneratedTest test = ServerTests.create("Notes test", 1);
        Question question = test.getQuestionList().get(0);
        question.setNotes("Slope is rise over run");
        RestQbankService.saveQuestion(test.getTestId(), test.getTestMode().getTestModeId(), question, test, QbankEnums.TopLevelProduct.COLLEGEPREP);

        HubSession.openDrawerEntry(hub, "Notes");
        ExpandableListView list = hub.findViewById(R.id.generateNotesList);
        HubSession.waitFor(() -> list.getExpandableListAdapter() != null && shownNotes(list).size() == 1);
        editNote(hub, list, question.getQuestionIndex(), "Slope = dy/dx");
        // The test also waits for the edit button to hide, so the next tap starts with nothing
        // selected and must select the note afresh.
        HubSession.waitFor(() -> "Slope = dy/dx".equals(shownNotes(list).get(question.getQuestionIndex()))
                && !hub.findViewById(R.id.editNotes).isShown());

        // tapping the same note again selects it: edit and delete show
        select(list, question.getQuestionIndex());
        assertTrue(hub.findViewById(R.id.editNotes).isShown());
        assertTrue(hub.findViewById(R.id.deleteNotes).isShown());
    }

    /** questionIndex → note text of the rows the list shows. */
    /** Selects the note of the question at this index, opens the toolbar's edit popup and updates it to the text. */
    private static void editNote(SubscriptionActivity hub, ExpandableListView list, int questionIndex, String text) throws Exception {
        select(list, questionIndex);
        hub.findViewById(R.id.editNotes).performClick();
        // The popup appears asynchronously and is found only by its fragment tag, so the test
        // polls for it before reading its views.
        HubSession.waitFor(() -> hub.getSupportFragmentManager().findFragmentByTag(CustomPopupWindowFragment.TAG) != null);
        DialogFragment popup = (DialogFragment) hub.getSupportFragmentManager().findFragmentByTag(CustomPopupWindowFragment.TAG);
        ((EditText) popup.getView().findViewById(R.id.update_Notes_EditTxt)).setText(text);
        popup.getView().findViewById(R.id.update_Notes_updateButton).performClick();
    }

    /**
     * The result merges the children of all groups. A later row with the same question index would
     * overwrite an earlier one.
     */
    private static Map<Integer, String> shownNotes(ExpandableListView list) {
        Map<Integer, String> shown = new HashMap<>();
        for (int g = 0; g < list.getExpandableListAdapter().getGroupCount(); g++) {
            for (int c = 0; c < list.getExpandableListAdapter().getChildrenCount(g); c++) {
                Notes n = (Notes) list.getExpandableListAdapter().getChild(g, c);
                shown.put(n.getQuestionIndex(), n.getNotes());
            }
        }
        return shown;
    }

    private static void select(ExpandableListView list, int questionIndex) {
        for (int g = 0; g < list.getExpandableListAdapter().getGroupCount(); g++) {
            for (int c = 0; c < list.getExpandableListAdapter().getChildrenCount(g); c++) {
                if (((Notes) list.getExpandableListAdapter().getChild(g, c)).getQuestionIndex() == questionIndex) {
                    // performItemClick takes a flat list position, so the group and child pair is
                    // packed and then translated into one.
                    int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c));
                    list.performItemClick(null, flat, 0);
                    // Idling applies the selection, so the toolbar buttons show or hide before the
                    // caller checks them.
                    shadowOf(Looper.getMainLooper()).idle();
                    return;
                }
            }
        }
        // A question with no row fails the test here, instead of the click silently going nowhere.
        throw new AssertionError("no note for question " + questionIndex);
    }

    private static Map<Integer, String> serverNotes() {
        Map<Integer, String> notes = new HashMap<>();
        try {
            for (Notes n : RestQbankService.getNotes())
                notes.put(n.getQuestionIndex(), n.getNotes());
        } catch (Exception e) {
            // Turning the checked failure into an AssertionError keeps serverNotes free of a
            // throws clause, so the waitFor conditions can call it.
            throw new AssertionError(e);
        }
        return notes;
    }
}
