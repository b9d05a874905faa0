/*
 * Collects a password and the SMS verification code for the phone number passed in the "phoneNum"
 * extra, and returns them to the caller as an activity result. initView binds the views and draws
 * a locally generated picture code, and initEvent sets up the toolbar and routes clicks and focus
 * changes to this class. The code button requests an SMS code, stores the server's message in
 * Constants.CODE and starts a 60-second countdown. The request callback, countDown, processError
 * and onDestroy all share isStartCountDown and timerSubscription. The next button checks the SMS
 * code, the picture code, the password length and the confirmation in that order, then finishes
 * with RESULT_OK.
 */
package com.elvolor.house.activity.account;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.elvolor.house.R;
import com.elvolor.house.activity.BaseActivity;
import com.elvolor.house.app.Constants;
import com.elvolor.house.customview.PaperButton;
import com.elvolor.house.util.CodeUtils;
import com.elvolor.house.util.NetUtil;
import com.elvolor.house.util.StringUtil;
import com.elvolor.house.util.ToastUtil;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.app.AppObservable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 输入验证码，设置登陆密码
 */
public class SetPwdActivity extends BaseActivity implements View.OnClickListener,
		View.OnFocusChangeListener {
	public static long backTime = 0;
	CodeUtils codeUtils;

	/**
	 * True while a countdown runs. It blocks new code requests until the timer ends, the server
	 * answers with code 5, or an error resets it.
	 */
	private boolean isStartCountDown;
	private Toolbar toolbar;
	private EditText et_name, et_pwd, et_pwd_confim, et_code, et_codepic;
	private TextView tvTitle;
	public static long goinTime = 0;
	private PaperButton btn_regist;
	private ImageView img_codepic;
	private Button btn_code;
	/**
	 * Current countdown timer. It is cancelled before a new one starts and on each reset path, so
	 * a second timer does not also write to the button.
	 */
	private Subscription timerSubscription;
	private ImageView img_pwd_fc, img_user_fc, img_code_fc;


	public void recordBackTime() {
		backTime = System.currentTimeMillis();
		if (btn_code.getText().toString().equals("获取验证码")) {

		}

	}

	static final String TAG = SetPwdActivity.class.getSimpleName();
	static Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
		}
		super.handleMessage(msg);
	}
	};
	private static final int REQ_PWD = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		_setLightSystemBarTheme(false);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_pwd);
		initView();
		initEvent();
	}

	@Override
	protected void initView() {
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		et_pwd = (EditText) findViewById(R.id.et_pwd);
		et_pwd_confim = (EditText) findViewById(R.id.et_pwd_confim);
		et_name = (EditText) findViewById(R.id.et_name);
		img_user_fc = (ImageView) findViewById(R.id.img_user_fc);
		img_pwd_fc = (ImageView) findViewById(R.id.img_pwd_fc);
		btn_regist = (PaperButton) findViewById(R.id.btn_next);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		et_code = (EditText) findViewById(R.id.et_code);
		btn_code = (Button) findViewById(R.id.btn_code);
		img_code_fc = (ImageView) findViewById(R.id.img_pwd_verify_fc);
		img_codepic = (ImageView) findViewById(R.id.img_codepic);
		et_codepic = (EditText) findViewById(R.id.et_codepic);
		// Draws the first picture code here, so codeUtils is already set when a click reads
		// getCode().
		setCodePic();
		img_codepic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				setCodePic();
			}
		});
	}
	
	public void setCodePic(){
		// The answer checked on submit is read from this same instance through getCode(). Tapping
		// the image runs this method again.
		codeUtils = CodeUtils.getInstance();
		Bitmap bitmap = codeUtils.createBitmap();
		img_codepic.setImageBitmap(bitmap);
		
	}

	@Override
	protected void initEvent() {
		setStatusBarBlackText();
		tvTitle.setText("设置密码");
		setSupportActionBar(toolbar);
		getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.icon_back_black));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		btn_regist.setOnClickListener(this);
		et_code.setOnFocusChangeListener(this);
		et_pwd.setOnFocusChangeListener(this);
		et_pwd_confim.setOnFocusChangeListener(this);
		btn_code.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_next) {
			String code = et_code.getText().toString().trim();
			String codepic = et_codepic.getText().toString();
			String codepicresult = codeUtils.getCode();
				// The SMS code is trimmed but the picture code is not. The picture match uses
				// equals, so it is exact and case-sensitive.
				if (code.equals("")) {
					Toast.makeText(_mApplication, "验证码不能为空！", Toast.LENGTH_SHORT).show();
				} else if(codepic.equals("")){
						Toast.makeText(_mApplication, "请输入图形验证码！", Toast.LENGTH_SHORT).show();
					}else if(!codepicresult.equals(codepic)){
						Toast.makeText(_mApplication, "请重新输入正确图形验证码！", Toast.LENGTH_SHORT).show();
						// A wrong picture code clears the entry and draws a new image, so each
						// attempt faces a fresh code.
						et_codepic.setText("");
						setCodePic();
					}else{
						// Compared with the message the server returned on the last successful
						// code request.
						if (code.equals(Constants.CODE)) {
							String pwd = et_pwd.getText().toString().trim();
							String pwdConfim = et_pwd_confim.getText().toString().trim();

							// Length is counted after trimming, so "  12345 " counts as 5
							// characters and is rejected.
							if (pwd.length() < 6) {
								Toast.makeText(_mApplication, "密码不能小于6位！", Toast.LENGTH_SHORT).show();
								et_pwd.requestFocus();
								et_pwd.setSelection(et_pwd.length());
							} else if (!pwdConfim.equals(pwd)) {
								Toast.makeText(_mApplication, "两次密码不一致！", Toast.LENGTH_SHORT).show();
								et_pwd.requestFocus();
								et_pwd.setSelection(et_pwd.length());
								et_pwd.selectAll();
								et_pwd_confim.setText("");
							} else {
								// The caller receives the trimmed password, the SMS code and the
								// untrimmed name text.
								Intent intent = new Intent();
								intent.putExtra("pwd", pwd);
								intent.putExtra("verifycode", code);
								intent.putExtra("name", et_name.getText().toString());
								setResult(RESULT_OK, intent);
								finish();
							}
						} else {
							Toast.makeText(_mApplication, "验证码不正确！", Toast.LENGTH_SHORT).show();
						}
					}
		} else if (v.getId() == R.id.btn_code) {
			// Taps are ignored while a countdown is running, which prevents repeated requests.
			if (!isStartCountDown) {
				if (!NetUtil.checkNet(this)) {
					Toast.makeText(_mApplication,R.string.no_net, Toast.LENGTH_SHORT).show();
					return;
				}
				// The phone number comes from the launching intent. If its format check fails,
				// only a toast is shown and no request is sent.
				String phone = getIntent().getStringExtra("phoneNum");
				if (validatePhone(phone)) {
					AppObservable.bindActivity(SetPwdActivity.this,
							_apiManager.getService().getPhoneCodeRest(phone,"", 1,"","")).subscribe(
							memberCode -> {
								// Error code 0 means the code was sent, and the message carries
								// the value to compare against on submit.
								if (memberCode.getErrorCode() == 0) {
									Constants.CODE = memberCode.getMessage();
									isStartCountDown = true;
									countDown();
								} else if (memberCode.getErrorCode() == 5) {
									if (timerSubscription != null
											&& !timerSubscription
													.isUnsubscribed()) {
										timerSubscription.unsubscribe();
										
									}
									btn_code.setText("获取验证码");
									isStartCountDown = false;
								} else {
									ToastUtil.showShort(_mApplication, memberCode.getMessage());
									processError();
								}
							},
							throwable -> {
								Log.e(TAG, "获取验证码异常");
								processError();
							}
							);
				}
			}
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// The three indicator images follow whichever field last changed focus, whatever hasFocus
		// is. et_pwd shows img_user_fc and et_pwd_confim shows img_pwd_fc.
		if (v.getId() == R.id.et_code) {
			img_code_fc.setVisibility(View.VISIBLE);
			img_user_fc.setVisibility(View.INVISIBLE);
			img_pwd_fc.setVisibility(View.INVISIBLE);
		} else if (v.getId() == R.id.et_pwd) {
			img_code_fc.setVisibility(View.INVISIBLE);
			img_user_fc.setVisibility(View.VISIBLE);
			img_pwd_fc.setVisibility(View.INVISIBLE);
		} else if (v.getId() == R.id.et_pwd_confim) {
			img_code_fc.setVisibility(View.INVISIBLE);
			img_user_fc.setVisibility(View.INVISIBLE);
			img_pwd_fc.setVisibility(View.VISIBLE);
		}
	}

	private void countDown() {
		if (timerSubscription != null && !timerSubscription.isUnsubscribed()) {
			timerSubscription.unsubscribe();
		}
		// timer(1, 1, SECONDS) emits 0 after one second, then 1, 2 and so on each second. Tick 0
		// shows 59 (60 - 1 - 0) and tick 59 shows 0. Tick 60 restores the label and ends the
		// countdown, about 61 seconds after it starts.
		btn_code.setText("60");
		timerSubscription = Observable.timer(1, 1, TimeUnit.SECONDS)
				.observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
					if (aLong >= 60) {
						btn_code.setText("获取验证码");
						timerSubscription.unsubscribe();
						isStartCountDown = false;
					} else {
						btn_code.setText(60 - 1 - aLong + "");
					}
				}, throwable -> {
					Log.e(TAG, "倒计时出错！");
					btn_code.setText("获取验证码");
					isStartCountDown = false;
				});
	}

	/**
	 * Shared reset after a failed request: it cancels the timer and restores the button so the
	 * user can ask again.
	 */
	private void processError() {
		Toast.makeText(_mApplication, R.string.server_error, Toast.LENGTH_SHORT)
				.show();
		if (timerSubscription != null && !timerSubscription.isUnsubscribed()) {
			timerSubscription.unsubscribe();
		}
		btn_code.setText("获取验证码");
		isStartCountDown = false;
	}

	@Override
	protected void onDestroy() {
		// Cancelling here stops tick callbacks from touching the button after the activity is
		// gone.
		if (timerSubscription != null && !timerSubscription.isUnsubscribed()) {
			timerSubscription.unsubscribe();
		}
		super.onDestroy();
	}

	/**
	 * 验证手机号码
	 * 
	 * @param cellphone
	 */
	private boolean validatePhone(String cellphone) {
		boolean isValidate = true;
		// Shows a toast when StringUtil.matchPhone rejects the number. The returned flag decides
		// whether the code request is sent.
		if (!StringUtil.matchPhone(cellphone)) {
			isValidate = false;
			Toast.makeText(_mApplication, "手机号码格式不正确！", Toast.LENGTH_SHORT).show();
		}
		return isValidate;
	}

}
