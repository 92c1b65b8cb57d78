/*
 * Maps a touch point to a crop-window handle and measures how far the touch sits from the edge or
 * corner that handle drags. The handle lookup tests the four corners first. It then tests the
 * interior only while CropOverlayView.showGuidelines() is false, then the four edges, then the
 * interior again while guidelines are shown, and returns null if nothing matches. The offset
 * method gives, per axis, the handle's reference coordinate minus the touch coordinate. a(Context)
 * converts 24 dp to pixels.
 */
package com.edmodo.cropper.a;

import android.content.Context;
import android.util.Pair;
import android.util.TypedValue;

import com.edmodo.cropper.cropwindow.CropOverlayView;
import com.edmodo.cropper.cropwindow.handle.Handle;

/***
 * Utility methods for locating the crop window handles and the touch offsets to them.
 */
public class b {

    /**
     * 获得偏移量
     */
    public static Pair a(Handle h, float touchX, float touchY, float l, float t,
            float r, float b) {
        // A null handle yields null, not a zero Pair.
        if (h == null)
            return null;
        float offsetX = 0;
        float offsetY = 0;

        // Each axis the handle can move gets edge minus touch, and axes it cannot move stay 0;
        // e.g. TOP_LEFT with l=100, t=50 and a touch at (110,58) gives (-10,-8).
        switch (h) {
        case TOP_LEFT:
            offsetX = l - touchX;
            offsetY = t - touchY;
            break;
        case TOP_RIGHT:
            offsetX = r - touchX;
            offsetY = t - touchY;
            break;
        case BOTTOM_LEFT:
            offsetX = l - touchX;
            offsetY = b - touchY;
            break;
        case BOTTOM_RIGHT:
            offsetX = r - touchX;
            offsetY = b - touchY;
            break;
        case LEFT:
            offsetX = l - touchX;
            offsetY = 0;
            break;
        case TOP:
            offsetX = 0;
            offsetY = t - touchY;
            break;
        case RIGHT:
            offsetX = r - touchX;
            offsetY = 0;
            break;
        case BOTTOM:
            offsetX = 0;
            offsetY = b - touchY;
            break;
        // CENTER measures to the midpoint: l=0, r=200, t=0, b=100 and a touch at (90,40) gives
        // (10,10).
        case CENTER:
            offsetX = (r + l) / 2 - touchX;
            offsetY = (t + b) / 2 - touchY;
            break;
        default:
            break;
        }
        // The floats are autoboxed into a raw Pair, so callers read Float objects.
        return new Pair(offsetX, offsetY);
    }

    public static float a(Context context) {
        // Scales 24 dp by the display density; at density 2.0 this returns 48 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, context.getResources()
                .getDisplayMetrics());
    }

    /**
     * 获取最接近触摸点的矩形角
     * 
     * @return Handle.values()中的类型；若没有则返回null
     */
    public static Handle a(float xCoord, float yCoord, float l, float t, float r,
            float b, float targetRadius) {
        // Corners are tried in the order top-left, top-right, bottom-left, bottom-right, so if the
        // rectangle is narrower than twice the radius and two corner squares overlap, the earlier
        // corner wins.
        if (a(xCoord, yCoord, l, t, targetRadius)) {
            return Handle.TOP_LEFT;
        }
        if (a(xCoord, yCoord, r, t, targetRadius)) {
            return Handle.TOP_RIGHT;
        }
        if (a(xCoord, yCoord, l, b, targetRadius)) {
            return Handle.BOTTOM_LEFT;
        }
        if (a(xCoord, yCoord, r, b, targetRadius)) {
            return Handle.BOTTOM_RIGHT;
        }
        // handle case where touch is inside the rectangle
        if (c(xCoord, yCoord, l, t, r, b) && b()) {
            return Handle.CENTER;
        }

        // if all else fails, see if the touch is near a single edge
        if (a(xCoord, yCoord, l, r, t, targetRadius)) {
            return Handle.TOP;
        }
        if (a(xCoord, yCoord, l, r, b, targetRadius)) {
            return Handle.BOTTOM;
        }

        if (b(xCoord, yCoord, l, t, b, targetRadius)) {
            return Handle.LEFT;
        }

        if (b(xCoord, yCoord, r, t, b, targetRadius)) {
            return Handle.RIGHT;
        }

        // With guidelines shown, interior touches within the radius of an edge have already picked
        // that edge; only deeper touches move the whole window.
        if (c(xCoord, yCoord, l, t, r, b) && !b()) {
            return Handle.CENTER;
        }

        // Do nothing if nothing is selected
        return null;
    }

    /**
     * 当触摸的是否上是一个边界点
     */
    private static boolean a(float x, float y, float pt_x, float pt_y,
            float targetRadius) {
        // Square test, not a circle: both axes must be within the radius, so (pt_x+radius,
        // pt_y+radius) still counts.
        return Math.abs(x - pt_x) <= targetRadius && Math.abs(y - pt_y) <= targetRadius;
    }

    private static boolean c(float xCoord, float yCoord, float l, float t, float r,
            float b) {
        // Strict bounds, so a point exactly on the border is not inside.
        return xCoord > l && xCoord < r && yCoord > t && yCoord < b;
    }

    private static boolean b() {
        return !CropOverlayView.showGuidelines();
    }

    private static boolean b(float xCoord, float yCoord, float x, float t, float b,
            float targetRadius) {
        // Vertical edge: near x on the horizontal axis and strictly between t and b; the corner
        // zones were handled before this test runs.
        return Math.abs(xCoord - x) <= targetRadius && yCoord > t && yCoord < b;
    }

    private static boolean a(float xCoord, float yCoord, float l, float r,
            float y, float targetRadius) {
        // Horizontal edge: near y and strictly between l and r.
        return xCoord > l && xCoord < r && Math.abs(yCoord - y) <= targetRadius;
    }

}
