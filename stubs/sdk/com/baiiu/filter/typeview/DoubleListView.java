/* Stand-in for the baiiu DropDownMenu filter library, modified copy (not served by any registry): two lists side by side, the left one picking the right one's items. */
package com.baiiu.filter.typeview;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.baiiu.filter.adapter.SimpleTextAdapter;

import java.util.List;

public class DoubleListView<L, R> extends LinearLayout {
    private final ListView lv_left;
    private final ListView lv_right;
    private SimpleTextAdapter<L> mLeftAdapter;
    private SimpleTextAdapter<R> mRightAdapter;
    private OnLeftItemClickListener<L, R> mOnLeftItemClickListener;
    private OnRightItemClickListener<L, R> mOnRightItemClickListener;
    private int mLeftLastPosition = -1;

    public DoubleListView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setBackgroundColor(Color.WHITE);
        lv_left = new ListView(context);
        lv_right = new ListView(context);
        lv_left.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        lv_right.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        addView(lv_left, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(lv_right, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        lv_left.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mLeftLastPosition = position;
                if (mOnLeftItemClickListener != null) {
                    List<R> rightList = mOnLeftItemClickListener.provideRightList(mLeftAdapter.getItem(position), position);
                    mRightAdapter.setList(rightList);
                    lv_right.clearChoices();
                }
            }
        });
        lv_right.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mOnRightItemClickListener != null && mLeftLastPosition != -1) {
                    mOnRightItemClickListener.onRightItemClick(mLeftAdapter.getItem(mLeftLastPosition),
                            mRightAdapter.getItem(position));
                }
            }
        });
    }

    public DoubleListView<L, R> leftAdapter(SimpleTextAdapter<L> leftAdapter) {
        mLeftAdapter = leftAdapter;
        lv_left.setAdapter(leftAdapter);
        return this;
    }

    public DoubleListView<L, R> rightAdapter(SimpleTextAdapter<R> rightAdapter) {
        mRightAdapter = rightAdapter;
        lv_right.setAdapter(rightAdapter);
        return this;
    }

    public DoubleListView<L, R> onLeftItemClickListener(OnLeftItemClickListener<L, R> onLeftItemClickListener) {
        mOnLeftItemClickListener = onLeftItemClickListener;
        return this;
    }

    public DoubleListView<L, R> onRightItemClickListener(OnRightItemClickListener<L, R> onRightItemClickListener) {
        mOnRightItemClickListener = onRightItemClickListener;
        return this;
    }

    public void setLeftList(List<L> list, int checkedPosition) {
        mLeftAdapter.setList(list);
        if (checkedPosition != -1) {
            setLeftChecked(checkedPosition);
        }
    }

    public void setRightList(List<R> list, int checkedPosition) {
        mRightAdapter.setList(list);
        lv_right.clearChoices();
        if (checkedPosition != -1) {
            setRightChecked(checkedPosition);
        }
    }

    public void setLeftChecked(int position) {
        mLeftLastPosition = position;
        lv_left.setItemChecked(position, true);
    }

    public void setRightChecked(int position) {
        lv_right.setItemChecked(position, true);
    }

    public ListView getLeftListView() {
        return lv_left;
    }

    public interface OnLeftItemClickListener<L, R> {
        List<R> provideRightList(L leftItem, int position);
    }

    public interface OnRightItemClickListener<L, R> {
        void onRightItemClick(L leftItem, R rightItem);
    }
}
