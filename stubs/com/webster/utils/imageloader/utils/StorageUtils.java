// Stands for StorageUtils of the com.webster.utils.imageloader library; hands on to the served
// UIL 1.9.5 StorageUtils.
package com.webster.utils.imageloader.utils;

import android.content.Context;

import java.io.File;

public final class StorageUtils {
    private StorageUtils() {}

    /**
     * The app's cache folder: the external one when preferExternal is true, external storage is
     * mounted and the app may write it; otherwise the internal cache folder.
     */
    public static File getCacheDirectory(Context context, boolean preferExternal) {
        return com.nostra13.universalimageloader.utils.StorageUtils.getCacheDirectory(context, preferExternal);
    }
}
