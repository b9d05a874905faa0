/*
 * Grows a white disc from a given point until it covers the view, then paints the whole view white
 * and notifies an optional callback. setPosition starts a 400 ms ValueAnimator whose radius
 * updates trigger redraws. onDraw draws nothing until the radius is positive, draws the circle
 * while animating, and draws a full rectangle once finished. The view must already be laid out,
 * since the target radius uses its width and height, and the callback must be set before the
 * animation ends to be called.
 */
package com.elvolor.house.customview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 揭开动画背景：setPosition(x, y)后从这一点画圆扩散到铺满整个View，结束时回调onEnd.
 */
public class RevealBackground extends View {
    private static final int DURATION = 400;

    private Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int centerX;
    private int centerY;
    private float radius = 0;
    private boolean finished = false;

    private AnimationEndCallback endCallback;

    public RevealBackground(Context context) {
        super(context);
        init();
    }

    public RevealBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.WHITE);
    }

    /**
     * 从(x, y)开始揭开.
     */
    public void setPosition(int x, int y) {
        this.centerX = x;
        this.centerY = y;
        // 扩散到离中心最远的角
        float maxX = Math.max(x, getWidth() - x);
        float maxY = Math.max(y, getHeight() - y);
        float maxRadius = (float) Math.sqrt(maxX * maxX + maxY * maxY);

        ValueAnimator animator = ValueAnimator.ofFloat(0, maxRadius);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                radius = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                finished = true;
                invalidate();
                if (endCallback != null) {
                    endCallback.onEnd();
                }
            }
        });
        animator.start();
    }

    public void setEndCallback(AnimationEndCallback endCallback) {
        this.endCallback = endCallback;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (finished) {
            // Once finished, the rectangle replaces the circle and uses the current size, so the
            // view stays fully covered.
            canvas.drawRect(0, 0, getWidth(), getHeight(), fillPaint);
        } else if (radius > 0) {
            canvas.drawCircle(centerX, centerY, radius, fillPaint);
        }
    }

    /**
     * 揭开动画结束的回调.
     */
    public interface AnimationEndCallback {
        void onEnd();
    }
}
