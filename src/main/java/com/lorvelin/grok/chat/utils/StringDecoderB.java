package com.lorvelin.grok.chat.utils;

/**
 * Stand-in for one of the decoders of Constants' hidden strings: it does not decode (see
 * StringDecoderA), and status() reports the table as usable.
 */
public class StringDecoderB {

    public static String decode(short[] data, int offset, int length, int key) {
        return StringDecoderA.decode(data, offset, length, key);
    }

    public static int status() {
        return 0;
    }
}
