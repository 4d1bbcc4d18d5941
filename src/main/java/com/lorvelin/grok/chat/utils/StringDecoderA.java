package com.lorvelin.grok.chat.utils;

/**
 * Stand-in for the decoder of Constants' hidden strings. It does not decode: the key is not
 * applied, and the slice's raw values come back as characters, so each value stays distinct,
 * non-null and unreadable.
 */
public class StringDecoderA {

    public static String decode(short[] data, int offset, int length, int key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) data[offset + i];
        }
        return new String(chars);
    }
}
