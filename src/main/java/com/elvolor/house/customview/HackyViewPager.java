/*
 * Catches the IllegalArgumentException thrown by the ViewPager's touch interception and answers
 * false, so a pinch inside a page does not crash.
 */
package com.elvolor.house.customview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 放大图片的ViewPager：缩放手势时ViewPager会抛IllegalArgumentException（pointerIndex out of range），这里吃掉.
 */
public class HackyViewPager extends ViewPager {

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Not intercepting lets this touch go on to the child view.
            return false;
        }
    }
}
