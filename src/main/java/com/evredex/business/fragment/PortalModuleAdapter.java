package com.evredex.business.fragment;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evredex.business.R;
import com.evredex.business.manager.PortalManager;
import com.evredex.business.model.PortalModule;
import com.evredex.business.util.AppUtils;

/**
 * Adapter of the module list of the portal
 * 
 */
class PortalModuleAdapter extends BaseAdapter {

	/**
	 * Cells are built from owner.modules, styleId and preview on every getView call.
	 */
	final PortalFragment owner;

	PortalModuleAdapter(final PortalFragment owner) {
		this.owner = owner;
	}

	@Override
	public int getCount() {
		int size = owner.modules == null ? 0 : owner.modules.size();
		// Outside preview, fewer than 10 modules get one trailing add cell. For example, 4 modules
		// give 5 cells.
		if (size < 10 && !owner.preview) {
			size++; // add a empty view to edit modules
		}
		return size;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Every cell, including the add cell, is fixed at 130dp high.
		AbsListView.LayoutParams param = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                               AppUtils.dpToPx(owner.getActivity(), 130.0F));
		View v;
		// modules must be non-null here, even though getCount tolerates null.
		if (position < owner.modules.size()) {
			PortalModule module = (PortalModule) owner.modules.get(position);
			// inflate a new view for every module
			v = LayoutInflater.from(owner.getActivity()).inflate(R.layout.list_item_portal_module, null);
			// Each bind writes the current styleId into the module.
			module.styleId = owner.styleId;
			TextView moduleName = (TextView) v.findViewById(R.id.tv_module_name);
			ImageView icon = (ImageView) v.findViewById(R.id.iv_picture1);
			View hotIcon = v.findViewById(R.id.iv_hot_picture);
			moduleName.setText(module.moduleName);

			// Style 1 cycles through the skins; with 3 skins, position 4 uses skins[1]. A styleId
			// other than 1 or 2 keeps the layout's own background and text color.
			if (owner.styleId == 1) {
				// style 1: rotating skin backgrounds with white text
				v.setBackgroundResource(owner.skinIcons[position % owner.skinIcons.length]);
				moduleName.setTextColor(Color.WHITE);
			} else if (owner.styleId == 2) {
				// style 2: one background with a themed text color
				v.setBackgroundResource(R.drawable.bg_item_portal_module_green);
				moduleName.setTextColor(owner.getResources().getColor(R.color.example));
			}
			if (module.recommended) {
				hotIcon.setVisibility(View.VISIBLE);
			} else {
				// INVISIBLE, unlike GONE, keeps the badge's space in the layout.
				hotIcon.setVisibility(View.INVISIBLE);
			}
			owner.loadImage(PortalManager.getIconUrl(module), icon);
		} else {
			// show a empty view to indicate the user to edit modules
			v = new TextView(owner.getActivity());
			v.setBackgroundResource(R.drawable.add_new_banner_img);
		}
		v.setLayoutParams(param);
		return v;
	}
}
