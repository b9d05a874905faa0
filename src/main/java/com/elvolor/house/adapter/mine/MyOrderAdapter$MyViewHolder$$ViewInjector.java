/*
 * Binds the views of one order row to the fields of an order-list view holder, using ButterKnife.
 * The inject method looks up each view by id under the given source, casts it to the field's
 * declared type and stores it on the target. The reset method sets the same eighteen fields back
 * to null so that the holder stops pointing at the row's views. Both methods must cover the same
 * set of fields, so a field added to the holder needs a line in each.
 */
package com.elvolor.house.adapter.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.elvolor.house.R;

public class MyOrderAdapter$MyViewHolder$$ViewInjector<T extends MyOrderAdapter.MyViewHolder> implements ButterKnife.Injector<T> {
  /**
   * Each quoted field description is passed to the finder so that a failed lookup or cast can name
   * the holder field involved. Every view here is looked up as required, so a layout without one
   * of these ids makes the finder fail instead of leaving that field null.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The source is searched by id and the result is kept in the shared local variable, then cast
    // on the next line to the target field's type, such as RelativeLayout for this field.
    view = finder.findRequiredView(source, R.id.layout_base, "field 'layoutBase'");
    target.layoutBase = finder.castView(view, R.id.layout_base, "field 'layoutBase'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.tv_status, "field 'tvStatus'");
    view = finder.findRequiredView(source, R.id.img, "field 'img'");
    target.img = finder.castView(view, R.id.img, "field 'img'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tv_order_time, "field 'tvOrderTime'");
    target.tvOrderTime = finder.castView(view, R.id.tv_order_time, "field 'tvOrderTime'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.tv_tag1, "field 'tvTag1'");
    target.tvTag1 = finder.castView(view, R.id.tv_tag1, "field 'tvTag1'");
    view = finder.findRequiredView(source, R.id.tv_tag2, "field 'tvTag2'");
    target.tvTag2 = finder.castView(view, R.id.tv_tag2, "field 'tvTag2'");
    view = finder.findRequiredView(source, R.id.tv_tag3, "field 'tvTag3'");
    target.tvTag3 = finder.castView(view, R.id.tv_tag3, "field 'tvTag3'");
    view = finder.findRequiredView(source, R.id.ll_activity, "field 'llActivity'");
    target.llActivity = finder.castView(view, R.id.ll_activity, "field 'llActivity'");
    view = finder.findRequiredView(source, R.id.ll_activity1, "field 'llActivity1'");
    target.llActivity1 = finder.castView(view, R.id.ll_activity1, "field 'llActivity1'");
    view = finder.findRequiredView(source, R.id.ll_activity2, "field 'llActivity2'");
    target.llActivity2 = finder.castView(view, R.id.ll_activity2, "field 'llActivity2'");
    view = finder.findRequiredView(source, R.id.ll_activity3, "field 'llActivity3'");
    target.llActivity3 = finder.castView(view, R.id.ll_activity3, "field 'llActivity3'");
    view = finder.findRequiredView(source, R.id.tv_activity_content1, "field 'tvActivityContent1'");
    target.tvActivityContent1 = finder.castView(view, R.id.tv_activity_content1, "field 'tvActivityContent1'");
    view = finder.findRequiredView(source, R.id.tv_activity_content2, "field 'tvActivityContent2'");
    target.tvActivityContent2 = finder.castView(view, R.id.tv_activity_content2, "field 'tvActivityContent2'");
    view = finder.findRequiredView(source, R.id.tv_activity_content3, "field 'tvActivityContent3'");
    target.tvActivityContent3 = finder.castView(view, R.id.tv_activity_content3, "field 'tvActivityContent3'");
    // The id here is dotted_line_red, while the field is named ivDottedLineRed, so the field name
    // and the resource id are not spelled the same.
    view = finder.findRequiredView(source, R.id.dotted_line_red, "field 'ivDottedLineRed'");
    target.ivDottedLineRed = finder.castView(view, R.id.dotted_line_red, "field 'ivDottedLineRed'");
  }

  /**
   * Once reset runs, every field is null, so any code that reads a holder field afterwards must
   * first check for null or run inject again.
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
    target.ivDottedLineRed = null;
  }
}
