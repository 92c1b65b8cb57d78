/*
 * Feeds the module grid of WizardStepThreeActivity by reading that activity's modules and
 * selectedModules fields directly. When the activity swaps in a new list, notifyDataSetChanged is
 * all a refresh needs.
 */
package com.evredex.business.wizard;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evredex.business.R;
import com.evredex.business.model.PortalModule;

class ModuleAdapter extends BaseAdapter {
	
	final WizardStepThreeActivity activity;
	
	public ModuleAdapter(WizardStepThreeActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// Reads the field on each call, because the activity replaces the list object when modules
		// load rather than filling the old one.
		return activity.modules.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Inflates a row only when there is none to recycle; on a recycled row the text, subtext
		// and selection are all set again below.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity.getBaseContext()).inflate(R.layout.wizard_module_item, null);
		}
		PortalModule module = (PortalModule)activity.modules.get(position);
		TextView text = (TextView) convertView.findViewById(R.id.modules_text);
		TextView subtext = (TextView) convertView.findViewById(R.id.modules_subtext);
		ImageView icon = (ImageView) convertView.findViewById(R.id.modules_icon);
		View which = convertView.findViewById(R.id.modules_text_item);
		text.setText(module.moduleName);
		subtext.setText(module.moduleInfo);
		// The icon is chosen from the module's type by the activity, so the type-to-image mapping
		// lives in one place.
		activity.setModuleIcon(module, icon);
		// Shows the selection; required modules are always in it, and a recycled row keeps no
		// other module's mark.
		which.setSelected(activity.selectedModules.contains(module));
		return convertView;
	}

}
