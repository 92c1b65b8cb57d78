/*
 * Maps AlbumActivity's menu positions to actions. Position 0 opens EditModuleActivity and 1 opens
 * AlbumEditActivity, both given the module under "extra_moudle"; position 2 switches the activity
 * into delete mode. Positions follow the order of items in AlbumActivity.showMenu, so the two must
 * change together.
 */
package com.evredex.business.activity.album;

import android.content.Intent;

import com.evredex.business.activity.EditModuleActivity;
import com.evredex.business.widget.PlaceSelectListener;

class MenuSelectListener implements PlaceSelectListener {
	private final AlbumActivity activity;
	

	MenuSelectListener(AlbumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPlaceSelected(int position) {
		if (position == 0) {
			Intent intent = new Intent(activity.getBaseContext(), EditModuleActivity.class);
			intent.putExtra("extra_moudle", activity.module);
			activity.startActivity(intent);
		} else if (position == 1) {
			// No category extra is passed, so AlbumEditActivity creates a new album.
			Intent intent = new Intent(activity.getBaseContext(), AlbumEditActivity.class);
			intent.putExtra("extra_moudle", activity.module);
			activity.startActivity(intent);
		} else if (position == 2) {
			activity.setMode(AlbumActivity.MODE_DEL);
		}
	}

}
