/*
 * Only position 0 of the edit screen's tab bar does anything; it opens the activity's delete
 * confirmation dialog.
 */
package com.evredex.business.activity;

import com.evredex.business.widget.PlaceSelectListener;

class EditModuleTabListener implements PlaceSelectListener {

	private final EditModuleActivity activity;

	EditModuleTabListener(EditModuleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPlaceSelected(int position) {
		if (position == 0) {
			activity.showDeleteDialog();
		}
	}

}
