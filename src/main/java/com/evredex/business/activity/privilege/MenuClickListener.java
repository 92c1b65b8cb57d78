/*
 * Acts on the list screen's popup menu choice: edit the module, add a new content item for the
 * module, or switch the list into selection mode for deleting.
 */
package com.evredex.business.activity.privilege;

import android.content.Intent;

import com.evredex.business.activity.EditModuleActivity;
import com.evredex.business.widget.PlaceSelectListener;

class MenuClickListener implements PlaceSelectListener {
	final PrivilegeActivity activity;

	MenuClickListener(PrivilegeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPlaceSelected(int position) {
		// Positions follow the order in which showMenu adds its three items; any other position
		// does nothing.
		if (position == 0) {
			Intent intent = new Intent(activity.getBaseContext(),	EditModuleActivity.class);
			intent.putExtra("extra_moudle", activity.module);
			activity.startActivity(intent);
		} else if (position == 1) {
			Intent intent = new Intent(activity.getBaseContext(),	PrivilegeEditActivity.class);
			// Only the module is passed, without extra_content, so PrivilegeEditActivity opens in
			// add mode.
			intent.putExtra("extra_moudle", activity.module);
			activity.startActivity(intent);
		} else if (position == 2) {// 删除内容
			activity.setMode(2);
		}
	}
}
