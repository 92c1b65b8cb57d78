/*
 * Fills one grid page with module icons and tracks which icon is chosen for the module being
 * edited. Tiles whose iconId matches the module push their selected background and check mark onto
 * the activity's selectedBackgrounds and selectedCheckMarks lists. clearSelection unwinds those
 * lists, and ModuleIconClickListener calls it before marking a new tile. The chosen id itself is
 * kept in activity.module.iconId.
 */
package com.evredex.business.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.evredex.business.R;
import com.evredex.business.model.ModuleIcon;
import com.evredex.business.util.AppUtils;
import com.evredex.business.util.DeviceInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

class ModuleIconAdapter extends BaseAdapter {

	private List moduleList;
	final EditModuleActivity activity;
	int itemSize;

	ModuleIconAdapter(EditModuleActivity activity) {
		this.activity = activity;
		// Three square tiles per row after 42 dp of margins; for example, if dpToPx returns 126 on
		// a 1080 px screen, each tile is (1080 - 126) / 3 = 318 px.
		itemSize = (DeviceInfo.getScreenWidth() - AppUtils.dpToPx(activity.getBaseContext(), 42.0F)) / 3;
	}

	final void clearSelection() {
		View contentView = null;
		// Removing from the end empties each list while resetting each view, so afterwards no tile
		// is tracked as selected.
		for (int index = activity.selectedBackgrounds.size() - 1; index >= 0; index--) {
			contentView = (View) activity.selectedBackgrounds.remove(index);
			contentView.setSelected(false);
		}
		for (int index = activity.selectedCheckMarks.size() - 1; index > -1; index--) {
			contentView = (View) activity.selectedCheckMarks.remove(index);
			contentView.setVisibility(View.INVISIBLE);
		}
	}

	private void loadIcon(String url, ImageView imageView) {
		ImageLoader.getInstance().displayImage(url, imageView,
				EditModuleActivity.displayOptions);
	}

	public void setModuleList(List moduleList) {
		this.moduleList = moduleList;
	}

	@Override
	public int getCount() {
		return moduleList == null ? 0 : moduleList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the ModuleIcon; the icon itself is in moduleList.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is not reused, so each call inflates a new tile and attaches a new click
		// listener.
		View rowView = LayoutInflater.from(activity.getBaseContext()).inflate(
				R.layout.list_icon_item, null);
		rowView.setLayoutParams(new AbsListView.LayoutParams(itemSize, itemSize));
		final ModuleIcon moduleIcon = (ModuleIcon) moduleList.get(position);
		ImageView moduleIconView = (ImageView) rowView
				.findViewById(R.id.iv_module_icon);
		View bgSelected = rowView.findViewById(R.id.icon_selected);
		View markerSelected = rowView.findViewById(R.id.iv_icon_selected);
		if (moduleIcon.iconId == activity.module.iconId) {
			bgSelected.setSelected(true);
			// The check mark appears only for recommended modules, while the background shows the
			// selection in either case.
			if (activity.module.recommended) {
				markerSelected.setVisibility(View.VISIBLE);
			}
			activity.selectedBackgrounds.add(0, bgSelected);
			activity.selectedCheckMarks.add(0, markerSelected);
		} else {
			bgSelected.setSelected(false);
			markerSelected.setVisibility(View.INVISIBLE);
		}
		loadIcon(moduleIcon.iconUrl, moduleIconView);
		rowView.setOnClickListener(new ModuleIconClickListener(this,bgSelected,
				markerSelected, moduleIcon));
		return rowView;
	}
}
