/*
 * Callback pair for the two buttons of SimDialogFragment, each given a view and the dialog so it
 * can dismiss it.
 */
package com.elvolor.house.customview.dialog;

import android.view.View;

/**
 * 功能描述：dialog的点击事件接口
 */

public interface DialogClickListener {
    void onNegative(View cusview,SimDialogFragment mDialog);
    void onPositive(View cusview,SimDialogFragment mDialog);
}
