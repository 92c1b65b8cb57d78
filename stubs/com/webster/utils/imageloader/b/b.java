// Stands for the short (obfuscated) name of IoUtils in the com.webster.utils.imageloader library,
// as UploadImageTask uses it; hands on to the served UIL 1.9.5 IoUtils.
package com.webster.utils.imageloader.b;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import com.nostra13.universalimageloader.utils.IoUtils;

public final class b {
    private b() {}

    /** copyStream: copies is to os; the listener (may be null) can stop it by returning false. */
    public static boolean a(InputStream is, OutputStream os, IoUtils.CopyListener listener) throws IOException {
        return IoUtils.copyStream(is, os, listener);
    }

    /** closeSilently. */
    public static void a(Closeable closeable) {
        IoUtils.closeSilently(closeable);
    }
}
