/*
 * Shows a dialog whose body is a layout chosen by the caller, placed in a frame above negative and
 * positive buttons. newInstance stores the layout id in the arguments, onCreate reads it back, and
 * initView inflates it into the frame. Both buttons pass that inflated view and the dialog to a
 * CustomOnClickListener, so the caller can read its inputs and dismiss the dialog.
 */
package com.elvolor.house.customview.dialog;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.elvolor.house.R;

public class CustomDialogFragmnet extends BaseDialogFragment {

    @InjectView(R.id.customViewFrame)
    FrameLayout mCustomViewFrame;
    @InjectView(R.id.btn_Negative)
    Button mBtnNegative;
    @InjectView(R.id.btn_Positive)
    Button mBtnPositive;

    /**
     * Stays 0 if the fragment was created without arguments.
     */
    private int resId;
    private View cusView;
    private CustomOnClickListener mDialogClickListener;

    public CustomDialogFragmnet() {
    }

    public static CustomDialogFragmnet newInstance(@LayoutRes int resId) {
        CustomDialogFragmnet customDialogFragmnet = new CustomDialogFragmnet();
        Bundle bundle = new Bundle();
        bundle.putInt("resId", resId);
        customDialogFragmnet.setArguments(bundle);
        return customDialogFragmnet;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            resId = getArguments().getInt("resId");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Run for the base dialog setup only; its return value is discarded.
        super.onCreateView(inflater,container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_dialog_custom, container, false);
        ButterKnife.inject(this, view);
        initView();
        initEvent();
        return view;
    }

    @Override
    public void initView() {
        // Inflated without a parent, then added to the frame and kept in cusView for getCusView
        // and the button callbacks.
        View customView = View.inflate(getActivity(), resId, null);
        mCustomViewFrame.addView(customView);
        this.cusView=customView;
    }

    public View getCusView() {
        return cusView;
    }

    @Override
    public void initEvent() {
        // setDialogClickListener must have been called before a tap, since the listener is used
        // without a null check.
        mBtnPositive.setOnClickListener(v -> mDialogClickListener.onPositive(cusView,this));
        mBtnNegative.setOnClickListener(v -> mDialogClickListener.onNegative(cusView,this));
    }

    public CustomDialogFragmnet setDialogClickListener(CustomOnClickListener dialogClickListener) {
        this.mDialogClickListener = dialogClickListener;
        return this;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    public interface CustomOnClickListener {
        void onPositive(View view,CustomDialogFragmnet mDialog);
        void onNegative(View view,CustomDialogFragmnet mDialog);
    }
}
