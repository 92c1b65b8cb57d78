/*
 * Checks TaskObservable's rules with an observer that records every task it is told about. Each
 * notify passes null, so only the number of entries that arrive matters.
 */
package com.evredex.business.observer;

import com.evredex.business.task.HttpTask;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

public class TaskObservableTest {

	/** Observers hear only after setChanged, once each even if added twice; removing a stranger throws. */
	@Test
	public void tellsEachObserverOnceAfterSetChanged() {
		TaskObservable observable = new TaskObservable();
		List<HttpTask> heard = new ArrayList<>();
		TaskObserver observer = heard::add;
		observable.addObserver(observer);
		observable.addObserver(observer);
		observable.notifyObservers(null);
		assertEquals(0, heard.size());
		observable.setChanged();
		observable.notifyObservers(null);
		// The first notify after setChanged clears the changed state, so this second call adds
		// nothing. The count stays 1 even though the observer was added twice.
		observable.notifyObservers(null);
		assertEquals(1, heard.size());
		observable.removeObserver(observer);
		observable.setChanged();
		observable.notifyObservers(null);
		assertEquals(1, heard.size());
		assertThrows(RuntimeException.class, () -> observable.removeObserver(observer));
	}
}
