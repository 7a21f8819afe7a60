package com.garritec.ui.fragment;

import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garritec.HubSession;
import com.garritec.R;
import com.garritec.StubServerRule;
import com.garritec.ui.activity.SubscriptionActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J22: Settings shows the account and the version state; fingerprint login cannot be set up without a sensor. */
@RunWith(RobolectricTestRunner.class)
public class SettingFragmentTest {

    @Rule
    public final StubServerRule stub = new StubServerRule();

    @Test
    public void settingsShowTheAccountAndTheVersionState() throws Exception {
        SubscriptionActivity hub = HubSession.openCourse(0);
        HubSession.openDrawerEntry(hub, "Settings");

        assertTrue(hub.getSupportFragmentManager().findFragmentById(R.id.container_body) instanceof SettingFragment);
        assertEquals("Alex Morgan", ((TextView) hub.findViewById(R.id.loginNameTv)).getText().toString());
        assertEquals(HubSession.USER, ((TextView) hub.findViewById(R.id.usrNameTv)).getText().toString());
        // the server's latest version (config.json) is the app's own
        assertEquals(hub.getString(R.string.up_to_date), ((TextView) hub.findViewById(R.id.availableTv)).getText().toString());
    }

    @Test
    public void turningFingerprintOnWithoutAnEnrolledFingerIsUndone() throws Exception {
        SubscriptionActivity hub = HubSession.openCourse(0);
        HubSession.openDrawerEntry(hub, "Settings");

        CompoundButton touchId = hub.findViewById(R.id.touchIdSwitch);
        touchId.setChecked(true);
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertEquals("Please enable the fingerprint permission", ShadowToast.getTextOfLatestToast());
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals(hub.getString(R.string.fpNotEnrolledHeading),
                ((TextView) popup.getContentView().findViewById(R.id.textPopUp)).getText().toString());

        popup.getContentView().findViewById(R.id.cancelbtn).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(popup.isShowing());
        assertFalse(touchId.isChecked());
    }
}
