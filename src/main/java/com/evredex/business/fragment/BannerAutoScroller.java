package com.evredex.business.fragment;

/**
 * Runnable class to auto scroll banner images
 * 
 */
class BannerAutoScroller implements Runnable {
	final PortalFragment owner;

	BannerAutoScroller(final PortalFragment owner) {
		this.owner = owner;
	}

	/**
	 * Advances only while an image page is showing, wrapping around; with 3 images, index 2 goes
	 * to 0. The repost every 4 seconds is skipped once the pager is null or there are no images.
	 */
	@Override
	public void run() {
		// scroll images automatically
		if (owner.bannerPager != null && owner.imageTexts != null && !owner.imageTexts.isEmpty()) {
			if (owner.bannerPager.getCurrentItem() < owner.imageTexts.size()) {
				owner.bannerPager.setCurrentItem((owner.bannerPager.getCurrentItem() + 1)
                             % owner.imageTexts.size(), true);
			}
			// roll again after a while
			owner.handler.postDelayed(owner.bannerTask, 4000L);
		}
	}
}
