/*
 * Lets a logged-in user start changing their phone number. One button requests a verification code
 * for the number passed in the "phoneNum" extra and starts a countdown on itself, and the confirm
 * button sends the typed code with the saved token. A successful confirm hands the code to
 * CheckNewPhoneActivity and closes this screen. Both requests treat error code 301 the same way:
 * the stored login data is cleared, a LoginEvent is posted, and a dialog offers LoginActivity.
 * Request subscriptions share one CompositeSubscription, the countdown timer is held on its own,
 * and onDestroy releases both.
 */
package com.elvolor.house.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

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
import rx.subscriptions.CompositeSubscription;

/**
 * 更换手机号。
 */
public class ChangePhoneActivity extends BaseActivity {
    /**
     * Log tag from the runtime class name, written to only by the countdown's error handler.
     */
    private String TAG = this.getClass().getSimpleName();

    /**
     * These fields are set by ButterKnife.inject in onCreate and must stay non-private, because
     * the injector assigns them directly.
     */
    @InjectView(R.id.toolbar)
    Toolbar mToolbar;
    @InjectView(R.id.et_code)
    EditText et_code;
    @InjectView(R.id.btn_code)
    Button btnCode;
    @InjectView(R.id.btn_alter_ok)
    PaperButton mBtnAlterOk;
    @InjectView(R.id.tv_title)
    TextView tvTitle;

    @InjectView(R.id.et_checkphone_picode)
    EditText et_checkphone_picode;

    /**
     * Kept apart from mCompositeSubscription so countDown can cancel and replace just the timer.
     */
    private Subscription timerSubscription;
    /**
     * Set from the server message when a code request succeeds.
     */
    private String getCode = "";

    /**
     * Collects the code and confirm request subscriptions, so onDestroy can cancel any that are
     * still pending with one call.
     */
    CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        _setLightSystemBarTheme(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone);
        // Must follow setContentView, because injection looks the views up in the inflated layout;
        // initView and initEvent then rely on those fields.
        ButterKnife.inject(this);

        initView();
        initEvent();
    }

    @Override
    protected void initView() {
        tvTitle.setText("修改手机号");
        // The toolbar's own title is emptied and the action bar title hidden, so only tvTitle
        // shows the screen name.
        mToolbar.setTitle("");
        setStatusBarBlackText();
        setSupportActionBar(mToolbar);
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(
                R.drawable.icon_back_black));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    @Override
    protected void initEvent() {
        // getResCode ignores taps while a countdown runs, so repeated clicks do not send
        // overlapping code requests.
        btnCode.setOnClickListener(v -> getResCode());
        mBtnAlterOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The trimmed text is sent with the stored token; the reply goes to dealResult,
                // and a network or parsing error only shows a toast.
                String code = et_code.getText().toString().trim();
                mCompositeSubscription.add(AppObservable.bindActivity(ChangePhoneActivity.this,
                        _apiManager.getService().changePhone(code, _spfHelper.getData("token")))
                        .subscribe(returnValue -> {
                                    dealResult(returnValue);
                                },
                                throwable -> {
                                    Toast.makeText(ChangePhoneActivity.this,R.string.server_error,Toast.LENGTH_SHORT).show();
                                }));
            }
        });
    }

    /**
     * 处理修改手机号的返回值
     */
    final void dealResult(MemberCode returnValue){
        // Three outcomes by error code: 0 moves on, 301 means the login session is no longer
        // valid, and any other value shows the server's message. Example: a reply with code 0
        // opens CheckNewPhoneActivity with the trimmed code under the "code" extra and finishes
        // this screen, so Back does not return here.
        int resCode = returnValue.getErrorCode();
        if (resCode == 0) {
            startActivity(new Intent(ChangePhoneActivity.this, CheckNewPhoneActivity.class)
                    .putExtra("code", et_code.getText().toString().trim()));
            ChangePhoneActivity.this.finish();
        } else if (returnValue.getErrorCode() == 301) {
            // The application-wide user state is reset to logged out before the stored copy is
            // cleared, so other screens see a logged-out user even if the dialog is dismissed.
            _mApplication.setUserName("未登录");
            _mApplication.setUserAvatar("");
            _mApplication.setUserLogin("0");
            _mApplication.setUserPhone("");
            _mApplication.setUserMid("");
            loginOutData();//清空缓存数据
            // Components subscribed to LoginEvent learn of the logout, and the shared message
            // count is zeroed with it.
            EventBus.getDefault().post(new LoginEvent(false));
            WxahApplication.allMsgCount.put("msgcount" ,0);
            // The negative button only closes the dialog and leaves the user here logged out; the
            // positive one opens LoginActivity and finishes this activity.
            SimDialogFragment.newInstance(false ,"登录状态失效，重新登录")
                    .setClickListener(new DialogClickListener() {
                        @Override
                        public void onNegative(View v, SimDialogFragment dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onPositive(View v, SimDialogFragment dialog) {
                            startActivity(new Intent(ChangePhoneActivity.this , LoginActivity.class));
                            finish();
                            dialog.dismiss();
                        }
                    }).show(getSupportFragmentManager(), "");
        } else {
            Toast.makeText(this, returnValue.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    private void getResCode() {
        // Checks run in order: no network shows a toast, a running countdown turns the tap into a
        // no-op, and a "phoneNum" extra that fails validation stops before any request.
        if (!(NetUtil.checkNet(ChangePhoneActivity.this))) {
            Toast.makeText(ChangePhoneActivity.this, R.string.no_net, Toast.LENGTH_SHORT).show();
        } else if (!isStartCountDown) {
            // The number comes from the launching intent, not from an input field, so the code
            // goes to whatever number the caller passed in.
            String phone = getIntent().getStringExtra("phoneNum");
            if (!StringUtil.validatePhone(ChangePhoneActivity.this, phone)) {
                return;
            }else {
                mCompositeSubscription.add(AppObservable.bindActivity(ChangePhoneActivity.this ,
                        _apiManager.getService().getPhoneCodeRest(phone, _spfHelper.getData("token"),4,"","")).subscribe(
                        returnValue -> {
                            // Only code 0 starts the countdown; the flag is set before countDown,
                            // so a second tap during the countdown is ignored.
                            if (returnValue.getErrorCode() == 0) {
                                getCode = returnValue.getMessage();
                                isStartCountDown = true;
                                countDown();
                            } else if (returnValue.getErrorCode() == 301) {
                                _mApplication.setUserName("未登录");
                                _mApplication.setUserAvatar("");
                                _mApplication.setUserLogin("0");
                                _mApplication.setUserPhone("");
                                _mApplication.setUserMid("");
                                loginOutData();//清空缓存数据
                                EventBus.getDefault().post(new LoginEvent(false));
                                WxahApplication.allMsgCount.put("msgcount" ,0);
                                SimDialogFragment.newInstance(false ,"登录状态失效，重新登录")
                                        .setClickListener(new DialogClickListener() {
                                            @Override
                                            public void onNegative(View v, SimDialogFragment dialog) {
                                                dialog.dismiss();
                                            }

                                            @Override
                                            public void onPositive(View v, SimDialogFragment dialog) {
                                                startActivity(new Intent(ChangePhoneActivity.this , LoginActivity.class));
                                                finish();
                                                dialog.dismiss();
                                            }
                                        }).show(getSupportFragmentManager() ,"");
                            } else {
                                Toast.makeText(this, returnValue.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        },
                        throwable -> {processChangeError(throwable);}));
            }
        }
    }

    /**
     * 清空缓存中的用户信息
     */
    private boolean loginOutData() {
        try {
            // Any exception from looking up or clearing the saved third-party platform account is
            // swallowed, so the local login data below is still cleared.
            Platform platform = ShareSDK.getPlatform(_spfHelper.getData("mtype"));
            if (platform.isAuthValid()) {
                platform.getDb().removeAccount();
            }
        }catch (Exception e){}
        //清空用户登录的数据
        _spfHelper.saveDataNoCommit("Thrid" ,"0");
        // Values are staged with saveDataNoCommit and written together by the single commit call
        // below.
        _spfHelper.saveDataNoCommit("isLogin", "0");
        _spfHelper.saveDataNoCommit("mid", "");
        _spfHelper.saveDataNoCommit("name", "");
        _spfHelper.saveDataNoCommit("img", "");
        _spfHelper.saveDataNoCommit("phone", "");
        _spfHelper.saveDataNoCommit("passWord", "");
        _spfHelper.saveDataNoCommit("jzpassWord", "");
        _spfHelper.commit();

        // Always returns true; callers ignore the result.
        _mApplication.setUserLogin("0");

        return true;
    }

    /**
     * Error path of the code request: prints the stack trace and shows the generic server error
     * toast.
     */
    final void processChangeError(Throwable throwable){
        throwable.printStackTrace();
        Toast.makeText(this,R.string.server_error,Toast.LENGTH_SHORT).show();
    }

    /**
     * True from a successful code request until the countdown ends or fails.
     */
    boolean isStartCountDown = false;
    private void countDown() {
        // A timer that is still running is cancelled first, so two timers never update the button
        // at once.
        if (timerSubscription != null && !timerSubscription.isUnsubscribed()) {
            timerSubscription.unsubscribe();
        }
        btnCode.setEnabled(false);
        btnCode.setText("60");
        // timer(1, 1, SECONDS) emits 0 after one second, then 1, 2 and so on each second. The
        // label starts at 60 and then shows 59 - aLong, so 59 at tick 0 and 0 at tick 59; tick 60,
        // about 61 seconds after the start, restores the button and stops the timer.
        timerSubscription = Observable.timer(1, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    if (aLong >= 60) {
                        btnCode.setText("获取验证码");
                        btnCode.setEnabled(true);
                        isStartCountDown = false;
                        if (timerSubscription != null && !timerSubscription.isUnsubscribed()) {
                            timerSubscription.unsubscribe();
                        }
                    } else {
                        btnCode.setText("" + (59 - aLong));
                    }
                }, throwable -> {
                    // On a timer error the button's text, background and colour are restored and
                    // the flag cleared, so the user can request a code again.
                    Log.e(TAG, "倒计时出错！");
                    //恢复验证码获取状态
                    btnCode.setText("获取验证码");
                    btnCode.setBackgroundResource(R.drawable.btn_red_line_sel);
                    btnCode.setTextColor(getResources().getColor(R.color.app_main));
                    btnCode.setEnabled(true);
                    isStartCountDown = false;
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The timer is not part of mCompositeSubscription, so it is unsubscribed separately; the
        // null check covers a screen where no code was ever requested.
        mCompositeSubscription.unsubscribe();
        if (timerSubscription != null) timerSubscription.unsubscribe();
    }
}
