/*
 * Handles the confirm button of the push preview dialog: it closes the dialog, shows a loading
 * indicator, builds a push message from the owner fragment's title and content fields and submits
 * it as a notice task.
 */
package com.evredex.business.fragment;

import android.view.View;

import com.evredex.business.model.PushMsg;
import com.evredex.business.task.portal.AddNoticeTask;
import com.evredex.business.widget.ConfirmDialog;

class ConfirmSendClickListener implements View.OnClickListener {
	private final ConfirmDialog dialog;
	final PushNewMsgFragment owner;

	ConfirmSendClickListener(PushNewMsgFragment fragment, ConfirmDialog dialog) {
		this.owner = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.cancel();
		// send push message to server
		owner.showLoading("正在推送...");
		PushMsg pushMsg = new PushMsg();
		pushMsg.title = owner.titleEdit.getText().toString();
		pushMsg.content = owner.contentEdit.getText().toString();
		AddNoticeTask task = new AddNoticeTask(pushMsg);
		owner.submitTask(task);
	}
}
