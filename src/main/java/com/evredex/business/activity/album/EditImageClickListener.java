/*
 * Passes a tap on ImageEditActivity's image view, with the tapped view, to that activity's
 * getImage.
 */
package com.evredex.business.activity.album;

import android.view.View;

class EditImageClickListener implements View.OnClickListener {
	private final ImageEditActivity activity;
	

	EditImageClickListener(ImageEditActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.getImage(v);
	}
}
