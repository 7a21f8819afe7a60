/*
 * Shows a reference sheet in a popup WebView, using HTML built in code. It shows a tabbed
 * statistics sheet for the STATS qbank and a single equations image otherwise, with every asset
 * loaded from the bundled assets. The flag isequationWindowActivityClosed, saved across
 * recreation, decides whether onCreate or onResume builds the page. Tablets get a scaled, centred
 * box; phones fill the window. Closing returns RESULT_OK with the flag set.
 */
package com.garritec.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.garritec.R;
import com.garritec.config.QbankApplication;
import com.garritec.util.CommonUtils;
import com.garritec.util.QbankEnums;

public class EquationWindowActivity extends PopupWindowActivity {

    /**
     * Set true by onUserLeaveHint and closeResources and kept in the saved bundle. While it is
     * false, every resume rebuilds the page.
     */
    private boolean isequationWindowActivityClosed;
    private boolean isTablet;
    private QbankApplication qbankApplication;
    private int screenOrientation;
    private int colorMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        qbankApplication = CommonUtils.getApplicationContext(this);
        if (null == qbankApplication) {
            Intent intent = new Intent(this,LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            return;
        }
        isTablet = CommonUtils.isTablet(this);
        QbankEnums.TopLevelProduct topLevelProduct =  CommonUtils.getTopLevelProduct(this);
        SharedPreferences colorPreference = getSharedPreferences("COLOR_CODE_VALUES", Context.MODE_PRIVATE);
        // If no preferences object is returned, colorMode keeps its field default of 0.
        if (null != colorPreference) {
            colorMode = colorPreference.getInt("colorMode", QbankEnums.ColorMode.WHITE.getColorModeId());
        }
        CommonUtils.setCustomTheme(this, topLevelProduct, colorMode);
        setContentView(R.layout.equation_view);
        LinearLayout layout = (LinearLayout) findViewById(R.id.equationPopupHeader);
        screenOrientation = getResources().getConfiguration().orientation;
        final int scaledWidth, scaledHeight;
        // Tablet box size: 0.90 by 0.70 in portrait and 0.80 by 0.80 in landscape, in fractions of
        // the scaled screen. Phones keep the layout's own params.
        if(isTablet) {
            if (screenOrientation == Configuration.ORIENTATION_PORTRAIT) {
                scaledWidth = CommonUtils.getScaledWidth(.90, this);
                scaledHeight = CommonUtils.getScaledHeight(.70, this);
            } else {
                scaledWidth = CommonUtils.getScaledWidth(.80, this);
                scaledHeight = CommonUtils.getScaledHeight(.80, this);
            }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.width = scaledWidth;
        params.height = scaledHeight;
        params.gravity = Gravity.CENTER;
        layout.setLayoutParams(params);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setOnTouchListener(otl);
        layout.invalidate();
        }
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Suppose the user left the app: the flag is then true, was saved, and is restored here.
        // onResume skips loading in that case, so the page is built in onCreate instead.
        if (savedInstanceState != null) {
            isequationWindowActivityClosed = savedInstanceState.getBoolean("IS_EQUATION_ACTIVITY_CLOSED");
            if (isequationWindowActivityClosed) {
                loadWebview();
            }
        }
    }

    /**
     * Builds the sheet as an HTML string and loads it with the assets folder as its base.
     */
    private void loadWebview(){
        WebView webView = (WebView)findViewById(R.id.refWebView);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setJavaScriptEnabled(true);
        StringBuilder html= new StringBuilder();
        html.append("<html>");
        html.append("<head>");
        // Allows pinch zoom up to 3.5x, and the image style keeps every picture within the screen
        // width.
        html.append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=3.5, user-scalable=yes\">");
        html.append("<style type= \"text/css\">");
        html.append("img {max-width:100%;width:auto}");
        html.append("</style>");
        // The STATS sheet needs Bootstrap, jQuery and the reference-sheet script and styles, all
        // loaded from relative asset paths.
        if(qbankApplication.getSubscription().getqBankId() == QbankEnums.QBANK_ID.STATS.getQbankId()){
            html.append("<link type=\"text/css\" rel=\"stylesheet\" href=\"bootstrap.min.css\">");
            html.append("<script type=\"text/javascript\" src=\"jquery-2.1.1.min.js\"></script>");
            html.append("<script type=\"text/javascript\" src=\"bootstrap.min.js\"></script>");
            html.append("<link type=\"text/css\" rel=\"stylesheet\" href=\"referenceSheet.css\">");
            html.append("<script type=\"text/javascript\" src=\"referenceSheet.js\"></script>");
        }
        html.append("</head>");
        html.append("<body>");
        if(qbankApplication.getSubscription().getqBankId() == QbankEnums.QBANK_ID.STATS.getQbankId()) {
            html.append("<div id=\"scrollDiv\">");
            // The mobilePortrait class is added only on phones in portrait.
            html.append("<div id=\"mainDiv\""+(!isTablet && screenOrientation == Configuration.ORIENTATION_PORTRAIT ? " class='mobilePortrait'" : "")+">");
            // Bootstrap tabs: each data-toggle link's href matches a tab-pane id below, and the
            // first pane starts active.
            html.append("<ul class=\"nav nav-tabs\">");
            html.append("<li class=\"active\"><a data-toggle=\"tab\" href=\"#descriptiveStat\">Descriptive Statistics</a></li>");
            html.append("<li ><a data-toggle=\"tab\" href=\"#probability\">Probability</a></li>");
            html.append("<li ><a data-toggle=\"tab\" href=\"#inferentialStat\">Inferential Statistics</a></li>");
            html.append("<li ><a data-toggle=\"tab\" href=\"#distribution\">Distribution</a></li>");
            html.append("</ul>");
            html.append("</div>");
            html.append("</div>");
            html.append("<div class=\"tab-content\">");
            html.append("<div id=\"descriptiveStat\" class=\"tab-pane  in active\">");
            html.append("<img id=\"descriptiveStat\" src=\"descriptive_stats.png\"/>");
            html.append("</div>");
            html.append("<div id=\"probability\" class=\"tab-pane \">");
            html.append("<img id=\"probability\" src=\"probability.png\"/>");
            html.append("</div>");
            html.append("<div id=\"inferentialStat\" class=\"tab-pane \">");
            html.append("<img id=\"inferentialStat\" src=\"inferential_stats.png\"/>");
            html.append("</div>");
            html.append("<div id=\"distribution\" class=\"tab-pane \">");
            html.append("<img src=\"stats_distribution.png\"/>");
            html.append("</div>");
        }
        else {
            html.append("<img src=\"equations.png\">");
        }
        html.append("</body>");
        html.append("</html>");
        // The assets base URL lets the relative src and href paths resolve to bundled files;
        // about:blank is used as the history URL.
        webView.loadDataWithBaseURL("file:///android_asset/",html.toString(), "text/html", "utf-8", "about:blank");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("IS_EQUATION_ACTIVITY_CLOSED", isequationWindowActivityClosed);
    }

    @Override
    public void onResume() {
        // finish only schedules the close, so the loading step below still runs during this call.
        if (isActivtyExited) {
            finish();
        }
        // Rebuilds the page on every resume until the user has left or closed the popup.
        if (!isequationWindowActivityClosed) {
            loadWebview();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onUserLeaveHint() {
        // Marks the popup as left, so that a later resume or recreation does not rebuild the page
        // through onResume.
        isequationWindowActivityClosed = true;
        super.onUserLeaveHint();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode)    {
            case KeyEvent.KEYCODE_BACK:

                closeResources(getCurrentFocus());
                // Returns false after closing, so the back event is reported as not handled.
                return false;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Sets the flag and returns it under isPopupWindowActivityClosed with RESULT_OK before
     * finishing.
     */
    public void closeResources(View view) {
        isequationWindowActivityClosed = true;
        Intent intent = new Intent();
        intent.putExtra("isPopupWindowActivityClosed", isequationWindowActivityClosed);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
