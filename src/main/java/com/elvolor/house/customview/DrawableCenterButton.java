/*
 * Draws a Button's left compound drawable and its text together as one centered block, instead of
 * pinning the drawable to the left edge.
 */
package com.elvolor.house.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;

/**
 * 左边图标和文字一起居中的按钮.
 */
public class DrawableCenterButton extends Button {

    public DrawableCenterButton(Context context) {
        super(context);
    }

    public DrawableCenterButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawableLeft = getCompoundDrawables()[0];
        if (drawableLeft != null) {
            // 图标+间距+文字的总宽度居中
            float textWidth = getPaint().measureText(getText().toString());
            float bodyWidth = textWidth + getCompoundDrawablePadding() + drawableLeft.getIntrinsicWidth();
            // Gravity is forced to left so that the shift below is measured from the left padding.
            setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            canvas.save();
            // The canvas moves right by half of the spare width; a width of 300, left padding of
            // 10 and body of 100 give (300-100)/2-10 = 90 px.
            canvas.translate((getWidth() - bodyWidth) / 2 - getPaddingLeft(), 0);
            super.onDraw(canvas);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
    }
}
