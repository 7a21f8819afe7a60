/*
 * Hosts the in-app free-access registration web page. onCreate locks phones to portrait, reads the
 * product name, and finishes behind a blocking dialog when there is no network. Otherwise it shows
 * a progress dialog, clears cookies and sets up a JavaScript-enabled, uncached WebView. That
 * WebView turns page alerts into native dialogs and exposes RegistrationJSMethods to the page as
 * "androidBridge". It loads the registration URL chosen by the product id and, for college prep,
 * by the product name. The page reports the outcome through the bridge, and the visit and each
 * success are logged as analytics events.
 */
package com.garritec.ui.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garritec.R;
import com.garritec.util.CommonUtils;
import com.garritec.util.QbankConstants;
import com.garritec.util.QbankEnums;

public class RegistrationActivity extends ParentActivity {
	private boolean isTablet;
	/**
	 * Self reference used by the listeners, the bridge and the UI-thread runnables.
	 */
	private RegistrationActivity registrationActivity;
	/**
	 * Shown while the first page loads; it is set to null after dismissal so later page loads do
	 * not dismiss it again.
	 */
	private ProgressDialog progressDialog;
	/**
	 * Stays null when the intent has no "Product_Name" extra.
	 */
	private String productName;


	@SuppressLint({"SetJavaScriptEnabled", "NewApi"})
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.registration);
		registrationActivity = RegistrationActivity.this;
		isTablet = CommonUtils.isTablet(registrationActivity);
		// Phones are held in portrait that follows the sensor, while tablets may use any
		// orientation.
		if(!isTablet){
			 registrationActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		}else{
			 registrationActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		}
		
		
		if(getIntent().getExtras() != null && getIntent().getExtras().containsKey("Product_Name")) {
			productName = getIntent().getStringExtra("Product_Name");
		}

		boolean networkAvailable = CommonUtils.isNetworkAvailable(registrationActivity);

		if (!networkAvailable) {

			// The dialog cannot be cancelled, so its OK button, which finishes the activity, is
			// the only way out.
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(registrationActivity);

			AlertDialog builder = alertDialogBuilder.create();
			builder.setTitle("Unable to reach webserver");
			builder.setMessage("Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again");

			builder.setCancelable(false);

			builder.setButton("OK", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int arg1) {
					dialog.dismiss();
					registrationActivity.finish();
				}
			});
			builder.show();

		} else {
			// Cancelable, so back can remove the spinner while the page keeps loading.
			progressDialog = CommonUtils.showProgressDialog(registrationActivity,
					"Loading", "Please wait");
			progressDialog.setCancelable(true);
			WebView registrationWebview = (WebView)findViewById(R.id.registrationWebview);

			// Clearing all cookies with no callback means each visit starts without an earlier web
			// session.
			CookieManager.getInstance().removeAllCookies(null);
			registrationWebview.getSettings().setBuiltInZoomControls(false);
			registrationWebview.getSettings().setDisplayZoomControls(false);
			registrationWebview.getSettings().setLoadWithOverviewMode(true);
			registrationWebview.getSettings().setUseWideViewPort(true);
			registrationWebview.getSettings().setJavaScriptEnabled(true);
			// With the app cache off and LOAD_NO_CACHE, every load comes from the network.
			registrationWebview.getSettings().setAppCacheEnabled(false);
			registrationWebview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
			// Page alerts are shown as native dialogs. result.confirm() is called at once, so the
			// script continues without waiting for OK, and returning true suppresses the default
			// alert.
			registrationWebview.setWebChromeClient(new WebChromeClient(){
				@Override
				public boolean onJsAlert(WebView view, String url, String message,JsResult result) {
					android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(view.getContext());  
					builder.setMessage(message);  
					builder.setPositiveButton ("OK", new DialogInterface.OnClickListener() {  
						public void onClick(DialogInterface dialog, int which)   {

						}  
					}).create();  
					builder.show();
					result.confirm();
					return true;
				}
			});
			// The page calls onRegistrationSuccess and onRegistrationError through the name
			// "androidBridge".
			registrationWebview.addJavascriptInterface(new RegistrationJSMethods(), "androidBridge");

			// College prep chooses a free access code by productName; productName must be set here
			// or equalsIgnoreCase throws, and an unmatched name loads no page. MCAT always
			// uses the MCAT code.
			if(getResources().getInteger(R.integer.top_level_product_id) == QbankEnums.TopLevelProduct.COLLEGEPREP.getTopLevelProductId()) {
				if(productName.equalsIgnoreCase("sat")){
					registrationWebview.loadUrl("https://" + QbankConstants.HOST + "/app/index.html#/mobile/register/"+registrationActivity.getResources().getString(R.string.SAT_FREE_ACCESS_CODE));	
				}else if (productName.equalsIgnoreCase("act")) {
					registrationWebview.loadUrl("https://" + QbankConstants.HOST + "/app/index.html#/mobile/register/"+registrationActivity.getResources().getString(R.string.ACT_FREE_ACCESS_CODE));	
				}else if (productName.equalsIgnoreCase("both")) {
					registrationWebview.loadUrl("https://" + QbankConstants.HOST + "/app/index.html#/mobile/register/"+registrationActivity.getResources().getString(R.string.ACT_SAT_FREE_ACCESS_CODE));	
				}
			}else if(getResources().getInteger(R.integer.top_level_product_id) == QbankEnums.TopLevelProduct.MCAT.getTopLevelProductId()) {
				registrationWebview.loadUrl("https://" + QbankConstants.HOST + "/app/index.html#/mobile/register/"+registrationActivity.getResources().getString(R.string.MCAT_FREE_ACCESS_CODE));
			}
			// loadUrl returns before the page loads, so this client, set afterwards, still gets
			// onPageFinished for that page.
			registrationWebview.setWebViewClient(new WebViewClient() {

				@Override
				public void onPageFinished(WebView view, String url) {

					// Only the first finished page dismisses the dialog, because the field is then
					// null.
					if (progressDialog != null && progressDialog.isShowing()) {
						CommonUtils.dismissWithTryCatch(progressDialog);
						progressDialog = null;
					}
				}

				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					// Every navigation is cancelled by returning true. URLs containing "http" open
					// in an external viewer, and the others are dropped, so the WebView stays on
					// the registration page.
					if (url != null && url.contains("http")) {
						Intent registrationIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
						startActivity(registrationIntent);
					}
					return true;
				}
			} );
		}

		// A null bundle means a first creation, so a recreation such as a rotation does not log
		// the visit again.
		if (savedInstanceState == null) {
			Bundle firebaseParam = null;
			if(!CommonUtils.isNullOrEmpty(productName)) {
				firebaseParam = new Bundle();
				firebaseParam.putString("product_name", productName);
			}

			logEvent(RegistrationActivity.class.getSimpleName(),"registration_page", "in_app_registration", firebaseParam);
		}

	}

	/**
	 * Click handler that closes the page.
	 */
	public void registrationDone(View view){
		registrationActivity.finish();
	}


	/**
	 * Methods the registration page calls from JavaScript; they run on a WebView background
	 * thread, not the main thread.
	 */
	private class RegistrationJSMethods {

		@JavascriptInterface
		public void onRegistrationSuccess() {

			// The bridge runs on its own thread; the dialog is built and shown on the main thread.
			registrationActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(registrationActivity);
					AlertDialog builder = alertDialogBuilder.create();
					builder.setTitle("Registered Successfully");
					builder.setMessage("You have been successfully registered for free access. Press OK to login and start practicing questions. ");

					builder.setCancelable(false);

					builder.setButton("OK", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int arg1) {
							dialog.dismiss();
							registrationActivity.finish();
						}
					});
					builder.show();
				}
			});

			// The success event is logged on the bridge thread right after the dialog is posted,
			// with product_name added only when it is known.
			Bundle firebaseParam = null;
			if(!CommonUtils.isNullOrEmpty(productName)){
				firebaseParam = new Bundle();
				firebaseParam .putString("product_name", productName);
			}
			registrationActivity.logEvent(RegistrationActivity.class.getSimpleName(),"registration_page", "in_app_registration_success", firebaseParam);


		}

		@JavascriptInterface
		public void onRegistrationError(final String message) {
			registrationActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Turns an HTML list into plain lines, so "<ul><li>Bad email</li></ul>"
					// becomes "- Bad email" plus a newline. A null message would throw in
					// replaceAll.
					CommonUtils.ShowDialog(null, 5, "Error",
							message.replaceAll("<ul>","")
									.replaceAll("</ul>","")
									.replaceAll("<li>","- ")
									.replaceAll("</li>","\n"), registrationActivity);
				}
			});
		}
	}
}
