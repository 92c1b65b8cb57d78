/*
 * Moves the dot indicator of EditModuleActivity's icon pager to the page just selected, reading
 * the activity's pointGroup field directly.
 */
package com.evredex.business.activity;

import android.support.v4.view.ViewPager;

class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {

	private final EditModuleActivity activity;
	PageChangeListener(EditModuleActivity activity){
		this.activity=activity;
	}

	@Override
	public void onPageSelected(int position) {
		// One dot per icon page, so the page shown checks the dot at the same position.
		activity.pointGroup.setCheckPos(position);
	}

}
