/*
 * Binds the appeal screen's toolbar, two row layouts, right-hand icon, content input and title
 * text into the activity's fields by resource id. inject fills the six fields, and reset sets each
 * back to null.
 */
package com.elvolor.house.activity.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.elvolor.house.R;

public class WalletAppealActivity$$ViewInjector<T extends com.elvolor.house.activity.mine.WalletAppealActivity> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView fails, naming the field, if an id is not in the layout, and castView fails if
   * the view's type does not match the field.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.rl_appeal_recoders, "field 'mRlAppealRecoders'");
    target.mRlAppealRecoders = finder.castView(view, R.id.rl_appeal_recoders, "field 'mRlAppealRecoders'");
    view = finder.findRequiredView(source, R.id.iv_right_, "field 'mIvRight'");
    target.mIvRight = finder.castView(view, R.id.iv_right_, "field 'mIvRight'");
    view = finder.findRequiredView(source, R.id.rl_sel_title, "field 'mRlSelTitle'");
    target.mRlSelTitle = finder.castView(view, R.id.rl_sel_title, "field 'mRlSelTitle'");
    view = finder.findRequiredView(source, R.id.et_content, "field 'mEtContent'");
    target.mEtContent = finder.castView(view, R.id.et_content, "field 'mEtContent'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
  }

  /**
   * Nulls the same six fields that inject assigns, so the activity no longer references its views.
   */
  @Override public void reset(T target) {
    target.mToolbar = null;
    target.mRlAppealRecoders = null;
    target.mIvRight = null;
    target.mRlSelTitle = null;
    target.mEtContent = null;
    target.tvTitle = null;
  }
}
