// Stands in for chartEngine.model.XYMultipleSeriesDataset of the com.webster.widgets library;
// written from DataStatsActivity's calls: the series a chart draws.
package com.webster.widgets.chartEngine.model;

import java.util.ArrayList;
import java.util.List;

public class XYMultipleSeriesDataset {
    private final List<XYSeries> series = new ArrayList<XYSeries>();

    /** Removes every series. */
    public void clear() {
        series.clear();
    }

    public void addSeries(XYSeries s) {
        series.add(s);
    }

    public int getSeriesCount() {
        return series.size();
    }

    public XYSeries getSeriesAt(int index) {
        return series.get(index);
    }
}
