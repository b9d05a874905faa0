/*
 * Shows a reception dashboard of customers: two pie charts fed by separate network calls, and a
 * tab strip of status pages below them. onCreate inflates and binds the views. initData then sets
 * up the toolbar, starts a statistics query whose per-status counts fill the right chart and an
 * order-list query whose per-degree tally fills the left chart, and builds the tabs. Both charts
 * go through getPieData and then showPieChart. An order-list reply with error code 301 signs the
 * user out locally and switches to the login screen, and tapping a tab opens
 * ReceptionAllAuditStatusActivity.
 */
package com.elvolor.house.activity.customer;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.elvolor.house.R;
import com.elvolor.house.activity.BaseActivity;
import com.elvolor.house.activity.account.LoginActivity;
import com.elvolor.house.adapter.customer.TabAdapter;
import com.elvolor.house.app.ApiManager;
import com.elvolor.house.app.WxahApplication;
import com.elvolor.house.bean.customer.TabItemBean;
import com.elvolor.house.entity.EntityOrderData;
import com.elvolor.house.entity.EntityOrderDataList;
import com.elvolor.house.entity.EntityStatistic;
import com.elvolor.house.entity.EntityStatisticOrderSt;
import com.elvolor.house.event.LoginEvent;
import com.elvolor.house.util.ToastUtil;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ReceptionCustomerActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    @InjectView(R.id.tv_area_from)
    TextView tvAreaFrom;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.pieChart_left)
    PieChart pieChartLeft;
    @InjectView(R.id.pieChart_right)
    PieChart pieChartRight;

    @InjectView(R.id.tabreception)
    SmartTabLayout tabreception;
    @InjectView(R.id.viewpagerreception)
    ViewPager viewpagerreception;

    /**
     * Left-chart labels; index i matches slot i of the tally in processLeftPieChart, where slots 1
     * to 3 are connection degrees and slot 0 is everything else.
     */
    private String[] types = {"普通", "一度", "二度", "三度"};

    /**
     * Right-chart labels; a status value s from the statistics reply lands at index s - 1, so
     * status 1 is "待分配" and status 9 is "全部".
     */
    private String[] rightTypes = {"待分配", "跟进中", "已到访", "已认筹", "已签约", "发佣中", "佣金到账", "无效", "全部"};
    private ApiManager apiManager;
    /**
     * Chart kinds passed to showPieChart to choose the centre text.
     */
    private static final int CustomerTypeByLevel = 0;
    private static final int CustomerStatistics = 1;
    /**
     * Kept so onDestroy can cancel the statistics request; the order-list request is added to
     * _mSubscriptions instead.
     */
    private Subscription statisticsSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        _setLightSystemBarTheme(false);
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_reception_customer);
        // Binding must come before the init steps, which touch the injected toolbar, tab strip,
        // pager and text view.
        ButterKnife.inject(this);
        //初始化view
        initView();
        //初始化事件
        initEvent();
        //初始化数据
        initData();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops the statistics callback from drawing into the chart of a destroyed
        // activity.
        if (statisticsSubscription != null) {
            statisticsSubscription.unsubscribe();
        }
        super.onDestroy();
    }


    @Override
    protected void initView() {
        setStatusBarBlackText();
        // apiManager has to be set here, before initData uses it for both requests.
        apiManager = ApiManager.getInstance();

    }

    @Override
    protected void initEvent() {
        // A tapped status tab also opens that status's customers (onItemClick).
        tabreception.setOnTabClickListener(position -> onItemClick(null, null, position, position));
    }

    /**
     * 初始化数据
     */
    private void initData() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.icon_back_black));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        _mApplication.getUserInfo().getMid();
        if (!TextUtils.isEmpty(_spfHelper.getData("srcname"))) {
            tvAreaFrom.setVisibility(View.VISIBLE);
            tvAreaFrom.setText(_spfHelper.getData("srcname"));
        } else {
            // INVISIBLE rather than GONE keeps the label's space in the layout when no source name
            // is saved.
            tvAreaFrom.setVisibility(View.INVISIBLE);
        }

        // Replies arrive on the main thread, so the chart views can be touched directly; a failure
        // only shows a toast and leaves the chart as it was.
        statisticsSubscription = apiManager.getService().QueryStatistics(_spfHelper.getData("token"), "3").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(statistic -> processRightPieChart(statistic), throwable -> ToastUtil.showShort(this, "获取数据失败"));
        // The left pie counts the orders the tabs below list: a consultant's own (type 4), else
        // the house's (type 3).
        _mSubscriptions.add(apiManager.getService().OrderList(null, "0", "0", "30", "0", _spfHelper.getData("token"), _spfHelper.getData("usertype").equals("2") ? "4" : "3").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(orders -> processLeftPieChart(orders), throwable -> ToastUtil.showShort(this, "获取数据失败")));

        // The first tab is always "全部" (status 0). "待分配" (status 2) is inserted second only when
        // the user type is "1", so the later tabs shift by one position between user types.
        List<TabItemBean> datas = new ArrayList<>();
        TabItemBean data1 = new TabItemBean("待分配", 2);
        TabItemBean data2 = new TabItemBean("跟进中", 3);
        TabItemBean data3 = new TabItemBean("已签约", 6);
        TabItemBean data4 = new TabItemBean("发佣中", 7);
        TabItemBean data5 = new TabItemBean("佣金到账", 8);
        TabItemBean data6 = new TabItemBean("无效", 9);
        TabItemBean data7 = new TabItemBean("全部", 0);
        datas.add(data7);
        if (_spfHelper.getData("usertype").equals("1")) {
            datas.add(data1);
        }
        datas.add(data2);
        datas.add(data3);
        datas.add(data4);
        datas.add(data5);
        datas.add(data6);
        TabAdapter adapter = new TabAdapter(getSupportFragmentManager(), datas, 3);
        viewpagerreception.setAdapter(adapter);
        // setViewPager follows setAdapter so the strip can read its pages and titles from the
        // adapter.
        tabreception.setViewPager(viewpagerreception);

    }


    /**
     * Builds chart data from raw counts: each slice value is its share of the total, and each
     * label reads name:count组. sndNames and rColors need at least parties.length entries. Example:
     * counts {2, 1, 1, 0} give a total of 4, shares of 0.5, 0.25, 0.25 and 0, and a first label of
     * "普通:2组". Returns null when parties is null.
     */
    private PieData getPieData(float[] parties, int[] rColors, String[] sndNames) {
        if (parties == null) {
            return null;
        }
        // Checked first because an all-zero array sums to 0, which would make every share 0/0;
        // that case is replaced below.
        boolean allZero = true;
        for (float part : parties) {
            if (part != 0) {
                allZero = false;
            }
        }
        ArrayList<String> xValues = new ArrayList<String>();  //xVals用来表示每个饼块上的内容
        float sum = 0;
        for (int i = 0; i < parties.length; i++) {
            sum += parties[i];
        }
        for (int i = 0; i < parties.length; i++) {
            // Math.round turns the float count back into a whole number for the label.
            xValues.add(sndNames[i] + ":" + Math.round(parties[i]) + "组");
        }

        ArrayList<Entry> yValues = new ArrayList<Entry>(); //yVals用来表示封装每个饼块的实际数据
        ArrayList<Integer> colors = new ArrayList<>();

        for (int i = 0; i < parties.length; i++)
            yValues.add(new Entry(parties[i] / sum, i));

        for (int i = 0; i < parties.length; i++)
            colors.add(rColors[i]);

        // 全部为0时只显示一个空白饼块
        if (allZero) {
            xValues.clear();
            yValues.clear();
            // A single entry of 100 fills the whole ring, so an empty tally still draws a circle
            // rather than nothing.
            yValues.add(new Entry(100, 0));//把占比数据放进去
            xValues.add("");
        }

        //y轴的集合
        PieDataSet pieDataSet = new PieDataSet(yValues, "");
        // With one slice there is no gap to draw, so slice spacing is set only for real data.
        if (!allZero) {
            pieDataSet.setSliceSpace(1f); //设置个饼状图之间的距离
        }

        int densityDpi = this.getResources().getDisplayMetrics().densityDpi;
        // Scales the selection shift with screen density; at 480 dpi it is 3 * 480 / 250 = 5.76.
        pieDataSet.setSelectionShift(3 * (densityDpi / 250f));//选中态多出的长度
        pieDataSet.setColors(colors);

        PieData pieData = new PieData(xValues, pieDataSet);
        // Slice values are hidden; counts appear only in the legend labels built above.
        pieData.setDrawValues(false);

        return pieData;
    }

    /**
     * Applies fixed ring styling, picks the centre text from pieChartType (any other value keeps
     * the current text), binds the data and starts a one-second animation on both axes.
     */
    private void showPieChart(PieChart pieChart, PieData pieData, int pieChartType) {
        pieChart.setHoleColorTransparent(true);
        pieChart.setHoleRadius(80f); //半径
        switch (pieChartType) {
            case CustomerTypeByLevel:
                pieChart.setCenterText("客户类别");
                break;
            case CustomerStatistics:
                pieChart.setCenterText("客户统计");
                break;
        }

        pieChart.setDescription("");
        pieChart.setCenterTextSize(10f); //设置圆环中间的文字大小
        pieChart.setDrawCenterText(true); //设置环中是否显示文字。默认为true。
        pieChart.setNoDataTextDescription("暂时没有客户");

        pieChart.setDrawSliceText(false); //设置饼块中是否显示文字。默认为true。
        pieChart.setDrawHoleEnabled(true); // 设置是否显示饼图的洞，就是成为一个圆环

        pieChart.setRotationAngle(90); // 起始角度
        // 可以手动旋转
        pieChart.setRotationEnabled(true);
        //显示成百分比
        pieChart.setUsePercentValues(true);

        //绑定数据
        pieChart.setData(pieData);
        //设置比例图
        Legend mLegend = pieChart.getLegend();
        //设置比例图显示在右边 RIGHT_OF_CHART_CENTER代表中间靠右的意思
        mLegend.setPosition(Legend.LegendPosition.RIGHT_OF_CHART_CENTER);
        mLegend.setTextSize(8f);
        mLegend.setFormSize(8f);

        pieChart.animateXY(1000, 1000);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Handles the order-list reply: code 0 tallies orders by degree and shows the left chart, 301
     * is treated as an ended session, and any other code only shows a toast.
     */
    private void processLeftPieChart(EntityOrderDataList datas) {
        if (datas.getErrorCode() == 0) {
            int size = datas.getData().size();
//保证顺序
            float[] parties = new float[]{0, 0, 0, 0};
            for (int i = 0; i < size; i++) {
                EntityOrderData cust = datas.getData().get(i);

                // Only connection degrees 1, 2 and 3 are counted by degree. Any other value falls
                // into slot 0, "普通".
                if (cust.getUserConnectionsDegree() == 1) {
                    parties[1] += 1;
                } else if (cust.getUserConnectionsDegree() == 2) {
                    parties[2] += 1;
                } else if (cust.getUserConnectionsDegree() == 3) {
                    parties[3] += 1;
                } else {
                    parties[0] += 1;
                }

            }

            int[] rColors = new int[]{getResources().getColor(R.color.pie_chart_level_0),
                    getResources().getColor(R.color.pie_chart_level_1), getResources().getColor(R.color.pie_chart_level_2),
                    getResources().getColor(R.color.pie_chart_level_3)};
            PieData pieData = getPieData(parties, rColors, types);
            // The chart is made visible only once its data has arrived.
            pieChartLeft.setVisibility(View.VISIBLE);
            showPieChart(pieChartLeft, pieData, CustomerTypeByLevel);
        } else if (datas.getErrorCode() == 301) {
            // Clears the in-memory user fields, then the saved ones, and tells other listeners the
            // user is logged out before opening the login screen and closing this one.
            ToastUtil.showShort(_mApplication, "请先登录");
            _mApplication.setUserName("未登录");
            _mApplication.setUserAvatar("");
            _mApplication.setUserLogin("0");
            _mApplication.setUserPhone("");
            _mApplication.setUserMid("");
            loginOutData();
            EventBus.getDefault().post(new LoginEvent(false));

            WxahApplication.allMsgCount.put("msgcount", 0);
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        } else {
            ToastUtil.showShort(this, "获取数据失败");
        }
    }

    /**
     * Signs the user out locally. It drops the saved platform's third-party account while that
     * account's authorisation is still valid, then blanks the saved login fields. An exception
     * from the platform lookup is swallowed, so the local fields are still cleared, and the method
     * returns true in every case.
     */
    private boolean loginOutData() {
        try {
            Platform item = ShareSDK.getPlatform(_spfHelper.getData("mtype"));
            if (item.isAuthValid()) {
                item.getDb().removeAccount();
            }
        } catch (Exception e) {
        }
        _spfHelper.saveDataNoCommit("Thrid", "0");
        _spfHelper.saveDataNoCommit("isLogin", "0");
        _spfHelper.saveDataNoCommit("mid", "");
        _spfHelper.saveDataNoCommit("name", "");
        _spfHelper.saveDataNoCommit("img", "");
        _spfHelper.saveDataNoCommit("phone", "");
        _spfHelper.saveDataNoCommit("passWord", "");
        _spfHelper.saveDataNoCommit("jzpassWord", "");
        // The writes above are batched and stored by this single commit.
        _spfHelper.commit();

        _mApplication.setUserLogin("0");
        return true;
    }

    /**
     * Fills the right chart from per-status totals. Each status is expected to be in 1 to 9, and
     * its value overwrites slot status - 1, so a status repeated in the reply keeps only its last
     * value.
     */
    private void processRightPieChart(final EntityStatistic datas) {
        int size = datas.getOrderStatus().size();
//保证顺序
        float[] parties = new float[]{0, 0, 0, 0, 0, 0, 0, 0, 0};
        for (int i = 0; i < size; i++) {
            // 状态值从1开始，对应 rightTypes 的下标
            parties[datas.getOrderStatus().get(i).getStatus() - 1] = datas.getOrderStatus().get(i).getValue();
        }

        // Colours are used by slot index, so slot i of parties is drawn in the i-th colour.
        int[] rColors2 = new int[]{

                Color.parseColor("#F8B551"),
                Color.parseColor("#448ACA"),

                Color.parseColor("#EA68A2"),
                Color.parseColor("#996C33"),

                Color.parseColor("#63b8ff"),
                Color.parseColor("#63b800"),
                Color.parseColor("#00b8ff"),
                Color.parseColor("#448ACA"),
                Color.parseColor("#EA68A2"),
                Color.parseColor("#996C33"),

        };
        PieData pieData = getPieData(parties, rColors2, rightTypes);
        showPieChart(pieChartRight, pieData, CustomerStatistics);
    }

    private void processCustomerAuditstatus(EntityOrderDataList datas) {
        // Only codes other than 0 and 301 produce a toast; those two codes pass silently.
        if (datas.getErrorCode() != 0 && datas.getErrorCode() != 301) {
            ToastUtil.showShort(this, "获取数据失败");
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tab listener calls this with a null parent and view, so only position is used: the
        // tab index, sent as "auditstatus".
        Intent intent = new Intent(this, ReceptionAllAuditStatusActivity.class);
        Bundle bundle = new Bundle();

        bundle.putInt("auditstatus", position);
        intent.putExtras(bundle);

        startActivity(intent);

    }
}
