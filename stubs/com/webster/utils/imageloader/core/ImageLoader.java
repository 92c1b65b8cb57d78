// Stands for the image loader of the com.webster.utils.imageloader library (a renamed
// Universal-Image-Loader); a thin front that hands every call on to the served
// com.nostra13.universalimageloader 1.9.5 singleton, so this class, core.f and the disk cache
// classes all share one loader and one cache.
package com.webster.utils.imageloader.core;

import android.widget.ImageView;

public class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();

    ImageLoader() {}

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    /** Sets up the shared loader; later calls are ignored by UIL. */
    public void init(ImageLoaderConfiguration config) {
        uil().init(config.uil);
    }

    /** Loads the uri (memory cache, disk cache, then network) into the view, asynchronously. */
    public void displayImage(String uri, ImageView view, DisplayOptions options) {
        uil().displayImage(uri, view, options == null ? null : options.uil);
    }

    /** Same, with the loader's default options. */
    public void displayImage(String uri, ImageView view) {
        uil().displayImage(uri, view);
    }

    static com.nostra13.universalimageloader.core.ImageLoader uil() {
        return com.nostra13.universalimageloader.core.ImageLoader.getInstance();
    }
}
