/*
 * Builds the activity's selectedDate as year-month-day text with a two-digit month and day, then
 * asks the activity to validate it against the stored view.
 */
package com.evredex.business.activity;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;

class DateSetListener implements DatePickerDialog.OnDateSetListener {
	
	private final DateSelectActivity activity;
	private final View view;
	
	DateSetListener(DateSelectActivity activity,View view){
		this.activity=activity;
		this.view=view;
	}
	
	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		activity.selectedDate = String.valueOf(year);
		// monthOfYear is zero-based, so values below 9 give a one-digit month after the +1; for
		// example 2 appends "-03" and 11 appends "-12".
		if(monthOfYear<9){
			activity.selectedDate += "-0" + (monthOfYear+1);
		}else{
			activity.selectedDate += "-" + (monthOfYear+1);
		}
		if(dayOfMonth<10){
			activity.selectedDate += "-0" + dayOfMonth;
		}else{
			activity.selectedDate += "-" + dayOfMonth;
		}
		activity.validateDate(this.view);
	}
}
