/*
 * Runs a mortgage calculator screen in one of three modes taken from the position argument:
 * commercial loan, provident fund loan, or both combined. When its view is created it binds the
 * views, shows the inputs for the mode and wires the dialogs and buttons. It then requests base
 * rates for the chosen term, and when the rates arrive on the main thread it picks the rates to
 * use, updates the labels and runs startCalc. startCalc calls calc once per loan part; each call
 * turns an amount entered in ten-thousands into down payment, loan amount and total interest under
 * equal installment or equal principal, and getPieData and showChart draw the result. month_pay
 * and list carry the payment figures from calc to the chart centre and the detail screen;
 * startCalc clears list first and zeroes month_pay last, so each run starts fresh.
 */
package com.elvolor.house.fragment.house;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.elvolor.house.R;
import com.elvolor.house.activity.house.AverageCapitalActivity;
import com.elvolor.house.bean.house.Rate;
import com.elvolor.house.customview.PaperButton;
import com.elvolor.house.customview.dialog.YoDialog;
import com.elvolor.house.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.app.AppObservable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 计算器 fragment
 */
public class MortgageCalculatorFragment extends BaseFragment {

    //商业贷款
    @InjectView(R.id.et_sum_commercial)
    EditText mEtSumCommercial;
    //商业贷款布局
    @InjectView(R.id.rl_commercial_loan)
    LinearLayout mRlCommercialLoan;
    //公积金贷款
    @InjectView(R.id.et_housing_provident)
    EditText mEtHousingProvident;
    //公积金贷款
    @InjectView(R.id.rl_housing_provident_fund_loans)
    LinearLayout mRlHousingProvidentFundLoans;
    //首付比例
    @InjectView(R.id.tv_down_payments)
    TextView mTvDownPayments;
    //首付比例布局
    @InjectView(R.id.rl_down_payment_ratio)
    RelativeLayout mRlDownPaymentRatio;
    //按揭年数
    @InjectView(R.id.tv_mortgage_year)
    TextView mTvMortgageYear;
    //按揭年数布局
    @InjectView(R.id.rl_mortgage_years)
    RelativeLayout mRlMortgageYears;
    //第一个利率选择
    @InjectView(R.id.tv_rate_value1)
    TextView mTvRateValue1;
    //第二个利率选择
    @InjectView(R.id.tv_rate_value2)
    TextView mTvRateValue2;

    //选择利率类型
    @InjectView(R.id.rl_choose_rate1)
    RelativeLayout mRlChooseRate1;
    /**
     * Second rate row, for the provident fund rate. It shows in modes 1 and 2, while the first row
     * shows in modes 0 and 2.
     */
    @InjectView(R.id.rl_choose_rate2)
    RelativeLayout mRlChooseRate2;

    //描述贷款基准利率
    @InjectView(R.id.tv_desc_rate)
    TextView mTvDescRate;
    //计算按钮
    @InjectView(R.id.btn_calc)
    PaperButton mBtnCalc;

    //等额本息
    @InjectView(R.id.btn_average_interest)
    Button mBtnAverageInterest;
    //等额本金
    @InjectView(R.id.btn_average_principal)
    Button mBtnAveragePrincipal;


    /**
     * Pie of down payment, loan amount and total interest, with the payment figure drawn as centre
     * text.
     */
    @InjectView(R.id.chart_line_chart)
    PieChart mChartLineChart;

    //重置
    @InjectView(R.id.ll_reset)
    LinearLayout mLlReset;

    /**
     * Link shown only for equal principal; clicking it opens the month-by-month payments held in
     * list.
     */
    @InjectView(R.id.tv_desc)
    TextView mTv_desc;

    @InjectView(R.id.mScrollView)
    ScrollView mScrollView;

    /**
     * Payment shown in the chart centre: the fixed monthly payment for equal installment, the
     * first month's payment for equal principal. In mode 2 both calc calls add their part into it,
     * and startCalc sets it back to 0 after drawing.
     */
    private float month_pay;

    /**
     * One decimal string per month with the equal-principal payment. calc fills it, mode 2 sums
     * both parts into it, and it is passed to AverageCapitalActivity.
     */
    private List<String> list = new ArrayList<>();

    private String TAG = getClass().getSimpleName();

    /**
     * Stores pos under "position" in the arguments, where onCreate reads it into currentPos. The
     * fragment therefore needs this argument bundle to be created.
     */
    public  static MortgageCalculatorFragment newInstance(int pos){
        MortgageCalculatorFragment fragment = new MortgageCalculatorFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position",pos);
        fragment.setArguments(bundle);
        return fragment;
    }

    //等额本息 等额本金 默认等额本息
    private boolean isEqualInstallment = true;
    /**
     * Always set to the opposite of isEqualInstallment; calc and showChart branch on
     * isEqualInstallment alone.
     */
    private boolean isConstantAmortization = false;

    //饼图各项：首付 贷款总额 利息总额
    private String[] types = {"首付", "贷款总额", "利息总额"};

    /**
     * 0 commercial, 1 provident fund, 2 combined. It is set once in onCreate and decides which
     * inputs, rates and amounts are used.
     */
    private int currentPos = 0;

    //首付比例
    private int DownPayments = 7;
    //按揭年数
    private int MortgageYear = 10;

    private int SumCommercial;

    private int HousingProvident;

    /**
     * Commercial yearly rate as a fraction, multiplied by 100 for display. It is filled from the
     * rate response or from the first rate dialog.
     */
    private float RateValue1;

    /**
     * Provident fund yearly rate in the same form, filled from the response or from the second
     * rate dialog.
     */
    private float RateValue2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The default of 0 covers a missing key, but getArguments itself must not be null.
        currentPos = getArguments().getInt("position",0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_mortgagecalculator_desc, container, false);
        // inject must run before initView and initEvent use the view fields. initData comes last
        // because it starts the rate request, whose result ends in startCalc reading those views.
        ButterKnife.inject(this,view);
        initView(view);
        initEvent();
        initData();

        return view;
    }

    /**
     * Names of the rates picked in the two dialogs. In mode 2 setRate matches rates by these
     * names, and if either is empty it falls back to the first name in rateTypes.
     */
    private String selRate1Text = "";
    private String selRate2Text = "";

    /**
     * Sets the ratio and term labels, then requests rates; the calculation itself only runs when
     * that request returns.
     */
    private void initData() {
        mTvDownPayments.setText(DownPayments + "成");
        SpannableString spannableString = new SpannableString(MortgageYear + "年("+ MortgageYear*12 +"期)");
        // Greys the text from "(" to the end. For MortgageYear 10 the text is "10年(120期)" and the
        // span starts at the length of "10" plus 1, which is index 3.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), (String.valueOf(MortgageYear)).length() + 1, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mTvMortgageYear.setText(spannableString);

        // Mode 2 hides the down-payment row, so its ratio is forced to 0 here; the label set above
        // is not visible in that mode.
        if (currentPos == 2){
            DownPayments = 0;
        }

        setRate();

    }

    /**
     * Names listed in both rate dialogs. It stays empty until the first rate response and is
     * rebuilt on every response.
     */
    private String[] rateTypes = new String[0];

    /**
     * Rates from the latest response. Single modes index it by dialog position; mode 2 searches it
     * by name and type, with 0 for commercial and 1 for provident fund.
     */
    private List<Rate> mRates = new ArrayList<Rate>();

    private String type = "";

    /**
     * Requests rates for the current term on each call: at start, after a term change and after
     * reset. defer builds the service call only when subscribed. The map step runs on the io
     * scheduler and refreshes mRates and rateTypes; the subscriber runs on the main thread and
     * picks rates, sets labels and recalculates. An error is only logged, leaving the previous
     * rates and chart in place.
     */
    public void setRate(){
        if (currentPos == 0){
            type = "0";
        }else if (currentPos == 1){
            type = "1";
        }else{
            type = "";
        }

        //0：商业基准利率1：公积金基准利率
        _mSubscriptions.add(AppObservable.bindFragment(this, Observable.defer(() -> _apiManager.getService()
                .queryMtgerates(type,""+MortgageYear)))
                .subscribeOn(Schedulers.io())
                .map( rateReturnValue1 ->{
                    // Replaces the list rather than appending, so rates fetched for another term
                    // do not linger.
                    mRates.clear();
                    mRates.addAll(rateReturnValue1.getList());

                    // Next write index into rateTypes in mode 2, where only type-0 names are kept.
                    int j = 0;

                    // In single modes every name is kept in order, so rateTypes[i] matches
                    // mRates.get(i) and a dialog position can index mRates directly.
                    if ((currentPos == 0) || (currentPos == 1)) {
                        rateTypes = new String[mRates.size()];
                        for (int i = 0; i < mRates.size(); i++) {
                            Rate rate = mRates.get(i);
                            rateTypes[i] = rate.getRateName();
                        }
                    }else{
                        // Mode 2 keeps only type-0 names and sizes the array at half the list. For
                        // 8 rates, 4 of them type 0, it holds those 4 names in response order.
                        rateTypes = new String[mRates.size()/2];
                        for (int i = 0; i < mRates.size(); i++) {
                            Rate rate = mRates.get(i);
                            if (rate.getType() == 0){
                                rateTypes[j] = rate.getRateName();
                                j++;
                            }
                        }
                    }
                    // The response passes on unchanged; this step only refreshes the two lists.
                    return rateReturnValue1;
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(rateReturnValue -> {
                    if (rateReturnValue != null){
                        if (currentPos == 0){
                            // rate1PositionType stays 0 until a dialog pick, so the first listed
                            // rate is used by default. After a term change the same position is
                            // read from the new list.
                            Rate rate = mRates.get(rate1PositionType);
                            RateValue1 = rate.getRate();
                        }else if (currentPos == 1){
                            Rate rate = mRates.get(rate2PositionType);
                            RateValue2 = rate.getRate();
                        }else{
                            // If either name is unset, both fall back to the first type-0 name.
                            // The provident part then gets a rate only if a type-1 entry has that
                            // name.
                            if (TextUtils.isEmpty(selRate1Text) || TextUtils.isEmpty(selRate2Text)){
                                selRate1Text = rateTypes[0];
                                selRate2Text = rateTypes[0];
                            }

                            // Type-0 entries with the first name set RateValue1, and type-1
                            // entries with the second name set RateValue2; when several match, the
                            // last one wins.
                            for (int i = 0; i < mRates.size(); i++) {
                                Rate rate = mRates.get(i);
                                if (rate.getType() == 0 && (rate.getRateName()).equals(selRate1Text)){
                                    RateValue1 = rate.getRate();
                                }else if (rate.getType() == 1 && ((rate.getRateName()).equals(selRate2Text))){
                                    RateValue2 = rate.getRate();
                                }
                            }
                        }

                        // The label reads getRate1 as the provident fund base and getRate0 as the
                        // commercial base, both shown multiplied by 100.
                        mTvDescRate.setText("贷款基准利率：公积金" + rateReturnValue.getRate1() * 100.0F + "%，商业" + rateReturnValue.getRate0() * 100.0F + "%");
                        mTvRateValue1.setText(RateValue1 * 100 + "%");
                        mTvRateValue2.setText(RateValue2 * 100 + "%");

                        // Recalculates with the fresh rates, so the chart follows each term change
                        // and reset.
                        startCalc();
                    }
                }, throwable -> Log.e(TAG, "获取房贷利率异常")));
    }


    /**
     * Must run after calc, since the centre text reads month_pay. It is labelled 月供 for equal
     * installment and 首月供 for equal principal, and the description names the mode.
     */
    private void showChart(PieChart pieChart, PieData pieData) {
        pieChart.setHoleColorTransparent(true);
        pieChart.setHoleRadius(40f);
        switch (currentPos) {
            case 0 ://商业贷款
                pieChart.setDescription("商业贷款");
                break;
            case 1://公积金贷款
                pieChart.setDescription("公积金贷款");
                break;
            case 2://组合贷款
                pieChart.setDescription("组合贷款");
                break;
        }
        pieChart.setDrawCenterText(true);
        pieChart.setDrawSliceText(false);
        pieChart.setDrawHoleEnabled(true);
        pieChart.setRotationAngle(90); // 初始旋转角度
        pieChart.setRotationEnabled(true); // 可以手动旋转
        pieChart.setUsePercentValues(false);
        if (isEqualInstallment) {
            pieChart.setCenterText("月供\n " + "￥" +month_pay);
        } else {
            pieChart.setCenterText("首月供\n " + "￥" +month_pay);
        }

        pieChart.setData(pieData);
        Legend mLegend = pieChart.getLegend();  //设置比例图
        mLegend.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);  //最左边显示
        mLegend.setForm(Legend.LegendForm.CIRCLE);  //设置比例图的形状，默认是方形
        mLegend.setXEntrySpace(7f);
        mLegend.setYEntrySpace(5f);
        pieChart.animateXY(1000, 1000);  //设置动画
    }

    /**
     * Turns {down payment, loan amount, total interest} into pie data. Each slice gets its share
     * of the sum and a legend label in ten-thousands, so 60000 shows as 6.0万. Null input gives
     * null, which the callers skip. The input may have no more entries than types (three).
     */
    private PieData getPieData(float[] value) {
        if (value == null)
            return null;

        // noValue stays true only when every entry is 0, which is what calc returns for an empty
        // amount.
        boolean noValue = true;
        for (int i = 0; i < value.length; i++) {
            if (value[i] != 0){
                noValue = false;
            }
        }

        ArrayList<String> xValues = new ArrayList<>();  //xVals用来表示每个饼块上的内容
        int[] colors = new int[] { Color.parseColor("#FED24B"),
                Color .parseColor("#4CA6FE"),
                Color .parseColor("#FE9671"),
                Color .parseColor("#56B615")};
        float all_money = 0;
        for (int i = 0; i < value.length; i++) {
            all_money += value[i];
            xValues.add(types[i] + "    " + value[i] / 10000 + "万");
        }

        ArrayList<Entry> yValues = new ArrayList<>();//yVals用来表示封装每个饼块的实际数据

        ArrayList<Integer> color = new ArrayList<>();
        for (int i = 0; i < value.length; i++) {
            Log.i(TAG,"-- value---"+value[i]);
            // Slices are fractions of the total. For {140000, 60000, 15000} the total is 215000
            // and the loan slice is about 0.279.
            yValues.add(new Entry(value[i] / all_money, i));
            color.add(colors[i]);
        }
        // All-zero input would make every slice 0/0, so the lists are replaced by one unlabelled
        // full slice and the chart still draws a ring.
        if (noValue){
            xValues.clear();
            yValues.clear();
            xValues.add("");
            yValues.add(new Entry(100, 0));
        }
        //y轴的集合
        PieDataSet pieDataSet = new PieDataSet(yValues,""); //显示在比例图上
        if (!noValue){
            pieDataSet.setSliceSpace(1f); //设置个饼状图之间的距离
        }

        pieDataSet.setColors(color);
        float densityDpi = getResources().getDisplayMetrics().densityDpi;
        // Scales the selection shift with screen density: at 480 dpi, a is 1.92 and the shift is
        // 5.76.
        float a = densityDpi / 250;
        pieDataSet.setSelectionShift(3f * a);  //饼图被选中的区域突出长度

        PieData pieData = new PieData(xValues, pieDataSet);
        pieData.setDrawValues(false);
        return pieData;
    }

    /**
     * Makes visible only the inputs for the mode. Mode 2 shows both amounts and both rate rows and
     * hides the down-payment row.
     */
    @Override
    protected void initView(View view) {
        switch (currentPos){
            case 0:
                mRlCommercialLoan.setVisibility(View.VISIBLE);
                mRlChooseRate1.setVisibility(View.VISIBLE);
                break;
            case 1:
                mRlHousingProvidentFundLoans.setVisibility(View.VISIBLE);
                mRlChooseRate2.setVisibility(View.VISIBLE);
                break;
            case 2:
                mRlHousingProvidentFundLoans.setVisibility(View.VISIBLE);
                mRlCommercialLoan.setVisibility(View.VISIBLE);
                mRlChooseRate1.setVisibility(View.VISIBLE);
                mRlChooseRate2.setVisibility(View.VISIBLE);
                mRlDownPaymentRatio.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void initEvent() {
        mRlDownPaymentRatio.setOnClickListener(v -> {
            new YoDialog.Builder(getActivity()).setTitle("首付比例")
                    .setItems(getActivity().getResources().getStringArray(R.array.mortgage_ratio), (dialog, itemView, which, text) -> {
                        // The dialog position plus one is the ratio in tenths, which calc divides
                        // by 10. Nothing is recalculated until the calc button is pressed.
                        DownPayments = which + 1;
                        mTvDownPayments.setText(text);
                        dialog.cancel();
                    }).show();
        });

        mRlMortgageYears.setOnClickListener(v -> {
             String[] years = getMortgageYears();
            new YoDialog.Builder(getActivity()).setTitle("按揭年数")
                    .setItems(years, (dialog, itemView, which, text) -> {
                        // The term in years is the position plus one, matching getMortgageYears.
                        // Rates are fetched per term, so setRate runs again and its result
                        // recalculates.
                        MortgageYear = which + 1;

                        setRate();

                        SpannableString spannableString = new SpannableString((which + 1) + "年("+ (which +1)*12 +"期)");
                        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), (String.valueOf(which + 1)).length() + 1, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        mTvMortgageYear.setText(spannableString);
                        dialog.cancel();
                    }).show();
        });

        //商业
        mRlChooseRate1.setOnClickListener(v -> {

            new YoDialog.Builder(getActivity()).setTitle("商业利率")
                    .setItems(rateTypes, (dialog, itemView, which, text) -> {
                        // Single modes read mRates at the dialog position, relying on rateTypes
                        // mirroring it; mode 2 looks up the type-0 rate with the chosen name. The
                        // position is kept for setRate to reuse after a term change, and the chart
                        // updates on the next calc.
                        if ((currentPos == 0) || (currentPos == 1)) {
                            RateValue1 = mRates.get(which).getRate();
                        }else{
                            for (int i = 0; i < mRates.size(); i++) {
                               if (text.equals((mRates.get(i)).getRateName()) && mRates.get(i).getType() == 0){
                                   RateValue1 = mRates.get(i).getRate();
                               }
                            }
                        }

                        selRate1Text = text;
                        rate1PositionType = which;
                        mTvRateValue1.setText(RateValue1 * 100 + "%");
                        dialog.cancel();
                    }).show();
        });

        //公积金
        mRlChooseRate2.setOnClickListener(v -> {
            new YoDialog.Builder(getActivity()).setTitle("公积金利率")
                    .setItems(rateTypes, (dialog, itemView, which, text) -> {
                        // Same as the first dialog, except that mode 2 matches the chosen name
                        // against type-1 entries.
                        if ((currentPos == 0) || (currentPos == 1)) {
                            RateValue2 = mRates.get(which).getRate();
                        }else{
                            for (int i = 0; i < mRates.size(); i++) {
                                if (text.equals((mRates.get(i)).getRateName()) && mRates.get(i).getType() == 1){
                                    RateValue2 = mRates.get(i).getRate();
                                }
                            }
                        }
                        selRate2Text = text;
                        rate2PositionType = which;
                        mTvRateValue2.setText(RateValue2 * 100 + "%");
                        dialog.cancel();
                    }).show();
        });

        // Equal installment starts selected, matching the initial value of isEqualInstallment.
        mBtnAverageInterest.setClickable(true);//等额本息
        mBtnAverageInterest.setOnClickListener(v -> {
            isEqualInstallment = true;
            isConstantAmortization = false;
            mBtnAverageInterest.setTextColor(getActivity().getResources().getColor(R.color.white));
            mBtnAveragePrincipal.setTextColor(getActivity().getResources().getColor(R.color.app_main));
            mBtnAverageInterest.setBackgroundResource(R.color.app_main);
            mBtnAveragePrincipal.setBackgroundResource(R.color.white);
            // The month list is filled only for equal principal, so the link to it is hidden here.
            mTv_desc.setVisibility(View.GONE);
            list.clear();
            startCalc();
        });

        mBtnAveragePrincipal.setOnClickListener(v -> {//等额本金

            mBtnAverageInterest.setTextColor(getActivity().getResources().getColor(R.color.app_main));
            mBtnAveragePrincipal.setTextColor(getActivity().getResources().getColor(R.color.white));
            mBtnAverageInterest.setBackgroundResource(R.color.white);
            mBtnAveragePrincipal.setBackgroundResource(R.color.app_main);

            // Unlike the rate and ratio dialogs, both repayment buttons recalculate at once.
            isEqualInstallment = false;
            isConstantAmortization = true;
            mTv_desc.setVisibility(View.VISIBLE);
            list.clear();
            startCalc();
        });

        mLlReset.setOnClickListener(v -> {
            // Reset also recalculates, through the rate request that initData starts.
            clearData();
        });

        mBtnCalc.setOnClickListener(v -> {
            startCalc();

            // The scroll is posted 200 ms later, not run at once.
            new Handler().postDelayed(() -> {mScrollView.fullScroll(View.FOCUS_DOWN);}, 200);
        });

        mTv_desc.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), AverageCapitalActivity.class);
            // Sends the current month list under "datas". It is empty unless the last run used
            // equal principal, and the cast holds because list is created as an ArrayList.
            intent.putStringArrayListExtra("datas",(ArrayList<String>)list);
            startActivity(intent);
        });
    }

    /**
     * 计算
     */
    private void startCalc(){
        // Clearing first lets calc tell from the list size whether it is storing the first part or
        // adding the second.
        list.clear();
        float[] result = null;
        // Single modes use the rate of their one visible section. The isProvident flag only
        // matters in mode 2, since modes 0 and 1 already select their field.
        if ((currentPos == 0) || (currentPos == 1)) {
            float RateValue = 0;
            switch (currentPos) {
                case 0://商业贷款
                    RateValue = RateValue1;
                    break;
                case 1://公积金贷款
                    RateValue = RateValue2;
                    break;
            }
            result = calc(RateValue, currentPos == 1);
            PieData pieData = getPieData(result);
            if (pieData != null){
                showChart(mChartLineChart, pieData);
            }

        }else{
            // Commercial runs first, then provident. Under equal principal the second call adds
            // its monthly payments to the ones the first stored; under equal installment month_pay
            // accumulates both parts.
            float value1[] = calc(RateValue1, false);
            float value2[] = calc(RateValue2, true);
            float value3[] = new float[3];

            // value3 sums the parts entry by entry: down payments (0 in mode 2), loan amounts and
            // interests.
            if (value1 != null && value2 != null){
                for (int i = 0; i < value3.length; i++) {
                    Log.i(TAG,"--value1---"+value1[i] +"--value2---"+ value2[i]);
                    value3[i] = value1[i] + value2[i];
                }

                PieData pieData = getPieData(value3);

                if (pieData != null){
                    showChart(mChartLineChart, pieData);
                }
            }
        }
        // Zeroed after the chart has read it, so the next mode-2 run starts summing from 0.
        month_pay = 0;
    }

    /**
     * Last picked dialog positions. setRate uses them in single modes to choose the rate after a
     * new term is fetched, and clearData resets them to 0.
     */
    private int rate1PositionType = 0;
    private int rate2PositionType = 0;

    /**
     * 计算. isProvident picks the provident-fund amount, for the provident part of a combined loan.
     */
    private float[] calc(float RateValue, boolean isProvident){
        // The field takes ten-thousands, so an entry of "20" becomes 200000 here.
        float result = 0;

        // Mode 0 and the commercial part of mode 2 read the commercial field; mode 1 and the
        // provident part read the other field. An empty field returns zeros before month_pay or
        // list is touched, so that part adds nothing. Text that is not a number makes parseFloat
        // throw NumberFormatException.
        if (currentPos == 0 || (currentPos == 2 && !isProvident)){
            if (!TextUtils.isEmpty(mEtSumCommercial.getText().toString().trim())) {
                result = Float.parseFloat(mEtSumCommercial.getText().toString().trim()) * 10000;
            }else{
                return new float[]{0,0,0};
            }
        }else if (currentPos == 1 || (currentPos == 2 && isProvident)){
            if (!TextUtils.isEmpty(mEtHousingProvident.getText())) {
                result = Float.parseFloat(mEtHousingProvident.getText().toString().trim()) * 10000;
            }else{
                return new float[]{0,0,0};
            }
        }

        Log.i(TAG,"-----sumComm----"+result);

        float[] value;
        //等额本息
        if (isEqualInstallment) {
            //月供 = 贷款本金×月利率×(1+月利率)^还款月数 ÷ ((1+月利率)^还款月数 - 1)
            //首付
            float down_payment = (DownPayments  / 10f) * result;
            // DownPayments counts tenths. At 7 on 200000 the down payment is 140000 and the loan
            // 60000; in mode 2 it is 0, so the whole amount is borrowed.
            float loanAmount = result - down_payment;
            float monthRate = (RateValue / 12);
            // Example: a loan of 120000 at a yearly 0.048 is 0.004 a month over 120 months. Then
            // (1.004)^120 is about 1.6145, so a/b is about 1261, and total interest is about 120 ×
            // 1261 − 120000 ≈ 31330.
            double a = loanAmount * monthRate * Math.pow((1 + monthRate), MortgageYear * 12);
            double b = Math.pow((1 + monthRate), MortgageYear * 12) - 1;
            float totalInterest = (float) (MortgageYear * 12 * Math.abs(a / b) - loanAmount);
            // Single modes overwrite month_pay; mode 2 adds each part's payment, relying on
            // startCalc zeroing it after every run.
            if ((currentPos == 0) || (currentPos == 1)) {
                month_pay = (float) Math.abs(a / b);
            }else{
                month_pay += (float) Math.abs(a / b);
            }

            value = new float[]{down_payment, loanAmount, totalInterest};//首付，贷款总额，利息总额
        } else {//等额本金
            //利息总额 = (首月还款 + 末月还款) ÷ 2 × 还款月数 - 贷款本金

            float down_payment = (DownPayments  / 10f) * result;
            float loanAmount = result - down_payment;
            float monthRate = RateValue / 12;
            // (first + last) / 2 × n − loan. For 120000 over 120 months at 0.004, the first
            // payment is 1480 and the last 1004, so totalRepayment is 149040 and interest is 29040.
            float totalRepayment = ((loanAmount / (MortgageYear * 12)) + (loanAmount * monthRate) + ((loanAmount / (MortgageYear * 12)) * (1 + monthRate))) / 2 * (MortgageYear * 12);
          float totalInterest = totalRepayment - loanAmount;//利息总额

            // Stores each month's payment from bj, with periods counted from 0 to n − 1.
            for (int i = 0; i < MortgageYear * 12; i++) {
                Double yue = bj(loanAmount, MortgageYear, monthRate, i).get("yue");
                double monthYue = yue;
                // In mode 2 the first call finds list empty and appends; the second finds it full
                // and adds its payment to the stored one. For month 0 that gives, say, 1480 + 800
                // = 2280.
                if ((currentPos == 2) && (list.size() >= MortgageYear * 12)) {
                    monthYue += Double.parseDouble(list.get(i));
                }

                // Outside mode 2 startCalc has just cleared list, so appending at i builds it in
                // month order.
                if (currentPos != 2) {
                    list.add(i, String.valueOf(monthYue));
                } else {
                    if (list.size() >= MortgageYear * 12) {
                        list.set(i, String.valueOf(monthYue));
                    } else {
                        list.add(i, String.valueOf(monthYue));
                    }
                }
            }

            // The first month has the largest equal-principal payment and becomes the centre
            // value. In mode 2, after the second call, it already includes both parts.
            month_pay = (float) Double.parseDouble((list.get(0)));
            value = new float[]{down_payment, loanAmount, totalInterest};//首付，贷款总额，利息总额
        }
        return value;
    }

    /**
     * 等额本金每月还款
     *
     * @param all_money:贷款总额
     * @param bestimeLimit：按揭年数
     * @param monthlyInvestmentInterest：月利率
     * @param position 期数
     */
    public static Map<String, Double> bj(double all_money, double bestimeLimit, double monthlyInvestmentInterest, double position) {
        // Equal-principal payment for one period counted from 0: a fixed principal share plus
        // interest on the principal still owed. For 120000 over 10 years at 0.004 a month, period
        // 60 gives 1000 + (120000 − 60000) × 0.004 = 1240. "yihuan" is the principal repaid before
        // this period; calc reads only "yue".
        double totaMonth = bestimeLimit * 12;// 还款总月数
        double yihuan = (all_money * position) / totaMonth;
        double last = 0;
        Map<String, Double> rtnMap = new HashMap<String, Double>();
        last = all_money / totaMonth + (all_money - yihuan) * monthlyInvestmentInterest;// 当月应还本金与利息之和
        rtnMap.put("yue", last);
        rtnMap.put("yihuan", yihuan);
        return rtnMap;
    }


    /**
     * 清除数据
     */
    private void clearData(){
        // Restores the default ratio, term and rate positions and empties both amount fields.
        // initData then relabels and requests rates again, and with empty amounts the
        // recalculation draws the placeholder ring. The repayment mode and the chosen rate names
        // are kept, and in mode 2 initData forces the ratio back to 0.
        SumCommercial = 0;
        HousingProvident = 0;
        DownPayments = 7;
        MortgageYear = 10;
        mEtHousingProvident.setText("");
        mEtSumCommercial.setText("");
        month_pay = 0;
        SumCommercial = 0;
        HousingProvident = 0;
        rate1PositionType = 0;
        rate2PositionType = 0;
        initData();
    }

    public String[] getMortgageYears() {
        // Thirty terms, where index i means i + 1 years; index 9 reads "10年(120期)". The term
        // dialog relies on position + 1 matching this.
        String[] years = new String[30];
        for (int i = 0; i < years.length; i++) {
            years[i] = (i + 1) + "年("+ (i+1)*12 +"期)";
        }
        return years;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields through the injector's reset, so the fragment keeps no view
        // references after its view is gone.
        ButterKnife.reset(this);
    }

}
