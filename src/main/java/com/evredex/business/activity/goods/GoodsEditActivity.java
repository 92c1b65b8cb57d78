/*
 * Screen for adding or editing one goods item, saved through SaveContentTask. onCreate reads the
 * item and category from the intent, creates a new Content when no item is given, and tags the
 * item with the category's classId and module. The inherited crop flow sets both the displayed
 * image URI and the server path. confirm validates the form, copies the fields into the Content
 * and submits it, and onTaskUpdate closes the screen once the save succeeds.
 */
package com.evredex.business.activity.goods;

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

public class GoodsEditActivity extends ChooseImageActivity {

	private EditText goodsNameEdit, priceEdit;
	private Content content;
	private String imagePath;
	private String imageServerPath;
	private Category category;
	private ImageView imageView;
	
	/**
	 * Requires a name and a picture and shows a toast for the first one missing. Price is
	 * optional.
	 */
	private boolean validateInput(){
		if(StringUtils.isEmpty(goodsNameEdit.getText().toString())){
			showToast("请输入商品名称");
		}else if(StringUtils.isEmpty(imagePath)){
			showToast("请选择图片");
		}else{
			return true;
		}
		return false;
	}
	
	@Override
	public void onTaskUpdate(HttpTask task) {
		super.onTaskUpdate(task);
		// Other task types are left to the base class handling above.
		if(task instanceof SaveContentTask){
			dismissLoading();
			if(task.getResultCode()==ResultCode.OK){
				finish();
			}else{
				showToast("数据提交失败，请重试");
			}
		}
	}
	
	public void confirm(View v){
		if(validateInput()){
			showLoading("正在提交数据...");
			content.title = goodsNameEdit.getText().toString();
			content.price = priceEdit.getText().toString();
			// picUrl takes the displayed image path, while picPath takes the server path returned
			// by the crop result.
			content.picUrl = imagePath;
			content.picPath = imageServerPath;
			submitTask(new SaveContentTask(content));
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch(requestCode){
		case REQUEST_CROP_PICTURE:
			// Only a successful crop reads the result data. Any other result keeps the previous
			// image.
			if(resultCode==RESULT_OK){
				imagePath = data.getStringExtra("extra_uri");
				imageServerPath = data.getStringExtra("extra_server_path");
				ImageLoader.getInstance().displayImage(imagePath, imageView, displayOptions);
			}
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		content = (Content) getIntent().getSerializableExtra("extra_content");
		category = (Category) getIntent().getSerializableExtra("extra_category");
		setContentView(R.layout.goods_edit);
		goodsNameEdit = (EditText) findViewById(R.id.goods_edit_name_edit);
		priceEdit = (EditText) findViewById(R.id.goods_edit_price_edit);
		goodsNameEdit.setHint("请输入商品名称");
		priceEdit.setHint("请输入商品价格(非必填项)");
		imageView = (ImageView) findViewById(R.id.image);
		// A missing extra means a new item. When editing, the existing picture counts as chosen,
		// so validation passes without picking the image again.
		if(content==null){
			this.setTitleText("添加商品");
			content = new Content();
		}else{
			goodsNameEdit.setText(content.title);
			priceEdit.setText(content.price);
			imagePath = content.picUrl;
			ImageLoader.getInstance().displayImage(imagePath, imageView, displayOptions);
			this.setTitleText("编辑商品");
		}
		// This runs for new and existing items alike, so it overwrites classId and module whenever
		// a category extra is given.
		if(category!=null){
			content.classId = category.classId;
			content.module = category.module;
		}
		imageView.setOnClickListener(new GoodsImageClickListener(this));
	}
}
