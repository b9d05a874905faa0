/*
 * Screen for recovering the login password. onCreate sets the layout, injects the toolbar, title
 * and next button, then runs initView and initEvent in that order. initView sets the title text
 * and installs the toolbar as the action bar with a black back arrow.
 */
package com.elvolor.house.activity.mine;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.elvolor.house.R;
import com.elvolor.house.activity.BaseActivity;
import com.elvolor.house.customview.PaperButton;

/**
 * 功能介绍：重置登录密码
 */

public class ResetPwdActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.tv_title)
    TextView tv_title;
    @InjectView(R.id.btn_next)
    PaperButton btnNext;

    private String TAG = getClass().getSimpleName();
    private String getCode = "";
    private String userType = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        _setLightSystemBarTheme(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_pwd);
        // Injection has to come before initView, since tv_title and toolbar stay null until this
        // call fills them.
        ButterKnife.inject(this);
        initView();
        initEvent();

    }

    @Override
    protected void initView() {
        setStatusBarBlackText();
        tv_title.setText("找回密码");
        // The toolbar must be installed first, because the getSupportActionBar calls that follow
        // return this toolbar's action bar.
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.icon_back_black));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The action bar's own title is hidden, since tv_title in the layout already shows the
        // screen name.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }


    @Override
    protected void initEvent() {
        btnNext.setOnClickListener(v -> {
        });
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            default:
                break;
        }
    }

}
