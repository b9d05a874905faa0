/*
 * Binds an image row's picture view and progress text onto an ImageViewHolder, after the base
 * injector's shared views; reset clears the shared fields first and then these two.
 */
package com.elvolor.house.adapter.im;

import android.view.View;

import butterknife.ButterKnife;

import com.elvolor.house.R;

public class MsgAdapter$ImageViewHolder$$ViewInjector<T extends MsgAdapter.ImageViewHolder>
    extends MsgAdapter$BaseViewHolder$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    super.inject(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.fresco_img, "field 'frescoImg'");
    target.frescoImg = finder.castView(view, R.id.fresco_img, "field 'frescoImg'");
    view = finder.findRequiredView(source, R.id.tv_progress, "field 'tvProgress'");
    target.tvProgress = finder.castView(view, R.id.tv_progress, "field 'tvProgress'");
  }

  @Override public void reset(T target) {
    super.reset(target);
    target.frescoImg = null;
    target.tvProgress = null;
  }
}
