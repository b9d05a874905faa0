/*
 * A SwipeRefreshLayout that stops intercepting a gesture once it turns out to be mainly
 * horizontal, leaving horizontal swipes to the children. The down position is stored and each move
 * is compared with it. When the horizontal distance passes the touch slop and exceeds the vertical
 * one, the rest of the gesture is not intercepted. Up, cancel and other actions clear the flag.
 */
package com.elvolor.house.customview.swipref;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 下拉刷新布局：横向滑动（比如头部的广告轮播）不拦截，交给子View.
 */
public class InterceptSwpRefLayout extends SwipeRefreshLayout {
    private int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private boolean mHorizontalDrag;

    public InterceptSwpRefLayout(Context context) {
        this(context, null);
    }

    public InterceptSwpRefLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mHorizontalDrag = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once a gesture counts as horizontal, later moves skip the distance check, so the
                // gesture stays with the child.
                if (mHorizontalDrag) {
                    return false;
                }
                float dx = Math.abs(ev.getX() - mDownX);
                float dy = Math.abs(ev.getY() - mDownY);
                // With a slop of 16 px, a move of 20 right and 5 down counts as horizontal, while
                // 20 right and 25 down goes to the refresh handling.
                if (dx > mTouchSlop && dx > dy) {
                    mHorizontalDrag = true;
                    return false;
                }
                break;
            default:
                mHorizontalDrag = false;
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
