package lorberel.android.tsou.activity.utils;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the API parameters: AES/ECB/PKCS5Padding with the key the older login and registration (AESUtil, in
 * HzwCommenLoginActivity and HzwPhoneRegistActivity) use for the same denglu / register codes: its
 * UTF-8 bytes, cut or padded with zeros to 16.
 */
public class MCrypt {

    private static final String KEY = "AES_KEY_16_CHARS";

    public byte[] encrypt(String text) throws Exception {
        byte[] key = new byte[16];
        byte[] raw = KEY.getBytes("UTF-8");
        System.arraycopy(raw, 0, key, 0, Math.min(raw.length, key.length));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
        return cipher.doFinal(text.getBytes("UTF-8"));
    }
}
