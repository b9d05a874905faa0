/*
 * Fills the seven view fields of one commission record row holder by looking up each id in the row
 * view and casting it to the field's declared type. reset nulls all seven fields. The holder's
 * constructor starts inject through ButterKnife.inject(this, view), so one row view is bound once,
 * when it is first inflated.
 */
package com.elvolor.house.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elvolor.house.R;

public class CommissionDetailActivity$ItemAdapter$ViewHolder$$ViewInjector<T extends CommissionDetailActivity.ItemAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  /**
   * Each lookup is required, so a row layout that lacks any of these ids makes the finder throw
   * instead of leaving a field null.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_header, "field 'ivHeader'");
    target.ivHeader = finder.castView(view, R.id.iv_header, "field 'ivHeader'");
    view = finder.findRequiredView(source, R.id.tv_number, "field 'tvNumber'");
    target.tvNumber = finder.castView(view, R.id.tv_number, "field 'tvNumber'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.tv_city, "field 'tvCity'");
    target.tvCity = finder.castView(view, R.id.tv_city, "field 'tvCity'");
    view = finder.findRequiredView(source, R.id.tv_homename, "field 'tvHomename'");
    target.tvHomename = finder.castView(view, R.id.tv_homename, "field 'tvHomename'");
    view = finder.findRequiredView(source, R.id.tv_hometype, "field 'tvHometype'");
    target.tvHometype = finder.castView(view, R.id.tv_hometype, "field 'tvHometype'");
    view = finder.findRequiredView(source, R.id.tv_cash, "field 'tvCash'");
    target.tvCash = finder.castView(view, R.id.tv_cash, "field 'tvCash'");
  }

  /**
   * Nulling every field lets a holder that is no longer used release its row views.
   */
  @Override public void reset(T target) {
    target.ivHeader = null;
    target.tvNumber = null;
    target.tvDate = null;
    target.tvCity = null;
    target.tvHomename = null;
    target.tvHometype = null;
    target.tvCash = null;
  }
}
