// Stands for the loader configuration of the com.webster.utils.imageloader library; holds the
// served UIL 1.9.5 configuration built by ImageLoaderConfigurationBuilder.
package com.webster.utils.imageloader.core;

public final class ImageLoaderConfiguration {
    final com.nostra13.universalimageloader.core.ImageLoaderConfiguration uil;

    ImageLoaderConfiguration(com.nostra13.universalimageloader.core.ImageLoaderConfiguration uil) {
        this.uil = uil;
    }
}
