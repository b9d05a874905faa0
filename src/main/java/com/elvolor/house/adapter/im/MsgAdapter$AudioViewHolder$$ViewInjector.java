/*
 * Binds a voice row's unread dot, audio icon and duration text onto an AudioViewHolder, after the
 * base injector has bound the views every chat row shares; reset first clears the shared fields
 * and then these three.
 */
package com.elvolor.house.adapter.im;

import android.view.View;

import butterknife.ButterKnife;

import com.elvolor.house.R;

public class MsgAdapter$AudioViewHolder$$ViewInjector<T extends MsgAdapter.AudioViewHolder>
    extends MsgAdapter$BaseViewHolder$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    super.inject(finder, target, source);
    View view;
    // Each lookup is required, so a layout without one of these ids makes injection fail with the
    // quoted field description.
    view = finder.findRequiredView(source, R.id.img_unread, "field 'imgUnread'");
    target.imgUnread = finder.castView(view, R.id.img_unread, "field 'imgUnread'");
    view = finder.findRequiredView(source, R.id.img_audio, "field 'imgAudio'");
    target.imgAudio = finder.castView(view, R.id.img_audio, "field 'imgAudio'");
    view = finder.findRequiredView(source, R.id.tv_voice_time, "field 'tvVoiceTime'");
    target.tvVoiceTime = finder.castView(view, R.id.tv_voice_time, "field 'tvVoiceTime'");
  }

  @Override public void reset(T target) {
    super.reset(target);
    target.imgUnread = null;
    target.imgAudio = null;
    target.tvVoiceTime = null;
  }
}
