/*
 * Checks that the push checkbox on the settings screen starts checked and that each change is
 * still there when the screen is opened again.
 */
package com.evredex.business.activity;

import android.widget.CheckBox;

import com.evredex.business.JobTestBase;
import com.evredex.business.R;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SettingJobTest extends JobTestBase {

	private static CheckBox openSettings(MainActivity main) throws Exception {
		main.findViewById(R.id.send_feedback).performClick();
		return (CheckBox) next(main).findViewById(R.id.push_checkbox);
	}

	/** The push checkbox starts on, and its state is kept for the next visit. */
	@Test
	public void pushCheckboxIsSaved() throws Exception {
		MainActivity main = (MainActivity) login("shop", "123456", false);
		// Side-menu row 5 is the about tab, which holds the send_feedback view that opens
		// settings.
		menuRow(main, 5);
		CheckBox push = openSettings(main);
		assertTrue(push.isChecked());
		push.performClick();
		// Each openSettings call starts a new settings screen, so every check reads the state back
		// in a fresh activity instead of the one that was clicked.
		assertFalse(openSettings(main).isChecked());
		openSettings(main).performClick();
		assertTrue(openSettings(main).isChecked());
	}
}
