/*
 * Slides the layout down by its own height to hide it and back to its resting place to show it,
 * over 200 ms. isHidden keeps repeat calls from restarting the same animation.
 */
package com.elvolor.house.customview.smartlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 底部栏：hide()向下滑出，show()滑回原位.
 */
public class SmartLinearLayout extends LinearLayout {
    private static final int DURATION = 200;
    private boolean isHidden = false;

    public SmartLinearLayout(Context context) {
        super(context);
    }

    public SmartLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void hide() {
        if (!isHidden) {
            isHidden = true;
            // Moving down by the full height puts the layout just below the spot where it was laid
            // out.
            animate().translationY(getHeight()).setDuration(DURATION);
        }
    }

    public void show() {
        if (isHidden) {
            isHidden = false;
            animate().translationY(0).setDuration(DURATION);
        }
    }
}
