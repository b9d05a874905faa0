/*
 * Starts registration for a phone number. Next checks the trimmed number with StringUtil and, if
 * valid, opens SetPwdActivity for a result. A RESULT_OK reply with the verify code, password and
 * nickname calls register. register checks the network, shows a progress dialog and sends
 * registerRest with the stored phone and the saved city. Success shows a toast and closes the
 * screen; an error code or failed request leaves it open with a message.
 */
package com.elvolor.house.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.elvolor.house.R;
import com.elvolor.house.activity.BaseActivity;
import com.elvolor.house.customview.PaperButton;
import com.elvolor.house.customview.dialog.YoDialog;
import com.elvolor.house.entity.MemberCode;
import com.elvolor.house.util.NetUtil;
import com.elvolor.house.util.StringUtil;

import rx.android.app.AppObservable;

/**
 * 注册：输入手机号，下一步由 SetPwdActivity 取短信验证码、校验图形验证码、设置密码和昵称，
 * 返回后提交注册。注册成功即登录，登录信息的保存与 LoginActivity 相同。
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Used by processError's log line.
     */
    static final String TAG = RegisterActivity.class.getSimpleName();

    private static final int REQ_PWD = 1;

    private Toolbar toolbar;
    private TextView tvTitle;
    private EditText et_phone;
    private PaperButton btn_next;

    private YoDialog progressDialog;

    /**
     * The phone that was handed to SetPwdActivity; the registration is sent for this number.
     */
    private String phone = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        _setLightSystemBarTheme(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        initView();
        initEvent();
    }

    @Override
    protected void initView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        et_phone = (EditText) findViewById(R.id.et_phone);
        btn_next = (PaperButton) findViewById(R.id.btn_next);
    }

    @Override
    protected void initEvent() {
        setStatusBarBlackText();
        tvTitle.setText("注册");
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.icon_back_black));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        btn_next.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_next) {
            // The field is overwritten on each tap, valid or not; only a valid number opens
            // SetPwdActivity.
            phone = et_phone.getText().toString().trim();
            if (StringUtil.validatePhone(this, phone)) {
                Intent intent = new Intent(this, SetPwdActivity.class);
                intent.putExtra("phoneNum", phone);
                startActivityForResult(intent, REQ_PWD);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled SetPwdActivity, or a reply without data, sends nothing.
        if (requestCode == REQ_PWD && resultCode == RESULT_OK && data != null) {
            register(data.getStringExtra("verifycode"), data.getStringExtra("pwd"), data.getStringExtra("name"));
        }
    }

    private void register(String code, String pwd, String name) {
        // Without a network only a toast shows; no dialog is opened and no request is sent.
        if (!NetUtil.checkNet(this)) {
            Toast.makeText(_mApplication, R.string.no_net, Toast.LENGTH_SHORT).show();
            return;
        }
        if (progressDialog == null) {
            // The back key can cancel this dialog but a touch outside cannot; it is built once and
            // shown again on later attempts.
            progressDialog = new YoDialog.Builder(this).setCustomView(R.layout.dialog_progress)
                    .cancelableOut(false).cancelable(true).show();
        } else {
            progressDialog.show();
        }
        // Arguments are the code, password, phone, the "city" preference and the nickname, in that
        // order.
        AppObservable.bindActivity(this, _apiManager.getService().registerRest(code, pwd, phone,
                _spfHelper.getData("city"), name))
                .subscribe(member -> processRegisterResult(member), throwable -> processError(throwable));
    }

    final void processError(Throwable throwable) {
        throwable.printStackTrace();
        Log.e(TAG, "注册失败/异常!");
        // progressDialog is set here, because register creates or shows it before subscribing.
        progressDialog.cancel();
        Toast.makeText(_mApplication, R.string.server_error, Toast.LENGTH_SHORT).show();
    }

    /**
     * A registered member logs in on the login screen underneath, which this screen returns to.
     */
    final void processRegisterResult(MemberCode member) {
        progressDialog.cancel();
        if (member.getErrorCode() == 0) {
            Toast.makeText(this, "注册成功！", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            Toast.makeText(this, member.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
