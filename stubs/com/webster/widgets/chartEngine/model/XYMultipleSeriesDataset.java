// Stands in for chartEngine.model.XYMultipleSeriesDataset of the com.webster.widgets library;
// written from DataStatsActivity's calls: the series a chart draws.
package com.webster.widgets.chartEngine.model;

import java.util.ArrayList;
import java.util.List;

public class XYMultipleSeriesDataset {
    private final List<XYSeries> series = new ArrayList<XYSeries>();

    /** clear: removes every series. */
    public void a() {
        series.clear();
    }

    /** addSeries. */
    public void a(XYSeries s) {
        series.add(s);
    }

    public int getSeriesCount() {
        return series.size();
    }

    public XYSeries getSeriesAt(int index) {
        return series.get(index);
    }
}
