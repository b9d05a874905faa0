/*
 * Converts dp to pixels using the screen density, and looks up the status bar height from the
 * system's dimension resource.
 */
package com.elvolor.house.util;

import android.content.Context;

public class DensityUtil {

    /**
     * dp转px
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel: 3 dp at density 1.5 is 4.5 + 0.5
        // = 5.0, which gives 5 rather than 4.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 状态栏高度(px), 0 when the system does not tell it.
     */
    public static int systemBarHeight(Context context) {
        // getIdentifier returns 0 when no such resource exists.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }
}
