/*
 * Robolectric tests of RegistrationActivity against the stub server. The first test follows the
 * login screen's free-access link through the product picker dialog and checks the Intent extra
 * and the page URL, which is the host plus the product name with FREE appended. The other two
 * start the screen with an ACT product directly and call the WebView's androidBridge object by
 * reflection on a thread of its own, as the page's script would, then idle the main looper so the
 * dialog the bridge posts appears. Error HTML from the page becomes a dash list; the success
 * dialog's OK closes the screen.
 */
package com.garritec.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.garritec.R;
import com.garritec.StubServerRule;
import com.garritec.util.QbankConstants;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The login screen's free-access link → product picker → RegistrationActivity loads the registration page;
 * an error the page reports through its bridge is shown as a list of lines.
 */
@RunWith(RobolectricTestRunner.class)
public class RegistrationActivityTest {

    @Rule
    public final StubServerRule stub = new StubServerRule();

    @Test
    public void freeAccessLinkOpensTheRegistrationPageOfThePickedProduct() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View freeAccess = login.findViewById(R.id.subscribeFreeLayout);
        // The link must be visible before it is clicked, or the click would prove nothing.
        assertEquals(View.VISIBLE, freeAccess.getVisibility());
        freeAccess.performClick();
        // Idling lets the product picker dialog appear before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();

        // college prep: the product picker comes first
        Dialog picker = ShadowDialog.getLatestDialog();
        picker.findViewById(R.id.satBtn).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(RegistrationActivity.class.getName(), next.getComponent().getClassName());
        // The picked product travels as the Product_Name extra, which RegistrationActivity turns
        // into the page URL.
        assertEquals("SAT", next.getStringExtra("Product_Name"));

        RegistrationActivity registration = Robolectric.buildActivity(RegistrationActivity.class, next).setup().get();
        WebView page = registration.findViewById(R.id.registrationWebview);
        // For the product SAT the page is register/SATFREE on the app host.
        assertEquals("https://" + QbankConstants.HOST + "/app/index.html#/mobile/register/SATFREE", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void registrationErrorOfThePageIsShownAsALineList() throws Exception {
        // Starts the screen without the login flow; only the Product_Name extra is needed.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegistrationActivity.class).putExtra("Product_Name", "ACT");
        RegistrationActivity registration = Robolectric.buildActivity(RegistrationActivity.class, intent).setup().get();
        WebView page = registration.findViewById(R.id.registrationWebview);
        assertEquals("https://" + QbankConstants.HOST + "/app/index.html#/mobile/register/ACTFREE", shadowOf(page).getLastLoadedUrl());

        // The bridge is the object the activity registered on the WebView under the name
        // androidBridge.
        Object bridge = shadowOf(page).getJavascriptInterface("androidBridge");
        Method onRegistrationError = bridge.getClass().getMethod("onRegistrationError", String.class);
        // Each list item of the HTML becomes a line "- text\n": two items give two lines, each
        // ending in a newline.
        callOnBridgeThread(onRegistrationError, bridge, "<ul><li>Email is already registered.</li><li>Password is too short.</li></ul>");

        AlertDialog error = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Error", shadowOf(error).getTitle().toString());
        assertEquals("- Email is already registered.\n- Password is too short.\n", shadowOf(error).getMessage().toString());
    }

    @Test
    public void registrationSuccessOfThePageIsConfirmedAndOkClosesTheScreen() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegistrationActivity.class).putExtra("Product_Name", "ACT");
        RegistrationActivity registration = Robolectric.buildActivity(RegistrationActivity.class, intent).setup().get();
        Object bridge = shadowOf((WebView) registration.findViewById(R.id.registrationWebview)).getJavascriptInterface("androidBridge");
        callOnBridgeThread(bridge.getClass().getMethod("onRegistrationSuccess"), bridge);

        AlertDialog success = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Registered Successfully", shadowOf(success).getTitle().toString());
        // The positive button's handler finishes the activity; the idle below runs anything it
        // posted.
        success.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(registration.isFinishing());
    }

    /** Calls a bridge method as the page does, on a thread of its own, then runs what it posted. */
    private static void callOnBridgeThread(Method method, Object bridge, Object... args) throws Exception {
        // Reflection cannot invoke a public method of a non-public class from this package without
        // this.
        method.setAccessible(true);
        // A one-element array carries the bridge's exception out of the lambda.
        Throwable[] failure = new Throwable[1];
        Thread thread = new Thread(() -> {
            try {
                method.invoke(bridge, args);
            } catch (Throwable e) {
                failure[0] = e;
            }
        });
        thread.start();
        thread.join();
        // Failures of the bridge call are rethrown on the test thread, so the test fails instead
        // of going on silently.
        if (failure[0] != null)
            throw new AssertionError(failure[0]);
        // Dialogs the bridge posts to the main thread appear only once the looper runs.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
