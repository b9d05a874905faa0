/*
 * Binds the views of BalanceDepositActivity's layout to its fields and wires three of them to its
 * click handlers. ButterKnife.inject in the activity's onCreate calls inject with the activity as
 * both target and source, so every lookup runs against the inflated content view.
 * ButterKnife.reset in onDestroy calls reset to drop the references. inject must therefore run
 * after setContentView, or the first required lookup fails.
 */
package com.elvolor.house.activity.mine;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elvolor.house.R;
import com.elvolor.house.customview.PaperButton;

public class BalanceDepositActivity$$ViewInjector<T extends BalanceDepositActivity> implements ButterKnife.Injector<T> {
    /**
     * Each field takes a lookup and then a cast. The quoted strings only label the error that
     * findRequiredView raises when an id is absent from the layout, so a missing view stops
     * injection at that point and leaves the later fields null.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
        view = finder.findRequiredView(source, R.id.tv_balance, "field 'mTvBalance'");
        target.mTvBalance = finder.castView(view, R.id.tv_balance, "field 'mTvBalance'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.tv_balance_deposite_rel, "field 'mTvBalanceDepositeRel'");
        target.mTvBalanceDepositeRel = finder.castView(view, R.id.tv_balance_deposite_rel, "field 'mTvBalanceDepositeRel'");
        view = finder.findRequiredView(source, R.id.tv_card_num, "field 'mTvCardNum'");
        target.mTvCardNum = finder.castView(view, R.id.tv_card_num, "field 'mTvCardNum'");
        view = finder.findRequiredView(source, R.id.tv_recodes, "field 'tvRecodes'");
        target.tvRecodes = finder.castView(view, R.id.tv_recodes, "field 'tvRecodes'");
        view = finder.findRequiredView(source, R.id.tv_card, "field 'tvCard'");
        target.tvCard = finder.castView(view, R.id.tv_card, "field 'tvCard'");
        view = finder.findRequiredView(source, R.id.iv_add, "field 'ivAdd'");
        target.ivAdd = finder.castView(view, R.id.iv_add, "field 'ivAdd'");
        // The description names both the field and the handler, because this one view is stored
        // and also gets the addBankCard click. The same pattern repeats for rl_deposit_balance and
        // btn_ok.
        view = finder.findRequiredView(source, R.id.rl_add_bankcard, "field 'rlAddBankcard' and method 'addBankCard'");
        target.rlAddBankcard = finder.castView(view, R.id.rl_add_bankcard, "field 'rlAddBankcard'");
        // ButterKnife's debouncing listener drops a repeat click that arrives before the previous
        // one has been handled, so a quick double tap reaches addBankCard once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.addBankCard(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_balance_deposite, "field 'tvBalanceDeposite'");
        target.tvBalanceDeposite = finder.castView(view, R.id.tv_balance_deposite, "field 'tvBalanceDeposite'");
        view = finder.findRequiredView(source, R.id.iv_add2, "field 'ivAdd2'");
        target.ivAdd2 = finder.castView(view, R.id.iv_add2, "field 'ivAdd2'");
        view = finder.findRequiredView(source, R.id.rl_deposit_balance, "field 'rlDepositBalance' and method 'depositBalance'");
        target.rlDepositBalance = finder.castView(view, R.id.rl_deposit_balance, "field 'rlDepositBalance'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.depositBalance(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'ok'");
        target.btnOk = finder.castView(view, R.id.btn_ok, "field 'btnOk'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.ok(p0);
            }
        });
    }

    /**
     * Nulls only the fields; the click listeners set in inject stay on the views, and their
     * callbacks still refer to the target.
     */
    @Override public void reset(T target) {
        target.mToolbar = null;
        target.mTvBalance = null;
        target.tvTitle = null;
        target.mTvBalanceDepositeRel = null;
        target.mTvCardNum = null;
        target.tvRecodes = null;
        target.tvCard = null;
        target.ivAdd = null;
        target.rlAddBankcard = null;
        target.tvBalanceDeposite = null;
        target.ivAdd2 = null;
        target.rlDepositBalance = null;
        target.btnOk = null;
    }
}
