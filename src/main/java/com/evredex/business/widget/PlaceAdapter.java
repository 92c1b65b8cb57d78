/*
 * An adapter that shows the popup's items list with one text row per entry. It reads items and
 * context from PlaceSelectPopup on every call, so it always reflects the list as it is at that
 * moment.
 */
package com.evredex.business.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evredex.business.R;

/**
 * Rows of {@link PlaceSelectPopup}: one text per entry of popup.items. The row position is what
 * the popup's listener receives.
 */
class PlaceAdapter extends BaseAdapter {

    private final PlaceSelectPopup popup;

    PlaceAdapter(PlaceSelectPopup popup) {
        this.popup = popup;
    }

    @Override
    public int getCount() {
        return popup.items.size();
    }

    @Override
    public Object getItem(int position) {
        return popup.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position, so an id stays stable only while the list is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Rows are recycled: a new row is inflated only when the list has none to reuse.
            convertView = LayoutInflater.from(popup.context).inflate(R.layout.list_item_popup_menu, null);
        }
        TextView textView = (TextView) convertView.findViewById(R.id.tv_popup_item);
        // Each item is cast to String, so items must hold strings.
        textView.setText((String) popup.items.get(position));
        return convertView;
    }
}
