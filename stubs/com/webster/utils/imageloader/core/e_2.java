// Stands for the short (obfuscated) name of the display options builder in the
// com.webster.utils.imageloader library, as PortalFragment uses it; the same builder as
// DisplayOptionsBuilder, which it hands on to.
package com.webster.utils.imageloader.core;

public final class e_2 {
    private final DisplayOptionsBuilder builder = new DisplayOptionsBuilder();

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
        return new d_2(builder.build().uil);
    }
}
