/*
 * Handles picks from BigImageActivity's image popup menu for the item at currentPosition. Index 0
 * asks to confirm a delete, and index 1 opens ImageEditActivity for a result with request code
 * 200. Index 2 copies the item's picture and subtitle onto its album as the cover and saves that
 * album through SaveAlbumTask. Other indexes do nothing.
 */
package com.evredex.business.activity;

import android.content.Intent;

import com.evredex.business.activity.album.ImageEditActivity;
import com.evredex.business.model.Category;
import com.evredex.business.model.Content;
import com.evredex.business.task.portal.SaveAlbumTask;
import com.evredex.business.widget.PlaceSelectListener;

class BigImageMenuListener implements PlaceSelectListener
{

	public void onPlaceSelected(int index)
	{
		if(index == 0)
			bigImageActivity.showDeleteProductConfirm();
		else
		if(index == 1)
		{
			Intent intent = new Intent(bigImageActivity.getBaseContext(), ImageEditActivity.class);
			intent.putExtra("extra_content", (Content)bigImageActivity.items.get(bigImageActivity.currentPosition));
			bigImageActivity.startActivityForResult(intent, 200);
		} 
		else if(index == 2) {
			Content content = (Content) bigImageActivity.items.get(bigImageActivity.currentPosition);
			Category album = content.category;
			// An item with no album has no cover to set, so the pick is ignored and no loading
			// indicator is shown.
			if (album != null) {
				bigImageActivity.showLoading("正在设置封面");
				// The album's fields are changed in place before the task runs, and nothing here
				// restores them if the save fails.
				album.classPic = content.picUrl;
				album.subtitle = content.subtitle;
				SaveAlbumTask albumTask = new SaveAlbumTask(album);
				bigImageActivity.submitTask(albumTask);
			}

		}
	}

	BigImageMenuListener(BigImageActivity activity)
	{
		bigImageActivity = activity;
	}

	final BigImageActivity bigImageActivity;
}
