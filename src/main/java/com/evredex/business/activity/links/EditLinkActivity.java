/*
 * Form for saving a link under a module. confirm validates the title and address, fills a Content
 * and submits a SaveContentTask. On success, onTaskUpdate starts AddImageActivity with the saved
 * content, returns the content as the result and finishes. The module comes from the intent in
 * onCreate.
 */
package com.evredex.business.activity.links;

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

public class EditLinkActivity extends BaseActivity {

	private EditText titleEdit;
	private EditText uriEdit;
	private PortalModule module;
	private Content content;
	
	/**
	 * Both fields are required. A toast names the first empty one and false is returned.
	 */
	private boolean checkInput(){
		if(StringUtils.isEmpty(titleEdit.getText().toString())){
			showToast("请输入链接名称");
		}else if(StringUtils.isEmpty(uriEdit.getText().toString())){
			showToast("请输入链接地址");
		}else{
			return true;
		}
		return false;
	}
	
	@Override
	public void onTaskUpdate(HttpTask task) {
		super.onTaskUpdate(task);
		if(task instanceof SaveContentTask){
			dismissLoading();
			// A failed save only hides the loading indicator, so the form stays open for another
			// try.
			if(task.getResultCode()==ResultCode.OK){
				// AddImageActivity is started before this screen finishes. The result also carries
				// the same content for a caller that started this screen for a result.
				Intent intent = new Intent(this, AddImageActivity.class);
				intent.putExtra("extra_content", content);
				startActivity(intent);
				Intent data = new Intent();
				data.putExtra("extra_content", content);
				setResult(RESULT_OK, data);
				finish();
			}
		}
	}
	
	public void confirm(View v){
		if(checkInput()){
			// The Content is created on the first confirm and kept afterwards, so a retry after a
			// failed save reuses the same object.
			if(content==null){
				content = new Content();
			}
			content.module = module;
			content.title = titleEdit.getText().toString();
			content.linkUrl = uriEdit.getText().toString();
			if(!content.linkUrl.startsWith("http://") && !content.linkUrl.startsWith("https://")){
				content.linkUrl = "http://"+content.linkUrl;
			}
			showLoading("正在提交数据...");
			submitTask(new SaveContentTask(content));
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.link_edit);
		titleEdit = (EditText) findViewById(R.id.title);
		uriEdit = (EditText) findViewById(R.id.link_edit_url_edit);
		module = (PortalModule) getIntent().getSerializableExtra("extra_moudle");
		if(content==null){
			this.setTitleText("添加链接");
		}else{
			this.setTitleText("编辑链接");
			titleEdit.setText(content.title);
			uriEdit.setText(content.linkUrl);
		}
	}
}
