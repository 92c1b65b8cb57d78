/*
 * Lets the user write a push message title and content and send it, either directly or after
 * confirming in a preview dialog. Both paths first check that neither field is empty, then build a
 * message and submit an add-notice task. The result comes back through onTaskUpdate, which hides
 * the loading indicator and shows either success or the task's result message.
 */
package com.evredex.business.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.evredex.business.BaseFragment;
import com.evredex.business.R;
import com.evredex.business.model.PushMsg;
import com.evredex.business.task.HttpTask;
import com.evredex.business.task.HttpTask.ResultCode;
import com.evredex.business.task.portal.AddNoticeTask;
import com.evredex.business.widget.ConfirmDialog;
import com.webster.utils.StringUtils;

public class PushNewMsgFragment extends BaseFragment {

	// UI controls
	private Button sendButton; // 立即推送
	private Button previewButton; // 预览推送内容
	/**
	 * These fields are package-visible so the preview dialog's confirm listener can read them.
	 */
	EditText titleEdit;
	EditText contentEdit;

	private void sendMessage() {
		if (validateInput()) {
			showLoading("正在推送...");
			PushMsg pushMsg = new PushMsg();
			pushMsg.title = titleEdit.getText().toString();
			pushMsg.content = contentEdit.getText().toString();
			AddNoticeTask task = new AddNoticeTask(pushMsg);
			submitTask(task);
		}
	}
	
	/**
	 * The right button sends through ConfirmSendClickListener, which repeats sendMessage's steps
	 * without checking the input again; the input was already checked before the dialog opened.
	 */
	private void showPreviewDialog() {
		if (validateInput()) {
			ConfirmDialog dialog = new ConfirmDialog(getActivity());
			dialog.setTitleText(titleEdit.getText().toString());
			dialog.setContentText(contentEdit.getText().toString())
					.setLeftText("返回修改").setRightText("确定发送");
			dialog.setRightClickListener(new ConfirmSendClickListener(this, dialog));
			dialog.show();
		}
	}
	
	/**
	 * The title is checked before the content, and a toast is shown only for the first empty
	 * field, so one call reports at most one problem.
	 */
	private boolean validateInput() {
		boolean isValid = false;
		if (StringUtils.isEmpty(titleEdit.getText().toString())) {
			showToast("请输入推送标题");
		} else if (StringUtils.isEmpty(contentEdit.getText().toString())) {
			showToast("请输入推送内容");
		} else {
			isValid = true;
		}
		return isValid;
	}

	@Override
	protected void createView(LayoutInflater inflater, ViewGroup container) {
		rootView = inflater.inflate(R.layout.fragment_push_msg, container, false);
		
		sendButton = (Button) findView(R.id.btn_send_push);
		previewButton = (Button) findView(R.id.btn_view_content);
		titleEdit = (EditText) findView(R.id.et_title);
		contentEdit = (EditText) findView(R.id.et_push_content);
		// The fragment itself is the click listener, and onClick tells the two buttons apart by
		// identity.
		sendButton.setOnClickListener(this);
		previewButton.setOnClickListener(this);
	}

	@Override
	public void onTaskUpdate(HttpTask task) {
		super.onTaskUpdate(task);
		if (task instanceof AddNoticeTask) {
			hideLoading();
			if (task.getResultCode() == ResultCode.OK) {
				showToast("推送成功");
			} else {
				showToast(task.getResultMessage());
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		if (v == sendButton) {
			sendMessage();
		} else if (v == previewButton) {
			showPreviewDialog();
		}
	}
}
