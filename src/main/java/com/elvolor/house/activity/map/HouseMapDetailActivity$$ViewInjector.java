/*
 * Binds the map-detail activity's layout views to its fields through ButterKnife, and clears those
 * fields again. inject looks up each id in the given source with findRequiredView, which throws
 * when the id is absent, and then casts the view to the field's widget type. reset sets the same
 * fourteen fields back to null. Both methods must stay in step with the @InjectView fields of the
 * activity: a field added there needs a lookup here and a null here.
 */
package com.elvolor.house.activity.map;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baidu.mapapi.map.MapView;
import com.elvolor.house.R;

/**
 * The type parameter accepts the activity or any subclass, so subclasses reuse these bindings.
 */
public class HouseMapDetailActivity$$ViewInjector<T extends com.elvolor.house.activity.map.HouseMapDetailActivity> implements ButterKnife.Injector<T> {
  /**
   * Uses source as the view root and target as the object whose fields get written; the quoted
   * field names appear only in the finder's error messages.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One local is reused for every lookup, and each castView call checks the type of the view
    // just found.
    view = (View) finder.findRequiredView(source, R.id.mapView, "field 'mapView'");
    target.mapView = (MapView) finder.castView(view, R.id.mapView, "field 'mapView'");
    view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = (View) finder.findRequiredView(source, R.id.ll_load, "field 'llLoad'");
    target.llLoad = (LinearLayout) finder.castView(view, R.id.ll_load, "field 'llLoad'");
    view = (View) finder.findRequiredView(source, R.id.ll_my_location, "field 'llMyLocation'");
    target.llMyLocation = (LinearLayout) finder.castView(view, R.id.ll_my_location, "field 'llMyLocation'");
    view = (View) finder.findRequiredView(source, R.id.ll_nav, "field 'llNav'");
    target.llNav = (LinearLayout) finder.castView(view, R.id.ll_nav, "field 'llNav'");
    view = (View) finder.findRequiredView(source, R.id.ll_near, "field 'llNear'");
    target.llNear = (LinearLayout) finder.castView(view, R.id.ll_near, "field 'llNear'");
    view = (View) finder.findRequiredView(source, R.id.img_pre, "field 'imgPre'");
    target.imgPre = (ImageView) finder.castView(view, R.id.img_pre, "field 'imgPre'");
    view = (View) finder.findRequiredView(source, R.id.img_type, "field 'imgType'");
    target.imgType = (ImageView) finder.castView(view, R.id.img_type, "field 'imgType'");
    view = (View) finder.findRequiredView(source, R.id.tv_description, "field 'tvDescription'");
    target.tvDescription = (TextView) finder.castView(view, R.id.tv_description, "field 'tvDescription'");
    view = (View) finder.findRequiredView(source, R.id.img_list, "field 'imgList'");
    target.imgList = (ImageView) finder.castView(view, R.id.img_list, "field 'imgList'");
    view = (View) finder.findRequiredView(source, R.id.ll_detail, "field 'llDetail'");
    target.llDetail = (LinearLayout) finder.castView(view, R.id.ll_detail, "field 'llDetail'");
    view = (View) finder.findRequiredView(source, R.id.img_next, "field 'imgNext'");
    target.imgNext = (ImageView) finder.castView(view, R.id.img_next, "field 'imgNext'");
    view = (View) finder.findRequiredView(source, R.id.ll_route, "field 'llRoute'");
    target.llRoute = (LinearLayout) finder.castView(view, R.id.ll_route, "field 'llRoute'");
    view = (View) finder.findRequiredView(source, R.id.tv_nearby, "field 'tvNearby'");
    target.tvNearby = (TextView) finder.castView(view, R.id.tv_nearby, "field 'tvNearby'");
  }

  /**
   * Drops every view reference that inject set, in the same order, so the target no longer holds
   * views after unbinding.
   */
  @Override public void reset(T target) {
    target.mapView = null;
    target.toolbar = null;
    target.llLoad = null;
    target.llMyLocation = null;
    target.llNav = null;
    target.llNear = null;
    target.imgPre = null;
    target.imgType = null;
    target.tvDescription = null;
    target.imgList = null;
    target.llDetail = null;
    target.imgNext = null;
    target.llRoute = null;
    target.tvNearby = null;
  }
}
