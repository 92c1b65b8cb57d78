// Stands in for the refresh/load-more listener interface (short name d) of the
// com.webster.widgets.xlistview library, as PlaceListActivity implements it.
package com.webster.widgets.xlistview;

public interface d {
    /** Refresh was asked for (the header was pulled down far enough and let go). */
    void h();

    /** More rows were asked for (the footer was tapped, or pulled up far enough and let go). */
    void i();
}
