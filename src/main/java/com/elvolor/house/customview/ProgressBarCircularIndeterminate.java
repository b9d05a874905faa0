/*
 * A ProgressBar subclass with only pass-through constructors, so what it shows comes from
 * ProgressBar and the attributes it is inflated with.
 */
package com.elvolor.house.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 不确定进度的圆形进度条（一直转圈）.
 */
public class ProgressBarCircularIndeterminate extends ProgressBar {

    public ProgressBarCircularIndeterminate(Context context) {
        super(context);
    }

    public ProgressBarCircularIndeterminate(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
