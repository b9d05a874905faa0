/*
 * Gives dialog fragments a shared setup: a dialog with no title bar, dismissal on the back key, a
 * cancelable flag and a width of 90% of the screen. The subclasses here call super.onCreateView
 * first for this setup, then inflate their own layout, then run initView and initEvent.
 */
package com.elvolor.house.customview.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.elvolor.house.app.WxahApplication;

public abstract class BaseDialogFragment extends DialogFragment {
    protected WxahApplication _mApplication;

    /**
     * Read only in onCreateView, so isCancleOutSide takes effect only if called before the view is
     * created; false by default.
     */
    private boolean isCancle=false;

    @Nullable
    @Override
    @CallSuper
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Has to happen before the dialog gets its content view, which is why it is done here.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back dismisses the dialog whatever the cancelable flag says; returning false still lets
        // the dialog handle the key.
        getDialog().setOnKeyListener((DialogInterface dialog, int keyCode, KeyEvent event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dialog.dismiss();
            }
            return false;
        });
        //设置点击返回键是否可以消失
        setCancelable(isCancle);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * 设置点击空白处是否可以消失
     */
    public void isCancleOutSide(boolean b) {
        this.isCancle=b;
    }

    public abstract void initView();

    public abstract void initEvent();

    @Override
    public void onStart() {
        super.onStart();
        int widthPixels = getActivity().getResources().getDisplayMetrics().widthPixels;
        // Width is 90% of the screen, so 1080 pixels gives 1080 * 9 / 10 = 972; height follows the
        // content.
        getDialog().getWindow().setLayout(widthPixels * 9 / 10, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
