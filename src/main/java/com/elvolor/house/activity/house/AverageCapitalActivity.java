/*
 * Shows the monthly repayment amounts of an equal-principal loan in a grid, one cell per period,
 * taken from the "datas" string list extra. onCreate sets the bar styling before super.onCreate,
 * injects the views, reads the extra, sets up the toolbar, and then builds the adapter. The extra
 * must be read before initEvent, because the adapter takes the list reference when it is
 * constructed.
 */
package com.elvolor.house.activity.house;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.GridView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.elvolor.house.R;
import com.elvolor.house.activity.BaseActivity;
import com.elvolor.house.adapter.adapterhelper.BaseAdapterHelper;
import com.elvolor.house.adapter.adapterhelper.QuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 等额本金贷款每月还款明细
 */
public class AverageCapitalActivity extends BaseActivity {
    @InjectView(R.id.gridView)
    GridView mGridView;
    @InjectView(R.id.toolbar)
    Toolbar mToolbar;
    private QuickAdapter<String> mQuickAdapter;
    private List<String> datas = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        _setLightSystemBarTheme(false);
        _setBarColor(R.color.gray);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_average_capital);
        ButterKnife.inject(this);
        getExtraData();
        initView();
        initEvent();
    }

    private void getExtraData() {
        datas = getIntent().getStringArrayListExtra("datas");
    }

    @Override
    protected void initView() {
        mToolbar.setTitle("等额本金月还款明细");
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void initEvent() {
        mQuickAdapter = new QuickAdapter<String>(this, R.layout.activity_average_captial_item, datas) {
            @Override
            protected void convert(BaseAdapterHelper helper, String item, int position) {
                // Each amount string is cut to at most 7 characters, so "12345.678901" becomes
                // "12345.6". This truncates rather than rounds, and shorter strings pass through
                // unchanged.
                String s = item;
                if (s.length() > 7) {
                    s = s.substring(0, 7);
                }
                // The period label counts from 1, so position 0 shows 第1期.
                helper.setText(R.id.tv_date, "第" + (position + 1) + "期");
                helper.setText(R.id.tv_money_desc, s + "元");
            }
        };
        mGridView.setAdapter(mQuickAdapter);
    }
}
