// Stands for the short (obfuscated) name of the display options builder in the
// com.webster.utils.imageloader library, as PortalFragment uses it; hands on to UIL 1.9.5.
package com.webster.utils.imageloader.core;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public final class e_2 {
    private final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

    /** cacheInMemory(on). */
    public e_2 b(boolean on) {
        builder.cacheInMemory(on);
        return this;
    }

    /** cacheOnDisk(on). */
    public e_2 a(boolean on) {
        builder.cacheOnDisk(on);
        return this;
    }

    /** build(). */
    public d_2 a() {
        return new d_2(builder.build());
    }
}
