/*
 * Binds one route row holder for ButterKnife. inject finds R.id.img and R.id.tv_title in the item
 * view passed as source, fails on a missing view, and casts them into img and tvTitle. reset
 * clears both fields.
 */
package com.elvolor.house.activity.map;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elvolor.house.R;

public class RouteDetailActivity$MyAdapter$MyViewHolder$$ViewInjector<T extends RouteDetailActivity.MyAdapter.MyViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img, "field 'img'");
    target.img = finder.castView(view, R.id.img, "field 'img'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
  }

  @Override public void reset(T target) {
    target.img = null;
    target.tvTitle = null;
  }
}
