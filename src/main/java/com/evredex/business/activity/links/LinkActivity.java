/*
 * Lists the links of one portal module and lets the user open, add and bulk-delete them. onCreate
 * loads the list with SiteModuleContentListTask. onTaskUpdate routes each finished task by type:
 * it replaces, merges into or prunes the shared contents list, then switches among the content,
 * empty, loading and error views. contents, selected, mode, module and deleteButton are
 * package-visible because LinkContentAdapter and the listeners read or change them directly.
 */
package com.evredex.business.activity.links;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.evredex.business.BaseActivity;
import com.evredex.business.R;
import com.evredex.business.activity.WebViewActivity;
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

import java.util.ArrayList;
import java.util.List;

public class LinkActivity extends BaseActivity implements AdapterView.OnItemClickListener{
	
	private View contentView;
	private View emptyView;
	private View loadingView;
	private View errorView;
	/**
	 * The adapter reads contents through the activity on every call, so replacing the field takes
	 * effect on the next notifyDataSetChanged.
	 */
	private LinkContentAdapter adapter = new LinkContentAdapter(this);
	private ListView listView;
	/**
	 * Starts empty so the adapter can count it before the first load finishes.
	 */
	ArrayList contents = new ArrayList();
	// 1 = normal, 2 = selecting items for deletion
	int mode = 1;
	/**
	 * Holds the links checked in mode 2. The delete task is built from this list, and the list is
	 * cleared after a successful delete.
	 */
	ArrayList selected = new ArrayList();
	PortalModule module;
	private PlaceSelectPopup popupMenu;
	Button deleteButton;
	private View editBar;
	
	/**
	 * Hides all four state views, then shows the one whose id matches. A view with any other id
	 * leaves all four hidden.
	 */
	private void showState(View v){
		contentView.setVisibility(View.GONE);
		emptyView.setVisibility(View.GONE);
		loadingView.setVisibility(View.GONE);
		errorView.setVisibility(View.GONE);
		switch(v.getId()){
		case R.id.content_view:
			contentView.setVisibility(View.VISIBLE);
			break;
		case R.id.empty_view:
			emptyView.setVisibility(View.VISIBLE);
			break;
		case R.id.loading_view:
			loadingView.setVisibility(View.VISIBLE);
			break;
		case R.id.error_view:
			errorView.setVisibility(View.VISIBLE);
			break;
		}
	}
	
	/**
	 * Updates a saved item in place when its contentId is already listed, and otherwise inserts it
	 * at index 0. For example, a newly saved link whose id is not in the list appears at the top.
	 */
	private void mergeContent(Content content){
		if(contents!=null){
			boolean addNew = true;
			// The loop does not break, so every entry with the same id is updated.
			for(Content c:(ArrayList<Content>) contents){
				if(c.contentId==content.contentId){
					c.title = content.title;
					c.linkUrl = content.linkUrl;
					c.picUrl = content.picUrl;
					addNew = false;
				}
			}
			if(addNew){
				contents.add(0, content);
			}
			adapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Mode 1 clears the selection and hides the edit bar. Mode 2 shows the bar with the delete
	 * button disabled. Both modes redraw the rows so the checkboxes appear or disappear.
	 */
	void setMode(int mode){
		this.mode = mode;
		switch(mode){
		case 1:
			selected.clear();
			editBar.setVisibility(View.GONE);
			adapter.notifyDataSetChanged();
			break;
		case 2:
			adapter.notifyDataSetChanged();
			deleteButton.setText("删除");
			deleteButton.setEnabled(false);
			editBar.setVisibility(View.VISIBLE);
			break;
		}
	}
	
	private void initViews(){
		contentView = findViewById(R.id.content_view);
		emptyView = findViewById(R.id.empty_view);
		loadingView = findViewById(R.id.loading_view);
		errorView = findViewById(R.id.error_view);
	}
	
	/**
	 * An empty list also drops back to mode 1, so the delete bar is hidden when nothing is left to
	 * pick.
	 */
	private void updateEmptyState(){
		if(contents.isEmpty()){
			setMode(1);
			showState(emptyView);
		}else{
			showState(contentView);
		}
	}
	
	private void resetDeleteButton(){
		deleteButton.setText("删除");
		deleteButton.setEnabled(false);
	}
	
	private void showDeleteDialog(){
		final ConfirmDialog dialog = new ConfirmDialog(this).setTitleText("提示").setContentText("确定要删除?");
		// The right button confirms. Its listener closes the dialog and submits the delete.
		dialog.setRightClickListener(new LinkDeleteClickListener(this, dialog));
		dialog.show();
	}
	
	@Override
	public void onTaskUpdate(HttpTask task) {
		super.onTaskUpdate(task);
		if(task instanceof SiteModuleContentListTask){
			if(task.getResultCode()==ResultCode.OK){
				// The field is replaced with the task's own list, which the adapter then reads
				// through the activity.
				contents = ((SiteModuleContentListTask)task).contents;
				adapter.notifyDataSetChanged();
				updateEmptyState();
			}else{
				showState(errorView);
			}
		}else if(task instanceof SaveContentTask){
			if(task.getResultCode()==ResultCode.OK){
				// A save reported here is merged into the current list instead of reloading it.
				mergeContent(((SaveContentTask)task).content);
				updateEmptyState();
			}
		}else if(task instanceof ContentListTask){
			dismissLoading();
			if(task.getResultCode()==ResultCode.OK){
				for(int i=0;i<selected.size();i++){
					// Each removal uses the list's equals matching against one selected object.
					contents.remove(selected.get(i));
				}
				selected.clear();
				adapter.notifyDataSetChanged();
				setMode(1);
				showToast("删除成功");
				updateEmptyState();
			}else{
				showToast("删除失败，请重试");
			}
		}else if(task instanceof AddModuleTask){
			// Module-level tasks close the screen on success.
			if(task.getResultCode()==ResultCode.OK){
				finish();
			}
		}else if(task instanceof SiteModuleDeleteTask){
			if(task.getResultCode()==ResultCode.OK){
				finish();
			}
		}
	}
	
	public void del(View v){
		showDeleteDialog();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.link_empty_state);
		showProgress();
		module = (PortalModule) getIntent().getSerializableExtra("extra_moudle");
		listView = (ListView) findViewById(R.id.listview);
		// initViews must run before showState, which uses all four state views.
		initViews();
		showState(loadingView);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		editBar = findViewById(R.id.edit_bar);
		deleteButton = (Button) findViewById(R.id.delete);
		// The delete button starts disabled until setMode and later checkbox clicks change it.
		resetDeleteButton();
		// The list request is keyed by a Category that carries the module. Without a module extra,
		// an empty Category is sent.
		Category category = new Category();
		if(module!=null){
			category.moduleId = module.moduleId;
			category.module = module;
			setTitleText(module.moduleName);
		}
		submitTask(new SiteModuleContentListTask(category));
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long arg3) {
		Content content = (Content) contents.get(position);
		String url = content.linkUrl;
		if(!url.startsWith("http://") && !url.startsWith("https://")){
			url = "http://"+url;
		}
		Intent intent = new Intent(this, WebViewActivity.class);
		intent.putExtra("extra_title", content.title);
		intent.putExtra("extra_uri", url);
		startActivity(intent);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// In selection mode, back only leaves the mode and the key is consumed. Otherwise the
		// normal back handling runs.
		if(keyCode==KeyEvent.KEYCODE_BACK && mode==2){
			setMode(1);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	public void showMenu(View v){
		// The popup is built once on first use and then reused. Its item order matches the
		// positions LinkMenuListener checks.
		if(popupMenu==null){
			popupMenu = new PlaceSelectPopup(this, v);
			List<String> items = new ArrayList<String>();
			items.add("模块修改");
			items.add("添加内容");
			items.add("删除内容");
			popupMenu.setItems(items);
			popupMenu.setListener(new LinkMenuListener(this));
		}
		popupMenu.show();
	}
	
	/**
	 * Unlike the menu's add entry, this starts the editor without a request code, so no result
	 * comes back to this screen.
	 */
	public void toAddLink(View v){
		Intent intent = new Intent(this, EditLinkActivity.class);
		intent.putExtra("extra_moudle", module);
		startActivity(intent);
	}
	
}
