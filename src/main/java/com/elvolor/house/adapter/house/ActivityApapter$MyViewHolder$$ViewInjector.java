/*
 * Binds the views of an ActivityApapter row holder for ButterKnife. inject looks up seven views by
 * id in the source, casts each one and stores it in the matching holder field. reset sets those
 * same fields back to null.
 */
package com.elvolor.house.adapter.house;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elvolor.house.R;

/**
 * Finder injector for ActivityApapter.MyViewHolder
 */
public class ActivityApapter$MyViewHolder$$ViewInjector<T extends ActivityApapter.MyViewHolder> implements ButterKnife.Injector<T> {

  /**
   * findRequiredView fails with the given field description if the layout lacks the id. castView
   * converts each view to the field's declared type.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.img1, "field 'img1'");
    target.img1 = finder.castView(view, R.id.img1, "field 'img1'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'");
    target.tvCount = finder.castView(view, R.id.tv_count, "field 'tvCount'");
    view = finder.findRequiredView(source, R.id.rl_time, "field 'rlTime'");
    target.rlTime = finder.castView(view, R.id.rl_time, "field 'rlTime'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'");
    target.tv_content = finder.castView(view, R.id.tv_content, "field 'tv_content'");
    view = finder.findRequiredView(source, R.id.ll_base, "field 'll_base'");
    target.ll_base = finder.castView(view, R.id.ll_base, "field 'll_base'");
  }

  /**
   * Sets every field that inject assigned back to null, so the holder no longer refers to the
   * row's views.
   */
  @Override public void reset(T target) {
    target.tvTitle = null;
    target.img1 = null;
    target.tvTime = null;
    target.tvCount = null;
    target.rlTime = null;
    target.tv_content = null;
    target.ll_base = null;
  }
}
