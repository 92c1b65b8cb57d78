/*
 * Lets the user pick modules to add to the portal from a grid. onCreate requests the available
 * modules with SiteModuleTypeTask. Its result replaces allModules and clears the selection, while
 * ModuleGridAdapter draws allModules and ModuleAddItemClickListener handles taps. confirm submits
 * one AddModuleTask per selected module and finishes once every one has succeeded; a failure only
 * hides the loading indicator. A successful SiteModuleAddTask opens PreviewPortalActivity.
 */
package com.evredex.business.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.evredex.business.BaseActivity;
import com.evredex.business.R;
import com.evredex.business.manager.PortalManager;
import com.evredex.business.model.PortalModule;
import com.evredex.business.task.HttpTask;
import com.evredex.business.task.portal.AddModuleTask;
import com.evredex.business.task.portal.SiteModuleAddTask;
import com.evredex.business.task.portal.SiteModuleTypeTask;
import com.evredex.business.wizard.PreviewPortalActivity;

import java.util.ArrayList;
import java.util.List;

public class ModuleAddActivity extends BaseActivity {

    List allModules = new ArrayList();
    ArrayList selectedModules = new ArrayList();
    private ModuleGridAdapter adapter = new ModuleGridAdapter(this);
    private GridView gridView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_module_add);
        setTitleRes(R.string.title_module_add);
        requestModules();
        gridView = (GridView) findViewById(R.id.grid_view);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new ModuleAddItemClickListener(this));
    }

    private void requestModules() {
        taskManager.submit(new SiteModuleTypeTask());
    }

    @Override
    public void onTaskUpdate(HttpTask task) {
        super.onTaskUpdate(task);
        if (task instanceof SiteModuleTypeTask) {
            if (task.getResultCode() == HttpTask.ResultCode.OK) {
                // The list reference is replaced, not refilled; the adapter reads allModules
                // through the activity on every call, so it sees the new list.
                allModules = ((SiteModuleTypeTask) task).modules;
                // The old selection holds objects from the previous list, so it is cleared.
                selectedModules.clear();
                adapter.notifyDataSetChanged();
            }
        } else if (task instanceof SiteModuleAddTask) {
            dismissLoading();
            if (task.getResultCode() == HttpTask.ResultCode.OK) {
                startActivity(new Intent(this, PreviewPortalActivity.class));
            } else {
                showToast("设置模块失败");
            }
        } else if (task instanceof AddModuleTask) {
            if (task.getResultCode() == HttpTask.ResultCode.OK) {
                // Only successes are counted. With three modules selected, the screen closes after
                // the third OK; if one fails, the count never reaches 3 and the screen stays open.
                submitCount++;
                if (submitCount == selectedModules.size()) {
                    dismissLoading();
                    finish();
                }
            } else {
                dismissLoading();

            }
        }
    }

    /**
     * Reset to 0 by confirm before each batch of submissions.
     */
    private int submitCount = 0;

    public void confirm(View view) {
        if (selectedModules.isEmpty()) {
            finish();
        } else {
            showLoading("正在提交数据...");
            submitCount = 0;
            for (int i = 0; i < selectedModules.size(); i++) {
                PortalModule module = (PortalModule) selectedModules.get(i);
                // Each selected module is changed in place before its task is built.
                module.moduleId = -1;
                submitTask(new AddModuleTask(module));
            }
        }
    }

    /**
     * A module counts as added when a module of the same type is already in
     * PortalManager.info.modules. Because of the type 6 check, a type 6 module is never reported
     * as added.
     */
    final boolean isModuleAdded(PortalModule module) {
        boolean isAdded = false;
        ArrayList added = PortalManager.info.modules;
        for (int i = 0; i < added.size(); i++) {
            PortalModule m = (PortalModule) added.get(i);
            if (m.moduleType != 6 && module.moduleType == m.moduleType) {
                isAdded = true;
                break;
            }
        }
        return isAdded;
    }

    /**
     * Types 1 to 6 each map to a logo drawable; any other type leaves the ImageView as it was.
     */
    final void setModuleIcon(PortalModule module, ImageView logo) {
        switch (module.moduleType) {
            case 1:
                logo.setImageResource(R.drawable.logo_introduction);
                break;
            case 2:
                logo.setImageResource(R.drawable.logo_banner);
                break;
            case 3:
                logo.setImageResource(R.drawable.logo_floor);
                break;
            case 4:
                logo.setImageResource(R.drawable.logo_course);
                break;
            case 5:
                logo.setImageResource(R.drawable.logo_album);
                break;
            case 6:
                logo.setImageResource(R.drawable.logo_product);
                break;
        }
    }

}
