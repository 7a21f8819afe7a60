/*
 * Shows a periodic table image in a popup window that the user can pinch-zoom. onCreate must
 * request the no-title feature first, then sends the user to login if the application state is
 * gone, picks a theme from the saved color mode, and inflates the layout. On tablets it also sizes
 * the popup to a fraction of the screen that depends on orientation. onResume rebuilds the WebView
 * page on every resume, and the back key closes the popup through closeResources with RESULT_OK.
 */
package com.garritec.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.garritec.R;
import com.garritec.config.QbankApplication;
import com.garritec.util.CommonUtils;
import com.garritec.util.QbankEnums;
import com.garritec.util.QbankEnums.ColorMode;

/**
 * This Activity shows "periodic table" in Pop up window associated with Question
 * screen.User can zoom-in and zoom-out using screen gesture.
 *
 */
public class PeriodicTableWindowActivity extends PopupWindowActivity {

	private boolean isTablet;
	private QbankEnums.TopLevelProduct topLevelProduct;
	private QbankApplication qbankApplication;
	ImageButton gridDoneBtn;
	private LinearLayout parentLayout;
	private SharedPreferences pref = null;
	private int colorMode;
	private int screenOrientation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// A window feature must be requested before any content is added, so this comes ahead of
		// super.onCreate and setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		isTablet = CommonUtils.isTablet(this);

		topLevelProduct = CommonUtils.getTopLevelProduct(this);
		qbankApplication = CommonUtils.getApplicationContext(this);
		// A null application means the app state is gone, so the user is sent to LoginActivity
		// with the activities above it cleared, and the early return keeps the code below from
		// running on null state.
		if (qbankApplication == null) {
			Intent intent = new Intent(this, LoginActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			return;
		}
		// Mode 0 is private to the app; if no color mode was ever stored, the WHITE id is used.
		pref = getSharedPreferences("COLOR_CODE_VALUES", 0);
		colorMode = pref.getInt("colorMode", ColorMode.WHITE.getColorModeId());

		// MCAT on tablets maps each color mode to a fixed style, and an id matching none of the
		// three leaves the current theme. Every other case goes to CommonUtils.setCustomTheme.
		// Both run before setContentView so the inflated views take the theme.
		if (isTablet && topLevelProduct == QbankEnums.TopLevelProduct.MCAT) {
			if (colorMode == ColorMode.SEPIA.getColorModeId()) {
				setTheme(R.style.PearsonSepia);
			} else if (colorMode == ColorMode.BLACK.getColorModeId()) {
				setTheme(R.style.PearsonNight);
			} else if (colorMode == ColorMode.WHITE.getColorModeId()) {
				setTheme(R.style.PearsonPopupWindowActivityTheme);
			}
		} else {
			CommonUtils.setCustomTheme(this, topLevelProduct, colorMode);
		}

		setContentView(R.layout.periodic_table);

		parentLayout = (LinearLayout) findViewById(R.id.periodicTablePopupHeader);
		screenOrientation = getResources().getConfiguration().orientation;
		if (isTablet) {

			int width;
			int height;
			// Portrait uses 0.9 of the width and 0.8 of the height; landscape uses 0.6 by 0.9,
			// making the popup wider than tall in both.
			if (screenOrientation == Configuration.ORIENTATION_PORTRAIT) {
				width = CommonUtils.getScaledWidth(0.9, this);
				height = CommonUtils.getScaledHeight(0.8, this);
			} else {
				width = CommonUtils.getScaledWidth(0.6, this);
				height = CommonUtils.getScaledHeight(0.9, this);
			}
			// The WRAP_CONTENT values are overwritten by the explicit size just below; only the
			// centered gravity and that size matter.
			FrameLayout.LayoutParams lpView = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			lpView.width = width;
			lpView.height = height;
			lpView.gravity = Gravity.CENTER;

			parentLayout.setLayoutParams(lpView);
			parentLayout.setGravity(Gravity.CENTER_VERTICAL);
			parentLayout.setOnTouchListener(otl);
			parentLayout.invalidate();
		}
		// The window fills the screen, and the sized, centered layout sits inside it.
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	@SuppressLint({"SetJavaScriptEnabled", "NewApi"})
	@SuppressWarnings("deprecation")
	private void loadWebview() {
		WebView refWebView = (WebView) findViewById(R.id.refWebView);
		// Built-in zoom enables pinch gestures, while hiding the display controls removes the
		// on-screen zoom buttons.
		refWebView.getSettings().setBuiltInZoomControls(true);

		refWebView.getSettings().setDisplayZoomControls(false);
		refWebView.getSettings().setLoadWithOverviewMode(true);
		refWebView.getSettings().setUseWideViewPort(true);

		// The viewport allows scaling from 1.0 up to 3.5, and max-width 100% keeps the image
		// inside the page width at the start.
		String mark = "<html>"
				+ "<head>"
				+ "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=3.5, user-scalable=yes\">"
				+ "<style type= \"text/css\">" + "img {max-width:100%;width:auto}" + "</style>" + "</head>" + "<body>"
				+ "<img src=\"" + "periodic_table_icon.png\">" + "</body>" + "</html>";
		// With the assets base URL, the relative image name resolves to a file in the app's assets
		// folder.
		refWebView.loadDataWithBaseURL("file:///android_asset/", mark, "text/html", "utf-8", "about:blank");

	}

	@Override
	protected void onPause() {

		super.onPause();
	}

	@Override
	public void onResume() {

		// finish() does not end this method, so loadWebview still runs after it.
		if (isActivtyExited) {
			finish();
		}
		loadWebview();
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
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes through closeResources, which sets the result and finishes, and then reports
		// the key as not handled.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			View v = getCurrentFocus();
			closeResources(v);
			return false;
		} else {
			return super.onKeyDown(keyCode, event);

		}
	}

	public void closeResources(View v) {
		setResult(RESULT_OK, null);
		finish();
	}

	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState) {

		super.onSaveInstanceState(savedInstanceState);
	}

}
