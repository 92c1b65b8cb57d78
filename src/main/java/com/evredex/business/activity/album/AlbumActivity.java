/*
 * Lists the photo albums (categories) of one portal module and lets the user open, add or
 * batch-delete them. onCreate shows the loading state and submits a SiteModuleClassListTask.
 * onTaskUpdate routes each finished task by request id or by task type: it replaces, merges into
 * or removes from the shared categories list, then notifies the adapter and picks the empty or
 * content state view. CategoryAdapter, CategoryCheckListener and DeleteClickListener share the
 * mode and selected fields. The menu switches to delete mode, checkboxes fill selected, and a
 * confirmed delete submits that selection; on success those entries are removed and normal mode
 * returns.
 */
package com.evredex.business.activity.album;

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
import com.evredex.business.task.portal.DeleteCategoriesTask;
import com.evredex.business.task.portal.SaveAlbumTask;
import com.evredex.business.task.portal.SaveContentTask;
import com.evredex.business.task.portal.SiteModuleClassListTask;
import com.evredex.business.task.portal.SiteModuleDeleteTask;
import com.evredex.business.widget.ConfirmDialog;
import com.evredex.business.widget.PlaceSelectPopup;
import com.webster.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class AlbumActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	
	 /**
	  * Read from the "extra_moudle" extra and possibly null; handed on to the list task, the menu
	  * screens and each opened category.
	  */
	 PortalModule module;
	Button deleteButton;
	private View contentView;
	private View emptyView;
	private View loadingView;
	private View errorView;
	private View bottomBar;
	private ListView listView;
	private SiteModuleClassListTask portalTask;

	/**
	 * Replaced wholesale by the list task's result, so CategoryAdapter reads this field on every
	 * call rather than holding its own reference.
	 */
	ArrayList<Category> categories = new ArrayList<Category>();
	private CategoryAdapter adapter = new CategoryAdapter(this);
	private PlaceSelectPopup menu;

	/**
	 * MODE_NORMAL hides the row checkboxes and the bottom bar; MODE_DEL shows both.
	 */
	int mode = MODE_NORMAL;
	static final int MODE_NORMAL = 1;
	static final int MODE_DEL = 2;
	/**
	 * Categories checked in delete mode. Removals here and in onTaskUpdate use
	 * ArrayList.remove(Object), so matching depends on Category's equals.
	 */
	ArrayList<Category> selected = new ArrayList<Category>();
	
	/**
	 * Hides all four state views first, then shows the one whose id matches; a view with any other
	 * id leaves all four hidden.
	 */
	private void showStateView(View view) {
		contentView.setVisibility(View.GONE);
		emptyView.setVisibility(View.GONE);
		loadingView.setVisibility(View.GONE);
		errorView.setVisibility(View.GONE);
		switch (view.getId()) {
		case R.id.state_loading:
			loadingView.setVisibility(View.VISIBLE);
			break;
		case R.id.state_error:
			errorView.setVisibility(View.VISIBLE);
			break;
		case R.id.state_empty:
			emptyView.setVisibility(View.VISIBLE);
			break;
		case R.id.content_view:
			contentView.setVisibility(View.VISIBLE);
			break;
		}
	}
	/**
	 * Upserts by classId, copying fields into the existing object so that references already held
	 * by rows stay valid. There is no break, so every entry with that id is updated. With no match
	 * the category is appended. The adapter is not notified here.
	 */
	private void mergeCategory(Category category) {
		if(categories != null){
			boolean isAdd = true;
			for (int i = 0; i < categories.size(); i++) {
				Category c = categories.get(i);
				if(c.classId == category.classId){
					c.classInfo = category.classInfo;
					c.classPic = category.classPic;
					c.className = category.className;
					isAdd = false;
				}
			}
			if(isAdd){
				categories.add(category);
			}
		}
	}
	/**
	 * Finds the content's category by classId. If none matches, nothing changes and the adapter
	 * is not notified. On an id match only title and picUrl are copied.
	 */
	private void mergeContent(Content content) {
		if(categories != null){
			ArrayList<Content> contents = null;
			Category category = null;
			boolean isAdd = true;
			for (Category c : categories) {
				if(c.classId == content.classId ){
					contents = c.contents;
					category = c;
					break;
				}
			}
			if(contents != null){
				for (int i = 0; i < contents.size(); i++) {
					Content c = contents.get(i);
					if(c.contentId == content.contentId){
						c.title = content.title;
						c.picUrl = content.picUrl;
						isAdd = false;
					}
				}
				// A newly added picture becomes the album's cover only if the album had none. For
				// example, an album with an empty classPic that gains its first picture takes that
				// picture's URL.
				if(isAdd){
					contents.add(content);
					if(category != null && StringUtils.isEmpty(category.classPic)){
						category.classPic = content.picUrl;
					}
				}
				adapter.notifyDataSetChanged();
			}
		}
	}
	
	/**
	 * The first item's classId picks the album, so every item in data is treated as belonging to
	 * it, and an empty data list changes nothing. When no album matches, contents stays a fresh
	 * empty list and nothing is removed. Each item removes at most one entry. For example, album
	 * contents [5, 7, 9] with data [7, 9] leaves [5]; data [5, 7, 9] empties the album and clears
	 * its cover below.
	 */
	private void removeContents(List<Content> data) {
		Content content = data.size() > 0 ? data.get(0) : null;
		if(categories != null && content != null){
			ArrayList<Content> contents = new ArrayList<Content>();
			
			Category category = null;
			for (Category c : categories) {
				if(c.classId == content.classId ){
					contents = c.contents;
					category = c;
					break;
				}
			}
			
			for (int i = 0; i < data.size(); i++) {
				Content c1 = data.get(i);
				for (int j = 0; j < contents.size(); j++) {
					Content c2 = contents.get(j);
					if(c2.contentId == c1.contentId){
						contents.remove(j);
						break;
					}
				}
			}
			if(category != null && contents.isEmpty()){
				//封面为空
				category.classPic = "";
			}
			adapter.notifyDataSetChanged();
		}
	}


	/**
	 * Normal mode drops the selection and hides the bar. Delete mode resets the button to its
	 * plain, disabled label until CategoryCheckListener updates it on the first check.
	 */
	void setMode(int mode) {
		this.mode = mode;
		switch (mode) {
			case MODE_NORMAL: {
				selected.clear();
				bottomBar.setVisibility(View.GONE);
				adapter.notifyDataSetChanged();
				break;
			}
			case MODE_DEL: {
				adapter.notifyDataSetChanged();
				deleteButton.setText("删除");
				deleteButton.setEnabled(false);
				bottomBar.setVisibility(View.VISIBLE);
				break;
			}
		}
	}
	private void initStateViews() {
		contentView = findViewById(R.id.content_view);
		emptyView = findViewById(R.id.state_empty);
		loadingView = findViewById(R.id.state_loading);
		errorView = findViewById(R.id.state_error);
	}
	/**
	 * An empty list forces normal mode so that the delete bar and selection do not remain over the
	 * empty state.
	 */
	private void updateStateView() {
		if (categories.isEmpty()) {
			setMode(MODE_NORMAL);
			showStateView(emptyView);
		} else {
			showStateView(contentView);
		}
	}
	/**
	 * The dialog's right button runs DeleteClickListener, which dismisses the dialog and submits
	 * the deletion.
	 */
	private void showDeleteConfirm() {
		ConfirmDialog dialog = new ConfirmDialog(this).setTitleText("提示").setContentText("确定要删除?");
		dialog.setRightClickListener(new DeleteClickListener(this, dialog));
		dialog.show();
	}
	@Override
	public void onTaskUpdate(HttpTask task) {
		super.onTaskUpdate(task);
		// Only the result of this exact request replaces the whole list; a failure shows the error
		// view instead.
		if (portalTask != null && portalTask.getRequestId() == task.getRequestId()) {
			if (task.getResultCode() == ResultCode.OK) {
				// Takes the task's list object itself, so later merges and removals change that
				// same list.
				categories = portalTask.categories;
				adapter.notifyDataSetChanged();
				updateStateView();
			} else {
				showStateView(errorView);
			}
		} else if(task instanceof SaveAlbumTask){
			if (task.getResultCode() == ResultCode.OK) {
				mergeCategory(((SaveAlbumTask)task).category);
				updateStateView();
			}
		} else if(task instanceof DeleteCategoriesTask){
			// Dismissed before the result is checked because DeleteClickListener showed the
			// loading dialog; this way it closes on success and on failure alike.
			dismissLoading();//关闭loading框
			if (task.getResultCode() == ResultCode.OK) {
				// Removal must run before selected.clear(); clearing first would leave every
				// deleted album in the list.
				for (int i = 0; i < selected.size(); i++) {
					categories.remove(selected.get(i));
				}
				adapter.notifyDataSetChanged();
				selected.clear();
				setMode(MODE_NORMAL);
				showToast("删除成功");
				updateStateView();
			} else {
				showToast("删除失败，请重试");
			}
		} else if(task instanceof SaveContentTask){
			if (task.getResultCode() == ResultCode.OK) {
				mergeContent(((SaveContentTask) task).content);
			}
		} else if(task instanceof ContentListTask){
			if (task.getResultCode() == ResultCode.OK) {
				removeContents(((ContentListTask) task).contents);
			}
		}else if(task instanceof AddModuleTask){
			if (task.getResultCode() == ResultCode.OK) {
				finish();
			}
		}else if(task instanceof SiteModuleDeleteTask){
			if (task.getResultCode() == ResultCode.OK) {
				finish();
			}
		}
	}
	public void del(View v) {
		showDeleteConfirm();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The same extra key is used by MenuSelectListener and AlbumEditActivity, so all three
		// must keep matching.
		module = (PortalModule) getIntent().getSerializableExtra("extra_moudle");
		setContentView(R.layout.activity_album);
		showProgress();
		bottomBar = findViewById(R.id.bottom_bar);
		deleteButton  = (Button) findViewById(R.id.del_button);
		initStateViews();
		showStateView(loadingView);
		if(module != null){
			setTitleText(module.moduleName);
		}
		// Submitted even when module is null; the list task receives whatever the extra held.
		portalTask = new SiteModuleClassListTask(module);
		submitTask(portalTask);
		listView = (ListView) findViewById(R.id.category_list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Category category = categories.get(position);
		// Attaching the module before the category is serialized lets ImageEditActivity later copy
		// it into new contents.
		if(module != null){
			//分类对象的俩个参数
			category.module = module;
		}
		Intent intent = new Intent(this, AlbumImageActivity.class);
		intent.putExtra("extra_category", category);
		startActivity(intent);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handle = true;
		// In delete mode, back only leaves delete mode and consumes the key instead of closing the
		// screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (mode == MODE_DEL) {
				setMode(MODE_NORMAL);
			} else {
				handle = super.onKeyDown(keyCode, event);
			}
		} else {
			handle = super.onKeyDown(keyCode, event);
		}
		return handle;
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Redraws rows on return so that changes merged while another screen was in front become
		// visible.
		adapter.notifyDataSetChanged();
	}
	/**
	 * The popup is built once. Its item order fixes the positions 0, 1 and 2 that
	 * MenuSelectListener maps to actions.
	 */
	public void showMenu(View v) {
		if (menu == null) {
			menu = new PlaceSelectPopup(this, v);
			List<String> items = new ArrayList<String>();
			items.add("模块修改");
			items.add("添加内容");
			items.add("删除内容");
			menu.setItems(items);
			menu.setListener(new MenuSelectListener(this));
		}
	   menu.show();
	}
}
