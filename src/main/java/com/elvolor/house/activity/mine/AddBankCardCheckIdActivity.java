/*
 * Checks the identity form when the next button is tapped and, only when every check passes,
 * replaces itself with the bank card screen. initView looks up the views, and initEvent then uses
 * the toolbar, title and button it found, so initView must run first. The checks run in order, and
 * only the first one that fails shows a toast.
 */
package com.elvolor.house.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elvolor.house.R;
import com.elvolor.house.activity.BaseActivity;
import com.elvolor.house.customview.PaperButton;
import com.elvolor.house.util.ToastUtil;

/**
 * 添加银行卡前的身份验证：真实姓名和身份证号(15 或 18 位)，通过后进入 AddMyBankCardFirstActivity。
 */
public class AddBankCardCheckIdActivity extends BaseActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private TextView tvTitle;
    private EditText et_real_name, et_id_number;
    private PaperButton btn_next;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        _setLightSystemBarTheme(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bankcard_check_id);
        initView();
        initEvent();
    }

    @Override
    protected void initView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        et_real_name = (EditText) findViewById(R.id.et_real_name);
        et_id_number = (EditText) findViewById(R.id.et_id_number);
        btn_next = (PaperButton) findViewById(R.id.btn_next);
    }

    @Override
    protected void initEvent() {
        setStatusBarBlackText();
        tvTitle.setText("身份验证");
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.icon_back_black));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        btn_next.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_next) {
            // Both values are trimmed, so input of only spaces counts as empty, and spaces around
            // a number do not count toward its length.
            String name = et_real_name.getText().toString().trim();
            String idNumber = et_id_number.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                ToastUtil.showShort(this, "请先输入真实姓名");
            } else if (TextUtils.isEmpty(idNumber)) {
                ToastUtil.showShort(this, "请先输入身份证号");
            } else if (idNumber.length() != 15 && idNumber.length() != 18) {
                ToastUtil.showShort(this, "请校验身份证信息！");
            } else {
                // The new screen gets no extras, so the name and ID number entered here are not
                // passed on.
                startActivity(new Intent(this, AddMyBankCardFirstActivity.class));
                // finish takes this screen off the back stack, so back from the bank card screen
                // skips the check.
                finish();
            }
        }
    }
}
