/*
 * Checks that HintWindowActivity, started with a HINT_TEXT extra, puts that text into the page it
 * loads into hintResourcesWebView. The activity is built with that intent and set up, then the
 * shadow WebView's last loadDataWithBaseURL call is read back.
 */
package com.garritec.ui.activity;

import android.content.Intent;
import android.webkit.WebView;

import com.garritec.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The hint popup (nothing in the app starts it): it starts and shows the hint it is given. */
@RunWith(RobolectricTestRunner.class)
public class HintWindowActivityTest {

    @Test
    public void showsTheGivenHint() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HintWindowActivity.class)
                .putExtra("HINT_TEXT", "Isolate x before dividing.");
        HintWindowActivity hint = Robolectric.buildActivity(HintWindowActivity.class, intent).setup().get();
        WebView page = hint.findViewById(R.id.hintResourcesWebView);
        String data = shadowOf(page).getLastLoadDataWithBaseURL().data;
        // The page data is the assert message, so a failure prints the HTML that was actually
        // loaded.
        assertTrue(data, data.contains("Isolate x before dividing."));
    }
}
