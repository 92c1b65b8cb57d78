/*
 * Acts as the confirm button of a delete dialog in BigImageActivity: it closes the dialog, shows a
 * loading indicator and submits a ContentListTask for the Content at currentPosition.
 */
package com.evredex.business.activity;

import android.view.View;

import com.evredex.business.model.Content;
import com.evredex.business.task.portal.ContentListTask;
import com.evredex.business.widget.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

class DeleteContentsClickListener implements View.OnClickListener{

	public void onClick(View view)
	{
		// The dialog is closed first so it does not stay on screen over the loading indicator.
		dialog.cancel();
		List contents = new ArrayList();
		// ContentListTask takes a list, so the single item at currentPosition is wrapped in one.
		contents.add((Content)bigImageActivity.items.get(bigImageActivity.currentPosition));
		bigImageActivity.showLoading("正在删除...");
		ContentListTask deleteTask = new ContentListTask(contents);
		bigImageActivity.submitTask(deleteTask);
	}

	DeleteContentsClickListener(BigImageActivity activity, ConfirmDialog confirmDialog)
	{
		bigImageActivity = activity;
		dialog = confirmDialog;
	}

	final BigImageActivity bigImageActivity;
	private final ConfirmDialog dialog;
}
