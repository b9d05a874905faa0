/*
 * Binds three views of RouteDetailActivity for ButterKnife. inject looks up each id in source,
 * fails if a view is missing, and casts it into toolbar, recyRoute and revealView. The string
 * passed with each lookup names the field in any error.
 */
package com.elvolor.house.activity.map;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.elvolor.house.R;
import com.elvolor.house.customview.RevealBackground;

public class RouteDetailActivity$$ViewInjector<T extends RouteDetailActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.recy_route, "field 'recyRoute'");
    target.recyRoute = finder.castView(view, R.id.recy_route, "field 'recyRoute'");
    view = finder.findRequiredView(source, R.id.reveal_view, "field 'revealView'");
    target.revealView = finder.castView(view, R.id.reveal_view, "field 'revealView'");
  }

  /**
   * Nulls the same three fields that inject filled, so the activity keeps no references to the old
   * views after unbinding.
   */
  @Override public void reset(T target) {
    target.toolbar = null;
    target.recyRoute = null;
    target.revealView = null;
  }
}
