/*
 * Binds a location row's map picture and address text onto a LocationViewHolder, after the base
 * injector's shared views; reset clears the shared fields first and then these two.
 */
package com.elvolor.house.adapter.im;

import android.view.View;

import butterknife.ButterKnife;

import com.elvolor.house.R;

public class MsgAdapter$LocationViewHolder$$ViewInjector<T extends MsgAdapter.LocationViewHolder>
    extends MsgAdapter$BaseViewHolder$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    super.inject(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.fresco_img, "field 'frescoImg'");
    target.frescoImg = finder.castView(view, R.id.fresco_img, "field 'frescoImg'");
    view = finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'");
    target.tvLocation = finder.castView(view, R.id.tv_location, "field 'tvLocation'");
  }

  @Override public void reset(T target) {
    super.reset(target);
    target.frescoImg = null;
    target.tvLocation = null;
  }
}
