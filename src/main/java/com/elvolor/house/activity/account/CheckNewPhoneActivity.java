/*
 * Lets a user bind a new phone number: it reads the SMS code that CheckPhoneActivity passes under
 * the "code" extra, and on a button tap sends that code, the typed number and the stored token to
 * the SetPhone call. dealResult then acts on the reply's error code, saving the new phone on
 * success or logging the user out on 301. onCreate must inject the views before initView and
 * initEvent, since both use the bound fields.
 */
package com.elvolor.house.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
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

import de.greenrobot.event.EventBus;

import rx.android.app.AppObservable;

/**
 * 功能:修改绑定新的手机号
 */
public class CheckNewPhoneActivity extends BaseActivity {

	@InjectView(R.id.toolbar)  Toolbar mToolbar;
	@InjectView(R.id.tv_title) TextView tvTitle;
	@InjectView(R.id.tv_phone) EditText mTvPhone;
	@InjectView(R.id.btn_next) PaperButton mBtnNext;
	private                    Intent      intent;
	private                    String      code;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		_setLightSystemBarTheme(false);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_new_phone);
		ButterKnife.inject(this);
		initView();
		initEvent();
	}

	@Override
	protected void initView() {
		tvTitle.setText("新手机号");
		setStatusBarBlackText();
		setSupportActionBar(mToolbar);
		getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.icon_back_black));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		intent = getIntent();
		// Null if the screen was opened without the "code" extra; the value is sent as it is.
		code = intent.getStringExtra("code");
	}

	@Override
	protected void initEvent() {
		// The request is bound to this activity's lifecycle, and the text is read at tap time, so
		// each tap sends whatever number is typed then. A failed request only shows the
		// server-error toast.
		mBtnNext.setOnClickListener(view -> AppObservable.bindActivity(this,
				_apiManager.getService().SetPhone(code, mTvPhone.getText().toString(), _spfHelper.getData("token")))
				.subscribe(o -> dealResult(o), throwable -> Toast.makeText(this, R.string.server_error, Toast.LENGTH_SHORT).show()));
	}

	final void dealResult(MemberCode returnValue) {
		int errorCode = returnValue.getErrorCode();
		if (errorCode == 0) {
			Toast.makeText(this, "修改绑定手机号成功", Toast.LENGTH_SHORT).show();
			// The number is written both to the in-memory user info and to preferences under
			// "phone", so the two copies agree.
			_mApplication.getUserInfo().setPhone(mTvPhone.getText().toString());
			_spfHelper.saveData("phone", mTvPhone.getText().toString());
			startActivity(new Intent(this, PersonInfoActivity.class));
			finish();
		} else if (errorCode == 301) {
			// 301 is treated as an expired login: the stored user fields are reset,
			// LoginEvent(false) is posted and the message count is zeroed before the dialog offers
			// to open LoginActivity.
			_mApplication.setUserName("未登录");
			_mApplication.setUserAvatar("");
			_mApplication.setUserLogin("0");
			_mApplication.setUserPhone("");
			_mApplication.setUserMid("");
			EventBus.getDefault().post(new LoginEvent(false));
			WxahApplication.allMsgCount.put("msgcount", 0);
			SimDialogFragment.newInstance(false, "登录状态失效，重新登录").setClickListener(new DialogClickListener() {
				@Override
				public void onNegative(View iv, SimDialogFragment simDialogFragment) {
					simDialogFragment.dismiss();
				}

				@Override
				public void onPositive(View iv, SimDialogFragment simDialogFragment) {
					startActivity(new Intent(CheckNewPhoneActivity.this, LoginActivity.class));
					finish();
					simDialogFragment.dismiss();
				}
			}).show(getSupportFragmentManager(), "");
		} else {
			Toast.makeText(this, returnValue.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}
}
