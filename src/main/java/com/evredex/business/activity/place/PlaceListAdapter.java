/*
 * Renders the place rows for PlaceListActivity: the name, whether the homepage has been created,
 * and, for enabled places, the last update date. setItems keeps the given list itself, so the
 * activity can switch between its full and filtered lists and then call notifyDataSetChanged.
 */
package com.evredex.business.activity.place;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evredex.business.R;
import com.evredex.business.model.PlaceInfo;
import com.webster.utils.DateUtils;
import com.webster.utils.StringUtils;

import java.util.List;

class PlaceListAdapter extends BaseAdapter {
    private List items;
    final PlaceListActivity activity;

    PlaceListAdapter(PlaceListActivity activity) {
        this.activity = activity;
    }

    public void setItems(List items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // A list that has not been set counts as empty.
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem and getItemId carry no data; PlaceListActivity reads a pick from its own
        // shownPlaces list.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Recycled row views are reused as they are, so each branch below sets dateText's
        // visibility to clear what the previous row left.
        if (view == null) {
            view = LayoutInflater.from(activity.getBaseContext()).inflate(R.layout.item_place_list, null);
        }
        PlaceInfo placeInfo = (PlaceInfo) this.items.get(position);
        TextView nameText = (TextView) view.findViewById(R.id.name_text);
        TextView statusText = (TextView) view.findViewById(R.id.status);
        TextView dateText = (TextView) view.findViewById(R.id.time);
        nameText.setText(placeInfo.siteName);
        if (placeInfo.enabled) {
            statusText.setTextColor(-5460820);
            statusText.setText("主页已创建");
            // updateTime is parsed as a date and shown as yyyy-MM-dd.
            if (!StringUtils.isEmpty(placeInfo.updateTime)) {
                dateText.setVisibility(View.VISIBLE);
                dateText.setText("最后更新时间" + DateUtils.format(DateUtils.parse(placeInfo.updateTime), "yyyy-MM-dd"));
            } else {
                dateText.setVisibility(View.GONE);
            }
        } else {
            statusText.setTextColor(-13850400);
            statusText.setText("主页未创建");
            dateText.setVisibility(View.GONE);
        }
        return view;
    }
}
