/*
 * Stand-in for daimajia AndroidSwipeLayout's SwipeLayout: a FrameLayout whose last child is the
 * surface and whose other children are bottom views, each at a drag edge (addDrag; without it the
 * first child sits at the right edge). A bottom view is hidden while closed; open() shows it at its
 * edge and slides the surface aside by its width, close() puts the surface back and hides it. A
 * horizontal drag towards the edge opens, a drag the other way closes. ShowMode is accepted and the
 * surface always slides (pull-out look).
 */
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SwipeLayout extends FrameLayout {
    public enum DragEdge { Left, Top, Right, Bottom }

    public enum ShowMode { LayDown, PullOut }

    public enum Status { Middle, Open, Close }

    public interface SwipeListener {
        void onStartOpen(SwipeLayout layout);

        void onOpen(SwipeLayout layout);

        void onStartClose(SwipeLayout layout);

        void onClose(SwipeLayout layout);

        void onUpdate(SwipeLayout layout, int leftOffset, int topOffset);

        void onHandRelease(SwipeLayout layout, float xvel, float yvel);
    }

    private final Map<DragEdge, View> mDragEdges = new LinkedHashMap<>();
    private final List<SwipeListener> mSwipeListeners = new ArrayList<>();
    private final int mTouchSlop;
    private DragEdge mCurrentDragEdge = DragEdge.Right;
    private Status mStatus = Status.Close;
    private float mDownX, mDownY;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void addDrag(DragEdge dragEdge, View child) {
        mDragEdges.put(dragEdge, child);
        mCurrentDragEdge = dragEdge;
        child.setVisibility(mStatus == Status.Open ? VISIBLE : INVISIBLE);
    }

    public void setShowMode(ShowMode mode) {
    }

    public void addSwipeListener(SwipeListener listener) {
        mSwipeListeners.add(listener);
    }

    public Status getOpenStatus() {
        return mStatus;
    }

    private View surfaceView() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    private View bottomView() {
        View view = mDragEdges.get(mCurrentDragEdge);
        return view != null || getChildCount() < 2 ? view : getChildAt(0);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View bottom = bottomView();
        if (bottom != null) bottom.setVisibility(INVISIBLE);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View view = bottomView();
        if (view == null) return;
        int w = view.getMeasuredWidth();
        // Every edge but Left, Top and Bottom included, is placed at the right and slid sideways;
        // the real layout drags Top and Bottom vertically.
        int l = mCurrentDragEdge == DragEdge.Left ? getPaddingLeft() : right - left - getPaddingRight() - w;
        view.layout(l, view.getTop(), l + w, view.getBottom());
        if (mStatus == Status.Open) slide(true);
    }

    private void slide(boolean open) {
        View surface = surfaceView();
        View bottom = bottomView();
        if (surface == null || bottom == null) return;
        int width = bottom.getWidth();
        surface.setTranslationX(!open ? 0 : mCurrentDragEdge == DragEdge.Left ? width : -width);
        bottom.setVisibility(open ? VISIBLE : INVISIBLE);
    }

    /**
     * Jumps straight to the open position and fires onStartOpen then onOpen at once, where the
     * real layout animates the surface; onUpdate and onHandRelease are never fired here.
     */
    public void open() {
        for (SwipeListener l : mSwipeListeners) l.onStartOpen(this);
        mStatus = Status.Open;
        slide(true);
        for (SwipeListener l : mSwipeListeners) l.onOpen(this);
    }

    public void close() {
        for (SwipeListener l : mSwipeListeners) l.onStartClose(this);
        mStatus = Status.Close;
        slide(false);
        for (SwipeListener l : mSwipeListeners) l.onClose(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mDownY = ev.getY();
            return false;
        }
        float dx = ev.getX() - mDownX;
        boolean horizontal = Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY);
        if (horizontal && getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
        return horizontal;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                return true;
            // Only the lifted finger decides: the surface does not follow the finger during the
            // drag, as it does in the real layout, and ACTION_CANCEL falls to the default branch
            // and changes nothing.
            case MotionEvent.ACTION_UP:
                float dx = ev.getX() - mDownX;
                if (mCurrentDragEdge == DragEdge.Left) dx = -dx;
                if (dx < -mTouchSlop && mStatus != Status.Open) open();
                else if (dx > mTouchSlop && mStatus != Status.Close) close();
                return true;
            default:
                return true;
        }
    }
}
