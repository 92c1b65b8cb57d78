/*
 * Creates or edits an album. With an "extra_category" extra it edits that category; otherwise
 * confirm builds a new one under the "extra_moudle" module. confirm validates the name, copies
 * name and description into the category, shows a loading dialog and submits a SaveAlbumTask.
 * onTaskUpdate dismisses the dialog and closes the screen only on success.
 */
package com.evredex.business.activity.album;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.evredex.business.BaseActivity;
import com.evredex.business.R;
import com.evredex.business.model.Category;
import com.evredex.business.model.PortalModule;
import com.evredex.business.task.HttpTask;
import com.evredex.business.task.HttpTask.ResultCode;
import com.evredex.business.task.portal.SaveAlbumTask;
import com.webster.utils.StringUtils;

public class AlbumEditActivity extends BaseActivity {
	
	private PortalModule module;
	private Category category;
	private EditText nameEdit;
	private EditText descEdit;
	
	private void populateFields() {
		if (category == null) {
			setTitleText("添加相册");
		} else {
			setTitleText("编辑相册");
			nameEdit.setText(category.className);
			descEdit.setText(category.classInfo);
		}
	}
	/**
	 * Only the name is required; the description may be left empty.
	 */
	private boolean validateInput() {
		boolean valid = true;
		String name = nameEdit.getText().toString();
		if (StringUtils.isEmpty(name)) {
			showToast("请输入相册名称");
			valid = false;
		}
		return valid;
	}
	@Override
	public void onTaskUpdate(HttpTask task) {
		super.onTaskUpdate(task);
		if (task instanceof SaveAlbumTask) {
			dismissLoading();//关闭loading框
			if (task.getResultCode() == ResultCode.OK) {
				finish();
			}
		}
	}
	public void confirm(View v) {
		if (validateInput()) {
			// A new album takes its module id and module from the extra, while an edited one keeps
			// its own.
			if(category == null){
				category = new Category();
				category.moduleId = module.moduleId;//编号
				category.module = module;
			}
			category.className = nameEdit.getText().toString();
			category.classInfo = descEdit.getText().toString();
			showLoading("正在创建相册...");
			SaveAlbumTask task = new SaveAlbumTask(category);
			submitTask(task);
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_album_edit);
		module = (PortalModule) getIntent().getSerializableExtra("extra_moudle");
		category = (Category) getIntent().getSerializableExtra("extra_category");
		nameEdit = (EditText) findViewById(R.id.name_text);
		descEdit = (EditText) findViewById(R.id.desc_text);
		// Must run after both fields are looked up, because editing fills them from the category.
		populateFields();
	}
}
