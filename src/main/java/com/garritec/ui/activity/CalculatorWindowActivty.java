/*
 * Shows a calculator page in a WebView popup and keeps its tape and last result across recreation
 * and between launches. The layout, the bundled HTML page and the header colours are chosen from
 * the product, the device size and the colour mode passed in the intent. The page calls back into
 * the activity through the JavaScript bridge to append tape operators, clear them, and store a
 * copied number and the displayed result. When the page finishes loading, the activity pushes the
 * colour mode, the tape and the result back into it. The state is seeded from the saved bundle or
 * else from the launching intent, and it is returned to the caller when the popup closes.
 */
package com.garritec.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garritec.R;
import com.garritec.config.QbankApplication;
import com.garritec.util.CommonUtils;
import com.garritec.util.QbankEnums;

public class CalculatorWindowActivty extends PopupWindowActivity {

    private WebView calc_webview;
    private int orientation;
    private boolean isTablet;
    private String copyNumber;
    private QbankEnums.TopLevelProduct topLevelProduct;
    private LinearLayout parentLayout;
    /**
     * Tape of operator tokens, each followed by '#'. It is built here, so it is never null. The
     * code then tests the text for the substring "null" rather than testing the builder for null.
     */
    private StringBuilder operators = new StringBuilder();
    private int colorMode;
    private String colorModeDesc;
    private ImageView calcCloseBtn;
    private TextView calcHeader;
    /**
     * Last result text reported by the page. It is restored into the page on load and sent back to
     * the caller on close.
     */
    private String calcResult;
    private QbankApplication qbankApplication;
    private CalculatorWindowActivty calculatorWindowActivty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before any content is added. So this call comes
        // first, ahead of super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        calculatorWindowActivty = this;
        orientation = getResources().getConfiguration().orientation;
        isTablet = CommonUtils.isTablet(calculatorWindowActivty);
        topLevelProduct = CommonUtils.getTopLevelProduct(calculatorWindowActivty);
        qbankApplication = CommonUtils.getApplicationContext(this);
        // Without the application context the popup cannot run, so the user is sent to login with
        // CLEAR_TOP. The return skips the rest of the setup for this finishing activity.
        if (null == qbankApplication) {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            return;
        }
        Intent intent = getIntent();
        // Colour mode comes from the launcher, defaulting to white; it drives the theme, the
        // header colours and colorModeDesc.
        colorMode = intent.getIntExtra("colorMode", QbankEnums.ColorMode.WHITE.getColorModeId());
        CommonUtils.setCustomTheme(calculatorWindowActivty, topLevelProduct, colorMode);
        // A saved bundle from recreation takes precedence over the intent extras. The two sources
        // use different keys: OPERATOR_STR and CALCRESULT_STR versus operatorStr and calcResult.
        if (savedInstanceState != null) {
            if (!CommonUtils.isNullOrEmpty(savedInstanceState.getString("OPERATOR_STR"))) {
                operators.append(savedInstanceState.getString("OPERATOR_STR"));
            }
            if (!CommonUtils.isNullOrEmpty(savedInstanceState.getString("CALCRESULT_STR"))) {
                calcResult = savedInstanceState.getString("CALCRESULT_STR");
            }
        }
        else {
            if (!CommonUtils.isNullOrEmpty(getIntent().getStringExtra("operatorStr"))) {
                operators.append(getIntent().getStringExtra("operatorStr"));
            }
            if (!CommonUtils.isNullOrEmpty(getIntent().getStringExtra("calcResult"))) {
                calcResult = getIntent().getStringExtra("calcResult");
            }
        }

        // College-prep products get the scientific layout. Ten-inch tablets and phones fill the
        // window; other tablets get a centred box.
        if(CommonUtils.isAsCollegePrep(topLevelProduct)){
            setContentView(R.layout.calculator_collegeprep);
            parentLayout = (LinearLayout) findViewById(R.id.calcPopupHeader);
            // For example, a 7-inch tablet in portrait gets the full scaled width and 0.40 of the
            // scaled height. In landscape it gets 0.70 by 0.70, via CommonUtils.getScaledWidth and
            // getScaledHeight.
            if (isTablet && !QbankEnums.DEVICE_TYPE.TABLET_10_INCH.equals(CommonUtils.getDeviceType(this))){
                int scaledWidth, scaledHeight;
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    scaledWidth = CommonUtils.getScaledWidth(1, this);
                    scaledHeight = CommonUtils.getScaledHeight(.40, this);
                } else {
                    scaledWidth = CommonUtils.getScaledWidth(.70, this);
                    scaledHeight = CommonUtils.getScaledHeight(.70, this);
                }
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                params.width = scaledWidth;
                params.height = scaledHeight;
                params.gravity = Gravity.CENTER;
                parentLayout.setLayoutParams(params);
                parentLayout.invalidate();
            }else {
                getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            View header = findViewById(R.id.calcLayoutHeader);
            calcHeader = (TextView) findViewById(R.id.calcHeader);
            calcCloseBtn = (ImageView) findViewById(R.id.calcDoneBtn);
            // Every branch must set colorModeDesc, because onPageFinished passes it straight to
            // the page's setColorMode.
            if (colorMode == QbankEnums.ColorMode.SEPIA.getColorModeId()) {
                colorModeDesc = "sepiamode";
                header.setBackgroundColor(getResources().getColor(R.color.sat_popup_header_sepiamode));
                calcHeader.setTextColor(Color.rgb(104,86,63));
            } else if (colorMode == QbankEnums.ColorMode.BLACK.getColorModeId()) {
                colorModeDesc = "nightmode";
                header.setBackgroundColor(getResources().getColor(R.color.sat_popup_header_nightmode));
                calcHeader.setTextColor(getResources().getColor(R.color.text_color_white));
                calcCloseBtn.setImageResource(R.drawable.close_white_sat);
            } else {
                colorModeDesc = "daymode";
            }
        }else {
            // On tablets, USMLE uses the nbme layout, CPA the cpa layout and every other product
            // the pearson layout; phones use the mobile layout.
            if (isTablet) {
                if (topLevelProduct == QbankEnums.TopLevelProduct.USMLE) {
                    setContentView(R.layout.calculator_nbme);
                    getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    parentLayout = (LinearLayout) findViewById(R.id.calcPopupHeader);
                    View header = findViewById(R.id.calcLayoutHeader);
                    if (colorMode == QbankEnums.ColorMode.SEPIA.getColorModeId()) {
                        colorModeDesc = "sepiamode";
                        parentLayout.setBackground(getResources().getDrawable( R.drawable.show_calc_border_sepia_mode));
                        header.setBackgroundColor(getResources().getColor(R.color.sepia_row_selector));
                    } else if (colorMode == QbankEnums.ColorMode.BLACK.getColorModeId()) {
                        colorModeDesc = "nightmode";
                        parentLayout.setBackground(getResources().getDrawable( R.drawable.show_calc_border_night_mode));
                    } else {
                        colorModeDesc = "daymode";
                    }
                } else {
                    if (topLevelProduct == QbankEnums.TopLevelProduct.CPA) {
                        setContentView(R.layout.calculator_cpa);
                    } else {
                        setContentView(R.layout.calculator_pearson);
                    }
                    getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    parentLayout = (LinearLayout) findViewById(R.id.calcPopupHeader);
                    calcHeader = (TextView) findViewById(R.id.calcHeader);
                    if (colorMode == QbankEnums.ColorMode.SEPIA.getColorModeId()) {
                        // The close button is looked up only in sepia mode and is null-checked
                        // before its icon is swapped.
                        calcCloseBtn = (ImageView) findViewById(R.id.calcDoneBtn);
                        colorModeDesc = "sepiamode";
                        parentLayout.setBackgroundColor(getResources().getColor(R.color.sat_popup_header_sepiamode));
                        calcHeader.setTextColor(getResources().getColor(R.color.sepiamode_text));
                        if(!CommonUtils.isNull(calcCloseBtn)) {
                            calcCloseBtn.setImageResource(R.drawable.close_icon_sepia);
                        }
                    } else if (colorMode == QbankEnums.ColorMode.BLACK.getColorModeId()) {
                        colorModeDesc = "nightmode";
                        parentLayout.setBackgroundColor(getResources().getColor(R.color.sat_popup_header_nightmode));
                    } else {
                        colorModeDesc = "daymode";
                    }
                }
                parentLayout.setGravity(Gravity.CENTER_VERTICAL);
                // otl is the touch listener inherited from PopupWindowActivity, attached here only
                // on tablets.
                parentLayout.setOnTouchListener(otl);
            } else {
                setContentView(R.layout.calculator_mobile);
                getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                parentLayout = (LinearLayout) findViewById(R.id.calcPopupHeader);
                calcHeader = (TextView) findViewById(R.id.calcHeader);
                if (colorMode == QbankEnums.ColorMode.SEPIA.getColorModeId()) {
                    colorModeDesc = "sepiamode";
                } else if (colorMode == QbankEnums.ColorMode.BLACK.getColorModeId()) {
                    colorModeDesc = "nightmode";
                } else {
                    colorModeDesc = "daymode";
                }
            }
        }
        // Must run after setContentView, because it looks up calcWebview in the layout that was
        // just inflated.
        initCalculatorCommon();
    }

    /**
     * Binds the bridge, enables JavaScript and loads a bundled calculator page, installing a
     * client that restores the state once the page has loaded. The page choice does not always
     * match the layout: a phone on CPA gets calculator_cpa.html, while a phone on USMLE falls
     * through to calculator_mobile.html.
     */
    public void initCalculatorCommon() {
        try {
            calc_webview = (WebView) findViewById(R.id.calcWebview);
            CalculatorJavascriptInterface cji = new CalculatorJavascriptInterface();
            // The page reaches the inner bridge class under this exact name, so renaming it breaks
            // every callback from the page.
            calc_webview.addJavascriptInterface(cji, "calculatorActivityFunction");
            WebSettings settings = calc_webview.getSettings();
            settings.setJavaScriptEnabled(true);
            if(CommonUtils.isAsCollegePrep(topLevelProduct)){
                calc_webview.loadUrl("file:///android_asset/scientific_calc.html");
            }else if (isTablet && (topLevelProduct == QbankEnums.TopLevelProduct.BOARDS || topLevelProduct == QbankEnums.TopLevelProduct.NCLEX)) {
                calc_webview.loadUrl("file:///android_asset/calculator_pearson.html");
            } else if(isTablet && topLevelProduct == QbankEnums.TopLevelProduct.USMLE) {
                calc_webview.loadUrl("file:///android_asset/calculator_nbme.html");
            }else if(topLevelProduct == QbankEnums.TopLevelProduct.CPA){
                calc_webview.loadUrl("file:///android_asset/calculator_cpa.html");
            }else {
                calc_webview.loadUrl("file:///android_asset/calculator_mobile.html");
            }
            calc_webview.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {

                    // isTablet is concatenated as the text 'true' or 'false', so the page receives
                    // a string rather than a boolean.
                    calc_webview.evaluateJavascript("setColorMode('" + colorModeDesc + "','" + isTablet + "')", null);

                    // The tape is sent unless it contains "null". An empty tape still goes through
                    // as loadTape(''), and the text is placed inside single quotes as is.
                    if (!operators.toString().contains("null")) {
                        calc_webview.evaluateJavascript("loadTape('" + operators.toString() + "')", null);
                    }
                    if (!CommonUtils.isNullOrEmpty(calcResult)) {
                        calc_webview.evaluateJavascript("restoreOutputNumber('" + calcResult + "')", null);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns RESULT_OK carrying the tape, the copied number, the inherited exit flag and the
     * result. The tape and result use the same keys that onCreate reads from the intent, so the
     * caller can pass them back on the next launch.
     */
    public void closeCalculator(View view) {
        Intent intent = new Intent();
        if (!operators.toString().contains("null")) {
            intent.putExtra("operatorStr", operators.toString());
        }
        intent.putExtra("copyNumber", copyNumber);
        intent.putExtra("exitedFromResume", isActivtyExited);
        if (!CommonUtils.isNullOrEmpty(calcResult)) {
            intent.putExtra("calcResult", calcResult);
        }
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onResume() {
        // When the inherited exit flag is set, the popup closes with its result before resuming.
        if (isActivtyExited) {
            closeCalculator(null);
        }
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back always closes with a result and is consumed, so the default back handling
                // never runs.
                closeCalculator(getCurrentFocus());
                return true;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the same state under the bundle keys that onCreate reads on recreation; an empty
        // result is not saved.
        if (!operators.toString().contains("null")) {
            outState.putString("OPERATOR_STR", operators.toString());
        }
        if (!CommonUtils.isNullOrEmpty(calcResult)) {
            outState.putString("CALCRESULT_STR", calcResult);
        }
    }

    /**
     * Methods called from the page's JavaScript; WebView invokes them on its own bridge thread,
     * not the UI thread.
     */
    public class CalculatorJavascriptInterface {
        @JavascriptInterface
        public void sendTapeOperator(String operator) {
            // Each token gets a '#' terminator: sending "5" then "+" leaves the tape as "5#+#".
            if (!CommonUtils.isNull(operators))
                operators.append(operator).append("#");
        }

        @JavascriptInterface
        public void clearOperatorStr() {
            // Empties the tape in place, so later sends start a new tape.
            if (!CommonUtils.isNull(operators))
                operators.setLength(0);
        }

        @JavascriptInterface
        public void copyCalcNumber(String number) {
            // Stores the number the page copied; it is returned to the page by getNumberCopy and
            // to the caller on close.
            copyNumber = number;
        }

        @JavascriptInterface
        public String getNumberCopy() {
            return copyNumber;
        }

        @JavascriptInterface
        public void getCalcResultCopy(String calcResultText) {
            // Keeps the page's current result text, so it can be saved, restored on reload and
            // returned on close.
            calcResult = calcResultText;
        }
    }
}
