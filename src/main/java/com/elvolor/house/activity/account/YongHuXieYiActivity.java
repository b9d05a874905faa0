/*
 * Shows the user agreement page inside a WebView that is built in code rather than in the layout.
 * onCreate places the WebView in the layout's scroll view, enables JavaScript, loads the agreement
 * address and then sets up the toolbar through initView. onDestroy detaches and destroys the
 * WebView before the activity itself goes.
 */
package com.elvolor.house.activity.account;

import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;
import android.widget.TextView;

import com.elvolor.house.R;
import com.elvolor.house.activity.BaseActivity;

public class YongHuXieYiActivity extends BaseActivity {
    private Toolbar mToolbar;
    private NestedScrollView scrollView;
    private TextView tv_title;
    private WebView wv;
    /**
     * The server base comes from the "house.server" system property, with a fixed default when the
     * property is unset; the agreement path is appended.
     */
    private String url = System.getProperty("house.server", "http://agreement.example") + "/client/v1/wxah/clientAction.do?method=client&nextPage=/d/agree/xieyi.jsp";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        _setBarColor(R.color.top_bar);
        _setLightSystemBarTheme(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yonghuxieyi);
        scrollView = (NestedScrollView) findViewById(R.id.scrollView);
        tv_title = (TextView) findViewById(R.id.tv_title);
        // The WebView sits in a NestedScrollView, which scrolls the page, so the WebView's own
        // scrollbars are turned off below.
        wv = new WebView(this);
        scrollView.addView(wv);
        wv.getSettings().setJavaScriptEnabled(true);
        wv.setHorizontalScrollBarEnabled(false);
        wv.setVerticalScrollBarEnabled(false);
        wv.loadUrl(url);
        // Must be found before initView, which passes mToolbar to setSupportActionBar.
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        initView();
    }

    @Override
    protected void initView() {
        setStatusBarBlackText();
        tv_title.setText("用户协议");
        setSupportActionBar(mToolbar);
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.icon_back_black));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    @Override
    protected void onDestroy() {
        if (wv != null) {
            // Removing the view before destroy detaches it from the hierarchy; nulling the field
            // keeps a repeat call from touching a destroyed WebView.
            scrollView.removeView(wv);
            wv.destroy();
            wv = null;
        }
        super.onDestroy();
    }

    @Override
    protected void initEvent() {

    }


}
