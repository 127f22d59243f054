/*
 * Encrypts UTF-8 text with AES under a key fitted to 16 bytes and returns the ciphertext as
 * one-line Base64.
 */
package norvilia.android.tsou.tuils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 接口参数加密：AES/ECB/PKCS5Padding，结果为 Base64 文本。
 */
public class AESUtil {

	/**
	 * 密钥取 UTF-8 字节的前 16 位，不足 16 位补 0。
	 */
	public static String Encrypt(String sSrc, String sKey) throws Exception {
		byte[] key = new byte[16];
		byte[] raw = sKey.getBytes("utf-8");
		System.arraycopy(raw, 0, key, 0, Math.min(raw.length, key.length));
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
		// PKCS5 padding rounds up to whole 16-byte blocks: a 5-byte input becomes 16 bytes, which
		// Base64 encodes as 24 characters.
		byte[] encrypted = cipher.doFinal(sSrc.getBytes("utf-8"));
		return Base64.encodeToString(encrypted, Base64.NO_WRAP);
	}
}
