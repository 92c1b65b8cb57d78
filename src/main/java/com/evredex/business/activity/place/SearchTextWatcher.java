/*
 * Hooks the place list's search box to PlaceListActivity.filterPlaces. Only the after-change
 * callback does any work.
 */
package com.evredex.business.activity.place;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Filters the place list again whenever the search text changes.
 */
class SearchTextWatcher implements TextWatcher {
    final PlaceListActivity activity;

    SearchTextWatcher(PlaceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void afterTextChanged(Editable s) {
        // Runs once per edit, after the text has changed, so the filter always sees the complete
        // new text.
        activity.filterPlaces();
    }
}
