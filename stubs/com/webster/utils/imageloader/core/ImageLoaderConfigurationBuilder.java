// Stands for the configuration builder of the com.webster.utils.imageloader library; hands on
// to UIL 1.9.5's ImageLoaderConfiguration.Builder. With no cache size set, UIL keeps the disk cache
// unlimited in StorageUtils.getCacheDirectory(context), the folder b.g.a(context) gives.
package com.webster.utils.imageloader.core;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;

public final class ImageLoaderConfigurationBuilder {
    private final com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder builder;

    public ImageLoaderConfigurationBuilder(Context context) {
        builder = new com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder(context);
    }

    /** How disk cache files are named after their uri. */
    public ImageLoaderConfigurationBuilder fileNameGenerator(FileNameGenerator generator) {
        builder.diskCacheFileNameGenerator(generator);
        return this;
    }

    public ImageLoaderConfiguration build() {
        return new ImageLoaderConfiguration(builder.build());
    }
}
