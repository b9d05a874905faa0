/*
 * Fills the five widget fields of one withdrawal row's holder from that row's view, and clears
 * them on reset. ItemAdapter's ViewHolder constructor calls ButterKnife.inject with the freshly
 * inflated row, so these lookups run once per inflated row, and reused rows keep their bound
 * fields. Each ID must exist in the row layout with a matching widget type, or the lookup or the
 * cast fails.
 */
package com.elvolor.house.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elvolor.house.R;

public class WithDrawRecordActivity$ItemAdapter$ViewHolder$$ViewInjector<T extends WithDrawRecordActivity.ItemAdapter.ViewHolder>
        implements ButterKnife.Injector<T> {
    /**
     * Each pair of lines finds the view by ID and then casts it to the field's declared type.
     */
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.iv_bank_logo, "field 'mIvBankLogo'");
        target.mIvBankLogo = (ImageView) finder.castView(view, R.id.iv_bank_logo, "field 'mIvBankLogo'");
        view = (View) finder.findRequiredView(source, R.id.tv_withdraw_type, "field 'mTvWithdrawType'");
        target.mTvWithdrawType = (TextView) finder.castView(view, R.id.tv_withdraw_type,
                "field 'mTvWithdrawType'");
        view = (View) finder.findRequiredView(source, R.id.tv_withdraw_money, "field 'mTvWithdrawMoney'");
        target.mTvWithdrawMoney = (TextView) finder.castView(view, R.id.tv_withdraw_money,
                "field 'mTvWithdrawMoney'");
        view = (View) finder.findRequiredView(source, R.id.tv_date_day, "field 'mTvDateDay'");
        target.mTvDateDay = (TextView) finder.castView(view, R.id.tv_date_day, "field 'mTvDateDay'");
        view = (View) finder.findRequiredView(source, R.id.tv_state, "field 'mTvState'");
        target.mTvState = (TextView) finder.castView(view, R.id.tv_state, "field 'mTvState'");
    }

    /**
     * Drops the holder's references to the row widgets, so the holder must be injected again
     * before getView can use it.
     */
    public void reset(T target) {
        target.mIvBankLogo = null;
        target.mTvWithdrawType = null;
        target.mTvWithdrawMoney = null;
        target.mTvDateDay = null;
        target.mTvState = null;
    }
}
