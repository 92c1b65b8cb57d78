/*
 * Edits an existing Content passed as extra_content, or a new one when none is passed, attaching
 * the module from extra_moudle if present. confirm checks that the description is non-empty,
 * writes it to the title and submits a SaveContentTask; when onTaskUpdate sees that task succeed
 * it opens AddImageActivity with the same Content and closes itself.
 */
package com.evredex.business.activity.custom;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.evredex.business.BaseActivity;
import com.evredex.business.R;
import com.evredex.business.activity.AddImageActivity;
import com.evredex.business.model.Content;
import com.evredex.business.model.PortalModule;
import com.evredex.business.task.HttpTask;
import com.evredex.business.task.HttpTask.ResultCode;
import com.evredex.business.task.portal.SaveContentTask;
import com.webster.utils.StringUtils;

/**
 * 添加、修改内容
 */
public class CustomEditActivity extends BaseActivity {

	private PortalModule module;
	private Content content; // 如果是修改则不为null,如果是增加内容为null
	private EditText descriptionEdit;

	/**
	 * @return true 通过, false未通过
	 */
	private boolean validateInput() {
		boolean valid = true;
		// An empty description shows a toast and blocks submission.
		if (StringUtils.isEmpty(descriptionEdit.getText().toString())) {
			showToast("请输入描述");
			valid = false;
		}
		return valid;
	}

	@Override
	public void onTaskUpdate(HttpTask task) {
		super.onTaskUpdate(task);
		if (task instanceof SaveContentTask) {
			// The loading dialog is dismissed whatever the result, and a failure keeps the screen
			// open for a retry.
			dismissLoading();
			if (task.getResultCode() == ResultCode.OK) {
				Intent it = new Intent(this, AddImageActivity.class);
				it.putExtra("extra_content", content);
				startActivity(it);
				finish();
			} else {
				showToast("提交失败，请重试");
			}
		}
	}

	public void confirm(View v) {
		if (validateInput()) {
			showLoading("正在提交数据...");
			// The title is written only after validation, so rejected input leaves the Content
			// untouched.
			content.title = descriptionEdit.getText().toString();
			submitTask(new SaveContentTask(content));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custom_edit_activity);
		descriptionEdit = (EditText)findViewById(R.id.desc_edit);
		module = (PortalModule) getIntent().getSerializableExtra("extra_moudle");
		content = (Content) getIntent().getSerializableExtra("extra_content");
		if (content == null) {
			content = new Content();
			setTitleText("添加内容");
		} else {
			setTitleText("编辑内容");
			descriptionEdit.setText(content.title);
		}
		// Applies to both new and edited content, replacing any module the edited one carried.
		if (module != null) {
			content.module = module;
		}
	}
}
