/*
 * Drives the sign-in screen. It restores or prefills credentials, sends them to an authentication
 * task, and on success stores the user in the application object and opens the subscription
 * screen. Credentials come either from the two text fields or, once fingerprint login is set up,
 * from a username and a keystore-encrypted password kept in default shared preferences. A
 * FingerprintHandler posts its result back through loginHandler, which either calls loginUser
 * directly or reruns doLogin with the stored pair. onResume chooses between a what's-new popup,
 * shown when the stored version code differs from the running one, and the fingerprint popup; both
 * share the single mPopupWindow field. Dialogs are built by integer id in onCreateDialog, and the
 * open one's id is kept so it can be shown again after a configuration change.
 */
package com.garritec.ui.activity;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.hardware.fingerprint.FingerprintManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garritec.R;
import com.garritec.asynctasks.AuthUsrSubsAsyncTask;
import com.garritec.asynctasks.DownloadFileAsyncTask;
import com.garritec.asynctasks.GetFirebaseTokenAsyncTask;
import com.garritec.asynctasks.TaskDelegate;
import com.garritec.asynctasks.WhatsNewAsyncTask;
import com.garritec.bean.AuthUserSubscription;
import com.garritec.bean.UserInfo;
import com.garritec.bean.WhatsNewBean;
import com.garritec.config.QbankApplication;
import com.garritec.ui.filter.FingerprintHandler;
import com.garritec.ui.filter.WhatsNewViewPagerAdapter;
import com.garritec.util.CommonUtils;
import com.garritec.util.CustomException;
import com.garritec.util.KeystoreUtils;
import com.garritec.util.KeystoreUtilsFingerprint;
import com.garritec.util.QbankConstants;
import com.garritec.util.QbankEnums;

import java.io.IOException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.List;

/**
 * This class is responsible for Login Screen. Actual QBank
 * Subscription gets launched from this activity. User can also launch other
 * registration pages from this activity.
 */
@SuppressWarnings("deprecation")
public class LoginActivity extends ParentActivity implements TaskDelegate, View.OnClickListener {
	private static final String TAG = "MyFirebaseIIDService";
	private EditText usernameET;
	private EditText passwordET;
	private SharedPreferences pref;
	/**
	 * Dialog ids passed to showDialog and matched in onCreateDialog. The value 0 is left free to
	 * mean that no dialog is open, and the button handlers write 0 back into OPENED_DIALOG_ID.
	 */
	private final int NO_NETWORK_DIALOG = 1;
	private final int USERNAME_PASSWORD_MISSING_DIALOG = 2;
	private final int FORGOT_PASSWORD_DIALOG = 3;
	private final int GPS_ALERT = 4;
	/**
	 * Id of the dialog last built by onCreateDialog. onSaveInstanceState saves it under DIALOG_ID,
	 * and initialiazeLoginView calls showDialog again when the restored value is nonzero.
	 */
	private int OPENED_DIALOG_ID;
	private LoginActivity loginActivity;
	private LayoutInflater layoutInflater;
	private CheckBox remeberMeCheckbox;
	private TextView versionInfo;
	private FingerprintManager fingerprintManager;
	private FingerprintHandler fingerprintHandler;
	private Dialog alert;
	private View clearUsername;
	private ImageView showHidePassword;
	/**
	 * Kept in step with the remember-me box. When it is true at a successful login, loginUser
	 * writes the username and the encrypted password into the QbankLoginCredentials file; when it
	 * is false, loginUser writes null for both.
	 */
	boolean rememberLoginCredentials = false;
	/**
	 * Keys of older password entries in the QbankLoginCredentials file.
	 * removeDeprecatedPreferences deletes them, and the current encrypted password lives under
	 * org_password instead.
	 */
	private final String PREF_PASSWORD = "password";
	private final String ENC_PASSWORD = "enc_password";
	/**
	 * Server message shown by the forgot-password and not-valid-app dialogs. It is saved across
	 * rotation so a reshown dialog keeps its text.
	 */
	private String dialogErrorMessage;
	/**
	 * Values restored from saved state or from remembered preferences. They are held here until
	 * initialiazeLoginView decides whether to put them into the text fields.
	 */
	private String password;
	private String userName;
	private boolean isPasswordVisible = false;
	/**
	 * Default preferences that hold the fingerprint keys ending in 1 and the
	 * firebaseTokenRegistered flag; the remembered manual login is kept in the separate pref file.
	 */
	private SharedPreferences mSharedPreference;
	private Button signInBtn;
	private boolean isTablet;
	private QbankEnums.TopLevelProduct topLevelProduct;
	private LinearLayout header;
	private PopupWindow mPopupWindow;
	private View customView;
	private Button okBtn;
	private Button cancelButton;
	private TextView headingTv2;
	private TextView textPopUp;
	private SharedPreferences whatsNewPref = null;
	/**
	 * Set when the password field gains focus while the eye icon is INVISIBLE, which marks a
	 * prefilled remembered password. The next text change then replaces the whole field with only
	 * the newly typed characters.
	 */
	private boolean clearPassword = false;
	private LinearLayout headingLayout;
	/**
	 * The pair sent to the authentication task. It is kept in fields because taskComplete,
	 * loginUser and the fingerprint popup all run later and need the same values.
	 */
	private String userNameToLogin;
	private String passwordToLogin;
	private AlertDialog alertDialog;
	LinearLayout loginPageLayout;
	/**
	 * True while the product-selection dialog is open; it is saved across rotation so that dialog
	 * is reopened afterwards.
	 */
	private boolean isRegistrationWindowShown;
	private TextView fingerPrintTv;
	private Button btnGotIt, btnStartOver;
	private WhatsNewViewPagerAdapter whatsNewPageAdapter;
	private ViewPager viewPager;
	private LinearLayout dotsLayout;
	private TextView[] dots;
	private List<WhatsNewBean> whatsNewList;
	private ImageView fingerPrintIv;
	private View activityRootView;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		loginActivity = this;
		layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mSharedPreference = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		// Mode 0 is MODE_PRIVATE. This file holds the remembered username and org_password, plus
		// the GPS_ALERT_CANCELLED flag.
		pref = getSharedPreferences("QbankLoginCredentials", 0);
		whatsNewPref = getSharedPreferences("WHATS_NEWS_PREF", 0);
		loginPageLayout = (LinearLayout) findViewById(R.id.loginPageLayout);
		isTablet = CommonUtils.isTablet(loginActivity);
		// Phones are held to portrait, while tablets follow the device's default orientation.
		if (!isTablet) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		}
		topLevelProduct = CommonUtils.getTopLevelProduct(loginActivity);
		// The version code read here is the value onResume compares with the stored what's-new
		// version. If the lookup throws, the static fields keep whatever they held before.
		try {
			PackageInfo pInfo;
			pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			QbankConstants.VERSION_NAME = pInfo.versionName;
			QbankConstants.VERSION_CODE = pInfo.versionCode;
		}catch (Exception e){
			e.printStackTrace();
		}
		initialiazeLoginView(savedInstanceState);



	}

	/**
	 * Method is use to initialize the finger print manager.
	 * 
	 * @return true if hardware is detected and fingerprints are enrolled.
	 */
	@TargetApi(Build.VERSION_CODES.M)
	public boolean initializeFingerPrintManager() {
		// The manager is stored in the field so that createFingerPrintDilogue and onClick hand
		// this same instance to KeystoreUtilsFingerprint. The result is true only when hardware
		// exists and at least one fingerprint is enrolled.
		fingerprintManager = (FingerprintManager) getSystemService(Context.FINGERPRINT_SERVICE);
		if (fingerprintManager != null && fingerprintManager.isHardwareDetected() && fingerprintManager.hasEnrolledFingerprints()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Method is use to login user in the app. This method is called when user performs any action(fp/manual login) to login in the app.
	 * 
	 * @param isFpLogin true if user name and password is fetched from fp login
	 */
	public void doLogin(boolean isFpLogin) {

		try {
			// Fingerprint login reads the stored username and decrypts the stored password. A
			// decryption exception is caught inside, so the empty check below still runs.
			if (isFpLogin) {
				userNameToLogin = mSharedPreference.getString("fingerPrintUserName1", null);
				try {
					passwordToLogin = KeystoreUtils.decryptString(mSharedPreference.getString("fingerPrintPassword1", null));
				} catch (Exception e) {

				}
			} else {
				userNameToLogin = usernameET.getText().toString();
				passwordToLogin = passwordET.getText().toString();
			}
			// If either value is null or empty, the request stops here and the required-fields
			// dialog (id 2) is shown. For example, a typed username with an empty password never
			// reaches the server.
			if (CommonUtils.isNullOrEmpty(userNameToLogin) || CommonUtils.isNullOrEmpty(passwordToLogin)) {
				showDialog(USERNAME_PASSWORD_MISSING_DIALOG);
			} else {
				// Because the delegate is this activity, the task's result comes back through
				// taskComplete, which reads the same userNameToLogin and passwordToLogin fields.
				AuthUsrSubsAsyncTask task = new AuthUsrSubsAsyncTask(loginActivity, isTablet);
				task.setDelegate(this);
				task.execute(userNameToLogin, passwordToLogin);
			}
		}catch (Exception e){
			e.printStackTrace();
			CommonUtils.ShowDialog(e, QbankConstants.TECHNICAL_ERROR_CODE, "Technical Issue",
					"Unexpected error! Please contact support@exam-prep.example, if the problem persists.", loginActivity);
		}

	}

	/**
	 * Handles the result of AuthUsrSubsAsyncTask. Shows an error dialog on failure. On success it stores the user info
	 * and either shows the fingerprint setup pop up or launches the next activity.
	 * 
	 * @param loginObject object of AuthUserSubscription class
	 */
	@Override
	public void taskComplete(Object loginObject) {
		try {
			// A null result is turned into an exception so the catch below shows the generic
			// technical-issue dialog.
			if (loginObject == null) {
				throw new Exception("Login object is null or empty");
			}
			final AuthUserSubscription mAuthUser = (AuthUserSubscription) loginObject;
			if (mAuthUser.getErrorCode() != 0) {
				// The message is checked before the code. Any failure whose message contains
				// "username-password" therefore gets the dialog with a forgot-password button,
				// whatever its numeric code.
				if (mAuthUser.getErrorMessage().toLowerCase().contains("username-password")) {
					dialogErrorMessage = mAuthUser.getErrorMessage();
					showDialog(FORGOT_PASSWORD_DIALOG);
				} else if (mAuthUser.getErrorCode() == CustomException.UPGRADE_VERSION_ERROR) {
					// The upgrade error code opens the update-the-app dialog built under the same
					// id in onCreateDialog.
					showDialog(CustomException.UPGRADE_VERSION_ERROR);
				} else if (mAuthUser.getErrorCode()==QbankEnums.HttpStatusCode.ROGER_CPA_NOT_VALID_APP.getHttpStatusCode()) {
					dialogErrorMessage = mAuthUser.getErrorMessage();
					showDialog(QbankEnums.HttpStatusCode.ROGER_CPA_NOT_VALID_APP.getHttpStatusCode());
				} else {
					// Any other nonzero code is shown with the server's own message.
					CommonUtils.ShowDialog(null, mAuthUser.getErrorCode(), "Error authenticating user", mAuthUser.getErrorMessage(), loginActivity);
				}
			} else {
				final UserInfo mUser = mAuthUser.getUserInfo();
				if (!CommonUtils.isNull(mUser)) {
					QbankApplication application = (QbankApplication) getApplicationContext();
					// The credentials that were sent, not values echoed by the server, are stored
					// on the user object held by the application.
					mUser.setUsername(userNameToLogin);
					mUser.setPassword(passwordToLogin);
					application.setUserInfo(mUser);
					application.setSubscriptionList(mAuthUser.getSubscriptionList());
					CommonUtils.setUserIdentifierInCrashlytics(String.valueOf(mUser.getUserId()));
				}
				// The fingerprint offer is made only on API 23 and above, only while
				// onFirstLoginShowFingerprint1 is absent, and only if usable fingerprints exist.
				// onClick writes that key when the offer is declined. In every other case the user
				// goes straight to loginUser.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					if (!mSharedPreference.contains("onFirstLoginShowFingerprint1")) {
						if (initializeFingerPrintManager()) {
							createFingerPrintDilogue();
						} else {
							loginUser();
						}
					} else {
						loginUser();
					}
				} else {
					loginUser();
				}
			}
		}catch (Exception e){
			CommonUtils.ShowDialog(e, QbankConstants.TECHNICAL_ERROR_CODE, "Technical Issue",
					"Unexpected error! Please contact support@exam-prep.example, if the problem persists.", loginActivity);
		}
	}

	/**
	 * Method is responsible for launching subscription activity after successful authentication.
	 * 
	 */
	public void loginUser() throws Exception {

		// With remember-me on, the username and the encrypted password are written to separate
		// edits. If encryption throws, only the username is saved.
		if (rememberLoginCredentials) {
			getSharedPreferences("QbankLoginCredentials", 0).edit().putString("username", userNameToLogin).apply();
			try {
				getSharedPreferences("QbankLoginCredentials", 0).edit()
						.putString("org_password", KeystoreUtils.encryptString(passwordToLogin)).apply();
			} catch (Exception e) {

			}
		} else {
			getSharedPreferences("QbankLoginCredentials", 0).edit().putString("username", null)
					.putString("org_password", null).apply();
		}

		// When fingerprint login is set up for this same username, the stored fingerprint password
		// is re-encrypted if it no longer matches the typed one, so later fingerprint logins send
		// the current password. On a fingerprint login the two already match, and nothing is
		// written.
		if (mSharedPreference.contains("fingerprintSetUp1")) {
			if (userNameToLogin.equals(mSharedPreference.getString("fingerPrintUserName1", null))) {
				try {
					String decPassword = KeystoreUtils.decryptString(mSharedPreference.getString("fingerPrintPassword1", null));
					if (!passwordToLogin.equals(decPassword)) {
						mSharedPreference.edit().putString("fingerPrintPassword1", KeystoreUtils.encryptString(passwordToLogin)).apply();
					}
				} catch (Exception e) {

				}

			}
		}

		Intent intent = new Intent(loginActivity, SubscriptionActivity.class);
		intent.putExtra("isCategoryListScreen", false);

		// These downloads run asynchronously and are started before this activity finishes. One
		// top-level product also fetches a stylesheet and a research configuration file.
		new DownloadFileAsyncTask(loginActivity, "tablemedia.css", "https://www.exam-prep.example/assets/css/tablemedia.css").execute();
		if(topLevelProduct == QbankEnums.TopLevelProduct.CPA){
			new DownloadFileAsyncTask(loginActivity, "cpa_tbs.css", "https://www.exam-prep.example/assets/testinterface/scss/cpa_tbs.min.css").execute();
			new DownloadFileAsyncTask(loginActivity, "tbs-research-config.json", "https://www.exam-prep.example/assets/TestInterface/data/cpa/tbs-research-config.json").execute();
		}
		// The token task is skipped once firebaseTokenRegistered exists in the default
		// preferences.
		if (!mSharedPreference.contains("firebaseTokenRegistered")) {
			new GetFirebaseTokenAsyncTask(loginActivity, mSharedPreference).execute();
		}

		startActivity(intent);

		// Listening stops before finish so the sensor is not left active after the screen closes.
		if (fingerprintHandler != null) {
			fingerprintHandler.stopListening();
		}

		loginActivity.finish();

	}

	/**
	 * Creates dialog based on id.
	 * 
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		// The id is recorded before anything is built, so onSaveInstanceState can save it even
		// while the dialog is open. Each branch shows its own dialog directly, and the method
		// returns the parent's onCreateDialog result.
		this.OPENED_DIALOG_ID = id;
		if (id == NO_NETWORK_DIALOG) {
			alertDialog = new AlertDialog.Builder(this).create();
			alertDialog.setTitle("Unable to reach webserver");
			alertDialog
					.setMessage("Software is unable to establish the connection. Either the connection is lost or is too slow to respond. "
							+ "Please verify you have an internet connection and try again");
			alertDialog.setCancelable(false);
			alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					OPENED_DIALOG_ID = 0;
					dialog.dismiss();
				}
			});
			alertDialog.show();
		} else if (id == USERNAME_PASSWORD_MISSING_DIALOG) {
			alertDialog = new AlertDialog.Builder(this).create();
			alertDialog.setTitle("Invalid login");
			alertDialog.setMessage("Username and Password are required");
			alertDialog.setCancelable(false);
			alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					OPENED_DIALOG_ID = 0;
					dialog.dismiss();
				}
			});
			alertDialog.show();
		} else if (id == FORGOT_PASSWORD_DIALOG) {
			// Forgot password dismisses the dialog and opens the sign-in web page. getCurrentFocus
			// is passed only as the unused view argument.
			AlertDialog.Builder builder = new AlertDialog.Builder(loginActivity);
			builder.setTitle("Invalid login");
			builder.setMessage(dialogErrorMessage);
			builder.setCancelable(false);
			builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(final DialogInterface dialog, int which) {
					OPENED_DIALOG_ID = 0;
					dialog.dismiss();

				}
			}).setNegativeButton("Forgot password", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(final DialogInterface dialog, int which) {
					OPENED_DIALOG_ID = 0;
					dialog.dismiss();
					redirectUWorldSignInURL(getCurrentFocus());

				}
			});

			builder.show();

		} else if (id == GPS_ALERT) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("GPS is disabled in your device. Would you like to enable it?").setCancelable(false)
					.setPositiveButton("Goto Settings Page To Enable GPS", new DialogInterface.OnClickListener() {
						public void onClick(final DialogInterface dialog, int id) {
							// Both buttons record GPS_ALERT_CANCELLED as true; the settings button
							// also opens the location source settings screen.
							pref = getSharedPreferences("QbankLoginCredentials", 0);
							getSharedPreferences("QbankLoginCredentials", 0).edit().putBoolean("GPS_ALERT_CANCELLED", true)
									.apply();
							Intent gpsOptionsIntent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
							startActivity(gpsOptionsIntent);
						}
					});
			builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
				public void onClick(final DialogInterface dialog, int id) {
					pref = getSharedPreferences("QbankLoginCredentials", 0);
					getSharedPreferences("QbankLoginCredentials", 0).edit().putBoolean("GPS_ALERT_CANCELLED", true).apply();
					dialog.cancel();
				}
			});
			AlertDialog alert = builder.create();
			if (alert != null) {
				alert.show();
			}
		} else if (id == CustomException.UPGRADE_VERSION_ERROR) {
			// The title is formatted with the app name. The store button opens this app's own
			// package page.
			alertDialog = new AlertDialog.Builder(this).create();
			alertDialog.setTitle(getResources().getString(R.string.update_app_error_title, getResources().getString(R.string.app_name)));
			alertDialog.setMessage(getResources().getString(R.string.update_app_error_message));
			alertDialog.setCancelable(false);

			alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Open Play Store", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {

					OPENED_DIALOG_ID = 0;
					CommonUtils.openPlayStore(loginActivity, loginActivity.getPackageName());
					dialog.dismiss();
				}
			});
			alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					OPENED_DIALOG_ID = 0;
					dialog.dismiss();
				}
			});
			alertDialog.show();
		}else if (id == QbankEnums.HttpStatusCode.ROGER_CPA_NOT_VALID_APP.getHttpStatusCode()) {
			alertDialog = new AlertDialog.Builder(this).create();
			alertDialog.setTitle(getResources().getString(R.string.roger_cpa_not_valid_app_title));
			alertDialog.setMessage(dialogErrorMessage);
			alertDialog.setCancelable(false);
			// The store button is left out when the lowercased Build.MANUFACTURER equals the
			// excluded value, leaving only Cancel. Otherwise the button opens the package named in
			// resources, not this app.
			if (!Build.MANUFACTURER.toLowerCase().equals("amazon")) {
				alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Open Play Store", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						OPENED_DIALOG_ID = 0;
						CommonUtils.openPlayStore(loginActivity, getResources().getString(R.string.roger_cpa_review_app_playstore_package_name));
						dialog.dismiss();
					}
				});
			}
			alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					OPENED_DIALOG_ID = 0;
					dialog.dismiss();
				}
			});
			// The dismiss listener resets the id on every dismissal. That includes the dismiss in
			// onSaveInstanceState, which runs after the id has already gone into the bundle, so
			// the dialog still returns after rotation.
			alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialogInterface) {
					OPENED_DIALOG_ID = 0;
				}
			});
			alertDialog.show();
			
		}


		return super.onCreateDialog(id);
	}

	/**
	 * This is used to save the Dialog Id
	 * 
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// DIALOG_ID is written before the dialog is dismissed below. A dismiss listener that
		// resets OPENED_DIALOG_ID therefore cannot erase the saved value.
		outState.putInt("DIALOG_ID", OPENED_DIALOG_ID);
		outState.putBoolean("IS_PASSWORD_VISIBLE", isPasswordVisible);
		outState.putString("USERNAME", usernameET.getText().toString());
		outState.putString("PASSWORD", passwordET.getText().toString());
		outState.putBoolean("REMEMBER_LOGIN", rememberLoginCredentials);
		// The eye icon's visibility is saved so that a prefilled remembered password keeps its
		// icon hidden after rotation.
		outState.putInt("SHOW_PASSWORD_VISIBILITY", showHidePassword.getVisibility());
		outState.putBoolean("IS_REGISTRATION_WINDOW_SHOWN", isRegistrationWindowShown);
		outState.putString("DIALOG_ERROR_MESSAGE", dialogErrorMessage);
		// The open dialog is closed so its window does not stay tied to the activity being
		// recreated. initialiazeLoginView shows it again from DIALOG_ID.
		if (alertDialog != null) {
			alertDialog.dismiss();
		}
		super.onSaveInstanceState(outState);
	}

	/**
	 * This method is used to redirect user to webpage. it is used when user clicks on forgot password
	 * 
	 * @param v View
	 * 
	 */
	public void redirectUWorldSignInURL(View v) {
		try {
			// If no app can handle the link, the ActivityNotFoundException is caught and the
			// screen stays as it is.
			Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.exam-prep.example/sign_in.aspx"));
			startActivity(i);

		} catch (ActivityNotFoundException e) {

		}
	}

	/**
	 * Method is use when user click on remember login text view
	 * @param v View
	 */
	public void remeberLoginTextViewOnClick(View v) {
		// The box is looked up if the field is still null. Then both the box and the flag are
		// flipped together, so loginUser always sees the choice that is on screen.
		if (remeberMeCheckbox == null) {
			remeberMeCheckbox = (CheckBox) findViewById(R.id.remTextView);
		}
		if (!rememberLoginCredentials) {
			remeberMeCheckbox.setChecked(true);
			rememberLoginCredentials = true;
		} else {
			remeberMeCheckbox.setChecked(false);
			rememberLoginCredentials = false;
		}

	}
	
	/**
	 * Method is use when user click on fingerprint login
	 * @param v View
	 */
	public void fingerPrintLoginOnClick(View v){
		// Setting the static flag lets onResumeShowFingerprintPopup proceed. It still does nothing
		// while a popup is showing or when fingerprint login is not set up.
		QbankConstants.showFingerprintAuthenticationPopUp = true;
		onResumeShowFingerprintPopup();
	}

	/**
	 * This method is used to redirect user to webpage. it is used when user clicks on registration server
	 * 
	 * @param v View
	 * 
	 */
	public void redirectUWorldRegisterURL(View v) {
		try {
			// The event is logged before the browser opens. A missing browser is caught and
			// ignored in the same way as the sign-in link.
			loginActivity.logEvent(LoginActivity.class.getSimpleName(), "registration_page", "in_app_registration", null);
			Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.exam-prep.example/register.aspx"));
			startActivity(i);

		} catch (ActivityNotFoundException e) {

		}
	}

	/**
	 * This method is called when user performs click on registration button
	 * 
	 * @param v View
	 * 
	 */
	public void launchRegistration(View v) {

		// Products for which CommonUtils.isAsCollegePrep is true must first choose a product in a
		// dialog. All others open the registration screen directly.
		if (!CommonUtils.isAsCollegePrep(topLevelProduct)) {
			launchRegistrationActivity();
		} else {
			showProductSelectionAlert();
		}
	}

	/**
	 * Releases views, dialogs and pop up when the activity is destroyed.
	 * 
	 * 
	 */
	@Override
	protected void onDestroy() {
		// Nulling loginActivity makes a still-pending what's-new runnable see null and skip
		// building its popup.
		loginActivity = null;
		usernameET = null;
		passwordET = null;
		if (alertDialog != null) {
			alertDialog.dismiss();
			alertDialog = null;
		}

		// If a popup (what's-new or fingerprint, since both use this field) is still showing, the
		// stored what's-new version is reset to 0. Because 0 then differs from the running version
		// code, onResume fetches and shows what's-new again next time.
		if (mPopupWindow != null && mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
			if (whatsNewPref.getInt("Show_Whats_New_VersionCode", 0) != 0)
				getSharedPreferences("WHATS_NEWS_PREF", 0).edit().putInt("Show_Whats_New_VersionCode", 0).apply();
		}
		mPopupWindow = null;
		super.onDestroy();
	}

	/**
	 * Method will call when app is sent to background
	 * 
	 */
	@Override
	protected void onPause() {
		super.onPause();
		// The dialog is dismissed and its reference dropped so it is not shown over a paused
		// screen. initialiazeLoginView can still reopen it after recreation from the saved id.
		if (alertDialog != null) {
			alertDialog.dismiss();
			alertDialog = null;
		}
		// The popup is closed and the dim removed; onResume rebuilds whichever popup is due.
		if (mPopupWindow != null) {
			mPopupWindow.dismiss();
			CommonUtils.undimLayout(loginPageLayout.findViewById(R.id.loginPageLayout));
		}
		if (fingerprintHandler != null) {
			fingerprintHandler.stopListening();
		}
		// Resetting the flag lets the next onResume offer the fingerprint popup again.
		QbankConstants.showFingerprintAuthenticationPopUp = true;
		clearWhatsNewAdapter();

	}

	/**
	 * This method is used to show or hide the password.
	 * 
	 */
	private void showHidePassword() {
		// HideReturnsTransformationMethod shows the characters, and its icon is eye_off.
		// PasswordTransformationMethod masks them, and its icon is eye_on.
		if (isPasswordVisible) {
			passwordET.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			showHidePassword.setImageResource(R.drawable.password_eye_off);
		} else {
			passwordET.setTransformationMethod(PasswordTransformationMethod.getInstance());
			showHidePassword.setImageResource(R.drawable.password_eye_on);
		}
		// The cursor is moved to the end because changing the transformation method resets the
		// selection.
		passwordET.setSelection(passwordET.getText().length());
	}

	/**
	 * Method clear all deprecated pref
	 *
	 */
	private void removeDeprecatedPreferences() {
		// The password entries are removed from the QbankLoginCredentials file, and the
		// fingerprint keys without the 1 suffix from the default preferences.
		if (pref != null) {
			if (pref.contains(PREF_PASSWORD)) {
				pref.edit().remove(PREF_PASSWORD).apply();
			}
			if (pref.contains(ENC_PASSWORD)) {
				pref.edit().remove(ENC_PASSWORD).apply();
			}
		}
		if (mSharedPreference != null) {
			SharedPreferences.Editor editor = mSharedPreference.edit();
			if (mSharedPreference.contains("onFirstLoginShowFingerprint")) {
				editor.remove("onFirstLoginShowFingerprint");
			}
			if (mSharedPreference.contains("fingerprintSetUp")) {
				editor.remove("fingerprintSetUp");
			}
			if (mSharedPreference.contains("fingerPrintUserName")) {
				editor.remove("fingerPrintUserName");
			}

			if (mSharedPreference.contains("fingerPrintPassword")) {
				editor.remove("fingerPrintPassword");
			}

			// The default preference removals are written synchronously with commit, in a single
			// edit.
			editor.commit();

		}

	}

	/**
	 * Method is use to show whats new pop up window
	 */
	private void showWhatsNew(final List<WhatsNewBean> list) {
		final View parentViewLayout = findViewById(R.id.loginPageLayout);
		if (parentViewLayout != null) {
			// The work is posted to the layout's queue so it runs after the view is attached.
			// showAtLocation needs the parent's window.
			parentViewLayout.post(new Runnable() {
				public void run() {
					// This skips the popup when onDestroy has already nulled loginActivity or the
					// activity is finishing.
					if (loginActivity != null && !loginActivity.isFinishing()) {
						LayoutInflater layoutInflater = LayoutInflater.from(LoginActivity.this);
						View popupView = layoutInflater.inflate(R.layout.whats_new, null);

						// A full-screen, focusable popup. The background drawable is set so that
						// outside touches and the back key can dismiss it.
						mPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
						mPopupWindow.setContentView(popupView);
						mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
						mPopupWindow.setOutsideTouchable(true);
						viewPager = (ViewPager) popupView.findViewById(R.id.view_pager);
						dotsLayout = (LinearLayout) popupView.findViewById(R.id.layoutDots);
						btnGotIt = (Button) popupView.findViewById(R.id.btn_gotit);
						btnStartOver = (Button) popupView.findViewById(R.id.btn_startOver);
						// A single page needs no start-over button, so Got it is centered and
						// relabeled Done. On tablets the spacer is also hidden and 25dp of left
						// padding is added; at density 2.0 that is (int)(25*2.0+0.5) = 50 px.
						if (list.size() == 1) {
							btnStartOver.setVisibility(View.GONE);
							LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
							if (!isTablet) {
								layoutParams.gravity = Gravity.CENTER;
							} else {
								popupView.findViewById(R.id.emptyView).setVisibility(View.GONE);
								layoutParams.gravity = Gravity.CENTER;
								int marginInDp = (int) (25 * getResources().getDisplayMetrics().density + 0.5f);
								btnGotIt.setPadding(marginInDp,0,0,0);
							}
							layoutParams.gravity = Gravity.CENTER;
							btnGotIt.setLayoutParams(layoutParams);
							btnGotIt.setText("Done");
						}
						// Page 0 is marked before any page change fires. addBottomDots reads the
						// whatsNewList field, which onResume set to this same list.
						addBottomDots(0);
						changeStatusBarColor();
						whatsNewPageAdapter = new WhatsNewViewPagerAdapter(getApplicationContext(), list);
						viewPager.setAdapter(whatsNewPageAdapter);
						viewPager.addOnPageChangeListener(viewPagerPageChangeListener);
						// Closing the popup by any route marks the version as seen and clears the
						// dim foreground, unless that version was already recorded.
						mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
							@Override
							public void onDismiss() {
								if (getResources().getBoolean(R.bool.show_whats_new)
										&& whatsNewPref.getInt("Show_Whats_New_VersionCode", 0) != QbankConstants.VERSION_CODE) {
									if (findViewById(R.id.frameLayout) != null) {
										((FrameLayout) findViewById(R.id.frameLayout)).setForeground(null);
									}
									setWhatsNewVersionInPref();
								}
								if (mPopupWindow != null && mPopupWindow.isShowing()) {
									mPopupWindow.dismiss();
								}
							}
						});

						// Got it records the version, closes the popup and removes the dim. If
						// fingerprint login is set up, it then opens the fingerprint popup, which
						// onResume postponed while what's-new was due.
						btnGotIt.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(final View v) {
								setWhatsNewVersionInPref();
								if (mPopupWindow != null) {
									mPopupWindow.dismiss();
									mPopupWindow = null;
								}
								if (findViewById(R.id.frameLayout) != null) {
									((FrameLayout) loginActivity.findViewById(R.id.frameLayout)).setForeground(null);
								}
								if (mSharedPreference.contains("fingerprintSetUp1")) {
									onResumeShowFingerprintPopup();
								}
							}
						});

						btnStartOver.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(final View v) {
								if (viewPager != null) {
									viewPager.setCurrentItem(0);
								}
							}
						});
						// An open dialog is closed so it is not stacked under the popup.
						if (alertDialog != null && alertDialog.isShowing()) {
							alertDialog.dismiss();
						}
						// After showing, a drawable is laid over the frame layout at alpha 150 of
						// 255 to dim the screen behind the popup.
						if (isTablet) {
							mPopupWindow.showAtLocation(parentViewLayout, Gravity.CENTER, 0, 0);
						} else {
							mPopupWindow.showAtLocation(parentViewLayout, Gravity.CENTER, 0, 0);
						}
						((FrameLayout) loginActivity.findViewById(R.id.frameLayout)).setForeground(loginActivity.getResources().getDrawable(R.drawable.foreground_for_popup));
						(((FrameLayout) loginActivity.findViewById(R.id.frameLayout)).getForeground()).setAlpha(150);

					}
				}
			});

		}

	}

	/**
	 * Method is use to make the status bar transparent
	 */
	private void changeStatusBarColor() {
		// From API 21, the window draws its own system bar backgrounds and the status bar color is
		// set to fully transparent.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(0x00000000);
		}
	}

	/**
	 * Rebuilds one bullet TextView per item and colors the current page active. For example, 3
	 * items on page 1 give three dots with the second one active. An empty or null list leaves the
	 * dots untouched.
	 */
	private void addBottomDots(int currentPage) {
		if (!CommonUtils.isNullOrEmpty(whatsNewList)) {

			dots = new TextView[whatsNewList.size()];

			int colorsActive = getResources().getColor(R.color.dot_active);
			int colorsInactive = getResources().getColor(R.color.inactive_dot);

			dotsLayout.removeAllViews();
			for (int i = 0; i < dots.length; i++) {
				dots[i] = new TextView(this);
				dots[i].setText(Html.fromHtml("&#8226;"));
				dots[i].setTextSize(35);
				dots[i].setTextColor(colorsInactive);
				dotsLayout.addView(dots[i]);
			}

			if (dots.length > 0)
				dots[currentPage].setTextColor(colorsActive);
		}
	}

	/**
	 * Each page change redraws the dots. The Got it text is set on any page other than 0, while
	 * page 0 sets it only when the button's tag already reads gotit, ignoring case.
	 */
	ViewPager.OnPageChangeListener viewPagerPageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int position) {
			addBottomDots(position);
			if (position == 0) {
				if (btnGotIt.getTag().toString().equalsIgnoreCase("gotit")) {
					btnGotIt.setText(getResources().getString(R.string.gotit));
				}
			} else {
				btnGotIt.setTag(getResources().getString(R.string.gotit));

				btnGotIt.setText(getResources().getString(R.string.gotit));
			}
		}


		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}
	};

	/**
	 * Method is use initialise all the view component of login page.
	 */
	private void initialiazeLoginView(Bundle savedInstanceState) {

		// The password field starts masked; showHidePassword at the end then applies the restored
		// visibility.
		usernameET = (EditText) findViewById(R.id.usernameET);
		passwordET = (EditText) findViewById(R.id.passwordET);
		passwordET.setTransformationMethod(new PasswordTransformationMethod());
		remeberMeCheckbox = (CheckBox) findViewById(R.id.remTextView);
		// 10-inch tablets use an image view for the fingerprint control, and other devices use a
		// text view. Only one of the two fields is assigned, so every later use repeats this same
		// device check.
		if (isTablet && QbankEnums.DEVICE_TYPE.TABLET_10_INCH.equals(CommonUtils.getDeviceType(loginActivity)))
			fingerPrintIv = (ImageView) findViewById(R.id.fingerPrintIv);
		else
			fingerPrintTv = (TextView) findViewById(R.id.fingerPrintTv);
		clearUsername = findViewById(R.id.clear_usernameET);
		showHidePassword = (ImageView) findViewById(R.id.show_passwordET);
		
    		// Clicks go to onClick, which dispatches on the view's tag.
    		signInBtn = (Button)findViewById(R.id.loginBtn);
    		signInBtn.setOnClickListener(this);
			versionInfo = (TextView) findViewById(R.id.versionInfo);
			versionInfo.setText(CommonUtils.getAppVerisonNumber(loginActivity));
		versionInfo.append(" ");
		versionInfo.append(loginActivity.getResources().getString(R.string.copyrightSymbol));

		// Generate keys and certificates and store them in keystore.
		try {
			// Keys are created before any remembered password is decrypted below. If creation
			// throws, the exception is logged and the deprecated-key cleanup is skipped.
			KeystoreUtils.createNewKeys(this);
			removeDeprecatedPreferences();
		} catch (Exception e) {
			CommonUtils.logExceptionInCrashlytics(e);
		}

		Button loginButton = (Button) findViewById(R.id.loginBtn);
		// A null transformation method shows the label exactly as written, without the button's
		// default all-caps styling.
		loginButton.setTransformationMethod(null);
		TextView subscriptionTextView = (TextView) findViewById(R.id.qbankHeading);
		CommonUtils.setSubscriptionHeading(loginActivity, subscriptionTextView);

		// When free subscriptions are allowed, the free-subscription layout replaces the
		// subscribe-today view.
		if (getResources().getBoolean(R.bool.isFreeSubscriptionAllowed)) {
			CommonUtils.showHideGone(findViewById(R.id.subscribeToday), false);
			CommonUtils.showHideGone(findViewById(R.id.subscribeFreeLayout), true);
		}

		// if device was rotated, get the all variables to set.
		if (savedInstanceState != null) {

			OPENED_DIALOG_ID = savedInstanceState.getInt("DIALOG_ID");
			isPasswordVisible = savedInstanceState.getBoolean("IS_PASSWORD_VISIBLE", false);
			userName = savedInstanceState.getString("USERNAME");
			password = savedInstanceState.getString("PASSWORD");
			rememberLoginCredentials = savedInstanceState.getBoolean("REMEMBER_LOGIN", false);

			// The eye icon stays hidden across rotation if a
			// remembered password was still in the field.
			if (View.INVISIBLE == savedInstanceState.getInt("SHOW_PASSWORD_VISIBILITY")) {
				showHidePassword.setVisibility(View.INVISIBLE);
			}
			dialogErrorMessage = savedInstanceState.getString("DIALOG_ERROR_MESSAGE");

			// A dialog that was open when state was saved is built again through onCreateDialog.
			if (OPENED_DIALOG_ID != 0) {
				showDialog(OPENED_DIALOG_ID);
			}

			isRegistrationWindowShown = savedInstanceState.getBoolean("IS_REGISTRATION_WINDOW_SHOWN");
			// The product chooser is reopened if it was open before rotation.
			if (isRegistrationWindowShown) {
				launchRegistration(getCurrentFocus());
			}

		} else {

			// On a fresh start, remembered manual credentials are loaded only when fingerprint
			// login is not set up.
			if (!mSharedPreference.contains("fingerprintSetUp1")) {
				// If shared preferences exists for currently loggedIn user, then these values will be initialized.
				if (pref.getString("username", null) != null) {
					userName = pref.getString("username", null);

					// When decryption succeeds, remember-me is turned on and the eye icon is
					// hidden, so a remembered password cannot be revealed. The focus listener and
					// the clearPassword flag then let the user overwrite it.
					if (pref.getString("org_password", null) != null) {
						try {
							password = KeystoreUtils.decryptString(pref.getString("org_password", null));
							rememberLoginCredentials = true;
							CommonUtils.showHideInvisible(showHidePassword, false);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

				} else {
					remeberMeCheckbox.setChecked(false);
					rememberLoginCredentials = false;
				}
			}

		}
		// Fingerprint login set up with usable fingerprints hides remember-me, shows the
		// fingerprint control and prefills only the username. If the fingerprints are no longer
		// usable, the stored fingerprint data is wiped.
		if (mSharedPreference.contains("fingerprintSetUp1")) {
			if (initializeFingerPrintManager()) {
				remeberMeCheckbox.setVisibility(View.GONE);
				if (isTablet && QbankEnums.DEVICE_TYPE.TABLET_10_INCH.equals(CommonUtils.getDeviceType(loginActivity)))
					fingerPrintIv.setVisibility(View.VISIBLE);
				else
					fingerPrintTv.setVisibility(View.VISIBLE);
				usernameET.setText(mSharedPreference.getString("fingerPrintUserName1", null));
				passwordET.setText("");
			} else {
				clearFingerPrintVariables();
			}
		} 
		else {
			// Otherwise the remembered values are put into the fields, and the fingerprint control
			// is hidden.
			if (rememberLoginCredentials) {
				if (!CommonUtils.isNullOrEmpty(userName)) {
					usernameET.setText(userName);
				}
				if (!CommonUtils.isNullOrEmpty(password)) {
					passwordET.setText(password);
				}
				remeberMeCheckbox.setChecked(true);
			}
			remeberMeCheckbox.setVisibility(View.VISIBLE);
			if (isTablet && QbankEnums.DEVICE_TYPE.TABLET_10_INCH.equals(CommonUtils.getDeviceType(loginActivity)))
				fingerPrintIv.setVisibility(View.GONE);
			else
				fingerPrintTv.setVisibility(View.GONE);
		}
	

		// The clear-username button is shown only while the field has text.
		usernameET.addTextChangedListener(new TextWatcher() {

			public void afterTextChanged(Editable arg0) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (usernameET.getText().length() > 0) {
					clearUsername.setVisibility(View.VISIBLE);
				} else {
					clearUsername.setVisibility(View.GONE);
				}
			}
		});

		clearUsername.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				usernameET.setText("");
				clearUsername.setVisibility(View.GONE);
			}
		});

		// When clearPassword is set, the prefilled password is replaced by only the inserted
		// characters. For example, a field holding six masked characters plus one typed at the end
		// gives start=6 and count=1, so the field becomes that one character and the eye icon
		// returns. The flag is cleared first, so the setText call re-entering this method does
		// nothing.
		passwordET.addTextChangedListener(new TextWatcher() {

			public void afterTextChanged(Editable arg0) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {

				try {
					if (clearPassword) {
						clearPassword = false;
						CommonUtils.showHideInvisible(showHidePassword, true);
						showHidePassword();
						passwordET.setText(s.subSequence(start, start + count));
						passwordET.setSelection(passwordET.getText().length());
					}
				} catch (Exception e) {
					// If the replacement throws, the field is emptied.
					passwordET.setText("");
					e.printStackTrace();
				}

			}
		});

		// OnClick of eye icon, password is shown.
		showHidePassword.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				isPasswordVisible = !isPasswordVisible;
				showHidePassword();
			}
		});
		// Applies the isPasswordVisible value restored from saved state or left at its default.
		showHidePassword();

		usernameET.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus && usernameET.getText().length() > 0) {
					clearUsername.setVisibility(View.VISIBLE);
				} else {
					clearUsername.setVisibility(View.GONE);
				}
			}
		});

		// Gaining focus on a field whose eye icon is INVISIBLE arms the one-time replacement in
		// the text watcher above.
		passwordET.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus && View.INVISIBLE == showHidePassword.getVisibility()) {
					clearPassword = true;
				}
			}
		});

		activityRootView = findViewById(R.id.loginPageLayout);
		header = (LinearLayout) findViewById(R.id.header);
		versionInfo = (TextView) findViewById(R.id.versionInfo);
		// On phones and on landscape tablets, a layout listener compares the root view's height
		// with this layout's height. A gap larger than 200dp is taken as an open keyboard: the
		// header fades to 0.1 and the version line hides. At density 3.0 the threshold is 600 px.
		if (!isTablet || getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(
					new ViewTreeObserver.OnGlobalLayoutListener() {
						@Override
						public void onGlobalLayout() {
							int heightDiff = activityRootView.getRootView().getHeight() - activityRootView.getHeight();
							if (heightDiff > dpToPx(getApplicationContext(), 200)) {
								header.setAlpha(0.1f);
								versionInfo.setVisibility(View.GONE);
							} else {
								header.setAlpha(1f);
								versionInfo.setVisibility(View.VISIBLE);
							}
						}
					});
		}

	}

	/**
	 * Method to create fingerprint authentication pop up window
	 */
	public void createFingerPrintDilogue() {
		// The handler gets the credentials just used and loginHandler, which it uses to report
		// back.
		fingerprintHandler = new FingerprintHandler(loginActivity, loginHandler, userNameToLogin, passwordToLogin, loginPageLayout, null);
		customView = layoutInflater.inflate(R.layout.fingerprint_authentication_popup, null);
		okBtn = (Button) customView.findViewById(R.id.okbtn);
		cancelButton = (Button) customView.findViewById(R.id.cancelbtn);
		headingTv2 = (TextView) customView.findViewById(R.id.headingTv2);
		textPopUp = (TextView) customView.findViewById(R.id.textPopUp);
		headingLayout = (LinearLayout) customView.findViewById(R.id.heading);
		headingLayout.setVisibility(View.VISIBLE);
		customView.findViewById(R.id.passwordLayout).setVisibility(View.GONE);
		// A wrap-content popup; the post below shows it once the layout is attached.
		mPopupWindow = new PopupWindow(customView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		// Finger print is not setup so show message and dont initiate it
		if (!mSharedPreference.contains("onFirstLoginShowFingerprint1")) {
			textPopUp.setText(getResources().getString(R.string.fpFirstTimeSetupHeading));
			headingTv2.setText(getResources().getString(R.string.fpFirstTimeSetupTxt));
			okBtn.setVisibility(View.VISIBLE);
			okBtn.setOnClickListener(this);
			cancelButton.setVisibility(View.VISIBLE);
			cancelButton.setTag("CANCEL_FP");

		}
		// finger print is set up so initiate fingerprint
		else {
			textPopUp.setText(getResources().getString(R.string.fpAuthenticateHeading));
			headingTv2.setText(getResources().getString(R.string.fpAuthenticateTxt));
			okBtn.setVisibility(View.INVISIBLE);
			cancelButton.setVisibility(View.VISIBLE);
			cancelButton.setTag("CANCEL");
			try {
				// KeystoreUtilsFingerprint receives the manager, popup, view and handler. Its
				// checked keystore exceptions are printed, and the popup is still shown below.
				KeystoreUtilsFingerprint.initializeFingerprint(fingerprintManager, mPopupWindow, customView, fingerprintHandler, mSharedPreference,
						null);
			} catch (CertificateException e) {
				e.printStackTrace();
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			} catch (KeyStoreException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		cancelButton.setOnClickListener(this);
		if (loginPageLayout != null) {
			// Showing is posted until the layout is attached. The background is dimmed and both
			// fields lose focus.
			loginPageLayout.post(new Runnable() {
				public void run() {
					if (mPopupWindow != null) {
						mPopupWindow.showAtLocation(loginPageLayout, Gravity.CENTER, 0, 0);
						CommonUtils.dimLayout(loginPageLayout.findViewById(R.id.loginPageLayout));
						passwordET.clearFocus();
						usernameET.clearFocus();
					}
				}
			});

		}
	}

	/**
	 * Method to clear preference of all finger print.
	 */
	private void clearFingerPrintVariables() {
		// Runs only when fingerprintSetUp1 exists. It removes the three fingerprint keys, deletes
		// the MyKeyFingerprint keystore entry and restores the manual-login controls with an empty
		// username.
		if (mSharedPreference.contains("fingerprintSetUp1")) {
			mSharedPreference.edit().remove("fingerprintSetUp1").remove("fingerPrintUserName1").remove("fingerPrintPassword1")
					.apply();
			try {
				KeystoreUtils.deleteKey("MyKeyFingerprint");
			} catch (Exception e) {
				e.printStackTrace();
			}
			remeberMeCheckbox.setVisibility(View.VISIBLE);
			if (isTablet && QbankEnums.DEVICE_TYPE.TABLET_10_INCH.equals(CommonUtils.getDeviceType(loginActivity)))
				fingerPrintIv.setVisibility(View.GONE);
			else
				fingerPrintTv.setVisibility(View.GONE);
			usernameET.setText("");
		}
	}

	/**
	 * Converts dp to pixels with the display density; for example, 200dp at density 2.625 gives
	 * 525 px.
	 */
	private static float dpToPx(Context context, float valueInDp) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, valueInDp, metrics);
	}

	/**
	 * Adds a black drawable sized to the parent's current bounds to its overlay. dimAmount 0.3
	 * gives alpha (int)(255*0.3) = 76.
	 */
	public static void applyDim(ViewGroup parent, float dimAmount) {
		ColorDrawable dim = new ColorDrawable(Color.BLACK);
		dim.setBounds(0, 0, parent.getWidth(), parent.getHeight());
		dim.setAlpha((int) (255 * dimAmount));

		ViewGroupOverlay overlay = parent.getOverlay();
		overlay.add(dim);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back stops the sensor and forgets the product chooser. If a popup is showing, it is
		// closed, the what's-new version is recorded whichever popup it was, the dim is removed,
		// and the key is consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				if (fingerprintHandler != null) {
					fingerprintHandler.stopListening();
				}
			}
			isRegistrationWindowShown = false;
			if (mPopupWindow != null && mPopupWindow.isShowing()) {
				mPopupWindow.dismiss();
				setWhatsNewVersionInPref();
				CommonUtils.undimLayout(loginPageLayout.findViewById(R.id.loginPageLayout));
				return true;
			}
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onStop() {
		super.onStop();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// When what's-new is due, the list is loaded asynchronously, and the fingerprint popup
		// waits for Got it. An empty or null result shows neither popup on this resume.
		if (getResources().getBoolean(R.bool.show_whats_new)
				&& whatsNewPref.getInt("Show_Whats_New_VersionCode", 0) != QbankConstants.VERSION_CODE) {
			try {
				WhatsNewAsyncTask whatsNewAsyncTask = new WhatsNewAsyncTask(loginActivity, "whatsNew.json",
						topLevelProduct.getToLevelProductDesc(), isTablet);
				whatsNewAsyncTask.setDelegate(new TaskDelegate() {
					@Override
					public void taskComplete(Object list) {
						if (list != null) {
							whatsNewList = (List<WhatsNewBean>) list;
							if (!CommonUtils.isNullOrEmpty(whatsNewList) && !isFinishing()) {
								showWhatsNew(whatsNewList);
							}
						}
					}
				});
				whatsNewAsyncTask.execute();

			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			onResumeShowFingerprintPopup();
		}

	}

	private void onResumeShowFingerprintPopup() {
		// The fingerprint popup opens only when no popup is showing, fingerprint login is set up
		// and the static flag allows it. If the fingerprints are gone, the stored fingerprint data
		// is wiped instead.
		if ((mPopupWindow == null || !mPopupWindow.isShowing())) {
			if (mSharedPreference.contains("fingerprintSetUp1")) {
				if (QbankConstants.showFingerprintAuthenticationPopUp) {
					// Ensure fingerprints are still available.
					if (initializeFingerPrintManager()) {
						usernameET.setText(mSharedPreference.getString("fingerPrintUserName1", null));
						passwordET.setText("");
						createFingerPrintDilogue();
					} else {
						clearFingerPrintVariables();
					}
				}
			}
		}
	}

	/**
	 * Method calls to launch register activity
	 *
	 */
	private void launchRegistrationActivity() {
		startActivity(new Intent(loginActivity,RegistrationActivity.class));
	}

	/**
	 * Method calls to launch register activity
	 *
	 */
	private void launchRegistrationActivity(String productName) {
		// The chooser flag is cleared so a later rotation does not reopen it, and the choice is
		// sent as the Product_Name extra.
		isRegistrationWindowShown = false;
		if (alertDialog != null && alertDialog.isShowing()) {
			alertDialog.dismiss();
		}
		Intent intent = new Intent(loginActivity,RegistrationActivity.class);
		intent.putExtra("Product_Name",productName);
		startActivity(intent);
	}

	/**
	 * Method calls to show Product Selection Alert
	 *
	 */
	private void showProductSelectionAlert() {
		// Inflate the custom layout/view
		View customView = layoutInflater.inflate(R.layout.select_product,null);

		// Stored in alertDialog so that onPause and onSaveInstanceState close it. Setting
		// isRegistrationWindowShown makes initialiazeLoginView reopen it after rotation.
		alertDialog = new AlertDialog.Builder(loginActivity,
				android.R.style.Theme_Material_Light_Dialog_Alert).setView(customView).create();
		alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(loginActivity.getResources().getColor(R.color.transparent_background_40_per)));
		alertDialog.getWindow().setDimAmount(0.3f);
		alertDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		alertDialog.show();
		isRegistrationWindowShown = true;
		usernameET.setText(mSharedPreference.getString("fingerPrintUserName1", null));

		alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				isRegistrationWindowShown = false;
			}
		});

		// Get the custom alert dialog view widgets reference
		final Button satBtn = (Button) customView.findViewById(R.id.satBtn);
		final Button actBtn = (Button) customView.findViewById(R.id.actBtn);
		final Button bothSubscriptions = (Button) customView.findViewById(R.id.bothSubscriptions);

		satBtn.setText(CommonUtils.superScriptRegisteredSymbol(getResources().getString(R.string.sat_button)));
		actBtn.setText(CommonUtils.superScriptRegisteredSymbol(getResources().getString(R.string.act_button)));

		// Each product button passes its own tag from the layout as the product name.
		satBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View widget) {
				launchRegistrationActivity(satBtn.getTag().toString());
			}
		});

		actBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View widget) {
				launchRegistrationActivity(actBtn.getTag().toString());
			}
		});

		bothSubscriptions.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View widget) {
				launchRegistrationActivity(bothSubscriptions.getTag().toString());
			}
		});
	}


	@Override
	public void onClick(View v) {
		// Dispatches on the clicked view's tag. OK switches the popup to authentication mode and
		// starts the sensor, and its cancel stays CANCEL_FP, so declining still continues the
		// login.
		if (v.getTag().equals("OK")) {
			textPopUp.setText(getResources().getString(R.string.fpAuthenticateHeading));
			headingTv2.setText(getResources().getString(R.string.fpAuthenticateTxt));
			okBtn.setVisibility(View.INVISIBLE);
			cancelButton.setVisibility(View.VISIBLE);
			cancelButton.setTag("CANCEL_FP");
			try {
				KeystoreUtilsFingerprint.initializeFingerprint(fingerprintManager, mPopupWindow, customView, fingerprintHandler, mSharedPreference,
						null);
			} catch (CertificateException e) {
				e.printStackTrace();
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			} catch (KeyStoreException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else if (v.getTag().equals("CANCEL")) {
			// CANCEL closes the authentication popup and stops the sensor, leaving the user on the
			// login screen.
			mPopupWindow.dismiss();
			mPopupWindow = null;
			if (fingerprintHandler != null) {
				fingerprintHandler.stopListening();
			}
			CommonUtils.undimLayout(loginPageLayout.findViewById(R.id.loginPageLayout));
		} else if (v.getTag().equals("SIGNIN")) {
			// SIGNIN hides the keyboard and starts a manual login from the text fields.
			CommonUtils.hideKeyboard(loginActivity);
			doLogin(false);
		} else if (v.getTag().equals("CANCEL_FP")) {
			// CANCEL_FP closes the offer, records that it was shown, and continues into loginUser
			// with the credentials the server already accepted.
			if (mPopupWindow != null) {
				mPopupWindow.dismiss();
			}
			if (fingerprintHandler != null) {
				fingerprintHandler.stopListening();
			}
			// Remember that the first-login fingerprint setup prompt was already shown.
			if (!mSharedPreference.contains("onFirstLoginShowFingerprint1")) {
				mSharedPreference.edit().putBoolean("onFirstLoginShowFingerprint1", true).apply();
			}
			CommonUtils.undimLayout(loginPageLayout.findViewById(R.id.loginPageLayout));
			try {
				loginUser();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (v.getTag().equals("CANCEL_ON_FP_CHANGE")) {
			// Records that the offer was shown, wipes the stored fingerprint data and closes the
			// popup, without logging in.
			if (!mSharedPreference.contains("onFirstLoginShowFingerprint1")) {
				mSharedPreference.edit().putBoolean("onFirstLoginShowFingerprint1", true).apply();
			}
			clearFingerPrintVariables();
			mPopupWindow.dismiss();
			mPopupWindow = null;
			if (fingerprintHandler != null) {
				fingerprintHandler.stopListening();
			}
			CommonUtils.undimLayout(loginPageLayout.findViewById(R.id.loginPageLayout));
		}
	}
	private void setWhatsNewVersionInPref() {
		// Storing the running version code makes onResume skip what's-new until the version code
		// changes.
		getSharedPreferences("WHATS_NEWS_PREF", 0).edit()
				.putInt("Show_Whats_New_VersionCode", QbankConstants.VERSION_CODE).apply();
	}

	// This method is called in onPause() when the activity is no more visible. Releases the whatsNew adapter and page listener.
	private void clearWhatsNewAdapter() {
		// Drops the adapter and page listener. showWhatsNew builds new ones the next time it runs.
		if (whatsNewPageAdapter != null) {
			whatsNewPageAdapter = null;
		}
		if (viewPager != null) {
			viewPager.removeOnPageChangeListener(viewPagerPageChangeListener);
			viewPager = null;
		}
	}

	public Handler loginHandler = new Handler() {
		public void handleMessage(Message msg) {

			// A true payload goes straight to loginUser with the pair already in userNameToLogin
			// and passwordToLogin. A false payload runs doLogin(true), which reads the stored
			// fingerprint username and decrypts the stored password before authenticating.
			Boolean success = (Boolean) msg.obj;
			if (success) {
				try {
						loginUser();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else
				doLogin(true);
		}
	};

}
