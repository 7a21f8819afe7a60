/*
 * Runs one fingerprint scan for touch ID setup and acts on its result. startAuth stores the popup
 * and its content view, then starts the scan with a fresh cancellation signal that stopListening
 * can later cancel. On success it turns the fragment's switch on, writes first-login and setup
 * flags to the default shared preferences, and on first setup saves the user name and encrypted
 * password. It then shows the popup's success state and, one second later, dismisses the popup and
 * tells loginHandler whether this was the first setup. On error it toasts on lockout, then
 * dismisses the popup and undims the layout.
 */
package com.garritec.ui.filter;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garritec.R;
import com.garritec.ui.fragment.SettingFragment;
import com.garritec.util.CommonUtils;
import com.garritec.util.KeystoreUtils;

/**
 * Fingerprint authentication callbacks used while setting up touch ID.
 */

@TargetApi(Build.VERSION_CODES.M)
public class FingerprintHandler extends FingerprintManager.AuthenticationCallback {
    private CancellationSignal cancellationSignal;
    private Activity context;
    SharedPreferences sharedPreferences;
    android.content.SharedPreferences.Editor editor;
    int attemptCount = 0;
    Handler loginHandler;
    String userName, password;
    View view;
    SettingFragment fragment;
    View customView;
    PopupWindow mPopupWindow;
    View success, nonsucess, heading, imagePopUp;
    Button cancel;
    TextView textPopUp;
    /**
     * Set only when a success finds no setup flag yet; it is sent later as the login handler
     * message's object.
     */
    boolean initialSetup = false;
    RelativeLayout relativeLayout;

    // Constructor
    public FingerprintHandler(Activity context, Handler loginHandler, String mUserName, String mPassword, View view, SettingFragment fragment) {
        this.context = context;
        this.sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.context);
        this.editor = sharedPreferences.edit();
        this.loginHandler = loginHandler;
        this.userName = mUserName;
        this.password = mPassword;
        this.view = view;
        this.fragment = fragment;
    }

    /**
     * Must run before any success callback, because change() and the delayed dismiss read the
     * popup and content view stored here.
     */
    public void startAuth(FingerprintManager manager, FingerprintManager.CryptoObject cryptoObject, PopupWindow popupWindow, View view) {
        // A new signal for each scan, so stopListening cancels only the latest scan.
        cancellationSignal = new CancellationSignal();
        customView = view;
        mPopupWindow = popupWindow;

        // Without the permission it returns with no scan started, so no callback fires and the
        // popup stays as the caller left it.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Passing this makes the callbacks below receive the result of this scan.
        manager.authenticate(cryptoObject, cancellationSignal, 0, this, null);
    }

    // Error code 7 means too many failed attempts (lockout)
    @Override
    public void onAuthenticationError(int errMsgId, CharSequence errString) {
        if (errMsgId == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT) {
            // The first-login flag tells the two lockout cases apart: the first lockout before any
            // setup reports setup as failed, and later ones only report a temporary lock.
            if (!sharedPreferences.contains("onFirstLoginShowFingerprint1")) {
                // commit() writes synchronously, so the flag is set before the toast shows.
                sharedPreferences.edit().putBoolean("onFirstLoginShowFingerprint1", true).commit();
                Toast.makeText(context, "Fingerprint set up is unsuccessful due to failed attempts \nSign in to enable fingerprint from the settings.", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(context, "Fingerprint locked due to too many failed attempts \nTry again later after few seconds.", Toast.LENGTH_SHORT).show();
            }
        }
        // Runs for every error code, not only lockout, so any ending error closes the popup and
        // restores the dimmed layout.
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
        CommonUtils.undimLayout(view);
    }

    @Override
    public void onAuthenticationFailed() {
        // A mismatch does not end the scan; the framework keeps listening, and only an error or a
        // success ends it.
        Toast.makeText(context, "Authentication failed due to fingerprint mismatch", Toast.LENGTH_SHORT).show();
    }

    // Show the help text as a toast
    @Override
    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        Toast.makeText(context, helpString, Toast.LENGTH_SHORT).show();
    }

    // When user authentication succeeds
    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        // The switch is looked up only to check that it exists in the current activity's layout;
        // the fragment then changes its state.
        SwitchCompat switchCompat = (SwitchCompat) context.findViewById(R.id.touchIdSwitch);
        if (switchCompat != null && fragment!=null) {
            fragment.changeSwitchState(true);
        }
        // Set on success as well, so a later lockout shows the shorter toast.
        if (!sharedPreferences.contains("onFirstLoginShowFingerprint1")) {
            sharedPreferences.edit().putBoolean("onFirstLoginShowFingerprint1", true).commit();
        }
        // No setup flag means this is the first setup, and only then are the credentials stored.
        if (!sharedPreferences.contains("fingerprintSetUp1")) {
            initialSetup = true;
            try {
                // The password is stored only in its encrypted form. If encryption throws, neither
                // the setup flag nor the user name or password is saved, so setup runs again later.
                String encryptedPassword = KeystoreUtils.encryptString(password);
                editor.putString("fingerPrintUserName1", userName).putString("fingerPrintPassword1", encryptedPassword).putBoolean("fingerprintSetUp1", true).commit();
            } catch (Exception e) {
                e.printStackTrace();
				CommonUtils.logExceptionInCrashlytics(e);
            }

        }
        // change() reads the popup's content view, so it runs only when a settings fragment owns
        // this scan.
        if (fragment != null) {
            change();
        }
        // The one-second delay keeps the success state visible before the popup closes.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mPopupWindow.dismiss();
                if (fragment != null) {
                    fragment.addOnClickListeners();
                }
                CommonUtils.undimLayout(view);
                if (loginHandler != null) {
                    Message msg = loginHandler.obtainMessage();
                    // The boolean is boxed, so the receiver reads msg.obj as a Boolean that is
                    // true only on first setup.
                    msg.obj = initialSetup;
                    loginHandler.sendMessage(msg);
                }
            }
        }, 1000);
    }

    public void stopListening() {
        // Cancels and clears the signal, so a second call does nothing.
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
            cancellationSignal = null;
        }
    }

    private void callHandler() {

    }

    /**
     * Switches the popup to its success state: the success view and text appear, and the image,
     * heading and cancel button are hidden. The view changes are posted to the UI thread.
     */
    public void change() {
        success = customView.findViewById(R.id.authenticateSuccess);
        nonsucess = customView.findViewById(R.id.authenticate);
        heading = customView.findViewById(R.id.heading);
        cancel = (Button) customView.findViewById(R.id.cancelbtn);
        imagePopUp = customView.findViewById(R.id.imagePopUp);
        textPopUp = (TextView) customView.findViewById(R.id.textPopUp);
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    success.setVisibility(View.VISIBLE);
                    textPopUp.setText("    You are all set!");
                    imagePopUp.setVisibility(View.GONE);
                    heading.setVisibility(View.GONE);
                    cancel.setVisibility(View.GONE);
                } catch (Exception e) {

                }


            }
        });


    }
}
