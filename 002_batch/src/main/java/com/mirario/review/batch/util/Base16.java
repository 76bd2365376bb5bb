/*
 * Builds a new char array twice the input length.
 */
package com.mirario.review.batch.util;

/**
 * Hex (base 16) encoding with lower-case digits.
 */
public class Base16 {

    private static final char[] DIGITS = "0123456789abcdef".toCharArray();

    private Base16() {
    }

    public static char[] encode(byte[] data) {
        char[] out = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            // The high nibble comes first, and the mask drops the sign bits of the shift, so byte
            // 0xAB (-85) gives 'a' then 'b'.
            out[2 * i] = DIGITS[(data[i] >> 4) & 0x0f];
            out[2 * i + 1] = DIGITS[data[i] & 0x0f];
        }
        return out;
    }
}
