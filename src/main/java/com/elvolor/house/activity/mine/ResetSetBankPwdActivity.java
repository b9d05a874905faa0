/*
 * Lets a logged-in user set a withdrawal password. The screen shows the user's masked phone and a
 * picture captcha keyed by the device id. A code button sends that captcha to request an SMS code,
 * then runs a 60-second countdown. The OK button checks the form and submits the new password with
 * the code. onCreate reads the phone and injects the views before initView and initEvent, which
 * both use them. isStartCountDown and timerSubscription are shared between the code request and
 * the countdown. mCompositeSubscription and the timer are cancelled in onDestroy.
 */
package com.elvolor.house.activity.mine;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.elvolor.house.R;
import com.elvolor.house.activity.BaseActivity;
import com.elvolor.house.app.Constants;
import com.elvolor.house.bean.mine.ReturnResult;
import com.elvolor.house.customview.PaperButton;
import com.elvolor.house.entity.MemberCode;
import com.elvolor.house.util.CodeUtils;
import com.elvolor.house.util.NetUtil;
import com.elvolor.house.util.StringUtil;
import com.elvolor.house.util.ToastUtil;
import com.lidroid.xutils.BitmapUtils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.app.AppObservable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class ResetSetBankPwdActivity extends BaseActivity {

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
    TextView btnCode;
    @InjectView(R.id.et_code)
    EditText etCode;
    private String TAG = "ZGJ";
    private TextView et_phone;
    private EditText et_restbankpwd;
    private ImageView img_restbankpwd_piccode;
    /**
     * Copied from the user info in onCreate; it is sent both when requesting the SMS code and when
     * setting the password.
     */
    private String userPhone = "";
    private String code = "";
    private String userType = "";

    /**
     * Holds only the SMS-code request; the countdown is kept separately in timerSubscription.
     */
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();
    CodeUtils codeUtils;
    private Subscription timerSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The system bar theme is chosen before super.onCreate runs, and the layout must be
        // inflated and injected before initView and initEvent touch any view.
        _setLightSystemBarTheme(false);
        super.onCreate(savedInstanceState);

        userPhone = _mApplication.getUserInfo().getPhone();

        setContentView(R.layout.activity_retset_bank_pwd);
        ButterKnife.inject(this);
        initView();
        initEvent();
    }

    @Override
    protected void initView() {
        setStatusBarBlackText();

        tvTitle.setText("设置提现密码");
        setSupportActionBar(mToolbar);
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.icon_back_black));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        et_phone = (TextView) findViewById(R.id.tv_phone);
        et_restbankpwd = (EditText) findViewById(R.id.et_restbankpwd);
        img_restbankpwd_piccode = (ImageView) findViewById(R.id.img_restbankpwd_piccode);
        // Mask the middle digits of the phone number
        char[] strs = _mApplication.getUserInfo().getPhone().toCharArray();
        // For an 11-digit number such as 12345678901, indices 3 to 6 become stars, giving
        // 123****8901; numbers of 7 characters or fewer are shown unmasked.
        if(strs.length>7){
            for (int i = 3; i <7 ; i++) {
                strs[i] = '*';
            }
        }
        String phone =  new String(strs);
        et_phone.setText(phone);

        // Disk caching is off and the cache is cleared so the captcha is fetched fresh; the same
        // device id is sent again with the typed captcha in getResCode.
        final BitmapUtils bitmapUtils = new BitmapUtils(this);
        bitmapUtils.configDiskCacheEnabled(false);
        bitmapUtils.clearCache();
        bitmapUtils.display(img_restbankpwd_piccode, "https://verify.example/client/v1/verifyCode/ad/1/i/" +getPhoneIMEI());//这里生产图形验证码。
        img_restbankpwd_piccode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Blanking the image and clearing the cache before reloading makes each tap show a
                // new captcha.
                img_restbankpwd_piccode.setImageBitmap(null);
                bitmapUtils.clearCache();
                bitmapUtils.display(img_restbankpwd_piccode, "https://verify.example/client/v1/verifyCode/ad/1/i/" +getPhoneIMEI());//这里生产图形验证码。
            }
        });
    }

    @Override
    protected void initEvent() {
        btnCode.setOnClickListener((view)->getResCode());
        mBtnOk.setOnClickListener(v -> {
            // Checks run on trimmed text and stop at the first failure: empty code, either
            // password empty, mismatch, then a length outside 6 to 20. For example, two matching
            // 5-character passwords get the length toast. Only then is the request sent, bound to
            // the activity.
            String et_Code = etCode.getText().toString().trim();
            String pwd1 = mEtPwdNew1.getText().toString().trim();
            String pwd2 = mEtPwdNew2.getText().toString().trim();
            if(et_Code.equals("")){
                ToastUtil.showShort(this,"请填写验证码");
            }else if(TextUtils.isEmpty(pwd1) || TextUtils.isEmpty(pwd2)){
                ToastUtil.showShort(this,"密码不能为空");
            }else if(!pwd1.equals(pwd2)){
                ToastUtil.showShort(this,"密码不一致");
            }else if(pwd1.length()<6|| pwd1.length()>20){
                ToastUtil.showShort(this,"密码过短或超出范围长度范围");
            }else{
                AppObservable.bindActivity(this,_apiManager.getService().SetPassword(_mApplication.getUserInfo().getToken(),
                        userPhone, pwd1, et_Code, "6")).subscribe(returnResult -> processSuccessSetPassword(returnResult),throwable -> processError(throwable));
            }
        });
    }

    /**
     * Handles a failed password submission: prints the stack trace and shows the generic server
     * error toast.
     */
    final void processError(final Throwable throwable) {
        throwable.printStackTrace();
        ToastUtil.showShort(this,R.string.server_error);
    }

    final void processSuccessSetPassword(final ReturnResult returnResult) {
        // Error code 0 closes the screen; any other code shows the server's message and leaves the
        // form open.
        if (returnResult.getErrorCode() == 0) {
            Toast.makeText(this,"密码重置成功",Toast.LENGTH_SHORT).show();
            finish();
        } else {
            Toast.makeText(this,returnResult.getMessage(),Toast.LENGTH_SHORT).show();
        }

    }

    private void disposeResult(MemberCode result) {
        if (result.getErrorCode() != 0) {
            Toast.makeText(this, "密码重置失败", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "密码重置成功", Toast.LENGTH_SHORT).show();
            // On success the returned token replaces the one in the application and in
            // preferences, committed at once, before the screen closes.
            _mApplication.setUserToken(result.getToken());
            _spfHelper.saveDataNoCommit("token", result.getToken());
            _spfHelper.commit();
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // The countdown is not in mCompositeSubscription, so it is cancelled on its own here to
        // stop it updating btnCode after destruction.
        if (timerSubscription != null && !timerSubscription.isUnsubscribed())
            timerSubscription.unsubscribe();
        super.onDestroy();
        mCompositeSubscription.unsubscribe();
    }

    /**
     * True while a countdown runs; getResCode ignores taps while it is set, and it is cleared when
     * the countdown ends or fails.
     */
    boolean isStartCountDown = false;

    /**
     * Shows a toast when offline, does nothing during a countdown, and returns silently if the
     * stored phone fails validatePhone. The request sends the phone, token, type 6, the typed
     * captcha and the device id.
     */
    private void getResCode() {
        if (!NetUtil.checkNet(this)) {
            Toast.makeText(_mApplication, R.string.no_net, Toast.LENGTH_SHORT).show();
        } else if (!isStartCountDown) {
            String phone = userPhone;
            if (!StringUtil.validatePhone(this, phone)) {
                return;
            }
            mCompositeSubscription.add(AppObservable.bindActivity(this, _apiManager.getService().getPhoneCodeRests(phone, _mApplication.getUserInfo().getToken(), 6, et_restbankpwd.getText().toString().trim(), getPhoneIMEI(), "1"))
                    .subscribe(memberCode -> {
                                // Code 0 stores the message in Constants.CODE and starts the
                                // countdown; code 5 resets the button and flag; other codes only
                                // show the message.
                                if (memberCode.getErrorCode() == 0) {
                                    Constants.CODE = memberCode.getMessage();
                                    isStartCountDown = true;
                                    countDown();
                                } else if (memberCode.getErrorCode() == 5) {
                                    Toast.makeText(ResetSetBankPwdActivity.this, "手机号码不可用或已注册", Toast.LENGTH_SHORT).show();
                                    if (timerSubscription != null && !timerSubscription.isUnsubscribed())
                                        timerSubscription.unsubscribe();
                                    btnCode.setText("获取验证码");
                                    isStartCountDown = false;
                                } else {
                                    Toast.makeText(ResetSetBankPwdActivity.this, memberCode.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            }, (throwable)-> {
                                throwable.printStackTrace();
                                ToastUtil.showShort(this,R.string.server_error);
                            }));
        }
    }

    private void countDown() {
        btnCode.setEnabled(false);
        btnCode.setText("60");
        btnCode.setTextColor(Color.WHITE);
        timerSubscription = Observable.timer(1, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    // The timer emits 0, 1, 2… one second apart, starting after one second, so the
                    // text reads 59 at aLong 0 and 0 at aLong 59. At aLong 60, about 61 seconds
                    // in, the button is re-enabled and the timer cancelled.
                    if (aLong>=60) {
                        btnCode.setText("获取验证码");
                        btnCode.setTextColor(getResources().getColor(R.color.white));
                        btnCode.setEnabled(true);
                        isStartCountDown = false;
                        if (timerSubscription != null && !timerSubscription.isUnsubscribed())
                            timerSubscription.unsubscribe();
                    } else {
                        btnCode.setText("" + (59 - aLong));
                    }
                }, throwable -> {
                    Log.e(TAG, "倒计时出错！");
                    btnCode.setText("获取验证码");
                    btnCode.setTextColor(getResources().getColor(R.color.white));
                    btnCode.setEnabled(true);
                    isStartCountDown = false;
                });
    }

    public String getPhoneIMEI() {
        // The returned id keys both the captcha image and the SMS-code request; string
        // concatenation turns a null id into the text "null".
        TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        return "" + tm.getDeviceId();
    }
}
