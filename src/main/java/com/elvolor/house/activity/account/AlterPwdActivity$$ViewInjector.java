/*
 * Looks up each of AlterPwdActivity's six bound views by its resource id in source, casts it and
 * stores it in the matching field. reset sets the same six fields back to null.
 */
package com.elvolor.house.activity.account;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elvolor.house.R;
import com.elvolor.house.customview.PaperButton;

public class AlterPwdActivity$$ViewInjector<T extends AlterPwdActivity> implements ButterKnife.Injector<T> {
  /**
   * Each view is looked up with findRequiredView and then cast, in field order. The quoted field
   * text is used only to describe a failure, such as a missing id or a wrong type.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.et_pwd_old, "field 'mEtPwdOld'");
    target.mEtPwdOld = finder.castView(view, R.id.et_pwd_old, "field 'mEtPwdOld'");
    view = finder.findRequiredView(source, R.id.et_pwd_new, "field 'mEtPwdNew'");
    target.mEtPwdNew = finder.castView(view, R.id.et_pwd_new, "field 'mEtPwdNew'");
    view = finder.findRequiredView(source, R.id.et_pwd_new_again, "field 'mEtPwdNewAgain'");
    target.mEtPwdNewAgain = finder.castView(view, R.id.et_pwd_new_again, "field 'mEtPwdNewAgain'");
    view = finder.findRequiredView(source, R.id.btn_alter_pwd_ok, "field 'mBtnAlterPwdOk'");
    target.mBtnAlterPwdOk = finder.castView(view, R.id.btn_alter_pwd_ok, "field 'mBtnAlterPwdOk'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
  }

  /**
   * Clears exactly the fields that inject filled, so the target no longer holds any of the views.
   */
  @Override public void reset(T target) {
    target.mToolbar = null;
    target.mEtPwdOld = null;
    target.mEtPwdNew = null;
    target.mEtPwdNewAgain = null;
    target.mBtnAlterPwdOk = null;
    target.tvTitle = null;
  }
}
