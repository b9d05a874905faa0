/*
 * Shows the favorites screen. It sets the layout and reads an optional location extra, which
 * defaults to empty. It then finds the toolbar and title, sets the title text, and installs the
 * toolbar as the action bar with a black back arrow and no built-in title.
 */
package com.elvolor.house.activity.mine;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.elvolor.house.R;
import com.elvolor.house.activity.BaseActivity;

public class MyCollectActivity extends BaseActivity {
    static final String TAG = MyCollectActivity.class.getSimpleName();

    private Toolbar toolbar;
    private TextView tv_title;
    private String location = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        _setLightSystemBarTheme(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_collect);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            location = bundle.getString("location", "");
        }

        initView();
        initEvent();
    }


    @Override
    protected void initView() {
        setStatusBarBlackText();
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        tv_title = (TextView) findViewById(R.id.tv_title);
    }

    @Override
    protected void initEvent() {
        // 修改title名称
        tv_title.setText("我的收藏");

        // setSupportActionBar must run before the getSupportActionBar calls below; the built-in
        // title is hidden so only tv_title shows the name.
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.icon_back_black));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }
}
