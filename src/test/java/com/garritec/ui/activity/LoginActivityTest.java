/*
 * Checks the login screen. A known user reaches the course list; a wrong password or empty name
 * shows an alert and starts nothing; remember-me refills the fields next time; and declining
 * fingerprint setup still goes on. signIn and openHub from HubSession fill in and submit the form.
 * The result arrives later, so waitFor polls until an alert, popup or started activity appears.
 */
package com.garritec.ui.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.hardware.fingerprint.FingerprintManager;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garritec.R;
import com.garritec.HubSession;
import com.garritec.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowFingerprintManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.garritec.HubSession.signIn;
import static com.garritec.HubSession.waitFor;
import static org.robolectric.Shadows.shadowOf;

/** Logging in on the launcher screen, against the stand-in backend (users in stubs/server/data/users.json). */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Rule
    public final StubServerRule stub = new StubServerRule();

    /** The latest alert the login screen showed, leaving out its "Loading" progress dialog. */
    private static AlertDialog loginError() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // A ProgressDialog is also an AlertDialog, so while Loading is up it would count as the
        // latest. Returning null then keeps waitFor polling until the error alert replaces it.
        return dialog instanceof ProgressDialog ? null : dialog;
    }

    @Test
    public void shippedUserReachesTheCourseList() throws Exception {
        SubscriptionActivity hub = HubSession.openHub();
        RecyclerView courses = hub.findViewById(R.id.subscriptionList);
        // A RecyclerView creates its child rows only during layout, so getChildAt(0) needs this
        // call first.
        HubSession.layout(courses);
        // The user has two subscriptions, and the first row is the SAT course.
        assertEquals(2, courses.getAdapter().getItemCount());
        assertEquals("SAT Qbank", ((TextView) courses.getChildAt(0).findViewById(R.id.subscriptionName)).getText().toString());
    }

    @Test
    public void wrongPasswordShowsTheLoginError() throws Exception {
        LoginActivity activity = signIn(HubSession.USER, "not-the-password");
        waitFor(() -> loginError() != null);

        AlertDialog dialog = loginError();
        assertEquals("Invalid login", shadowOf(dialog).getTitle().toString());
        assertTrue(shadowOf(dialog).getMessage().toString().contains("username-password"));
        // null means the screen started nothing, so the user stays on login.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void emptyUserNameIsRefused() throws Exception {
        LoginActivity activity = signIn("", HubSession.PASSWORD);
        waitFor(() -> loginError() != null);

        // The empty name is refused through the same alert that waitFor watches, with this exact
        // message.
        assertEquals("Username and Password are required", shadowOf(loginError()).getMessage().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void rememberMeFillsTheFieldsOnTheNextStart() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.usernameET)).setText(HubSession.USER);
        ((EditText) login.findViewById(R.id.passwordET)).setText(HubSession.PASSWORD);
        // The remember checkbox is clicked before logging in, so its state is taken with this
        // login.
        login.findViewById(R.id.remTextView).performClick();
        login.findViewById(R.id.loginBtn).performClick();
        // Waits until the login has gone through and started the next screen before building a
        // second login screen.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);

        // the password is kept encrypted with the device keystore's key, and read back on the next start
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // A fresh LoginActivity comes up with the kept name, password and checkbox state already
        // filled in at setup.
        assertEquals(HubSession.USER, ((EditText) again.findViewById(R.id.usernameET)).getText().toString());
        assertEquals(HubSession.PASSWORD, ((EditText) again.findViewById(R.id.passwordET)).getText().toString());
        assertTrue(((CheckBox) again.findViewById(R.id.remTextView)).isChecked());
    }

    @Test
    public void decliningTheFingerprintOfferGoesOnToTheCourseList() throws Exception {
        // The fingerprint shadow reports hardware present and a finger enrolled, which is the case
        // in which the first login offers fingerprint setup.
        ShadowFingerprintManager sensor = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setHasEnrolledFingerprints(true);
        LoginActivity login = signIn(HubSession.USER, HubSession.PASSWORD);
        waitFor(() -> {
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            // The offer is the popup whose content has an okbtn. Another popup may be latest
            // first, so the wait checks for that button.
            return popup != null && popup.isShowing() && popup.getContentView().findViewById(R.id.okbtn) != null;
        });

        // the first login offers fingerprint setup; Cancel turns it down
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.cancelbtn).performClick();
        // Turning the offer down still leads to the hub.
        assertEquals(SubscriptionActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }
}
