/*
 * Binds the seventeen views of one order row to the fields of HouseIndentAdapter.MyViewHolder, and
 * unbinds them again. inject looks up each view by its layout id in source through the Finder,
 * casts it to the field's type and assigns it to the target. reset sets every one of those fields
 * back to null. The holder's constructor calls ButterKnife.inject, which runs this injector for
 * that holder class, so all fields are filled before the adapter attaches listeners or binds data.
 */
package com.elvolor.house.adapter.house;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elvolor.house.R;

/**
 * T can be MyViewHolder or any subclass, because every view is assigned through the target's
 * fields.
 */
public class HouseIndentAdapter$MyViewHolder$$ViewInjector<T extends HouseIndentAdapter.MyViewHolder> implements ButterKnife.Injector<T> {
  /**
   * Each pair of steps works the same way. findRequiredView fails with the quoted field
   * description when the id is absent from source. castView then fails with the same description
   * when the view is not of the field's type. The single view local is reused for every lookup.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // layoutBase must be filled here because onCreateViewHolder attaches the detail-screen
        // click handler to it right after the holder is built.
        view = (View) finder.findRequiredView(source, R.id.layout_base, "field 'layoutBase'");
        target.layoutBase = (RelativeLayout) finder.castView(view, R.id.layout_base, "field 'layoutBase'");
        view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = (View) finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
        target.tvStatus = (TextView) finder.castView(view, R.id.tv_status, "field 'tvStatus'");
        // img is a Fresco SimpleDraweeView, so the cast targets that class and a plain ImageView
        // in the layout would fail.
        view = (View) finder.findRequiredView(source, R.id.img, "field 'img'");
        target.img = (SimpleDraweeView) finder.castView(view, R.id.img, "field 'img'");
        view = (View) finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
        target.tvPrice = (TextView) finder.castView(view, R.id.tv_price, "field 'tvPrice'");
        view = (View) finder.findRequiredView(source, R.id.tv_order_time, "field 'tvOrderTime'");
        target.tvOrderTime = (TextView) finder.castView(view, R.id.tv_order_time, "field 'tvOrderTime'");
        view = (View) finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
        target.tvAddress = (TextView) finder.castView(view, R.id.tv_address, "field 'tvAddress'");
        // The three tag views are filled in order; initHomeInfo shows between zero and three of
        // them.
        view = (View) finder.findRequiredView(source, R.id.tv_tag1, "field 'tvTag1'");
        target.tvTag1 = (TextView) finder.castView(view, R.id.tv_tag1, "field 'tvTag1'");
        view = (View) finder.findRequiredView(source, R.id.tv_tag2, "field 'tvTag2'");
        target.tvTag2 = (TextView) finder.castView(view, R.id.tv_tag2, "field 'tvTag2'");
        view = (View) finder.findRequiredView(source, R.id.tv_tag3, "field 'tvTag3'");
        target.tvTag3 = (TextView) finder.castView(view, R.id.tv_tag3, "field 'tvTag3'");
        // llActivity is the outer container; the three numbered rows below hold one activity text
        // each.
        view = (View) finder.findRequiredView(source, R.id.ll_activity, "field 'llActivity'");
        target.llActivity = (LinearLayout) finder.castView(view, R.id.ll_activity, "field 'llActivity'");
        view = (View) finder.findRequiredView(source, R.id.ll_activity1, "field 'llActivity1'");
        target.llActivity1 = (LinearLayout) finder.castView(view, R.id.ll_activity1, "field 'llActivity1'");
        view = (View) finder.findRequiredView(source, R.id.ll_activity2, "field 'llActivity2'");
        target.llActivity2 = (LinearLayout) finder.castView(view, R.id.ll_activity2, "field 'llActivity2'");
        view = (View) finder.findRequiredView(source, R.id.ll_activity3, "field 'llActivity3'");
        target.llActivity3 = (LinearLayout) finder.castView(view, R.id.ll_activity3, "field 'llActivity3'");
        view = (View) finder.findRequiredView(source, R.id.tv_activity_content1, "field 'tvActivityContent1'");
        target.tvActivityContent1 = (TextView) finder.castView(view, R.id.tv_activity_content1, "field 'tvActivityContent1'");
        view = (View) finder.findRequiredView(source, R.id.tv_activity_content2, "field 'tvActivityContent2'");
        target.tvActivityContent2 = (TextView) finder.castView(view, R.id.tv_activity_content2, "field 'tvActivityContent2'");
        view = (View) finder.findRequiredView(source, R.id.tv_activity_content3, "field 'tvActivityContent3'");
        target.tvActivityContent3 = (TextView) finder.castView(view, R.id.tv_activity_content3, "field 'tvActivityContent3'");
  }

  /**
   * Nulls exactly the seventeen fields that inject assigned, so the holder no longer keeps
   * references to the row's views.
   */
  @Override public void reset(T target) {
        target.layoutBase = null;
        target.tvTitle = null;
        target.tvStatus = null;
        target.img = null;
        target.tvPrice = null;
        target.tvOrderTime = null;
        target.tvAddress = null;
        target.tvTag1 = null;
        target.tvTag2 = null;
        target.tvTag3 = null;
        target.llActivity = null;
        target.llActivity1 = null;
        target.llActivity2 = null;
        target.llActivity3 = null;
        target.tvActivityContent1 = null;
        target.tvActivityContent2 = null;
        target.tvActivityContent3 = null;
  }
}
