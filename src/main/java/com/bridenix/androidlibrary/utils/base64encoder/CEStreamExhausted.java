package com.bridenix.androidlibrary.utils.base64encoder;

import java.io.IOException;

/**
 * Thrown by a decoder when its input has run out; it ends the decoding.
 */
public class CEStreamExhausted extends IOException {
}
