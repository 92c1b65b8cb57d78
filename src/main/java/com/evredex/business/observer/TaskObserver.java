/*
 * Callback an observer receives with each task a TaskObservable reports.
 */
package com.evredex.business.observer;

import com.evredex.business.task.HttpTask;

public interface TaskObserver {

	public void onTaskUpdate(HttpTask task);
}
