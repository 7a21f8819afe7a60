/*
 * Holds only public string constants, so every class that reads or writes the stored values uses
 * the same spelling; changing a value breaks any lookup of data saved under the old string.
 */
package com.garritec.util;

public class PreferenceConstants {
    /**
     * Several values end in 1 although their constant names do not, so the stored string differs
     * from the identifier.
     */
    public static final String FINGERPRINT_PASSWORD = "fingerPrintPassword1";
    public static final String FINGERPRINT_USERNAME =  "fingerPrintUserName1";
    public static final String PREF_USERNAME = "username";
    public static final String PREF_ORG_PASSWORD = "org_password";
    public static final String FIREBASE_TOKEN_REGISTERED = "firebaseTokenRegistered";
    public static final String FINGERPRINT_SETUP_FIRST_LOGIN = "onFirstLoginShowFingerprint1";
    public static final String USER_QUESTIONS_COUNT = "USER_QUESTIONS_COUNT";
    public static final String USER_PASSAGES_COUNT = "USER_PASSAGES_COUNT";
    public static final String TEST_DATE = "TestDateSubscription";
    public static final String FINGERPRINT_SETUP = "fingerprintSetUp1";
    public static final String PREFS_NAME_LOGIN = "QbankLoginCredentials";

}
