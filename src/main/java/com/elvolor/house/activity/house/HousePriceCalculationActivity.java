/*
 * Calculates the monthly payment, total interest and total repayment of a commercial loan, a
 * provident-fund loan or a combination of both, by either equal installments or equal principal.
 * Three tab labels choose which input panel is visible and clear the result lines. Two checkboxes
 * that flip each other choose the method through the shared field fangshi. Each panel's button
 * checks its fields for empty text and converts the amount from 万 to yuan, years to months and a
 * percent to a fraction. It sets fangshi and then calls the three- or five-argument cal, which
 * writes rounded results into am12, am13 and am14.
 */
package com.elvolor.house.activity.house;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elvolor.house.R;

import java.math.BigDecimal;

/**
 * 房贷计算
 */
public class HousePriceCalculationActivity extends Activity implements View.OnClickListener {
    /**
     * Commercial-loan inputs: amount in 万, term in years and annual rate in percent. They are
     * looked up inside ll_houseprice_syd.
     */
    private EditText ed_syd_price;
    private EditText ed_syd_yearnum;
    private EditText ed_syd_yearlilv;
    private Button btn_syd;

    /**
     * Provident-fund inputs, with the same units as the commercial ones. They are looked up inside
     * ll_houseprice_gjj.
     */
    private EditText ed_gjj_price;
    private EditText ed_gjj_yearnum;
    private EditText ed_gjj_yearlilv;
    private Button btn_gjj;

    /**
     * Combined-loan inputs: one amount per loan part, one shared term, and one rate per part.
     */
    private EditText ed_syd_zhdprice;
    private EditText ed_gjj_zhdprice;
    private EditText ed_zhd_yearnum;
    private EditText ed_zhd_sydlv;
    private EditText ed_zhd_gjjlv;
    private Button btn_zhd;

    /**
     * Result lines filled by cal: monthly payment, total interest in 万元, and principal plus
     * interest in 万元.
     */
    private TextView am12;
    private TextView am13;
    private TextView am14;
    private TextView tv_syd;
    private TextView tv_gjjd;
    private TextView tv_zhd;
    /**
     * Marker views under the three tab labels; onClick makes only the selected tab's marker
     * visible.
     */
    private View view1;
    private View view2;
    private View view3;
    /**
     * Method selectors shared by all three panels: img_check1 maps to fangshi 1 and img_check2 to
     * fangshi 0.
     */
    private CheckBox img_check1;
    private CheckBox img_check2;
    private LinearLayout ll_houseprice_syd;
    private LinearLayout ll_houseprice_gjj;
    private LinearLayout ll_houseprice_zhd;
    private LinearLayout ll_item_house_cal;

    /**
     * Each calculate button sets this just before calling cal, which reads it to choose the text.
     * If neither box is checked, it keeps its previous value, which starts at 1.
     */
    private int fangshi = 1;//1代表等额本金，0代表等额本息

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must follow setContentView, because every findViewById in it needs the inflated
        // layout.
        setContentView(R.layout.activity_house_price_calculation);
        initView();
    }

    public void initView() {
        tv_syd = (TextView) findViewById(R.id.tv_syd);
        tv_gjjd = (TextView) findViewById(R.id.tv_gjjd);
        tv_zhd = (TextView) findViewById(R.id.tv_zhd);
        view1 = findViewById(R.id.view1);
        view2 = findViewById(R.id.view2);
        view3 = findViewById(R.id.view3);
        img_check1 = (CheckBox) findViewById(R.id.img_check1);
        img_check2 = (CheckBox) findViewById(R.id.img_check2);


        // Keeps the two boxes in opposite states. When the user checks box 1, box 2 is set false,
        // and box 2's listener then sets box 1 true. Box 1 is already true, so setChecked fires no
        // further callback and the exchange stops.
        img_check1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b){
                    img_check2.setChecked(false);
                }else {
                    img_check2.setChecked(true);
                }
            }
        });

        // Mirror of the listener above, so the user can change the method from either box.
        img_check2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b){
                    img_check1.setChecked(false);
                }else {
                    img_check1.setChecked(true);
                }
            }
        });

        ll_houseprice_syd = (LinearLayout) findViewById(R.id.ll_houseprice_syd);
        ll_houseprice_gjj = (LinearLayout) findViewById(R.id.ll_houseprice_gjj);
        ll_houseprice_zhd = (LinearLayout) findViewById(R.id.ll_houseprice_zhd);
        ll_item_house_cal = (LinearLayout) findViewById(R.id.ll_item_house_cal);
        // Each EditText is found inside its own panel layout, so the lookup is scoped to that
        // panel.
        ed_syd_price = (EditText) ll_houseprice_syd.findViewById(R.id.ed_syd_price);
        ed_syd_yearnum = (EditText) ll_houseprice_syd.findViewById(R.id.ed_syd_yearnum);
        ed_syd_yearlilv = (EditText) ll_houseprice_syd.findViewById(R.id.ed_syd_yearlilv);

        ed_gjj_price = (EditText) ll_houseprice_gjj.findViewById(R.id.ed_gjj_price);
        ed_gjj_yearnum = (EditText) ll_houseprice_gjj.findViewById(R.id.ed_gjj_yearnum);
        ed_gjj_yearlilv = (EditText) ll_houseprice_gjj.findViewById(R.id.ed_gjj_yearlilv);

        ed_syd_zhdprice = (EditText) ll_houseprice_zhd.findViewById(R.id.ed_syd_zhdprice);
        ed_gjj_zhdprice = (EditText) ll_houseprice_zhd.findViewById(R.id.ed_gjj_zhdprice);
        ed_zhd_yearnum = (EditText) ll_houseprice_zhd.findViewById(R.id.ed_zhd_yearnum);
        ed_zhd_sydlv = (EditText) ll_houseprice_zhd.findViewById(R.id.ed_zhd_sydlv);
        ed_zhd_gjjlv = (EditText) ll_houseprice_zhd.findViewById(R.id.ed_zhd_gjjlv);


        // The result lines live in ll_item_house_cal, outside the three panels, so every loan type
        // writes to the same three TextViews.
        am12 = (TextView) ll_item_house_cal.findViewById(R.id.am12);
        am13 = (TextView) ll_item_house_cal.findViewById(R.id.am13);
        am14 = (TextView) ll_item_house_cal.findViewById(R.id.am14);

        tv_syd.setOnClickListener(this);
        tv_gjjd.setOnClickListener(this);
        tv_zhd.setOnClickListener(this);

        // The commercial panel starts visible, and the other two start hidden, as when the first
        // tab is selected.
        ll_houseprice_syd.setVisibility(View.VISIBLE);
        ll_houseprice_gjj.setVisibility(View.GONE);
        ll_houseprice_zhd.setVisibility(View.GONE);
        // The buttons are wired last, because their listeners read the EditText and CheckBox
        // fields assigned above.
        initCommercialLoanButton();
        initProvidentFundButton();
        initCombinedLoanButton();

    }

    public void initCommercialLoanButton() {
        btn_syd = (Button) ll_houseprice_syd.findViewById(R.id.btn_syd);
        btn_syd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fields are checked in order: amount, years, rate. The first empty one shows a
                // toast naming it, and nothing is calculated.
                if (ed_syd_price.getText().toString() != null && ed_syd_price.getText().toString().length() > 0) {
                    if (ed_syd_yearnum.getText().toString() != null && ed_syd_yearnum.getText().toString().length() > 0) {
                        if (ed_syd_yearlilv.getText().toString() != null && ed_syd_yearlilv.getText().toString().length() > 0) {
                            // Example: entries "100", "30" and "4.9" become 1,000,000 yuan, 360
                            // months and 0.049. Text that Double.parseDouble cannot read throws
                            // NumberFormatException, and this handler catches none.
                            double ze = Double.parseDouble(ed_syd_price.getText().toString()) * 10000;
                            double nx = Double.parseDouble(ed_syd_yearnum.getText().toString()) * 12;
                            double rate = Double.parseDouble(ed_syd_yearlilv.getText().toString()) / 100;
                            // The method is read at click time, so changing a checkbox has no
                            // effect until the button is pressed again.
                            if (img_check1.isChecked()) {
                                fangshi = 1;
                            } else if (img_check2.isChecked()) {
                                fangshi = 0;
                            }
                            cal(ze, nx, rate);

                        } else {
                            Toast.makeText(HousePriceCalculationActivity.this, "商业利率不能为空", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(HousePriceCalculationActivity.this, "按揭年数不能为空", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(HousePriceCalculationActivity.this, "贷款总额不能为空", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /**
     * Same flow as the commercial button, but over the provident-fund panel's fields; only the
     * toast for a missing rate differs.
     */
    public void initProvidentFundButton() {
        btn_gjj = (Button) ll_houseprice_gjj.findViewById(R.id.btn_gjj);
        btn_gjj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ed_gjj_price.getText().toString() != null && ed_gjj_price.getText().toString().length() > 0) {
                    if (ed_gjj_yearnum.getText().toString() != null && ed_gjj_yearnum.getText().toString().length() > 0) {
                        if (ed_gjj_yearlilv.getText().toString() != null && ed_gjj_yearlilv.getText().toString().length() > 0) {
                            double ze = Double.parseDouble(ed_gjj_price.getText().toString()) * 10000;
                            double nx = Double.parseDouble(ed_gjj_yearnum.getText().toString()) * 12;
                            double rate = Double.parseDouble(ed_gjj_yearlilv.getText().toString()) / 100;
                            if (img_check1.isChecked()) {
                                fangshi = 1;
                            } else if (img_check2.isChecked()) {
                                fangshi = 0;
                            }
                            cal(ze, nx, rate);

                        } else {
                            Toast.makeText(HousePriceCalculationActivity.this, "公积金利率不能为空", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(HousePriceCalculationActivity.this, "按揭年数不能为空", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(HousePriceCalculationActivity.this, "贷款总额不能为空", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public void initCombinedLoanButton() {
        btn_zhd = (Button) ll_houseprice_zhd.findViewById(R.id.btn_zhd);
        btn_zhd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order: commercial amount, provident amount, years, commercial
                // rate, provident rate. The first empty field stops with a toast.
                if (ed_syd_zhdprice.getText().toString() != null && ed_syd_zhdprice.getText().toString().length() > 0) {
                    if (ed_gjj_zhdprice.getText().toString() != null && ed_gjj_zhdprice.getText().toString().length() > 0) {
                        if (ed_zhd_yearnum.getText().toString() != null && ed_zhd_yearnum.getText().toString().length() > 0) {
                            if (ed_zhd_sydlv.getText().toString() != null && ed_zhd_sydlv.getText().toString().length() > 0) {
                                if (ed_zhd_gjjlv.getText().toString() != null && ed_zhd_gjjlv.getText().toString().length() > 0) {
                                    if (img_check1.isChecked()) {
                                        fangshi = 1;
                                    } else if (img_check2.isChecked()) {
                                        fangshi = 0;
                                    }

                                    // The provident-fund part goes into the first three arguments
                                    // of cal, and the commercial part into ze1 and rate1. Both
                                    // parts use the single term nx.
                                    double ze = Double.parseDouble(ed_gjj_zhdprice.getText().toString()) * 10000;
                                    double nx = Double.parseDouble(ed_zhd_yearnum.getText().toString()) * 12;
                                    double rate = Double.parseDouble(ed_zhd_gjjlv.getText().toString()) / 100;

                                    double ze1 = Double.parseDouble(ed_syd_zhdprice.getText().toString()) * 10000;
                                    double rate1 = Double.parseDouble(ed_zhd_sydlv.getText().toString()) / 100;
                                    cal(ze,nx,rate,ze1,rate1);

                                } else {
                                    Toast.makeText(HousePriceCalculationActivity.this, "公积金利率不能为空", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(HousePriceCalculationActivity.this, "商业利率不能为空", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(HousePriceCalculationActivity.this, "按揭年数不能为空", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(HousePriceCalculationActivity.this, "公积金贷款总额不能为空", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(HousePriceCalculationActivity.this, "商业贷款总额不能为空", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    public void cal(double ze, double nx, double rate) {
        // nx is months, so this rejects a term entered as 0 years.
        if (nx == 0) {
            Toast.makeText(HousePriceCalculationActivity.this, "按揭年数不能为0", Toast.LENGTH_SHORT).show();
            return;
        }
        // Equal-installment payment M = P*r*(1+r)^n / ((1+r)^n - 1), with monthly rate r =
        // rate/12. A rate of 0 uses P/n instead, and 0 years is rejected above, since the formula
        // would give NaN or Infinity and new BigDecimal throws NumberFormatException for either.
        double zem = rate == 0 ? ze / nx : ze * rate / 12 * Math.pow(1 + (rate / 12), nx) / (Math.pow(1 + (rate / 12), nx) - 1);
        // Example: 1,000,000 at 4.9% over 360 months gives a payment of about 5307.27. That is
        // about 1,910,617 in total and 910,617 in interest.
        double amount = zem * nx;
        double rateAmount = amount - ze;


        // new BigDecimal(double) keeps the double's exact binary value, and setScale(2, HALF_UP)
        // rounds it to hundredths of a yuan.
        BigDecimal zemvalue = new BigDecimal(zem);
        double zemval = zemvalue.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

        BigDecimal amountvalue = new BigDecimal(amount);
        double amountval = amountvalue.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

        BigDecimal rateAmountvalue = new BigDecimal(rateAmount);
        double rateAmountval = rateAmountvalue.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();


        //等额还本
        double benjinm = ze / nx;
        // Equal principal: the same principal, ze/nx, is repaid every month, and the interest is
        // charged on the remaining balance. The first payment carries interest on the full ze, and
        // each later payment falls by benjinm times the monthly rate.
        double lixim = ze * (rate / 12);
        double diff = benjinm * (rate / 12);
        double huankuanm = benjinm + lixim;
        // By the last month only benjinm is still owed, so the final payment is benjinm plus one
        // month's interest on it, which equals diff.
        double zuihoukuan = diff + benjinm;
        // The payments form an arithmetic series, so their sum is the average of the first and
        // last payments times nx. Example: 1,200,000 at 6% over 240 months has first 11000, last
        // 5025 and total 1,923,000, so the interest is 723,000.
        double zong = (huankuanm + zuihoukuan) / 2 * nx;
        double zongli = zong - ze;

        BigDecimal huankuanmvalue = new BigDecimal(huankuanm);
        double huankuanmval = huankuanmvalue.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

        BigDecimal diffvalue = new BigDecimal(diff);
        double diffmval = diffvalue.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

        BigDecimal zongvalue = new BigDecimal(zong);
        double zongval = zongvalue.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

        BigDecimal zonglivalue = new BigDecimal(zongli);
        double zonglival = zonglivalue.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

        // fangshi 0 shows the single level payment. Any other value shows the first month's
        // payment and the monthly decrease.
        if (fangshi == 0) {
            am12.setText("月供还款：" + zemval + "元");
            // The interest, already rounded in yuan, is divided by 10000 and rounded again for
            // display in 万元. Example: 910,617.x becomes 91.06.
            am13.setText("支付利息：" + new BigDecimal((rateAmountval / 10000)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "万元");
            am14.setText("本息总和：" + new BigDecimal((amountval / 10000)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "万元");
        } else {
            am12.setText("月供还款：首月" + huankuanmval + "元,月减" + diffmval + "元");
            am13.setText("支付利息：" + new BigDecimal((zonglival / 10000)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "万元");
            am14.setText("本息总和：" + new BigDecimal((zongval / 10000)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "万元");
        }

    }


    /**
     * Combined loan: each part is computed with its own rate over the same months. Payments,
     * decreases and totals are then added before rounding. Zero rates and zero years are handled
     * the same way as in the single-loan version.
     */
    public void cal(double ze, double nx, double rate,double ze1,double rate1) {
        if (nx == 0) {
            Toast.makeText(HousePriceCalculationActivity.this, "按揭年数不能为0", Toast.LENGTH_SHORT).show();
            return;
        }
        // Provident-fund part, by the same formula and zero-rate rule as the single-loan cal.
        double zem = rate == 0 ? ze / nx : ze * rate / 12 * Math.pow(1 + (rate / 12), nx) / (Math.pow(1 + (rate / 12), nx) - 1);
        double amount = zem * nx;
        double rateAmount = amount - ze;

        // Commercial part. Its zero-rate check is separate, so one part can be interest-free while
        // the other is not, and an amount of 0 adds nothing.
        double zem1 = rate1 == 0 ? ze1 / nx : ze1 * rate1 / 12 * Math.pow(1 + (rate1 / 12), nx) / (Math.pow(1 + (rate1 / 12), nx) - 1);
        double amount1 = zem1 * nx;
        double rateAmount1 = amount1 - ze1;


        // Adding the unrounded doubles before rounding keeps the two parts from each adding their
        // own rounding error to the total.
        BigDecimal zemvalue = new BigDecimal(zem+zem1);
        double zemval = zemvalue.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

        BigDecimal amountvalue = new BigDecimal(amount+amount1);
        double amountval = amountvalue.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

        BigDecimal rateAmountvalue = new BigDecimal(rateAmount+rateAmount1);
        double rateAmountval = rateAmountvalue.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();


        //等额还本
        double benjinm = ze / nx;
        // The equal-principal series is built separately for each part, because each part has its
        // own rate.
        double lixim = ze * (rate / 12);
        double diff = benjinm * (rate / 12);
        double huankuanm = benjinm + lixim;
        double zuihoukuan = diff + benjinm;
        double zong = (huankuanm + zuihoukuan) / 2 * nx;
        double zongli = zong - ze;

        double benjinm1 = ze1 / nx;
        double lixim1 = ze1 * (rate1 / 12);
        double diff1 = benjinm1 * (rate1 / 12);
        double huankuanm1 = benjinm1 + lixim1;
        double zuihoukuan1 = diff1 + benjinm1;
        double zong1 = (huankuanm1 + zuihoukuan1) / 2 * nx;
        double zongli1 = zong1 - ze1;

        BigDecimal huankuanmvalue = new BigDecimal(huankuanm+huankuanm1);
        double huankuanmval = huankuanmvalue.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

        // The combined monthly decrease is the sum of both parts' decreases. Example: 240,000 at
        // 3% and 1,200,000 at 6% over 240 months decrease by 2.5 and 25. The first payments are
        // 1600 plus 11000, so the display shows 12600 and a decrease of 27.5.
        BigDecimal diffvalue = new BigDecimal(diff+diff1);
        double diffmval = diffvalue.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

        BigDecimal zongvalue = new BigDecimal(zong+zong1);
        double zongval = zongvalue.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

        BigDecimal zonglivalue = new BigDecimal(zongli+zongli1);
        double zonglival = zonglivalue.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

        // Same display rules as the single-loan cal, applied to the combined sums.
        if (fangshi == 0) {
            am12.setText("月供还款：" + zemval + "元");
            am13.setText("支付利息：" + new BigDecimal((rateAmountval / 10000)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "万元");
            am14.setText("本息总和：" + new BigDecimal((amountval / 10000)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "万元");
        } else {
            am12.setText("月供还款：首月" + huankuanmval + "元,月减" + diffmval + "元");
            am13.setText("支付利息：" + new BigDecimal((zonglival / 10000)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "万元");
            am14.setText("本息总和：" + new BigDecimal((zongval / 10000)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "万元");
        }

    }


    @Override
    public void onClick(View v) {
        // Each tab case shows its own marker and panel, colours its own label with app_main and
        // the other two grey, then clears the results.
        switch (v.getId()) {
            case R.id.tv_syd: {
                view1.setVisibility(View.VISIBLE);
                view2.setVisibility(View.INVISIBLE);
                view3.setVisibility(View.INVISIBLE);
                tv_syd.setTextColor(getResources().getColor(R.color.app_main));
                tv_gjjd.setTextColor(Color.parseColor("#666666"));
                tv_zhd.setTextColor(Color.parseColor("#666666"));
                ll_houseprice_syd.setVisibility(View.VISIBLE);
                ll_houseprice_gjj.setVisibility(View.GONE);
                ll_houseprice_zhd.setVisibility(View.GONE);
                // Clearing keeps results calculated on one tab from appearing under a different
                // loan type.
                clear();
                break;
            }
            case R.id.tv_gjjd: {
                view1.setVisibility(View.INVISIBLE);
                view2.setVisibility(View.VISIBLE);
                view3.setVisibility(View.INVISIBLE);
                tv_syd.setTextColor(Color.parseColor("#666666"));
                tv_gjjd.setTextColor(getResources().getColor(R.color.app_main));
                tv_zhd.setTextColor(Color.parseColor("#666666"));
                ll_houseprice_syd.setVisibility(View.GONE);
                ll_houseprice_gjj.setVisibility(View.VISIBLE);
                ll_houseprice_zhd.setVisibility(View.GONE);
                clear();
                break;
            }
            case R.id.tv_zhd: {
                view1.setVisibility(View.INVISIBLE);
                view2.setVisibility(View.INVISIBLE);
                view3.setVisibility(View.VISIBLE);
                tv_syd.setTextColor(Color.parseColor("#666666"));
                tv_gjjd.setTextColor(Color.parseColor("#666666"));
                tv_zhd.setTextColor(getResources().getColor(R.color.app_main));
                ll_houseprice_syd.setVisibility(View.GONE);
                ll_houseprice_gjj.setVisibility(View.GONE);
                ll_houseprice_zhd.setVisibility(View.VISIBLE);
                clear();
                break;
            }
        }
    }

    /**
     * Empties the three result lines; the entered fields and the checkbox state are left
     * unchanged.
     */
    public void clear() {
        am12.setText("");
        am13.setText("");
        am14.setText("");
    }

}
