/*
 * Shows recommended customers split into status tabs, with a search bar that swaps between a
 * normal row and an input row. It also holds helpers that turn CustomerBean lists into two pie
 * charts and a "today" summary line. onCreate binds the views and then runs initView, initEvent
 * and initData in that order, because each later step uses fields set by the earlier ones. Search
 * keywords reach other components only as ChangeOrderConditionEvent posts on the default EventBus.
 * An empty event is posted when the search is cancelled.
 */
package com.elvolor.house.activity.customer;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.elvolor.house.R;
import com.elvolor.house.activity.BaseActivity;
import com.elvolor.house.adapter.customer.TabAdapter;
import com.elvolor.house.app.ApiManager;
import com.elvolor.house.bean.customer.CustomerBean;
import com.elvolor.house.bean.customer.TabItemBean;
import com.elvolor.house.event.ChangeOrderConditionEvent;
import com.elvolor.house.util.StringUtil;
import com.elvolor.house.util.ToastUtil;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class RecommendCustomerListActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Chart kinds that showPieChart switches on to pick the centre text.
     */
    private static final int CustomerTypeByLevel = 0;
    private static final int CustomerStatistics = 1;

    @InjectView(R.id.tab)
    SmartTabLayout tab;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.viewpager)
    ViewPager viewpager;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.tv_change0)
    TextView tvChange0;
    @InjectView(R.id.tv_change1)
    TextView tvChange1;
    @InjectView(R.id.pieChart_left)
    PieChart pieChartLeft;
    @InjectView(R.id.pieChart_right)
    PieChart pieChartRight;
    @InjectView(R.id.rl_left)
    RelativeLayout rlLeft;
    @InjectView(R.id.rl_right)
    RelativeLayout rlRight;
    @InjectView(R.id.ic_search)
    ImageView icSearch;
    @InjectView(R.id.edt_search)
    EditText edtSearch;
    @InjectView(R.id.tv_cancel)
    TextView tvCancel;
    @InjectView(R.id.ll_normal)
    LinearLayout llNormal;
    @InjectView(R.id.bar_ll_search)
    LinearLayout barLlSearch;
    @InjectView(R.id.ll_selected)
    LinearLayout llSelected;
    @InjectView(R.id.tv_check_search_type)
    TextView tvCheckSearchType;
    @InjectView(R.id.ll_check_search_type)
    LinearLayout llCheckSearchType;

    /**
     * Labels for the search-type toggle, indexed by searchType. Because onClick cycles that index
     * through 0 to 2, the array needs at least three entries.
     */
    private String[] conditions;
    private InputMethodManager imm;
    /**
     * This value is static, so it is shared by every instance of this activity and outlives any
     * one of them. Opening the search row through the type toggle resets it to 0.
     */
    private static int searchType = 0;
    /**
     * One label per slot: types matches the five slots of left[] and rightTypes matches the four
     * slots of right[], index for index.
     */
    private String[] types = {"暂无", "重点", "意向", "观望", "无效"};
    private String[] rightTypes = {"到访", "认筹", "签约", "无效"};

    private ApiManager apiManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        _setLightSystemBarTheme(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_customer_list);
        // Must follow setContentView, since the views are looked up in the content view.
        ButterKnife.inject(this);
        initView();
        initEvent();
        initData();
    }

    @Override
    protected void initView() {
        setStatusBarBlackText();
        apiManager = ApiManager.getInstance();
        // Set before initEvent adds the listeners, because both the IME handler and the cancel
        // click use imm.
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        conditions = getResources().getStringArray(R.array.order_search_condition);
    }

    @Override
    protected void initEvent() {
        barLlSearch.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        llCheckSearchType.setOnClickListener(this);
        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView tv, int actionId, KeyEvent event) {
                // Only the search action is consumed. Returning false for any other action leaves
                // its default handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // 先隐藏键盘
                    if (imm.isActive()) {
                        // 同一关键字同时按姓名、电话和楼盘名搜索
                        String name = edtSearch.getText().toString().trim();
                        String phone = edtSearch.getText().toString().trim();
                        String housename = edtSearch.getText().toString().trim();
                        imm.hideSoftInputFromWindow(tv.getWindowToken(), 0);
                        // The event is posted only when imm.isActive() is true. Otherwise the
                        // search action is still consumed but nothing is posted. For example,
                        // typing " 138 " posts ("138", "138", "138").
                        EventBus.getDefault().post(new ChangeOrderConditionEvent(name, phone, housename));
                    }
                    return true;
                }
                return false;
            }
        });
    }

    private void initData() {
        tvTitle.setText("推荐客户");
        setSupportActionBar(toolbar);
        // The toolbar becomes the action bar with a back arrow, and its built-in title is hidden
        // because tvTitle shows the title.
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.icon_back_black));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);


        _mApplication.getUserInfo().getMid();

        // Tab order follows the add calls, not the order the beans are created: "全部" (code 0)
        // comes first, then codes 1, 2, 3, 5, 6, 8 and 9. No tab uses code 4 or 7.
        List<TabItemBean> datas = new ArrayList<>();
        TabItemBean data0 = new TabItemBean("报备审核中", 1);
        TabItemBean data1 = new TabItemBean("待分配", 2);
        TabItemBean data2 = new TabItemBean("跟进中", 3);
        TabItemBean data3 = new TabItemBean("签约申请中", 5);
        TabItemBean data4 = new TabItemBean("已签约", 6);
        TabItemBean data5 = new TabItemBean("佣金到账", 8);
        TabItemBean data6 = new TabItemBean("无效", 9);
        TabItemBean data7 = new TabItemBean("全部", 0);
        datas.add(data7);
        datas.add(data0);
        datas.add(data1);
        datas.add(data2);
        datas.add(data3);
        datas.add(data4);
        datas.add(data5);
        datas.add(data6);

        TabAdapter adapter = new TabAdapter(getSupportFragmentManager(), datas,1);
        viewpager.setAdapter(adapter);
        // Must come after setAdapter, because the tab strip builds its tabs from the pager's
        // adapter.
        tab.setViewPager(viewpager);
    }

    /**
     * Returns null for a null range. Otherwise it labels each slot "type:count组", gives each slot
     * its share of the total as the entry value, and colours slots by index. types and sliceColors
     * must be at least as long as range. Example: {2,0,6,0,0} gives a sum of 8, entries 0.25, 0,
     * 0.75, 0, 0, and the label "暂无:2组".
     */
    private PieData getPieData(float[] range, int[] sliceColors, String[] types) {
        if (range == null) return null;
        boolean isNull = true;
        for (int i = 0; i < range.length; i++) {
            if (range[i] != 0) {
                isNull = false;
            }
        }
        ArrayList<String> xValues = new ArrayList<String>();
        float sum = 0;
        for (int i = 0; i < range.length; i++) {
            sum += range[i];
        }
        for (int i = 0; i < range.length; i++) {
            xValues.add(types[i] + ":" + Math.round(range[i]) + "组");
        }
        ArrayList<Entry> yValues = new ArrayList<Entry>();
        ArrayList<Integer> colors = new ArrayList<Integer>();
        for (int i = 0; i < range.length; i++) {
            yValues.add(new Entry(range[i] / sum, i));
            colors.add(sliceColors[i]);
        }
        // When every value is zero, sum is 0 and each share would be 0/0 (NaN). This branch
        // replaces them with one unlabelled entry of 100, drawn in the first colour.
        if (isNull) {
            xValues.clear();
            yValues.clear();
            xValues.add("");
            yValues.add(new Entry(100f, 0));
        }
        PieDataSet pieDataSet = new PieDataSet(yValues, "");
        if (!isNull) {
            pieDataSet.setSliceSpace(1f);
        }
        pieDataSet.setColors(colors);
        // The selection shift scales with screen density: at 480 dpi it is 3 × 480 / 250 = 5.76.
        pieDataSet.setSelectionShift(3 * (getResources().getDisplayMetrics().densityDpi / 250f));

        PieData pieData = new PieData(xValues, pieDataSet);
        pieData.setDrawValues(false);
        return pieData;
    }

    /**
     * Applies fixed styling, sets the data and starts a one-second animation on both axes. A type
     * other than the two constants leaves the chart's centre text unchanged.
     */
    private void showPieChart(PieChart pieChart, PieData pieData, int pieChartType) {
        pieChart.setHoleColorTransparent(true);//设置图标中间的原点是否透明
        pieChart.setHoleRadius(80f);//设置原点圆的半径
        switch (pieChartType) {
            case CustomerTypeByLevel:
                pieChart.setCenterText("客户类别");
                break;
            case CustomerStatistics:
                pieChart.setCenterText("客户统计");
                break;
        }
        pieChart.setDescription("");
        pieChart.setCenterTextSize(10f);//文本大小
        pieChart.setDrawCenterText(true);//中间文字
        pieChart.setNoDataTextDescription("暂时没有客户");//当没数据时，显示这句话
        pieChart.setDrawSliceText(false);//设置扇形上面是否显示文字
        pieChart.setDrawHoleEnabled(true);//设置中间是否绘制空心圆，即显示为圆环
        pieChart.setRotationAngle(90f);//初始旋转角度
        pieChart.setRotationEnabled(true);//是否可以通过手势转动
        // Percent mode stays off because getPieData already stores each slot as a share of the
        // total, and value drawing is disabled there anyway.
        pieChart.setUsePercentValues(false);//是否显示成百分比
        pieChart.setData(pieData);
        Legend mLegend = pieChart.getLegend();
        mLegend.setPosition(Legend.LegendPosition.RIGHT_OF_CHART_CENTER);
        mLegend.setYOffset(-70f);
        pieChart.animateXY(1000, 1000);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bar_ll_search:
                // Opens the input row only from the normal row; tapping again while the input row
                // is open does nothing.
                if (llNormal.getVisibility() == View.VISIBLE) {
                    ShowSoftInputAbout();
                }
                break;
            case R.id.tv_cancel:
                llNormal.setVisibility(View.VISIBLE);
                llSelected.setVisibility(View.GONE);
                if (imm.isActive()) {
                    // hideSoftInputFromWindow only hides the keyboard; it never shows it.
                    imm.hideSoftInputFromWindow(edtSearch.getWindowToken(), 0);
                }
                // Clearing the text and posting an all-empty event drops any keyword filter that
                // an earlier search posted.
                edtSearch.setText("");
                EventBus.getDefault().post(new ChangeOrderConditionEvent("", "", ""));
                break;
            case R.id.ll_check_search_type:
                // When the row is closed, a tap opens it and resets searchType to 0 without
                // changing the label. When it is open, each tap steps 0→1→2→0 and shows the
                // matching label; for example, from 2 the next tap shows conditions[0].
                if (llNormal.getVisibility() == View.VISIBLE) {
                    ShowSoftInputAbout();
                    searchType = 0;
                } else {
                    if (searchType == 2) {
                        searchType = 0;
                    } else {
                        searchType = searchType + 1;
                    }
                    tvCheckSearchType.setText(conditions[searchType]);
                }
                break;
        }
    }

    /**
     * Swaps the normal row for the input row and focuses the field. The keyboard request is posted
     * to run 300 ms later on the UI thread, after the visibility and focus changes have been
     * processed.
     */
    private void ShowSoftInputAbout() {
        llNormal.setVisibility(View.GONE);
        llSelected.setVisibility(View.VISIBLE);
        edtSearch.setFocusable(true);
        edtSearch.requestFocus();
        edtSearch.postDelayed(new Runnable() {
            @Override
            public void run() {
                imm.showSoftInput(edtSearch, 0);
            }
        }, 300);
    }

    /**
     * Sorts counts into five slots by getLevel. Levels 1, 2, 4 and -1 add up (4 and -1 share slot
     * 4, "无效"), while levels 0 and 3 keep only the last bean's count; other levels are ignored.
     * Example: beans (1,3), (1,2), (-1,1), (0,5), (0,4) give {4,5,0,0,1}.
     */
    private void processLeftPieChart(List<CustomerBean> datas) {
        int size = datas.size();
        float[] left = {0, 0, 0, 0, 0};
        for (int i = 0; i < size; i++) {
            switch (datas.get(i).getLevel()) {
                case 0:
                    left[0] = datas.get(i).getCustnum();
                    break;
                case 1:
                    left[1] = left[1] + datas.get(i).getCustnum();
                    break;
                case 2:
                    left[2] = left[2] + datas.get(i).getCustnum();
                    break;
                case 3:
                    left[3] = datas.get(i).getCustnum();
                    break;
                case 4:
                    left[4] = left[4] + datas.get(i).getCustnum();
                    break;
                case -1:
                    left[4] = left[4] + datas.get(i).getCustnum();
                    break;
            }
        }
        int[] colors = {getResources().getColor(R.color.pie_chart_level_0),
                getResources().getColor(R.color.pie_chart_level_1),
                getResources().getColor(R.color.pie_chart_level_2),
                getResources().getColor(R.color.pie_chart_level_3),
                getResources().getColor(R.color.pie_chart_level_4)};//饼图颜色
        PieData pieData = getPieData(left, colors, types);
        showPieChart(pieChartLeft, pieData, CustomerTypeByLevel);
    }

    /**
     * Maps getAuditstatus to four slots. Status 1 fills slot 0 and status 4 fills slot 2, each
     * keeping the last count; statuses 2 and 3 add into slot 1, and -1 and 8 add into slot 3.
     * Other statuses are ignored.
     */
    private void processRightPieChart(List<CustomerBean> datas) {
        int size = datas.size();
        float[] right = {0, 0, 0, 0};
        for (int i = 0; i < size; i++) {

            switch (datas.get(i).getAuditstatus()) {
                case 1:
                    right[0] = datas.get(i).getCustnum();
                    break;
                case 2:
                    right[1] = right[1] + datas.get(i).getCustnum();

                    break;
                case 3:
                    right[1] = right[1] + datas.get(i).getCustnum();
                    break;
                case 4:
                    right[2] = datas.get(i).getCustnum();
                    break;
                case -1:
                    right[3] = right[3] + datas.get(i).getCustnum();
                    break;
                case 8:
                    right[3] = right[3] + datas.get(i).getCustnum();
                    break;

            }
        }
        boolean isNull = true;
        // The check starts at index 1, so counts only in slot 0 ("到访") still hide rlRight. The
        // chart is filled either way, and nothing in this class makes rlRight visible again.
        for (int i = 1; i < right.length; i++) {
            if (right[i] > 0) {
                isNull = false;
            }
        }
        if (isNull) {
            rlRight.setVisibility(View.GONE);
        }


        // Fixed slice colours, in the same order as rightTypes.
        int[] colors = {Color.parseColor("#F8B551"),
                Color.parseColor("#448ACA"),
                Color.parseColor("#EA68A2"),
                Color.parseColor("#996C33")};//饼图颜色
        PieData pieData = getPieData(right, colors, rightTypes);
        showPieChart(pieChartRight, pieData, CustomerStatistics);
    }

    /**
     * Takes the count of the last bean with custype "2" as today's additions and of the last with
     * custype "3" as the reception count; each is 0 if none matches. Both are shown with the
     * number coloured orange.
     */
    private void processTodayData(List<CustomerBean> datas) {
        int size = datas.size();
        double today = 0;
        double right = 0;
        for (int i = 0; i < size; i++) {
            if ("2".equals(datas.get(i).getCustype())) {
                today = datas.get(i).getCustnum();
            }
            if ("3".equals(datas.get(i).getCustype())) {
                right = datas.get(i).getCustnum();
            }
        }
        SpannableString spTodayAdd = new SpannableString("今日新增" + Math.round(today) + "组");
        ForegroundColorSpan spTodayAddTextColorSpan = new ForegroundColorSpan(Color.parseColor("#FF6C00"));
        // The span runs from just after the four-character prefix to just before the trailing "组".
        // For 12, the text "今日新增12组" has length 7, so the span covers indexes 4 to 5, which is
        // "12".
        spTodayAdd.setSpan(spTodayAddTextColorSpan, 4, spTodayAdd.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvChange0.setText(spTodayAdd);
        SpannableString spWaitReceptionTotal = new SpannableString(" / 接待客户" + Math.round(right) + "组");
        ForegroundColorSpan spWaitReceptionTotalTextColorSpan = new ForegroundColorSpan(Color.parseColor("#FF6C00"));
        // The prefix " / 接待客户" is seven characters long, so the span again covers exactly the
        // digits.
        spWaitReceptionTotal.setSpan(spWaitReceptionTotalTextColorSpan, 7, spWaitReceptionTotal.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvChange1.setText(spWaitReceptionTotal);
    }

    /**
     * Returns whether StringUtil.matchPhone accepts the string. On failure it shows a toast, then
     * focuses the search field and selects its text so the user can type over it.
     */
    private boolean validatePhone(String phone) {
        if (!StringUtil.matchPhone(phone)) {
            ToastUtil.showShort(RecommendCustomerListActivity.this, "手机号码格式不正确！");
            edtSearch.requestFocus();
            edtSearch.selectAll();
            return false;
        }
        return true;
    }
}
