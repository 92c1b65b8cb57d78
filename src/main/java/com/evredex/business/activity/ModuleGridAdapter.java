/*
 * Draws ModuleAddActivity's allModules as grid cells, reading the list through the activity on
 * every call so a replaced list appears after notifyDataSetChanged. Each cell shows the module's
 * name, intro and logo, a flag for types already on the portal and a tick for picked modules.
 */
package com.evredex.business.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evredex.business.R;
import com.evredex.business.model.PortalModule;

class ModuleGridAdapter extends BaseAdapter 
{

	public int getCount()
	{
		return moduleAddActivity.allModules.size();
	}

	/**
	 * Returns null for every position; getView reads allModules directly instead.
	 */
	public Object getItem(int position)
	{
		return null;
	}

	public long getItemId(int position)
	{
		return position;
	}

	public View getView(int position, View view, ViewGroup parent)
	{
		// A fresh cell is inflated with a null parent, so the root layout params of
		// module_add_item are not applied.
		if(view == null)
			view = LayoutInflater.from(moduleAddActivity.getBaseContext()).inflate(R.layout.module_add_item, null);
		PortalModule module = (PortalModule)moduleAddActivity.allModules.get(position);
		TextView nameTextView = (TextView)view.findViewById(R.id.title);
		TextView infoTextView = (TextView)view.findViewById(R.id.intro);
		ImageView logo = (ImageView)view.findViewById(R.id.logo);
		View selectedFlag = view.findViewById(R.id.selected_flag);
		nameTextView.setText(module.moduleName);
		infoTextView.setText(module.moduleInfo);
		moduleAddActivity.setModuleIcon(module, logo);
		// Marks a module whose type already appears on the portal, under the rules of
		// isModuleAdded, and ticks a picked one; a recycled row keeps no other module's marks.
		selectedFlag.setSelected(moduleAddActivity.isModuleAdded(module));
		view.findViewById(R.id.iv_checkbox_selected).setSelected(moduleAddActivity.selectedModules.contains(module));
		return view;
	}

	public ModuleGridAdapter(ModuleAddActivity activity)
	{
		moduleAddActivity = activity;
	}

	final ModuleAddActivity moduleAddActivity;
}
