// Stands for the short (obfuscated) name of StorageUtils in the com.webster.utils.imageloader
// library, as UploadImageTask uses it.
package com.webster.utils.imageloader.b;

import android.content.Context;

import java.io.File;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.StorageUtils;

public final class g {
    private g() {}

    /**
     * The image loader's disk cache folder: the configured one once the loader is set up, else
     * StorageUtils.getCacheDirectory(context), which is where UIL puts an unlimited cache.
     */
    public static File a(Context context) {
        ImageLoader loader = ImageLoader.getInstance();
        if (loader.isInited() && loader.getDiskCache() != null && loader.getDiskCache().getDirectory() != null) {
            return loader.getDiskCache().getDirectory();
        }
        return StorageUtils.getCacheDirectory(context);
    }
}
