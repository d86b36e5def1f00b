package unnamed;

import java.io.IOException;

/**
 * Hexadecimal text back to its bytes, two digits a byte.
 */
public class ByteDecoder {
    public byte[] decode(String hex) throws IOException {
        if (hex.length() % 2 != 0) {
            throw new IOException("odd number of hex digits");
        }
        byte[] data = new byte[hex.length() / 2];
        for (int i = 0; i < data.length; i++) {
            int high = Character.digit(hex.charAt(2 * i), 16);
            int low = Character.digit(hex.charAt(2 * i + 1), 16);
            if (high < 0 || low < 0) {
                throw new IOException("not a hex digit at " + 2 * i);
            }
            data[i] = (byte) ((high << 4) | low);
        }
        return data;
    }
}
