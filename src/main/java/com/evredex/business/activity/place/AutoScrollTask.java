/*
 * Advances the pager one page with animation, then reposts itself through the activity's handler
 * every 3000 ms.
 */
package com.evredex.business.activity.place;

class AutoScrollTask implements Runnable {
    final PlaceInfoActivity activity;

    AutoScrollTask(PlaceInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Wraps modulo the image count, e.g. with 3 images on page 2 it goes to 0, so the add page
        // past the last image is never reached.
        int position = (activity.viewPager.getCurrentItem() + 1) % activity.images.size();
        activity.viewPager.setCurrentItem(position, true);
        // Reposting the activity's field rather than this lets stopAutoScroll end the loop by
        // removing that same instance.
        activity.handler.postDelayed(activity.autoScrollTask, 3000);
    }
}
