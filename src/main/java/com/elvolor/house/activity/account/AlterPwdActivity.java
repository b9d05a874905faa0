/*
 * Lets a logged-in user change their password. The button handler checks the three fields on the
 * device, then sends the member id with the old and new passwords to the server. disposeResult
 * turns the reply into a message. On success the saved login data is wiped and the screen closes,
 * so the user must log in again. The request's subscription is kept in a CompositeSubscription,
 * which onDestroy unsubscribes.
 */
package com.elvolor.house.activity.account;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.elvolor.house.R;
import com.elvolor.house.activity.BaseActivity;
import com.elvolor.house.customview.PaperButton;
import com.elvolor.house.customview.dialog.YoDialog;
import com.elvolor.house.entity.ReturnValue;

import rx.android.app.AppObservable;
import rx.subscriptions.CompositeSubscription;

/**
 * @description 修改用户密码界面
 */
public class AlterPwdActivity extends BaseActivity {

    @InjectView(R.id.toolbar)
    Toolbar mToolbar;
    @InjectView(R.id.et_pwd_old)
    EditText mEtPwdOld;
    @InjectView(R.id.et_pwd_new)
    EditText mEtPwdNew;
    @InjectView(R.id.et_pwd_new_again)
    EditText mEtPwdNewAgain;
    @InjectView(R.id.btn_alter_pwd_ok)
    PaperButton mBtnAlterPwdOk;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    private String TAG = getClass().getSimpleName();
    /**
     * Holds the password request in flight. Because onDestroy unsubscribes it, a reply that
     * arrives later never reaches disposeResult.
     */
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        _setLightSystemBarTheme(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alter_pwd);
        // Must follow setContentView, because the views are found in the layout just set. It must
        // also come before initView, which uses them.
        ButterKnife.inject(this);
        initView();
        initEvent();
    }

    @Override
    protected void initView() {
        setStatusBarBlackText();
        tvTitle.setText("修改密码");
        setSupportActionBar(mToolbar);
        // The up arrow is replaced with the black back icon, and the toolbar's own title is hidden
        // so that only tvTitle shows.
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.icon_back_black));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);


    }

    @Override
    protected void initEvent() {
        mBtnAlterPwdOk.setOnClickListener(view -> {
            // mid comes from the application's cached user info. An empty mid is refused with the
            // same message as an empty password.
            String mid = _mApplication.getUserInfo().getMid();
            String pwdOld = mEtPwdOld.getText().toString().trim();
            String pwdNew = mEtPwdNew.getText().toString().trim();
            String pwdNewAgain = mEtPwdNewAgain.getText().toString().trim();
            // Checks run in order and stop at the first failure: empty fields, then mismatch, then
            // length. Inputs are trimmed first, so a password of only spaces counts as empty.
            if (TextUtils.isEmpty(mid) || TextUtils.isEmpty(pwdOld) || TextUtils.isEmpty(pwdNew) || TextUtils.isEmpty(pwdNewAgain)) {
                Toast.makeText(AlterPwdActivity.this, "原密码或新密码不能为空", Toast.LENGTH_SHORT).show();
            } else if (!pwdNew.equals(pwdNewAgain)) {
                Toast.makeText(AlterPwdActivity.this, "新密码两次输入不一致", Toast.LENGTH_SHORT).show();
            } else if (pwdNew.length() < 6 || pwdNew.length() > 20) {
                Toast.makeText(AlterPwdActivity.this, "密码长度超出范围或过短", Toast.LENGTH_SHORT).show();
            } else {
                // bindActivity ties the request to this activity. A network or parsing failure
                // goes to the second lambda and shows the generic server error instead of a
                // result.
                mCompositeSubscription.add(AppObservable.bindActivity(AlterPwdActivity.this,
                        _apiManager.getService().alterPwd(mid, pwdOld, pwdNew))
                        .subscribe(this::disposeResult,
                                throwable -> Toast.makeText(AlterPwdActivity.this, R.string.server_error, Toast.LENGTH_SHORT).show()));
            }
        });

    }

    /**
     * 处理修改密码的结果
     *
     * @param booleanReturnValue
     */
    private void disposeResult(ReturnValue<Boolean> booleanReturnValue) {
        // Two specific return codes get their own messages, and getRetVal is not read for them.
        // Any other code is judged by the boolean result.
        String resCode = booleanReturnValue.getRetCode();
        if (resCode.equals("4444")) {
            Toast.makeText(AlterPwdActivity.this, "原密码错误", Toast.LENGTH_SHORT).show();
        } else if (resCode.equals("3333")) {
            Toast.makeText(AlterPwdActivity.this, "新密码不能与原密码相同", Toast.LENGTH_SHORT).show();
        } else {
            if (booleanReturnValue.getRetVal()) {
                // The stored login, with the old password, is cleared under the progress dialog,
                // and the user logs in again with the new one.
                YoDialog progressDialog = new YoDialog.Builder(AlterPwdActivity.this).setCustomView(R.layout.dialog_progress).show();
                loginOutData();
                progressDialog.dismiss();
                Toast.makeText(AlterPwdActivity.this, "密码修改成功，请重新登录", Toast.LENGTH_SHORT).show();
                finish();
            } else {
                Toast.makeText(AlterPwdActivity.this, "密码修改失败", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * 注销其他数据
     */
    private boolean loginOutData() {
        // Each key is written without committing and then saved by one commit, so the stored login
        // is cleared as a whole. The application's login flag is reset afterwards. The method
        // always returns true, and its caller ignores the value.
        _spfHelper.saveDataNoCommit("Thrid", "0");
        _spfHelper.saveDataNoCommit("isLogin", "0");
        _spfHelper.saveDataNoCommit("mid", "");
        _spfHelper.saveDataNoCommit("name", "");
        _spfHelper.saveDataNoCommit("img", "");
        _spfHelper.saveDataNoCommit("phone", "");
        _spfHelper.saveDataNoCommit("passWord", "");
        _spfHelper.saveDataNoCommit("jzpassWord", "");
        _spfHelper.commit();
        _mApplication.setUserLogin("0");
        return true;

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending password request when the screen goes away.
        mCompositeSubscription.unsubscribe();
    }
}
