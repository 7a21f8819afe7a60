/*
 * Stand-in for the device keystore: the JCA provider named "AndroidKeyStore" that an Android device
 * has (the platform's android.security.keystore2.AndroidKeyStoreProvider), which the host here
 * (Robolectric) lacks. For the callers com.garritec.util.KeystoreUtils, KeystoreUtils23AndAbove and
 * KeystoreUtilsFingerprint. Not the device's keystore: only the members they call (the KeyStore with
 * its aliases and entries, the AES KeyGenerator initialised with a KeyGenParameterSpec, the RSA
 * KeyPairGenerator initialised with a KeyPairGeneratorSpec), keys kept in memory, no hardware; the
 * cipher work is done by the JDK's providers. The host setup installs it, as a device has it; the app
 * never does.
 */
package com.garritec.stub.keystore;

import android.security.KeyPairGeneratorSpec;
import android.security.keystore.KeyGenParameterSpec;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyPairGeneratorSpi;
import java.security.KeyStore;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.spec.AlgorithmParameterSpec;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public final class AndroidKeyStoreProvider extends Provider {

    public static final String NAME = "AndroidKeyStore";

    /** The keys by alias, for as long as this provider stays installed. */
    private final Map<String, KeyStore.Entry> entries = new ConcurrentHashMap<>();

    private AndroidKeyStoreProvider() {
        super(NAME, "1.0", "In-memory stand-in for the device keystore");
        offer("KeyStore", NAME, Store::new);
        offer("KeyGenerator", "AES", AesGenerator::new);
        offer("KeyPairGenerator", "RSA", RsaGenerator::new);
    }

    /** Installs a new, empty keystore under the name AndroidKeyStore, in place of one installed earlier. */
    public static void install() {
        Security.removeProvider(NAME);
        Security.addProvider(new AndroidKeyStoreProvider());
    }

    private void offer(String type, String algorithm, Supplier<Object> spi) {
        putService(new Service(this, type, algorithm, getClass().getName(), null, null) {
            @Override
            public Object newInstance(Object parameter) {
                return spi.get();
            }
        });
    }

    /** The keystore, loaded with no stream: its entries are the keys the generators below made. */
    private final class Store extends KeyStoreSpi {

        /**
         * The stream and the password are ignored here. The platform's AndroidKeyStore rejects a
         * non-null stream or password with IllegalArgumentException.
         */
        @Override
        public void engineLoad(InputStream stream, char[] password) {
            // the keys live in the provider; there is nothing to read
        }

        @Override
        public KeyStore.Entry engineGetEntry(String alias, KeyStore.ProtectionParameter protection) {
            return entries.get(alias);
        }

        @Override
        public Key engineGetKey(String alias, char[] password) {
            KeyStore.Entry entry = entries.get(alias);
            if (entry instanceof KeyStore.SecretKeyEntry)
                return ((KeyStore.SecretKeyEntry) entry).getSecretKey();
            return entry instanceof KeyStore.PrivateKeyEntry ? ((KeyStore.PrivateKeyEntry) entry).getPrivateKey() : null;
        }

        @Override
        public Certificate[] engineGetCertificateChain(String alias) {
            KeyStore.Entry entry = entries.get(alias);
            return entry instanceof KeyStore.PrivateKeyEntry ? ((KeyStore.PrivateKeyEntry) entry).getCertificateChain() : null;
        }

        @Override
        public Certificate engineGetCertificate(String alias) {
            Certificate[] chain = engineGetCertificateChain(alias);
            return chain == null ? null : chain[0];
        }

        @Override
        public void engineDeleteEntry(String alias) {
            entries.remove(alias);
        }

        @Override
        public boolean engineContainsAlias(String alias) {
            return entries.containsKey(alias);
        }

        @Override
        public Enumeration<String> engineAliases() {
            return Collections.enumeration(entries.keySet());
        }

        @Override
        public int engineSize() {
            return entries.size();
        }

        @Override
        public boolean engineIsKeyEntry(String alias) {
            return entries.containsKey(alias);
        }

        @Override
        public boolean engineIsCertificateEntry(String alias) {
            return false;
        }

        // Keys come only from the generators, as the callers make them; the rest is not in the stand-in.

        @Override
        public Date engineGetCreationDate(String alias) {
            // The platform keystore returns the entry's creation date here, where this stub
            // throws.
            throw new UnsupportedOperationException("not in the keystore stand-in");
        }

        @Override
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
            // The platform keystore can import a key through setKeyEntry, where this stub throws.
            throw new UnsupportedOperationException("not in the keystore stand-in");
        }

        @Override
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
            throw new UnsupportedOperationException("not in the keystore stand-in");
        }

        @Override
        public void engineSetCertificateEntry(String alias, Certificate cert) {
            throw new UnsupportedOperationException("not in the keystore stand-in");
        }

        @Override
        public String engineGetCertificateAlias(Certificate cert) {
            throw new UnsupportedOperationException("not in the keystore stand-in");
        }

        @Override
        public void engineStore(OutputStream stream, char[] password) {
            throw new UnsupportedOperationException("not in the keystore stand-in");
        }
    }

    /** AES keys, made only from a KeyGenParameterSpec, which names the alias they are kept under. */
    private final class AesGenerator extends KeyGeneratorSpi {

        private KeyGenParameterSpec spec;
        private SecureRandom random;

        @Override
        protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) throws InvalidAlgorithmParameterException {
            if (!(params instanceof KeyGenParameterSpec))
                throw new InvalidAlgorithmParameterException("AndroidKeyStore needs a KeyGenParameterSpec");
            this.spec = (KeyGenParameterSpec) params;
            this.random = random != null ? random : new SecureRandom();
        }

        @Override
        protected void engineInit(SecureRandom random) {
            throw new IllegalStateException("AndroidKeyStore needs a KeyGenParameterSpec");
        }

        @Override
        protected void engineInit(int keySize, SecureRandom random) {
            throw new IllegalStateException("AndroidKeyStore needs a KeyGenParameterSpec");
        }

        @Override
        protected SecretKey engineGenerateKey() {
            if (spec == null)
                throw new IllegalStateException("not initialised");
            // the device's default AES key size is 128 bits
            byte[] key = new byte[(spec.getKeySize() > 0 ? spec.getKeySize() : 128) / 8];
            random.nextBytes(key);
            // The stub returns a plain SecretKeySpec, so getEncoded gives the raw key bytes. A
            // device keystore key is not extractable, and its getEncoded returns null. The
            // purposes, block modes and paddings in the spec are not checked or enforced here.
            SecretKey secretKey = new SecretKeySpec(key, "AES");
            entries.put(spec.getKeystoreAlias(), new KeyStore.SecretKeyEntry(secretKey));
            return secretKey;
        }
    }

    /**
     * RSA key pairs (the path below API 23), made only from a KeyPairGeneratorSpec, kept under its alias with a
     * self-signed certificate of its subject, serial number and dates, as a device makes.
     */
    private final class RsaGenerator extends KeyPairGeneratorSpi {

        private KeyPairGeneratorSpec spec;

        @Override
        public void initialize(AlgorithmParameterSpec params, SecureRandom random) throws InvalidAlgorithmParameterException {
            if (!(params instanceof KeyPairGeneratorSpec))
                throw new InvalidAlgorithmParameterException("AndroidKeyStore needs a KeyPairGeneratorSpec");
            this.spec = (KeyPairGeneratorSpec) params;
        }

        @Override
        public void initialize(int keySize, SecureRandom random) {
            throw new IllegalStateException("AndroidKeyStore needs a KeyPairGeneratorSpec");
        }

        @Override
        public KeyPair generateKeyPair() {
            if (spec == null)
                throw new IllegalStateException("not initialised");
            try {
                KeyPairGenerator rsa = KeyPairGenerator.getInstance("RSA");
                rsa.initialize(spec.getKeySize() > 0 ? spec.getKeySize() : 2048);
                // The pair comes from the JDK's RSA generator, so its private key can be encoded.
                // On a device, the keystore's private key gives null from getEncoded.
                KeyPair pair = rsa.generateKeyPair();
                Certificate certificate = selfSigned(pair);
                entries.put(spec.getKeystoreAlias(), new KeyStore.PrivateKeyEntry(pair.getPrivate(), new Certificate[]{certificate}));
                return pair;
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
        }

        /** An X.509 v3 certificate of the pair's public key, issued by its subject, signed SHA256withRSA. */
        private Certificate selfSigned(KeyPair pair) throws GeneralSecurityException {
            byte[] algorithm = der(0x30, der(0x06, new byte[]{0x2a, (byte) 0x86, 0x48, (byte) 0x86, (byte) 0xf7, 0x0d, 1, 1, 0x0b}),
                    new byte[]{5, 0});
            byte[] name = spec.getSubjectDN().getEncoded();
            byte[] toBeSigned = der(0x30, der(0xa0, der(0x02, new byte[]{2})), der(0x02, spec.getSerialNumber().toByteArray()),
                    algorithm, name, der(0x30, time(spec.getStartDate()), time(spec.getEndDate())), name,
                    pair.getPublic().getEncoded());
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initSign(pair.getPrivate());
            signature.update(toBeSigned);
            byte[] signed = signature.sign();
            byte[] bits = new byte[signed.length + 1];
            System.arraycopy(signed, 0, bits, 1, signed.length);
            return CertificateFactory.getInstance("X.509").generateCertificate(
                    new ByteArrayInputStream(der(0x30, toBeSigned, algorithm, der(0x03, bits))));
        }
    }

    /** A DER UTCTime (years up to 2049). */
    private static byte[] time(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyMMddHHmmss'Z'");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return der(0x17, format.format(date).getBytes(StandardCharsets.US_ASCII));
    }

    /** A DER value: its tag, its length and the parts one after another (under 64 KiB). */
    private static byte[] der(int tag, byte[]... parts) {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (byte[] part : parts)
            body.writeBytes(part);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(tag);
        int length = body.size();
        if (length >= 256) {
            out.write(0x82);
            out.write(length >> 8);
        } else if (length >= 128) {
            out.write(0x81);
        }
        out.write(length & 0xff);
        out.writeBytes(body.toByteArray());
        return out.toByteArray();
    }
}
