/*
 * Callback for a picked item of ListDialogFragment, with its position and string, the dialog and a
 * view.
 */
package com.elvolor.house.customview.dialog;

import android.view.View;

public interface DialogItemListener {
    void onItemClick(int position, String data,ListDialogFragment mDialog,View view);
}
