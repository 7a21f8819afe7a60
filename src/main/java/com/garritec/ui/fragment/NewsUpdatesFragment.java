/*
 * Shows the news and updates HTML in a WebView once a background task completes. onCreate caches
 * the host activity, the tablet flag and the application object. onCreateView inflates the layout,
 * sets the title, starts NewsAndPromotionsAsyncTask and, in its completion callback, builds the
 * HTML from the application's news data and loads it. onActivityCreated hides the soft keyboard.
 */
package com.garritec.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;

import com.garritec.R;
import com.garritec.asynctasks.NewsAndPromotionsAsyncTask;
import com.garritec.asynctasks.TaskDelegate;
import com.garritec.config.QbankApplication;
import com.garritec.ui.activity.SubscriptionActivity;
import com.garritec.util.CommonUtils;
import com.garritec.util.NewsAndPromotionUtil;

/**
 * This class is used to show the news and updates page
 */
public class NewsUpdatesFragment extends Fragment {
    private View newUpdatesLayout;
    private QbankApplication qbankApplication;
    private SubscriptionActivity subscriptionActivity;
    private boolean isTablet;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the host to be a SubscriptionActivity.
        subscriptionActivity = (SubscriptionActivity) getActivity();
        isTablet = CommonUtils.isTablet(subscriptionActivity);
        qbankApplication = CommonUtils.getApplicationContext(subscriptionActivity);
        if (qbankApplication == null) {
            return;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        newUpdatesLayout = inflater.inflate(R.layout.news_updates, container, false);

        // Without the application object, no view is returned and no task is started, although the
        // layout has already been inflated.
        if (qbankApplication == null) {
            return null;
        }

        subscriptionActivity.getSupportActionBar().setTitle("News & Updates");
        CommonUtils.hideAllToolbarOptions(subscriptionActivity);

        NewsAndPromotionsAsyncTask asyncTask = new NewsAndPromotionsAsyncTask(subscriptionActivity, isTablet);
        asyncTask.setDelegate(new TaskDelegate() {
            @Override
            public void taskComplete(Object object) {
                // Zoom controls are turned off, and overview mode with a wide viewport scales the
                // page to the screen width.
                WebView webview = (WebView) newUpdatesLayout.findViewById(R.id.newsWebView);
                webview.getSettings().setBuiltInZoomControls(false);
                webview.getSettings().setLoadWithOverviewMode(true);
                webview.getSettings().setUseWideViewPort(true);
                // The callback ignores the task's result object and reads the news data from
                // qbankApplication.
                String newsAndPromotions = NewsAndPromotionUtil.getNewsPromotionsHtml(isTablet, qbankApplication.getNewsAndPromotion(), null);
                // Loading with a base URL keeps reserved characters in the HTML as literal text.
                webview.loadDataWithBaseURL(null, newsAndPromotions, "text/html", "UTF-8", null);
            }
        });
        // The callback runs later and finds the WebView through the stored newUpdatesLayout field.
        asyncTask.execute();
        return newUpdatesLayout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //TO hide keyboard when fragment attached to activity
        InputMethodManager inputMethodManager = (InputMethodManager) subscriptionActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden only when a view has focus, because that view supplies the window
        // token.
        View view = subscriptionActivity.getCurrentFocus();
        if (view != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
