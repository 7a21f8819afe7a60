/*
 * Checks the settings screen through the hub's drawer. It reads the account labels and the version
 * label, then drives the fingerprint switch. Without an enrolled finger, turning the switch on
 * opens a popup whose cancel button undoes the switch. With a sensor and a finger set on
 * Robolectric's ShadowFingerprintManager, the password popup plus a simulated successful scan keep
 * the switch on. A later LoginActivity must then sign in on a second scan alone. The sensor state
 * must be set before the switch is turned on, and each scan is reported only after the matching
 * screen has asked for one.
 */
package com.garritec.ui.fragment;

import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garritec.HubSession;
import com.garritec.R;
import com.garritec.StubServerRule;
import com.garritec.ui.activity.LoginActivity;
import com.garritec.ui.activity.SubscriptionActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Settings shows the account and the version state; fingerprint login cannot be set up without an enrolled
 * finger, and once set up there, a finger signs in on the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingFragmentTest {

    @Rule
    public final StubServerRule stub = new StubServerRule();

    @Test
    public void settingsShowTheAccountAndTheVersionState() throws Exception {
        SubscriptionActivity hub = HubSession.openCourse(0);
        HubSession.openDrawerEntry(hub, "Settings");

        // No wait is used here, so the settings fragment must already be in the container when
        // openDrawerEntry returns.
        assertTrue(hub.getSupportFragmentManager().findFragmentById(R.id.container_body) instanceof SettingFragment);
        assertEquals("Alex Morgan", ((TextView) hub.findViewById(R.id.loginNameTv)).getText().toString());
        // The user name label shows the same user that HubSession signs in with.
        assertEquals(HubSession.USER, ((TextView) hub.findViewById(R.id.usrNameTv)).getText().toString());
        // the server's latest version (config.json) is the app's own
        assertEquals(hub.getString(R.string.up_to_date), ((TextView) hub.findViewById(R.id.availableTv)).getText().toString());
    }

    @Test
    public void turningFingerprintOnWithoutAnEnrolledFingerIsUndone() throws Exception {
        SubscriptionActivity hub = HubSession.openCourse(0);
        HubSession.openDrawerEntry(hub, "Settings");

        CompoundButton touchId = hub.findViewById(R.id.touchIdSwitch);
        // setChecked runs the switch's listener. The popup it opens is shown after the looper is
        // idled.
        touchId.setChecked(true);
        shadowOf(android.os.Looper.getMainLooper()).idle();

        // Popups are looked up through the application's shadow, which keeps the most recent
        // PopupWindow.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals(hub.getString(R.string.fpNotEnrolledHeading),
                ((TextView) popup.getContentView().findViewById(R.id.textPopUp)).getText().toString());

        // Cancel must both close the popup and set the switch back to off. Without the second
        // part, the setting would read as on although no finger exists.
        popup.getContentView().findViewById(R.id.cancelbtn).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(popup.isShowing());
        assertFalse(touchId.isChecked());
    }

    @Test
    public void fingerprintTurnedOnInSettingsSignsInOnTheLoginScreen() throws Exception {
        SubscriptionActivity hub = HubSession.openCourse(0);
        // from here on the device has a sensor and an enrolled finger
        ShadowFingerprintManager sensor = Shadow.extract(hub.getSystemService(FingerprintManager.class));
        // Both flags are set before the switch is turned on, so the switch's check sees a sensor
        // and an enrolled finger.
        sensor.setIsHardwareDetected(true);
        sensor.setHasEnrolledFingerprints(true);
        HubSession.openDrawerEntry(hub, "Settings");

        CompoundButton touchId = hub.findViewById(R.id.touchIdSwitch);
        touchId.setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(R.id.touchIdPassword)).setText(HubSession.PASSWORD);
        // OK with the right password is expected to start a fingerprint request.
        // authenticationSucceeds reports success to the callback of the last authenticate call, so
        // it only works after that click.
        popup.getContentView().findViewById(R.id.okbtn).performClick();
        sensor.authenticationSucceeds();
        // Idling for a second also runs tasks that were posted with a delay after the success.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(popup.isShowing());
        assertTrue(touchId.isChecked());

        // the next start asks for the finger once What's New is closed; the finger alone signs in
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The What's New popup is identified by its btn_gotit button. The fingerprint prompt only
        // follows once that popup is closed.
        HubSession.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.btn_gotit) != null);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_gotit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(HubSession.USER, ((TextView) login.findViewById(R.id.usernameET)).getText().toString());
        // The password field stays empty, so any sign-in that follows comes from the finger, not
        // from a typed or filled-in password.
        assertEquals("", ((TextView) login.findViewById(R.id.passwordET)).getText().toString());
        // This second success answers the login screen's own fingerprint request, not the one made
        // in settings.
        sensor.authenticationSucceeds();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // peekNextStartedActivity leaves the intent in place, and getNextStartedActivity on the
        // next line takes it.
        HubSession.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(SubscriptionActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }
}
