/*
 * Shows a string array in a plain ListView inside a dialog fragment. The items and the
 * outside-touch flag travel in the fragment arguments, so they survive recreation. newInstance
 * packs them, onCreate unpacks them, and onCreateView passes the flag to isCancleOutSide, builds
 * the list and wires clicks through initView and initEvent. A click reports the position, the
 * text, this fragment and the row view to the listener; nothing here dismisses the dialog.
 */
package com.elvolor.house.customview.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * 列表对话框：每行一个字符串，点击回调DialogItemListener，关闭由调用方决定.
 */
public class ListDialogFragment extends BaseDialogFragment {

    private static final String IS_CANCLE = "isCancle";
    private static final String ITEMS = "items";

    private ListView mListView;

    private String[] items;
    private boolean isCancle;

    /**
     * Held only in a field and not in the arguments, so a recreated fragment has no listener until
     * one is set again.
     */
    private DialogItemListener mItemListener;

    public ListDialogFragment() {
        // Required empty public constructor
    }

    public static ListDialogFragment newInstance(String[] items, boolean isCancle) {
        ListDialogFragment listDialogFragment = new ListDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putStringArray(ITEMS, items);
        bundle.putBoolean(IS_CANCLE, isCancle);

        listDialogFragment.setArguments(bundle);
        return listDialogFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            items = getArguments().getStringArray(ITEMS);
            isCancle = getArguments().getBoolean(IS_CANCLE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        isCancleOutSide(isCancle);

        super.onCreateView(inflater, container, savedInstanceState);
        mListView = new ListView(getActivity());

        initView();
        initEvent();

        return mListView;
    }

    @Override
    public void initView() {
        mListView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, items));
    }

    @Override
    public void initEvent() {
        mListView.setOnItemClickListener((parent, view, position, id) -> {
            if (mItemListener != null) {
                // position indexes items directly, since this ListView gets no header rows.
                mItemListener.onItemClick(position, items[position], ListDialogFragment.this, view);
            }
        });
    }

    /**
     * 设置条目点击监听
     */
    public ListDialogFragment setOnItemClickListener(DialogItemListener itemListener) {
        this.mItemListener = itemListener;
        // Returns this so the call can be chained after newInstance.
        return this;
    }
}
