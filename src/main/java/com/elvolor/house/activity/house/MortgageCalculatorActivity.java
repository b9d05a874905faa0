/*
 * Builds a tabbed mortgage calculator screen in which titles from a string-array resource feed an
 * adapter. The adapter supplies the ViewPager's pages, and a TabLayout mirrors those pages as
 * tabs. onCreate sets the layout and injects the annotated views, then calls initView and
 * initEvent, which both use the injected fields.
 */
package com.elvolor.house.activity.house;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.elvolor.house.R;
import com.elvolor.house.activity.BaseActivity;
import com.elvolor.house.adapter.house.MortgageCalculatorAdapter;

public class MortgageCalculatorActivity extends BaseActivity {

    @InjectView(R.id.toolbar)
    Toolbar mToolbar;

    @InjectView(R.id.sliding_tabs)
    TabLayout mSlidingTabs;

    @InjectView(R.id.viewPager)
    ViewPager mViewPager;

    private MortgageCalculatorAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this._setLightSystemBarTheme(false);
        this._setBarColor(R.color.top_bar);
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_mortgagecalculator);
        // Injection must follow setContentView because it finds views in the inflated layout;
        // until then the annotated fields stay null.
        ButterKnife.inject(this);
        this.initView();
        this.initEvent();
    }

    @Override
    protected void initView() {
        mToolbar.setTitle("房贷计算器");
        this.setSupportActionBar(mToolbar);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }

    @Override
    protected void initEvent() {
        //获取数组资源
        String[] titles = this.getResources().getStringArray(R.array.mortgagecalculator);
        mAdapter = new MortgageCalculatorAdapter(this.getSupportFragmentManager(), titles);
        mViewPager.setAdapter(mAdapter);
        // setupWithViewPager builds the tabs from the adapter's pages, so it has to come after
        // setAdapter.
        mSlidingTabs.setupWithViewPager(mViewPager);
        // In fixed mode all tabs are shown at once and share the width, instead of scrolling.
        mSlidingTabs.setTabMode(TabLayout.MODE_FIXED);
    }

}
