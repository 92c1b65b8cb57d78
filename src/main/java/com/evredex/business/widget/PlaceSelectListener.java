/*
 * Callback for PlaceSelectPopup, given the tapped row's position in its item list.
 */
package com.evredex.business.widget;

public interface PlaceSelectListener {
    public void onPlaceSelected(int index);
}
