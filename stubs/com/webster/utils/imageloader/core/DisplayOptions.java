// Stands for the display options of the com.webster.utils.imageloader library; holds the served
// UIL 1.9.5 DisplayImageOptions.
package com.webster.utils.imageloader.core;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class DisplayOptions {
    final DisplayImageOptions uil;

    DisplayOptions(DisplayImageOptions uil) {
        this.uil = uil;
    }
}
