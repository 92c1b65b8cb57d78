/*
 * Runs when the delete dialog is confirmed. It closes the dialog, shows a loading message and
 * submits a ContentListTask with the activity's selected links, whose result LinkActivity's
 * onTaskUpdate handles.
 */
package com.evredex.business.activity.links;

import android.view.View;

import com.evredex.business.task.portal.ContentListTask;
import com.evredex.business.widget.ConfirmDialog;

class LinkDeleteClickListener implements View.OnClickListener {
	
	final LinkActivity activity;
	private final ConfirmDialog dialog;

	LinkDeleteClickListener(LinkActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View arg0) {
		dialog.cancel();
		activity.showLoading("正在删除...");
		activity.submitTask(new ContentListTask(activity.selected));
	}
	
}
