/*
 * Binds the six view fields of ReceptionCustomerActivity to views in its layout and clears them
 * again. inject looks up each id on the given source, casts the view to the field's declared type
 * and stores it on the target. reset sets the same fields back to null, so the activity no longer
 * holds the views.
 */
package com.elvolor.house.activity.customer;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.PieChart;
import com.elvolor.house.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

// Generated code from Butter Knife. Do not modify!
public class ReceptionCustomerActivity$$ViewInjector<T extends ReceptionCustomerActivity> implements ButterKnife.Injector<T> {

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description when the id is absent, so every
        // one of these views must exist in the inflated layout.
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
    }

    @Override
    public void reset(T target) {
        // Mirrors inject field for field, so a field added there needs clearing here too.
        target.tvAreaFrom = null;
        target.toolbar = null;
        target.pieChartLeft = null;
        target.pieChartRight = null;
        target.tabreception = null;
        target.viewpagerreception = null;
    }
}
