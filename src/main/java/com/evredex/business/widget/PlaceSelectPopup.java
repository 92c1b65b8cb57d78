/*
 * Shows a dropdown list of places under an anchor view and reports the tapped row's position to a
 * PlaceSelectListener. setItems copies the given list into items and refreshes the adapter, which
 * is built with this popup. show displays the popup, and a tap dismisses it before the listener is
 * told.
 */
package com.evredex.business.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.evredex.business.R;

import java.util.ArrayList;
import java.util.List;

public class PlaceSelectPopup implements AdapterView.OnItemClickListener {
    Context context;
    private PopupWindow popup;
    private View anchorView;
    private ListView listView;
    private PlaceAdapter adapter = new PlaceAdapter(this);
    List items = new ArrayList();
    private PlaceSelectListener listener;

    public PlaceSelectPopup(Context context, View anchor) {
        this.context = context;
        this.anchorView = anchor;
        View contentView = LayoutInflater.from(context).inflate(R.layout.menu_place_select, null);
        popup = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable with outside touch enabled lets a tap outside dismiss the popup;
        // PopupWindow does not dismiss on outside touch without a background.
        popup.setFocusable(true);
        popup.setBackgroundDrawable(new BitmapDrawable());
        popup.setOutsideTouchable(true);
        popup.update();
        listView = (ListView) contentView.findViewById(R.id.lv);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    public PlaceSelectPopup setItems(List items)
    {
        // Copying means later changes to the caller's list do not appear until setItems is called
        // again; the same instance is returned for chaining.
        this.items.clear();
        this.items.addAll(items);
        adapter.notifyDataSetChanged();
        return this;
    }

    public void show(){
        popup.showAsDropDown(anchorView);
    }

    public void setListener(PlaceSelectListener l) {
        this.listener = l;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Position is an index into the list last passed to setItems; with no listener set, the
        // tap only closes the popup.
        popup.dismiss();
        if(listener != null)
            listener.onPlaceSelected(position);
    }

}
