/*
 * Adds or edits one album picture. A content from the "extra_content" extra is edited; otherwise a
 * new one is created. The "extra_category" extra supplies the classId and module. A tap on the
 * image goes through EditImageClickListener to getImage, and the crop result delivers a display
 * URI and a server path. confirm requires an image, copies title, URI and server path into the
 * content and submits a SaveContentTask; success closes the screen, while failure keeps it open
 * with a toast.
 */
package com.evredex.business.activity.album;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.evredex.business.R;
import com.evredex.business.activity.ChooseImageActivity;
import com.evredex.business.model.Category;
import com.evredex.business.model.Content;
import com.evredex.business.task.HttpTask;
import com.evredex.business.task.HttpTask.ResultCode;
import com.evredex.business.task.portal.SaveContentTask;
import com.webster.utils.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ImageEditActivity extends ChooseImageActivity {

	private ImageView imageView;
	private EditText titleEdit;

	private Category category;
	private Content content;
	
	private String imagePath;
	/**
	 * Set only by a crop result; when editing without picking a new image it stays null and is
	 * still written to picPath.
	 */
	private String serverPath;
	
	/**
	 * Returns false with a toast when no image path is set.
	 */
	private boolean validateInput() {
		boolean valid = true;
		if (StringUtils.isEmpty(imagePath)) {
			showToast("请选择图片");
			valid = false;
		}
		return valid;
	}

	@Override
	public void onTaskUpdate(HttpTask task) {
		super.onTaskUpdate(task);
		if (task instanceof SaveContentTask) {
			dismissLoading();
			if (task.getResultCode() == ResultCode.OK) {
				finish();
			} else {
				showToast("数据更新失败，请重试");
			}
		}
	}
	public void confirm(View v) {
		if (validateInput()) {
			showLoading("正在提交数据...");
			content.title = titleEdit.getText().toString();
			content.picUrl = imagePath;
			content.picPath = serverPath;
			SaveContentTask task = new SaveContentTask(content);
			submitTask(task);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Only crop results are handled here; other request codes go to the superclass only.
		case REQUEST_CROP_PICTURE: {// 上传图片返回
			if(resultCode == Activity.RESULT_OK){
				imagePath = data.getStringExtra("extra_uri");
				serverPath = data.getStringExtra("extra_server_path");
				ImageLoader.getInstance().displayImage(imagePath, imageView, displayOptions);
			}
			break;
		}
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		category = (Category) getIntent().getSerializableExtra("extra_category");
		content = (Content) getIntent().getSerializableExtra("extra_content");
		setContentView(R.layout.activity_image_edit);
		titleEdit = (EditText) findViewById(R.id.title_edit);
		imageView = (ImageView) findViewById(R.id.image);
		if (content == null) {
			content = new Content();
			setTitleText("添加图片");
		} else {
			setTitleText("编辑图片");
			titleEdit.setText(content.title);
			// Preloading the existing URL lets an edit pass validateInput without choosing a new
			// image.
			imagePath = content.picUrl;
			ImageLoader.getInstance().displayImage(imagePath, imageView, displayOptions);
		}
		// The passed category overrides classId and module even when editing.
		if (category != null) {
			content.classId = category.classId;
			content.module = category.module;
		}
		imageView.setOnClickListener(new EditImageClickListener(this));
	}
}
