/*
 * Looks up the five views every chat row shares (content frame, time label, avatar, failure icon
 * and progress bar) in a source view and assigns them to a holder's fields. Each per-type injector
 * calls this inject before binding its own views, and calls this reset before clearing its own
 * fields.
 */
package com.elvolor.house.adapter.im;

import android.view.View;

import butterknife.ButterKnife;

import com.elvolor.house.R;

public class MsgAdapter$BaseViewHolder$$ViewInjector<T extends MsgAdapter.BaseViewHolder>
    implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fm_content, "field 'fmContent'");
    target.fmContent = finder.castView(view, R.id.fm_content, "field 'fmContent'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.fresco_avatar, "field 'frescoAvatar'");
    target.frescoAvatar = finder.castView(view, R.id.fresco_avatar, "field 'frescoAvatar'");
    view = finder.findRequiredView(source, R.id.img_msg_fial, "field 'imgMsgFial'");
    target.imgMsgFial = finder.castView(view, R.id.img_msg_fial, "field 'imgMsgFial'");
    view = finder.findRequiredView(source, R.id.progress, "field 'progress'");
    target.progress = finder.castView(view, R.id.progress, "field 'progress'");
  }

  /**
   * Nulling the fields means the holder no longer references the row's views once it is reset.
   */
  @Override public void reset(T target) {
    target.fmContent = null;
    target.tvTime = null;
    target.frescoAvatar = null;
    target.imgMsgFial = null;
    target.progress = null;
  }
}
