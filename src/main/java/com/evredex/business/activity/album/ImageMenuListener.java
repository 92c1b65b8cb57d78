/*
 * Handles AlbumImageActivity's menu. Its only entry, position 0, opens AlbumEditActivity with the
 * album's category, so the edit screen shows the existing name and description; other positions do
 * nothing.
 */
package com.evredex.business.activity.album;

import android.content.Intent;

import com.evredex.business.widget.PlaceSelectListener;

class ImageMenuListener implements PlaceSelectListener {
	private final AlbumImageActivity activity;
	

	ImageMenuListener(AlbumImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPlaceSelected(int position) {
		if (position == 0) {
			Intent intent = new Intent(activity.getBaseContext(), AlbumEditActivity.class);
			intent.putExtra("extra_category", activity.category);
			activity.startActivity(intent);
		}
	}

}
