// Stands in for the scroll listener interface of the com.webster.widgets.xlistview
// library, as PlaceListActivity implements it: a scroll listener that also hears about pulls.
package com.webster.widgets.xlistview;

import android.view.View;
import android.widget.AbsListView;

public interface OnXScrollListener extends AbsListView.OnScrollListener {
    /** The header or footer pull changed while the user drags; v is the XListView. */
    void onXScrolling(View v);
}
