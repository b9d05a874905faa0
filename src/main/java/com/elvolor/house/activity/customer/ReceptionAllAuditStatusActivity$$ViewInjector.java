/*
 * Binds the twelve view fields of ReceptionAllAuditStatusActivity to the views with matching ids,
 * and clears them again. inject looks each id up in source through the finder, casts the view to
 * the field's type and assigns it. reset nulls the same twelve fields. The activity's code can
 * only use these fields after inject has run, and must not use them after reset.
 */
package com.elvolor.house.activity.customer;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elvolor.house.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class ReceptionAllAuditStatusActivity$$ViewInjector<T extends com.elvolor.house.activity.customer.ReceptionAllAuditStatusActivity> implements ButterKnife.Injector<T> {
  /**
   * Each pair of calls does a required lookup followed by a cast. The quoted field description is
   * the text ButterKnife puts in the error it throws when an id is missing from source or its view
   * has the wrong type. Because of that, a layout without any one of these ids fails here, not at
   * a later use of the field.
   */
  public void inject(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The single local view is reused for every lookup. Only the field assignments outlive this
    // method.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.ic_search, "field 'icSearch'");
    target.icSearch = (ImageView) finder.castView(view, R.id.ic_search, "field 'icSearch'");
    view = finder.findRequiredView(source, R.id.ll_normal, "field 'llNormal'");
    target.llNormal = (LinearLayout) finder.castView(view, R.id.ll_normal, "field 'llNormal'");
    view = finder.findRequiredView(source, R.id.edt_search, "field 'edtSearch'");
    target.edtSearch = (EditText) finder.castView(view, R.id.edt_search, "field 'edtSearch'");
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel'");
    target.tvCancel = (TextView) finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
    view = finder.findRequiredView(source, R.id.ll_selected, "field 'llSelected'");
    target.llSelected = (LinearLayout) finder.castView(view, R.id.ll_selected, "field 'llSelected'");
    view = finder.findRequiredView(source, R.id.bar_ll_search, "field 'barLlSearch'");
    target.barLlSearch = (LinearLayout) finder.castView(view, R.id.bar_ll_search, "field 'barLlSearch'");
    view = finder.findRequiredView(source, R.id.tab, "field 'tab'");
    target.tab = (SmartTabLayout) finder.castView(view, R.id.tab, "field 'tab'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = (ViewPager) finder.castView(view, R.id.viewpager, "field 'viewpager'");
    view = finder.findRequiredView(source, R.id.tv_change0, "field 'tvChange0'");
    target.tvChange0 = (TextView) finder.castView(view, R.id.tv_change0, "field 'tvChange0'");
    view = finder.findRequiredView(source, R.id.tv_change1, "field 'tvChange1'");
    target.tvChange1 = (TextView) finder.castView(view, R.id.tv_change1, "field 'tvChange1'");
  }

  /**
   * Nulls the fields in the same order inject fills them. After this the target holds no
   * references to the views it was bound to.
   */
  public void reset(T target) {
    target.tvTitle = null;
    target.toolbar = null;
    target.icSearch = null;
    target.llNormal = null;
    target.edtSearch = null;
    target.tvCancel = null;
    target.llSelected = null;
    target.barLlSearch = null;
    target.tab = null;
    target.viewpager = null;
    target.tvChange0 = null;
    target.tvChange1 = null;
  }
}
