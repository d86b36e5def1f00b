package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * 字符编码器基类：输入按 bytesPerLine() 个字节分行，
 * 每行再按 bytesPerAtom() 个字节交给 encodeAtom 编码。
 */
public abstract class BaseEncoder {
    /**
     * Reset by initOutput at the start of each encode, so one instance must not encode on two
     * threads at once.
     */
    protected PrintStream out;

    protected void initOutput(OutputStream outputStream) {
        out = new PrintStream(outputStream);
    }

    protected void encodeEnd(OutputStream output) {
    }

    protected void onLineStart(OutputStream output, int length) {
    }

    protected void newLine(OutputStream output) {
        // println writes the platform line separator.
        out.println();
    }

    /**
     * Read in bytes from the stream until the buffer is full or the
     * stream ends. Return the number of bytes read.
     * Insures that all buffers, except the last one, are bufsize bytes long.
     */
    protected int readChunk(InputStream inStream, byte[] buffer) throws IOException {
        // Returns fewer than buffer.length only at the end of the stream, and 0 for an exhausted
        // stream.
        int i;
        for (i = 0; i < buffer.length; i++) {
            int b = inStream.read();
            if (b == -1) {
                return i;
            }
            buffer[i] = (byte) b;
        }
        return buffer.length;
    }

    /**
     * encode the inputStream, sending the result to the outStream.
     *
     *
     */
    public void encode(InputStream inStream, OutputStream outStream) throws IOException {
        int lineTmp;
        // bytesPerLine() must be positive. With 0, readChunk returns 0 and nothing is encoded.
        byte tmpBuffer[] = new byte[bytesPerLine()];

        initOutput(outStream);

        while ((lineTmp = readChunk(inStream, tmpBuffer)) != 0) {
            onLineStart(outStream, lineTmp);
            for (int i = 0; i < lineTmp; i += bytesPerAtom()) {
                // The last atom may be short. For example, atom 3 and lineTmp 43 end with one byte
                // at index 42.
                if (bytesPerAtom() + i <= lineTmp) {
                    encodeAtom(outStream, tmpBuffer, i, bytesPerAtom());
                } else {
                    encodeAtom(outStream, tmpBuffer, i, lineTmp - i);
                }
            }
            // A short chunk is the last line and gets no newline. With 57 per line, 100 bytes give
            // 57 plus a newline, then 43. 114 bytes give two lines, each followed by a newline.
            if (lineTmp < bytesPerLine()) {
                break;
            }
            newLine(outStream);
        }
        encodeEnd(outStream);
    }

    /**
     * Encode the byte array into ostream
     *
     */
    public void encode(byte[] bytes, OutputStream outputStream) throws IOException {
        InputStream inStream = new ByteArrayInputStream(bytes);
        encode(inStream, outputStream);
    }

    /**
     * Return a string which is the encode of the byte array
     * passed in.
     *
     */
    public String encodeToString(byte[] bytes) {
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        InputStream inputStream = new ByteArrayInputStream(bytes);

        try {
            encode(inputStream, outStream);
            // ISO-8859-1 maps each output byte to one char.
            return outStream.toString("8859_1");
        } catch (Exception e) {  // Should never happen
            throw new Error("CharacterEncoder.encode internal error");
        }
    }

    /**
     * Consumes bb. When its array is exactly the remaining content, that array is returned without
     * a copy.
     */
    private byte[] toByteArray(ByteBuffer bb) {
        byte[] data = null;
        if (bb.hasArray()) {
            byte[] tmpData = bb.array();
            // The cast to Buffer keeps the position call bound to Buffer, which older runtimes
            // need.
            if (tmpData.length == bb.capacity() && tmpData.length == bb.remaining()) {
                data = tmpData;
                ((Buffer) bb).position(bb.limit());
            }
        }
        if (data == null) {
            data = new byte[bb.remaining()];
            bb.get(data);
        }
        return data;
    }

    /**
     * Encode bytes from the input buffer, writing the resulting
     * characters to the output stream.
     *
     */
    public void encode(ByteBuffer bb, OutputStream outStream) throws IOException {
        encode(toByteArray(bb), outStream);
    }

    /**
     * Return a string which is the encode of the ByteBuffer
     * passed in.
     *
     */
    public String encodeToString(ByteBuffer bb) {
        return encodeToString(toByteArray(bb));
    }

    /**
     * Returns the number of bytes an atom encodes.
     */
    protected abstract int bytesPerAtom();

    /**
     * This method should do the actual encode of one atom,
     * sending the output to the OutputStream.
     */
    protected abstract void encodeAtom(OutputStream outputStream, byte atomBuffer[], int start, int len) throws IOException;

    /**
     * Returns the number of bytes encoded on one line.
     */
    protected abstract int bytesPerLine();

    /**
     * Encode the input stream line by line, ending every line,
     * the last one too, with a newline.
     */
    public void encodeBuffer(InputStream inStream, OutputStream outStream) throws IOException {
        int totalBytes;
        byte tmpBuffer[] = new byte[bytesPerLine()];

        initOutput(outStream);

        // Unlike encode, every line ends with a newline. Empty input writes no lines. An exact
        // multiple of bytesPerLine stops on the following empty read, without an extra line.
        do {
            totalBytes = readChunk(inStream, tmpBuffer);
            if (totalBytes == 0)
                break;

            onLineStart(outStream, totalBytes);

            for (int i = 0; i < totalBytes; i += bytesPerAtom()) {
                if (bytesPerAtom() + i <= totalBytes)
                    encodeAtom(outStream, tmpBuffer, i, bytesPerAtom());
                else {
                    encodeAtom(outStream, tmpBuffer, i, totalBytes - i);
                }
            }
            newLine(outStream);
        } while (totalBytes >= bytesPerLine());
        encodeEnd(outStream);
    }

    /**
     * Encode the byte array into the output stream, line by line.
     *
     */
    public void encodeBuffer(byte[] bytes, OutputStream outStream) throws IOException {
        InputStream inStream = new ByteArrayInputStream(bytes);
        encodeBuffer(inStream, outStream);
    }

    /**
     * Return a string which is the encode of the byte array
     * passed in.
     *
     */
    public String encodeBufferToString(byte[] bytes) {
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        try {
            encodeBuffer(new ByteArrayInputStream(bytes), outStream);
        } catch (Exception e) {  // Should never happen
            throw new Error("CharacterEncoder.encodeBuffer internal error");
        }
        // Converted with the default charset, unlike encodeToString.
        return outStream.toString();
    }

    /**
     * Encode the ByteBuffer into the output stream, line by line.
     *
     */
    public void encodeBuffer(ByteBuffer bb, OutputStream outStream) throws IOException {
        encodeBuffer(toByteArray(bb), outStream);
    }

    /**
     * Return a string which is the encode of the ByteBuffer
     * passed in.
     *
     */
    public String encodeBufferToString(ByteBuffer bb) {
        return encodeBufferToString(toByteArray(bb));
    }
}
