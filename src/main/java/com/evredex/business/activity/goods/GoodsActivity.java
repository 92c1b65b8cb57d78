/*
 * Manages a module's goods categories, each holding its own contents list, in an
 * ExpandableListView fed by GoodsCategoryAdapter. onCreate shows the loading panel and submits a
 * SiteModuleClassListTask; onTaskUpdate stores the loaded categories and then patches them as
 * other tasks finish: SaveAlbumTask for a category returned under request 400, SaveContentTask and
 * ContentListTask for content saved or deleted, and DeleteCategoriesTask for the categories
 * checked in delete mode. Mode, selection, module and deleteButton are package-visible for the
 * adapter and listeners in this package.
 */
package com.evredex.business.activity.goods;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;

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

import java.util.ArrayList;
import java.util.List;

/**
 * 商品管理
 */
public class GoodsActivity extends BaseActivity {
    // 顶栈菜单
    private PlaceSelectPopup popupMenu;
    private View contentView; // 分类列表
    private View emptyView;
    private View loadingView;
    private View errorView;

    private ExpandableListView listView;
    private View bottomBar;
    Button deleteButton;

    /**
     * Read from the launching intent; may be null, and it is passed to the load task either way.
     */
    PortalModule module;
    private GoodsCategoryAdapter adapter = new GoodsCategoryAdapter(this);
    private SiteModuleClassListTask loadTask; // 加载列表
    /**
     * Null until the load task succeeds; the update helpers do nothing while it is null.
     */
    ArrayList categories; // 分类列表

    int mode = 1;
    /**
     * Category objects checked in delete mode; setMode(1) clears it.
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
     * 更新分类，可能是新添加的分类
     */
    private void updateCategory(Category c) {
        if (categories != null) {
            boolean added = true;
            for (Category item : (ArrayList<Category>) categories) {
                // Only the first category with the same classId is renamed; no match appends c at
                // the end.
                if (item.classId == c.classId) {
                    item.className = c.className;
                    added = false;
                    break;
                }
            }
            if (added) {
                categories.add(c);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 更新内容，可能是新添加的内容
     */
    private void updateContent(Content c) {
        // 先找到内容所属的分类
        if (categories != null) {
            ArrayList contents = null;
            // The content's classId picks its category; content of an unknown category, or of one
            // without a contents list, is dropped.
            for (Category category : (ArrayList<Category>) categories) {
                if (category.classId == c.classId) {
                    contents = category.contents;
                    break;
                }
            }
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
                    // Inserts before the last element, which keeps the add placeholder last: [a,
                    // b, placeholder] has size 3, so the new item goes to index 2, giving [a, b,
                    // c, placeholder].
                    contents.add(contents.size() - 1, c);
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    void appendPlaceholder(ArrayList contents) {
        if (contents != null) {
            boolean exists = false;
            // 在分类的所有内容上检查是否已经存在添加占位符
            if (contents.size() > 0) {
                // Scans from the end, where the placeholder is appended; an item with contentId -2
                // counts as the placeholder already present, so repeated calls add at most one.
                for (int i = contents.size() - 1; i >= 0; --i) {
                    if (((Content) contents.get(i)).contentId == -2) {
                        exists = true;
                        break;
                    }
                }
            }
            if (!exists) {
                Content c = Content.createPlaceholder();
                contents.add(c);
            }
        }
    }

    /**
     * 在指定的分类中，删除所有选中的项
     */
    private void removeContents(List removed) {
        // The first removed item's classId chooses the single category searched, so every item in
        // removed is expected to belong to that category. An empty list or no loaded categories
        // does nothing.
        ArrayList contents = null;
        Content first = null;
        if (removed.size() > 0) {
            first = (Content) removed.get(0);
        }
        if (categories != null && first != null) {
            for (Category category : (ArrayList<Category>) categories) {
                if (category.classId == first.classId) {
                    contents = category.contents;
                    break;
                }
            }

            for (int i = 0; i < removed.size(); ++i) {
                Content c = (Content) removed.get(i);
                // Removes the first item with a matching contentId for each entry; entries with no
                // match are skipped.
                for (int j = 0; j < contents.size(); ++j) {
                    if (((Content) contents.get(j)).contentId == c.contentId) {
                        contents.remove(j);
                        break;
                    }
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    void setMode(int mode) {
        this.mode = mode;
        // Other values only store the mode.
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
        // Requires categories to be non-null; an empty list ends delete mode before showing the
        // empty panel.
        if (categories.isEmpty()) {
            setMode(1);
            showPanel(emptyView);
        } else {
            showPanel(contentView);
        }
    }

    private void resetDeleteButton() {
        deleteButton.setText("删除");
        deleteButton.setEnabled(false);
    }

    private void showDeleteConfirm() {
        final ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setTitleText("提示").setContentText("确定要删除?");
        // Only the right button is given a listener here.
        dialog.setRightClickListener(new GoodsDeleteClickListener(this, dialog));
        dialog.show();
    }

    @Override
    public void onTaskUpdate(HttpTask task) {
        super.onTaskUpdate(task);
        // The initial load is recognised by request id; the other tasks are told apart by type.
        if (loadTask != null && loadTask.getRequestId() == task.getRequestId()) {
            if (loadTask.getResultCode() == ResultCode.OK) {
                categories = loadTask.categories;
                adapter.notifyDataSetChanged();
                refreshView();
            } else {
                showPanel(errorView);
            }
        } else if (task instanceof SaveAlbumTask) {
            // Dismissed before the result check, so the loading dialog from onActivityResult
            // closes on failure too.
            dismissLoading();
            if (task.getResultCode() == ResultCode.OK) {
                updateCategory(((SaveAlbumTask) task).category);
                // Before a successful load there is no list to show the category in.
                if (categories != null) refreshView();
            }
        } else if (task instanceof SaveContentTask) {
            // No panel refresh follows, since a content change leaves the number of categories
            // unchanged.
            if (task.getResultCode() == ResultCode.OK) {
                Content content = ((SaveContentTask) task).content;
                updateContent(content);
            }
        } else if (task instanceof DeleteCategoriesTask) {
            dismissLoading();
            if (task.getResultCode() == ResultCode.OK) {
                // Selected categories are removed by equals before the selection is cleared and
                // delete mode ends.
                for (int i = 0; i < selected.size(); ++i) {
                    categories.remove(selected.get(i));
                }
                adapter.notifyDataSetChanged();
                selected.clear();
                // 从删除模式返回到正常模式,删除按钮隐藏
                setMode(1);
                showToast("删除成功");
                refreshView();
            } else {
                showToast("删除失败，请重试");
            }
        } else if (task instanceof ContentListTask) {
            if (task.getResultCode() == ResultCode.OK) {
                // The contents removed are those the task carried, not this activity's selection.
                removeContents(((ContentListTask) task).contents);
            }
        } else if (task instanceof AddModuleTask) {// 配置模块
            if (task.getResultCode() == ResultCode.OK) {
                finish();
            }
        } else if (task instanceof SiteModuleDeleteTask) {// 删除模块
            if (task.getResultCode() == ResultCode.OK) {
                finish();
            }
        }
    }

    public void del(View v) {
        showDeleteConfirm();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 400 with RESULT_OK is handled; GoodsCategoryEditActivity returns
        // RESULT_CANCELED with no data for an empty name, which is ignored here.
        if (requestCode == 400 && resultCode == RESULT_OK) {
            Category c = (Category) data.getSerializableExtra("extra_category");
            if (c != null) {
                // A positive classId means an existing category is being edited, otherwise a new
                // one is added; both go through SaveAlbumTask.
                if (c.classId > 0) {
                    showLoading("正在修改分类...");
                } else {
                    showLoading("正在添加分类...");
                }
                submitTask(new SaveAlbumTask(c));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.goods_activity);

        showProgress();
        listView = (ExpandableListView) findViewById(R.id.list_view);

        module = (PortalModule) getIntent().getSerializableExtra("extra_moudle");

        bottomBar = findViewById(R.id.bottom_bar);
        deleteButton = (Button) findViewById(R.id.delete_button);

        // The delete button starts disabled with its plain label before any selection exists.
        resetDeleteButton();

        // bindViews must precede showPanel, which uses all four panel fields.
        bindViews();
        showPanel(loadingView);
        if (module != null) {
            setTitleText(module.moduleName);
        }
        listView.setAdapter(adapter);
        loadTask = new SiteModuleClassListTask(module);
        submitTask(loadTask);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back in delete mode leaves that mode instead of closing the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && mode == 2) {
            setMode(1);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    public void showMenu(View v) {
        // Built once on first use; GoodsMenuListener receives the position of the chosen title.
        if (popupMenu == null) {
            popupMenu = new PlaceSelectPopup(this, v);
            List<String> titles = new ArrayList<String>();
            titles.add("模块修改");
            titles.add("添加内容");
            titles.add("删除内容");
            popupMenu.setItems(titles);
            popupMenu.setListener(new GoodsMenuListener(this));
        }
        popupMenu.show();
    }

}
