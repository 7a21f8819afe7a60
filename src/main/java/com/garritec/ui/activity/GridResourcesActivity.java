/*
 * Popup that shows the bundled resources.html asset in a WebView, wrapped in an HTML shell with
 * viewport and image-width styles. onCreate applies the product theme and color mode; on tablets
 * it also gives the header layout a centered scaled size and a touch listener. onResume loads the
 * page unless isGridResourcesActivityClosed is set; onUserLeaveHint and closeResources set that
 * flag, and onPause clears it. The back key and closeResources both finish with RESULT_OK and a
 * closed flag in the result.
 */
package com.garritec.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.garritec.R;
import com.garritec.config.QbankApplication;
import com.garritec.util.CommonUtils;
import com.garritec.util.QbankEnums;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class GridResourcesActivity extends PopupWindowActivity {

    private GridResourcesActivity gridResourcesActivity;
    private String popupType;
    private QbankEnums.TopLevelProduct topLevelProduct;
    /**
     * Guards the WebView load in onResume; true means the popup is treated as closed and its
     * content is not reloaded.
     */
    private boolean isGridResourcesActivityClosed;

    private int colorMode;
    private boolean isTablet;
    private LinearLayout parentLayout;
    private QbankApplication qbankApplication;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        gridResourcesActivity = this;
        isTablet = CommonUtils.isTablet(gridResourcesActivity);
        topLevelProduct = CommonUtils.getTopLevelProduct(gridResourcesActivity);
        qbankApplication = CommonUtils.getApplicationContext(this);

        /* When the application context is null, finishing the activity and navigating to LoginActivity */
        if (qbankApplication == null) {
            Intent loginActivityIntent = new Intent(gridResourcesActivity, LoginActivity.class);
            loginActivityIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(loginActivityIntent);
            finish();
            return;
        }
        // Falls back to the WHITE color mode id when the caller passed none.
        colorMode = getIntent().getIntExtra("colorMode", QbankEnums.ColorMode.WHITE.getColorModeId());
        // The theme is applied before setContentView so the inflated layout picks it up.
        CommonUtils.setCustomTheme(gridResourcesActivity, topLevelProduct, colorMode);
        setContentView(R.layout.grid_resources);

        parentLayout =  findViewById(R.id.gridPopupHeader);
        // Tablets get a centered layout at scale factor 0.90 in both directions, plus the
        // inherited touch listener; phones keep the layout's own size.
        if (isTablet) {
            int width = CommonUtils.getScaledWidth(0.90, gridResourcesActivity);
            int height = CommonUtils.getScaledHeight(0.90, gridResourcesActivity);

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            params.width = width;
            params.height = height;
            params.gravity = Gravity.CENTER;
            parentLayout.setLayoutParams(params);
            parentLayout.setGravity(Gravity.CENTER_VERTICAL);
            parentLayout.setOnTouchListener(otl);
            parentLayout.invalidate();
        }
        getWindow().setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    }

    private void initGridResources(View view) {
        WebView gridWV =  findViewById(R.id.gridResourcesWebView);
        // Pinch zoom stays available while the on-screen zoom buttons are hidden.
        gridWV.getSettings().setBuiltInZoomControls(true);
        /*
         * Hiding Zoom Controllers
         */
        gridWV.getSettings().setDisplayZoomControls(false);
        gridWV.getSettings().setJavaScriptEnabled(true);

		/* To have WebView as the content of an window */
        gridWV.getSettings().setLoadWithOverviewMode(true);
        gridWV.getSettings().setUseWideViewPort(true);

        // Consuming long clicks suppresses the WebView's text selection and context menu.
        gridWV.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });

        StringBuilder buf;
        BufferedReader buff = null;

        try {

            // Prepare html
            buf = new StringBuilder();
            buf.append("<html>");
            buf.append("<head>");
            buf.append("<meta name=\"viewport\"" + " content=\"width=device-width, initial-scale=1.0, maximum-scale=3.5, user-scalable=yes\">");
            buf.append("<style type= \"text/css\">");
            buf.append("body {color:#000000;text-align:top}");
            buf.append("img {max-width:100%;width:auto}");
            buf.append("</style>");
            buf.append("</head>");
            buf.append("<body>");

            // readLine drops line terminators, so the asset's lines are joined with nothing
            // between them inside the body.
            buff = new BufferedReader(new InputStreamReader(getAssets().open("resources.html")));

            String strbuff = null;

            while ((strbuff = buff.readLine()) != null) {
                buf.append(strbuff);
            }
            buf.append("</body>");
            buf.append("</html>");

            // The asset base URL lets relative references inside resources.html resolve to files
            // in the app's assets.
            gridWV.loadDataWithBaseURL("file:///android_asset/", buf.toString(), "text/html", "utf-8",
                    "about:blank");

        } catch (Exception e) {
            // On a read or load failure the stack trace is printed and the WebView keeps whatever
            // it showed before.
            e.printStackTrace();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the popup type, closed flag and color mode under the given keys.
        outState.putString("POP_UP_TYPE", popupType);
        outState.putBoolean("IS_LABS_ACTIVITY_CLOSED", isGridResourcesActivityClosed);
        outState.putInt("COLOR_MODE", colorMode);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onPause() {
        // Resetting the flag makes the next onResume reload the page.
        isGridResourcesActivityClosed = false;
        super.onPause();
    }

    @Override
    public void onResume() {
        if (isActivtyExited) {
            // finish() only schedules the close, so the remaining onResume steps still run.
            finish();
        }

        if (!isGridResourcesActivityClosed) {
            initGridResources(parentLayout);
        }
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onUserLeaveHint() {
        // Marks the popup as closed when the user leaves the app; onPause later resets it to
        // false.
        isGridResourcesActivityClosed = true;
        super.onUserLeaveHint();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // The back key closes the popup with the same result as the close action.
                closeResources(getCurrentFocus());
                return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Closes the grid resources popup and returns the result
     *
     * @param view Current view
     */
    public void closeResources(View view) {

        isGridResourcesActivityClosed = true;

        Intent returnIntent = new Intent();
        returnIntent.putExtra("isPopupWindowActivityClosed", isGridResourcesActivityClosed);
        // The popupType value is used as the extra's key, with "gridresources" as its value.
        returnIntent.putExtra(popupType, "gridresources");
        setResult(RESULT_OK, returnIntent);
        finish();
    }
}
