/*
 * Encodes each byte as two lower-case hex digits, high nibble first. data must not be null.
 */
package unnamed;

/**
 * Bytes as hexadecimal text, two lower-case digits a byte.
 */
public class HexEncoder {
    private static final char[] DIGITS = "0123456789abcdef".toCharArray();

    public String encode(byte[] data) {
        StringBuilder text = new StringBuilder(data.length * 2);
        for (byte b : data) {
            // Masking after the shift drops sign bits: byte -1 gives 15 twice, "ff".
            text.append(DIGITS[(b >> 4) & 0x0f]).append(DIGITS[b & 0x0f]);
        }
        return text.toString();
    }
}
