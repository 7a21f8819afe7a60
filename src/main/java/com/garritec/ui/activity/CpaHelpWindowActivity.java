/*
 * Shows a remote help page in a popup WebView, themed by the colour mode stored in shared
 * preferences. On tablets the popup is sized as a fraction of the screen; on phones it fills the
 * window. Links the page follows are handed to an external app instead of loading in place. After
 * each load, a script hides the page's own header, because the popup supplies its own. Closing
 * returns RESULT_OK with the inherited exit flag.
 */
package com.garritec.ui.activity;

import static android.content.res.Configuration.ORIENTATION_PORTRAIT;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.garritec.R;
import com.garritec.config.QbankApplication;
import com.garritec.util.CommonUtils;
import com.garritec.util.CommonViewUtils;
import com.garritec.util.QbankEnums;

public class CpaHelpWindowActivity extends PopupWindowActivity {

    private View parentLayout;
    private boolean isTablet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        QbankEnums.TopLevelProduct topLevelProduct = CommonUtils.getTopLevelProduct(this);
        isTablet = CommonUtils.isTablet(this);
        QbankApplication qbankApplication = CommonUtils.getApplicationContext(this);
        // With no application context the user is sent back to login and setup stops.
        if (null == qbankApplication) {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            return;
        }
        // Unlike the calculator, the colour mode is read from shared preferences rather than from
        // the intent, defaulting to white.
        SharedPreferences colorPreference = getSharedPreferences("COLOR_CODE_VALUES", Context.MODE_PRIVATE);
        int colorMode = colorPreference.getInt("colorMode", QbankEnums.ColorMode.WHITE.getColorModeId());
        CommonUtils.setCustomTheme(this, topLevelProduct, colorMode);
        setContentView(R.layout.cpa_auth_literature);
        parentLayout = findViewById(R.id.authLitPopupHeader);
        initialize();
    }

    /**
     * Sets the popup title, sizes the window, then configures and loads the help WebView. The
     * client must be installed before loadUrl so that the first page load is intercepted too.
     */
    private void initialize() {
        TextView headerText = (TextView) parentLayout.findViewById(R.id.popup_header_text);
        CommonViewUtils.setTextInTextView(headerText, getResources().getString(R.string.nav_item_help));
        setLayoutSize();
        WebView helpWebview = (WebView) parentLayout.findViewById(R.id.auth_lit_webview);
        helpWebview.getSettings().setJavaScriptEnabled(true);
        helpWebview.getSettings().setLoadWithOverviewMode(true);
        helpWebview.getSettings().setUseWideViewPort(true);
        helpWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Any URL containing "http" opens in an external activity if one resolves.
                // Returning true in every case means the WebView never navigates itself, so other
                // links are silently dropped.
                if (url != null && url.contains("http")) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    if (browserIntent.resolveActivity(getPackageManager()) != null) {
                        startActivity(browserIntent);
                    }
                }
                return true;
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs after every finished load; if no element has the class help-header, the
                // script fails inside the page only.
                CommonViewUtils.callJavaScript(helpWebview, hideHeader(), null);
            }
        });
        helpWebview.loadUrl("https://qbank.example/assets/testinterface/cpahelp/cpahelp.html");
    }

    /**
     * Tablet sizes come from screen fractions: 0.90 by 0.75 in portrait and 0.80 by 0.70 in
     * landscape. The window itself is always set to fill the screen and centred vertically.
     */
    private void setLayoutSize() {
        if (isTablet) {
            final int scaledWidth, scaledHeight;
            if (getResources().getConfiguration().orientation == ORIENTATION_PORTRAIT) {
                scaledWidth = CommonUtils.getScaledWidth(0.90d, this);
                scaledHeight = CommonUtils.getScaledHeight(0.75d, this);
            } else {
                scaledWidth = CommonUtils.getScaledWidth(0.80d, this);
                scaledHeight = CommonUtils.getScaledHeight(0.70d, this);
            }

            //parentLayout size
            ViewGroup.LayoutParams layoutParams = parentLayout.getLayoutParams();
            layoutParams.width = scaledWidth;
            layoutParams.height = scaledHeight;
            parentLayout.setLayoutParams(layoutParams);
            parentLayout.invalidate();
        }
        Window window = getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setGravity(Gravity.CENTER_VERTICAL);
        //Disables the translucent status bar
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        if (isTablet) {
            // The inherited touch listener is attached only on tablets, where the popup does not
            // fill the screen.
            parentLayout.setOnTouchListener(otl);
        }
    }

    public void close(View view) {
        Intent intent = new Intent();
        // Passes the inherited exit flag back so the caller can tell a forced close apart from a
        // normal one.
        intent.putExtra("exitedFromResume", isActivtyExited);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Here super.onResume runs before the flag check, so the activity resumes and then closes
        // at once.
        if (isActivtyExited) {
            close(getCurrentFocus());
        }
    }

    @Override
    public boolean onKeyUp(final int keyCode, final KeyEvent event) {
        switch (keyCode) {
            // Back closes the popup on key release and is consumed.
            case KeyEvent.KEYCODE_BACK:
                close(getCurrentFocus());
                return true;
            default:
                return super.onKeyUp(keyCode, event);
        }
    }

    /**
     * Returns the script that hides the first help-header element by setting its display to none.
     */
    private String hideHeader() {
        return "document.getElementsByClassName('help-header')[0].style.display= 'none'  ";
    }
}
