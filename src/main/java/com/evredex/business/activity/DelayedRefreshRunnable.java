/*
 * Posted by MainTabListener; when run it tells the main activity's sliding menu to show the
 * content, with animation.
 */
package com.evredex.business.activity;

class DelayedRefreshRunnable implements Runnable {

	final MainTabListener tabListener;
	
	DelayedRefreshRunnable(MainTabListener tabListener){
		this.tabListener=tabListener;
	}
	
	@Override
	public void run() {
		tabListener.activity.slidingMenu.showContent(true);
	}

}
