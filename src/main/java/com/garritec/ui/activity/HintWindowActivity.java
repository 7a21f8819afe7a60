/*
 * Popup that renders an HTML hint passed in the HINT_TEXT extra inside a WebView. The page links
 * styles.css, flashcard.css, test.js and MathJax from the app's assets. onCreate takes the hint
 * text from the intent on first creation, or from saved state after recreation, and on tablets
 * centers the layout at a scaled size. onResume builds the WebView and close button unless
 * isHintWindowActivityClosed is set. The close button and the back key both finish with RESULT_OK,
 * each returning its own extras.
 */
package com.garritec.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.garritec.R;
import com.garritec.config.QbankApplication;
import com.garritec.util.CommonUtils;
import com.garritec.util.QbankEnums;

import static android.content.res.Configuration.ORIENTATION_PORTRAIT;

/**
 * Hint Window(Pop Up) activity which extends the {@link PopupWindowActivity}
 */
public class HintWindowActivity extends PopupWindowActivity {
    private HintWindowActivity hintWindowActivity;
    /**
     * When true, onResume skips building the hint view; it is set on close and on leaving the app,
     * and cleared in onPause.
     */
    private boolean isHintWindowActivityClosed;
    private String popupType;
    private QbankEnums.TopLevelProduct topLevelProduct;
    private AlertDialog alertDialog;

    private int colorMode;
    private boolean isTablet;
    private LinearLayout parentLayout;
    private int screenOrientation;
    private QbankApplication qbankApplication;

    ImageButton hintCloseBtn;

    private int maxValue = 255;
    private int minValue = 61;
    private int defaultValue = 30;

    private String hintText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Requested before super.onCreate and before any content is set, as window features
        // require.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        this.hintWindowActivity = this;
        isTablet = CommonUtils.isTablet(hintWindowActivity);
        topLevelProduct = CommonUtils.getTopLevelProduct(hintWindowActivity);
        qbankApplication = CommonUtils.getApplicationContext(this);

        /* When the application context is null, finishing the activity and navigating to LoginActivity */
        if (qbankApplication == null) {
            Intent loginActivityIntent = new Intent(hintWindowActivity, LoginActivity.class);
            loginActivityIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(loginActivityIntent);
            finish();
            return;
        }

        setContentView(R.layout.hint_alert);
        parentLayout = findViewById(R.id.hintPopupHeader);
        // Taken from the intent with WHITE as default, then replaced by the saved value when the
        // activity is recreated.
        colorMode = getIntent().getIntExtra("colorMode", QbankEnums.ColorMode.WHITE.getColorModeId());

        if (isTablet) {
            int width, height;
            // Both branches use the same factors, 0.50 of width and 0.40 of height, so the
            // orientation test does not change the size.
            if (screenOrientation == ORIENTATION_PORTRAIT) {
                width = CommonUtils.getScaledWidth(0.50, hintWindowActivity);
                height = CommonUtils.getScaledHeight(0.40, hintWindowActivity);
            } else {
                width = CommonUtils.getScaledWidth(0.50, hintWindowActivity);
                height = CommonUtils.getScaledHeight(0.40, hintWindowActivity);
            }

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            params.width = width;
            params.height = height;
            params.gravity = Gravity.CENTER;
            parentLayout.setLayoutParams(params);
            parentLayout.invalidate();
        }
        if (savedInstanceState == null) {
            // The first launch reads the hint from the intent; recreation restores the hint,
            // closed flag and color mode saved by onSaveInstanceState.
            hintText = getIntent().getStringExtra("HINT_TEXT");
        } else {
            isHintWindowActivityClosed = savedInstanceState.getBoolean("IS_HINT_ACTIVITY_CLOSED");
            colorMode = savedInstanceState.getInt("COLOR_MODE");
            hintText = savedInstanceState.getString("SAVED_HINT_TEXT");
        }

    }

    private void initHintAlert(View view) {

        WebView hintWV =  findViewById(R.id.hintResourcesWebView);
        // The window is stretched to full size each time the hint view is built, letting the
        // centered layout sit in the middle on tablets.
        getWindow().setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        hintCloseBtn =  findViewById(R.id.closeHintPopup);

        // The close button ends the popup through closeResources, the same path that sets the
        // closed flag.
        hintCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeResources(view);
            }
        });

        // JavaScript is enabled so test.js and the MathJax scripts linked in the page can run.
        hintWV.getSettings().setJavaScriptEnabled(true);
		/* To have WebView as the content of an window */
        hintWV.getSettings().setLoadWithOverviewMode(true);
        hintWV.getSettings().setUseWideViewPort(true);

        // Consuming long clicks blocks text selection and the context menu in the hint.
        hintWV.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        try {
            // hintText is inserted raw into the hintBox div; if it is null, Java string
            // concatenation inserts the literal text "null". The messageStyle none setting keeps
            // MathJax from showing its loading messages.
            hintWV.loadDataWithBaseURL("file:///android_asset/", "<html><head><meta name=\"viewport\""
                            + " content=\"width=device-width, initial-scale=1.0, maximum-scale=3.5, user-scalable=yes\">"
                            + "<link type=\"text/css\" rel=\"stylesheet\" href=\"styles.css\"></link>"
                            + "<link type=\"text/css\" rel=\"stylesheet\" href=\"flashcard.css\">"
                            + "<style type= \"text/css\">"
                            + "body {color:#000000;}"
                            + "img {max-width:100%;width:auto}"
                            + "</style>"
                            + "<script type=\"text/javascript\" src=\"test.js\"></script>"
                            + "<script type=\"text/javascript\" src = "
                            + "\"MathJax/MathJax.js?config=TeX-AMS-MML_HTMLorMML\"></script>"
                            + "<script type=\"text/javascript\" src = "
                            + "\"MathJax/extensions/mml3jax.js\"></script>"
                            + "<script type=\"text/x-mathjax-config\">"
                            + "MathJax.Hub.Config({ messageStyle : \"none\" });"
                            + "</script></head><body style=\"align:center;\"><div id=\"hintBox\">"
                            + hintText + "</div></body></html>",
                    "text/html", "utf-8", "about:blank");

        } catch (Exception e) {
            // A load failure is only printed, leaving the WebView empty.
            e.printStackTrace();
        }
        if (isTablet) {
            // Tablet-only gravity and the inherited touch listener are applied after the content
            // is set up.
            parentLayout.setGravity(Gravity.CENTER_VERTICAL);
            parentLayout.setOnTouchListener(otl);
        }
    }

    public void closeResources(View view) {

        // Sets the closed flag so a later onResume does not rebuild the view before finish takes
        // effect.
        isHintWindowActivityClosed = true;
        Intent returnIntent = new Intent();
        // The close button's result carries Activity_Paused as false, unlike the back key's
        // result.
        returnIntent.putExtra("Activity_Paused", false);
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    @Override
    protected void onResume() {
        if (isActivtyExited) {
            // finish() only schedules the close, so the hint view may still be built below.
            finish();
        }

        if (!isHintWindowActivityClosed) {
            initHintAlert(parentLayout);
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Clearing the flag lets the hint be rebuilt when the activity resumes.
        isHintWindowActivityClosed = false;
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onUserLeaveHint() {
        // Marks the popup closed when the user leaves the app; onPause afterwards resets it to
        // false.
        isHintWindowActivityClosed = true;
        super.onUserLeaveHint();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the hint text, closed flag and color mode, which onCreate restores after
        // recreation.
        outState.putString("SAVED_HINT_TEXT", hintText);
        outState.putBoolean("IS_HINT_ACTIVITY_CLOSED", isHintWindowActivityClosed);
        outState.putString("POP_UP_TYPE", popupType);
        outState.putInt("COLOR_MODE", colorMode);
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // The back key returns an empty "result" extra and the closed flag as true, then
                // finishes.
                isHintWindowActivityClosed = true;
                Intent returnIntent = new Intent();
                returnIntent.putExtra("result", "");
                returnIntent.putExtra("isPopupWindowActivityClosed", isHintWindowActivityClosed);
                setResult(RESULT_OK, returnIntent);
                finish();
                return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
