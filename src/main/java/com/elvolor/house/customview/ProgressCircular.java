/*
 * Adds nothing to ProgressBar beyond two pass-through constructors; its look comes from the
 * attributes it is given.
 */
package com.elvolor.house.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 圆形进度条.
 */
public class ProgressCircular extends ProgressBar {

    public ProgressCircular(Context context) {
        super(context);
    }

    public ProgressCircular(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
