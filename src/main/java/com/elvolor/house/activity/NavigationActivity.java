/*
 * Shows a full-screen intro pager. onCreate removes the title and sets fullscreen before the
 * layout is set, injects the pager and indicator fields, then initView attaches a fragment
 * adapter, a cube page transformer and a dot indicator. onDestroy resets the injected fields.
 */
package com.elvolor.house.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.elvolor.house.R;
import com.elvolor.house.adapter.NavFrescoFragmentAdapter;
import com.elvolor.house.customview.vpindicator.CirclePageIndicator;
import com.elvolor.house.util.CubeTransformer;

public class NavigationActivity extends BaseActivity {
    static final String TAG = NavigationActivity.class.getSimpleName();
    @InjectView(R.id.viewpager)
    ViewPager viewpager;
    @InjectView(R.id.dot_indicator)
    CirclePageIndicator dotIndicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this order cannot be
        // swapped.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_navigation);
        // Injection runs after setContentView because the views only exist then, and initView
        // depends on both injected fields.
        ButterKnife.inject(this);
        initView();
        initEvent();
    }

    @Override
    protected void initView() {
        NavFrescoFragmentAdapter adapter = new NavFrescoFragmentAdapter(getSupportFragmentManager());
        viewpager.setAdapter(adapter);
        // Passing true draws the pages in reverse order while CubeTransformer animates them.
        viewpager.setPageTransformer(true, new CubeTransformer());
        // Attached after the adapter is set so the indicator works from a pager that already has
        // its pages.
        dotIndicator.setViewPager(viewpager);
    }

    @Override
    protected void initEvent() {
    }

    @Override
    protected void onDestroy() {
        //注销黄油刀
        ButterKnife.reset(this);
        super.onDestroy();
    }
}
