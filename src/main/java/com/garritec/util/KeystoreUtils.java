/*
 * Keeps one RSA key pair in the Android keystore under a fixed alias and uses it to encrypt and
 * decrypt short strings. On API 23 and above, createNewKeys, encryptString and decryptString hand
 * off to KeystoreUtils23AndAbove. Below that, createNewKeys generates the pair once, and
 * encryptString encrypts UTF-8 bytes with the certificate's public key and returns them
 * Base64-encoded. decryptString reverses those steps with the private key. createNewKeys must run
 * before either string method.
 */
package com.garritec.util;

import android.content.Context;
import android.os.Build;
import android.security.KeyPairGeneratorSpec;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Calendar;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.security.auth.x500.X500Principal;

/**
 * Responsible for create key & encrypt/decrypt for API < 23.
 * Creates and manages a common keystore for all the client applications.
 */
public class KeystoreUtils {

    /**
     * Alias shared by key creation, encryption and decryption below API 23; deleteKey takes its
     * alias as a parameter instead.
     */
    private static final String ALIAS = "UWorld-Keystore-Alias";
    protected static final String KEYSTORE = "AndroidKeyStore";

    protected static final String ALGORITHM = "RSA";
    protected static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";
    protected static final String CARSET = "UTF-8";

    public static KeyStore getKeyStore()
            throws KeyStoreException, IOException, CertificateException, NoSuchAlgorithmException {
        KeyStore keyStore = KeyStore.getInstance(KEYSTORE);
        // The AndroidKeyStore must be loaded, here with a null parameter, before its entries can
        // be read.
        keyStore.load(null);
        return keyStore;
    }

    /**
     * creates certificate for encrypt purpose.
     *
     * @param context
     * @throws Exception
     */
    public static void createNewKeys(Context context) throws Exception {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            KeystoreUtils23AndAbove.createNewKeysM(context);
        } else {
            KeyStore keyStore = getKeyStore();
            // The pair is generated only when the alias is absent, so repeated calls keep the
            // existing pair and earlier ciphertext stays decryptable.
            if (!keyStore.containsAlias(ALIAS)) {
                Calendar start = Calendar.getInstance();
                Calendar end = Calendar.getInstance();
                // The self-signed certificate is valid for ten years from creation and carries
                // serial number 1.
                end.add(Calendar.YEAR, 10);
                KeyPairGeneratorSpec spec = new KeyPairGeneratorSpec.Builder(context)
                        .setAlias(ALIAS)
                        .setSubject(new X500Principal("CN=UWorld"))
                        .setSerialNumber(BigInteger.ONE)
                        .setStartDate(start.getTime())
                        .setEndDate(end.getTime())
                        .build();
                KeyPairGenerator generator = KeyPairGenerator.getInstance(ALGORITHM, KEYSTORE);
                generator.initialize(spec);
                generator.generateKeyPair();
            }
        }
    }

    /**
     * Deletes generated certificate
     *
     * @param alias
     * @throws Exception
     */
    public static void deleteKey(String alias) throws Exception {
        KeyStore keyStore = getKeyStore();
        keyStore.deleteEntry(alias);
    }

    /**
     * Encrypts the text passed with the certificate
     *
     * @param plainText - text to be encrypted
     * @return encrypted text
     */
    public static String encryptString(String plainText) throws Exception {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return KeystoreUtils23AndAbove.encryptStringM(plainText);
        } else {
            KeyStore keyStore = getKeyStore();
            // getEntry yields null when the alias is missing, and the next line then throws, so
            // createNewKeys must have run first.
            KeyStore.PrivateKeyEntry privateKeyEntry = (KeyStore.PrivateKeyEntry) keyStore.getEntry(ALIAS, null);
            PublicKey publicKey = privateKeyEntry.getCertificate().getPublicKey();
            // RSA with PKCS#1 padding encrypts one block, so the UTF-8 plaintext must fit within
            // the key size less 11 bytes.
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            CipherOutputStream cipherOutputStream = new CipherOutputStream(outputStream, cipher);
            cipherOutputStream.write(plainText.getBytes(CARSET));
            // Closing the stream performs the final cipher step; the output bytes are complete
            // only after it.
            cipherOutputStream.close();
            byte[] vals = outputStream.toByteArray();
            return Base64.encodeToString(vals, Base64.DEFAULT);
        }
    }

    /**
     * Decrypts the text passed with the private key of the certificate.
     *
     * @param cipherText - text to be decrypted
     * @return decrypted text
     */
    public static String decryptString(String cipherText) throws Exception {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return KeystoreUtils23AndAbove.decryptStringM(cipherText);
        } else {
            KeyStore keyStore = getKeyStore();
            KeyStore.PrivateKeyEntry privateKeyEntry = (KeyStore.PrivateKeyEntry) keyStore.getEntry(ALIAS, null);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, privateKeyEntry.getPrivateKey());
            // The ciphertext is Base64-decoded with the same DEFAULT flag used for encoding, then
            // decrypted as it is read.
            CipherInputStream cipherInputStream = new CipherInputStream(new ByteArrayInputStream(Base64.decode(cipherText, Base64.DEFAULT)), cipher);
            ArrayList<Byte> values = new ArrayList<>();
            int nextByte;
            // The plaintext length is unknown in advance, so bytes are collected one at a time
            // into a list and then copied into an array.
            while ((nextByte = cipherInputStream.read()) != -1) {
                values.add((byte) nextByte);
            }
            byte[] bytes = new byte[values.size()];
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = values.get(i).byteValue();
            }
            return new String(bytes, 0, bytes.length, CARSET);
        }
    }
}
