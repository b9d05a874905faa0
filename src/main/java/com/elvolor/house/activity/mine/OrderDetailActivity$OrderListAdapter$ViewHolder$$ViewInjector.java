/*
 * Binds the five views of one order-record row to an OrderListAdapter.ViewHolder through
 * ButterKnife's Injector interface. The holder's constructor passes its inflated row in as source.
 * Each id is found as a required view and cast to the field's type, and the quoted text names the
 * field if that fails. reset nulls the same five fields.
 */
package com.elvolor.house.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elvolor.house.R;
import com.elvolor.house.customview.PaperButton;

public class OrderDetailActivity$OrderListAdapter$ViewHolder$$ViewInjector<T extends OrderDetailActivity.OrderListAdapter.ViewHolder> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_state, "field 'tvState'");
        target.tvState = finder.castView(view, R.id.tv_state, "field 'tvState'");
        view = finder.findRequiredView(source, R.id.tv_state_title, "field 'tvStateTitle'");
        target.tvStateTitle = finder.castView(view, R.id.tv_state_title, "field 'tvStateTitle'");
        view = finder.findRequiredView(source, R.id.iv_state, "field 'ivState'");
        target.ivState = finder.castView(view, R.id.iv_state, "field 'ivState'");
        view = finder.findRequiredView(source, R.id.btn_apply, "field 'btnApply'");
        target.btnApply = finder.castView(view, R.id.btn_apply, "field 'btnApply'");
        view = finder.findRequiredView(source, R.id.tv_state_content, "field 'tvStateContent'");
        target.tvStateContent = finder.castView(view, R.id.tv_state_content, "field 'tvStateContent'");
    }

    /**
     * Clears exactly the five fields inject sets; any view added above must be added here too.
     */
    @Override
    public void reset(T target) {
        target.tvState = null;
        target.tvStateTitle = null;
        target.ivState = null;
        target.btnApply = null;
        target.tvStateContent = null;
    }
}
