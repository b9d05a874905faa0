/*
 * Shows a customer dashboard: a line chart of new customers per period, counters for today's and
 * total customers and for group counts, and rows that open related screens. onCreateView injects
 * the views, styles the chart, wires the listeners and calls fillData. For a logged-in user,
 * fillData requests statistics on an IO thread and hands the result to processLineChart on the
 * main thread. fillData runs again on pull-to-refresh, when the fragment is shown, and on a
 * successful login event. A 301 error code, acted on only while isShowing is true, clears the
 * session and offers a login dialog.
 */
package com.elvolor.house.fragment.customer;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.elvolor.house.R;
import com.elvolor.house.activity.MainActivity;
import com.elvolor.house.activity.account.LoginActivity;
import com.elvolor.house.activity.customer.ContactsTeamActivity;
import com.elvolor.house.activity.customer.ReceptionCustomerActivity;
import com.elvolor.house.activity.customer.RecommendCustomerListActivity;
import com.elvolor.house.activity.mine.PromoteConnectionActivity;
import com.elvolor.house.activity.mine.RecommendFriendsActivity;
import com.elvolor.house.adapter.customer.NewAddCustomerAdapter;
import com.elvolor.house.app.ApiManager;
import com.elvolor.house.app.WxahApplication;
import com.elvolor.house.bean.customer.CustomerBean;
import com.elvolor.house.customview.dialog.DialogClickListener;
import com.elvolor.house.customview.dialog.SimDialogFragment;
import com.elvolor.house.entity.EntityStatistic;
import com.elvolor.house.event.LoginEvent;
import com.elvolor.house.fragment.BaseFragment;
import com.elvolor.house.util.DateUtils;
import com.elvolor.house.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The fragment is its own refresh and click listener, so onRefresh and onClick receive the events
 * from the views registered in initEvent.
 */
public class CustomerFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    @InjectView(R.id.chart_line_chart)
    LineChart chartLineChart;
    @InjectView(R.id.iv_day)
    ImageView ivDay;
    @InjectView(R.id.tv_day)
    TextView tvDay;
    @InjectView(R.id.ll_day)
    LinearLayout llDay;
    @InjectView(R.id.iv_month)
    ImageView ivMonth;
    @InjectView(R.id.tv_month)
    TextView tvMonth;
    @InjectView(R.id.ll_month)
    LinearLayout llMonth;
    @InjectView(R.id.tv_change)
    TextView tvChange;
    @InjectView(R.id.pieChart_left)
    PieChart pieChartLeft;
    @InjectView(R.id.pieChart_right)
    PieChart pieChartRight;
    @InjectView(R.id.iv_team_right)
    ImageView ivTeamRight;
    @InjectView(R.id.tv_team_count)
    TextView tvTeamCount;
    @InjectView(R.id.rl_team)
    RelativeLayout rlTeam;
    @InjectView(R.id.team_iv)
    ImageView teamIv;
    @InjectView(R.id.ll_team)
    LinearLayout llTeam;
    @InjectView(R.id.iv_commend_right)
    ImageView ivCommendRight;
    @InjectView(R.id.tv_recommend_count)
    TextView tvRecommendCount;
    @InjectView(R.id.rl_recommend)
    RelativeLayout rlRecommend;
    @InjectView(R.id.customer_iv)
    ImageView customerIv;
    @InjectView(R.id.ll_customer)
    LinearLayout llCustomer;
    @InjectView(R.id.iv_reception_right)
    ImageView ivReceptionRight;
    @InjectView(R.id.tv_reception_count)
    TextView tvReceptionCount;
    @InjectView(R.id.rl_reception)
    RelativeLayout rlReception;
    @InjectView(R.id.tv_today_new)
    TextView tvTodayNew;
    /**
     * The id is tv_today_recommand; processLineChart fills it with getCustomerTotal.
     */
    @InjectView(R.id.tv_today_recommand)
    TextView tvTodayRecommanct;
    @InjectView(R.id.scroll)
    ScrollView scroll;
    @InjectView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;

    /**
     * Assigned in onCreateView from the runtime class's simple name, so a subclass logs under its
     * own name.
     */
    private String TAG;
    private ApiManager apiManager;

    private static int page = 1;
    private static int pagesize = 15;
    /**
     * Labels are indexed by customer level 0 to 4, in the same order as the colors built in
     * processPieChart.
     */
    private String[] rightTypes = {"暂无", "重点", "意向", "观望", "无效"};
    private String mid;
    //接口回调
    private onIvReceptionClickListener listener;
    //登录需要
    private boolean isShowing=false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // TAG is set first so that any later log call already has its tag.
        TAG = this.getClass().getSimpleName();
        View v = inflater.inflate(R.layout.activity_main_customer, container, false);
        // Injection has to come before initView and initEvent, since initLineChart dereferences
        // chartLineChart and initEvent attaches listeners to injected views.
        ButterKnife.inject(this, v);
        initView(v);
        initEvent();
        // fillData runs last because getLineChart needs the apiManager that initView assigns.
        fillData();
        return v;
    }

    @Override
    protected void initView(View v) {
        apiManager = ApiManager.getInstance();
        initLineChart();
    }

    @Override
    protected void initEvent() {
        // Each of the seven views registered here has a matching case in onClick.
        swipeRefresh.setOnRefreshListener(this);
        rlReception.setOnClickListener(this);
        rlRecommend.setOnClickListener(this);
        rlTeam.setOnClickListener(this);
        llDay.setOnClickListener(this);
        llMonth.setOnClickListener(this);
        llCustomer.setOnClickListener(this);
        llTeam.setOnClickListener(this);
    }

    private void fillData() {
        // A usertype of "3" or "4" hides the reception row. Nothing in this fragment makes it
        // visible again, so it stays gone across later fillData calls.
        if ("3".equals(_spfHelper.getData("usertype")) ||"4".equals(_spfHelper.getData("usertype"))) {
            rlReception.setVisibility(View.GONE);
        }
        // Only a login flag of 1 triggers the request; otherwise the chart and counters keep
        // whatever they last showed.
        if(1==_mApplication.getUserInfo().getIsLogin()){
            mid = _mApplication.getUserInfo().getMid();

            //初始化折线图
            getLineChart(DateUtils.getLastWeekDate(), "3", DateUtils.getLastWeekDateNoYear());
        }

    }



    private void getLineChart(List<String> time, String type, List<String> xValue) {
        // The subscription is stored in _mSubscriptions. The request goes out with the stored
        // token and "1" on Schedulers.io, and the result comes back on the main thread because
        // processLineChart updates views.
        _mSubscriptions.add(
                apiManager.getService().QueryStatistics(_spfHelper.getData("token"), "1")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(cunstDatas -> {
                            processLineChart(cunstDatas);
                        }, throwable -> {
                            // A failed request is only logged; the chart and counters keep their
                            // previous contents.
                            Log.e(TAG, "getLineChart: " + throwable.toString());
                        })
        );

    }



    //初始化折线图
    private void initLineChart() {
        // Markers, touch, drag, scaling and pinch zoom are all turned off, so the line chart is a
        // static display.
        chartLineChart.setDrawMarkerViews(false);
        chartLineChart.setDrawBorders(true);
        chartLineChart.setTouchEnabled(false);
        chartLineChart.setDragEnabled(false);
        chartLineChart.setScaleEnabled(false);
        chartLineChart.setDrawGridBackground(false);
        chartLineChart.setDescription("");

        chartLineChart.setDescriptionTextSize(14.f);
        // This text shows until processLineChart supplies data through setData.
        chartLineChart.setNoDataTextDescription("暂时没有客户");
        chartLineChart.setDescriptionPosition(160f, 25f);

        //x轴  下边的
        XAxis bottomXAixs = chartLineChart.getXAxis();
        bottomXAixs.setPosition(XAxis.XAxisPosition.BOTTOM);

        bottomXAixs.setAxisLineColor(getResources().getColor(R.color.app_main));
        bottomXAixs.setGridColor(Color.parseColor("#EAEBEC"));
        // This transparent grid color replaces the one set on the line above, so it is the color
        // that applies to the X axis grid.
        bottomXAixs.setGridColor(getResources().getColor(android.R.color.transparent));
        bottomXAixs.setAxisLineWidth(2f);

        YAxis leftAxis = chartLineChart.getAxisLeft();
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setAxisLineColor(getResources().getColor(R.color.app_main));
        leftAxis.setGridColor(Color.parseColor("#EAEBEC"));
        leftAxis.setAxisLineWidth(2f);
        // Starting the left axis at zero keeps small counts from being drawn on an offset
        // baseline.
        leftAxis.setStartAtZero(true);

        // Only the left axis is shown; getLineData binds its data set to AxisDependency.LEFT to
        // match.
        chartLineChart.getAxisRight().setEnabled(false);
        chartLineChart.setPinchZoom(false);
    }

    /**
     * pieChartType 0 sets the center text to "客户来源" and 1 sets it to "客户类型"; any other value
     * leaves the center text unchanged. pieData can be null if getPieData received null values.
     */
    private void showPieChart(final PieChart pieChart, PieData pieData, int pieChartType) {
        pieChart.setHoleColorTransparent(true);
        pieChart.setHoleRadius(75);
        switch (pieChartType) {
            case 0:
                pieChart.setCenterText("客户来源");
                break;
            case 1:
                pieChart.setCenterText("客户类型");
                break;
            default:
                break;
        }
        pieChart.setDescription("");
        pieChart.setCenterTextSize(8f);
        pieChart.setDrawCenterText(true);
        pieChart.setDrawSliceText(false);
        pieChart.setDrawHoleEnabled(true);
        pieChart.setRotationAngle(90);
        pieChart.setRotationEnabled(true);//是否能旋转
        // Percent mode stays off because getPieData already divides each value by the sum.
        pieChart.setUsePercentValues(false);
        //设置数据
        pieChart.setData(pieData);
        //获取比例图标说明
        Legend mLegend = pieChart.getLegend();
        //设置比例图标位置
        mLegend.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        mLegend.setFormSize(8f);
        mLegend.setTextSize(8f);
        mLegend.setYOffset(10f);

        // Animates both axes over 1000 ms each time data is shown.
        pieChart.animateXY(1000, 1000);
    }

    /**
     * @param yValues 对应点的Y轴数据
     * @param str 显示对应的条目 string
     */
    private PieData getPieData(float[] yValues, int[] colorsId, String[] str, int isLeft) {
        if (yValues == null) {
            return null;
        }

        // The flag stays true only if every value is exactly zero; it then selects the placeholder
        // branch below.
        boolean isDateNull = true;
        for (float temp : yValues) {
            if (temp != 0) {
                isDateNull = false;
            }
        }

        ArrayList<String> xValues = new ArrayList<String>();
        float sum = 0.0f;
        for (int i = 0; i < yValues.length; i++) {
            sum += yValues[i];
        }
        //计算百分比，并显示
        switch (isLeft) {
            case 0:
                for (int i = 0; i < yValues.length; i++) {
                    // Math.round of a float returns an int, so the labels carry whole percentages:
                    // a share of 1 in 3 shows as 33%.
                    xValues.add(Math.round(yValues[i] / sum * 100) + "%" + str[i]);
                }
                break;
            case 1:
                for (int i = 0; i < yValues.length; i++) {
                    xValues.add(str[i] + Math.round(yValues[i] / sum * 100) + "%");
                }
                break;
        }

        ArrayList<Entry> yValue = new ArrayList<Entry>();
        ArrayList<Integer> colors = new ArrayList<Integer>();
        for (int i = 0; i < yValues.length; i++) {
            // Each entry holds its fraction of the sum at x index i. The color list is built in
            // the same loop, so colors line up with slices by position.
            yValue.add(new Entry(yValues[i]/sum,i));
            colors.add(colorsId[i]);
        }

        // When every value is zero the sum is 0 and the divisions above give NaN. This branch
        // replaces all labels and entries with one value of 100 and an empty label, so the chart
        // draws a single full ring; the color list keeps all its entries.
        if (isDateNull) {
            xValues.clear();
            yValue.clear();
            xValues.add("");
            yValue.add(new Entry(100f,0));
        }

        PieDataSet set1 = new PieDataSet(yValue, "");
        // Slice spacing is applied only when there are real slices, not for the single placeholder
        // ring.
        if (!isDateNull) {
            set1.setSliceSpace(1f);
        }
        set1.setColors(colors);

        // The selection shift scales with screen density: at 480 dpi it is 3 * 480 / 250 = 5.76.
        float px = 3 * ((float)getResources().getDisplayMetrics().densityDpi / 250);
        set1.setSelectionShift(px);//选中态多出的长度

        PieData pieData = new PieData(xValues, set1);
        // Values are not drawn on the slices; the percentages appear only through the labels in
        // the legend.
        pieData.setDrawValues(false);
        return pieData;
    }

    /**
     * xValue must contain an index for every entry's x position, since the labels are matched to
     * entries by index.
     */
    private LineData getLineData(List<String> xValue, List<Entry> yValues) {
        //设置显示的样式
        LineDataSet lineDataSet = new LineDataSet(yValues, "");
        lineDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        lineDataSet.setColor(getResources().getColor(R.color.app_main));
        lineDataSet.setCircleColor(getResources().getColor(R.color.app_main));
        lineDataSet.setValueTextSize(8f);
        lineDataSet.setLineWidth(2f);
        lineDataSet.setCircleSize(3f);
        lineDataSet.setFillAlpha(100);
        lineDataSet.setHighLightColor(Color.rgb(244, 117, 117));
        //是否实心圆
        lineDataSet.setDrawCircleHole(true);

        LineData lineData = new LineData(xValue, lineDataSet);
        lineData.setDrawValues(false);//是否加值在表坐标点上
        return lineData;
    }

    @Override
    public void onRefresh() {
        // The spinner is stopped right after the request is fired. Because the request is
        // asynchronous, the spinner does not wait for the response.
        fillData();
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with the register call in onCreate, so the subscription covers the fragment's
        // whole life rather than only its view.
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onClick(View v) {
        // The day and month tabs swap the highlight color and icon between themselves, then reload
        // the chart.
        switch (v.getId()) {
            case R.id.ll_day:
                //设置圖標和字體 顏色
                tvDay.setTextColor(getResources().getColor(R.color.app_main));
                ivDay.setImageResource(R.drawable.customer_calendar_selected);
                tvMonth.setTextColor(getResources().getColor(R.color.new_gray));
                ivMonth.setImageResource(R.drawable.customer_calendar_normal);
                // Passes last week's dates with their year-less labels and type "3", the same
                // arguments fillData uses.
                getLineChart(DateUtils.getLastWeekDate(), "3", DateUtils.getLastWeekDateNoYear());
                break;
            case R.id.ll_month:
                //设置圖標和字體 颜色
                tvDay.setTextColor(getResources().getColor(R.color.new_gray));
                ivDay.setImageResource(R.drawable.customer_calendar_normal);
                tvMonth.setTextColor(getResources().getColor(R.color.app_main));
                ivMonth.setImageResource(R.drawable.customer_calendar_selected);
                // The same seven-month list serves as both the time argument and the axis labels.
                List<String> data = DateUtils.getLastSevenMonthDate();
                getLineChart(data, "2", data);
                break;
            case R.id.rl_team:
                startActivity(new Intent(getActivity(), ContactsTeamActivity.class));
                break;
            case R.id.ll_team:
                //圈子成员
                startActivity(new Intent(getActivity(), PromoteConnectionActivity.class));
                break;
            case R.id.rl_recommend:
                startActivity(new Intent(getActivity(), RecommendCustomerListActivity.class));
                break;
            case R.id.ll_customer:
                //推荐好友
                startActivity(new Intent(getActivity(), RecommendFriendsActivity.class));
                break;
            case R.id.rl_reception:
                startActivity(new Intent(getActivity(), ReceptionCustomerActivity.class));
                break;
        }
    }

    //登陆完回調
    public void onEventMainThread(LoginEvent eventLogin) {
        // EventBus delivers to a method named onEventMainThread on the main thread, so fillData
        // can touch views here. Only a successful login reloads; false events, including the one
        // processLineChart posts, are ignored.
        Log.i(TAG, "登录事件--->" + eventLogin);
        if (eventLogin.isLogin()) {
            fillData();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Showing the fragment reloads its data and sets isShowing. Until the first call here,
        // isShowing stays false, so a 301 reply does not bring up the dialog before then.
        if(!hidden){
            fillData();
            isShowing=true;
        }else {
            isShowing=false;
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the injected fields through the generated injector's reset.
        ButterKnife.reset(this);
    }

    private void processLineChart(EntityStatistic datas){
        // An error code of 0 fills the chart and counters, 301 is handled as an expired login, and
        // any other code shows the server message in a toast.
        if (datas.getErrorCode() == 0) {
            List<String> xValues= new ArrayList<String>();
            //添加首个坐标点空
            xValues.add("");

            int ySize=datas.getNewCustomer().size();
            List<Entry> yValues =new ArrayList<Entry>();
            for (int i=0;i<ySize;i++){
                String xData=datas.getNewCustomer().get(i).getMonth();
                // The inner search stops at the first item with the same month, which is item i
                // itself unless that month appeared earlier. Its x index, ySize-j-1, puts the
                // first item rightmost. Example with months A, B, C: A goes to x=2, B to x=1 and C
                // to x=0.
                for (int j=0;j<ySize;j++){
                    if(xData.equals(datas.getNewCustomer().get(j).getMonth())){
                        xValues.add(xData);
                        yValues.add(new Entry(datas.getNewCustomer().get(j).getValue(),ySize-j-1));
                        break;
                    }
                }
                // Adds a zero point at x=i if the search above added nothing during this pass.
                if(yValues.size()<=i){
                    yValues.add(new Entry(0,i));
                }
            }

            //变化坐标
            Collections.reverse(xValues);
            xValues.add("");

            //填内容
            tvTodayNew.setText(datas.getTodayCustomerTotal()+"");
            tvTodayRecommanct.setText(datas.getCustomerTotal()+"");
            tvTeamCount.setText(datas.getUserConnections()+"组");
            tvRecommendCount.setText(datas.getGeneral()+"组");
            //全局接待客戶組數
            ((MainActivity) getActivity()).setTextViewAreaFrom(datas.getReceptionOrderTotal());

            // invalidate forces a redraw with the newly set data.
            chartLineChart.setData(getLineData(xValues, yValues));
            chartLineChart.invalidate();
        } else if (datas.getErrorCode() == 301) {
            // Session cleanup and the dialog happen only while the fragment is marked as showing;
            // otherwise a 301 reply changes nothing.
            if (isShowing) {//在主頁更新才會顯示，其他不行
                //登录状态失效，重新登录
                //本地数据重置
                _mApplication.setUserName("未登录");
                _mApplication.setUserAvatar("");
                _mApplication.setUserLogin("0");
                _mApplication.setUserPhone("");
                _mApplication.setUserMid("");

                loginOutData();

                //个人界面发布通知
                EventBus.getDefault().post(new LoginEvent(false));
                //清空消息数
                WxahApplication.allMsgCount.put("msgcount", 0);
                // The negative button only dismisses the dialog; the positive button opens
                // LoginActivity and then dismisses it. Both need the fragment to still be
                // attached, so that getActivity is non-null.
                SimDialogFragment.newInstance(false, "登录状态失效，重新登录").setClickListener(new DialogClickListener() {
                    @Override
                    public void onNegative(View v, SimDialogFragment dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onPositive(View v, SimDialogFragment dialog) {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                        dialog.dismiss();
                    }
                }).show(getActivity().getSupportFragmentManager(), "");
            }
        } else {
            ToastUtil.showShort(getActivity(), datas.getMessage());
        }
    }

    //这里是退出登录，将数据清空
    private boolean loginOutData() {
        // All keys are staged without committing, then written in the single commit below.
        _spfHelper.saveDataNoCommit("Thrid", "0");
        _spfHelper.saveDataNoCommit("isLogin", "0");
        _spfHelper.saveDataNoCommit("mid", "");
        _spfHelper.saveDataNoCommit("name", "");
        _spfHelper.saveDataNoCommit("img", "");
        _spfHelper.saveDataNoCommit("phone", "");
        _spfHelper.saveDataNoCommit("passWord", "");
        _spfHelper.saveDataNoCommit("jzpassWord", "");

        _spfHelper.commit();

        //存储用户登录信息
        _mApplication.setUserLogin("0");
        // Always returns true.
        return true;
    }

    /**
     * Each CustomerBean writes its count into the slot for its level. A level outside 0 to 4
     * throws ArrayIndexOutOfBoundsException, a repeated level keeps the last count, and an absent
     * level stays 0. Example: levels 1 and 2 with counts 3 and 1 give {0,3,1,0,0}.
     */
    private void processPieChart(List<CustomerBean> datas) {
            int size = datas.size();
            float[] levelNums = new float[] {0.0f, 0.0f, 0.0f, 0.0f, 0.0f};
            CustomerBean cust = null;
            for (int i =0; i<size; i++) {
                cust = datas.get(i);
                levelNums[cust.getLevel()] = cust.getCustnum();
            }

            int[] colors = new int[] {getResources().getColor(R.color.pie_chart_level_0),
                                            getResources().getColor(R.color.pie_chart_level_1),
                                            getResources().getColor(R.color.pie_chart_level_2),
                                            getResources().getColor(R.color.pie_chart_level_3),
                                            getResources().getColor(R.color.pie_chart_level_4)};
            // Draws on the right chart with rightTypes as labels, percentages after the labels
            // (isLeft 1) and the "客户类型" center text.
            showPieChart(pieChartRight, getPieData(levelNums, colors, rightTypes, 1), 1);
    }

    /**
     * 处理改变组数 和推荐组数
     */
    private void processTodayData(List<CustomerBean> datas) {
          // totalNum sums every count, while recommendNum takes the count of the last custype-2
          // item. Example: counts 3 for type 1 and 5 for type 2 give 8 and 5. Math.round on a
          // double yields long values, which are passed to the format string.
          int size = datas.size();
          double totalNum = 0;
          double recommendNum = 0;
          for (int i=0; i<size; i++) {
              totalNum += datas.get(i).getCustnum();
              if (Integer.valueOf(2).equals(datas.get(i).getCustype())) {
                  recommendNum = datas.get(i).getCustnum();
              }
          }

        tvChange.setText(String.format(getString(R.string.customer_change), Math.round(totalNum), Math.round(recommendNum)));
    }


    /**
     * 1 是 整理人脉，2 是 推荐客户，3 是 接待客户
     */
    private void processTypeCountData(List<CustomerBean> datas) {
            int size = datas.size();
            int relationshipNum = 0;
            int recommendNum = 0;
            int receptionNUm = 0;
            for (int i=0; i<size; i++) {
                switch(datas.get(i).getCustype()) {
                    case 1:
                        relationshipNum = datas.get(i).getCustnum();
                        break;
                    case 2:
                        recommendNum = datas.get(i).getCustnum();
                        break;
                    case 3:
                        receptionNUm = datas.get(i).getCustnum();
                        break;
                }
            }

        tvTeamCount.setText(relationshipNum + "组");
        tvRecommendCount.setText(recommendNum + "组");
        tvReceptionCount.setText(receptionNUm + "组");
    }

    private void processNewReceptionCustomer(List<CustomerBean> datas) {
        if (datas != null) {
            new NewAddCustomerAdapter(getActivity(), datas);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered once per fragment instance here and unregistered in onDestroy, so login
        // events arrive while the fragment is hidden as well.
        EventBus.getDefault().register(this);

    }

    //接待客戶點擊事件
    public void setIvReceptionClickListener(onIvReceptionClickListener listener){
        this.listener = listener;
    }

    /**
     * Single-method callback interface for a reception click, set through
     * setIvReceptionClickListener.
     */
    public interface onIvReceptionClickListener {
        void onIvReceptionClick();
    }
}
