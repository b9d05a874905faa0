/*
 * Binds the twelve view fields of RoomTypeDetailActivity to their views in the layout, and clears
 * them again. inject looks up each id in source through the finder and casts the view to the
 * field's declared type. reset sets the same twelve fields back to null. inject can only succeed
 * once the layout holding these ids is in place, and reset undoes it when the views are released.
 */
package com.elvolor.house.activity.house;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elvolor.house.R;

public class RoomTypeDetailActivity$$ViewInjector<T extends RoomTypeDetailActivity> implements ButterKnife.Injector<T> {
  /**
   * Each pair of lines reuses the one view local. findRequiredView locates the view by id in
   * source, and castView converts it to the field's type. Both calls carry the field's description
   * so that a missing or wrongly typed view is reported under the field name.
   */
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_current, "field 'mTvCurrent'");
    target.mTvCurrent = (TextView) finder.castView(view, R.id.tv_current, "field 'mTvCurrent'");
    view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = (View) finder.findRequiredView(source, R.id.viewPager, "field 'mViewPager'");
    target.mViewPager = (ViewPager) finder.castView(view, R.id.viewPager, "field 'mViewPager'");
    view = (View) finder.findRequiredView(source, R.id.tv_roomtype, "field 'mTvRoomtype'");
    target.mTvRoomtype = (TextView) finder.castView(view, R.id.tv_roomtype, "field 'mTvRoomtype'");
    view = (View) finder.findRequiredView(source, R.id.tv_acreage, "field 'mTvAcreage'");
    target.mTvAcreage = (TextView) finder.castView(view, R.id.tv_acreage, "field 'mTvAcreage'");
    view = (View) finder.findRequiredView(source, R.id.tv_direction, "field 'mTvDirection'");
    target.mTvDirection = (TextView) finder.castView(view, R.id.tv_direction, "field 'mTvDirection'");
    view = (View) finder.findRequiredView(source, R.id.tv_room_distribute, "field 'mTvRoomDistribute'");
    target.mTvRoomDistribute = (TextView) finder.castView(view, R.id.tv_room_distribute, "field 'mTvRoomDistribute'");
    view = (View) finder.findRequiredView(source, R.id.tv_area, "field 'mTvArea'");
    target.mTvArea = (TextView) finder.castView(view, R.id.tv_area, "field 'mTvArea'");
    view = (View) finder.findRequiredView(source, R.id.tv_fitment, "field 'mTvFitment'");
    target.mTvFitment = (TextView) finder.castView(view, R.id.tv_fitment, "field 'mTvFitment'");
    view = (View) finder.findRequiredView(source, R.id.tv_kitchen, "field 'mTvKitchen'");
    target.mTvKitchen = (TextView) finder.castView(view, R.id.tv_kitchen, "field 'mTvKitchen'");
    view = (View) finder.findRequiredView(source, R.id.tv_bedroom, "field 'mTvBedroom'");
    target.mTvBedroom = (TextView) finder.castView(view, R.id.tv_bedroom, "field 'mTvBedroom'");
    view = (View) finder.findRequiredView(source, R.id.tv_drawing_room, "field 'mTvDrawingRoom'");
    target.mTvDrawingRoom = (TextView) finder.castView(view, R.id.tv_drawing_room, "field 'mTvDrawingRoom'");
  }

  /**
   * Clears exactly the fields inject assigns, in the same order. A field added to one method has
   * to be added to the other, or the activity keeps a reference to that view.
   */
  public void reset(T target) {
    target.mTvCurrent = null;
    target.mToolbar = null;
    target.mViewPager = null;
    target.mTvRoomtype = null;
    target.mTvAcreage = null;
    target.mTvDirection = null;
    target.mTvRoomDistribute = null;
    target.mTvArea = null;
    target.mTvFitment = null;
    target.mTvKitchen = null;
    target.mTvBedroom = null;
    target.mTvDrawingRoom = null;
  }
}
