/*
 * Connects the customer reception fragment's view fields to the views in its layout, and
 * disconnects them again. ButterKnife.inject(target, view) in the fragment reaches inject here,
 * which finds each view by id in source and casts it to the field's type. ButterKnife.reset
 * reaches reset, which sets the same thirteen fields back to null. The fields are package-visible
 * on the target, so they are assigned directly.
 */
package com.elvolor.house.fragment.customer;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.PieChart;
import com.elvolor.house.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

/**
 * T is bounded by the fragment type, so the injector can write the fragment's fields without
 * casts.
 */
public class CustomerReceptionFragment$$ViewInjector<T extends com.elvolor.house.fragment.customer.CustomerReceptionFragment> implements ButterKnife.Injector<T> {

    /**
     * Every lookup uses findRequiredView, so a layout lacking any of these ids makes injection
     * fail instead of leaving a field null; the quoted text names the field in that failure.
     * castView then narrows the found view to the declared field type and fails if the layout's
     * view is of another class.
     */
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_area_from, "field 'tvAreaFrom'");
        target.tvAreaFrom = finder.castView(view, R.id.tv_area_from, "field 'tvAreaFrom'");

        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");

        view = finder.findRequiredView(source, R.id.pieChart_left, "field 'pieChartLeft'");
        target.pieChartLeft = finder.castView(view, R.id.pieChart_left, "field 'pieChartLeft'");

        view = finder.findRequiredView(source, R.id.pieChart_right, "field 'pieChartRight'");
        target.pieChartRight = finder.castView(view, R.id.pieChart_right, "field 'pieChartRight'");

        view = finder.findRequiredView(source, R.id.tabreception, "field 'tabreception'");
        target.tabreception = finder.castView(view, R.id.tabreception, "field 'tabreception'");

        view = finder.findRequiredView(source, R.id.viewpagerreception, "field 'viewpagerreception'");
        target.viewpagerreception = finder.castView(view, R.id.viewpagerreception, "field 'viewpagerreception'");

        view = finder.findRequiredView(source, R.id.ll_normal, "field 'llNormal'");
        target.llNormal = finder.castView(view, R.id.ll_normal, "field 'llNormal'");

        view = finder.findRequiredView(source, R.id.edt_search, "field 'edtSearch'");
        target.edtSearch = finder.castView(view, R.id.edt_search, "field 'edtSearch'");

        view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel'");
        target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");

        view = finder.findRequiredView(source, R.id.ll_selected, "field 'llSelected'");
        target.llSelected = finder.castView(view, R.id.ll_selected, "field 'llSelected'");

        view = finder.findRequiredView(source, R.id.bar_ll_search, "field 'barLlSearch'");
        target.barLlSearch = finder.castView(view, R.id.bar_ll_search, "field 'barLlSearch'");

        view = finder.findRequiredView(source, R.id.btn_record, "field 'btn_record'");
        target.btn_record = finder.castView(view, R.id.btn_record, "field 'btn_record'");

        view = finder.findRequiredView(source, R.id.rl_record, "field 'rl_record'");
        target.rl_record = finder.castView(view, R.id.rl_record, "field 'rl_record'");
    }

    /**
     * Clears each field that inject set, so the fragment holds no view references once its view is
     * torn down; the fragment's onDestroyView reaches this through ButterKnife.reset.
     */
    @Override public void reset(T target) {
        target.tvAreaFrom = null;
        target.toolbar = null;
        target.pieChartLeft = null;
        target.pieChartRight = null;
        target.tabreception = null;
        target.viewpagerreception = null;
        target.llNormal = null;
        target.edtSearch = null;
        target.tvCancel = null;
        target.llSelected = null;
        target.barLlSearch = null;
        target.btn_record = null;
        target.rl_record = null;
    }
}
