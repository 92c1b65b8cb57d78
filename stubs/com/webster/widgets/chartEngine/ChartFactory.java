// Stands in for chartEngine.ChartFactory of the com.webster.widgets library; written from
// DataStatsActivity's call.
package com.webster.widgets.chartEngine;

import android.content.Context;

import com.webster.widgets.chartEngine.model.XYMultipleSeriesDataset;
import com.webster.widgets.chartEngine.renderer.XYMultipleSeriesRenderer;

public final class ChartFactory {
    private ChartFactory() {}

    /** A view drawing the dataset's series as lines, with the renderer's settings. */
    public static GraphicalView getLineChartView(Context context, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
        return new GraphicalView(context, dataset, renderer);
    }
}
