/*
 * Drives fingerprint sign-in with a keystore AES key that can only be used after the user
 * authenticates. initializeFingerprint first ensures the key exists through generateKey. It then
 * calls initCipherFingerprint, which stores an initialised cipher in the shared static field. On
 * success, that cipher is wrapped in a CryptoObject and handed to the helper's startAuth.
 * Otherwise the popup's texts are rewritten to explain the failure. The static field is written by
 * initCipherFingerprint and read right afterwards, so the two steps must run in that order.
 */
package com.garritec.util;

import android.annotation.TargetApi;
import android.content.SharedPreferences;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.KeyProperties;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garritec.R;
import com.garritec.ui.filter.FingerprintHandler;
import com.garritec.ui.fragment.SettingFragment;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

/**
 * Keystore implementation for fingerprint.
 *
 */

public class KeystoreUtilsFingerprint {


    /**
     * Alias of the authentication-bound key; it is created only once and reused on later calls.
     */
    public static final String KEY_NAME_FINGERPRINT = "MyKeyFingerprint";

    /**
     * Set by initCipherFingerprint and read by initializeFingerprint when it builds the
     * CryptoObject.
     */
    private static Cipher cipher;


    /**
     * Sets up fingerprints for android version 23 and above.
     */

    @TargetApi(Build.VERSION_CODES.M)
    public static void initializeFingerprint(final FingerprintManager
                                                     fingerprintManager, PopupWindow
                                                     fingerPrintPopup, View
                                                     layout, FingerprintHandler
                                                     helper,
                                             SharedPreferences
                                                     preferences,
                                             SettingFragment settingFragment )

            throws CertificateException,
            NoSuchAlgorithmException,
            KeyStoreException,
            IOException {
        // A key-creation failure is only logged; control still reaches the cipher step below.
        try {
            generateKey();
        } catch (FingerprintException e) {
            e.printStackTrace();
        }

        // This is false both when the key was permanently invalidated and on any other keystore or
        // cipher error; both cases lead to the same popup branch.
        boolean intializeCipher = initCipherFingerprint();
        if (intializeCipher) {
            // The CryptoObject binds the fingerprint scan to this cipher, so a successful scan
            // authorises it for use.
            FingerprintManager.CryptoObject cryptoObject = new
                    FingerprintManager.CryptoObject(cipher);
            helper.startAuth(fingerprintManager, cryptoObject,
                    fingerPrintPopup, layout);
        } else {
            // The layout passed in must contain these three views.
            TextView headingTv = (TextView) layout.findViewById(R.id.headingTv2);
            TextView textPopUp = (TextView) layout.findViewById(R.id.textPopUp);
            Button buttonCancel = (Button) layout.findViewById(R.id.cancelbtn);
            // The message depends on the caller: with a settings fragment, a generic retry hint is
            // shown; without one, the failure is reported as a change in enrolled fingerprints,
            // and the cancel button is relabelled and tagged.
            if(settingFragment!=null) {
                textPopUp.setText("Unable to detect fingerprint");
                headingTv.setText("Please restart/unlock the phone and try again.");
            }else {
                textPopUp.setText("Fingerprint change detected");
                headingTv.setText("Fingerprint has been added/deleted from the device since the previous login, hence the fingerprint sign in has been disabled. Please login to enable fingerprint sign in from the settings.");
                buttonCancel.setText("Ok");
                buttonCancel.setTag("CANCEL_ON_FP_CHANGE");
            }


        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private static void generateKey() throws FingerprintException {
        try {

            // Checking first keeps the same key across calls; Android invalidates keys that
            // require user authentication when fingerprint enrollment changes, which
            // initCipherFingerprint reports through KeyPermanentlyInvalidatedException.
            if(!KeystoreUtils.getKeyStore().containsAlias(KEY_NAME_FINGERPRINT)) {
                KeyGenerator keyGenerator;
                keyGenerator = KeyGenerator.getInstance(
                        KeyProperties.KEY_ALGORITHM_AES,
                        "AndroidKeyStore");
                // Block mode and padding must match the transformation built in
                // initCipherFingerprint.
                keyGenerator.init(new
                        KeyGenParameterSpec.Builder(
                        KEY_NAME_FINGERPRINT,
                        KeyProperties.PURPOSE_ENCRYPT |
                                KeyProperties.PURPOSE_DECRYPT)
                        .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                        .setUserAuthenticationRequired(true)
                        .setEncryptionPaddings(
                                KeyProperties.ENCRYPTION_PADDING_PKCS7)
                        .build());
                keyGenerator.generateKey();
            }
        } catch (KeyStoreException |
                NoSuchAlgorithmException |
                NoSuchProviderException |
                InvalidAlgorithmParameterException |
                CertificateException |
                IOException exc) {
            exc.printStackTrace();
            // Six checked exception types are folded into one, which the caller catches.
            throw new FingerprintException(exc);
        }
    }

    /**
     * Custom exception class for fingerprint.
     *
     */

    private static class FingerprintException extends Exception {
        /**
         * The wrapper keeps the original exception as its cause.
         */
        public FingerprintException(Exception e) {
            super(e);
        }
    }


    @TargetApi(Build.VERSION_CODES.M)

    private static boolean initCipherFingerprint()
            throws
            CertificateException,
            NoSuchAlgorithmException,
            KeyStoreException,
            IOException, RuntimeException {

        KeyStore keyStore = KeystoreUtils.getKeyStore();

        try {
            // The transformation resolves to "AES/CBC/PKCS7Padding". If this fails, the field
            // keeps its previous value, or null on a first call; a null cipher then throws a
            // NullPointerException at init, which the RuntimeException catch below turns into
            // false.
            cipher = Cipher.getInstance(
                    KeyProperties.KEY_ALGORITHM_AES + "/"
                            + KeyProperties.BLOCK_MODE_CBC + "/"
                            + KeyProperties.ENCRYPTION_PADDING_PKCS7);
        } catch (NoSuchAlgorithmException |
                NoSuchPaddingException |
                RuntimeException e) {
            Log.e("ERROR", e.toString());
        }

        try {
            // Loading with a null parameter is how the Android keystore is opened.
            keyStore.load(null);
            SecretKey key = (SecretKey) keyStore.getKey(KEY_NAME_FINGERPRINT, null);
            // Init succeeds before any scan; the cipher only becomes usable once the scan
            // authorises it through the CryptoObject.
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return true;
        } catch (KeyPermanentlyInvalidatedException e) {
            return false;
        } catch (KeyStoreException |
                UnrecoverableKeyException |
                NoSuchAlgorithmException |
                InvalidKeyException |
                RuntimeException e) {
            // All other failures are logged and reported the same way as an invalidated key.
            Log.e("ERROR", e.toString());
            return false;
        }
    }




}
