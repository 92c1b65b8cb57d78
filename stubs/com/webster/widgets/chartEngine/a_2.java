// Stands in for chartEngine.a_2 of the com.webster.widgets library (the chart factory, short
// name); written from DataStatsActivity's call.
package com.webster.widgets.chartEngine;

import android.content.Context;

import com.webster.widgets.chartEngine.model.XYMultipleSeriesDataset;
import com.webster.widgets.chartEngine.renderer.XYMultipleSeriesRenderer;

public final class a_2 {
    private a_2() {}

    /** getLineChartView: a view drawing the dataset's series as lines, with the renderer's settings. */
    public static b a(Context context, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
        return new b(context, dataset, renderer);
    }
}
