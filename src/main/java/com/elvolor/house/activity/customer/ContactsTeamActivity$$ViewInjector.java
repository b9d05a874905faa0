/*
 * Copies view references from an inflated layout into the fields of a ContactsTeamActivity, and
 * clears them again. inject looks up each of nineteen ids through the ButterKnife finder on the
 * given source, casts the view to the field's declared type and stores it on the target. reset
 * sets the same nineteen fields back to null. inject must run after the layout holding these ids
 * has been set on the source, because every lookup is required.
 */
package com.elvolor.house.activity.customer;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.PieChart;
import com.elvolor.house.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

/**
 * Generic over the activity type, so the same injector also serves subclasses; it assigns the
 * activity's package-visible fields directly, which works because it sits in the same package.
 */
public class ContactsTeamActivity$$ViewInjector<T extends com.elvolor.house.activity.customer.ContactsTeamActivity> implements ButterKnife.Injector<T> {

  /**
   * One local view variable is reused for every lookup. Each pair of lines first finds the view,
   * failing with the quoted field description in the message when the id is absent. It then casts
   * the view, failing with the same description when the view's type does not match the field.
   */
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.pieChart_left, "field 'pieChartLeft'");
    target.pieChartLeft = (PieChart) finder.castView(view, R.id.pieChart_left, "field 'pieChartLeft'");
    view = finder.findRequiredView(source, R.id.pieChart_right, "field 'pieChartRight'");
    target.pieChartRight = (PieChart) finder.castView(view, R.id.pieChart_right, "field 'pieChartRight'");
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
    // The tab strip and the pager are only bound here; the activity links them to each other after
    // injection.
    view = finder.findRequiredView(source, R.id.tab, "field 'tab'");
    target.tab = (SmartTabLayout) finder.castView(view, R.id.tab, "field 'tab'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = (ViewPager) finder.castView(view, R.id.viewpager, "field 'viewpager'");
    view = finder.findRequiredView(source, R.id.ll_one, "field 'llOne'");
    target.llOne = (LinearLayout) finder.castView(view, R.id.ll_one, "field 'llOne'");
    view = finder.findRequiredView(source, R.id.rl_left, "field 'rlLeft'");
    target.rlLeft = (RelativeLayout) finder.castView(view, R.id.rl_left, "field 'rlLeft'");
    view = finder.findRequiredView(source, R.id.rl_right, "field 'rlRight'");
    target.rlRight = (RelativeLayout) finder.castView(view, R.id.rl_right, "field 'rlRight'");
    view = finder.findRequiredView(source, R.id.ll_two, "field 'llTwo'");
    target.llTwo = (LinearLayout) finder.castView(view, R.id.ll_two, "field 'llTwo'");
    view = finder.findRequiredView(source, R.id.ll_three, "field 'llThree'");
    target.llThree = (LinearLayout) finder.castView(view, R.id.ll_three, "field 'llThree'");
    view = finder.findRequiredView(source, R.id.ll_check_search_type, "field 'llCheckSearchType'");
    target.llCheckSearchType = (LinearLayout) finder.castView(view, R.id.ll_check_search_type, "field 'llCheckSearchType'");
    view = finder.findRequiredView(source, R.id.tv_check_search_type, "field 'tvCheckSearchType'");
    target.tvCheckSearchType = (TextView) finder.castView(view, R.id.tv_check_search_type, "field 'tvCheckSearchType'");
  }

  /**
   * Drops every reference that inject set, so the views are no longer held through the target.
   * After this the fields are null and must not be used until inject runs again.
   */
  @Override public void reset(T target) {
    target.tvTitle = null;
    target.toolbar = null;
    target.pieChartLeft = null;
    target.pieChartRight = null;
    target.icSearch = null;
    target.llNormal = null;
    target.edtSearch = null;
    target.tvCancel = null;
    target.llSelected = null;
    target.barLlSearch = null;
    target.tab = null;
    target.viewpager = null;
    target.llOne = null;
    target.rlLeft = null;
    target.rlRight = null;
    target.llTwo = null;
    target.llThree = null;
    target.llCheckSearchType = null;
    target.tvCheckSearchType = null;
  }
}
