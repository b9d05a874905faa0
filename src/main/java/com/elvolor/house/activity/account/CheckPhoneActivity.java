/*
 * First step of changing the bound phone: the user enters a phone number and the captcha loaded
 * for the device id, asks for an SMS code, and then passes that code on to CheckNewPhoneActivity.
 * getResCode sends the request, and the isStartCountDown flag keeps a second request from starting
 * while one is pending or the 60-second countdown runs. countDown updates the SMS button's label
 * once per second. onDestroy cancels both the request subscriptions and the timer, so no callback
 * touches the views after the activity is gone.
 */
package com.elvolor.house.activity.account;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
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
import com.elvolor.house.app.WxahApplication;
import com.elvolor.house.customview.PaperButton;
import com.elvolor.house.customview.dialog.DialogClickListener;
import com.elvolor.house.customview.dialog.SimDialogFragment;
import com.elvolor.house.entity.MemberCode;
import com.elvolor.house.event.LoginEvent;
import com.elvolor.house.util.NetUtil;
import com.elvolor.house.util.StringUtil;
import com.lidroid.xutils.BitmapUtils;

import de.greenrobot.event.EventBus;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.app.AppObservable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 我的绑定手机号
 */
public class CheckPhoneActivity extends BaseActivity {

	@InjectView(R.id.toolbar)              Toolbar  mToolbar;
	@InjectView(R.id.tv_title)             TextView tvTitle;
	@InjectView(R.id.btn_newphone)         PaperButton           btn_newphone;
	@InjectView(R.id.img_checkphone_piccode) ImageView             img_checkphone_piccode;
	EditText                                                       et_checkphone_code;
	EditText                                                       et_checkphone_picode;
	EditText                                                       ed_phone;
	Button                                                         btn_phone_msgcode;
	String strPhone;
	private   String                                    getCode    = "";
	/**
	 * Holds the SMS-code request so onDestroy can cancel it along with anything else added here.
	 */
	private   CompositeSubscription                     mCompositeSubscription = new CompositeSubscription();
	/**
	 * Kept apart from the composite because the timer callback unsubscribes it itself when the
	 * count ends.
	 */
	private   Subscription                              timerSubscription;
	boolean   isStartCountDown  = false;//倒计时是否进行中
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		_setLightSystemBarTheme(false);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_phone);
		ButterKnife.inject(this);
		initView();
		initEvent();
	}

	@Override
	protected void initView() {
		tvTitle.setText("我的手机号");
		setStatusBarBlackText();
		setSupportActionBar(mToolbar);
		getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.icon_back_black));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		// These four views are not injected, so they are looked up here; initEvent relies on this
		// having run first.
		et_checkphone_code = (EditText) findViewById(R.id.et_checkphone_code);
		et_checkphone_picode = (EditText) findViewById(R.id.et_checkphone_picode);
		ed_phone = (EditText) findViewById(R.id.ed_phone);
		btn_phone_msgcode = (Button) findViewById(R.id.btn_phone_msgcode);

		BitmapUtils bitmapUtils = new BitmapUtils(this);
		// With the disk cache off and the cache cleared, each display call loads the image from
		// the URL again. The tap handler repeats the clear to fetch a new captcha.
		bitmapUtils.configDiskCacheEnabled(false);
		bitmapUtils.clearCache();
		bitmapUtils.display(img_checkphone_piccode, "https://captcha.example/client/v1/verifyCode/ad/1/i/"
				+ getPhoneIMEI());
		img_checkphone_piccode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				img_checkphone_piccode.setImageBitmap(null);
				bitmapUtils.clearCache();
				bitmapUtils.display(img_checkphone_piccode, "https://captcha.example/client/v1/verifyCode/ad/1/i/"
						+ getPhoneIMEI());
			}
		});
	}

	@Override
	protected void initEvent() {
		btn_phone_msgcode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getResCode();
			}
		});
		btn_newphone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only checks that the captcha and SMS code fields are non-empty; the SMS code is
				// then passed on, to be sent with the new number from CheckNewPhoneActivity.
				if (et_checkphone_picode.getText().toString().length() > 0
						&& et_checkphone_code.getText().toString().length() > 0) {
					Intent intent = new Intent(CheckPhoneActivity.this, CheckNewPhoneActivity.class);
					intent.putExtra("code", et_checkphone_code.getText().toString());
					startActivity(intent);
					// finish() removes this screen, so going back from the next screen does not
					// return here.
					finish();
				}
			}
		});
	}

	private void getResCode() {
		// With no network, only a toast appears and the flag is left as it was.
		if (!NetUtil.checkNet(this)) {
			Toast.makeText(this, R.string.no_net, Toast.LENGTH_SHORT).show();
		} else if (!isStartCountDown && StringUtil.validatePhone(this, ed_phone.getText().toString())) {
			// Set before the request is sent, so repeated taps while it is in flight are ignored.
			// Each failure branch below sets it back to false so the user can retry.
			isStartCountDown = true;
			mCompositeSubscription.add(AppObservable
					.bindActivity(
							this,
							_apiManager.getService().getPhoneCodeRests(ed_phone.getText().toString(),
									_spfHelper.getData("token"), 4, et_checkphone_picode.getText().toString(),
									getPhoneIMEI(), "1"))
					.subscribe(o -> {
						MemberCode memberReturnValuePackage = o;
						if (memberReturnValuePackage.getErrorCode() == 0) {
							// The countdown starts only after a successful send.
							getCode = memberReturnValuePackage.getMessage();
							isStartCountDown = true;
							countDown();
						} else if (memberReturnValuePackage.getErrorCode() == 301) {
							isStartCountDown = false;
							_mApplication.setUserName("未登录");
							_mApplication.setUserAvatar("");
							_mApplication.setUserLogin("0");
							_mApplication.setUserPhone("");
							_mApplication.setUserMid("");
							EventBus.getDefault().post(new LoginEvent(false));
							WxahApplication.allMsgCount.put("msgcount", 0);
							SimDialogFragment.newInstance(false, "登录状态失效，重新登录")
									.setClickListener(new DialogClickListener() {
										@Override
										public void onNegative(View iv, SimDialogFragment simDialogFragment) {
											simDialogFragment.dismiss();
										}

										@Override
										public void onPositive(View iv, SimDialogFragment simDialogFragment) {
											startActivity(new Intent(CheckPhoneActivity.this, LoginActivity.class));
											finish();
											simDialogFragment.dismiss();
										}
									}).show(getSupportFragmentManager(), "");
						} else {
							isStartCountDown = false;
							Toast.makeText(this, memberReturnValuePackage.getMessage(), Toast.LENGTH_SHORT).show();
						}
					}, o -> {
						// Any error from the request clears the flag and shows the server-error
						// toast.
						o.printStackTrace();
						isStartCountDown = false;
						Toast.makeText(this, R.string.server_error, Toast.LENGTH_SHORT).show();
					}));
		}
	}

	/**
	 * 倒计时60s，设置获取验证码按钮不可点击
	 */
	private void countDown() {
		btn_phone_msgcode.setEnabled(false);  //不能再次点击
		btn_phone_msgcode.setText("60");
		btn_phone_msgcode.setTextColor(Color.WHITE);
		// timer(1, 1, SECONDS) emits 0 after one second, then 1, 2 and so on. So the label reads
		// 60 at once, 59 after 1 s and down to 0 after 60 s. The value 60, arriving after 61 s,
		// restores the button and stops the timer.
		timerSubscription = Observable
				.timer(1, 1, TimeUnit.SECONDS)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(aLong -> {
					if (aLong >= 60) {
						btn_phone_msgcode.setText("获取验证码");
						btn_phone_msgcode.setEnabled(true);
						isStartCountDown = false;
						if (timerSubscription != null && !timerSubscription.isUnsubscribed()) {
							timerSubscription.unsubscribe();
						}
					} else {
						btn_phone_msgcode.setText((59 - aLong) + "");
					}
				}, o -> {
					Log.e(TAG, "倒计时出错！");
					btn_phone_msgcode.setText("获取验证码");
					btn_phone_msgcode.setEnabled(true);
					isStartCountDown = false;
				});
	}

	@Override
	protected void onDestroy() {
		// Cancels any pending code request. The timer is held outside the composite, so it needs
		// its own check below.
		mCompositeSubscription.unsubscribe();
		if (timerSubscription != null && !timerSubscription.isUnsubscribed()) {
			timerSubscription.unsubscribe();
		}
		super.onDestroy();
	}

	public String getPhoneIMEI() {
		TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
		// A null id becomes the text "null" through the string concatenation. The result is used
		// both in the captcha URL and in the code request.
		String imei = tm.getDeviceId();
		return imei + "";
	}
}
