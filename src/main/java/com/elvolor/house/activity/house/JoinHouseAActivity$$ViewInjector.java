/*
 * Binds the join-activity screen's views to its fields and wires its two buttons to its handlers.
 * inject looks up each view id in the given source, casts the view to the field's type and stores
 * it on the target. The code and join buttons also get click listeners that call getRecCode and
 * clickJoin. reset sets every bound field back to null.
 */
package com.elvolor.house.activity.house;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elvolor.house.R;

public class JoinHouseAActivity$$ViewInjector<T extends com.elvolor.house.activity.house.JoinHouseAActivity> implements ButterKnife.Injector<T> {
  /**
   * Each lookup is required, so a view id missing from the source makes the finder fail, and the
   * quoted text names the field or method in that failure. The bindings do not depend on each
   * other, so their order does not matter.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webview, "field 'webView'");
    target.webView = finder.castView(view, R.id.webview, "field 'webView'");
    view = finder.findRequiredView(source, R.id.tv_person_apply_count, "field 'tvPersonApplyCount'");
    target.tvPersonApplyCount = finder.castView(view, R.id.tv_person_apply_count, "field 'tvPersonApplyCount'");
    view = finder.findRequiredView(source, R.id.tv_avalive_time, "field 'tvAvaliveTime'");
    target.tvAvaliveTime = finder.castView(view, R.id.tv_avalive_time, "field 'tvAvaliveTime'");
    view = finder.findRequiredView(source, R.id.et_code, "field 'etCode'");
    target.etCode = finder.castView(view, R.id.et_code, "field 'etCode'");
    // One view serves both the btnCode field and the click handler, so the description names both,
    // and the listener goes on the view found here.
    view = finder.findRequiredView(source, R.id.btn_code, "field 'btnCode' and method 'getRecCode'");
    target.btnCode = finder.castView(view, R.id.btn_code, "field 'btnCode'");
    // DebouncingOnClickListener ignores clicks that arrive right after one it has just handled, so
    // a quick double tap on the code button calls getRecCode once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view) {
          target.getRecCode();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_join, "field 'btnJoin' and method 'clickJoin'");
    target.btnJoin = finder.castView(view, R.id.btn_join, "field 'btnJoin'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view) {
          target.clickJoin();
        }
      });
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
    view = finder.findRequiredView(source, R.id.et_person_num, "field 'et_person_num'");
    target.et_person_num = finder.castView(view, R.id.et_person_num, "field 'et_person_num'");
    view = finder.findRequiredView(source, R.id.tv_activity_title, "field 'tv_activity_title'");
    target.tv_activity_title = finder.castView(view, R.id.tv_activity_title, "field 'tv_activity_title'");
  }

  /**
   * Only the field references are cleared; the click listeners set in inject stay on the views.
   */
  @Override public void reset(T target) {
    target.webView = null;
    target.tvPersonApplyCount = null;
    target.tvAvaliveTime = null;
    target.etCode = null;
    target.btnCode = null;
    target.btnJoin = null;
    target.mToolbar = null;
    target.etPhone = null;
    target.etName = null;
    target.et_person_num = null;
    target.tv_activity_title = null;
  }
}
