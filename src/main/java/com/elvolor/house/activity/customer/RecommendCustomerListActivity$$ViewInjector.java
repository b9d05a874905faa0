/*
 * Binds the eighteen views that RecommendCustomerListActivity declares with @InjectView to its
 * fields, and clears them again. The activity calls ButterKnife.inject(this) after setContentView,
 * which reaches inject here. inject looks up each id in source through the finder, casts the view
 * to the field's declared type and assigns it. reset sets the same fields back to null, so the two
 * methods must always list the same fields.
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
 * T is bounded by the activity so that inject can assign its fields directly, which also requires
 * those fields to be non-private.
 */
public class RecommendCustomerListActivity$$ViewInjector<T extends RecommendCustomerListActivity> implements ButterKnife.Injector<T> {
    /**
     * Each lookup is required: if an id has no view in source, or the view has the wrong type,
     * injection stops with an exception whose message uses the quoted field description. Later
     * fields are then left unset.
     */
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The single local 'view' is reused for every lookup; each id is found first and then
        // cast, and only the cast result is stored.
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
        // The two MPAndroidChart pie charts are bound here; the activity fills them later through
        // showPieChart.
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
        // The tab strip and the pager are bound separately; initData links them with
        // tab.setViewPager once the pager has its adapter.
        view = finder.findRequiredView(source, R.id.tab, "field 'tab'");
        target.tab = (SmartTabLayout) finder.castView(view, R.id.tab, "field 'tab'");
        view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
        target.viewpager = (ViewPager) finder.castView(view, R.id.viewpager, "field 'viewpager'");
        view = finder.findRequiredView(source, R.id.tv_change0, "field 'tvChange0'");
        target.tvChange0 = (TextView) finder.castView(view, R.id.tv_change0, "field 'tvChange0'");
        view = finder.findRequiredView(source, R.id.tv_change1, "field 'tvChange1'");
        target.tvChange1 = (TextView) finder.castView(view, R.id.tv_change1, "field 'tvChange1'");
        view = finder.findRequiredView(source, R.id.rl_left, "field 'rlLeft'");
        target.rlLeft = (RelativeLayout) finder.castView(view, R.id.rl_left, "field 'rlLeft'");
        view = finder.findRequiredView(source, R.id.rl_right, "field 'rlRight'");
        target.rlRight = (RelativeLayout) finder.castView(view, R.id.rl_right, "field 'rlRight'");
        view = finder.findRequiredView(source, R.id.ll_check_search_type, "field 'llCheckSearchType'");
        target.llCheckSearchType = (LinearLayout) finder.castView(view, R.id.ll_check_search_type, "field 'llCheckSearchType'");
        view = finder.findRequiredView(source, R.id.tv_check_search_type, "field 'tvCheckSearchType'");
        target.tvCheckSearchType = (TextView) finder.castView(view, R.id.tv_check_search_type, "field 'tvCheckSearchType'");
    }

    /**
     * Nulls every field that inject assigned, so the activity stops holding references to the
     * views. A field added to inject must also be cleared here.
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
        target.tvChange0 = null;
        target.tvChange1 = null;
        target.rlLeft = null;
        target.rlRight = null;
        target.llCheckSearchType = null;
        target.tvCheckSearchType = null;
    }
}
