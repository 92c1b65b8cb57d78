/*
 * Handles picks from BigImageActivity's banner popup menu. Index 0 asks the activity to confirm a
 * photo delete, index 1 opens BannerEditActivity for the banner at currentPosition, and any other
 * index does nothing.
 */
package com.evredex.business.activity;

import android.content.Intent;

import com.evredex.business.model.ImageText;
import com.evredex.business.widget.PlaceSelectListener;

class BigBannerMenuListener implements PlaceSelectListener
{

	public void onPlaceSelected(int index)
	{
		if(index == 0)
			bigImageActivity.showDeletePhotoConfirm();
		else
		if(index == 1)
		{
			// The cast requires the activity's items to hold ImageText banners; the banner and the
			// fromPage value both travel to the editor as extras.
			ImageText imageText = (ImageText)bigImageActivity.items.get(bigImageActivity.currentPosition);
			Intent intent = new Intent(bigImageActivity.getBaseContext(), BannerEditActivity.class);
			intent.putExtra("extra_banner", imageText);
			intent.putExtra("extra_from_page", bigImageActivity.fromPage);
			// Started without a request code, so no result comes back from the editor.
			bigImageActivity.startActivity(intent);
		}
	}

	BigBannerMenuListener(BigImageActivity activity)
	{
		bigImageActivity = activity;
	}

	final BigImageActivity bigImageActivity;
}
