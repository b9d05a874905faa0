/*
 * Shows the screen that follows a successful recommendation: onCreate inflates the layout, injects
 * the views, then runs initView and initEvent, which must follow injection because both use the
 * bound fields. initView sets the title and installs the toolbar as the action bar with a back
 * icon; initEvent routes both text buttons to onClick, where either one closes the activity.
 */
package com.elvolor.house.activity.mine;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.elvolor.house.R;
import com.elvolor.house.activity.BaseActivity;

public class RecommendSuccessActivity extends BaseActivity implements View.OnClickListener {
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.iv_share)
    ImageView ivShare;
    @InjectView(R.id.tv_find_my_commend)
    TextView tvFindMyCommend;
    @InjectView(R.id.tv_go)
    TextView tvGo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView.
        _setLightSystemBarTheme(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_success);
        ButterKnife.inject(this);
        initView();
        initEvent();
    }

    @Override
    protected void initView() {
        setStatusBarBlackText();
        //设置桌面栏
        tvTitle.setText("推荐成功");
        setSupportActionBar(toolbar);
        // The toolbar's built-in title is hidden so only tvTitle's text shows, and the up arrow
        // uses the black back icon.
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.icon_back_black));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    @Override
    protected void initEvent() {
        tvFindMyCommend.setOnClickListener(this);
        tvGo.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both buttons finish this activity, returning to the screen beneath it.
        switch (v.getId()) {
            case R.id.tv_find_my_commend:
                finish();
                break;
            case R.id.tv_go:
                finish();
                break;
        }
    }
}
