/*
 * Shows a simple dialog with a message and negative and positive buttons, built from
 * fragment_dialog_simple. newInstance stores the cancel flag and the message in the arguments, and
 * onCreate reads them back. onCreateView inflates the layout, injects the view fields, then calls
 * initView to fill the text and initEvent to attach the click handlers. The click listener and any
 * custom view are set on the returned instance and are not kept in the arguments.
 */
package com.elvolor.house.customview.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.elvolor.house.R;

public class SimDialogFragment extends BaseDialogFragment {

    private static final String IS_CANCLE = "isCancle";
    private static final String MSG = "msg";

    @InjectView(R.id.msg)
    TextView mMsg;

    @InjectView(R.id.btn_Negative)
    Button mBtnNegative;

    @InjectView(R.id.btn_Positive)
    Button mBtnPositive;

    @InjectView(R.id.customViewFrame)
    FrameLayout mCustomViewFrame;

    @InjectView(R.id.buttonBarDivider)
    ImageView mButtonBarDivider;

    @InjectView(R.id.buttonDefaultFrame)
    LinearLayout mButtonDefaultFrame;

    private String msg;
    private boolean isCancle;

    private DialogClickListener mClickListener;

    public SimDialogFragment() {
        // Required empty public constructor
    }

    /**
     * Passing the values through setArguments lets the system rebuild the fragment with the same
     * flag and message through the empty constructor.
     */
    public static SimDialogFragment newInstance(boolean isCancle, String msg) {
        SimDialogFragment simDialogFragment = new SimDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(IS_CANCLE, isCancle);
        bundle.putString(MSG, msg);

        simDialogFragment.setArguments(bundle);
        return simDialogFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, for example when the plain constructor is used, msg stays null and
        // isCancle stays false.
        if (getArguments() != null) {
            isCancle = getArguments().getBoolean(IS_CANCLE);
            msg = getArguments().getString(MSG);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Runs before the layout is inflated, using the flag read in onCreate.
        isCancleOutSide(isCancle);

        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_dialog_simple, container, false);
        // Views are injected before initView and initEvent, because both of them use the injected
        // fields.
        ButterKnife.inject(this, view);

        initView();
        initEvent();

        return view;
    }

    @Override
    public void initView() {
        mMsg.setText(msg);
    }

    @Override
    public void initEvent() {
        // Both click handlers skip the callback when mClickListener is not set, for example after
        // the system recreates the fragment.
        mBtnNegative.setOnClickListener(v -> {
            if (mClickListener != null) {
                mClickListener.onNegative(v, SimDialogFragment.this);
            }
        });

        mBtnPositive.setOnClickListener(v -> {
            if (mClickListener != null) {
                mClickListener.onPositive(v, SimDialogFragment.this);
            }
        });
    }

    /**
     * 设置窗口内容
     */
    public SimDialogFragment setCustomView(int res) {
        // Requires the view fields to be injected, so it works only after onCreateView and before
        // onDestroyView; at any other time the fields are null.
        mCustomViewFrame.setVisibility(View.VISIBLE);
        mCustomViewFrame.addView(LayoutInflater.from(getActivity()).inflate(res, null));

        //当窗口内容设置之后，提示消息隐藏
        mMsg.setVisibility(View.GONE);
        mButtonBarDivider.setVisibility(View.GONE);
        mButtonDefaultFrame.setVisibility(View.GONE);

        // Returning this lets setCustomView and setClickListener be chained.
        return this;
    }

    /**
     * 设置点击监听
     */
    public SimDialogFragment setClickListener(DialogClickListener clickListener) {
        this.mClickListener = clickListener;
        return this;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this call the injected fields are null, so setCustomView must not be called again
        // until a new view is created.
        ButterKnife.reset(this);
    }
}
