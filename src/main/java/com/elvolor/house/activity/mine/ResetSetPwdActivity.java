/*
 * Runs the password-reset screen: it shows the account phone partly masked, loads a picture
 * captcha keyed by the device ID, requests an SMS code once the captcha is typed, and submits the
 * new password with that code. onCreate inflates the layout and binds the views, then initView
 * fills them and initEvent wires the two buttons. Code requests go through getResCode, which on
 * success starts countDown; the isStartCountDown flag, set there and cleared when the timer ends
 * or fails, blocks repeat requests in the meantime. Network calls are collected in
 * mCompositeSubscription and the timer in timerSubscription, and onDestroy releases both; a
 * successful reset in disposeResult stores the new token and closes the screen.
 */
package com.elvolor.house.activity.mine;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.elvolor.house.R;
import com.elvolor.house.activity.BaseActivity;
import com.elvolor.house.app.Constants;
import com.elvolor.house.customview.PaperButton;
import com.elvolor.house.entity.MemberCode;
import com.elvolor.house.util.NetUtil;
import com.elvolor.house.util.ToastUtil;
import com.lidroid.xutils.BitmapUtils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.app.AppObservable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class ResetSetPwdActivity extends BaseActivity {
    @InjectView(R.id.toolbar)
    Toolbar mToolbar;
    @InjectView(R.id.et_pwd_new1)
    EditText mEtPwdNew1;
    @InjectView(R.id.et_pwd_new2)
    EditText mEtPwdNew2;
    @InjectView(R.id.btn_ok)
    PaperButton mBtnOk;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.btn_code)
    Button btnCode;//获取验证码按钮

    @InjectView(R.id.et_code)
    EditText etCode;//输入验证码
    @InjectView(R.id.tv_phone)
    EditText tv_phone;
    @InjectView(R.id.img_restpwd_piccode)
    ImageView img_restpwd_piccode;
    @InjectView(R.id.et_restpwd_picode)
    EditText et_restpwd_picode;


    /**
     * Tag for the log entry written when the countdown fails.
     */
    private String TAG=getClass().getSimpleName();
    private String code="";
    private String userType="";

    /**
     * Held apart from the composite so the countdown can be stopped on its own, from the tick
     * handler, the error-code-5 branch or onDestroy.
     */
    private Subscription timerSubscription;

    /**
     * Collects the request subscriptions so onDestroy drops all pending calls together.
     */
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();
    /**
     * True from a successful code request until the countdown finishes or errors; while it is
     * true, getResCode sends nothing.
     */
    boolean isStartCountDown=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        _setLightSystemBarTheme(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_pwd_get);
        // Must follow setContentView, since the injector looks up the views in the inflated
        // layout.
        ButterKnife.inject(this);
        initView();
        initEvent();

    }

    @Override
    protected void initView() {
        setStatusBarBlackText();
        tvTitle.setText("找回密码");
        setSupportActionBar(mToolbar);
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.icon_back_black));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true); //设置返回键可用
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Masks the middle of the stored phone for display: when it has more than seven
        // characters, indexes 3 to 6 become '*', so "12345678901" shows as "123****8901"; seven or
        // fewer characters are shown unchanged.
        char[] strs=_mApplication.getUserInfo().getPhone().toCharArray();
        if(strs.length >7){
            for(int i=3;i<7;i++){
                strs[i]='*';
            }
        }
        String phonestr = new String(strs);
        tv_phone.setText(phonestr);
        // The disk cache is off and the cache is cleared before each display, so a fresh captcha
        // image is fetched rather than an earlier one reused.
        final BitmapUtils bitmapUtils = new BitmapUtils(this);
        bitmapUtils.configDiskCacheEnabled(false);
        bitmapUtils.clearCache();
        bitmapUtils.display(img_restpwd_piccode, "https://api.example/client/v1/verifyCode/ad/1/i/" + getPhoneIMEI());
        img_restpwd_piccode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blanks the old image first so the previous captcha is not shown while the new
                // one loads.
                img_restpwd_piccode.setImageBitmap(null);
                bitmapUtils.clearCache();
                bitmapUtils.display(img_restpwd_piccode, "https://api.example/client/v1/verifyCode/ad/1/i/" + getPhoneIMEI());
            }
        });

    }

    @Override
    protected void initEvent() {
       // 获取验证码
        btnCode.setOnClickListener(v -> {
            // The picture code is only checked for being empty here; its value is sent with the
            // SMS code request.
            if(et_restpwd_picode.getText().toString().equals("")){
                ToastUtil.showShort(this,"请填写图片验证码");
            }else{
                getResCode();
            }
        });
        mBtnOk.setOnClickListener(v -> {
            String et_Code = etCode.getText().toString().trim();
            String pwd1 = mEtPwdNew1.getText().toString().trim();
            String pwd2 = mEtPwdNew2.getText().toString().trim();
            // Checks run in order: code present, both passwords non-empty, passwords matching,
            // then length; each failure shows one toast and sends nothing.
            if(et_Code.equals("")){
                ToastUtil.showShort(this,"请填写短信验证码");
            }else{
                if(!TextUtils.isEmpty(pwd1) &&!TextUtils.isEmpty(pwd2)){
                    if(pwd1.equals(pwd2)){
                        // Length is measured after trimming, so 6 to 20 characters inclusive pass;
                        // for example "abc12" (5 characters) is rejected.
                        if(pwd1.length()>=6&&pwd1.length()<=20){
                            // A '*' means the field still holds the masked number from initView,
                            // which cannot be sent, so the full stored phone is used; otherwise
                            // the field's own text is sent.
                            if(tv_phone.getText().toString().contains("*")){
                                mCompositeSubscription.add(AppObservable.bindActivity(this, _apiManager.getService().changePassWord(et_Code,
                                        pwd1,
                                        _mApplication.getUserInfo().getPhone(),3))
                                                .subscribe(this::disposeResult,
                                                        throwable-> ToastUtil.showShort(this, R.string.server_error)));
                            }else{
                                mCompositeSubscription.add(AppObservable.bindActivity(this, _apiManager.getService().changePassWord(et_Code,
                                        pwd1,
                                        tv_phone.getText().toString(),3))
                                                .subscribe(this::disposeResult,
                                                        throwable-> ToastUtil.showShort(this, R.string.server_error)));
                            }

                        }else{
                            ToastUtil.showShort(this,"密码过短或超出范围长度范围");
                        }
                    }else{
                        ToastUtil.showShort(this,"密码不一致");
                    }
                }else{
                    ToastUtil.showShort(this,"密码不能为空");
                }

            }
        });

    }


    final void disposeResult(MemberCode result) {
        // A nonzero error code shows the server's message and keeps the screen open for another
        // try.
        if(result.getErrorCode() != 0) {
            Toast.makeText(this, result.getMessage(), Toast.LENGTH_SHORT).show();
        }else {
            Toast.makeText(this, "密码重置成功", Toast.LENGTH_SHORT).show();
            // The returned token replaces the in-memory one and is saved to preferences; commit
            // follows saveDataNoCommit to write it out.
            _mApplication.setUserToken(result.getToken());
            _spfHelper.saveDataNoCommit("token", result.getToken());
            _spfHelper.commit();
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so its tick handler does not touch views after the screen is gone.
        if (timerSubscription != null && !timerSubscription.isUnsubscribed()) {
            timerSubscription.unsubscribe();
        }
        super.onDestroy();
        mCompositeSubscription.unsubscribe();
    }

    // 获取验证码
    private void getResCode() {
        // Without a network nothing is requested and the countdown flag is left as it is.
        if(!NetUtil.checkNet(this)) {
            Toast.makeText(_mApplication, R.string.no_net, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!isStartCountDown) {
            String phone = "";
            String token = "";
            // A stored phone is sent with the stored token; with no stored phone, the field text
            // is sent with an empty token.
            if(!_mApplication.getUserInfo().getPhone().equals("")){
                phone = _mApplication.getUserInfo().getPhone();
                token = _mApplication.getUserInfo().getToken();

            }else{
                phone=tv_phone.getText().toString();
            }
            mCompositeSubscription.add(AppObservable.bindActivity(this, _apiManager.getService().getPhoneCodeRests(phone, token,3,et_restpwd_picode.getText().toString(),getPhoneIMEI(),"1"))
                    .subscribe(memberCode -> {
                                if (memberCode.getErrorCode() == 0) {
                                    // On success the server message is kept in Constants.CODE and
                                    // the countdown starts, which also sets the guard flag.
                                    Constants.CODE = memberCode.getMessage();
                                    isStartCountDown = true;
                                    countDown();
                                }else if(memberCode.getErrorCode() == 5){
                                    Toast.makeText(this,"手机号码不可用或已注册" ,Toast.LENGTH_SHORT).show();
                                    // Error code 5 stops any running timer and restores the
                                    // button, so a new request is allowed.
                                    if (timerSubscription != null && !timerSubscription.isUnsubscribed()) {
                                        timerSubscription.unsubscribe();
                                    }
                                    btnCode.setText("获取验证码");
                                    isStartCountDown = false;
                                } else {
                                    Toast.makeText(_mApplication, memberCode.getMessage(), Toast.LENGTH_SHORT).show();
                                }

                            },
                            throwable -> {
                                throwable.printStackTrace();
                                Toast.makeText(this, R.string.server_error, Toast.LENGTH_SHORT).show();
                            }));
        }
    }

    // 60秒倒计时，结束后恢复按钮
    private void countDown() {
        btnCode.setEnabled(false);
        // The button is disabled and shows 60 until the first tick replaces the text.
        btnCode.setText("60");
        btnCode.setTextColor(Color.WHITE);
        etCode.setFocusable(true);

        // The first tick comes after one second with value 0, then one arrives each second; the
        // button reads 59 - aLong, so it shows 59 at the first tick and 0 at aLong 59, and at
        // aLong 60 it is restored and the timer stopped. Ticks are observed on the main thread
        // because the handler changes the button.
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
                        },
                        throwable -> {
                            // On a timer error the button is restored the same way as at the end,
                            // so a new code can be requested.
                            Log.e(TAG, "倒计时出错！");
                            btnCode.setText("获取验证码");
                            btnCode.setEnabled(true);
                            isStartCountDown = false;
                        });
    }

    //获取手机串号
    public String getPhoneIMEI(){
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // Concatenating with "" turns the device ID into a string, so a null ID becomes the text
        // "null" in the captcha address and the request parameters.
        return "" + tm.getDeviceId();
    }
}
