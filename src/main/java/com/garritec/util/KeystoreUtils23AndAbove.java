/*
 * Keeps one AES key in the Android keystore and uses it to turn strings into text tokens and back.
 * createNewKeysM must run before the other two so that the key exists. encryptStringM encrypts
 * under a fresh IV and joins the Base64 ciphertext and the Base64 IV with a separator.
 * decryptStringM splits on that separator, rebuilds the IV and reverses the steps. All three reach
 * the key through the inherited getKeyStore and the same alias.
 */
package com.garritec.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.security.AlgorithmParameters;
import java.util.ArrayList;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

/**
 * Implements keystore encryption for Android versions 23 and above.
 *
 */

public class KeystoreUtils23AndAbove extends KeystoreUtils {



    /**
     * Tokens written under this alias can only be decrypted with the key stored under it, so
     * changing the value leaves earlier tokens undecryptable.
     */
    private final static String ALIAS_NEW="UWorld-Keystore-Alias-New";

    /**
     * Creates the AES key in the Android keystore if it does not exist yet.
     */

    @TargetApi(23)
    public static void createNewKeysM(Context context) throws Exception {

        // Without this guard, a repeated call would replace the key and make every earlier token
        // undecryptable.
        if(!getKeyStore().containsAlias(ALIAS_NEW)) {

            KeyGenerator keyGenerator = KeyGenerator.getInstance(
                    KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");

            // CBC with PKCS7 padding must match the "AES/CBC/PKCS7Padding" transformation used
            // below; with no user authentication, the key works without any prompt.
            keyGenerator.init(new
                    KeyGenParameterSpec.Builder(ALIAS_NEW,
                    KeyProperties.PURPOSE_ENCRYPT |
                            KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setUserAuthenticationRequired(false)
                    .setEncryptionPaddings(
                            KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    .build());

            keyGenerator.generateKey();
        }


    }

    /**
     * Encrypts a string with the keystore key; returns the Base64 ciphertext
     * and the Base64 IV joined by "#####".
     */

    public static String encryptStringM(String strToEnc)
            throws Exception {

        // KeyStore.getKey returns null when the alias is missing, so createNewKeysM has to have
        // run first.
        SecretKey key = (SecretKey) getKeyStore().getKey(ALIAS_NEW, null);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
        // No IV is passed, so the cipher picks one and the same text encrypts differently on each
        // call; the IV is read back below so it can travel with the ciphertext.
        cipher.init(Cipher.ENCRYPT_MODE, key);

        AlgorithmParameters params = cipher.getParameters();
        IvParameterSpec ivspec = params.getParameterSpec(IvParameterSpec.class);
        ByteArrayOutputStream bOut = new ByteArrayOutputStream();
        CipherOutputStream cOut = new CipherOutputStream(bOut, cipher);

        cOut.write(strToEnc.getBytes("UTF-8"));

        // Closing writes the final padded block; reading bOut before this would drop it.
        cOut.close();

        // Trim strips the newline that Base64.DEFAULT appends. For "abc", the 3 bytes pad to one
        // 16-byte block, giving 24 Base64 characters, then the separator, then 24 characters for
        // the 16-byte IV; Base64 never produces '#', so the split cannot cut inside either part.
        return Base64.encodeToString(bOut.toByteArray(), Base64.DEFAULT).trim() + "#####" + Base64.encodeToString(ivspec.getIV(), Base64.DEFAULT).trim();
    }

    /**
     * Decrypts a string produced by encryptStringM; returns an empty string
     * if the input has no IV part.
     */

    public static String decryptStringM(String decStr) throws Exception {

        SecretKey key = (SecretKey) getKeyStore().getKey(ALIAS_NEW, null);
        // None of the separator's characters is special in a regex, so split matches it literally.
        String[] strArray = decStr.split("#####");
        // Input without a separator returns an empty string instead of throwing; only the first
        // two parts are used.
        if (strArray.length > 1) {
            IvParameterSpec ivspec = new IvParameterSpec(Base64.decode(strArray[1], Base64.DEFAULT));
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");

            // The IV must be the one saved at encryption, because in CBC a different IV changes
            // the first decrypted block.
            cipher.init(Cipher.DECRYPT_MODE, key, ivspec);
            CipherInputStream cipherInputStream = new CipherInputStream(new ByteArrayInputStream(
                    Base64.decode(strArray[0], Base64.DEFAULT)), cipher);
            // Bytes come out one at a time into a list and are then copied into an array of the
            // final size.
            ArrayList<Byte> values = new ArrayList<Byte>();
            int nextByte;
            while ((nextByte = cipherInputStream.read()) != -1) {
                values.add((byte) nextByte);
            }

            byte[] bytes = new byte[values.size()];
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = values.get(i);
            }

           // UTF-8 matches the encoding used in encryptStringM.
           return new String(bytes, 0, bytes.length, "UTF-8");
        }
        return "";
    }


}
