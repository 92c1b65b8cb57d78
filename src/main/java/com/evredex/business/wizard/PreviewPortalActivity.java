/*
 * Shows a preview of the portal built by the wizard and publishes it. onCreate renders a
 * PortalFragment in preview mode from PortalConfig.portalInfo, rightBtnClick submits a
 * PortalCreateTask, and onTaskUpdate reacts to that task's result.
 */
package com.evredex.business.wizard;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.evredex.business.BaseActivity;
import com.evredex.business.R;
import com.evredex.business.activity.MainActivity;
import com.evredex.business.fragment.PortalFragment;
import com.evredex.business.task.HttpTask;
import com.evredex.business.task.HttpTask.ResultCode;
import com.evredex.business.task.portal.PortalCreateTask;
import com.evredex.business.util.PortalConfig;
import com.webster.utils.StringUtils;

public class PreviewPortalActivity extends BaseActivity{

	protected PortalCreateTask publishTask;

	@Override
	public void onTaskUpdate(HttpTask t) {
		super.onTaskUpdate(t);
		// Loading is dismissed for every task update, before the check that the update belongs to
		// the publish request.
		dismissLoading();
		// publishTask stays null until the first publish, so earlier updates are ignored; matching
		// on request id skips results of other tasks.
		if(publishTask != null && publishTask.getRequestId() == t.getRequestId()){
			if(t.getResultCode() == ResultCode.OK){
				startActivity(new Intent(this, MainActivity.class));
				this.finishAllActivities();
			}else{
				showToast("发布失败，请重试("+t.getResultCode()+")");
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.preview_portal);
		setTitleRes(R.string.title_preview);
		this.findViewById(R.id.title_right).setVisibility(View.VISIBLE);
		String title = PortalConfig.portalInfo.name;
		// An empty name leaves the title set from the resource above.
		if(!StringUtils.isEmpty(title)){
			setTitleText(title);
		}
		PortalFragment portal = new PortalFragment().setPortalInfo(PortalConfig.portalInfo).setPreview(true);
		getSupportFragmentManager().beginTransaction().add(R.id.portal_content, portal).commit();
	}
	
	public void rightBtnClick(View v){
		showLoading("正在发布...");
		publishTask = new PortalCreateTask(null);
		taskManager.submit(publishTask);
	}
}
