/*
 * Base screen for the app. From onCreate to onDestroy it is registered as a TaskManager observer
 * and held in App's activity list. Its pause and resume are reported to MobclickAgent.
 * onTaskUpdate handles results shared by all screens: code 1099 sends the user back to login, code
 * 1999 shows a remote-failure toast, and a CheckUpdateTask may open the update dialog. Subclasses
 * call super.onTaskUpdate before their own handling. A single static loading dialog is shared by
 * every instance.
 */
package com.evredex.business;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.evredex.business.observer.TaskObserver;
import com.evredex.business.task.HttpTask;
import com.evredex.business.task.TaskManager;
import com.evredex.business.task.portal.CheckUpdateTask;
import com.evredex.business.user.LoginActivity;
import com.evredex.business.util.AppUtils;
import com.evredex.business.widget.UpdateDialog;
import com.umeng.analytics.MobclickAgent;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class BaseActivity extends FragmentActivity implements TaskObserver {
	protected App app;
	protected TaskManager taskManager = TaskManager.getInstance();
	
	/**
	 * Static, so showLoading on one screen replaces and can dismiss a dialog opened by another.
	 */
	private static Dialog loadingDialog;
	/**
	 * Shared display options that cache images both in memory and on disk.
	 */
	public static DisplayImageOptions displayOptions =new DisplayImageOptions.Builder()
	.cacheOnDisk(true)
	.cacheInMemory(true)
	.build()
	;

	
	protected void hideTitleBar(){
		// The current content view must contain R.id.title_bar, as findViewById returns null
		// otherwise.
		View v = findViewById(R.id.title_bar);
		v.setVisibility(View.GONE);
	}
	
	protected void showToastById(int resId) {
		String msg = getString(resId);
		showToast(msg);
	}
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Assumes the manifest's application class is App; any other class makes this cast throw.
		app = (App)getApplication();
		// Stays registered until onDestroy removes it, so a screen that never reaches onDestroy is
		// never removed.
		taskManager.addObserver(this);
		bindApp();
	}
	
	protected void bindApp() {
		if (app!=null) app.addActivity(this);
	}
	
	@Override
	protected  void onDestroy() {
		super.onDestroy();
		taskManager.removeObserver(this);
		unbindApp();
	}
	
	protected void finishAllActivities() {
		if(app!=null) {
			app.finishAllActivities();
		}
	}
	
	protected void unbindApp() {
		if (app!=null) app.removeActivity(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
	private UpdateDialog updateDialog;
	
	@Override
	 public void onTaskUpdate(HttpTask task)
	{
	  // 1099: the session is no longer valid, so return to the login screen
	  if (task.getResultCode().getCode()==1099) {
		  // Every open screen gets the task: the first one finishes them all, the others stop here.
		  if (isFinishing()) return;
		  // Finishes every tracked screen, this one included, before the login screen starts.
		  finishAllActivities();
		  this.startActivity(new Intent(this.getBaseContext(),LoginActivity.class));
		  this.showToastById(R.string.auth_failed);
	  } else {
		  // Code 1999 only adds a toast; processing continues to the CheckUpdateTask branch below.
		  if (task.getResultCode().getCode()==1999) {
			  showToastById(R.string.remote_failed);
		  }
		  
		  if (task instanceof CheckUpdateTask) {
				// The loading dialog is dismissed for every CheckUpdateTask result, success or
				// failure.
				dismissLoading();
				if (task.getResultCode()==HttpTask.ResultCode.OK) {
					CheckUpdateTask t = (CheckUpdateTask)task;
					// Only a strictly greater server version code shows the dialog; an equal code
					// shows the up-to-date toast unless isForceUpdate() is true, in which case
					// nothing is shown.
					if (t.getVersionCode()>AppUtils.getVersionCode()) {
						// Created once per activity and reused, so a repeat check updates the same
						// dialog.
						if (updateDialog==null) {
							updateDialog =new UpdateDialog(this);
						}
						updateDialog.setCanceledOnTouchOutside(false);
						updateDialog.setTitleText("更新提示");
						updateDialog.setApkUrl(t.getDownloadUrl());
						updateDialog.setMessageText(t.getUpdateInfo());

						updateDialog.show();
						
					} else if (!t.isForceUpdate()) showToast("已是最新版本");
				} else {
					// Any non-OK update result shows the server's message.
					showToast(task.getResultMessage());	
				}
				
	
				
			}
	  }
	  
	 }
	
	public void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}
	
	public void showProgress () {
		View v = findViewById(R.id.progressBar);
		v.setVisibility(View.VISIBLE);
	}
	
	public void setTitleRes(int resId) {
		TextView v = (TextView)findViewById(R.id.title_text);
		v.setText(resId);
	}
	
	public void submitTask(HttpTask task) {
		taskManager.submit(task);

	}
	
	public void setTitleText(String text) {
		TextView v = (TextView)findViewById(R.id.title_text);
		v.setText(text);
	}
	
	public void back(View view) {
		finish();
	}
	
	
	public void hideProgress() {
		View v = findViewById(R.id.progressBar);
		v.setVisibility(View.GONE);
	}
	

	
	 public void showLoading(String msg) {
		 // A dialog still showing would lose its only reference and never close.
		 dismissLoading();
		 // AppUtils builds the dialog on this activity, and the static field keeps it after this
		 // screen goes away.
		 loadingDialog=AppUtils.createLoadingDialog(this, msg);
		   loadingDialog.show() ;
	}
	 

	 public void dismissLoading() {
		 // cancel() runs only while the dialog is showing; the reference is kept either way.
		 if (loadingDialog!=null&&loadingDialog.isShowing()) {
		   loadingDialog.cancel() ;
		 }
		
	}
	 
}
