// Stands in for com.webster.utils.bitmap.BitmapUtils, a helper library the app was built with;
// written from the app's call in EditImageActivity.
package com.webster.utils.bitmap;

import android.graphics.BitmapFactory;

public final class BitmapUtils {
    private BitmapUtils() {}

    /**
     * An inSampleSize for the bounds in opts (outWidth/outHeight from an inJustDecodeBounds pass):
     * the largest power of two that keeps the shorter side at least minSideLength, then doubled
     * until the decoded width x height fits in maxNumOfPixels. A limit of 0 or less is ignored.
     * Unknown bounds give 1.
     */
    public static int computeSampleSize(BitmapFactory.Options opts, int minSideLength, int maxNumOfPixels) {
        long w = opts.outWidth;
        long h = opts.outHeight;
        if (w <= 0 || h <= 0) {
            return 1;
        }
        int sample = 1;
        if (minSideLength > 0) {
            long shorter = Math.min(w, h);
            while (shorter / (sample * 2L) >= minSideLength) {
                sample *= 2;
            }
        }
        if (maxNumOfPixels > 0) {
            while ((w / sample) * (h / sample) > maxNumOfPixels) {
                sample *= 2;
            }
        }
        return sample;
    }
}
