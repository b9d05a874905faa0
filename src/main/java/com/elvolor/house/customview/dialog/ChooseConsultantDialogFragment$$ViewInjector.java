/*
 * Binds the list view and the confirm button of ChooseConsultantDialogFragment from the inflated
 * view into its fields, and sets them back to null in reset. findRequiredView fails with an error
 * naming the field if an id is missing from the layout.
 */
package com.elvolor.house.customview.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.elvolor.house.R;

// Generated code from Butter Knife. Do not modify!
public class ChooseConsultantDialogFragment$$ViewInjector<T extends com.elvolor.house.customview.dialog.ChooseConsultantDialogFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.lv_consultant, "field 'lvConsultant'");
    target.lvConsultant = (ListView) finder.castView(view, R.id.lv_consultant, "field 'lvConsultant'");
    view = (View) finder.findRequiredView(source, R.id.btn_confirm, "field 'mBtnConfirm'");
    target.mBtnConfirm = (Button) finder.castView(view, R.id.btn_confirm, "field 'mBtnConfirm'");
  }

  /**
   * Reached through ButterKnife.reset in onDestroyView, so the fragment holds no views after they
   * are destroyed.
   */
  @Override public void reset(T target) {
    target.lvConsultant = null;
    target.mBtnConfirm = null;
  }
}
