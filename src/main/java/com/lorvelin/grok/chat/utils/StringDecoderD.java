package com.lorvelin.grok.chat.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for one of the decoders of Constants' hidden strings: it does not decode (see
 * StringDecoderA); asList is a plain list of the values given.
 */
public class StringDecoderD {

    public static String decode(short[] data, int offset, int length, int key) {
        return StringDecoderA.decode(data, offset, length, key);
    }

    public static List<String> asList(String[] values) {
        return new ArrayList<>(Arrays.asList(values));
    }
}
