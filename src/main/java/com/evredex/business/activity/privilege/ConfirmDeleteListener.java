/*
 * Confirms a deletion: closes the dialog, shows a loading message and submits a ContentListTask
 * built from the activity's selection list, whose result PrivilegeActivity.onTaskUpdate handles.
 */
package com.evredex.business.activity.privilege;

import android.view.View;

import com.evredex.business.task.portal.ContentListTask;
import com.evredex.business.widget.ConfirmDialog;

class ConfirmDeleteListener implements View.OnClickListener {
	final PrivilegeActivity activity;
	private final ConfirmDialog dialog;

	ConfirmDeleteListener(PrivilegeActivity activity,
			ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		this.dialog.cancel();
		activity.showLoading("正在删除...");
		activity
				.submitTask(new ContentListTask(activity.selected));
	}
}
