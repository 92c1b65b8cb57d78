/*
 * Routes the image-source dialog's choice to the activity: index 0 takes a photo, index 1 picks
 * from the gallery, and any other index does nothing.
 */
package com.evredex.business.activity;

import android.content.DialogInterface;

class ChooseImageDialogListener implements DialogInterface.OnClickListener {

	private final ChooseImageActivity activity;

	ChooseImageDialogListener(ChooseImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			activity.takePhoto();
			break;

		case 1:
			activity.pickImageFromGallery();
			break;
		}
	}
}
