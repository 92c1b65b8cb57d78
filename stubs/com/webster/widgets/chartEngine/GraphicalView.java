// Stands in for chartEngine.GraphicalView of the com.webster.widgets library (the chart view);
// written from DataStatsActivity's calls: a small line chart that draws the dataset it was made
// with, using the renderer's settings as they are at each draw.
package com.webster.widgets.chartEngine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import java.util.Map;

import com.webster.widgets.chartEngine.model.XYMultipleSeriesDataset;
import com.webster.widgets.chartEngine.model.XYSeries;
import com.webster.widgets.chartEngine.renderer.XYMultipleSeriesRenderer;
import com.webster.widgets.chartEngine.renderer.XYSeriesRenderer;

/**
 * Shows x from the renderer's x minimum over the span up to its x maximum; when the series reach
 * further, a sideways drag pans along x. A pinch zooms along the axes the renderer allows.
 */
public class GraphicalView extends View {
    private final XYMultipleSeriesDataset dataset;
    private final XYMultipleSeriesRenderer renderer;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ScaleGestureDetector scaleDetector;
    private final RectF plot = new RectF();
    private double panX;
    private double zoomX = 1;
    private double zoomY = 1;
    private float lastX;
    private float lastY;

    GraphicalView(Context context, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
        super(context);
        this.dataset = dataset;
        this.renderer = renderer;
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                if (GraphicalView.this.renderer.isZoomXEnabled()) {
                    zoomX = Math.max(0.25, Math.min(10, zoomX * d.getScaleFactor()));
                }
                if (GraphicalView.this.renderer.isZoomYEnabled()) {
                    zoomY = Math.max(0.25, Math.min(10, zoomY * d.getScaleFactor()));
                }
                clampPan();
                invalidate();
                return true;
            }
        });
    }

    /** Draws the dataset and settings again (may be called from any thread). */
    public void repaint() {
        clampPan();
        postInvalidate();
    }

    private double xStart() {
        return renderer.getXAxisMin() + panX;
    }

    private double xEnd() {
        return xStart() + (renderer.getXAxisMax() - renderer.getXAxisMin()) / zoomX;
    }

    private double yEnd() {
        return renderer.getYAxisMin() + (renderer.getYAxisMax() - renderer.getYAxisMin()) / zoomY;
    }

    /** Keeps the shown x span within the series (and never before the renderer's x minimum). */
    private void clampPan() {
        double last = renderer.getXAxisMin();
        for (int i = 0; i < dataset.getSeriesCount(); i++) {
            XYSeries s = dataset.getSeriesAt(i);
            for (int k = 0; k < s.getItemCount(); k++) {
                last = Math.max(last, s.getX(k));
            }
        }
        double span = (renderer.getXAxisMax() - renderer.getXAxisMin()) / zoomX;
        double maxPan = Math.max(0, last - renderer.getXAxisMin() - span);
        panX = Math.max(0, Math.min(maxPan, panX));
    }

    private float px(double x) {
        return plot.left + (float) ((x - xStart()) / (xEnd() - xStart()) * plot.width());
    }

    private float py(double y) {
        double y0 = renderer.getYAxisMin();
        return plot.bottom - (float) ((y - y0) / (yEnd() - y0) * plot.height());
    }

    private static String number(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.format("%.1f", v);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (renderer.isApplyBackgroundColor()) {
            canvas.drawColor(renderer.getBackgroundColor());
        }
        int[] m = renderer.getMargins(); // top, left, bottom, right
        float labelSize = renderer.getLabelsTextSize();
        paint.setTextSize(labelSize);

        int yCount = renderer.getYLabels();
        double y0 = renderer.getYAxisMin();
        double y1 = yEnd();
        String[] yTexts = new String[Math.max(0, yCount)];
        float yTextWidth = 0;
        for (int i = 0; i < yTexts.length; i++) {
            double v = yTexts.length == 1 ? y0 : y0 + i * (y1 - y0) / (yTexts.length - 1);
            yTexts[i] = number(v);
            yTextWidth = Math.max(yTextWidth, paint.measureText(yTexts[i]));
        }
        Paint.Align yAlign = renderer.getYLabelsAlign();
        float legendRoom = renderer.isShowLegend()
                ? Math.max(renderer.getLegendHeight(), renderer.getLegendTextSize() * 1.5f) : 0;
        plot.set(m[1] + (yAlign == Paint.Align.LEFT ? 0 : yTextWidth + 6), m[0],
                getWidth() - m[3], getHeight() - m[2] - labelSize - 6 - legendRoom);
        if (plot.width() <= 0 || plot.height() <= 0 || xEnd() <= xStart() || y1 <= y0) {
            return;
        }
        boolean ticks = renderer.isShowTickMarks() && renderer.isShowAxes();

        // y labels and horizontal grid lines
        paint.setStrokeWidth(1);
        for (int i = 0; i < yTexts.length; i++) {
            double v = yTexts.length == 1 ? y0 : y0 + i * (y1 - y0) / (yTexts.length - 1);
            float y = py(v);
            if (renderer.isShowGrid()) {
                paint.setColor(renderer.getGridColor());
                canvas.drawLine(plot.left, y, plot.right, y, paint);
            }
            if (ticks) {
                paint.setColor(renderer.getXLabelsColor());
                canvas.drawLine(plot.left - 4, y, plot.left, y, paint);
            }
            paint.setColor(renderer.getYLabelsColor());
            paint.setTextAlign(yAlign);
            float tx = yAlign == Paint.Align.RIGHT ? plot.left - 6
                    : yAlign == Paint.Align.LEFT ? plot.left + 4 : plot.left - 6 - yTextWidth / 2;
            canvas.drawText(yTexts[i], tx, y + labelSize / 3, paint);
        }

        // x text labels and vertical grid lines
        paint.setTextAlign(renderer.getXLabelsAlign());
        for (Map.Entry<Double, String> e : renderer.getXTextLabels().entrySet()) {
            double x = e.getKey();
            if (x < xStart() || x > xEnd()) {
                continue;
            }
            float xp = px(x);
            if (renderer.isShowGrid()) {
                paint.setColor(renderer.getGridColor());
                canvas.drawLine(xp, plot.top, xp, plot.bottom, paint);
            }
            paint.setColor(renderer.getXLabelsColor());
            if (ticks) {
                canvas.drawLine(xp, plot.bottom, xp, plot.bottom + 4, paint);
            }
            canvas.drawText(e.getValue(), xp, plot.bottom + 6 + labelSize, paint);
        }

        if (renderer.isShowAxes()) {
            paint.setColor(renderer.getXLabelsColor());
            canvas.drawLine(plot.left, plot.bottom, plot.right, plot.bottom, paint);
            canvas.drawLine(plot.left, plot.top, plot.left, plot.bottom, paint);
        }

        // the series, kept within the plot's sides
        canvas.save();
        canvas.clipRect(plot.left, 0, plot.right, plot.bottom);
        int count = Math.min(dataset.getSeriesCount(), renderer.getSeriesRendererCount());
        for (int i = 0; i < count; i++) {
            drawSeries(canvas, dataset.getSeriesAt(i), renderer.getSeriesRendererAt(i));
        }
        canvas.restore();

        if (renderer.isShowLegend()) {
            paint.setTextSize(renderer.getLegendTextSize());
            paint.setTextAlign(Paint.Align.LEFT);
            float x = plot.left;
            float y = getHeight() - m[2] - legendRoom / 2;
            for (int i = 0; i < count; i++) {
                XYSeriesRenderer sr = renderer.getSeriesRendererAt(i);
                paint.setColor(sr.getColor());
                paint.setStrokeWidth(sr.getLineWidth());
                canvas.drawLine(x, y, x + 20, y, paint);
                String title = dataset.getSeriesAt(i).getTitle();
                canvas.drawText(title, x + 26, y + renderer.getLegendTextSize() / 3, paint);
                x += 40 + paint.measureText(title);
            }
        }
    }

    private void drawSeries(Canvas canvas, XYSeries s, XYSeriesRenderer sr) {
        int n = s.getItemCount();
        if (n == 0) {
            return;
        }
        Path line = new Path();
        for (int k = 0; k < n; k++) {
            float x = px(s.getX(k));
            float y = py(s.getY(k));
            if (k == 0) {
                line.moveTo(x, y);
            } else {
                line.lineTo(x, y);
            }
        }
        for (XYSeriesRenderer.FillOutsideLine fill : sr.getFillOutsideLines()) {
            // BOUNDS_ALL: from the line down to the bottom of the plot
            Path area = new Path(line);
            area.lineTo(px(s.getX(n - 1)), plot.bottom);
            area.lineTo(px(s.getX(0)), plot.bottom);
            area.close();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(fill.getColor());
            canvas.drawPath(area, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(sr.getLineWidth());
        paint.setColor(sr.getColor());
        canvas.drawPath(line, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(sr.getChartValuesTextSize());
        paint.setTextAlign(Paint.Align.CENTER);
        float r = renderer.getPointSize();
        for (int k = 0; k < n; k++) {
            float x = px(s.getX(k));
            float y = py(s.getY(k));
            canvas.drawCircle(x, y, r, paint);
            if (sr.isDisplayChartValues()) {
                canvas.drawText(number(s.getY(k)), x, y - r - sr.getChartValuesSpacing(), paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        scaleDetector.onTouchEvent(e);
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = e.getX();
                lastY = e.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (getParent() != null && Math.abs(e.getX() - lastX) > Math.abs(e.getY() - lastY)) {
                    // a sideways drag pans the chart; scrolling containers must not take it
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                lastY = e.getY();
                if (!scaleDetector.isInProgress() && e.getPointerCount() == 1 && plot.width() > 0) {
                    panX -= (e.getX() - lastX) * (xEnd() - xStart()) / plot.width();
                    clampPan();
                    invalidate();
                }
                lastX = e.getX();
                return true;
            default:
                lastX = e.getX();
                lastY = e.getY();
                return true;
        }
    }
}
