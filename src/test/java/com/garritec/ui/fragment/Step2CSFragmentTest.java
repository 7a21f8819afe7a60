/*
 * Opens the second course of the review account and follows the Step 2 CS screens. It checks the
 * first case's topic id and HTML, picks another case from the drawer and waits for topic 3, then
 * opens the patient note entry. Each step waits for the container's fragment, because every pick
 * replaces it. Views are therefore looked up again from the current fragment.
 */
package com.garritec.ui.fragment;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import com.garritec.HubSession;
import com.garritec.R;
import com.garritec.StubServerRule;
import com.garritec.ui.activity.SubscriptionActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A Step 2 CS course (qBank 10) shows its cases in the drawer and the first case's content; the drawer's
 * other cases are fetched when picked, and the interactive patient note opens the note screen.
 */
@RunWith(RobolectricTestRunner.class)
public class Step2CSFragmentTest {

    @Rule
    public final StubServerRule stub = new StubServerRule();

    @Test
    public void firstCaseIsShownAndThePatientNoteOpensFromTheDrawer() throws Exception {
        // The review account holds both the subject-review course (row 0) and this course (row 1).
        SubscriptionActivity hub = HubSession.openHub("review@examprep.example", "Review2024!");
        RecyclerView drawerList = hub.findViewById(R.id.subscriptionList);
        HubSession.layout(drawerList);
        drawerList.getChildAt(1).performClick(); // "Step 2 CS"
        // The test waits for both the fragment and the note entry, so that the drawer rows it
        // clicks later exist.
        HubSession.waitFor(() -> content(hub) instanceof Step2CSFragment && HubSession.drawerRow(hub, "Interactive Patient Note") != null);
        assertEquals(10, hub.getSubscription().getqBankId());

        // the first leaf case: "Essay practice" > "Argument analysis"
        Step2CSFragment caseScreen = (Step2CSFragment) content(hub);
        // Topic id 2 is the first leaf case, not the group above it.
        assertEquals(2, caseScreen.getTopicId());
        WebView webview = caseScreen.getView().findViewById(R.id.webview);
        // getLastLoadDataWithBaseURL returns the HTML last given to loadDataWithBaseURL. The page
        // text is checked in it, because nothing is rendered.
        String page = shadowOf(webview).getLastLoadDataWithBaseURL().data;
        assertTrue(page, page.contains("Read the argument, name its claim"));

        // another case of the drawer is fetched and shown
        if (HubSession.drawerRow(hub, "Planning an essay") == null)
            HubSession.drawerRow(hub, "Essay practice").performClick(); // expands the group
        // The group header is clicked only when the row is missing, so the test works whether the
        // group starts expanded or collapsed.
        HubSession.drawerRow(hub, "Planning an essay").performClick();
        HubSession.waitFor(() -> content(hub) instanceof Step2CSFragment && ((Step2CSFragment) content(hub)).getTopicId() == 3);
        // A picked case gives a new fragment, so the web view is looked up again instead of
        // reusing webview.
        WebView other = content(hub).getView().findViewById(R.id.webview);
        assertTrue(shadowOf(other).getLastLoadDataWithBaseURL().data.contains("Spend five minutes on an outline"));

        HubSession.drawerRow(hub, "Interactive Patient Note").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The failure message names the fragment actually shown.
        assertTrue(String.valueOf(content(hub)), content(hub) instanceof Step2CsInteractiveNotesFragment);
        assertEquals(4, ((Step2CsInteractiveNotesFragment) content(hub)).getTopicId());
    }

    private static Fragment content(SubscriptionActivity hub) {
        return hub.getSupportFragmentManager().findFragmentById(R.id.container_body);
    }
}
