/*
 * First step of setting the withdrawal password: shows the user's phone number masked and
 * read-only, and on Next passes the real digits to ResetSetBankPwdActivity and closes. onCreate
 * calls ButterKnife.inject before initView and initEvent because both use the injected views. The
 * unmasked digits stay in phones between initView and the click handler.
 */
package com.elvolor.house.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.elvolor.house.R;
import com.elvolor.house.activity.BaseActivity;
import com.elvolor.house.customview.PaperButton;
import com.elvolor.house.util.ToastUtil;

/**
 * 功能介绍：设置提现密码
 */

public class ResetBankPwdActivity extends BaseActivity {

    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.tv_title)
    TextView tv_title;
    @InjectView(R.id.et_phone)
    EditText etPhone;
    @InjectView(R.id.btn_next)
    PaperButton btnNext;

    private String TAG = getClass().getSimpleName();
    private String getCode = "";
    private String userType = "1";
    char[] phones;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        _setLightSystemBarTheme(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_pwd);
        ButterKnife.inject(this);
        initView();
        initEvent();

    }

    @Override
    protected void initView() {
        setStatusBarBlackText();
        tv_title.setText("设置提现密码");
        // phones keeps the real digits, and the masking below works on a clone so the value sent
        // to the next screen is not altered.
        phones = _mApplication.getUserInfo().getPhone().toCharArray();
        char[] strs = phones.clone();
        // Only numbers longer than seven characters are masked, with positions 3 to 6 set to '*':
        // for example 12345678901 shows as 123****8901. Shorter numbers are shown in full.
        if(strs.length>7){
            for (int i = 3;i<7;i++){
                strs[i] = '*';
            }
        }
        String phonestr = new String(strs);
        etPhone.setText(phonestr);
        etPhone.setEnabled(false);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.icon_back_black));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }


    @Override
    protected void initEvent() {
        btnNext.setOnClickListener(v -> {
            if(phones.length == 0){
                ToastUtil.showShort(this, "手机号不能为空");
            }else{
                Intent intent = new Intent(ResetBankPwdActivity.this,ResetSetBankPwdActivity.class);
                // The extra is stored as a char array, so the receiving activity has to read
                // "phone" as char[] and not as a String.
                intent.putExtra("phone",phones);
                startActivity(intent);
                // Finishing here means pressing back on the next screen skips this one.
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
