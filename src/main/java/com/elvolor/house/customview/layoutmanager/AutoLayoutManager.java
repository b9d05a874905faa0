/*
 * A LinearLayoutManager subclass that adds only one constructor; all measuring and layout are left
 * to LinearLayoutManager.
 */
package com.elvolor.house.customview.layoutmanager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 时间轴列表的LinearLayoutManager；RecyclerView为wrap_content时按全部条目撑开（自动测量）.
 */
public class AutoLayoutManager extends LinearLayoutManager {

    public AutoLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
