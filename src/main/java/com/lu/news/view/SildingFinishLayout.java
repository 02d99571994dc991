/*
 * RelativeLayout that lets a rightward swipe drag its content off screen. onInterceptTouchEvent
 * watches gestures that start inside touchView and takes them over once they move right past the
 * touch slop. onTouchEvent then scrolls the content with the finger and, on release, starts a
 * Scroller animation either off screen or back to 0. computeScroll drives that animation each
 * frame and calls the listener when an off-screen slide ends. The layout scrolls its own content,
 * so a shift to the right shows as a negative scrollX.
 */
package com.lu.news.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;
import android.widget.Scroller;

/**
 * 向右滑动关闭界面的布局：手指从触摸View上向右横滑时内容跟随移动，滑过三分之一宽度后松手，
 * 内容滑出并回调OnSildingFinishListener，否则回到原位
 */
public class SildingFinishLayout extends RelativeLayout {

    private View touchView;
    private final int touchSlop;
    private final Scroller scroller;
    private OnSildingFinishListener onSildingFinishListener;
    // 是否禁止滑动关闭
    private boolean unAllowSlide;
    // 是否正在滑动（已拦截触摸事件）
    private boolean isSilding;
    /**
     * Set when the release passed the threshold, so computeScroll knows the running animation
     * should end in onSildingFinish.
     */
    private boolean isFinish;
    /**
     * Raw screen coordinates of the gesture start and of the last move. Raw values stay stable
     * while the content itself scrolls.
     */
    private int downX, downY, lastX;

    public SildingFinishLayout(Context context) {
        this(context, null);
    }

    public SildingFinishLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SildingFinishLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scroller = new Scroller(context);
    }

    public void setTouchView(View touchView) {
        this.touchView = touchView;
    }

    public void setOnSildingFinishListener(OnSildingFinishListener onSildingFinishListener) {
        this.onSildingFinishListener = onSildingFinishListener;
    }

    public void setUnAllowSlideEvent(boolean unAllowSlide) {
        this.unAllowSlide = unAllowSlide;
    }

    public boolean isIntercept() {
        return isSilding;
    }

    private boolean isInTouchView(MotionEvent ev) {
        // With no touchView set, the layout never intercepts, so a swipe works only if the touch
        // reaches onTouchEvent unclaimed by children.
        if (touchView == null) {
            return false;
        }
        if (touchView == this) {
            return true;
        }
        Rect rect = new Rect();
        touchView.getGlobalVisibleRect(rect);
        // Compares raw screen coordinates with touchView's visible area on screen, so the test
        // holds whatever nesting lies between the two views.
        return rect.contains((int) ev.getRawX(), (int) ev.getRawY());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (unAllowSlide || !isInTouchView(ev)) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = (int) ev.getRawX();
                downY = (int) ev.getRawY();
                isSilding = false;
                break;
            case MotionEvent.ACTION_MOVE:
                int dx = (int) ev.getRawX() - downX;
                int dy = (int) ev.getRawY() - downY;
                // Requires a rightward move beyond the touch slop with vertical travel under half
                // of it. For example, dx of 40 px allows |dy| below 20 px; leftward or mostly
                // vertical moves stay with the children.
                if (dx > touchSlop && Math.abs(dy) < dx / 2) {
                    isSilding = true;
                    lastX = (int) ev.getRawX();
                    // Returning true takes the rest of the gesture away from the child. lastX is
                    // reset here so the first scroll step starts from this point.
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (unAllowSlide) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached when no child took the down event; returning true keeps later moves
                // coming here.
                downX = lastX = (int) ev.getRawX();
                downY = (int) ev.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                int x = (int) ev.getRawX();
                // The same start test as in interception, but with a looser vertical limit equal
                // to the full horizontal distance.
                if (!isSilding && x - downX > touchSlop && Math.abs((int) ev.getRawY() - downY) < x - downX) {
                    isSilding = true;
                }
                if (isSilding) {
                    // 只能向右移动内容
                    scrollTo(Math.min(0, getScrollX() + lastX - x), 0);
                }
                // lastX updates on every move, so each step is the distance since the previous
                // event. For example, scrollX -50 with lastX 300 and x 320 scrolls to -70, and any
                // result above 0 is capped at 0.
                lastX = x;
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isSilding) {
                    isSilding = false;
                    // For example, on a 900 px wide layout a slide of 300 px or more (scrollX
                    // -300) finishes, while 299 px springs back.
                    if (-getScrollX() >= getWidth() / 3) {
                        isFinish = true;
                        // The distance -width - scrollX carries the content to -width, fully out
                        // on the right. From -300 on a 900 px layout, it moves a further -600.
                        scroller.startScroll(getScrollX(), 0, -getWidth() - getScrollX(), 0);
                    } else {
                        scroller.startScroll(getScrollX(), 0, -getScrollX(), 0);
                    }
                    // Starting the Scroller shows nothing by itself; the redraw is what makes
                    // computeScroll run.
                    postInvalidate();
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            // Each frame asks for another redraw until the Scroller reports that it is done.
            postInvalidate();
            if (scroller.isFinished() && isFinish) {
                isFinish = false;
                if (onSildingFinishListener != null) {
                    onSildingFinishListener.onSildingFinish();
                } else {
                    // Without a listener nothing closes the screen, so the content is brought back
                    // into view.
                    scrollTo(0, 0);
                }
            }
        }
    }

    public interface OnSildingFinishListener {
        void onSildingFinish();
    }
}
