/*
 * Drives the exam-date popup on its own: a day is fed straight to its calendar callback, Submit is
 * clicked, and the test checks three things. The date must reach the server from StubServerRule,
 * it must reach the hub's subscription, and the popup must finish with RESULT_OK. The course is
 * opened first because the last check reads the date back from that hub's subscription.
 */
package com.garritec.ui.activity;

import android.app.Activity;
import android.widget.CalendarView;

import com.garritec.HubSession;
import com.garritec.R;
import com.garritec.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The exam-date popup (nothing in the app starts it): a picked day is sent to the server for the course. */
@RunWith(RobolectricTestRunner.class)
public class TestDatePopupActivityTest {

    @Rule
    public final StubServerRule stub = new StubServerRule();

    @Test
    public void submittedDateIsStoredForTheCourse() throws Exception {
        SubscriptionActivity hub = HubSession.openCourse(0);
        TestDatePopupActivity popup = Robolectric.buildActivity(TestDatePopupActivity.class).setup().get();
        CalendarView calendar = popup.findViewById(R.id.calendar_view);
        // CalendarView months are zero-based, so month index 4 is expected back as 05 in the
        // MM/dd/yyyy string asserted below.
        popup.onSelectedDayChange(calendar, 2027, 4, 15); // as the calendar reports a tap on May 15, 2027
        popup.findViewById(R.id.submitBtn).performClick();

        // Submitting is asynchronous, so the test waits for the popup to finish before reading the
        // stored values.
        HubSession.waitFor(popup::isFinishing);
        assertEquals("05/15/2027", stub.getServer().getTestDate(5001));
        assertEquals("05/15/2027", hub.getSubscription().getTestDate());
        assertEquals(Activity.RESULT_OK, shadowOf(popup).getResultCode());
    }
}
