// Stands in for com.webster.widgets.gallery.TouchImageView, a widget library the app was built
// with; written from BigImageAdapter's calls: an ImageView that fits its picture in the view and
// zooms with a pinch or a double tap, then pans with a drag.
package com.webster.widgets.gallery;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class TouchImageView extends ImageView {
    private static final float MAX_ZOOM = 4f;
    private static final float DOUBLE_TAP_ZOOM = 2.5f;

    /** Fits the picture in the view, centred. */
    private final Matrix fit = new Matrix();
    /** The user's zoom and pan, applied after fit. */
    private final Matrix zoom = new Matrix();
    private float zoomLevel = 1f;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector tapDetector;
    private float lastX;
    private float lastY;
    private boolean restartDrag = true;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                zoomBy(d.getScaleFactor(), d.getFocusX(), d.getFocusY());
                return true;
            }
        });
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (zoomLevel > 1f) {
                    resetScale();
                } else {
                    zoomBy(DOUBLE_TAP_ZOOM, e.getX(), e.getY());
                }
                return true;
            }
        });
        resetScale();
    }

    /** Back to the un-zoomed picture, fitted and centred in the view. */
    public void resetScale() {
        zoomLevel = 1f;
        zoom.reset();
        Drawable d = getDrawable();
        int vw = getWidth() - getPaddingLeft() - getPaddingRight();
        int vh = getHeight() - getPaddingTop() - getPaddingBottom();
        fit.reset();
        if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0 && vw > 0 && vh > 0) {
            fit.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, vw, vh), Matrix.ScaleToFit.CENTER);
        }
        apply();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (fit != null) { // null while ImageView's own constructor sets a src drawable
            resetScale();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetScale();
    }

    /** True while zoomed in and the picture reaches past the view's edge on that side. */
    @Override
    public boolean canScrollHorizontally(int direction) {
        if (zoomLevel <= 1f) {
            return false;
        }
        RectF r = shownRect();
        if (r == null) {
            return false;
        }
        int vw = getWidth() - getPaddingLeft() - getPaddingRight();
        return direction > 0 ? r.right > vw + 1 : r.left < -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        scaleDetector.onTouchEvent(e);
        tapDetector.onTouchEvent(e);
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                restartDrag = true;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // a pinch belongs to the picture, not to the pager around it
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                restartDrag = true;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                restartDrag = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!restartDrag && !scaleDetector.isInProgress() && zoomLevel > 1f) {
                    zoom.postTranslate(e.getX() - lastX, e.getY() - lastY);
                    keepInView();
                    apply();
                }
                restartDrag = false;
                break;
            default:
                break;
        }
        lastX = e.getX();
        lastY = e.getY();
        return true;
    }

    private void zoomBy(float factor, float fx, float fy) {
        float target = Math.max(1f, Math.min(MAX_ZOOM, zoomLevel * factor));
        float f = target / zoomLevel;
        zoomLevel = target;
        if (zoomLevel <= 1f) {
            zoom.reset();
        } else {
            zoom.postScale(f, f, fx - getPaddingLeft(), fy - getPaddingTop());
            keepInView();
        }
        apply();
    }

    /** Where the picture is drawn, in content coordinates; null without a picture. */
    private RectF shownRect() {
        Drawable d = getDrawable();
        if (d == null) {
            return null;
        }
        RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        Matrix m = new Matrix(fit);
        m.postConcat(zoom);
        m.mapRect(r);
        return r;
    }

    /** Centres a side smaller than the view; leaves no gap at an edge on a larger side. */
    private void keepInView() {
        RectF r = shownRect();
        if (r == null) {
            return;
        }
        int vw = getWidth() - getPaddingLeft() - getPaddingRight();
        int vh = getHeight() - getPaddingTop() - getPaddingBottom();
        zoom.postTranslate(shift(r.left, r.right, vw), shift(r.top, r.bottom, vh));
    }

    private static float shift(float start, float end, int size) {
        float len = end - start;
        if (len <= size) {
            return (size - len) / 2f - start;
        }
        if (start > 0) {
            return -start;
        }
        if (end < size) {
            return size - end;
        }
        return 0;
    }

    private void apply() {
        Matrix m = new Matrix(fit);
        m.postConcat(zoom);
        setImageMatrix(m);
    }
}
