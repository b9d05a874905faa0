/*
 * Binds the six row views of a customer order item to the matching fields of its view holder
 * through ButterKnife's Finder, and unbinds them again. inject looks up each id in the source
 * view, casts the view to the field's type and assigns it. reset nulls the same six fields, so the
 * holder no longer refers to the row views.
 */
package com.elvolor.house.adapter.house;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elvolor.house.R;

public class CustomerOrderAdapter$MyViewHolder$$ViewInjector<T extends CustomerOrderAdapter.MyViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails, naming the quoted field, when the id is absent from the source view,
    // so every id here must exist in the inflated item layout.
    view = finder.findRequiredView(source, R.id.layout_base, "field 'layoutBase'");
    target.layoutBase = finder.castView(view, R.id.layout_base, "field 'layoutBase'");
    view = finder.findRequiredView(source, R.id.tv_customer_name, "field 'tvCustomerName'");
    target.tvCustomerName = finder.castView(view, R.id.tv_customer_name, "field 'tvCustomerName'");
    view = finder.findRequiredView(source, R.id.tv_house_name, "field 'tvHouseName'");
    target.tvHouseName = finder.castView(view, R.id.tv_house_name, "field 'tvHouseName'");
    view = finder.findRequiredView(source, R.id.tv_order_status, "field 'tvOrderStatus'");
    target.tvOrderStatus = finder.castView(view, R.id.tv_order_status, "field 'tvOrderStatus'");
    view = finder.findRequiredView(source, R.id.tv_customer_phone, "field 'tvCustomerPhone'");
    target.tvCustomerPhone = finder.castView(view, R.id.tv_customer_phone, "field 'tvCustomerPhone'");
    view = finder.findRequiredView(source, R.id.tv_order_time, "field 'tvOrderTime'");
    target.tvOrderTime = finder.castView(view, R.id.tv_order_time, "field 'tvOrderTime'");
  }

  /**
   * Clears exactly the fields that inject set; a field added to one method needs the matching line
   * in the other.
   */
  @Override public void reset(T target) {
    target.layoutBase = null;
    target.tvCustomerName = null;
    target.tvHouseName = null;
    target.tvOrderStatus = null;
    target.tvCustomerPhone = null;
    target.tvOrderTime = null;
  }
}
