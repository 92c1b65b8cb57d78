// Stands in for chartEngine.model.XYSeries of the com.webster.widgets library (an AChartEngine-like
// chart kit the app was built with); written from DataStatsActivity's calls: one series of points.
package com.webster.widgets.chartEngine.model;

import java.util.ArrayList;
import java.util.List;

public class XYSeries {
    private final String title;
    private final List<double[]> points = new ArrayList<double[]>();

    /** scaleNumber (which y scale the series uses) is accepted; the chart has one scale. */
    public XYSeries(String title, int scaleNumber) {
        this.title = title == null ? "" : title;
    }

    /** Appends the point (x, y). */
    public void add(double x, double y) {
        points.add(new double[] {x, y});
    }

    public String getTitle() {
        return title;
    }

    public int getItemCount() {
        return points.size();
    }

    public double getX(int index) {
        return points.get(index)[0];
    }

    public double getY(int index) {
        return points.get(index)[1];
    }
}
