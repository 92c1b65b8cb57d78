/*
 * Observer list for HTTP task results. Observers register once, and notifyObservers hands the task
 * to each of them, but only if setChanged was called since the last notification; notifying clears
 * that flag.
 */
package com.evredex.business.observer;

import com.evredex.business.task.HttpTask;

import java.util.ArrayList;
import java.util.List;

public class TaskObservable  {

	boolean changed = false;
	List observers = new ArrayList();
	
	protected void clearChanged() {
		this.changed = false;
	}
	
	public void addObserver(TaskObserver o) {
		if (o == null)
			throw new NullPointerException("observer == null");
		synchronized (this) {
			if (!observers.contains(o))
				observers.add(o);
		}
	}
	
	@SuppressWarnings("unchecked")
	public void notifyObservers(HttpTask arg) {
		// The list is copied under the lock and the callbacks run outside it, so an observer may
		// add or remove observers while being notified.
		TaskObserver[] arrays = null;
		synchronized (this) {
			if (hasChanged()) {
				clearChanged();
				arrays = new TaskObserver[observers.size()];
				observers.toArray(arrays);
			}
		}
		if(arrays != null){
			for (TaskObserver observer : arrays) {
				observer.onTaskUpdate(arg);
			}
		}
	}
	
	synchronized public void removeObserver(TaskObserver observer) {
		if (!observers.contains(observer)) {
			throw new RuntimeException("observer unregistered,please call addObserver()");
		}
		observers.remove(observer);
	}

	public boolean hasChanged() {
		return changed;
	}
	
	public void setChanged() {
		this.changed = true;
	}

}
