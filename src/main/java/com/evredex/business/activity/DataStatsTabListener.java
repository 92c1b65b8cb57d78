/*
 * Handles the stats range tabs: positions 0 to 2 show a loading message and load one fixed range,
 * but only when that range is not already the selected one.
 */
package com.evredex.business.activity;

import android.content.Intent;

import com.evredex.business.widget.PlaceSelectListener;

class DataStatsTabListener implements PlaceSelectListener {

	private final DataStatsActivity activity;

	DataStatsTabListener(DataStatsActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onPlaceSelected(int position) {
		if (position == 0) {
			if (activity.selectedRange != 0) {
				activity.showLoading("正在获取数据...");
				activity.loadLastWeek();
			}
		} else if (position == 1) {
			if (activity.selectedRange != 1) {
				activity.showLoading("正在获取数据...");
				activity.loadLastMonth();
			}
		} else if (position == 2) {
			if (activity.selectedRange != 2) {
				activity.showLoading("正在获取数据...");
				activity.loadLastTwoYears();
			}
		} else if (position == 3) {
			// Position 3 opens the date selection screen on every tap, with request code 400 for
			// the result.
			Intent intent = new Intent(activity.getBaseContext(),
					DateSelectActivity.class);
			activity.startActivityForResult(intent, 400);
		}
		// Recorded for every position, including 3, so the next tap is compared against the latest
		// one.
		activity.selectedRange = position;
	}

}
