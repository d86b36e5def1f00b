/*
 * Static helpers that convert between byte arrays and hex text, passing the work to ByteDecoder
 * and HexEncoder. They also compute MD5 and SHA digests over a whole array through MessageDigest.
 */
package unnamed;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DigestUtil {

    /**
     * "SHA" is the standard JCA alias for SHA-1, which is why sha1 uses it.
     */
    public static final String SHA_ALGORITHM = "SHA";
    public static final String MD5_ALGORITHM = "MD5";

    /**
     * @param hex 解  16进制
     */
    public static byte[] decodeHex(String hex) throws IOException {
        // A new decoder or encoder is created for each call, so these helpers keep no shared
        // state.
        return new ByteDecoder().decode(hex);
    }

    /**
     * 获取 HexString
     */
    public static String toHexString(byte[] data) {
        return new HexEncoder().encode(data);
    }


    /**
     * Each call gets its own MessageDigest, so calls share no digest state. The result is 16 bytes
     * for MD5 and 20 bytes for SHA-1.
     */
    public static byte[] md5(byte[] data) throws NoSuchAlgorithmException {
        MessageDigest md = MessageDigest.getInstance(MD5_ALGORITHM);
        md.update(data);
        return md.digest();
    }


    public static byte[] sha1(byte[] data) throws NoSuchAlgorithmException {
        MessageDigest md = MessageDigest.getInstance(SHA_ALGORITHM);
        md.update(data);
        return md.digest();
    }


}
