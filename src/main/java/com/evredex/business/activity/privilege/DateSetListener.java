/*
 * Turns a date picked in the dialog into a yyyy-MM-dd string on the edit screen's pickedDate, then
 * lets the screen place it in the tapped field and check the range.
 */
package com.evredex.business.activity.privilege;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;

class DateSetListener implements DatePickerDialog.OnDateSetListener {
	final PrivilegeEditActivity activity;

	private final View view;

	DateSetListener(PrivilegeEditActivity activity, View view) {
		this.activity = activity;
		this.view = view;
	}

	@Override
	public void onDateSet(DatePicker datePicker, int year, int month,
			int dayOfMonth) {
		activity.pickedDate = String.valueOf(year);
		// DatePicker months are zero-based, so 1 is added and single digits are zero-padded: month
		// 8 becomes -09, and day 5 becomes -05.
		if (month < 9)
			activity.pickedDate = (activity.pickedDate + "-0" + (1 + month));
		else
			activity.pickedDate = (activity.pickedDate + "-" + (1 + month));
		if (dayOfMonth < 10)
			activity.pickedDate = (activity.pickedDate + "-0" + dayOfMonth);
		else
			activity.pickedDate = (activity.pickedDate + "-" + dayOfMonth);
		// The view is the date field that opened the picker, so the text lands in the field that
		// was tapped.
		activity.validateDateRange(view);
	}
}
