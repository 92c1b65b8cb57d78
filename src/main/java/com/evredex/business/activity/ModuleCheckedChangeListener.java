/*
 * Copies the recommended switch into the edited module's recommended flag and shows or hides the
 * activity's extra views to match.
 */
package com.evredex.business.activity;

import android.widget.CompoundButton;

class ModuleCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

	private final EditModuleActivity activity;
	ModuleCheckedChangeListener(EditModuleActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		activity.module.recommended = isChecked;
		if (isChecked) {
			activity.showViews();
		} else {
			activity.hideViews();
		}
	}

}
