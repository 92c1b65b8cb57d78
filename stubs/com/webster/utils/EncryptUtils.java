// Stands in for com.webster.utils.EncryptUtils, a helper library the app was built with; written
// from the app's call in LoginTask. Pure Java, no Android classes: the stand-in server checks a
// password by calling encrypt() on the stored one and comparing.
package com.webster.utils;

public final class EncryptUtils {
    private EncryptUtils() {}

    /** The password as sent: lower-case hex MD5 of its UTF-8 bytes (32 characters); null stays null. */
    public static String encrypt(String plain) {
        if (plain == null) {
            return null;
        }
        return Encoder.encode(StringUtils.hash(plain));
    }
}
