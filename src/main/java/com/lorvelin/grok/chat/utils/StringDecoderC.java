package com.lorvelin.grok.chat.utils;

/**
 * Stand-in for one of the decoders of Constants' hidden strings: it does not decode (see
 * StringDecoderA), and base64Value() is an unreadable placeholder, not a decoded value.
 */
public class StringDecoderC {

    public static String decode(short[] data, int offset, int length, int key) {
        return StringDecoderA.decode(data, offset, length, key);
    }

    public static String base64Value() {
        return "\u2b1b\u2b1b";
    }
}
