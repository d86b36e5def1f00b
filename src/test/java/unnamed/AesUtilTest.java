/*
 * Round-trips a mixed Chinese and ASCII text through AesUtil with a 16-character key and expects
 * the same text back.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AesUtilTest {
    private static final String KEY = "0123456789abcdef";

    @Test
    public void decryptGivesBackTheText() {
        assertEquals("你好, smart box", AesUtil.decrypt(KEY, AesUtil.encrypt(KEY, "你好, smart box")));
    }
}
