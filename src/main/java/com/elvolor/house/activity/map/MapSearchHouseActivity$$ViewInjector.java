/*
 * Binds the activity's thirteen annotated view fields to views found by id in its layout, and sets
 * them back to null on reset. ButterKnife.inject in the activity's onCreate reaches inject, so
 * setContentView must run first or the required lookups fail. The activity's initView uses these
 * fields right away. Every lookup goes through the finder, and the quoted field names only appear
 * in the finder's error messages.
 */
package com.elvolor.house.activity.map;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baidu.mapapi.map.MapView;
import com.elvolor.house.R;

/**
 * The fields are assigned directly, so they must stay non-private in the activity and in this same
 * package.
 */
public class MapSearchHouseActivity$$ViewInjector<T extends com.elvolor.house.activity.map.MapSearchHouseActivity> implements ButterKnife.Injector<T> {

    /**
     * Each pair first requires the view, which throws naming the quoted field when the id is
     * absent. It then casts the view to the field's declared type, so a layout whose view under
     * that id has another class fails here rather than at first use. The variable view is only
     * scratch space reused between pairs, and the order of the pairs does not matter.
     */
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.listView, "field 'mListView'");
        target.mListView = finder.castView(view, R.id.listView, "field 'mListView'");
        view = finder.findRequiredView(source, R.id.mapView, "field 'mapView'");
        target.mapView = finder.castView(view, R.id.mapView, "field 'mapView'");
        view = finder.findRequiredView(source, R.id.ll_range, "field 'llRange'");
        target.llRange = finder.castView(view, R.id.ll_range, "field 'llRange'");
        view = finder.findRequiredView(source, R.id.ll_insert, "field 'llInsert'");
        target.llInsert = finder.castView(view, R.id.ll_insert, "field 'llInsert'");
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.spinner_range, "field 'spinnerRange'");
        target.spinnerRange = finder.castView(view, R.id.spinner_range, "field 'spinnerRange'");
        view = finder.findRequiredView(source, R.id.img_insert, "field 'imgInsert'");
        target.imgInsert = finder.castView(view, R.id.img_insert, "field 'imgInsert'");
        view = finder.findRequiredView(source, R.id.tv_insert, "field 'tvInsert'");
        target.tvInsert = finder.castView(view, R.id.tv_insert, "field 'tvInsert'");
        view = finder.findRequiredView(source, R.id.btn_pre, "field 'btnPre'");
        target.btnPre = finder.castView(view, R.id.btn_pre, "field 'btnPre'");
        view = finder.findRequiredView(source, R.id.tv_num, "field 'tvNum'");
        target.tvNum = finder.castView(view, R.id.tv_num, "field 'tvNum'");
        view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext'");
        target.btnNext = finder.castView(view, R.id.btn_next, "field 'btnNext'");
        view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
        target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
        view = finder.findRequiredView(source, R.id.fm_result, "field 'fmResult'");
        target.fmResult = finder.castView(view, R.id.fm_result, "field 'fmResult'");
    }

    /**
     * Mirrors inject field for field, so a binding added there must also be cleared here. After
     * reset, any code that touches these view fields will throw.
     */
    @Override public void reset(T target) {
        target.mListView = null;
        target.mapView = null;
        target.llRange = null;
        target.llInsert = null;
        target.toolbar = null;
        target.spinnerRange = null;
        target.imgInsert = null;
        target.tvInsert = null;
        target.btnPre = null;
        target.tvNum = null;
        target.btnNext = null;
        target.viewPager = null;
        target.fmResult = null;
    }
}
