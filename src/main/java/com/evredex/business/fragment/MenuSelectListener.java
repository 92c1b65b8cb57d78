/*
 * Callback that receives the zero-based position of a selected menu row.
 */
package com.evredex.business.fragment;

public interface MenuSelectListener {
    
    public void onMenuSelected(int position);
}
