/*
 * Shows a fixed result page that reads nothing from its caller. initView finds the views, and
 * initEvent sets the title, the toolbar and the button that closes the page.
 */
package com.elvolor.house.activity.mine;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.elvolor.house.R;
import com.elvolor.house.activity.BaseActivity;
import com.elvolor.house.customview.PaperButton;

/**
 * 支付成功：PayOrderActivity 在支付宝返回 9000 后打开的结果页，"完成"关闭本页。
 */
public class PaySuccessActivity extends BaseActivity {

    private Toolbar toolbar;
    private TextView tvTitle;
    private PaperButton btn_finish;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        _setLightSystemBarTheme(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_success);
        initView();
        initEvent();
    }

    @Override
    protected void initView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        btn_finish = (PaperButton) findViewById(R.id.btn_finish);
    }

    @Override
    protected void initEvent() {
        setStatusBarBlackText();
        tvTitle.setText("支付结果");
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.icon_back_black));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // No result is set before finishing, so a caller waiting for one gets RESULT_CANCELED.
        btn_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
