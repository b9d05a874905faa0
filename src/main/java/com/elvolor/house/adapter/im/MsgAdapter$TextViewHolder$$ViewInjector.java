/*
 * Binds a text row's message view on top of the shared row views, and nulls it after the base
 * fields on reset.
 */
package com.elvolor.house.adapter.im;

import android.view.View;

import butterknife.ButterKnife;

import com.elvolor.house.R;

public class MsgAdapter$TextViewHolder$$ViewInjector<T extends MsgAdapter.TextViewHolder>
    extends MsgAdapter$BaseViewHolder$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    super.inject(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
  }

  @Override public void reset(T target) {
    super.reset(target);
    target.tvContent = null;
  }
}
