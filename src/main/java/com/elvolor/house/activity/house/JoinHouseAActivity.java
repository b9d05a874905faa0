/*
 * Screen where a signed-in user signs up for a house activity. onCreate reads the activity id,
 * title and related extras from the intent, fills the name and phone fields from the stored user
 * info, then loads the activity's page, sign-up count and end time. The code button checks the
 * network and the phone number, then runs a 60-step countdown that locks the button. The join
 * button validates the four inputs, posts the sign-up and reacts to the returned code. The timer
 * subscription and the isStartCountDown flag are shared by getResCode, countDown and onDestroy.
 */
package com.elvolor.house.activity.house;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.elvolor.house.R;
import com.elvolor.house.activity.BaseActivity;
import com.elvolor.house.activity.account.LoginActivity;
import com.elvolor.house.bean.house.ActivityEstate;
import com.elvolor.house.customview.dialog.YoDialog;
import com.elvolor.house.entity.ReturnValue;
import com.elvolor.house.util.NetUtil;
import com.elvolor.house.util.StringUtil;
import com.elvolor.house.util.TimeUtil;
import com.elvolor.house.util.ToastUtil;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.Observable;
import rx.Subscription;
import rx.android.app.AppObservable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * class:参与活动
 */
public class JoinHouseAActivity extends BaseActivity {
    public static final String TYPE_TUAN = "pan";
    public static final String TYPE_YUE = "app";
    public static final String TYPE_HUO = "not";
    public static final String TYPE_HUI = "dis";
    public static final String TYPE_YONG = "yong";
    static final String TAG = JoinHouseAActivity.class.getSimpleName();
    private JoinHouseAActivity _activity = this;

    @InjectView(R.id.webview)
    WebView webView;
    @InjectView(R.id.tv_person_apply_count)
    TextView tvPersonApplyCount;
    @InjectView(R.id.tv_avalive_time)
    TextView tvAvaliveTime;
    @InjectView(R.id.et_code)
    EditText etCode;
    @InjectView(R.id.btn_code)
    Button btnCode;
    @InjectView(R.id.btn_join)
    Button btnJoin;
    @InjectView(R.id.toolbar)
    Toolbar mToolbar;
    @InjectView(R.id.et_phone)
    EditText etPhone;
    @InjectView(R.id.et_name)
    EditText etName;
    @InjectView(R.id.et_person_num)
    EditText et_person_num;
    @InjectView(R.id.tv_activity_title)
    TextView tv_activity_title;

    /**
     * Set from the "type" extra, and left at TYPE_TUAN when the intent has no extras or no such
     * key.
     */
    private String type = TYPE_TUAN;
    private String activityId;
    private String title;
    private String content;
    private String img;
    private String nid="";
    private YoDialog progressDialog;
    private String phone="";
    /**
     * Guards getResCode so a second tap cannot start a second timer while one is running;
     * countDown clears it when the timer finishes or fails.
     */
    boolean isStartCountDown = false;//是否已开始倒计时
    private boolean isGetCode;//是否接到验证码
    private Subscription timerSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        _setLightSystemBarTheme(false);
        _setBarColor(R.color.top_bar);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_house_a);
        // Injection must run after setContentView and before initView, which reads the bound
        // fields.
        ButterKnife.inject(this);
        Bundle bundle = _activity.getIntent().getExtras();
        // Without extras, activityId and title stay null and are still passed on by initData and
        // initView.
        if (bundle != null) {
            type = bundle.getString("type", TYPE_TUAN);
            activityId = bundle.getString("activityid", "");
            title = bundle.getString("title", "");
            content = bundle.getString("content", "");
            nid=bundle.getString("nid","");
        }
        phone = _mApplication.getUserInfo().getPhone();
        initView();
        initEvent();
        initData();

    }

    private void initData() {
            // Runs asynchronously. On success it fills the title text, web page, sign-up count and
            // end-time line; a null body or null detail leaves the screen as laid out.
            _apiManager.getService().activityDetial(activityId, new retrofit.Callback<ReturnValue<ActivityEstate>>() {
                @Override
                public void success(ReturnValue<ActivityEstate> activityEstateReturnValue, Response response) {
                    if (activityEstateReturnValue != null) {
                        ActivityEstate activityEstate = activityEstateReturnValue.getRetVal();
                        if (activityEstate != null) {
                            tv_activity_title.setText(activityEstate.getContent());
                            String url = activityEstate.getUrl();
                            Log.i("----", url);
                            webView.loadUrl(activityEstate.getUrl());
                            webView.setWebViewClient(new WebClient());
                            tvPersonApplyCount.setText(activityEstate.getNum() + "人已报名");
                            // The activity counts as ended when the server sets isend to 1 or the
                            // current time is past endtime; otherwise the deadline is formatted by
                            // TimeUtil.
                            if (activityEstate.getIsend() == 1 || new Date().after(new Date(activityEstate.getEndtime()))) {
                                tvAvaliveTime.setText("活动已结束");
                            } else {
                                tvAvaliveTime.setText("截止日期:" + TimeUtil.getTime(activityEstate.getEndtime()));
                            }
                        }
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    ToastUtil.showShort(JoinHouseAActivity.this, R.string.server_error);
                }
            });
    }

    @Override
    protected void initView() {
        etName.setText(_mApplication.getUserInfo().getName());
        mToolbar.setTitle(title);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        etPhone.setText(phone);
    }

    @Override
    protected void initEvent() {

    }

    /**
     * Checks name, phone, participant count and code in that order and stops at the first empty
     * one with a toast; only then does it send the request.
     */
    @OnClick(R.id.btn_join)
    void clickJoin() {
        String name = etName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showShort(_mApplication, "请填写联系人，以便于联系！");
            return;
        }
        String phone = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showShort(_mApplication, "请填写手机号，以便于联系！");
            return;
        }
        String num = et_person_num.getText().toString().trim();
        if (TextUtils.isEmpty(num)) {
            ToastUtil.showShort(_mApplication, "请填写参与人数！");
            return;
        }
        String code = etCode.getText().toString().trim();
        if(TextUtils.isEmpty(code)){
            ToastUtil.showShort(_mApplication, "验证码不能为空！");
            return;
        }
        // Sends the member id, activity id, trimmed name, the phone field's text, nid and count;
        // bindActivity ties delivery of the result to this activity.
        AppObservable.bindActivity(this, _apiManager.getService().joinActivityRest(_mApplication.getUserInfo().getMid(), activityId, name, etPhone.getText().toString(),nid, num))
                .subscribe(returnValue -> {
                    String val = returnValue.getRetCode();
                    // On 3333 it shows the already-joined toast. On 0000 it finishes the screen
                    // only when the returned value is true and otherwise does nothing. On 8888 it
                    // opens the login screen, and any other code shows the server's description.
                    if (val.equals("3333")) {
                        ToastUtil.showShort(_mApplication, "您已参加过该活动！");
                        return;
                    } else if (val.equals("0000")) {
                        boolean isJoin = returnValue.getRetVal();
                        if (isJoin) {
                            ToastUtil.showShort(_mApplication, "参加成功！");
                            _activity.finish();
                        }
                        return;
                    } else if (val.equals("8888")) {
                        startActivity(new Intent(this, LoginActivity.class));
                        return;
                    }
                    ToastUtil.showShort(_mApplication, returnValue.getRetDesc());
                },throwable -> {
                    // Any error from the request ends here and shows the generic server-error
                    // toast.
                    Log.e(TAG, "参加活动异常！");
                    ToastUtil.showShort(_mApplication, R.string.server_error);
                });
    }

    @OnClick(R.id.btn_code)
    void getRecCode() {
        getResCode();
    }

    @Override
    protected void onDestroy() {
        // Stopping a running timer keeps its callbacks from touching btnCode after the screen is
        // gone.
        if (timerSubscription != null && !timerSubscription.isUnsubscribed()) {
            timerSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    private void getResCode() {
        // Without a network the button only shows a toast, and no countdown starts.
        if (!NetUtil.checkNet(_activity)) {
            Toast.makeText(_mApplication, R.string.no_net, Toast.LENGTH_SHORT).show();//无网络
            return;
        }
        //如果尚未开始倒计时
        if (!isStartCountDown) {
            //获得手机号
            String phone = etPhone.getText().toString().trim();
            //校验手机号
            if (!StringUtil.validatePhone(_activity, phone)) {
                // A number that fails validation leaves isStartCountDown false, so the user can
                // tap again.
                return;
            }
            //开始倒计时
            isStartCountDown = true;
            countDown();
        }
    }

    public void getRenCode(Boolean isSendSuccess) {
        isGetCode = isSendSuccess;
    }

    /**
     * 60s倒计时，时间为1s
     */
    private void countDown() {
        // Greys out and disables the button before the first tick so it cannot be pressed during
        // the countdown.
        btnCode.setBackgroundColor(Color.parseColor("#DBDBDB"));
        btnCode.setTextColor(Color.parseColor("#9F9F9F"));
        btnCode.setEnabled(false);
        btnCode.setText("60");
        // timer(1, 1, SECONDS) emits 0 after one second and then one higher each second. Tick 0
        // shows 59 and tick 59 shows 0. Tick 60, about 61 seconds after the tap, restores the
        // button and clears the flag.
        timerSubscription = Observable.timer(1, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    if (aLong >= 60) {
                        btnCode.setText("获取验证码");
                        // Unsubscribing here ends the interval, which would otherwise keep
                        // emitting past 60.
                        timerSubscription.unsubscribe();
                        isStartCountDown = false;
                        btnCode.setBackgroundResource(R.drawable.btn_red_line_sel);
                        btnCode.setTextColor(getResources().getColor(R.color.app_main));
                        btnCode.setEnabled(true);
                    } else {
                        btnCode.setText((59 - aLong) + "");
                    }
                }, throwable -> {
                    // A timer error restores the button the same way as a normal finish, so it is
                    // not left disabled.
                    Log.e(TAG, "倒计时出错！");
                    btnCode.setText("获取验证码");
                    btnCode.setBackgroundResource(R.drawable.btn_red_line_sel);
                    btnCode.setTextColor(getResources().getColor(R.color.app_main));
                    btnCode.setEnabled(true);
                    isStartCountDown = false;
                });
    }


    /**
     * Returning true after loading the URL in webView itself keeps every link the page follows
     * inside this screen rather than handing it to another app.
     */
    private class WebClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            webView.loadUrl(url);

            return true;
        }
    }
}
