package com.elvolor.house.core;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.elvolor.house.R;
import com.elvolor.house.activity.BaseActivity;

/**
 * 扫一扫：the scan screen opened from the main toolbar. The camera is a device that is not
 * rebuilt here, so the frame where its preview would be stays empty and nothing is decoded.
 */
public class CaptureActivity extends BaseActivity {

    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        initView();
        initEvent();
    }

    @Override
    protected void initView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.capture_title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void initEvent() {

    }
}
