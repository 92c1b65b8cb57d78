/*
 * Third wizard step, where portal modules are chosen from a grid. onCreate submits a
 * SiteModuleTypeTask; its result replaces modules and preselects the required ones. ModuleAdapter
 * and ModuleClickListener read and change these package-private lists, and next submits the
 * selection in a SiteModuleAddTask, opening WizardFinishActivity on success.
 */
package com.evredex.business.wizard;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.evredex.business.BaseActivity;
import com.evredex.business.R;
import com.evredex.business.model.PortalModule;
import com.evredex.business.task.HttpTask;
import com.evredex.business.task.HttpTask.ResultCode;
import com.evredex.business.task.portal.SiteModuleAddTask;
import com.evredex.business.task.portal.SiteModuleTypeTask;
import com.evredex.business.util.PortalConfig;

import java.util.ArrayList;
import java.util.List;

public class WizardStepThreeActivity extends BaseActivity {

	private ModuleAdapter adapter;
	/**
	 * Starts empty, so the grid shows no cells until the module list arrives.
	 */
	List modules = new ArrayList<PortalModule>();
	ArrayList selectedModules = new ArrayList<PortalModule>();

	private GridView moduleGrid;

	// 设置模块图标
	final void setModuleIcon(PortalModule module, ImageView icon) {
		// Types outside 1 to 6 leave the ImageView's current image unchanged, which on a recycled
		// grid cell is the previous module's icon.
		switch (module.moduleType) {
		case 1:
			icon.setImageResource(R.drawable.module_setting);
			break;
		case 2:
			icon.setImageResource(R.drawable.module_slide);
			break;
		case 3:
			icon.setImageResource(R.drawable.module_text);
			break;
		case 4:
			icon.setImageResource(R.drawable.module_location);
			break;
		case 5:
			icon.setImageResource(R.drawable.module_tel);
			break;
		case 6:
			icon.setImageResource(R.drawable.module_image);
			break;
		default:
			break;
		}
	}

	// 判断是否是必填项
	boolean isRequiredModule(PortalModule module) {
		// Types 1, 2 and 3 count as required; ModuleClickListener refuses to deselect them and
		// onTaskUpdate preselects them.
		if (module.moduleType == 1 || module.moduleType == 2
				|| module.moduleType == 3)
			return true;
		return false;
	}

	public WizardStepThreeActivity() {
		// Created after the field initializers have run, so the adapter exists before onCreate
		// hands it to the grid.
		adapter = new ModuleAdapter(this);
	}

	private void loadModules() {
		taskManager.submit(new SiteModuleTypeTask());
	}

	@Override
	public void onTaskUpdate(HttpTask t) {
		super.onTaskUpdate(t);
		if (t instanceof SiteModuleTypeTask) {
			if (t.getResultCode() == ResultCode.OK) {
				modules = ((SiteModuleTypeTask) t).modules;
				// Clearing first means a repeated result rebuilds the selection from the required
				// modules only, dropping earlier picks.
				selectedModules.clear();
				for (PortalModule m : (List<PortalModule>) modules) {
					if (isRequiredModule(m))
						selectedModules.add(m);
				}
				adapter.notifyDataSetChanged();
			}
		} else if (t instanceof SiteModuleAddTask) {
			dismissLoading();
			if (t.getResultCode() == ResultCode.OK) {
				startActivity(new Intent(this, WizardFinishActivity.class));
			} else {
				showToast("设置模块失败");
			}
		}
	}

	public void next(View v) {
		showLoading("正在提交数据...");
		// Stores the same list object, not a copy, so PortalConfig sees any later change to
		// selectedModules.
		PortalConfig.portalInfo.modules = selectedModules;
		submitTask(new SiteModuleAddTask(selectedModules));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.wizard_step_three);
		setTitleRes(R.string.title_step_three);
		loadModules();
		moduleGrid = (GridView) this.findViewById(R.id.gridView);
		moduleGrid.setAdapter(adapter);
		moduleGrid.setOnItemClickListener(new ModuleClickListener(this));
	}
}
