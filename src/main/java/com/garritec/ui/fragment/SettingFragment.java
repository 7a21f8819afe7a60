/*
 * Shows the signed-in user's settings: name and username, the app version with an update check,
 * links to the terms and privacy pages, and a switch that turns fingerprint login on or off. Any
 * toggle of the switch opens a popup whose buttons are routed through onClick by their tag
 * strings. Enabling asks for the account password and then hands off to FingerprintHandler and
 * KeystoreUtilsFingerprint, while disabling clears the stored setup. The SharedPreferences key
 * "fingerprintSetUp1" is the shared state: the popup's dismiss listener reads it to set the
 * switch, so the switch ends up matching what was stored, not what was tapped. Whether the popup
 * was open is saved through RetainedFragment in onSaveInstanceState and read back in onCreateView.
 */
package com.garritec.ui.fragment;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.garritec.R;
import com.garritec.config.QbankApplication;
import com.garritec.ui.activity.SubscriptionActivity;
import com.garritec.ui.filter.FingerprintHandler;
import com.garritec.util.CommonUtils;
import com.garritec.util.KeystoreUtils;
import com.garritec.util.KeystoreUtilsFingerprint;

import java.io.IOException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

/**
 * Serves as the click listener for every tagged view and as the switch's checked-change listener.
 * onClick dispatches only on each view's tag string, so each view given this listener needs a
 * non-null tag.
 */
public class SettingFragment extends Fragment implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {


    private SubscriptionActivity subscriptionActivity;
    private QbankApplication qbankApplication;
    private SharedPreferences mSharedPreference;
    /**
     * customView is the popup content, inflated once per onCreateView and reused by every popup
     * built afterwards.
     */
    private View settingsLayout, customView;
    private SwitchCompat touchIdSwitch;
    private LinearLayout touchLinearLayout;
    private FingerprintHandler fingerprintHandler;
    private FingerprintManager fingerprintManager;
    /**
     * Rebuilt on each createEnableFingerPrintDialogue call; the popup branches of onClick assume
     * it already exists.
     */
    private PopupWindow mPopupWindow;
    private EditText touchIdPassword;
    private TextView textPopUp;
    private TextView pWMismatchTv;
    private TextView headingTv2;
    private Button okBtn, cancelButton;
    private SettingFragment settingFragment;
    private TextView versionInfo, availableTv, loginNameTv, usrNameTv;
    private LinearLayout termsLayout, privacyLayout;
    /**
     * True when no newer version is known; it decides whether the update row opens the store or
     * only shows a toast.
     */
    private boolean isUpdated;
    /**
     * Set when the switch is toggled, cleared when the popup is dismissed, and saved under
     * "IS_POPUP_SHOWN" so the popup can reopen after recreation.
     */
    boolean isPopupShown;
    /**
     * Holds the result of the last checkForFingerprintPremissions call.
     */
    boolean isFingerPrintPermission;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        settingFragment = this;


        // Assumes the host activity is a SubscriptionActivity; any other host fails this cast.
        subscriptionActivity = (SubscriptionActivity) getActivity();

        mSharedPreference = PreferenceManager.getDefaultSharedPreferences(getContext());

        qbankApplication = CommonUtils.getApplicationContext(subscriptionActivity);
        if (qbankApplication == null) {
            return;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        settingsLayout = inflater.inflate(R.layout.settings, container, false);
        // Inflated with no parent because it becomes the PopupWindow's content, not part of the
        // settings layout.
        customView = inflater.inflate(R.layout.fingerprint_authentication_popup, null);

        // Without the application object no view is returned, and nothing below is wired.
        if (qbankApplication == null) {
            return null;
        }

        subscriptionActivity.getSupportActionBar().setTitle(getString(R.string.settings_menu));

        CommonUtils.hideAllToolbarOptions(subscriptionActivity);

        // Returns the bundle that onSaveInstanceState pushed before the fragment was recreated, or
        // null on a fresh start.
        Bundle bundle = RetainedFragment.getInstance(getFragmentManager()).popData();

        availableTv = settingsLayout.findViewById(R.id.availableTv);

        loginNameTv = settingsLayout.findViewById(R.id.loginNameTv);
        usrNameTv = settingsLayout.findViewById(R.id.usrNameTv);
        touchIdSwitch = settingsLayout.findViewById(R.id.touchIdSwitch);
        touchLinearLayout = settingsLayout.findViewById(R.id.touchLinearLayout);

        versionInfo = settingsLayout.findViewById(R.id.versionInfo);

        termsLayout = settingsLayout.findViewById(R.id.termsLayout);

        privacyLayout = settingsLayout.findViewById(R.id.privacyLayout);


        // Shows first and last name joined by a single space, e.g. "Ann" and "Lee" give "Ann Lee".
        loginNameTv.setText(qbankApplication.getUserInfo().getFirstName().concat(" ").concat(qbankApplication.getUserInfo().getLastName()));
        usrNameTv.setText(qbankApplication.getUserInfo().getUsername());
        versionInfo.setText(CommonUtils.getAppVerisonNumber(subscriptionActivity));
        versionInfo.append(" ");
        versionInfo.append(subscriptionActivity.getResources().getString(R.string.copyrightSymbol));


        // Reopens the popup if it was showing when the previous instance saved its state.
        if (null != bundle) {
            isPopupShown = bundle.getBoolean("IS_POPUP_SHOWN");
            if (isPopupShown) {
                createEnableFingerPrintDialogue();
            }
        }

        try {
            // The versions are compared as floats. For example, latest "2.5" against installed
            // "2.4" shows the red "available" text and leaves isUpdated false. A blank or null
            // latest version counts as up to date. Only NameNotFoundException is caught, so a
            // non-numeric version string throws NumberFormatException out of this method.
            if ((qbankApplication.getSubscription().getLatestVersion() != null) &&
                    (qbankApplication.getSubscription().getLatestVersion().trim().length() > 0) &&
                    (Float.valueOf(qbankApplication.getSubscription().getLatestVersion())
                            > Float.valueOf(
                            subscriptionActivity.getPackageManager().getPackageInfo(subscriptionActivity.getPackageName(), 0).versionName))) {
                availableTv.setText(getString(R.string.available_version, qbankApplication.getSubscription().getLatestVersion()));
                availableTv.setTextColor(getResources().getColor(R.color.text_color_red));
                isUpdated = false;
            } else {
                isUpdated = true;
                availableTv.setText(getString(R.string.up_to_date));
                availableTv.setTextColor(getResources().getColor(R.color.text_dark_gray));
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // The fingerprint API exists only from API 23. Below that, the touch row keeps the
        // visibility set in the layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            initializeFingerPrintManager();
        }

        // Listeners are attached last so the setChecked call in initializeFingerPrintManager does
        // not fire onCheckedChanged and open the popup.
        addOnClickListeners();


        return settingsLayout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // "input_method" is the input method service name; this hides a keyboard left open by the
        // previous screen.
        InputMethodManager manager = (InputMethodManager) subscriptionActivity.getSystemService("input_method");
        View currentFocus = subscriptionActivity.getCurrentFocus();

        if (currentFocus != null) {
            manager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
    }


    @Override
    public void onClick(View view) {

        // Both cancel tags only dismiss the popup. The dismiss listener then resets the switch
        // from preferences: a user who switched on and then cancelled gets no stored setup, so the
        // switch turns back off.
        if (view.getTag().equals("CANCEL_FP")) {
            mPopupWindow.dismiss();

        } else if (view.getTag().equals("CANCEL")) {
            mPopupWindow.dismiss();

        } else if (view.getTag().equals("FP_DISABLE") || view.getTag().equals("CANCEL_NO_FP")) {

            // The keys are removed before dismiss() so the dismiss listener already finds
            // "fingerprintSetUp1" gone and sets the switch off.
            if (mSharedPreference.contains("fingerprintSetUp1")) {

                mSharedPreference.edit()
                        .remove("fingerprintSetUp1")
                        .remove("fingerPrintUserName1")
                        .remove("fingerPrintPassword1")
                        .commit();
            }

            mPopupWindow.dismiss();
        } else if (view.getTag().equals("UPDATE")) {

            // When a newer version is known, this opens the store listing for this package name;
            // otherwise it only shows a toast.
            if (!isUpdated) {
                CommonUtils.openPlayStore(subscriptionActivity, subscriptionActivity.getPackageName());
            } else {
                Toast.makeText(subscriptionActivity, "Your app is up to date", Toast.LENGTH_SHORT).show();
            }

        } else if (view.getTag().equals("TERMS")) {
            goToURL("https://www.studyprovider.example/terms_conditions.aspx");

        } else if (view.getTag().equals("PRIVACY")) {
            goToURL("https://www.studyprovider.example/privacy_policy.aspx");

        } else if (view.getTag().equals("PW_CHECK")) {

            // Compares the typed text with the account password held in the user info. On a match
            // the popup changes to its fingerprint-scan state, which shows only a Cancel button
            // tagged CANCEL_FP.
            if (touchIdPassword.getText().toString().equals(qbankApplication.getUserInfo().getPassword())) {

                customView.findViewById(R.id.passwordLayout).setVisibility(View.GONE);
                customView.findViewById(R.id.heading).setVisibility(View.VISIBLE);

                textPopUp.setText(getResources().getString(R.string.fpAuthenticateHeading));
                headingTv2.setText(getResources().getString(R.string.fpAuthenticateTxt));

                okBtn.setVisibility(View.INVISIBLE);
                cancelButton.setVisibility(View.VISIBLE);
                cancelButton.setText("Cancel");
                cancelButton.setTag("CANCEL_FP");


                try {
                    // The handler gets the username, the password, the activity's container_body
                    // view and this fragment. If construction fails the error is only printed, and
                    // fingerprintHandler keeps its previous value, which is null the first time.
                    fingerprintHandler = new FingerprintHandler(subscriptionActivity,
                            null,
                            qbankApplication.getUserInfo().getUsername().toString(), //userName
                            qbankApplication.getUserInfo().getPassword().toString(), //password
                            subscriptionActivity.findViewById(R.id.container_body),
                            settingFragment);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // Passes the manager, the popup, its view, the handler and the preferences on
                    // to continue the setup. Its checked exceptions are only printed, and the
                    // popup stays open in the scan state.
                    KeystoreUtilsFingerprint.initializeFingerprint(
                            fingerprintManager,
                            mPopupWindow,
                            customView,
                            fingerprintHandler,
                            mSharedPreference,
                            this);
                } catch (CertificateException e) {
                    e.printStackTrace();

                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();

                } catch (KeyStoreException e) {

                    e.printStackTrace();

                } catch (IOException e) {
                    e.printStackTrace();
                }

            } else {
                // Shows the mismatch message. The next tap on the password field, tagged PASSWORD,
                // hides it and clears the text.
                pWMismatchTv.setVisibility(View.VISIBLE);
            }
        } else if (view.getTag().equals("PASSWORD")) {
            if (pWMismatchTv.getVisibility() == View.VISIBLE) {
                pWMismatchTv.setVisibility(View.GONE);
                touchIdPassword.setText("");
            }
        }
    }

    /**
     * Opens the address with an ACTION_VIEW intent. startActivity throws if no installed app can
     * handle it.
     */
    void goToURL(String URL) {
        Uri uriUrl = Uri.parse(URL);
        Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
        startActivity(launchBrowser);

    }

    /**
     * Builds the popup according to the switch's new value: checked leads to the
     * password-then-fingerprint enable flow, unchecked leads to a disable confirmation.
     */
    public void createEnableFingerPrintDialogue() {

        // create the popup window
        int width = LinearLayout.LayoutParams.WRAP_CONTENT;
        int height = LinearLayout.LayoutParams.WRAP_CONTENT;
        boolean focusable = true;
        // Focusable so the password field can take keyboard input.
        mPopupWindow = new PopupWindow(customView, width, height, focusable);

        customView.findViewById(R.id.fingerprintLayout).setBackgroundColor(getResources().getColor(R.color.settings_grey));

        // The dim is undone in the dismiss listener.
        CommonUtils.dimLayout(subscriptionActivity);
        okBtn = customView.findViewById(R.id.okbtn);
        cancelButton = customView.findViewById(R.id.cancelbtn);
        headingTv2 = customView.findViewById(R.id.headingTv2);
        textPopUp = customView.findViewById(R.id.textPopUp);
        touchIdPassword = customView.findViewById(R.id.touchIdPassword);
        pWMismatchTv = customView.findViewById(R.id.pWMismatchTv);

        // These views are reset because customView is reused, and an earlier popup may have left
        // the heading visible or okBtn hidden.
        customView.findViewById(R.id.heading).setVisibility(View.GONE);
        customView.findViewById(R.id.authenticateSuccess).setVisibility(View.GONE);
        customView.findViewById(R.id.imagePopUp).setVisibility(View.VISIBLE);
        pWMismatchTv.setVisibility(View.GONE);

        okBtn.setVisibility(View.VISIBLE);
        cancelButton.setVisibility(View.VISIBLE);

        // The settings rows and the switch are kept inert while the popup is open; the dismiss
        // listener restores them.
        removeOnClickListeners();

        // When reached from onCheckedChanged, isChecked already reflects the user's new choice.
        if (touchIdSwitch.isChecked()) {

            // When this returns false because no fingerprints are enrolled, the check has already
            // filled the popup with the not-enrolled text and an Ok button tagged CANCEL_NO_FP.
            if (checkForFingerprintPremissions()) {
                customView.findViewById(R.id.passwordLayout).setVisibility(View.VISIBLE);
                touchIdPassword.setText("");
                textPopUp.setText("Enter your account password to continue.");
                okBtn.setText("Submit");
                okBtn.setTag("PW_CHECK");
                cancelButton.setText("Cancel");
                cancelButton.setTag("CANCEL_FP");
            }

        } else {
            // Disable confirmation: "Yes" (FP_DISABLE) clears the setup, and the cancel button
            // only dismisses.
            customView.findViewById(R.id.heading).setVisibility(View.VISIBLE);
            customView.findViewById(R.id.passwordLayout).setVisibility(View.GONE);

            textPopUp.setText(getResources().getString(R.string.fpDisableHeading));
            headingTv2.setText(getResources().getString(R.string.fpDisableTxt));
            okBtn.setTag("FP_DISABLE");
            okBtn.setText("Yes");
            cancelButton.setTag("CANCEL");
        }

        cancelButton.setOnClickListener(this);
        okBtn.setOnClickListener(this);
        touchIdPassword.setOnClickListener(this);


        // Showing is deferred with post so it runs once settingsLayout is attached, which matters
        // when this is called from onCreateView.
        settingsLayout.post(new Runnable() {
            @Override
            public void run() {
                mPopupWindow.showAtLocation(settingsLayout, Gravity.CENTER, 0, 0);
            }
        });

        // sync the switch with the stored setup and restore listeners when the popup closes
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                isPopupShown = false;

                // After a completed setup the key is true and the switch turns on. After a cancel
                // or disable the switch turns off, which also clears the preferences and the
                // keystore key, and any running handler stops listening.
                if (mSharedPreference.contains("fingerprintSetUp1") &&
                        mSharedPreference.getBoolean("fingerprintSetUp1", false)) {
                    changeSwitchState(true);

                } else {
                    changeSwitchState(false);
                    if (fingerprintHandler != null) {
                        fingerprintHandler.stopListening();
                    }
                }
                addOnClickListeners();

                CommonUtils.undimLayout(subscriptionActivity);
            }
        });
    }


    /**
     * The touch row and the security label are shown only when fingerprint hardware is detected.
     * The switch starts on only if a stored setup exists and fingerprints are still enrolled, so
     * removing every fingerprint in the system settings shows it off.
     */
    @TargetApi(23)
    public void initializeFingerPrintManager() {

        fingerprintManager = (FingerprintManager) subscriptionActivity.getSystemService(Context.FINGERPRINT_SERVICE);

        if (null != fingerprintManager) {

            if (fingerprintManager.isHardwareDetected()) {
                touchLinearLayout.setVisibility(View.VISIBLE);
                TextView securityTv = settingsLayout.findViewById(R.id.securityTv);
                securityTv.setVisibility(View.VISIBLE);
                if (mSharedPreference.contains("fingerprintSetUp1") &&
                        mSharedPreference.getBoolean("fingerprintSetUp1", false) &&
                        fingerprintManager.hasEnrolledFingerprints()) {
                    touchIdSwitch.setChecked(true);
                } else {
                    touchIdSwitch.setChecked(false);
                }
            }
        }
    }


    /**
     * Makes two checks in order. A missing permission shows a toast. The enrollment check then
     * assigns the flag again, so the returned value follows the second check.
     */
    @TargetApi(23)
    public boolean checkForFingerprintPremissions() {

        if (ActivityCompat.checkSelfPermission(subscriptionActivity, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(getContext(), "Please enable the fingerprint permission", Toast.LENGTH_SHORT).show();
            isFingerPrintPermission = false;

        } else {
            isFingerPrintPermission = true;
        }


        // A null manager skips the enrollment check and leaves the flag true.
        if (null != fingerprintManager &&
                !fingerprintManager.hasEnrolledFingerprints()) {
            customView.findViewById(R.id.heading).setVisibility(View.VISIBLE);
            textPopUp.setText(getResources().getString(R.string.fpNotEnrolledHeading));
            headingTv2.setText(getResources().getString(R.string.fpNotEnrolledTxt));

            okBtn.setVisibility(View.INVISIBLE);
            cancelButton.setTag("CANCEL_NO_FP");
            cancelButton.setVisibility(View.VISIBLE);
            cancelButton.setText("Ok");
            isFingerPrintPermission = false;
        } else {
            isFingerPrintPermission = true;
        }

        return isFingerPrintPermission;
    }

    /**
     * Every toggle, on or off, opens the popup; the new value is read from the switch itself, not
     * from b.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

        isPopupShown = true;
        createEnableFingerPrintDialogue();

    }

    /**
     * Turning off also deletes the stored keys and the keystore key. The listener is detached
     * around setChecked so this programmatic change does not reopen the popup.
     */
    public void changeSwitchState(boolean state) {

        if (!state) {
            clearFingerprintSetup();
        }

        touchIdSwitch.setOnCheckedChangeListener(null);
        touchIdSwitch.setChecked(state);
        touchIdSwitch.setOnCheckedChangeListener(this);
    }


    /**
     * Detaches the screen's listeners, as createEnableFingerPrintDialogue needs while its popup is
     * open.
     */
    public void removeOnClickListeners() {
        availableTv.setOnClickListener(null);
        termsLayout.setOnClickListener(null);
        privacyLayout.setOnClickListener(null);
        touchIdSwitch.setOnCheckedChangeListener(null);
    }


    /**
     * The guard skips wiring when no view has been inflated.
     */
    public void addOnClickListeners() {
        if (null != settingsLayout) {
            availableTv.setOnClickListener(this);
            termsLayout.setOnClickListener(this);
            privacyLayout.setOnClickListener(this);
            touchIdSwitch.setOnCheckedChangeListener(this);
        }
    }

    /**
     * Removes the three fingerprint preference keys, then the "MyKeyFingerprint" keystore entry if
     * it exists. Any failure is printed, and exceptions outside the four listed types are also
     * reported through CommonUtils.
     */
    private void clearFingerprintSetup() {
        if (mSharedPreference.contains("fingerprintSetUp1")) {
            mSharedPreference.edit()
                    .remove("fingerprintSetUp1")
                    .remove("fingerPrintUserName1")
                    .remove("fingerPrintPassword1").apply();
        }

        try {
            if (KeystoreUtils.getKeyStore().containsAlias("MyKeyFingerprint")) {
                KeystoreUtils.deleteKey("MyKeyFingerprint");
            }

        } catch (KeyStoreException e) {
            e.printStackTrace();

        } catch (IOException e) {
            e.printStackTrace();

        } catch (CertificateException e) {
            e.printStackTrace();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();

        } catch (Exception e) {
            e.printStackTrace();
            CommonUtils.logExceptionInCrashlytics(e);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The flag is written into a clone that is pushed to RetainedFragment, which onCreateView
        // pops. outState is then cleared, so the saved-state bundle itself carries nothing.
        outState.putBoolean("IS_POPUP_SHOWN", isPopupShown);

        Bundle bundle = (Bundle) outState.clone();
        RetainedFragment.getInstance(getFragmentManager()).pushData(bundle, false);
        outState.clear();

    }
}
