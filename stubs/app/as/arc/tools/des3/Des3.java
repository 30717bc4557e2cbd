package as.arc.tools.des3;

import android.util.Base64;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.SecretKeyFactory;

/**
 * Stand-in for the Triple-DES tool (not served) that decodes the login another app hands on in the
 * launch intent: DESede/ECB/PKCS5Padding over Base64 text, with javax.crypto doing the work. The key
 * is a setting (the system property "des3.key", 24 bytes in Base64) shared with the app that encodes;
 * without it createSecretKey makes a random key, so no handed-on login decodes.
 */
public class Des3 {
	private static SecretKey key;

	public static void createSecretKey() throws Exception {
		String setting = System.getProperty("des3.key");
		byte[] material;
		if (setting != null) {
			material = Base64.decode(setting, Base64.NO_WRAP);
		} else {
			material = new byte[24];
			new SecureRandom().nextBytes(material);
		}
		key = SecretKeyFactory.getInstance("DESede").generateSecret(new DESedeKeySpec(material));
	}

	public static String decode(String text) throws Exception {
		Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, key);
		return new String(cipher.doFinal(Base64.decode(text, Base64.NO_WRAP)), "UTF-8");
	}
}
