/*
 * Handles the confirm dialog's right button: it closes the dialog, shows a loading dialog that
 * AlbumActivity.onTaskUpdate dismisses, and submits a DeleteCategoriesTask built from the
 * activity's selected list.
 */
package com.evredex.business.activity.album;

import android.view.View;

import com.evredex.business.task.portal.DeleteCategoriesTask;
import com.evredex.business.widget.ConfirmDialog;

class DeleteClickListener implements View.OnClickListener {
	private final AlbumActivity activity;
	private final ConfirmDialog dialog;

	DeleteClickListener(AlbumActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.cancel();
		activity.showLoading("正在删除...");
		activity.submitTask(new DeleteCategoriesTask(activity.selected));
	}
}
