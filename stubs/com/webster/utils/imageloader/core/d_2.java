// Stands for the short (obfuscated) name of the display options in the com.webster.utils.imageloader
// library, as PortalFragment uses it; the same thing as DisplayOptions.
package com.webster.utils.imageloader.core;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class d_2 extends DisplayOptions {
    d_2(DisplayImageOptions uil) {
        super(uil);
    }
}
