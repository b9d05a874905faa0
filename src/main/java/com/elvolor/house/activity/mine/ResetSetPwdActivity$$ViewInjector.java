/*
 * Binds the ten view fields of the password-reset screen to their layout views and later clears
 * them. inject looks up each id in source through the finder, which fails with the quoted field
 * description if a required view is absent, and then casts the view to the field's declared type.
 * reset sets the same fields back to null, so inject must run after the layout exists in source
 * and reset undoes it.
 */
package com.elvolor.house.activity.mine;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elvolor.house.R;
import com.elvolor.house.customview.PaperButton;

/**
 * Generic over subclasses of the activity, so the same lookups serve any type that inherits these
 * fields.
 */
public class ResetSetPwdActivity$$ViewInjector<T extends ResetSetPwdActivity>
		implements ButterKnife.Injector<T> {

	@Override
	public void inject(final ButterKnife.Finder finder, final T target, Object source) {

		View view;
		// The one local is reused for every lookup; each view is found first and only then cast,
		// so a missing id and a wrong view type are reported separately.
		view = (View) finder.findRequiredView(source, R.id.toolbar,
				"field 'mToolbar'");
		target.mToolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'mToolbar'");
		view = (View) finder.findRequiredView(source, R.id.et_pwd_new1,
				"field 'mEtPwdNew1'");
		target.mEtPwdNew1 = (EditText) finder.castView(view, R.id.et_pwd_new1,
				"field 'mEtPwdNew1'");
		view = (View) finder.findRequiredView(source, R.id.et_pwd_new2,
				"field 'mEtPwdNew2'");
		target.mEtPwdNew2 = (EditText) finder.castView(view, R.id.et_pwd_new2,
				"field 'mEtPwdNew2'");
		view = (View) finder.findRequiredView(source, R.id.btn_ok, "field 'mBtnOk'");
		target.mBtnOk = (PaperButton) finder.castView(view, R.id.btn_ok, "field 'mBtnOk'");
		view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
		target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
		view = (View) finder.findRequiredView(source, R.id.btn_code, "field 'btnCode'");
		target.btnCode = (Button) finder.castView(view, R.id.btn_code, "field 'btnCode'");
		view = (View) finder.findRequiredView(source, R.id.et_code, "field 'etCode'");
		target.etCode = (EditText) finder.castView(view, R.id.et_code, "field 'etCode'");
		view = (View) finder.findRequiredView(source, R.id.tv_phone, "field 'tv_phone'");
		// tv_phone is bound and cast as an editable text field, matching its declared EditText
		// type rather than its name.
		target.tv_phone = (EditText) finder.castView(view, R.id.tv_phone, "field 'tv_phone'");
		view = (View) finder.findRequiredView(source, R.id.img_restpwd_piccode, "field 'img_restpwd_piccode'");
		target.img_restpwd_piccode = (ImageView) finder.castView(view, R.id.img_restpwd_piccode, "field 'img_restpwd_piccode'");
		view = (View) finder.findRequiredView(source, R.id.et_restpwd_picode, "field 'et_restpwd_picode'");
		target.et_restpwd_picode = (EditText) finder.castView(view, R.id.et_restpwd_picode, "field 'et_restpwd_picode'");
	}

	@Override
	public void reset(T target) {
		target.mToolbar = null;
		target.mEtPwdNew1 = null;
		target.mEtPwdNew2 = null;
		target.mBtnOk = null;
		target.tvTitle = null;
		target.btnCode = null;
		target.etCode = null;
    target.tv_phone = null;
    target.img_restpwd_piccode = null;
    target.et_restpwd_picode = null;

	}
}
