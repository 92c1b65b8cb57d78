/*
 * When run, sets the main activity's exitPending flag back to false and does nothing else.
 */
package com.evredex.business.activity;

class ResetFlagRunnable implements Runnable {

	final MainActivity activity;
	
	ResetFlagRunnable(MainActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void run() {
		activity.exitPending = false;
	}
	
}
