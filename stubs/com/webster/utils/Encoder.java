// Stands in for com.webster.utils.Encoder, a helper library the app was built with; written from
// the app's call in HttpTask.buildSign. Pure Java, no Android classes.
package com.webster.utils;

public final class Encoder {
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private Encoder() {}

    /** Lower-case hex of the bytes, two characters each; null gives "". */
    public static String encode(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            out[2 * i] = HEX[(bytes[i] >> 4) & 0xf];
            out[2 * i + 1] = HEX[bytes[i] & 0xf];
        }
        return new String(out);
    }
}
