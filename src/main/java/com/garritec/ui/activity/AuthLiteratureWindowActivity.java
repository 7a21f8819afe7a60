/*
 * Shows a hosted authoritative-literature web page in a popup that is sized on tablets and fills
 * the window otherwise, then closes back to its caller. onCreate checks for the application
 * context, applies the color theme from shared preferences and inflates the layout. initialize
 * then sizes the layout and loads the page into a JavaScript-enabled WebView. Web links are handed
 * to an external viewer rather than followed in place, and after each page finishes a script hides
 * its header. close returns RESULT_OK with the exitedFromResume flag, and both Back and a resume
 * with that flag set call it.
 */
package com.garritec.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garritec.R;
import com.garritec.config.QbankApplication;
import com.garritec.util.CommonUtils;
import com.garritec.util.CommonViewUtils;
import com.garritec.util.QbankEnums;

/**
 * Displays CPA Authoritative literature popup.
 */

public class AuthLiteratureWindowActivity extends PopupWindowActivity
{

    // the parent layout.
    private View parentLayout;
    //Represents device is tablet
    private boolean isTablet;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {

        // A window feature has to be requested before any content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);


        final QbankEnums.TopLevelProduct topLevelProduct = CommonUtils.getTopLevelProduct(this);
        isTablet = CommonUtils.isTablet(this);
        // Initialize qbankapplication
        QbankApplication qbankApplication = CommonUtils.getApplicationContext(this);
        /*
         * If the application context is no longer available, return to the login screen.
         */
        if (qbankApplication == null)
        {
            // FLAG_ACTIVITY_CLEAR_TOP brings an existing login activity forward and clears the
            // activities above it; this popup finishes without building its UI.
            Intent intent = new Intent(this, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            return;
        }

        SharedPreferences sharedPref = getSharedPreferences("COLOR_CODE_VALUES", Context.MODE_PRIVATE);
        // The color mode is read from the COLOR_CODE_VALUES preferences and defaults to the white
        // mode id.
        int colorMode = sharedPref.getInt("colorMode", QbankEnums.ColorMode.WHITE.getColorModeId());
        CommonUtils.setCustomTheme(AuthLiteratureWindowActivity.this, topLevelProduct, colorMode);

        setContentView(R.layout.cpa_auth_literature);

        parentLayout = findViewById(R.id.authLitPopupHeader);

        initialize();

    }

    private void initialize()
    {
        //set layout size
        setLayoutSize();
        final WebView authLitWebview = parentLayout.findViewById(R.id.auth_lit_webview);
        authLitWebview.getSettings().setJavaScriptEnabled(true);
        authLitWebview.setWebViewClient(new WebViewClient()
        {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                // A URL containing "http" opens in an external activity when one resolves. The
                // method returns true for every URL, so the WebView never navigates itself, even
                // for URLs without "http".
                if (url != null && url.contains("http"))
                {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    if (i.resolveActivity(getPackageManager()) != null)
                    {
                        startActivity(i);
                    }
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url)
            {
                super.onPageFinished(view, url);
                // Runs after every finished page load, including the first, and hides the header
                // element described in hideHeader.
                CommonViewUtils.callJavaScript(authLitWebview, hideHeader(), null);
            }
        });
        authLitWebview.loadUrl("https://qbank.example/assets/testinterface/cpaauthlit/cpaauthlit.html");
    }

    /**
     * Set the layout size if popup is invoked in tablet.
     */
    private void setLayoutSize()
    {
        if (isTablet)
        {
            final int popUpWidth, popUpHeight;
            // check orientation of device and change popup width and height according to the
            // orientation.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
            {
                // Tablet popups take 0.9 of scaled width and 0.75 of height in portrait, and 0.8
                // by 0.7 in landscape.
                popUpWidth = CommonUtils.getScaledWidth(0.9, this);
                popUpHeight = CommonUtils.getScaledHeight(0.75, this);
            }
            else
            {
                popUpWidth = CommonUtils.getScaledWidth(0.8, this);
                popUpHeight = CommonUtils.getScaledHeight(0.7, this);
            }

            final LayoutParams params = parentLayout.getLayoutParams();
            // set width and height of the popup layout
            params.width = popUpWidth;
            params.height = popUpHeight;
            parentLayout.setLayoutParams(params);
            parentLayout.invalidate();
        }
        Window window = getWindow();
        window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        window.setGravity(Gravity.CENTER_VERTICAL);
        // Clears the translucent status bar flag on the full-window layout.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        if (isTablet)
        {
            parentLayout.setOnTouchListener(otl);
        }
    }

    public void close(final View v)
    {
        final Intent data = new Intent();
        data.putExtra("exitedFromResume", isActivtyExited);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Here super.onResume runs first; when the parent's exit flag is set the popup then closes
        // at once.
        if (isActivtyExited)
        {
            close(getCurrentFocus());
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        // Back is handled on key release and consumed; every other key goes to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            close(getCurrentFocus());
            return true;
        }
        else
        {
            return super.onKeyUp(keyCode, event);
        }
    }

    /**
     * Returns JS which hides the page header
     */
    private String hideHeader()
    {
        // The returned script targets only the first element with the auth-literature-header
        // class.
        return "document.getElementsByClassName('auth-literature-header')[0].style.display= 'none' "
                + " ";
    }

}
