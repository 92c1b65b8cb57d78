// Stands in for the refresh/load-more listener interface of the com.webster.widgets.xlistview
// library, as PlaceListActivity implements it.
package com.webster.widgets.xlistview;

public interface IXListViewListener {
    /** Refresh was asked for (the header was pulled down far enough and let go). */
    void onRefresh();

    /** More rows were asked for (the footer was tapped, or pulled up far enough and let go). */
    void onLoadMore();
}
