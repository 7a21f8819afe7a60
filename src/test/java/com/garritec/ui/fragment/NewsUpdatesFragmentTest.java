/*
 * Checks that the hub opened without a course shows NewsUpdatesFragment, and that its WebView
 * receives the server's news and promotions as HTML passed through loadDataWithBaseURL.
 */
package com.garritec.ui.fragment;

import android.support.v4.app.Fragment;
import android.webkit.WebView;

import com.garritec.HubSession;
import com.garritec.R;
import com.garritec.StubServerRule;
import com.garritec.ui.activity.SubscriptionActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Before a course is picked, the hub shows the server's news and promotions for this product. */
@RunWith(RobolectricTestRunner.class)
public class NewsUpdatesFragmentTest {

    @Rule
    public final StubServerRule stub = new StubServerRule();

    @Test
    public void hubShowsTheNewsOfTheProduct() throws Exception {
        SubscriptionActivity hub = HubSession.openHub();
        Fragment content = hub.getSupportFragmentManager().findFragmentById(R.id.container_body);
        assertTrue(content instanceof NewsUpdatesFragment);

        WebView news = hub.findViewById(R.id.newsWebView);
        // The page is loaded only once the server answers. Robolectric's shadow records the last
        // loadDataWithBaseURL call, so the test polls it and then inspects its HTML.
        HubSession.waitFor(() -> shadowOf(news).getLastLoadDataWithBaseURL() != null);
        ShadowWebView.LoadDataWithBaseURL page = shadowOf(news).getLastLoadDataWithBaseURL();
        assertTrue(page.data, page.data.contains("SAT and ACT question banks now include explanations for every choice."));
        // This also pins down the markup: the promotion text must follow directly after its h2
        // heading.
        assertTrue(page.data, page.data.contains("<h2>Promotions</h2><div>Extend your subscription for 30 days at half price."));
    }
}
