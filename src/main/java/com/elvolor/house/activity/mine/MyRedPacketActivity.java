/*
 * Shows the user's red packets: a toolbar titled 我的红包 with an up button, and a list whose adapter
 * always reports zero items, so the loading layout shows its empty text. onCreate inflates the
 * layout, lets ButterKnife fill the three annotated fields, then runs initView and initEvent,
 * which depend on those fields. onDestroy clears the bindings again.
 */
package com.elvolor.house.activity.mine;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.elvolor.house.R;
import com.elvolor.house.activity.BaseActivity;
import com.elvolor.house.customview.listviewloadding.ListLoadingLayout;

public class MyRedPacketActivity extends BaseActivity {

    private String TAG = getClass().getSimpleName();

    @InjectView(R.id.toolbar)
    Toolbar mToolbar;
    @InjectView(R.id.listView)
    ListView mListView;
    @InjectView(R.id.listLoading)
    ListLoadingLayout mListLoading;

    private RedPacketAdapter mRedPacketAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        _setLightSystemBarTheme(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_packet);
        // This must follow setContentView, because the views are looked up in the inflated layout,
        // and must come before initView and initEvent, which use the fields.
        ButterKnife.inject(this);
        initView();
        initEvent();
    }

    @Override
    protected void initView() {
        mToolbar.setTitle("我的红包");
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void initEvent() {
        mRedPacketAdapter = new RedPacketAdapter(this);
        mListView.setAdapter(mRedPacketAdapter);
        mListLoading.setEmptyText("您的红包空空的!");
        // The empty state is shown without any check, since the adapter never has items.
        mListLoading.showEmpty();
    }

    @Override
    protected void onDestroy() {
        ButterKnife.reset(this);
        super.onDestroy();
    }

    /**
     * Because getCount returns 0, the list never asks this adapter for a row view or an item.
     */
    class RedPacketAdapter extends BaseAdapter {

        private LayoutInflater mLayoutInflater;

        public RedPacketAdapter(Context context) {
            mLayoutInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return null;
        }
    }
}
