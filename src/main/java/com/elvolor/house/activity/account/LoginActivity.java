/*
 * Runs the sign-in screen, where a phone-and-password form and two third-party authorization
 * buttons all end in processLoginResult. A login click validates the inputs, remembers them, shows
 * a shared progress dialog and subscribes to the password login request. The platform buttons show
 * the same dialog and start a ShareSDK authorization, and its completion calls the third-party
 * account endpoint. Cancelling the dialog unsubscribes whichever request loginSubscription holds
 * at that moment. On success the account is copied into the application object and preferences,
 * loginEM and a LoginEvent follow, and the stored uid and cid are sent to the server.
 */
package com.elvolor.house.activity.account;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.google.gson.JsonObject;
import com.elvolor.house.R;
import com.elvolor.house.activity.BaseActivity;
import com.elvolor.house.activity.mine.ResetSetPwdActivity;
import com.elvolor.house.app.ApiManager;
import com.elvolor.house.app.AppUpdateManager;
import com.elvolor.house.customview.PaperButton;
import com.elvolor.house.customview.dialog.YoDialog;
import com.elvolor.house.entity.MemberCode;
import com.elvolor.house.entity.ReturnValue;
import com.elvolor.house.event.LoginEvent;
import com.elvolor.house.util.NetUtil;
import com.elvolor.house.util.StringUtil;
import com.elvolor.house.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.Subscription;
import rx.android.app.AppObservable;
import rx.android.schedulers.AndroidSchedulers;

public class LoginActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener, DialogInterface.OnCancelListener {

    /**
     * Tag used by every Log call in this class.
     */
    static final String TAG = LoginActivity.class.getSimpleName();

    private EditText et_username, et_password;
    private PaperButton btn_login;
    private ImageView img_user_fc, img_pwd_fc;
    private TextView tv_forget, tv_register;
    private Toolbar toolbar;
    private TextView tv_title;
    private LinearLayout ll_qq_login, ll_wx_login;

    /**
     * Created on the first attempt and reused by all three entry points; success, error and cancel
     * paths close it with cancel().
     */
    YoDialog progressDialog;

    /**
     * Holds the latest pending request, password or third-party, so onCancel can unsubscribe it
     * and drop a result that arrives after the user backs out.
     */
    Subscription loginSubscription;

    /**
     * While set, failure toasts are suppressed and third-party results are not passed to
     * processLoginResult.
     */
    boolean isLoginEMError;

    SharedPreferences mSharedPreferences;
    private List<userBean> list = new ArrayList<>();
    private String userType = "1";
    ApiManager apiManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        _setLightSystemBarTheme(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        initView();
        initEvent();

        // When the application reports a logged-in user, the phone saved in preferences replaces
        // the remembered phone that initView put in, and the cursor goes to its end; an 11-digit
        // number puts the selection at 11.
        if (_mApplication.getUserInfo().getIsLogin() == 1) {
            String phone = _spfHelper.getData("phone");

            et_username.setText(phone);
            et_username.setSelection(phone.length());
        }
    }

    @Override
    protected void initView() {
        setStatusBarBlackText();

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        ll_qq_login = (LinearLayout) findViewById(R.id.ll_qq_login);
        ll_wx_login = (LinearLayout) findViewById(R.id.ll_wx_login);
        img_user_fc = (ImageView) findViewById(R.id.img_user_fc);
        img_pwd_fc = (ImageView) findViewById(R.id.img_pwd_fc);
        et_username = (EditText) findViewById(R.id.et_user);
        et_password = (EditText) findViewById(R.id.et_password);
        btn_login = (PaperButton) findViewById(R.id.btn_login);
        tv_forget = (TextView) findViewById(R.id.tv_forget);
        tv_register = (TextView) findViewById(R.id.tv_register);
        tv_title = (TextView) findViewById(R.id.tv_title);

        // Prefills the username with the phone remembered at the last attempt, while the password
        // always starts empty.
        et_username.setText(_mApplication.getRemPhone());
        et_password.setText("");
    }

    @Override
    protected void initEvent() {
        tv_title.setText("登录");
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(
                getResources().getDrawable(R.drawable.icon_back_black));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ll_wx_login.setOnClickListener(this);
        ll_qq_login.setOnClickListener(this);
        tv_register.setOnClickListener(this);
        tv_forget.setOnClickListener(this);
        btn_login.setOnClickListener(this);
        // Both fields share onFocusChange, which swaps the two marker icons.
        et_username.setOnFocusChangeListener(this);
        et_password.setOnFocusChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Checks run in a fixed order and stop at the first failure, each shaking the button
            // and focusing the field at fault: empty trimmed phone, then a trimmed password
            // shorter than 6, then the phone pattern. For example phone "138" with password
            // "12345" fails on length first, and "138" with "123456" fails on the format.
            case R.id.btn_login:
                //1.判断用户输入
                //手机号是否为空
                if (TextUtils.isEmpty(et_username.getText().toString().trim())) {
                    Toast.makeText(this, "手机号不能为空！", Toast.LENGTH_SHORT).show();
                    btn_login.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake_error));
                    et_username.requestFocus();
                } else if (et_password.getText().toString().trim().length() < 6) {//密码是否不小于6位
                    Toast.makeText(this, "密码不能小于6位！", Toast.LENGTH_SHORT).show();
                    btn_login.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake_error));
                    et_password.requestFocus();
                    et_password.selectAll();
                } else if (!StringUtil.matchPhone(et_username.getText().toString())) {
                    //检测手机格式是否正确
                    Toast.makeText(this, "手机号码格式不正确！", Toast.LENGTH_SHORT).show();
                    btn_login.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake_error));
                    et_username.requestFocus();
                    et_username.selectAll();
                } else {
                    // Without a connection only a toast appears; no dialog is shown and no request
                    // is made.
                    if (NetUtil.checkNet(this)) {
                        // Built lazily, cancelable by the back key but not by an outside touch;
                        // registering this activity as cancel listener links dismissal to
                        // unsubscribing the request.
                        if (progressDialog == null) {
                            progressDialog = new YoDialog.Builder(this).setCustomView(R.layout.dialog_progress)
                                    .cancelableOut(false).cancelable(true).show();
                            progressDialog.setOnCancelListener(this);
                        } else {
                            progressDialog.show();
                        }

                        // Stored before the request, so initView can refill the phone next time
                        // even if this login fails.
                        _mApplication.setRemPhone(et_username.getText().toString());
                        _mApplication.setRemPassword(et_password.getText().toString());

                        // bindActivity delivers the result on the main thread and only while this
                        // activity is alive; a result goes to processLoginResult and any error to
                        // processError.
                        loginSubscription = AppObservable.bindActivity(this, _apiManager.getService().loginRest(et_username.getText().toString(),
                                et_password.getText().toString())).subscribe(member -> processLoginResult(member), throwable -> processError(throwable));
                    } else {
                        Toast.makeText(_mApplication, R.string.no_net, Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.tv_register:
                Intent intent = new Intent(this, RegisterActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_forget:
                Intent intentForget = new Intent(this, ResetSetPwdActivity.class);
                startActivity(intentForget);
                break;
            // Shows the same dialog as the password path before authorize, so it covers the time
            // spent in the platform's authorization screen.
            case R.id.ll_qq_login: {
                if (NetUtil.checkNet(this)) {
                    if (progressDialog == null) {
                        progressDialog = new YoDialog.Builder(this).setCustomView(R.layout.dialog_progress)
                                .cancelableOut(false).cancelable(true).show();
                        progressDialog.setOnCancelListener(this);
                    } else {
                        progressDialog.show();
                    }
                    // The platform is looked up by name; authorize does nothing when the lookup
                    // returns null.
                    Platform qq = ShareSDK.getPlatform(QQ.NAME);
                    authorize(qq);
                } else Toast.makeText(this, R.string.no_net, Toast.LENGTH_SHORT).show();
            }

            break;
            case R.id.ll_wx_login: {
                if (NetUtil.checkNet(this)) {
                    if (progressDialog == null) {
                        progressDialog = new YoDialog.Builder(this).setCustomView(R.layout.dialog_progress)
                                .cancelableOut(false).cancelable(true).show();
                        progressDialog.setOnCancelListener(this);
                    } else {
                        progressDialog.show();
                    }
                    Platform weixin = ShareSDK.getPlatform(Wechat.NAME);
                    authorize(weixin);
                } else {
                    Toast.makeText(this, R.string.no_net, Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    }

    private void processLogin(MemberCode item) {//登陆返回的结果
        if (item.getErrorCode() == 0) {//登陆成功
        }
    }

    /**
     * Handles network or server errors of the password login; the dialog exists here because it is
     * shown before the subscription starts.
     */
    final void processError(Throwable throwable) {//登陆失败，异常
        throwable.printStackTrace();
        Log.e(TAG, "手机号码登录失败/异常!");
        btn_login.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake_error));
        if (!isLoginEMError)
            Toast.makeText(this, "手机号或密码或角色错误！", Toast.LENGTH_SHORT).show();
        progressDialog.cancel();
    }

    /**
     * Registers the callbacks before asking for the user profile, so the outcome of showUser
     * reaches onComplete, onError or onCancel below.
     */
    private void authorize(Platform plat) {
        if (plat != null) {
            //设置申请listener
            plat.setPlatformActionListener(new PlatformActionListener() {
                @Override
                public void onComplete(final Platform platform, int action, final HashMap<String, Object> data) {
                    // Moves the platform callback onto the main thread, because it touches the
                    // dialog, toasts and loginSubscription.
                    runOnUiThread(() -> {
                        // 添加第三方登陆的用户
                        String mid = platform.getDb().getUserId();
                        String icon = platform.getDb().getUserIcon();
                        String username = platform.getDb().getUserName();
                        // For the QQ platform the icon URL gets a ".jpg" suffix; other platforms
                        // pass their URL unchanged.
                        if ("QQ".equals(platform.getName()))
                            icon = icon + ".jpg";
                        Log.i(TAG, "平台-->" + platform.getName() + "------头像-->" + icon);
                        // Sends the platform user id, name, icon and platform name to the server;
                        // the new subscription replaces loginSubscription so cancelling the dialog
                        // can stop it.
                        loginSubscription = _apiManager.getService().addByThirdRest(mid, username, icon, platform.getName())
                                .map(memberReturnValuePackage -> {
                                    ReturnValue<MemberCode> retrenValue = memberReturnValuePackage.getJsondata();
                                    // Only a retCode of "0000" yields the member; any other code
                                    // maps to null.
                                    return retrenValue.getRetCode().equals("0000") ? retrenValue.getRetVal() : null;
                                })
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(member -> {
                                            if (!isLoginEMError)
                                                processLoginResult(member);
                                        },
                                        throwable -> {
                                            // Cancels the dialog and shows the server error toast
                                            // unless isLoginEMError is set.
                                            Log.e(TAG, "addByThird接口异常！");
                                            progressDialog.cancel();
                                            if (!isLoginEMError)
                                                Toast.makeText(_mApplication, R.string.server_error, Toast.LENGTH_SHORT).show();
                                        });
                    });
                }

                @Override
                public void onError(Platform platform, int action, Throwable throwable) {
                    runOnUiThread(() -> {
                        // The dialog may already be gone, so it is cancelled only if it exists and
                        // is showing.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.cancel();
                        }
                        ToastUtil.showShort(_mApplication, "授权失败，请重试");
                        throwable.printStackTrace();
                    });
                }

                @Override
                public void onCancel(Platform platform, int action) {
                    runOnUiThread(() -> {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.cancel();
                        }
                        ToastUtil.showShort(_mApplication, "取消授权");
                    });
                }
            });
            plat.SSOSetting(false);
            // showUser(null) starts the platform's authorization and profile request; its outcome
            // arrives in the listener registered above.
            plat.showUser(null);
            // Clears the stored platform account and authorization cookies, so a later tap
            // authorizes again instead of reusing this session.
            plat.removeAccount(true);
            ShareSDK.removeCookieOnAuthorize(true);
        }
    }

    /**
     * Logs the current thread, then passes the account id as text as both the first and second
     * argument of the application's loginEM with a null third argument, and returns the member
     * unchanged.
     */
    private MemberCode loginEM(MemberCode member) {
        Log.i(TAG, "环信登陆-线程-->" + Thread.currentThread().getName());
        _mApplication.loginEM("" + member.getAccount().getId(), "" + member.getAccount().getId(), null);
        return member;
    }

    /**
     * Cancels the dialog first, then on errorCode 0 branches by role: roles 3, 6 and 7 close this
     * screen, and any other role keeps it open and runs a version check. Role 1, for instance,
     * stays on the screen. Every successful role then gets the same profile copy, preference save,
     * loginEM, event and client registration. A non-zero errorCode only shows the server's
     * message.
     */
    final void processLoginResult(MemberCode member) {
        progressDialog.cancel();
        if (member.getErrorCode() == 0) {
            if (member.getAccount().getRole() == 3) {
                finish();
                Toast.makeText(this, "登录成功！", Toast.LENGTH_SHORT).show();
            } else if (member.getAccount().getRole() == 6) {
                finish();
                Toast.makeText(this, "登录成功！", Toast.LENGTH_SHORT).show();
            } else if (member.getAccount().getRole() == 7) {
                finish();
                Toast.makeText(this, "登录成功！", Toast.LENGTH_SHORT).show();
            } else {
                // The apiManager field is assigned only here, just before the version check that
                // needs it.
                apiManager = ApiManager.getInstance();
                AppUpdateManager.checkAppVersion(this, apiManager, "2");
                Toast.makeText(this, "登录成功！", Toast.LENGTH_SHORT).show();
            }
            // In the application state, uid and mid both receive the account id as text.
            _mApplication.setUserLogin("1");
            _mApplication.setUserAvatar(member.getAccount().getHeadPic());
            _mApplication.setUserPhone(member.getAccount().getPhone());
            _mApplication.setUserName(member.getAccount().getName());
            _mApplication.setUserUid("" + member.getAccount().getId());
            _mApplication.setUserMid("" + member.getAccount().getId());
            _mApplication.setIs_supervisor(member.getAccount().getIs_supervisor());
            _mApplication.setAgent_id(member.getAccount().getAgent_id());
            _mApplication.setUserToken(member.getToken());
            _mApplication.setAgent_name(member.getAccount().getAgent_name());
            _mApplication.setMsg(member.getAccount().getMsg());
            _mApplication.setBalance(member.getAccount().getBalance());
            _mApplication.setCoupons(member.getAccount().getCoupons());
            _mApplication.setIsCertify(member.getAccount().getIsCertify());
            // saveSpf must run before storeClientId, because storeClientId reads uid back from
            // preferences.
            saveSpf(member);
            loginEM(member);
            // Tells subscribers on the default bus that a user is now signed in.
            EventBus.getDefault().post(new LoginEvent(true));
            storeClientId();
        } else {
            Toast.makeText(this, member.getMessage(), Toast.LENGTH_SHORT).show();
            progressDialog.cancel();
        }
    }

    /**
     * Reads cid and uid from preferences. saveSpf wrote uid as the decimal account id, so parseInt
     * recovers it, and a non-numeric value would throw NumberFormatException. Both callbacks are
     * empty, so the outcome never affects the screen.
     */
    public void storeClientId() {
        String cid = _spfHelper.getData("cid");
        int uid = Integer.parseInt(_spfHelper.getData("uid"));

        _apiManager.getService().storeClient(uid, cid, 2, new Callback<JsonObject>() {
            @Override
            public void success(JsonObject jsonObject, Response response) {

            }

            @Override
            public void failure(RetrofitError error) {
            }
        });
    }

    /**
     * Every value is queued with saveDataNoCommit and written by the single commit at the end.
     * uid, mid and userid all hold the account id, and usertype holds the role as text, so role 3
     * is stored as "3".
     */
    private void saveSpf(MemberCode member) {
        _spfHelper.saveDataNoCommit("isLogin", "1");
        _spfHelper.saveDataNoCommit("Thrid", "1");
        _spfHelper.saveDataNoCommit("loginname", member.getAccount().getName());
        _spfHelper.saveDataNoCommit("uid", member.getAccount().getId() + "");
        _spfHelper.saveDataNoCommit("mid", member.getAccount().getId() + "");
        _spfHelper.saveDataNoCommit("agent_id", member.getAccount().getAgent_id() + "");
        _spfHelper.saveDataNoCommit("agent_name", member.getAccount().getAgent_name() + "");
        _spfHelper.saveDataNoCommit("is_supervisor", member.getAccount().getIs_supervisor());
        _spfHelper.saveDataNoCommit("msg", member.getAccount().getMsg());
        _spfHelper.saveDataNoCommit("coupons", member.getAccount().getCoupons());
        _spfHelper.saveDataNoCommit("balance", member.getAccount().getBalance());
        _spfHelper.saveDataNoCommit("isCertify", member.getAccount().getIsCertify());

        _spfHelper.saveDataNoCommit("name", member.getAccount().getName());

        _spfHelper.saveDataNoCommit("img", member.getAccount().getHeadPic());
        _spfHelper.saveDataNoCommit("sex", member.getAccount().getSex());
        _spfHelper.saveDataNoCommit("phone", member.getAccount().getPhone());
        _spfHelper.saveDataNoCommit("token", member.getToken());
        _spfHelper.saveDataNoCommit("usertype", member.getAccount().getRole() + "");
        _spfHelper.saveDataNoCommit("srcname", member.getAccount().getHouse());
        _spfHelper.saveDataNoCommit("userid", member.getAccount().getId() + "");
        _spfHelper.saveDataNoCommit("userqrcode", member.getAccount().getQrcode());
        _spfHelper.commit();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // hasFocus is not read. Any focus event from the username field, gained or lost, shows the
        // username marker, and any event from another view shows the password marker.
        if (v.getId() == R.id.et_user) {
            img_user_fc.setVisibility(View.VISIBLE);
            img_pwd_fc.setVisibility(View.INVISIBLE);
        } else {
            img_user_fc.setVisibility(View.INVISIBLE);
            img_pwd_fc.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Only a subscription that is still active is stopped and reported with the toast; a null
        // or already finished one is left alone.
        if (loginSubscription != null && !loginSubscription.isUnsubscribed()) {
            loginSubscription.unsubscribe();// 取消订阅
            ToastUtil.showShort(_mApplication, "取消授权");
        }
    }

    private boolean doStartApplicationWithPackageName() {
        String packagename = "";
        // 通过包管理器获得所有的包
        PackageManager pckMan = getPackageManager();
        List<PackageInfo> packageInfo = pckMan.getInstalledPackages(0);
        for (PackageInfo pInfo : packageInfo) {
            // 判断一个包名是否在列表里
            if (pInfo.packageName.equals("com.elvolor.zfhorg")) {
                packagename = "com.elvolor.zfhorg";
            }
        }
        if (!packagename.equals("")) {
            return true;
        } else {
            return false;
        }

    }

    public class userBean {
        String username;
        String pwd;

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getPwd() {
            return pwd;
        }

        public void setPwd(String pwd) {
            this.pwd = pwd;
        }
    }
}
