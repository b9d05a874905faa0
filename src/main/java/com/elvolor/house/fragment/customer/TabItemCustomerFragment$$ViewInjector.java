/*
 * Binds each view field of TabItemCustomerFragment to its layout id and clears the fields again.
 * inject looks up every id in source as a required view and casts it to the field's type, so a
 * missing id makes binding fail instead of leaving a null field. reset sets all seven fields back
 * to null, so the fragment holds no views once its view is destroyed.
 */
package com.elvolor.house.fragment.customer;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elvolor.house.R;
import com.elvolor.house.customview.xlistview.XListView;

/**
 * Field injector for com.elvolor.house.fragment.customer.TabItemCustomerFragment
 */
@SuppressWarnings("ALL")
public class TabItemCustomerFragment$$ViewInjector<T extends com.elvolor.house.fragment.customer.TabItemCustomerFragment> implements ButterKnife.Injector<T> {

  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The text passed with each lookup names the field, and it is used in the error message when
    // the view is missing or has the wrong type.
    view = finder.findRequiredView(source, R.id.list, "field 'list'");

    target.list = finder.castView(view, R.id.list, "field 'list'");
    view = finder.findRequiredView(source, R.id.ll_loading, "field 'llLoading'");

    target.llLoading = finder.castView(view, R.id.ll_loading, "field 'llLoading'");
    view = finder.findRequiredView(source, R.id.btn_reload, "field 'btnReload'");

    target.btnReload = finder.castView(view, R.id.btn_reload, "field 'btnReload'");
    view = finder.findRequiredView(source, R.id.ll_loading_failed, "field 'llLoadingFailed'");

    target.llLoadingFailed = finder.castView(view, R.id.ll_loading_failed, "field 'llLoadingFailed'");
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'");

    target.tvEmpty = finder.castView(view, R.id.tv_empty, "field 'tvEmpty'");
    view = finder.findRequiredView(source, R.id.ll_loading_empty, "field 'llLoadingEmpty'");

    target.llLoadingEmpty = finder.castView(view, R.id.ll_loading_empty, "field 'llLoadingEmpty'");
    view = finder.findRequiredView(source, R.id.rl_list, "field 'rlList'");

    target.rlList = finder.castView(view, R.id.rl_list, "field 'rlList'");
  }

  /**
   * Reached through ButterKnife.reset from the fragment's onDestroyView.
   */
  @Override public void reset(T target) {


    target.list = null;
    target.llLoading = null;
    target.btnReload = null;
    target.llLoadingFailed = null;
    target.tvEmpty = null;
    target.llLoadingEmpty = null;
    target.rlList = null;
  }
}
