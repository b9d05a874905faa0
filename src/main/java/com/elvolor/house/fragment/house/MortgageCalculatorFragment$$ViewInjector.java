/*
 * Binds each view field of the mortgage calculator fragment to the view with the matching id, and
 * clears those fields again later. ButterKnife.inject on the fragment leads to inject here, with
 * the inflated layout as source. ButterKnife.reset leads to reset here. The fields therefore hold
 * views only between those two calls.
 */
package com.elvolor.house.fragment.house;

import android.view.View;

import butterknife.ButterKnife;

import com.elvolor.house.R;

/**
 * The bound on T lets one injector fill the fields of the fragment or of a subclass. It assigns
 * the fields directly, so they must stay visible to this package and cannot be private.
 */
public class MortgageCalculatorFragment$$ViewInjector<T extends com.elvolor.house.fragment.house.MortgageCalculatorFragment> implements ButterKnife.Injector<T> {
    /**
     * Each field is filled in two steps. findRequiredView looks the id up in source and fails,
     * quoting the field text, when no view has that id. castView then converts the view to the
     * field's declared type and names the field again if the type does not fit. The steps follow
     * the field order, so a failure part way leaves the later fields null.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.et_sum_commercial, "field 'mEtSumCommercial'");
        target.mEtSumCommercial = finder.castView(view, R.id.et_sum_commercial, "field 'mEtSumCommercial'");
        view = finder.findRequiredView(source, R.id.rl_commercial_loan, "field 'mRlCommercialLoan'");
        target.mRlCommercialLoan = finder.castView(view, R.id.rl_commercial_loan, "field 'mRlCommercialLoan'");
        view = finder.findRequiredView(source, R.id.et_housing_provident, "field 'mEtHousingProvident'");
        target.mEtHousingProvident = finder.castView(view, R.id.et_housing_provident, "field 'mEtHousingProvident'");
        view = finder.findRequiredView(source, R.id.rl_housing_provident_fund_loans, "field 'mRlHousingProvidentFundLoans'");
        target.mRlHousingProvidentFundLoans = finder.castView(view, R.id.rl_housing_provident_fund_loans, "field 'mRlHousingProvidentFundLoans'");
        view = finder.findRequiredView(source, R.id.tv_down_payments, "field 'mTvDownPayments'");
        target.mTvDownPayments = finder.castView(view, R.id.tv_down_payments, "field 'mTvDownPayments'");
        view = finder.findRequiredView(source, R.id.rl_down_payment_ratio, "field 'mRlDownPaymentRatio'");
        target.mRlDownPaymentRatio = finder.castView(view, R.id.rl_down_payment_ratio, "field 'mRlDownPaymentRatio'");
        view = finder.findRequiredView(source, R.id.tv_mortgage_year, "field 'mTvMortgageYear'");
        target.mTvMortgageYear = finder.castView(view, R.id.tv_mortgage_year, "field 'mTvMortgageYear'");
        view = finder.findRequiredView(source, R.id.rl_mortgage_years, "field 'mRlMortgageYears'");
        target.mRlMortgageYears = finder.castView(view, R.id.rl_mortgage_years, "field 'mRlMortgageYears'");
        view = finder.findRequiredView(source, R.id.tv_rate_value1, "field 'mTvRateValue1'");
        target.mTvRateValue1 = finder.castView(view, R.id.tv_rate_value1, "field 'mTvRateValue1'");
        view = finder.findRequiredView(source, R.id.tv_rate_value2, "field 'mTvRateValue2'");
        target.mTvRateValue2 = finder.castView(view, R.id.tv_rate_value2, "field 'mTvRateValue2'");
        view = finder.findRequiredView(source, R.id.rl_choose_rate1, "field 'mRlChooseRate1'");
        target.mRlChooseRate1 = finder.castView(view, R.id.rl_choose_rate1, "field 'mRlChooseRate1'");
        view = finder.findRequiredView(source, R.id.rl_choose_rate2, "field 'mRlChooseRate2'");
        target.mRlChooseRate2 = finder.castView(view, R.id.rl_choose_rate2, "field 'mRlChooseRate2'");
        view = finder.findRequiredView(source, R.id.tv_desc_rate, "field 'mTvDescRate'");
        target.mTvDescRate = finder.castView(view, R.id.tv_desc_rate, "field 'mTvDescRate'");
        view = finder.findRequiredView(source, R.id.btn_calc, "field 'mBtnCalc'");
        target.mBtnCalc = finder.castView(view, R.id.btn_calc, "field 'mBtnCalc'");
        view = finder.findRequiredView(source, R.id.btn_average_interest, "field 'mBtnAverageInterest'");
        target.mBtnAverageInterest = finder.castView(view, R.id.btn_average_interest, "field 'mBtnAverageInterest'");
        view = finder.findRequiredView(source, R.id.btn_average_principal, "field 'mBtnAveragePrincipal'");
        target.mBtnAveragePrincipal = finder.castView(view, R.id.btn_average_principal, "field 'mBtnAveragePrincipal'");
        // castView takes its target type from the field, so this id lands in the PieChart field
        // whatever the layout tag's name.
        view = finder.findRequiredView(source, R.id.chart_line_chart, "field 'mChartLineChart'");
        target.mChartLineChart = finder.castView(view, R.id.chart_line_chart, "field 'mChartLineChart'");
        view = finder.findRequiredView(source, R.id.ll_reset, "field 'mLlReset'");
        target.mLlReset = finder.castView(view, R.id.ll_reset, "field 'mLlReset'");
        view = finder.findRequiredView(source, R.id.tv_desc, "field 'mTv_desc'");
        target.mTv_desc = finder.castView(view, R.id.tv_desc, "field 'mTv_desc'");
        view = finder.findRequiredView(source, R.id.mScrollView, "field 'mScrollView'");
        target.mScrollView = finder.castView(view, R.id.mScrollView, "field 'mScrollView'");
    }

    /**
     * Sets every field that inject filled back to null, in the same order, so the fragment keeps
     * no references into a destroyed view hierarchy. It only clears the references and does
     * nothing to the views themselves.
     */
    @Override public void reset(T target) {
        target.mEtSumCommercial = null;
        target.mRlCommercialLoan = null;
        target.mEtHousingProvident = null;
        target.mRlHousingProvidentFundLoans = null;
        target.mTvDownPayments = null;
        target.mRlDownPaymentRatio = null;
        target.mTvMortgageYear = null;
        target.mRlMortgageYears = null;
        target.mTvRateValue1 = null;
        target.mTvRateValue2 = null;
        target.mRlChooseRate1 = null;
        target.mRlChooseRate2 = null;
        target.mTvDescRate = null;
        target.mBtnCalc = null;
        target.mBtnAverageInterest = null;
        target.mBtnAveragePrincipal = null;
        target.mChartLineChart = null;
        target.mLlReset = null;
        target.mTv_desc = null;
        target.mScrollView = null;
    }
}
