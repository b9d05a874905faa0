/*
 * Binds the toolbar, invitation-code text, share text and share button of the invitation screen
 * into the activity's fields, and clears them again. inject looks up each id as a required view
 * and casts it to the field's type. A layout without any one of these ids fails during binding.
 * reset nulls the same four fields.
 */
package com.elvolor.house.activity.mine;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elvolor.house.R;
import com.elvolor.house.customview.PaperButton;

public class ShareInvitationCodeActivity$$ViewInjector<T extends com.elvolor.house.activity.mine.ShareInvitationCodeActivity> implements ButterKnife.Injector<T> {
  /**
   * The quoted field names are used only in the error message when a lookup or cast fails.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tv_invitation_code, "field 'tvInvitationCode'");
    target.tvInvitationCode = (TextView) finder.castView(view, R.id.tv_invitation_code, "field 'tvInvitationCode'");
    view = finder.findRequiredView(source, R.id.tv_share, "field 'tvShare'");
    target.tvShare = (TextView) finder.castView(view, R.id.tv_share, "field 'tvShare'");
    view = finder.findRequiredView(source, R.id.btn_share, "field 'btnShare'");
    target.btnShare = (PaperButton) finder.castView(view, R.id.btn_share, "field 'btnShare'");
  }

  /**
   * Each field that inject assigns is nulled here, so the two lists must match.
   */
  @Override public void reset(T target) {
    target.toolbar = null;
    target.tvInvitationCode = null;
    target.tvShare = null;
    target.btnShare = null;
  }
}
