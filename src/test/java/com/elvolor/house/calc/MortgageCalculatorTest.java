/*
 * Checks the three tab pages of MortgageCalculatorActivity against the loan formulas, with rates
 * served by the shared server, which is started before each launch. Each test finds a page's view
 * through the fragment whose position argument matches. It sets pickers through the latest
 * dialog's list, taps calculate, and reads results by reflection from the pie chart's private
 * centre text and data. The equal principal schedule is followed into AverageCapitalActivity
 * through the datas extra.
 */
package com.elvolor.house.calc;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.elvolor.house.R;
import com.elvolor.house.Screens;
import com.elvolor.house.activity.house.AverageCapitalActivity;
import com.elvolor.house.activity.house.MortgageCalculatorActivity;
import com.elvolor.house.server.StubServer;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static com.elvolor.house.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The tabbed mortgage calculator with the server's rates, its pie chart and the month-by-month
 * schedule, checked against the loan formulas.
 */
@RunWith(RobolectricTestRunner.class)
public class MortgageCalculatorTest {

    /** The fragment works in float (rates, 1 + monthly rate), which moves a payment by some 0.3 yuan. */
    private static final double FLOAT_SLACK = 0.5;

    private MortgageCalculatorActivity calc;

    @Before
    public void setUp() {
        // The server is up before the activity launches, so the pages can load their rates from
        // it.
        StubServer.shared();
        calc = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), MortgageCalculatorActivity.class));
    }

    /** Equal instalment: M = P*r*(1+r)^n / ((1+r)^n - 1), r the monthly rate, n the months. */
    private static double instalment(double principal, double yearRate, int months) {
        double r = yearRate / 12;
        return principal * r * Math.pow(1 + r, months) / (Math.pow(1 + r, months) - 1);
    }

    @Test
    public void commercialLoanDrawsItsChartAndTheEqualPrincipalSchedule() throws Exception {
        View page = page(0);
        // The rate fields fill in after the server answers, so nothing is read until the
        // commercial rate appears.
        waitFor(() -> text(page, R.id.tv_rate_value1).startsWith("4.9"));
        assertTrue(text(page, R.id.tv_desc_rate).matches("贷款基准利率：公积金3\\.25\\d*%，商业4\\.9\\d*%"));
        // The defaults are 7成 and 10 years (120 months), which the figures below rely on.
        assertEquals("7成", text(page, R.id.tv_down_payments));
        assertEquals("10年(120期)", text(page, R.id.tv_mortgage_year));

        // 100万 with 7成 down: 30万 borrowed over 120 months at 4.9%
        ((EditText) page.findViewById(R.id.et_sum_commercial)).setText("100");
        page.findViewById(R.id.btn_calc).performClick();
        // With these defaults 30万 is borrowed over 120 months at 4.9%, about 3167.32 a month.
        double m = instalment(300000, 0.049, 120);
        PieChart chart = page.findViewById(R.id.chart_line_chart);
        assertEquals(m, centerAmount(chart, "月供"), FLOAT_SLACK);
        List<String> slices = slices(chart);
        assertEquals("首付    70.0万", slices.get(0));
        assertEquals("贷款总额    30.0万", slices.get(1));
        // The interest slice keeps only digits and the dot: 3167.32*120 - 300000 = 80078.4 yuan,
        // about 8.0078万.
        assertEquals((m * 120 - 300000) / 10000, Double.parseDouble(slices.get(2).replaceAll("[^\\d.]", "")), 0.001);

        // equal principal: first month P/n + P*r, falling by (P/n)*r a month
        page.findViewById(R.id.btn_average_principal).performClick();
        // The first month is 300000/120 = 2500 of principal plus 300000*0.049/12 = 1225 of
        // interest, 3725 in all.
        assertEquals(2500 + 300000 * 0.049 / 12, centerAmount(chart, "首月供"), FLOAT_SLACK);
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_desc).getVisibility());
        page.findViewById(R.id.tv_desc).performClick();
        Intent schedule = Screens.nextStarted(calc, 1000);
        // The schedule arrives as 120 strings, one per month.
        ArrayList<String> months = schedule.getStringArrayListExtra("datas");
        assertEquals(120, months.size());
        // The last month pays 2500 plus interest on the last 2500 still owed, about 2510.21.
        assertEquals(2500 + 2500 * 0.049 / 12, Double.parseDouble(months.get(119)), 0.01);

        AverageCapitalActivity list = Screens.launch(schedule);
        GridView grid = list.findViewById(R.id.gridView);
        // The grid's adapter builds the first cell directly, so the cell can be read without
        // laying out the grid.
        View first = grid.getAdapter().getView(0, null, grid);
        assertEquals("第1期", text(first, R.id.tv_date));
        assertEquals(3725, Double.parseDouble(text(first, R.id.tv_money_desc).replace("元", "")), 0.05);
    }

    @Test
    public void termRateAndRatioPickersAndTheCombinedLoan() throws Exception {
        View page = page(0);
        waitFor(() -> text(page, R.id.tv_rate_value1).startsWith("4.9"));

        // 3 years fetches the shorter term's rates: 4.75%, then 9折 of it
        page.findViewById(R.id.rl_mortgage_years).performClick();
        // Item 2 of the term picker is 3 years; choosing it loads that term's rates, hence the
        // second wait.
        pick(2);
        assertEquals("3年(36期)", text(page, R.id.tv_mortgage_year));
        waitFor(() -> text(page, R.id.tv_rate_value1).startsWith("4.75"));
        page.findViewById(R.id.rl_choose_rate1).performClick();
        assertEquals("基准利率9折", pick(1));
        // 9折 is 0.9 times 4.75%, that is 4.275%, so the shown value starts with 4.27.
        assertTrue(text(page, R.id.tv_rate_value1).startsWith("4.27"));
        page.findViewById(R.id.rl_down_payment_ratio).performClick();
        assertEquals("3成", pick(2));
        assertEquals("3成", text(page, R.id.tv_down_payments));

        ((EditText) page.findViewById(R.id.et_sum_commercial)).setText("100");
        page.findViewById(R.id.btn_calc).performClick();
        PieChart chart = page.findViewById(R.id.chart_line_chart);
        // With 3成 down, 70万 of the 100万 is borrowed over 36 months at the discounted rate.
        assertEquals(instalment(700000, 0.0475 * 0.9, 36), centerAmount(chart, "月供"), FLOAT_SLACK);

        // combined: no down payment, both loans at their 10-year rates, the payments added
        ((ViewPager) calc.findViewById(R.id.viewPager)).setCurrentItem(2);
        View combined = page(2);
        waitFor(() -> text(combined, R.id.tv_rate_value2).startsWith("3.25"));
        // The combined page hides the down payment row, so both typed amounts are borrowed in
        // full.
        assertEquals(View.GONE, combined.findViewById(R.id.rl_down_payment_ratio).getVisibility());
        ((EditText) combined.findViewById(R.id.et_sum_commercial)).setText("50");
        ((EditText) combined.findViewById(R.id.et_housing_provident)).setText("40");
        combined.findViewById(R.id.btn_calc).performClick();
        assertEquals(instalment(500000, 0.049, 120) + instalment(400000, 0.0325, 120),
                centerAmount(combined.findViewById(R.id.chart_line_chart), "月供"), FLOAT_SLACK);
    }

    /** The view of the calculator page at this tab (0 commercial, 1 provident fund, 2 combined). */
    private View page(int position) {
        Screens.settle(200);
        for (Fragment fragment : calc.getSupportFragmentManager().getFragments()) {
            // getInt falls back to -1, which no tab uses, so fragments without a position argument
            // are skipped.
            if (fragment.getArguments() != null && fragment.getArguments().getInt("position", -1) == position) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no page " + position);
    }

    /** Taps item which of the picker dialog just opened and returns its text. */
    private static String pick(int which) {
        ListView items = ShadowDialog.getLatestDialog().findViewById(R.id.yodialog_list);
        // The item text is read before the click, since tapping an item may close the dialog.
        String text = items.getAdapter().getItem(which).toString();
        items.performItemClick(items.getAdapter().getView(which, null, items), which, which);
        Screens.settle(0);
        return text;
    }

    /** The amount in the chart's centre, e.g. "月供\n ￥3167.32". */
    private static double centerAmount(PieChart chart, String label) throws Exception {
        String center = (String) field(chart, "mCenterText");
        assertTrue(center, center.startsWith(label + "\n"));
        // Everything after ￥ is parsed, so the centre text has to end with the number.
        return Double.parseDouble(center.substring(center.indexOf('￥') + 1));
    }

    /** The chart's slice labels: 首付, 贷款总额 and 利息总额 with their amounts in 万. */
    private static List<String> slices(PieChart chart) throws Exception {
        return ((PieData) field(chart, "mData")).getXVals();
    }

    private static Object field(Object target, String name) throws Exception {
        Field field = target.getClass().getDeclaredField(name);
        // setAccessible lets the chart's non-public fields be read.
        field.setAccessible(true);
        return field.get(target);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
