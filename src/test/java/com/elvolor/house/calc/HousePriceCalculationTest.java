/*
 * Drives a fresh HousePriceCalculationActivity for each test by typing into its fields and tapping
 * its buttons. Numbers are then parsed out of the result text views and compared with the equal
 * instalment and equal principal formulas. The commercial, provident fund and combined tabs are
 * each covered, along with a zero rate and the toast that names the first empty field.
 */
package com.elvolor.house.calc;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.elvolor.house.R;
import com.elvolor.house.Screens;
import com.elvolor.house.activity.house.HousePriceCalculationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The simple mortgage calculator (房贷计算 of the home grid), checked against the loan formulas. */
@RunWith(RobolectricTestRunner.class)
public class HousePriceCalculationTest {

    private HousePriceCalculationActivity calc;

    @Before
    public void setUp() {
        calc = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), HousePriceCalculationActivity.class));
    }

    /** Equal instalment: M = P*r*(1+r)^n / ((1+r)^n - 1), r the monthly rate, n the months. */
    private static double instalment(double principal, double yearRate, int months) {
        // The year rate is a fraction, 0.049 for 4.9%, so r is about 0.0040833 a month.
        double r = yearRate / 12;
        // For 1,000,000 over 360 months at 4.9% this gives about 5307.27.
        return principal * r * Math.pow(1 + r, months) / (Math.pow(1 + r, months) - 1);
    }

    @Test
    public void eachLoanKindGivesTheFormulasFigures() {
        // commercial, 100万 over 30 years at 4.9%: equal principal (the default) first, then equal instalment
        type(R.id.ed_syd_price, "100");
        type(R.id.ed_syd_yearnum, "30");
        type(R.id.ed_syd_yearlilv, "4.9");
        click(R.id.btn_syd);
        // The typed 100 is in 万, so p is 1,000,000 yuan; the first month is p/360 + p*r = 2777.78
        // + 4083.33 = 6861.11.
        double p = 1000000;
        double r = 0.049 / 12;
        // A tolerance of 0.005 covers the screen rounding yuan to two decimals, while the 万
        // figures get 0.006.
        assertEquals(p / 360 + p * r, number(R.id.am12, "首月([\\d.]+)元"), 0.005);
        // Each month repays p/360 of principal, so the interest falls by that amount times r,
        // about 11.34 yuan.
        assertEquals(p / 360 * r, number(R.id.am12, "月减([\\d.]+)元"), 0.005);
        // total interest of equal principal: P*r*(n+1)/2
        assertEquals(p * r * 361 / 2 / 10000, number(R.id.am13, "([\\d.]+)万元"), 0.006);

        // img_check2 switches to equal instalment, and the button has to be tapped again to redraw
        // the result.
        calc.findViewById(R.id.img_check2).performClick();
        click(R.id.btn_syd);
        double m = instalment(p, 0.049, 360);
        assertEquals(m, number(R.id.am12, "月供还款：([\\d.]+)元"), 0.005);
        // Interest is the total paid minus the principal; it is shown in 万, hence the division by
        // 10000.
        assertEquals((m * 360 - p) / 10000, number(R.id.am13, "([\\d.]+)万元"), 0.006);
        assertEquals(m * 360 / 10000, number(R.id.am14, "([\\d.]+)万元"), 0.006);

        // provident fund, 60万 over 20 years at 3.25%; the tab clears the last result
        click(R.id.tv_gjjd);
        assertEquals("", text(R.id.am12));
        type(R.id.ed_gjj_price, "60");
        type(R.id.ed_gjj_yearnum, "20");
        type(R.id.ed_gjj_yearlilv, "3.25");
        click(R.id.btn_gjj);
        assertEquals(instalment(600000, 0.0325, 240), number(R.id.am12, "月供还款：([\\d.]+)元"), 0.005);

        // combined: both parts over the same months, added
        click(R.id.tv_zhd);
        type(R.id.ed_syd_zhdprice, "50");
        type(R.id.ed_gjj_zhdprice, "40");
        type(R.id.ed_zhd_yearnum, "25");
        type(R.id.ed_zhd_sydlv, "4.9");
        type(R.id.ed_zhd_gjjlv, "3.25");
        click(R.id.btn_zhd);
        assertEquals(instalment(500000, 0.049, 300) + instalment(400000, 0.0325, 300),
                number(R.id.am12, "月供还款：([\\d.]+)元"), 0.005);
        // img_check1 goes back to equal principal; the combined first month adds both parts,
        // 1666.67 + 2041.67 + 1333.33 + 1083.33 = 6125.00 yuan.
        calc.findViewById(R.id.img_check1).performClick();
        click(R.id.btn_zhd);
        assertEquals(500000 / 300.0 + 500000 * 0.049 / 12 + 400000 / 300.0 + 400000 * 0.0325 / 12,
                number(R.id.am12, "首月([\\d.]+)元"), 0.005);
    }

    @Test
    public void anInterestFreeLoanIsRepaidInEqualParts() {
        // commercial, 100万 over 30 years at 0%
        type(R.id.ed_syd_price, "100");
        type(R.id.ed_syd_yearnum, "30");
        type(R.id.ed_syd_yearlilv, "0");
        click(R.id.btn_syd);
        // With a zero rate the first month is just 1000000/360 = 2777.78, and the monthly drop and
        // the interest are zero, shown as 0.0.
        assertEquals("月供还款：首月2777.78元,月减0.0元", text(R.id.am12));
        assertEquals("支付利息：0.0万元", text(R.id.am13));
    }

    @Test
    public void theFirstEmptyFieldIsNamed() {
        // Empty fields are reported one at a time, in a fixed order: amount, years, then rate.
        click(R.id.btn_syd);
        assertEquals("贷款总额不能为空", ShadowToast.getTextOfLatestToast());
        type(R.id.ed_syd_price, "100");
        click(R.id.btn_syd);
        assertEquals("按揭年数不能为空", ShadowToast.getTextOfLatestToast());
        type(R.id.ed_syd_yearnum, "30");
        click(R.id.btn_syd);
        assertEquals("商业利率不能为空", ShadowToast.getTextOfLatestToast());
        // No result is written while a field is empty.
        assertEquals("", text(R.id.am12));

        click(R.id.tv_gjjd);
        type(R.id.ed_gjj_price, "60");
        type(R.id.ed_gjj_yearnum, "20");
        click(R.id.btn_gjj);
        assertEquals("公积金利率不能为空", ShadowToast.getTextOfLatestToast());

        click(R.id.tv_zhd);
        // The combined tab has its own amount fields, so the commercial amount typed earlier does
        // not count here.
        click(R.id.btn_zhd);
        assertEquals("商业贷款总额不能为空", ShadowToast.getTextOfLatestToast());
        type(R.id.ed_syd_zhdprice, "50");
        click(R.id.btn_zhd);
        assertEquals("公积金贷款总额不能为空", ShadowToast.getTextOfLatestToast());
        type(R.id.ed_gjj_zhdprice, "40");
        // The years field is filled without a tap, so the next toast skips straight to the
        // commercial rate.
        type(R.id.ed_zhd_yearnum, "25");
        click(R.id.btn_zhd);
        assertEquals("商业利率不能为空", ShadowToast.getTextOfLatestToast());
        type(R.id.ed_zhd_sydlv, "4.9");
        click(R.id.btn_zhd);
        assertEquals("公积金利率不能为空", ShadowToast.getTextOfLatestToast());
    }

    private void type(int id, String text) {
        ((EditText) calc.findViewById(id)).setText(text);
    }

    private void click(int id) {
        calc.findViewById(id).performClick();
        // Each click is followed by a settle, so the assertions read the views after the click's
        // work.
        Screens.settle(0);
    }

    private String text(int id) {
        return ((TextView) calc.findViewById(id)).getText().toString();
    }

    private double number(int id, String pattern) {
        Matcher m = Pattern.compile(pattern).matcher(text(id));
        // The full text is the failure message, so a format change shows what was actually on
        // screen.
        assertTrue(text(id), m.find());
        return Double.parseDouble(m.group(1));
    }
}
