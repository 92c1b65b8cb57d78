// Stands in for com.webster.widgets.ScrollPointGroup, a widget library the app was built with;
// written from EditModuleActivity's calls: a centred row of page dots under a pager.
package com.webster.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class ScrollPointGroup extends LinearLayout {
    private static final float DIM_ALPHA = 0.35f;

    public ScrollPointGroup(Context context) {
        this(context, null);
    }

    public ScrollPointGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /**
     * Makes count dots, each an ImageView showing drawableResId (a selector with a
     * state_selected item shows the current dot its own way; every dot but the current one is
     * also dimmed). With clear, the old dots are removed first; otherwise the new ones are added
     * after them. No dot is current until setCheckPos.
     */
    public void initPoints(int count, int drawableResId, boolean clear) {
        if (clear) {
            removeAllViews();
        }
        int gap = Math.round(4 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(getContext());
            dot.setImageResource(drawableResId);
            dot.setSelected(false);
            dot.setAlpha(DIM_ALPHA);
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.setMargins(gap, 0, gap, 0);
            addView(dot, lp);
        }
    }

    /** Marks the dot at position as the current page (selected, full opacity); the others not. */
    public void setCheckPos(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            boolean current = i == position;
            getChildAt(i).setSelected(current);
            getChildAt(i).setAlpha(current ? 1f : DIM_ALPHA);
        }
    }
}
