/*
 * Acts as the confirm button of BigImageActivity's banner delete dialog: it closes the dialog,
 * shows loading and submits a DeleteImageTask for the banner at currentPosition.
 */
package com.evredex.business.activity;

import android.view.View;

import com.evredex.business.model.ImageText;
import com.evredex.business.task.portal.DeleteImageTask;
import com.evredex.business.widget.ConfirmDialog;

class DeleteImageClickListener implements View.OnClickListener{

	public void onClick(View view)
	{
		dialog.cancel();
		bigImageActivity.showLoading("正在删除...");
		// Unlike the product delete, this cast requires the item at currentPosition to be an
		// ImageText.
		ImageText imageText = (ImageText)bigImageActivity.items.get(bigImageActivity.currentPosition);
		// The delete is sent by the imageId of the banner at currentPosition.
		DeleteImageTask deleteTask = new DeleteImageTask(imageText.imageId);
		bigImageActivity.submitTask(deleteTask);
	}

	DeleteImageClickListener(BigImageActivity activity, ConfirmDialog confirmDialog)
	{
		bigImageActivity = activity;
		dialog = confirmDialog;
	}

	final BigImageActivity bigImageActivity;
	private final ConfirmDialog dialog;
}
