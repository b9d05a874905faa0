/*
 * Binds each view field of CustomerFragment to its view within a given source, and later clears
 * those fields. inject looks up each resource id as a required view, casts it to the field's
 * declared type and assigns it straight into the fragment's package-visible field. reset sets the
 * same fields back to null. ButterKnife.inject and ButterKnife.reset in the fragment drive these
 * two methods, so any field added to the fragment with @InjectView has to appear in both lists
 * here.
 */
package com.elvolor.house.fragment.customer;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.elvolor.house.R;

/**
 * The bound on T lets the injector serve CustomerFragment or any subclass of it. It writes each
 * field through the target reference rather than through setters.
 */
public class CustomerFragment$$ViewInjector<T extends com.elvolor.house.fragment.customer.CustomerFragment> implements ButterKnife.Injector<T>  {
  /**
   * source is whatever the finder searches; the fragment passes its freshly inflated root view.
   * findRequiredView throws instead of returning null when an id is absent, and the quoted field
   * name goes into the message. So a layout missing any of these ids stops injection here rather
   * than leaving a null field behind.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each found view is only needed until it is cast and
    // stored.
    View view;
    // castView checks the view against the field's type, so a layout that uses a different widget
    // class for this id fails here, with the field name in the error.
    view = finder.findRequiredView(source, R.id.chart_line_chart, "field 'chartLineChart'");
    target.chartLineChart = (LineChart) finder.castView(view, R.id.chart_line_chart, "field 'chartLineChart'");
    view = finder.findRequiredView(source, R.id.iv_day, "field 'ivDay'");
    target.ivDay = (ImageView) finder.castView(view, R.id.iv_day, "field 'ivDay'");
    view = finder.findRequiredView(source, R.id.tv_day, "field 'tvDay'");
    target.tvDay = (TextView) finder.castView(view, R.id.tv_day, "field 'tvDay'");
    view = finder.findRequiredView(source, R.id.ll_day, "field 'llDay'");
    target.llDay = (LinearLayout) finder.castView(view, R.id.ll_day, "field 'llDay'");
    view = finder.findRequiredView(source, R.id.iv_month, "field 'ivMonth'");
    target.ivMonth = (ImageView) finder.castView(view, R.id.iv_month, "field 'ivMonth'");
    view = finder.findRequiredView(source, R.id.tv_month, "field 'tvMonth'");
    target.tvMonth = (TextView) finder.castView(view, R.id.tv_month, "field 'tvMonth'");
    view = finder.findRequiredView(source, R.id.ll_month, "field 'llMonth'");
    target.llMonth = (LinearLayout) finder.castView(view, R.id.ll_month, "field 'llMonth'");
    view = finder.findRequiredView(source, R.id.tv_change, "field 'tvChange'");
    target.tvChange = (TextView) finder.castView(view, R.id.tv_change, "field 'tvChange'");
    // Both pie charts are widgets from the charting library; they are found and cast the same way
    // as the plain Android views.
    view = finder.findRequiredView(source, R.id.pieChart_left, "field 'pieChartLeft'");
    target.pieChartLeft = (PieChart) finder.castView(view, R.id.pieChart_left, "field 'pieChartLeft'");
    view = finder.findRequiredView(source, R.id.pieChart_right, "field 'pieChartRight'");
    target.pieChartRight = (PieChart) finder.castView(view, R.id.pieChart_right, "field 'pieChartRight'");
    view = finder.findRequiredView(source, R.id.iv_team_right, "field 'ivTeamRight'");
    target.ivTeamRight = (ImageView) finder.castView(view, R.id.iv_team_right, "field 'ivTeamRight'");
    view = finder.findRequiredView(source, R.id.tv_team_count, "field 'tvTeamCount'");
    target.tvTeamCount = (TextView) finder.castView(view, R.id.tv_team_count, "field 'tvTeamCount'");
    view = finder.findRequiredView(source, R.id.rl_team, "field 'rlTeam'");
    target.rlTeam = (RelativeLayout) finder.castView(view, R.id.rl_team, "field 'rlTeam'");
    view = finder.findRequiredView(source, R.id.team_iv, "field 'teamIv'");
    target.teamIv = (ImageView) finder.castView(view, R.id.team_iv, "field 'teamIv'");
    view = finder.findRequiredView(source, R.id.ll_team, "field 'llTeam'");
    target.llTeam = (LinearLayout) finder.castView(view, R.id.ll_team, "field 'llTeam'");
    view = finder.findRequiredView(source, R.id.iv_commend_right, "field 'ivCommendRight'");
    target.ivCommendRight = (ImageView) finder.castView(view, R.id.iv_commend_right, "field 'ivCommendRight'");
    view = finder.findRequiredView(source, R.id.tv_recommend_count, "field 'tvRecommendCount'");
    target.tvRecommendCount = (TextView) finder.castView(view, R.id.tv_recommend_count, "field 'tvRecommendCount'");
    view = finder.findRequiredView(source, R.id.rl_recommend, "field 'rlRecommend'");
    target.rlRecommend = (RelativeLayout) finder.castView(view, R.id.rl_recommend, "field 'rlRecommend'");
    view = finder.findRequiredView(source, R.id.customer_iv, "field 'customerIv'");
    target.customerIv = (ImageView) finder.castView(view, R.id.customer_iv, "field 'customerIv'");
    view = finder.findRequiredView(source, R.id.ll_customer, "field 'llCustomer'");
    target.llCustomer = (LinearLayout) finder.castView(view, R.id.ll_customer, "field 'llCustomer'");
    view = finder.findRequiredView(source, R.id.iv_reception_right, "field 'ivReceptionRight'");
    target.ivReceptionRight = (ImageView) finder.castView(view, R.id.iv_reception_right, "field 'ivReceptionRight'");
    view = finder.findRequiredView(source, R.id.tv_reception_count, "field 'tvReceptionCount'");
    target.tvReceptionCount = (TextView) finder.castView(view, R.id.tv_reception_count, "field 'tvReceptionCount'");
    view = finder.findRequiredView(source, R.id.rl_reception, "field 'rlReception'");
    target.rlReception = (RelativeLayout) finder.castView(view, R.id.rl_reception, "field 'rlReception'");
    view = finder.findRequiredView(source, R.id.scroll, "field 'scroll'");
    target.scroll = (ScrollView) finder.castView(view, R.id.scroll, "field 'scroll'");
    // The refresh container is the support-library SwipeRefreshLayout, matching the fragment's
    // field type and the listener interface it implements.
    view = finder.findRequiredView(source, R.id.swipeRefresh, "field 'swipeRefresh'");
    target.swipeRefresh = (SwipeRefreshLayout) finder.castView(view, R.id.swipeRefresh, "field 'swipeRefresh'");
    view = finder.findRequiredView(source, R.id.tv_today_new, "field 'tvTodayNew'");
    target.tvTodayNew = (TextView) finder.castView(view, R.id.tv_today_new, "field 'tvTodayNew'");
    // The id here is tv_today_recommand, but the message text names the field tvTodayRecommanct,
    // so any error for this entry reports the field name, not the id.
    view = finder.findRequiredView(source, R.id.tv_today_recommand, "field 'tvTodayRecommanct'");
    target.tvTodayRecommanct = (TextView) finder.castView(view, R.id.tv_today_recommand, "field 'tvTodayRecommanct'");
  }

  /**
   * Nulls the same 27 fields that inject assigns, so the fragment drops its references to a
   * destroyed view hierarchy. The fragment calls this through ButterKnife.reset in onDestroyView.
   * After it runs, the fields stay null until inject runs again.
   */
  @Override public void reset(T target) {
    target.chartLineChart = null;
    target.ivDay = null;
    target.tvDay = null;
    target.llDay = null;
    target.ivMonth = null;
    target.tvMonth = null;
    target.llMonth = null;
    target.tvChange = null;
    target.pieChartLeft = null;
    target.pieChartRight = null;
    target.ivTeamRight = null;
    target.tvTeamCount = null;
    target.rlTeam = null;
    target.teamIv = null;
    target.llTeam = null;
    target.ivCommendRight = null;
    target.tvRecommendCount = null;
    target.rlRecommend = null;
    target.customerIv = null;
    target.llCustomer = null;
    target.ivReceptionRight = null;
    target.tvReceptionCount = null;
    target.rlReception = null;
    target.scroll = null;
    target.swipeRefresh = null;
    target.tvTodayNew = null;
    target.tvTodayRecommanct = null;
  }
}
