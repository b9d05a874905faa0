/*
 * Connects MapSearchFragment's annotated view fields to the inflated layout. inject looks up each
 * of the fourteen ids in the source through the ButterKnife Finder, casts each view to its field's
 * type and stores it on the target. reset sets the same fields back to null. The fragment calls
 * inject from onCreateView and reset from onDestroyView.
 */
package com.elvolor.house.fragment.house;

import android.view.View;

import butterknife.ButterKnife;

import com.elvolor.house.R;

public class MapSearchFragment$$ViewInjector<T extends com.elvolor.house.fragment.house.MapSearchFragment> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView fails when an id is missing from the source and puts the quoted field
   * description in its message. castView converts the found View to the target field's declared
   * type, so a layout widget of a different type fails here rather than later.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.listView, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.ib_search, "field 'mIbSearch'");
    target.mIbSearch = finder.castView(view, R.id.ib_search, "field 'mIbSearch'");
    view = finder.findRequiredView(source, R.id.tv_loc_title, "field 'mTvLocTitle'");
    target.mTvLocTitle = finder.castView(view, R.id.tv_loc_title, "field 'mTvLocTitle'");
    view = finder.findRequiredView(source, R.id.et_area_detail, "field 'mEtAreaDetail'");
    target.mEtAreaDetail = finder.castView(view, R.id.et_area_detail, "field 'mEtAreaDetail'");
    view = finder.findRequiredView(source, R.id.ib_clear, "field 'mIbClear'");
    target.mIbClear = finder.castView(view, R.id.ib_clear, "field 'mIbClear'");
    view = finder.findRequiredView(source, R.id.ib_msg, "field 'mIbMsg'");
    target.mIbMsg = finder.castView(view, R.id.ib_msg, "field 'mIbMsg'");
    view = finder.findRequiredView(source, R.id.ib_submit, "field 'mIbSubmit'");
    target.mIbSubmit = finder.castView(view, R.id.ib_submit, "field 'mIbSubmit'");
    view = finder.findRequiredView(source, R.id.ib_mine_loc, "field 'mIbMineLoc'");
    target.mIbMineLoc = finder.castView(view, R.id.ib_mine_loc, "field 'mIbMineLoc'");
    view = finder.findRequiredView(source, R.id.mapView, "field 'mapView'");
    target.mapView = finder.castView(view, R.id.mapView, "field 'mapView'");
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
   * Clears every field that inject assigned, so the fragment keeps no references to a destroyed
   * view hierarchy. A field added to inject must also be added here.
   */
  @Override public void reset(T target) {
    target.mListView = null;
    target.mIbSearch = null;
    target.mTvLocTitle = null;
    target.mEtAreaDetail = null;
    target.mIbClear = null;
    target.mIbMsg = null;
    target.mIbSubmit = null;
    target.mIbMineLoc = null;
    target.mapView = null;
    target.btnPre = null;
    target.tvNum = null;
    target.btnNext = null;
    target.viewPager = null;
    target.fmResult = null;
  }
}
