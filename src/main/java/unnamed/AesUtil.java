/*
 * Encrypts and decrypts strings with AES in ECB mode with PKCS5 padding, and carries the
 * ciphertext as hex text through DigestUtil. Both paths print and swallow any error and return
 * null instead of throwing.
 */
package unnamed;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Aes加密工具
 */

public class AesUtil {

    public static SecretKeySpec toAesKey(String key) {
        // Copies at most the first 16 bytes of the key, in the platform default encoding, into a
        // 16-byte array. A longer key is cut off and a shorter one leaves trailing zero bytes, so
        // the result is always a 128-bit key.
        byte[] secretKey = key.getBytes();
        byte[] raw = new byte[16];
        for (int i = 0; i < secretKey.length && i < raw.length; i++) {
            raw[i] = secretKey[i];
        }
        return new SecretKeySpec(raw, "AES");
    }

    /**
     * AES加密字符串
     *
     */
    public static String encrypt(String key, String cleartext) {
        // Only a 16-character key is accepted; null or any other length returns null without
        // trying.
        if (key != null && key.length() == 16) {
            try {
                SecretKeySpec skeySpec = toAesKey(key);
                Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
                cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
                return DigestUtil.toHexString(cipher.doFinal(cleartext.getBytes()));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return null;
    }


    /**
     * 解密
     */

    public static String decrypt(String key, String encrypted) {
        try {
            byte[] encryptedBytes = DigestUtil.decodeHex(encrypted);

            // The key bytes are used as they are, without the 16-byte copy that toAesKey makes. A
            // length AES rejects makes init throw, and the method then returns null.
            SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes(), "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec);
            byte[] original = cipher.doFinal(encryptedBytes);
            // The decrypted bytes are read as UTF-8.
            return new String(original, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

}
