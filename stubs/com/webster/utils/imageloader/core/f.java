// Stands for the short (obfuscated) name of the image loader in the com.webster.utils.imageloader
// library, as PortalFragment calls it; the same shared loader as core.ImageLoader.
package com.webster.utils.imageloader.core;

import android.widget.ImageView;

public class f extends ImageLoader {
    private static final f INSTANCE = new f();

    private f() {}

    /** getInstance(). */
    public static f a() {
        return INSTANCE;
    }

    /** displayImage(uri, view, options). */
    public void a(String uri, ImageView view, d_2 options) {
        displayImage(uri, view, options);
    }
}
