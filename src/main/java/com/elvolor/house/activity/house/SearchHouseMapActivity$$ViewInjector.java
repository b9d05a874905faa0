/*
 * Binds each view field of SearchHouseMapActivity to its widget in the inflated layout, and clears
 * those fields again. inject looks up every id through the ButterKnife Finder against the given
 * source, casts the view to the field's declared type and stores it on the target. reset sets the
 * same fields back to null. inject needs the layout to be in place already, because a required id
 * that cannot be found makes the finder throw with the quoted field description. The activity
 * triggers it right after setContentView.
 */
package com.elvolor.house.activity.house;

import android.view.View;

import butterknife.ButterKnife;

import com.elvolor.house.R;

public class SearchHouseMapActivity$$ViewInjector<T extends com.elvolor.house.activity.house.SearchHouseMapActivity>
    implements ButterKnife.Injector<T> {

  /**
   * Every binding is a lookup followed by a cast or a plain assignment. The quoted description
   * names the field, so a missing or mistyped view fails with a message pointing at that field.
   * The single local view is reused for each pair, so each assignment must follow its own lookup
   * before the next lookup overwrites it.
   */
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dropDownMenu, "field 'dropDownMenu'");
    // castView checks that the found widget fits the declared type of dropDownMenu. A layout that
    // puts another widget class under this id fails here, at injection, instead of later in the
    // activity.
    target.dropDownMenu = finder.castView(view, R.id.dropDownMenu, "field 'dropDownMenu'");
    view = finder.findRequiredView(source, R.id.mapView, "field 'mMapView'");
    target.mMapView = finder.castView(view, R.id.mapView, "field 'mMapView'");
    view = finder.findRequiredView(source, R.id.btnLocation, "field 'mBtnLocation'");
    target.mBtnLocation = finder.castView(view, R.id.btnLocation, "field 'mBtnLocation'");
    view = finder.findRequiredView(source, R.id.btnFanXian, "field 'mBtnFanXian'");
    target.mBtnFanXian = finder.castView(view, R.id.btnFanXian, "field 'mBtnFanXian'");
    view = finder.findRequiredView(source, R.id.btnNavi, "field 'mBtnNavi'");
    target.mBtnNavi = finder.castView(view, R.id.btnNavi, "field 'mBtnNavi'");
    view = finder.findRequiredView(source, R.id.listViewRange, "field 'mListViewRange'");
    target.mListViewRange = finder.castView(view, R.id.listViewRange, "field 'mListViewRange'");
    view = finder.findRequiredView(source, R.id.btnLocationRange, "field 'mBtnLocationRange'");
    target.mBtnLocationRange = finder.castView(view, R.id.btnLocationRange, "field 'mBtnLocationRange'");
    view = finder.findRequiredView(source, R.id.ivCloseHouseInfo, "field 'mIvCloseHouseInfo'");
    target.mIvCloseHouseInfo = finder.castView(view, R.id.ivCloseHouseInfo, "field 'mIvCloseHouseInfo'");
    view = finder.findRequiredView(source, R.id.layoutHouseInfo, "field 'mLayoutHouseInfo'");
    // Containers declared as plain View need no cast, so the found view is stored directly. The
    // same holds for the map layout, list layout and range layout bindings further down.
    target.mLayoutHouseInfo = view;
    view = finder.findRequiredView(source, R.id.popviewTitle, "field 'mPopviewTitle'");
    target.mPopviewTitle = finder.castView(view, R.id.popviewTitle, "field 'mPopviewTitle'");
    view = finder.findRequiredView(source, R.id.popviewLocation, "field 'mPopviewLocation'");
    target.mPopviewLocation = finder.castView(view, R.id.popviewLocation, "field 'mPopviewLocation'");
    view = finder.findRequiredView(source, R.id.popviewPosition, "field 'mPopviewPosition'");
    target.mPopviewPosition = finder.castView(view, R.id.popviewPosition, "field 'mPopviewPosition'");
    // The id name and the field name are spelled differently on this line. The field name here
    // must keep matching the activity's declaration exactly as written.
    view = finder.findRequiredView(source, R.id.popviewAddress, "field 'mPopviewAdress'");
    target.mPopviewAdress = finder.castView(view, R.id.popviewAddress, "field 'mPopviewAdress'");
    view = finder.findRequiredView(source, R.id.popviewPrice, "field 'mPopviewPrice'");
    target.mPopviewPrice = finder.castView(view, R.id.popviewPrice, "field 'mPopviewPrice'");
    view = finder.findRequiredView(source, R.id.popviewTag1, "field 'mPopviewTag1'");
    target.mPopviewTag1 = finder.castView(view, R.id.popviewTag1, "field 'mPopviewTag1'");
    view = finder.findRequiredView(source, R.id.popviewTag2, "field 'mPopviewTag2'");
    target.mPopviewTag2 = finder.castView(view, R.id.popviewTag2, "field 'mPopviewTag2'");
    view = finder.findRequiredView(source, R.id.popviewTag3, "field 'mPopviewTag3'");
    target.mPopviewTag3 = finder.castView(view, R.id.popviewTag3, "field 'mPopviewTag3'");
    view = finder.findRequiredView(source, R.id.tv_activity_1, "field 'mTvActivity1'");
    target.mTvActivity1 = finder.castView(view, R.id.tv_activity_1, "field 'mTvActivity1'");
    view = finder.findRequiredView(source, R.id.tv_activity_content1, "field 'mTvActivityContent1'");
    target.mTvActivityContent1 = finder.castView(view, R.id.tv_activity_content1, "field 'mTvActivityContent1'");
    view = finder.findRequiredView(source, R.id.tv_activity_2, "field 'mTvActivity2'");
    target.mTvActivity2 = finder.castView(view, R.id.tv_activity_2, "field 'mTvActivity2'");
    view = finder.findRequiredView(source, R.id.tv_activity_content2, "field 'mTvActivityContent2'");
    target.mTvActivityContent2 = finder.castView(view, R.id.tv_activity_content2, "field 'mTvActivityContent2'");
    view = finder.findRequiredView(source, R.id.tv_activity_3, "field 'mTvActivity3'");
    target.mTvActivity3 = finder.castView(view, R.id.tv_activity_3, "field 'mTvActivity3'");
    view = finder.findRequiredView(source, R.id.tv_activity_content3, "field 'mTvActivityContent3'");
    target.mTvActivityContent3 = finder.castView(view, R.id.tv_activity_content3, "field 'mTvActivityContent3'");
    view = finder.findRequiredView(source, R.id.popviewThumbImg, "field 'mPopviewThumbImg'");
    target.mPopviewThumbImg = finder.castView(view, R.id.popviewThumbImg, "field 'mPopviewThumbImg'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.tvShowType, "field 'mShowTypeView'");
    target.mShowTypeView = finder.castView(view, R.id.tvShowType, "field 'mShowTypeView'");
    view = finder.findRequiredView(source, R.id.layoutMapView, "field 'mLayoutMapView'");
    target.mLayoutMapView = view;
    view = finder.findRequiredView(source, R.id.layoutListView, "field 'mLayoutListView'");
    target.mLayoutListView = view;
    view = finder.findRequiredView(source, R.id.list_search_house, "field 'mListSearchHouse'");
    target.mListSearchHouse = finder.castView(view, R.id.list_search_house, "field 'mListSearchHouse'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'mEditTextSearchKey'");
    target.mEditTextSearchKey = finder.castView(view, R.id.et_search, "field 'mEditTextSearchKey'");
    view = finder.findRequiredView(source, R.id.layoutLocationRange, "field 'mLayoutLocationRange'");
    target.mLayoutLocationRange = view;
    view = finder.findRequiredView(source, R.id.tvCancelSearch, "field 'mTvCancelSearch'");
    target.mTvCancelSearch = finder.castView(view, R.id.tvCancelSearch, "field 'mTvCancelSearch'");
    // This is the last binding. The activity writes the count of visible houses into this view
    // each time it redraws house markers.
    view = finder.findRequiredView(source, R.id.tv_seehouse_count, "field 'tv_seehouse_count'");
    target.tv_seehouse_count = finder.castView(view, R.id.tv_seehouse_count, "field 'tv_seehouse_count'");
  }

  /**
   * Nulls every field that inject set, in the same order, so the activity holds no views of a
   * torn-down layout. The views themselves are not touched. A field added to inject must also be
   * added here.
   */
  @Override
  public void reset(T target) {
    target.dropDownMenu = null;
    target.mMapView = null;
    target.mBtnLocation = null;
    target.mBtnFanXian = null;
    target.mBtnNavi = null;
    target.mListViewRange = null;
    target.mBtnLocationRange = null;
    target.mIvCloseHouseInfo = null;
    target.mLayoutHouseInfo = null;
    target.mPopviewTitle = null;
    target.mPopviewLocation = null;
    target.mPopviewPosition = null;
    target.mPopviewAdress = null;
    target.mPopviewPrice = null;
    target.mPopviewTag1 = null;
    target.mPopviewTag2 = null;
    target.mPopviewTag3 = null;
    target.mTvActivity1 = null;
    target.mTvActivityContent1 = null;
    target.mTvActivity2 = null;
    target.mTvActivityContent2 = null;
    target.mTvActivity3 = null;
    target.mTvActivityContent3 = null;
    target.mPopviewThumbImg = null;
    target.mToolbar = null;
    target.mShowTypeView = null;
    target.mLayoutMapView = null;
    target.mLayoutListView = null;
    target.mListSearchHouse = null;
    target.mEditTextSearchKey = null;
    target.mLayoutLocationRange = null;
    target.mTvCancelSearch = null;
    target.tv_seehouse_count = null;
  }
}
