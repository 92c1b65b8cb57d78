/*
 * When run, creates a CheckUpdateTask with its flag set to true and hands it to the main
 * activity's submitTask.
 */
package com.evredex.business.activity;

import com.evredex.business.task.portal.CheckUpdateTask;

class LoadModulesRunnable implements Runnable {

	private final MainActivity activity;

	LoadModulesRunnable(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		CheckUpdateTask task = new CheckUpdateTask(true);
		activity.submitTask(task);
	}

}
