/*
 * Binds the custom content frame and the negative and positive buttons of CustomDialogFragmnet
 * into its fields, and clears them in reset. Each findRequiredView call fails with an error naming
 * the field when its id is not in the layout. castView checks the view's type against the field.
 */
package com.elvolor.house.customview.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.elvolor.house.R;

// Generated code from Butter Knife. Do not modify!
public class CustomDialogFragmnet$$ViewInjector<T extends com.elvolor.house.customview.dialog.CustomDialogFragmnet> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.customViewFrame, "field 'mCustomViewFrame'");
    target.mCustomViewFrame = (FrameLayout) finder.castView(view, R.id.customViewFrame, "field 'mCustomViewFrame'");
    view = (View) finder.findRequiredView(source, R.id.btn_Negative, "field 'mBtnNegative'");
    target.mBtnNegative = (Button) finder.castView(view, R.id.btn_Negative, "field 'mBtnNegative'");
    view = (View) finder.findRequiredView(source, R.id.btn_Positive, "field 'mBtnPositive'");
    target.mBtnPositive = (Button) finder.castView(view, R.id.btn_Positive, "field 'mBtnPositive'");
  }

  /**
   * Reached through ButterKnife.reset from onDestroyView, leaving the fragment with no view
   * references.
   */
  @Override public void reset(T target) {
    target.mCustomViewFrame = null;
    target.mBtnNegative = null;
    target.mBtnPositive = null;
  }
}
