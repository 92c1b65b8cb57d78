/*
 * Base fragment. Subclasses inflate their layout in createView and store it in rootView, which
 * onCreateView returns. Like BaseActivity, it registers as a TaskManager observer in onCreate and
 * removes itself in onDestroy. Loading dialogs go through the host when that host is a
 * BaseActivity.
 */
package com.evredex.business;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.evredex.business.observer.TaskObserver;
import com.evredex.business.task.HttpTask;
import com.evredex.business.task.TaskManager;

/**
 * onClick and onTaskUpdate are empty defaults for subclasses to override.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener,TaskObserver {
	protected View rootView;
	protected Context context;
	protected TaskManager taskManager = TaskManager.getInstance();

	protected BaseActivity activity;

	protected View findView(int id) {
		return rootView.findViewById(id);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// context is always the host, but activity stays null unless the host extends
		// BaseActivity, and then the loading methods do nothing.
		context = activity;
		if (activity instanceof BaseActivity)
			this.activity = (BaseActivity) activity;
	}

	/**
	 * Must assign rootView; otherwise onCreateView returns null and findView throws.
	 */
	protected abstract void createView(LayoutInflater inflater,
			ViewGroup container);

	@Override
	public void onDetach() {
		super.onDetach();
		
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registration spans onCreate to onDestroy, not the view's lifetime, so updates can arrive
		// while rootView belongs to a destroyed view.
		taskManager.addObserver(this);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		createView(inflater, container);
		return rootView;
	}

	@Override
	public void onPause() {
		super.onPause();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		taskManager.removeObserver(this);
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public void onTaskUpdate(HttpTask task) {
	}

	protected void showToast(String msg) {
		Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
	}
	
	public void submitTask(HttpTask task) {
		taskManager.submit(task);

	}

	public void showLoading(String msg) {
		// No-op when the host is not a BaseActivity.
		if (activity!=null) {
			activity.showLoading(msg);
		}
	}
	
	protected void hideLoading() {
		if (activity!=null) {
			activity.dismissLoading();
		}
	}
}
