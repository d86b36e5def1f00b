package unnamed;

import com.bridenix.androidlibrary.utils.base64encoder.CEStreamExhausted;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.nio.ByteBuffer;

/**
 * A decoding class.
 * 
 * This class defines the decoding half of character encoders.
 * A character decoder is an algorithim for transforming 8 bit binary
 * data encoded as characters into the original
 * data. This class defines the interface by which all
 * character decoders operate, and implements functionality that is
 * common to all character decoders.
 */
public abstract class BaseDecoder {

    /**
     * Any iniital buffer detection occurs in this method.  An exception
     * should be thrown if the initialization fails.
     *
     */
    protected void onDecodeStart(PushbackInputStream pushbackInputStream, OutputStream output) {
    }

    /**
     * The complement to model prefill buffers; any work that needs to
     * be done after the actual decoding should be done in this method.
     *
     */
    protected void onDecodeEnd(PushbackInputStream pushbackInputStream, OutputStream output) {
    }

    /**
     * Read the initial characters in this buffer. Any character
     * extraction, such as processing the characters in the prefix,
     * should be done in this method.  Any characters read beyond
     * what constitutes a line length, which is returned by this
     * method, should be "unread" using PushBackInputStream.unread
     *
     */
    protected int readLineLength(PushbackInputStream pushbackInputStream, OutputStream output) {
        // By default every line is bytesPerLine bytes, with no prefix to read.
        return bytesPerLine();
    }

    /**
     * Any per line suffix detection is processed in this method, such
     * as detecting the next prefix, or the buffer suffix.  Any characters
     * that are read but not part of the line length
     * should be "unread" using PushBackInputStream.unread
     *
     */
    protected void onLineDecoded(PushbackInputStream pushbackInputStream, OutputStream output) {
    }

    /**
     * Decode the given number of bytes. Throwing CEStreamExhausted ends
     * the decoding process; this default implementation always does so.
     */
    protected void decodeLine(PushbackInputStream pushbackInputStream, OutputStream output, int decodeLength) throws IOException {
        // decodeStream stops only on CEStreamExhausted, so subclasses must throw it at the end of
        // input.
        throw new CEStreamExhausted();
    }

    /**
     * Read a number of bytes from an InputStream into the array at the
     * given offset and return the number of bytes actually read, or -1
     * if the stream ended before any byte was read.
     */
    protected int readBytes(InputStream input, byte[] reads, int offset, int length) throws IOException {
        // For example, length 4 with 2 bytes left returns 2. It returns -1 only when no byte was
        // read.
        int readLength = 0;
        int i;

        while (readLength < length) {
            i = input.read();
            if (i == -1) {
                return readLength == 0 ? -1 : readLength;
            }
            reads[readLength + offset] = (byte) i;
            readLength++;
        }

        return length;
    }

    /**
     * Returns the number of bytes an atom encodes.
     */
    protected abstract int bytesPerAtom();

    /**
     * Return the maximum number of bytes encoded on a line,
     * if the encoding technique does line oriented encoding
     * else zero.
     */
    protected abstract int bytesPerLine();

    //-----------------------------decode-------------------

    /**
     * Alter the streams to reflect the prefix, suffix, etc. Then
     * read the buffer and decode it.
     */
    public void decodeStream(InputStream input, OutputStream output) throws IOException {
        int lineLen, i;
        int totalBytes = 0;
        // The default pushback buffer holds one byte, so hooks can unread at most one.
        PushbackInputStream pushbackInputStream = new PushbackInputStream(input);

        onDecodeStart(pushbackInputStream, output);

        try {
            // Only CEStreamExhausted leaves this loop normally and leads to onDecodeEnd. Other
            // IOExceptions skip it.
            while (true) { // each iteration of outer loop stores a line
                /* number characters in line */
                lineLen = readLineLength(pushbackInputStream, output);
                /*
                 * keep a count of how many bytes stored; hack because
                 * last atom may not have decodeBufferSize bytes.
                 */
                for (i = 0; i + bytesPerAtom() < lineLen; i += bytesPerAtom()) {
                    // Decodes full atoms while more than one atom's worth remains. With atom 4 and
                    // lineLen 10 this decodes at 0 and 4, then 2 bytes. With lineLen 8 the second
                    // atom is decoded as full below.
                    decodeLine(pushbackInputStream, output, bytesPerAtom());
                    totalBytes += bytesPerAtom();
                }
                if (i + bytesPerAtom() == lineLen) {
                    // decode a full atom
                    decodeLine(pushbackInputStream, output, bytesPerAtom());
                    totalBytes += bytesPerAtom();
                } else {
                    // last line, possibly not a full lineToDecode
                    decodeLine(pushbackInputStream, output, lineLen - i);
                    totalBytes += lineLen - i;
                }
                onLineDecoded(pushbackInputStream, output);
            }
        } catch (CEStreamExhausted e) {
            onDecodeEnd(pushbackInputStream, output);
        }
    }

    /**
     * Alter the streams to reflect the prefix, suffix, etc. When
     * we've decoded all the data, return.
     */
    public byte[] decodeString(String string) throws IOException {
        byte[] bytes = new byte[string.length()];
        // This deprecated getBytes keeps only the low 8 bits of each char.
        string.getBytes(0, string.length(), bytes, 0);
        InputStream inputStream = new ByteArrayInputStream(bytes);
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        decodeStream(inputStream, outStream);
        return outStream.toByteArray();
    }

    /**
     * Reads all bytes from the input stream and returns the decoded
     * bytes.
     */
    public byte[] decodeBytes(InputStream input) throws IOException {
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        // Reads until the decoder signals exhaustion. The input is not closed.
        decodeStream(input, outStream);
        return outStream.toByteArray();
    }

    /**
     * Alter the streams to reflect the prefix, suffix, etc. Then
     * read the buffer and decode it, returning the result as a
     * ByteBuffer.
     *
     * @param inputString a String containing encoded data
     *
     * @return A ByteBuffer containing decoded data  is returned.
     *
     */
    public ByteBuffer decodeStringToBuffer(String inputString) throws IOException {
        // wrap shares the decoded array, with position 0 and limit at its length.
        return ByteBuffer.wrap(decodeString(inputString));
    }

    /**
     * Decode the input stream into a byte buffer.
     *
     * @param input InputStream containing encoded data
     *
     * @return A ByteBuffer containing decoded data  is returned.
     *
     */
    public ByteBuffer decodeStreamToBuffer(InputStream input) throws IOException {
        return ByteBuffer.wrap(decodeBytes(input));
    }

}
