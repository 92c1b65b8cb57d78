// Stands in for com.webster.utils.StringUtils, a helper library the app was built with; written
// from the app's calls. Pure Java, no Android classes: the stand-in server may call hash() too.
package com.webster.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class StringUtils {
    private StringUtils() {}

    /** True for null or "" (whitespace counts as text, as with TextUtils.isEmpty). */
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    /** MD5 digest of the UTF-8 bytes of s (null counts as ""); Encoder.encode turns it into hex. */
    public static byte[] hash(String s) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            return md.digest((s == null ? "" : s).getBytes(Charset.forName("UTF-8")));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
