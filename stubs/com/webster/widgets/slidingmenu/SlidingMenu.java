// Stands in for com.webster.widgets.slidingmenu.SlidingMenu, a widget library the app was built
// with; written from MainActivity's, PushFragment's and DelayedRefreshRunnable's calls: a side
// menu lying behind the content, shown by sliding the content to the right.
package com.webster.widgets.slidingmenu;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Its first child (in XML or code) is the menu, its second the content; with a single child that
 * child is the content and there is no menu. The menu is as wide as this view less 60dp and is
 * INVISIBLE while fully closed. A drag to the right anywhere on the content (outside the views
 * passed to a(View)) pulls the menu open; while it is open, a tap on the content or a drag to the
 * left closes it.
 */
public class SlidingMenu extends FrameLayout {
    private static final int ANIMATION_MS = 250;

    private final int visibleContentWidth;
    private final int touchSlop;
    private final List<View> ignoredViews = new ArrayList<View>();
    private Drawable shadow;
    private int shadowWidth;
    /** How far the content is moved to the right: 0 closed, menuWidth() open. */
    private float offset;
    /** Where the menu is going (or is): open or closed. */
    private boolean open;
    private ValueAnimator animator;

    private float downX;
    private float downY;
    private float lastX;
    private boolean dragging;
    private boolean downOnIgnored;

    public SlidingMenu(Context context) {
        this(context, null);
    }

    public SlidingMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        visibleContentWidth = Math.round(60 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** The drawable drawn along the content's left edge, over the menu. */
    @SuppressWarnings("deprecation")
    public void setShadowDrawable(int resId) {
        shadow = getResources().getDrawable(resId);
        invalidate();
    }

    /** The shadow's width in pixels. */
    public void setShadowWidth(int px) {
        shadowWidth = px;
        invalidate();
    }

    /** Opens the menu if it is closed (or closing), otherwise closes it. */
    public void toggle(boolean animate) {
        slideTo(!open, animate);
    }

    /** Closes the menu, showing all of the content. */
    public void showContent(boolean animate) {
        slideTo(false, animate);
    }

    /** Drags that start on v never move the menu. */
    public void addIgnoredView(View v) {
        if (v != null && !ignoredViews.contains(v)) {
            ignoredViews.add(v);
        }
    }

    /** Lets drags that start on v move the menu again. */
    public void removeIgnoredView(View v) {
        ignoredViews.remove(v);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setOffset(open ? menuWidth(getWidth()) : 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View menu = menuView();
        if (menu != null) {
            menu.measure(MeasureSpec.makeMeasureSpec(menuWidth(getMeasuredWidth()), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (animator == null || !animator.isRunning()) {
            setOffset(open ? menuWidth(getWidth()) : 0);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View content = contentView();
        if (shadow != null && shadowWidth > 0 && offset > 0 && content != null) {
            int edge = content.getLeft() + Math.round(offset);
            shadow.setBounds(edge - shadowWidth, content.getTop(), edge, content.getBottom());
            shadow.draw(canvas);
        }
    }

    private void down(MotionEvent ev) {
        downX = lastX = ev.getX();
        downY = ev.getY();
        dragging = false;
        downOnIgnored = isOnIgnoredView(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (menuView() == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                down(ev);
                // while open, the content only serves to close the menu
                return open && ev.getX() >= offset;
            case MotionEvent.ACTION_MOVE:
                return startsDrag(ev);
            default:
                return dragging;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (menuView() == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                down(ev);
                return open || !downOnIgnored;
            case MotionEvent.ACTION_MOVE:
                if (dragging || startsDrag(ev)) {
                    float max = menuWidth(getWidth());
                    setOffset(Math.max(0, Math.min(max, offset + ev.getX() - lastX)));
                    lastX = ev.getX();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    dragging = false;
                    slideTo(offset > menuWidth(getWidth()) / 2f, true);
                } else if (open && ev.getX() >= offset) {
                    showContent(true);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    slideTo(open, true);
                }
                return true;
            default:
                return true;
        }
    }

    /** Whether this move turns the gesture into a sideways drag of the menu. */
    private boolean startsDrag(MotionEvent ev) {
        if (!dragging && !downOnIgnored) {
            float dx = ev.getX() - downX;
            float dy = ev.getY() - downY;
            if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy) && (open || dx > 0)) {
                dragging = true;
                lastX = ev.getX();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
            }
        }
        return dragging;
    }

    private boolean isOnIgnoredView(MotionEvent ev) {
        int[] loc = new int[2];
        for (View v : ignoredViews) {
            if (!v.isShown()) {
                continue;
            }
            v.getLocationOnScreen(loc);
            float x = ev.getRawX();
            float y = ev.getRawY();
            if (x >= loc[0] && x < loc[0] + v.getWidth() && y >= loc[1] && y < loc[1] + v.getHeight()) {
                return true;
            }
        }
        return false;
    }

    private void slideTo(boolean toOpen, boolean animate) {
        open = toOpen;
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        float target = toOpen ? menuWidth(getWidth()) : 0;
        if (!animate || getWidth() == 0 || offset == target) {
            setOffset(target);
            return;
        }
        animator = ValueAnimator.ofFloat(offset, target);
        animator.setDuration(ANIMATION_MS);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                setOffset((Float) a.getAnimatedValue());
            }
        });
        animator.start();
    }

    private void setOffset(float value) {
        offset = value;
        View content = contentView();
        if (content != null) {
            content.setTranslationX(value);
        }
        View menu = menuView();
        if (menu != null) {
            menu.setVisibility(value > 0 ? VISIBLE : INVISIBLE);
        }
        invalidate();
    }

    private int menuWidth(int width) {
        return Math.max(0, width - visibleContentWidth);
    }

    private View menuView() {
        return getChildCount() >= 2 ? getChildAt(0) : null;
    }

    private View contentView() {
        return getChildCount() >= 2 ? getChildAt(1) : getChildCount() == 1 ? getChildAt(0) : null;
    }
}
