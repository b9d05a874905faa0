/*
 * Runs the second step of changing the account's bound phone. The new number arrives as the
 * "newPhoneNum" intent extra; the code button asks the server to send a verification code to it,
 * and the confirm button sends the typed code with that number. getResCode must run before
 * confirming, because it is what copies the extra into phone; until then confirm sees an empty
 * number. Both server replies treat error code 301 the same way, wiping the stored login and
 * offering a login dialog. A successful code request starts a countdown that locks the code
 * button.
 */
package com.elvolor.house.activity.account;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.elvolor.house.R;
import com.elvolor.house.activity.BaseActivity;
import com.elvolor.house.app.WxahApplication;
import com.elvolor.house.customview.PaperButton;
import com.elvolor.house.customview.dialog.DialogClickListener;
import com.elvolor.house.customview.dialog.SimDialogFragment;
import com.elvolor.house.entity.MemberCode;
import com.elvolor.house.event.LoginEvent;
import com.elvolor.house.util.NetUtil;
import com.elvolor.house.util.StringUtil;

import de.greenrobot.event.EventBus;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.app.AppObservable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class ChangePhoneConfirmActivity extends BaseActivity {
    @InjectView(R.id.toolbar)
    Toolbar mToolbar;
    @InjectView(R.id.et_code)
    EditText                et_code;
    @InjectView(R.id.btn_code)
    Button                  btnCode;
    @InjectView(R.id.btn_alter_ok)
    PaperButton             mBtnAlterOk;
    @InjectView(R.id.tv_title)
    TextView                tvTitle;
    /**
     * Used only by the countdown's error log.
     */
    private String          TAG     = this.getClass().getSimpleName();
    private String          getCode = "";
    /**
     * Empty until getResCode reads the intent extra; the confirm handler and dealResult both read
     * this copy.
     */
    private String          phone   = "";
    /**
     * Kept apart from mCompositeSubscription so countDown can cancel a running countdown before
     * starting another, and the countdown can stop itself when it ends.
     */
    private Subscription    timerSubscription;
    /**
     * Collects both kinds of server request so onDestroy can drop them together.
     */
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        _setLightSystemBarTheme(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone);
        // Must follow setContentView, and initView and initEvent must follow it because both read
        // the injected fields.
        ButterKnife.inject(this);
        initView();
        initEvent();
    }

    @Override
    protected void initView() {
        // The screen title goes into tvTitle, while the toolbar's own title is cleared and hidden
        // below.
        tvTitle.setText("修改手机号");
        mToolbar.setTitle("");
        setStatusBarBlackText();
        setSupportActionBar(mToolbar);
        // getSupportActionBar is used only after setSupportActionBar has installed the toolbar as
        // the action bar.
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.icon_back_black));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    @Override
    protected void initEvent() {
        btnCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getResCode();
            }
        });
        mBtnAlterOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so a code of only spaces counts as empty.
                String code = et_code.getText().toString().trim();
                // phone is still empty here if the code button was never pressed, which shows the
                // same message as an empty code.
                if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code)) {
                    Toast.makeText(ChangePhoneConfirmActivity.this, "手机号和验证码不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    // A number equal to the in-memory user's phone is rejected locally, before any
                    // request is sent.
                    if (phone.equals(_mApplication.getUserInfo().getPhone())) {
                        Toast.makeText(ChangePhoneConfirmActivity.this, "新手机号不能与原手机号一致", Toast.LENGTH_SHORT).show();
                    } else {
                        // bindActivity delivers the reply on the main thread while the activity is
                        // alive, and adding it to the composite lets onDestroy cancel it.
                        mCompositeSubscription.add(
                                AppObservable.bindActivity(ChangePhoneConfirmActivity.this,
                                        _apiManager.getService().SetPhone(code, phone, _spfHelper.getData("token")))
                                        .subscribe(new Action1<MemberCode>() {
                                            @Override
                                            public void call(MemberCode memberCode) {
                                                dealResult(memberCode);
                                            }
                                        }, new Action1<Throwable>() {
                                            @Override
                                            public void call(Throwable throwable) {
                                                // Any network or parsing failure shows only a
                                                // generic message and changes no state, so the user
                                                // can tap again.
                                                Toast.makeText(ChangePhoneConfirmActivity.this, R.string.server_error, Toast.LENGTH_SHORT).show();
                                            }
                                        }));
                    }
                }
            }
        });
    }

    /**
     * Branches on the server's error code. 0 writes the new number to the in-memory user and the
     * stored "phone" entry, then opens PersonInfoActivity and closes this screen. 301 logs the
     * user out locally and asks them to log in again. Any other code shows the server's message
     * and leaves the screen as it is.
     */
    final void dealResult(MemberCode returnValue) {
        if (returnValue.getErrorCode() == 0) {
            Toast.makeText(ChangePhoneConfirmActivity.this, "修改绑定手机号成功", Toast.LENGTH_SHORT).show();
            _mApplication.getUserInfo().setPhone(phone);
            _spfHelper.saveData("phone", phone);
            startActivity(new Intent(ChangePhoneConfirmActivity.this, PersonInfoActivity.class));
            finish();
        } else if (returnValue.getErrorCode() == 301) {
            // The in-memory user fields are cleared first, loginOutData then clears the stored
            // copy, and the LoginEvent(false) broadcast lets other subscribers react to the
            // logout.
            _mApplication.setUserName("未登录");
            _mApplication.setUserAvatar("");
            _mApplication.setUserLogin("0");
            _mApplication.setUserPhone("");
            _mApplication.setUserMid("");
            loginOutData();
            EventBus.getDefault().post(new LoginEvent(false));
            // 清掉信息数量的红点
            WxahApplication.allMsgCount.put("msgcount", 0);
            // Positive opens LoginActivity and finishes this screen. Negative only dismisses the
            // dialog, leaving the user here while already logged out locally.
            SimDialogFragment.newInstance(false, "登录状态失效，重新登录").setClickListener(new DialogClickListener() {
                @Override
                public void onNegative(View v, SimDialogFragment dialogFragment) {
                    dialogFragment.dismiss();
                }

                @Override
                public void onPositive(View v, SimDialogFragment dialogFragment) {
                    startActivity(new Intent(ChangePhoneConfirmActivity.this, LoginActivity.class));
                    finish();
                    dialogFragment.dismiss();
                }
            }).show(getSupportFragmentManager(), "");
        } else {
            Toast.makeText(ChangePhoneConfirmActivity.this, returnValue.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    private void getResCode() {
        // Without a network it returns before reading the extra, so phone keeps its previous
        // value.
        if (!NetUtil.checkNet(this)) {
            Toast.makeText(this, R.string.no_net, Toast.LENGTH_SHORT).show();
            return;
        } else {
            // The extra is read again on every press.
            phone = getIntent().getStringExtra("newPhoneNum");
            // Refuses while a countdown runs, so repeated taps cannot request a second code. It
            // also refuses when StringUtil.validatePhone rejects the number.
            if (isStartCountDown || !StringUtil.validatePhone(this, phone)) {
                return;
            }
            mCompositeSubscription.add(AppObservable
                    .bindActivity(ChangePhoneConfirmActivity.this,
                            _apiManager.getService().getPhoneCodeRest(phone, _spfHelper.getData("token"), 5, "", ""))
                    .subscribe(new Action1<MemberCode>() {
                        @Override
                        public void call(MemberCode memberReturnValuePackage) {
                            if (memberReturnValuePackage.getErrorCode() == 0) {
                                getCode = memberReturnValuePackage.getMessage();
                                // Set before countDown so getResCode ignores taps until the
                                // countdown finishes or fails.
                                isStartCountDown = true;
                                countDown();//开始倒计时
                            } else if (memberReturnValuePackage.getErrorCode() == 301) {
                                _mApplication.setUserName("未登录");
                                _mApplication.setUserAvatar("");
                                _mApplication.setUserLogin("0");
                                _mApplication.setUserPhone("");
                                _mApplication.setUserMid("");
                                loginOutData();
                                EventBus.getDefault().post(new LoginEvent(false));
                                // 清掉信息数量的红点
                                WxahApplication.allMsgCount.put("msgcount", 0);
                                SimDialogFragment.newInstance(false, "登录状态失效，重新登录").setClickListener(new DialogClickListener() {
                                    @Override
                                    public void onNegative(View v, SimDialogFragment dialogFragment) {
                                        dialogFragment.dismiss();
                                    }

                                    @Override
                                    public void onPositive(View v, SimDialogFragment dialogFragment) {
                                        startActivity(new Intent(ChangePhoneConfirmActivity.this, LoginActivity.class));
                                        finish();
                                        dialogFragment.dismiss();
                                    }
                                }).show(getSupportFragmentManager(), "");
                            } else {
                                Toast.makeText(ChangePhoneConfirmActivity.this, memberReturnValuePackage.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // Unlike the confirm request's error path, this one also prints the
                            // stack trace.
                            throwable.printStackTrace();
                            Toast.makeText(ChangePhoneConfirmActivity.this, R.string.server_error, Toast.LENGTH_SHORT).show();
                        }
                    }));
        }
    }

    /***
     * 登出数据
     */
    private boolean loginOutData() {
        // Each entry is staged with saveDataNoCommit and all are persisted by the single commit
        // below, so the stored login is cleared as one batch; the method returns true in every
        // case.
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

    /**
     * True from a successful code request until the countdown ends or errors; getResCode checks it
     * to refuse new requests.
     */
    boolean isStartCountDown = false;

    private void countDown() {
        // Cancels any earlier timer first, so two timers never write to the button at once.
        if (timerSubscription != null && !timerSubscription.isUnsubscribed()) {
            timerSubscription.unsubscribe();
        }
        btnCode.setBackgroundColor(Color.parseColor("#DBDBDB"));
        btnCode.setTextColor(Color.parseColor("#9F9F9F"));
        btnCode.setEnabled(false);
        // The initial text shown until the first tick one second later.
        btnCode.setText("60");
        //倒计时
        timerSubscription = Observable.timer(1, 1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(
                new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        // Restores the button's clickable look and text and clears the flag so a
                        // new code can be requested.
                        if (aLong >= 60) {
                            btnCode.setText("获取验证码");
                            btnCode.setBackgroundResource(R.drawable.btn_red_line_sel);
                            btnCode.setTextColor(getApplicationContext().getResources().getColor(R.color.app_main));
                            btnCode.setEnabled(true);
                            isStartCountDown = false;
                            // The timer never ends by itself, so without this it would keep
                            // ticking and reset the button every second.
                            if (timerSubscription != null && !timerSubscription.isUnsubscribed()) {
                                timerSubscription.unsubscribe();
                            }
                        } else {
                            btnCode.setText(String.valueOf(59 - aLong));
                        }
                    }
                },
                new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On error it restores the same button state and flag as a normal finish,
                        // so the user is never left with a locked button.
                        Log.e(TAG, "倒计时出错！");
                        btnCode.setText("获取验证码");
                        btnCode.setBackgroundResource(R.drawable.btn_red_line_sel);
                        btnCode.setTextColor(getResources().getColor(R.color.app_main));
                        btnCode.setEnabled(true);
                        isStartCountDown = false;
                    }
                }
        );
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending server requests so their callbacks do not touch views after destroy. The
        // countdown is held separately in timerSubscription and is cancelled on its own below.
        mCompositeSubscription.unsubscribe();
        if (timerSubscription != null && !timerSubscription.isUnsubscribed()) {
            timerSubscription.unsubscribe();
        }
    }
}
