/*
 * Lists the contents of one portal module and lets the user open, add or delete them. onCreate
 * reads the module from the intent, shows the loading panel and submits a
 * SiteModuleContentListTask; onTaskUpdate receives that and the other finished tasks, stores the
 * loaded list and switches between loading, empty, error and content panels. ContentAdapter,
 * CheckBoxListener, DeleteConfirmListener and MenuListener read and write the package-visible
 * fields mode, selected, contents, module and deleteButton directly. Delete mode (mode 2) shows a
 * bottom bar; confirming sends the selection as a ContentListTask, and its success removes those
 * items locally.
 */
package com.evredex.business.activity.custom;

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

import java.util.ArrayList;
import java.util.List;

/**
 * 模块内容管理
 */
public class CustomActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    // 顶栈菜单
    private PlaceSelectPopup popupMenu;

    /**
     * showPanel hides all four panels and then shows at most one of them.
     */
    private View contentView;
    private View emptyView;
    private View loadingView;
    private View errorView;

    private ListView listView;
    private View bottomBar;
    Button deleteButton;

    /**
     * Read from the launching intent; null if the intent carried none, in which case the title is
     * not set.
     */
    PortalModule module;
    private ContentAdapter adapter = new ContentAdapter(this);
    private Category category = new Category();
    private SiteModuleContentListTask loadTask; // 加载列表
    /**
     * Null until the load task succeeds; getCount and updateContent treat null as no list.
     */
    ArrayList contents; // 内容列表

    /**
     * 1 is normal browsing, 2 is delete mode with check boxes and the bottom bar.
     */
    int mode = 1;
    /**
     * Content objects checked in delete mode, shared with ContentAdapter and CheckBoxListener;
     * setMode(1) empties it.
     */
    ArrayList selected = new ArrayList();

    /**
     * 显示指定的面板
     */
    private void showPanel(View v) {
        contentView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        // A view whose id is none of the four leaves every panel hidden.
        switch (v.getId()) {
        case R.id.empty_view:
            emptyView.setVisibility(View.VISIBLE);
            break;
        case R.id.loading_view:
            loadingView.setVisibility(View.VISIBLE);
            break;
        case R.id.error_view:
            errorView.setVisibility(View.VISIBLE);
            break;
        case R.id.content_view:
            contentView.setVisibility(View.VISIBLE);
            break;
        default:
            break;
        }
    }

    /**
     * 更新内容,可能是新添加的内容
     */
    private void updateContent(Content c) {
        // Does nothing before the list is loaded. Matching is by contentId and does not stop at
        // the first hit, so every duplicate gets the new title and picUrl; an unmatched item is
        // appended at the end.
        if (contents != null) {
            boolean added = true;
            for (Content item : (ArrayList<Content>) contents) {
                if (item.contentId == c.contentId) {
                    item.title = c.title;
                    item.picUrl = c.picUrl;
                    added = false;
                }
            }
            if (added) {
                contents.add(c);
            }
            adapter.notifyDataSetChanged();
        }
    }

    void setMode(int mode) {
        this.mode = mode;
        // Other values only store the mode, leaving the bar and rows unchanged.
        switch (mode) {
        case 1: // 正常
            selected.clear();
            bottomBar.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
            break;
        case 2: // 删除模式
            adapter.notifyDataSetChanged();
            deleteButton.setText("删除");
            deleteButton.setEnabled(false);
            bottomBar.setVisibility(View.VISIBLE);
            break;
        }
    }

    private void bindViews() {
        contentView = findViewById(R.id.content_view);
        emptyView = findViewById(R.id.empty_view);
        loadingView = findViewById(R.id.loading_view);
        errorView = findViewById(R.id.error_view);
    }

    /**
     * 根据数据是否为空更新视图
     */
    private void refreshView() {
        // Requires contents to be non-null. An empty list forces normal mode so the bottom bar is
        // not left showing over the empty panel.
        if (contents.isEmpty()) {
            setMode(1);
            showPanel(emptyView);
        } else {
            showPanel(contentView);
        }
    }

    private void showDeleteConfirm() {
        final ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setTitleText("提示").setContentText("确定要删除?");
        // Only the right button is given a listener; it starts the deletion through
        // DeleteConfirmListener.
        dialog.setRightClickListener(new DeleteConfirmListener(this, dialog));
        dialog.show();
    }

    @Override
    public void onTaskUpdate(HttpTask task) {
        super.onTaskUpdate(task);
        // The initial load is recognised by request id; the other tasks are told apart by type.
        if (loadTask != null && loadTask.getRequestId() == task.getRequestId()) {
            if (loadTask.getResultCode() == ResultCode.OK) {
                // The task's list becomes the shared list that the adapter and listeners read.
                contents = loadTask.contents;
                adapter.notifyDataSetChanged();
                refreshView();
            } else {
                showPanel(errorView);
            }
        } else if (task instanceof SaveContentTask) {
            // Updates or appends the saved content; a failed save changes nothing here.
            if (task.getResultCode() == ResultCode.OK) {
                Content content = ((SaveContentTask) task).content;
                updateContent(content);
                // Before a successful load there is no list to show the content in.
                if (contents != null) refreshView();
            }
        } else if (task instanceof ContentListTask) {
            dismissLoading();
            if (task.getResultCode() == ResultCode.OK) {
                // Deletion succeeded: each selected item is removed from contents by equals, then
                // the selection is cleared and delete mode ends.
                for (int i = 0; i < selected.size(); ++i) {
                    contents.remove(selected.get(i));
                }
                selected.clear();
                adapter.notifyDataSetChanged();
                // 从删除模式返回到正常模式,删除按钮隐藏
                setMode(1);
                showToast("删除成功");
                refreshView();
            } else {
                showToast("删除失败，请重试");
            }
        } else if (task instanceof AddModuleTask) {// 配置模块
            // Success of either module task closes this screen.
            if (task.getResultCode() == ResultCode.OK) {
                finish();
            }
        } else if (task instanceof SiteModuleDeleteTask) {// 删除模块
            if (task.getResultCode() == ResultCode.OK) {
                finish();
            }
        }
    }

    /**
     * Only asks for confirmation; no deletion request is sent until the dialog's right button is
     * pressed.
     */
    public void del(View v) {
        showDeleteConfirm();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.goods_category_activity);

        showProgress();
        showProgress();
        listView = (ListView) findViewById(R.id.list_view);
        listView.setOnItemClickListener(this);

        bottomBar = findViewById(R.id.bottom_bar);
        deleteButton = (Button) findViewById(R.id.delete_button);

        // bindViews must run before showPanel, which dereferences all four panel fields.
        bindViews();
        showPanel(loadingView);
        listView.setAdapter(adapter);

        // The key spelling must match the one MenuListener and CustomEditActivity use.
        module = (PortalModule) getIntent().getSerializableExtra("extra_moudle");
        if (module != null) {
            setTitleText(module.moduleName);
            // The module id travels inside category, which is what the load task receives.
            category.moduleId = module.moduleId;
            category.module = module;
        }
        // Kept in a field so onTaskUpdate can recognise its result by request id.
        loadTask = new SiteModuleContentListTask(category);
        submitTask(loadTask);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
        Intent it = new Intent(this, CustomEditActivity.class);
        // pos indexes contents directly; the chosen Content goes to CustomEditActivity, which
        // edits it rather than creating a new one.
        Content content = (Content) contents.get(pos);
        it.putExtra("extra_content", content);
        startActivity(it);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back in delete mode only leaves delete mode; otherwise normal back handling applies.
        if (keyCode == KeyEvent.KEYCODE_BACK && mode == 2) {
            setMode(1);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    	// Redraws the rows from the current fields each time the screen resumes.
    	adapter.notifyDataSetChanged();
    }

    public void showMenu(View v) {
        // The popup is built once; the title order fixes the positions MenuListener handles: 0
        // edit module, 1 add content, 2 delete mode.
        if (popupMenu == null) {
            popupMenu = new PlaceSelectPopup(this, v);
            List<String> titles = new ArrayList<String>();
            titles.add("模块修改");
            titles.add("添加内容");
            titles.add("删除内容");
            popupMenu.setItems(titles);
            popupMenu.setListener(new MenuListener(this));
        }
        popupMenu.show();
    }

}
