/*
 * Lists a portal module's content items and lets the user edit, add or bulk-delete them. onCreate
 * submits a load task, and onTaskUpdate routes every task result. Results match by request id for
 * the load, and by task type for saves, deletions and module changes. The adapter and listeners
 * share this activity's contents, selected and mode fields. Mode 1 is browsing. Mode 2 shows row
 * checkboxes and the delete bar, and the delete button flows through the confirm dialog to
 * ContentListTask.
 */
package com.evredex.business.activity.privilege;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.evredex.business.BaseActivity;
import com.evredex.business.R;
import com.evredex.business.model.Category;
import com.evredex.business.model.Content;
import com.evredex.business.model.PortalModule;
import com.evredex.business.task.HttpTask;
import com.evredex.business.task.HttpTask.ResultCode;
import com.evredex.business.task.portal.AddModuleTask;
import com.evredex.business.task.portal.ContentListTask;
import com.evredex.business.task.portal.SaveContentTask;
import com.evredex.business.task.portal.SiteModuleContentListTask;
import com.evredex.business.task.portal.SiteModuleDeleteTask;
import com.evredex.business.widget.ConfirmDialog;
import com.evredex.business.widget.PlaceSelectPopup;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PrivilegeActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	
	private View emptyView;
	private View loadingView;
	private View errorView;
	private View contentView;
	private ListView listView;
	private SiteModuleContentListTask loadTask;
	private PlaceSelectPopup menuDialog;
	
	/**
	 * Hides all four state views, then shows the one whose id matches; an unknown id leaves all
	 * four hidden.
	 */
	private void switchState(View view) {
		contentView.setVisibility(View.GONE);
		emptyView.setVisibility(View.GONE);
		loadingView.setVisibility(View.GONE);
		errorView.setVisibility(View.GONE);
		switch (view.getId()) {
		case R.id.emptyView:
			emptyView.setVisibility(View.VISIBLE);
			break;
		case R.id.loadingView:
			loadingView.setVisibility(View.VISIBLE);
			break;
		case R.id.errorView:
			errorView.setVisibility(View.VISIBLE);
			break;
		case R.id.dataView:
			contentView.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}
	
	private ContentAdapter adapter = new ContentAdapter(this);
	/**
	 * Replaced wholesale by the load task's list, so the list held here is not the one created at
	 * construction once loading succeeds.
	 */
	ArrayList contents = new ArrayList();
	PortalModule module;
	int mode = 1;
	/**
	 * Holds Content objects taken from contents by the row checkboxes; deletion removes them from
	 * contents with List.remove.
	 */
	ArrayList selected = new ArrayList();
	
	/**
	 * Updates the item with the same contentId in place, or appends it if none matches; does
	 * nothing while contents is null.
	 */
	private void mergeContent(Content sc) {
		if (contents == null)
			return;
		boolean isNew = true;
		for (Object item : contents) {
			Content content = (Content) item;
			if (content.contentId != sc.contentId)
				continue;
			content.title = sc.title;
			content.startTime = sc.startTime;
			content.endTime = sc.endTime;
			content.picUrl = sc.picUrl;
			isNew = false;
			break;
		}
		if (isNew)
			contents.add(sc);
	}
	
	/**
	 * Mode 1 drops the selection and hides the delete bar. Mode 2 resets the delete button,
	 * because the selection is still empty when this mode is entered.
	 */
	void setMode(int mode) {
		this.mode = mode;
		switch (mode) {
		case 1:
			selected.clear();
			bottomBar.setVisibility(View.GONE);
			adapter.notifyDataSetChanged();
			break;
		case 2:
			adapter.notifyDataSetChanged();
			deleteButton.setText("删除");
			deleteButton.setEnabled(false);
			bottomBar.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}
	
	private void bindViews() {
		contentView = this.findViewById(R.id.dataView);
		emptyView = this.findViewById(R.id.emptyView);
		loadingView = this.findViewById(R.id.loadingView);
		errorView = this.findViewById(R.id.errorView);
	}

	/**
	 * An empty list also forces mode 1, so the delete bar is not left showing over the empty view.
	 */
	private void refreshEmptyState() {
		if (contents.isEmpty()) {
			setMode(1);
			switchState(emptyView);
		} else {
			switchState(contentView);
		}
	}
	
	private void confirmDelete(){
		final ConfirmDialog dialog = new ConfirmDialog(PrivilegeActivity.this)
				.setTitleText("提示").setContentText("确定要删除?");
		dialog.setRightClickListener(new ConfirmDeleteListener(this,dialog));
		dialog.show();
	}
	
	@Override
	public void onTaskUpdate(HttpTask task) {
		super.onTaskUpdate(task);
		// The load is matched by request id; other tasks are told apart by type.
		if (loadTask != null && loadTask.getRequestId() == task.getRequestId()) {
			if (loadTask.getResultCode() == ResultCode.OK) {
				contents = loadTask.contents;
				adapter.notifyDataSetChanged();
				refreshEmptyState();
			} else {
				switchState(errorView);
			}
		} else if (task instanceof SaveContentTask) {
			if (task.getResultCode() == ResultCode.OK) {
				mergeContent(((SaveContentTask) task).content);
				refreshEmptyState();
			}
		} else if (task instanceof ContentListTask) {
			this.dismissLoading();
			if (task.getResultCode() == ResultCode.OK) {
				// Removes the deleted items locally rather than reloading the list.
				for (int i = 0; i < selected.size(); i++)
					contents.remove(selected.get(i));
				selected.clear();
				adapter.notifyDataSetChanged();
				setMode(1);
				showToast("删除成功");
				refreshEmptyState();
			} else {
				// On failure the selection and mode are kept, so the user can confirm again.
				showToast("删除失败，请重试");
			}
		} else if (task instanceof AddModuleTask) {
			if (task.getResultCode() == ResultCode.OK) {
				this.finish();
			}
		}else if(task instanceof SiteModuleDeleteTask){
			if (task.getResultCode() == ResultCode.OK) {
				this.finish();
			}
		}
	}

	Button deleteButton;
	private View bottomBar;
	/**
	 * Deletion starts only from the confirm button of the dialog this opens.
	 */
	public void del(View v) {
		confirmDelete();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.business_content_list);
		showProgress();
		listView = (ListView) this.findViewById(R.id.listView);
		bindViews();
		
		switchState(loadingView);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		// A missing module leaves the Category without a module id or module.
		module = (PortalModule) this.getIntent().getSerializableExtra(
				"extra_moudle");

		bottomBar = this.findViewById(R.id.bottomBar);
		deleteButton = (Button) this.findViewById(R.id.deleteButton);
		Category category = new Category();
		if (module != null) {
			this.setTitleText(module.moduleName);
			category.moduleId = module.moduleId;
			category.module = module;
		}
		// Kept in a field so its result can be recognised by request id in onTaskUpdate.
		loadTask = new SiteModuleContentListTask(category);
		submitTask(loadTask);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(this, PrivilegeEditActivity.class);
		// Opening the editor with a Content puts it in edit mode.
		intent.putExtra("extra_content", (Serializable) contents.get(position));
		this.startActivity(intent);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		// In selection mode, Back leaves selection mode and keeps the activity open.
		if (keyCode == KeyEvent.KEYCODE_BACK && mode == 2) {
			setMode(1);
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Redraws rows on return, for example after a save has merged changes into contents.
		adapter.notifyDataSetChanged();
	}
	
	
	public void showMenu(View v){
		// Built once on first use; the item order sets the positions MenuClickListener acts on.
		if (menuDialog == null) {
			menuDialog = new PlaceSelectPopup(this, v);
			List<String> list = new ArrayList<String>();
			list.add("模块修改");
			list.add("添加内容");
			list.add("删除内容");
			menuDialog.setItems(list);
			menuDialog.setListener(new MenuClickListener(this));
		}
		menuDialog.show();
		
	}
}
