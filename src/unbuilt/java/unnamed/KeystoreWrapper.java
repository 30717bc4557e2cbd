/*
 * Wraps the Android Keystore for AES keys stored under aliases from KeyUriUtil.toAlias.
 * createKeyIfAbsent checks and generates under one static lock, so two callers cannot both
 * generate the same key. getCipher builds a KeystoreAead and proves it with an encrypt/decrypt
 * round trip before returning it. containsKey retries once after the Keystore throws
 * NullPointerException.
 */
package unnamed;

import android.security.keystore.KeyGenParameterSpec;
import android.util.Log;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.cert.CertificateException;
import java.util.Arrays;

import javax.crypto.KeyGenerator;

public final class KeystoreWrapper {
    public static final Object lock = new Object();
    public KeyStore keyStore;

    /**
     * Any load failure becomes IllegalStateException, so the checked exceptions in the throws
     * clause never leave here.
     */
    public KeystoreWrapper() throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
        try {
            KeyStore instance = KeyStore.getInstance("AndroidKeyStore");
            this.keyStore = instance;
            instance.load(null);
        } catch (GeneralSecurityException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Returns true only when this call generated the key, and false when the alias already
     * existed.
     */
    public static boolean createKeyIfAbsent(String str) throws GeneralSecurityException {
        try {
            KeystoreWrapper keystoreWrapper = new KeystoreWrapper();

            Object v = lock;
            synchronized (v) {
                if (keystoreWrapper.containsKey(str)) {
                    return false;
                }
                generateAesKey(str);
            }
            return true;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public static void generateAesKey(String str) throws InvalidAlgorithmParameterException, NoSuchAlgorithmException, NoSuchProviderException {
        KeyGenerator keyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore");
        // 256-bit AES key for GCM with no padding, stored under the converted alias.
        keyGenerator.init(new KeyGenParameterSpec.Builder(KeyUriUtil.toAlias(str), 3).setKeySize(256).setBlockModes("GCM").setEncryptionPaddings("NoPadding").build());
        keyGenerator.generateKey();
    }

    public final synchronized KeystoreAead getCipher(String str) {
        try {
            KeystoreAead aead = new KeystoreAead(KeyUriUtil.toAlias(str), this.keyStore);
            // Round trip with 10 random bytes and empty associated data; a mismatch throws
            // KeyStoreException instead of returning the cipher.
            byte[] plaintext = RandomBytes.generate(10);
            byte[] asn1Bytes = new byte[0];
            KeystoreAead verifiedAead = aead;
            if (!Arrays.equals(plaintext, verifiedAead.decrypt(aead.encrypt(plaintext, asn1Bytes), asn1Bytes))) {
                throw new KeyStoreException("cannot use Android Keystore: encryption/decryption of non-empty message and empty aad returns an incorrect result");
            }

            return verifiedAead;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public final synchronized boolean containsKey(String str) throws GeneralSecurityException {
        String alias = KeyUriUtil.toAlias(str);
        try {
            return this.keyStore.containsAlias(alias);
        } catch (NullPointerException unused) {
            Log.w("md", "Keystore is temporarily unavailable, wait, reinitialize Keystore and try again.");
            try {
                // Waits 0 to 39 ms: Math.random() is below 1, so e.g. 0.999 * 40 = 39.96 truncates
                // to 39.
                long random = (int) (Math.random() * 40.0d);
                try {
                    Thread.sleep(random);
                } catch (InterruptedException unused2) {
                }
                KeyStore instance = KeyStore.getInstance("AndroidKeyStore");
                this.keyStore = instance;
                instance.load(null);
            } catch (IOException e) {
                // IOException from the reload is wrapped, so callers see only
                // GeneralSecurityException.
                throw new GeneralSecurityException(e);
            }
            return this.keyStore.containsAlias(alias);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
