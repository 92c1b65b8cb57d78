// Stands for the display options builder of the com.webster.utils.imageloader library; hands on
// to UIL 1.9.5's DisplayImageOptions.Builder.
package com.webster.utils.imageloader.core;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public final class DisplayOptionsBuilder {
    private final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

    public DisplayOptionsBuilder cacheOnDisk(boolean on) {
        builder.cacheOnDisk(on);
        return this;
    }

    public DisplayOptionsBuilder cacheInMemory(boolean on) {
        builder.cacheInMemory(on);
        return this;
    }

    public DisplayOptions build() {
        return new DisplayOptions(builder.build());
    }
}
