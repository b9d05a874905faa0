/*
 * Declares callbacks for item clicks and long clicks, each passed the clicked view and an int
 * post.
 */
package com.elvolor.house.util;

import android.view.View;

/**
 * recycler监听器管理
 */

public class RecyclerItemClickManager {
    /** 点击监听 **/
    public interface OnItemClickListener{
        void onItemClick(View v,int post);
    }
    /** 长点击监听 **/
    public interface OnItemLongClickListener{
        boolean onItemLongClick(View v,int post);
    }
}
