/*
 * Second wizard step, where slide images are collected. onActivityResult receives each cropped
 * picture from ChooseImageActivity, addImage records it in images and shows a thumbnail, and next
 * submits all of them in a SlideBatchAddTask. Success stores images in
 * PortalConfig.portalInfo.slides and opens step three.
 */
package com.evredex.business.wizard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evredex.business.R;
import com.evredex.business.activity.ChooseImageActivity;
import com.evredex.business.model.ImageText;
import com.evredex.business.task.HttpTask;
import com.evredex.business.task.HttpTask.ResultCode;
import com.evredex.business.task.portal.SlideAddTask;
import com.evredex.business.task.portal.SlideBatchAddTask;
import com.evredex.business.util.AppUtils;
import com.evredex.business.util.PortalConfig;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class WizardStepTwoActivity extends ChooseImageActivity {

	private LinearLayout imageContainer;
	/**
	 * One ImageText per added picture, in the order added; it is the list submitted and later
	 * stored as the portal's slides.
	 */
	private ArrayList images = new ArrayList<ImageText>();
	private EditText titleEdit;

	private void addImage(Intent data) {
		final String linkUrl = data.getStringExtra("extra_server_path");
		final String mPhotoPath = data.getStringExtra("extra_uri");
		ImageText image = new ImageText();
		// The caption is whatever the title field holds when the picture arrives, so editing the
		// field later leaves slides already added unchanged.
		image.picInfo = titleEdit.getText().toString();
		image.picUrl = mPhotoPath;
		image.linkUrl = linkUrl;
		images.add(image);
		ImageView img = new ImageView(this);
		img.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// Square 63 dp thumbnail with a 4 dp gap to its right, converted to pixels for this
		// screen's density.
		int size = AppUtils.dpToPx(this, 63.0F);
		int margin = AppUtils.dpToPx(this, 4.0F);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
		params.rightMargin = margin;
		img.setLayoutParams(params);
		// Shows the logo bitmap until the ImageLoader call below replaces it with the picture at
		// mPhotoPath.
		img.setImageBitmap(PortalConfig.logoBitmap);
		img.setOnClickListener(new ImageClickListener(this));
		// Inserts before the current last child, so that child stays at the end; with 2 children,
		// the new thumbnail goes to index 1.
		imageContainer.addView(img, imageContainer.getChildCount() - 1);
		if (imageContainer.getChildCount() > 5) { // 如果数量大于5，去掉加号
			// Example: an insertion that brings the count to 6 removes the last child, leaving 5.
			imageContainer.removeViewAt(imageContainer.getChildCount() - 1);
		}
		ImageLoader.getInstance().displayImage(mPhotoPath, img, displayOptions);
	}

	private boolean validateInput() {
		if (images.size() < 1) {
			showToast("请上传至少1张图片");
			return false;
		}
		return true;
	}

	@Override
	public void onTaskUpdate(HttpTask t) {
		super.onTaskUpdate(t);
		// Single slide uploads report only failure here; a success needs no action.
		if (t instanceof SlideAddTask) {
			dismissLoading();
			if (t.getResultCode() != ResultCode.OK) {
				showToast("图片上传失败");
			}
		} else if (t instanceof SlideBatchAddTask) {
			dismissLoading();
			if (t.getResultCode() == ResultCode.OK) {
				PortalConfig.portalInfo.slides = images;
				startActivity(new Intent(this, WizardStepThreeActivity.class));
			} else {
				showToast("数据提交失败，请重试");
			}
		}
	}


	public void next(View v) {
		if (validateInput()) {
			showLoading("正在提交数据...");
			SlideBatchAddTask ssTask = new SlideBatchAddTask(images);
			submitTask(ssTask);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only successful results for REQUEST_CROP_PICTURE add an image; cancelled picks are ignored.
		if (requestCode == REQUEST_CROP_PICTURE && resultCode == Activity.RESULT_OK) {
			addImage(data);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.wizard_step_two);
		setTitleRes(R.string.title_step_two);
		imageContainer = (LinearLayout) findViewById(R.id.imageContainer);
		titleEdit = (EditText) findViewById(R.id.title_edit);
	}
}
