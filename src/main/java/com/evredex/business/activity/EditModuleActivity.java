/*
 * Edits one portal module passed in the launching intent, showing its name and recommended flag
 * and paging through style icons in a grid. onCreate finds the views, sets the adapter and
 * listeners and reads the module, and only then calls initPages. initPages fills the form and
 * splits the icons into pages of six for the pager and its dot indicator. confirm saves the
 * renamed module with AddModuleTask, and the menu offers a delete behind showDeleteDialog.
 * onTaskUpdate finishes the screen when an AddModuleTask or SiteModuleDeleteTask succeeds and
 * shows a toast when one fails.
 */
package com.evredex.business.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.evredex.business.BaseActivity;
import com.evredex.business.R;
import com.evredex.business.manager.PortalManager;
import com.evredex.business.model.ModuleIcon;
import com.evredex.business.model.PortalModule;
import com.evredex.business.task.HttpTask;
import com.evredex.business.task.portal.AddModuleTask;
import com.evredex.business.task.portal.SiteModuleDeleteTask;
import com.evredex.business.widget.ConfirmDialog;
import com.evredex.business.widget.PlaceSelectPopup;
import com.webster.utils.StringUtils;
import com.webster.widgets.ScrollPointGroup;

import java.util.ArrayList;
import java.util.List;

public class EditModuleActivity extends BaseActivity {

    SparseArray iconSparseArray = new SparseArray();
    /**
     * One entry per pager page, each an ArrayList of up to six ModuleIcon objects built by
     * initPages.
     */
    List iconPages = new ArrayList();
    private ModuleGridPagerAdapter pageAdapter = new ModuleGridPagerAdapter(this);
    /**
     * Read from the intent extra extra_moudle; initPages skips filling the form when it is null.
     */
    PortalModule module;
    private ViewPager pager;
    ScrollPointGroup pointGroup;
    private CheckBox checkBox;
    private EditText titleEdit;
    private PlaceSelectPopup popupMenu;

    final void showDeleteDialog() {
        ConfirmDialog dialog = new ConfirmDialog(this).setTitleText("提示").setContentText("确定要删除?");
        dialog.setRightClickListener(new DeleteModuleClickListener(this, dialog));
        dialog.show();
    }

    private void initPages() {
        if (module != null) {
            titleEdit.setText(module.moduleName);
            checkBox.setChecked(module.recommended);
        }
        List<ModuleIcon> all = PortalManager.getStyleItems(2);
        int pageSize = 6;
        // split the icons into pages of six
        for (int index = 0; index < all.size() / pageSize + (all.size() % pageSize > 0 ? 1 : 0); index++) {
            ArrayList pageData = new ArrayList();
            // The last page stops at the end of the list. With 14 icons, 14/6 gives 2 full pages
            // plus 1 for the remainder of 2, so the pages cover 0–5, 6–11 and 12–13.
            int end = (index + 1) * pageSize > all.size() ? all.size() : (index + 1) * pageSize;
            for (int i = pageSize * index; i < end; i++) {
                pageData.add(all.get(i));
            }
            iconPages.add(pageData);
        }
        // One dot per page, with the first dot checked to match the pager's starting page; with no
        // icons the page count is 0.
        pointGroup.initPoints(iconPages.size(), R.drawable.point_normal, true);
        pointGroup.setCheckPos(0);
        // The adapter was set on the pager in onCreate before any pages existed, so it must be
        // told the pages are ready now.
        pageAdapter.notifyDataSetChanged();
        // Places the cursor after the loaded name.
        titleEdit.setSelection(titleEdit.getText().length());
    }

    public void confirm(View view) {
        if (isTitleValid()) {
            showLoading("正在提交数据...");
            // The edited name is written into the same module object before the task is built, so
            // AddModuleTask carries the new name.
            module.moduleName = titleEdit.getText().toString();
            submitTask(new AddModuleTask(module));
        }
    }

    private boolean isTitleValid() {
        if (StringUtils.isEmpty(titleEdit.getText().toString())) {
            showToast("请输入模块名称");
        } else {
            return true;
        }
        return false;
    }

    List selectedBackgrounds = new ArrayList();
    List selectedCheckMarks = new ArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_module_edit);
        setTitleRes(R.string.title_module_edit);
        showProgress();
        titleEdit = (EditText) findViewById(R.id.title);
        pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(pageAdapter);
        checkBox = (CheckBox) findViewById(R.id.checkbox);
        pointGroup = (ScrollPointGroup) findViewById(R.id.points);
        checkBox.setOnCheckedChangeListener(new ModuleCheckedChangeListener(this));
        // The extra key must match the sender's key exactly as spelt here.
        module = (PortalModule) getIntent().getSerializableExtra("extra_moudle");
        // initPages uses titleEdit, checkBox and pointGroup found above and the module just read,
        // so it must stay after them.
        initPages();
        pager.setOnPageChangeListener(new PageChangeListener(this));
    }

    @Override
    public void onTaskUpdate(HttpTask task) {
        super.onTaskUpdate(task);
        if (task instanceof AddModuleTask) {
            dismissLoading();
            if (task.getResultCode() == HttpTask.ResultCode.OK) {
                finish();
            } else {
                // The server message is appended directly after the fixed text, with no separator.
                showToast("更新数据失败" + task.getResultMessage());
            }
        } else if (task instanceof SiteModuleDeleteTask) {
            dismissLoading();
            if (task.getResultCode() == HttpTask.ResultCode.OK) {
                finish();
            } else {
                showToast("删除失败,请重试");
            }
        }
    }

    public void showMenu(View view) {
        // The popup is built on first use and then reused, so its single delete item and its
        // listener are set only once.
        if (popupMenu == null) {
            popupMenu = new PlaceSelectPopup(this, view);
            List items = new ArrayList();
            items.add("删除模块");
            popupMenu.setItems(items);
            popupMenu.setListener(new EditModuleTabListener(this));
        }

        popupMenu.show();
    }

    final void hideViews() {
        // Hides every view in selectedCheckMarks; INVISIBLE keeps their layout space, so the grid
        // cells do not shift.
        for (View view : (List<View>) selectedCheckMarks) {
            view.setVisibility(View.INVISIBLE);
        }
    }

    final void showViews() {
        for (View view : (List<View>) selectedCheckMarks) {
            view.setVisibility(View.VISIBLE);
        }
    }

}
