// Stands in for com.webster.widgets.gallery.GalleryViewPager, a widget library the app was built
// with; written from BigImageActivity's and BigImageAdapter's calls: a ViewPager of
// TouchImageViews that leaves a drag to the shown picture while it is zoomed and can still pan.
package com.webster.widgets.gallery;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class GalleryViewPager extends ViewPager {
    /** The picture on the page shown; the adapter sets it in setPrimaryItem. */
    public TouchImageView currentView;

    public GalleryViewPager(Context context) {
        super(context);
    }

    public GalleryViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        if (currentView != null && currentView.canScrollHorizontally(-dx)) {
            return true;
        }
        return super.canScroll(v, checkV, dx, x, y);
    }
}
