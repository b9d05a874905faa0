/*
 * Binds the five view fields of the recommend-success screen from a source (activity or view) by
 * resource id, and clears them again; inject must run before the activity reads any of those
 * fields, and reset drops those references afterwards.
 */
package com.elvolor.house.activity.mine;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elvolor.house.R;

public class RecommendSuccessActivity$$ViewInjector<T extends RecommendSuccessActivity>
    implements ButterKnife.Injector<T> {
  /**
   * Each view is looked up as required, then cast to its field's type, with the quoted field name
   * passed along for the finder's error message.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = (View) finder.findRequiredView(source, R.id.iv_share, "field 'ivShare'");
    target.ivShare = (ImageView) finder.castView(view, R.id.iv_share, "field 'ivShare'");
    view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = (View) finder.findRequiredView(source, R.id.tv_find_my_commend, "field 'tvFindMyCommend'");
    target.tvFindMyCommend = (TextView) finder.castView(view, R.id.tv_find_my_commend, "field 'tvFindMyCommend'");
    view = (View) finder.findRequiredView(source, R.id.tv_go, "field 'tvGo'");
    target.tvGo = (TextView) finder.castView(view, R.id.tv_go, "field 'tvGo'");
  }

  /**
   * Nulls exactly the five fields that inject set.
   */
  @Override public void reset(T target) {
    target.tvTitle = null;
    target.ivShare = null;
    target.toolbar = null;
    target.tvFindMyCommend = null;
    target.tvGo = null;
  }
}
