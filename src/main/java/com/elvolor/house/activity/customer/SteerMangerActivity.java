/*
 * Shows the houses a supervisor manages, fetched for the uid and city kept in preferences, as a
 * searchable list under a pie chart of four status counts. onCreate looks up the views, then
 * initEvent sends the request; the reply passes through processSuccessisgetSupervisorData into
 * setData, which rebuilds mList, sums the counters, draws the chart and sets the adapter. Typing
 * filters mList into mListSerach by house name, and tapping a row puts that house's lists into the
 * static houseDetail and purChas before opening SteerMangerDetailActivity. The static counters and
 * lists are shared state that resetStatic clears when the user leaves through back or the two
 * header buttons.
 */
package com.elvolor.house.activity.customer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.elvolor.house.R;
import com.elvolor.house.adapter.customer.HouseMangerAdapter;
import com.elvolor.house.app.ApiManager;
import com.elvolor.house.app.WxahApplication;
import com.elvolor.house.bean.customer.HouseMsgBean;
import com.elvolor.house.customview.dialog.YoDialog;
import com.elvolor.house.entity.HouseDetail;
import com.elvolor.house.entity.HouseMsg;
import com.elvolor.house.entity.PurCha;
import com.elvolor.house.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.app.AppObservable;

/**
 * Description: 管家负责的楼盘
 * Package: com.elvolor.house.activity.customer
 */
public class SteerMangerActivity extends Activity implements View.OnClickListener {
    private ListView listview_house_manger;
    HouseMangerAdapter houseMangerAdapter;
    private List<HouseMsg> mList = new ArrayList<>();
    private List<HouseMsg> mListSerach = new ArrayList<>();
    private PieChart mChart;
    private TextView tv_dfp, tv_gjz, tv_shz, tv_yqy;
    /**
     * Static counters summed in setData from each house's getTwo, getThree, getSix and getOne
     * strings; being static, they keep their values after this activity ends until resetStatic or
     * the next setData.
     */
    public static int dfp = 0, gjz = 0, yqy = 0, shz = 0;
    public static int total = 0;
    private String searchStr;
    EditText search_topedit;
    public static List<HouseDetail> houseDetail = new ArrayList<HouseDetail>();
    public static List<PurCha> purChas = new ArrayList<PurCha>();
    /**
     * setData overwrites the consultant on every loop pass, so after a reply this holds the last
     * house's consultant list.
     */
    public static HouseMsg zygw = new HouseMsg();
    private ApiManager _apiManager;
    private YoDialog progressDialog;
    /**
     * Read from preferences in initView with "" as default; these are the arguments of every
     * getSteerMangerList call.
     */
    String city = "";
    String uid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_steer_manger);
        _apiManager = ApiManager.getInstance();

        // initView must run first: initEvent uses listview_house_manger and uid/city, which
        // initView fills in.
        initView();
        initEvent();

    }


    public void initView() {
        city = WxahApplication.getInstance().getSpfHelper().getData("city", "");
        uid = WxahApplication.getInstance().getSpfHelper().getData("uid", "");
        listview_house_manger = (ListView) findViewById(R.id.listview_house_manger);
        tv_dfp = (TextView) findViewById(R.id.tv_dfp);
        tv_gjz = (TextView) findViewById(R.id.tv_gjz);
        tv_yqy = (TextView) findViewById(R.id.tv_yqy);
        tv_shz = (TextView) findViewById(R.id.tv_shz);
        search_topedit = (EditText) findViewById(R.id.search_topedit);
        findViewById(R.id.img_clear_stopedit).setOnClickListener(this);
        findViewById(R.id.img_clear_edit).setOnClickListener(this);
        findViewById(R.id.ll_back).setOnClickListener(this);
        findViewById(R.id.tv_recommend_cus).setOnClickListener(this);
        mChart = (PieChart) findViewById(R.id.pie_chart);//饼图

        //监听输入框文字改变的回调接口
        search_topedit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // searchStr is also read by onItemClick and setData to decide whether the filtered
                // list is the one on screen.
                searchStr = search_topedit.getText().toString();
                // An empty box reloads from the network. mList is cleared first so the old houses
                // are gone while the reload is pending.
                if (searchStr.length() == 0) {
                    mList.clear();
                    getSteerMangerList(uid, city);
                } else {
                    // The filter is a case-sensitive substring match via String.contains, so "花园"
                    // matches a house named "阳光花园"; it always filters the full mList, never the
                    // previous result.
                    mListSerach.clear();
                    for (int i = 0; i < mList.size(); i++) {
                        if (mList.get(i).getHouse_name().contains(searchStr)) {
                            mListSerach.add(mList.get(i));
                        }
                    }

                    // A new adapter is built on each keystroke, so the list always shows exactly
                    // the current matches.
                    houseMangerAdapter = new HouseMangerAdapter(SteerMangerActivity.this, mListSerach);
                    listview_house_manger.setAdapter(houseMangerAdapter);

                }
            }

        });

    }

    public void initEvent() {
        // The reply arrives asynchronously, so the list and chart stay empty until setData runs.
        getSteerMangerList(uid, city);//网络获取管家模式数据
        listview_house_manger.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SteerMangerActivity.this, SteerMangerDetailActivity.class);
                if (houseDetail != null) {
                    houseDetail.clear();
                }
                if (purChas != null) {
                    purChas.clear();
                }
                // 搜索时列表显示的是过滤后的结果
                List<HouseMsg> shownList = (searchStr != null && searchStr.length() > 0) ? mListSerach : mList;
                // position indexes whichever list the adapter currently shows; taking it from
                // mList during a search would open the wrong house.
                houseDetail = shownList.get(position).getData();
                purChas = shownList.get(position).getConsultant();
                intent.putExtra("name", shownList.get(position).getHouse_name());
                startActivity(intent);
                // resetStatic is not called here, so houseDetail, purChas and the counters stay
                // set after this screen closes.
                finish();
            }
        });

    }

    /**
     * Clears mList and refills it from this response.
     * The counters are reset here, so their totals cover only this response. An empty data list
     * leaves all four at zero.
     */
    public void setData(HouseMsgBean houseMsgBean) {
        total = 0;
        dfp = 0;
        gjz = 0;
        yqy = 0;
        shz = 0;
        mList.clear();
        // Each reply item maps two to distributed, three to followup, six to sign and one to
        // examine; getData() must not be null or the loop throws.
        for (int i = 0; i < houseMsgBean.getData().size(); i++) {
            HouseMsg houseMsg = new HouseMsg();
            houseMsg.setHouse_name(houseMsgBean.getData().get(i).getHouse_name());
            houseMsg.setDistributed(houseMsgBean.getData().get(i).getTwo());
            houseMsg.setFollowup(houseMsgBean.getData().get(i).getThree());
            houseMsg.setSign(houseMsgBean.getData().get(i).getSix());
            houseMsg.setExamine(houseMsgBean.getData().get(i).getOne());
            houseMsg.setData(houseMsgBean.getData().get(i).getData());
            houseMsg.setConsultant(houseMsgBean.getData().get(i).getConsultant());
            mList.add(houseMsg);
            //楼盘负责顾问
            zygw.setConsultant(houseMsgBean.getData().get(i).getConsultant());
            // A null value or the literal string "null" counts as zero; any other string goes
            // through Integer.parseInt, so a non-numeric count throws NumberFormatException out of
            // setData.
            if (houseMsgBean.getData().get(i).getTwo() != null && !houseMsgBean.getData().get(i).getTwo().equals("null")) {
                dfp += Integer.parseInt(houseMsgBean.getData().get(i).getTwo());
            } else {
                dfp += 0;
            }
            if (houseMsgBean.getData().get(i).getThree() != null && !houseMsgBean.getData().get(i).getThree().equals("null")) {
                gjz += Integer.parseInt(houseMsgBean.getData().get(i).getThree());
            } else {
                gjz += 0;
            }
            if (houseMsgBean.getData().get(i).getSix() != null && !houseMsgBean.getData().get(i).getSix().equals("null")) {
                yqy += Integer.parseInt(houseMsgBean.getData().get(i).getSix());
            } else {
                yqy += 0;
            }
            if (houseMsgBean.getData().get(i).getOne() != null && !houseMsgBean.getData().get(i).getOne().equals("null")) {
                shz += Integer.parseInt(houseMsgBean.getData().get(i).getOne());
            } else {
                shz += 0;
            }
        }
        tv_dfp.setText("待分配" + dfp + "组");
        tv_gjz.setText("跟进中" + gjz + "组");
        tv_yqy.setText("已签约" + yqy + "组");
        tv_shz.setText("审核中" + shz + "组");
        // Example: dfp 3, gjz 5, yqy 2, shz 0 gives total 10, which showChart prints as "10组" in
        // the centre.
        total = dfp + gjz + yqy + shz;
        // getPieData builds the four slices from the static counters just summed above.
        PieData mPieData = getPieData(4, total);
        showChart(mChart, mPieData, total);

        List<HouseMsg> shownList = mList;
        // Re-applies the current search so a reload that finishes while text is typed still shows
        // only matching houses.
        if (searchStr != null && searchStr.length() > 0) {
            mListSerach.clear();
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i).getHouse_name().contains(searchStr)) {
                    mListSerach.add(mList.get(i));
                }
            }
            shownList = mListSerach;
        }
        houseMangerAdapter = new HouseMangerAdapter(this, shownList);
        listview_house_manger.setAdapter(houseMangerAdapter);
    }

    public void getSteerMangerList(String uid, String city_name) {
        Observable<HouseMsgBean> observable =
                _apiManager.getService().getSupervisorData(uid, city_name);
        // bindActivity delivers results on the Android main thread and stops delivery once the
        // activity is finishing, which setData needs because it touches views.
        AppObservable
                .bindActivity(this, observable)
                .subscribe(houseMsgBean -> processSuccessisgetSupervisorData(houseMsgBean), throwable -> processError(throwable));
    }

    final void processError(Throwable throwable) {
        ToastUtil.showShort(this, "获取数据失败");
    }

    final void processSuccessisgetSupervisorData(HouseMsgBean houseMsgBean) {
        // Only the status "failed" counts as an error, and the constant-first equals keeps a null
        // status from throwing; any other status, null included, goes to setData.
        if ("failed".equals(houseMsgBean.getStatus())) {
            ToastUtil.showShort(this, houseMsgBean.getMsg());
        } else {
            setData(houseMsgBean);
        }
    }

    //绘制饼图
    private void showChart(PieChart pieChart, PieData pieData, int total) {
        // 饼状图中间是透明的
        pieChart.setHoleColorTransparent(true);
        //中空心的半径
        pieChart.setHoleRadius(95f);
        // 圆盘中间交界半透明区域的半径
        pieChart.setTransparentCircleRadius(5f);

        pieChart.setDescription("");// 设置描述

        //饼状图中间的文字
        pieChart.setDrawCenterText(true);
        pieChart.setDrawHoleEnabled(true);

        // 初始旋转角度
        pieChart.setRotationAngle(90);

        // 可以手动旋转
        pieChart.setRotationEnabled(true);
        //使用百分比值
        pieChart.setUsePercentValues(true);
        //设置中间文字
        pieChart.setCenterText(total + "组");
        pieChart.setCenterTextSize(30);
        pieChart.setCenterTextColor(Color.parseColor("#ffffff"));

        // With slice text off, blank x labels and the legend disabled, the ring shows only colours
        // plus the centre total.
        pieChart.setDrawSliceText(false);
        //设置数据
        pieChart.setData(pieData);

        // 输入标签样式
        Legend mLegend = pieChart.getLegend();
        mLegend.setEnabled(false);
        // 默认动画
        pieChart.animateXY(1000, 1000);
    }

    /**
     * 设置饼图数据
     */
    private PieData getPieData(int count, float range) {

        ArrayList<String> xValues = new ArrayList<>();  //xVals用来表示每个饼块上的内容
        // One blank label per slice; the chart pairs labels with entries by index, so the four
        // labels match the four entries below.
        xValues.add(" ");
        xValues.add(" ");
        xValues.add(" ");
        xValues.add(" ");


        ArrayList<Entry> yValues = new ArrayList<>();  //yVals用来表示封装每个饼块的实际数据

        // 饼图数据
        // Entry indexes fix the slice order as waiting, follow-up, signed, in review. The colours
        // below pair with them by position.
        yValues.add(new Entry(dfp, 0));
        yValues.add(new Entry(gjz, 1));
        yValues.add(new Entry(yqy, 2));
        yValues.add(new Entry(shz, 3));

        // y轴的集合
        PieDataSet pieDataSet = new PieDataSet(yValues, "");
        pieDataSet.setSliceSpace(0f);
        //设置饼块之间的间隔


        ArrayList<Integer> colors = new ArrayList<>();

        // In entry order: green for waiting, orange for follow-up, red for signed, yellow for in
        // review.
        colors.add(Color.parseColor("#00c98c"));
        colors.add(Color.parseColor("#ee8f6e"));
        colors.add(Color.parseColor("#ff3366"));
        colors.add(Color.parseColor("#eee96e"));

        pieDataSet.setColors(colors);
        PieData pieData = new PieData(xValues, pieDataSet);
        // Hides numbers on the slices; the counts appear only in the four TextViews set in
        // setData.
        pieData.setDrawValues(false);
        return pieData;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both header buttons leave the screen the same way, clearing the shared static state
            // as they go.
            case R.id.ll_back:
                finish();
                resetStatic();
                break;
            case R.id.tv_recommend_cus:
                finish();
                resetStatic();
                break;
            case R.id.img_clear_stopedit:
                // Setting empty text fires afterTextChanged with length zero, which clears mList
                // and reloads from the network rather than just dropping the filter.
                search_topedit.setText("");
                break;
            case R.id.img_clear_edit:
                search_topedit.setText("");
                break;
        }
    }


    /**
     * Zeroes the four counters and total and empties the static lists; zygw is left as it was.
     */
    public void resetStatic() {
        dfp = 0;
        gjz = 0;
        shz = 0;
        yqy = 0;
        total = 0;
        if (houseDetail != null) {
            houseDetail.clear();
        }
        if (purChas != null) {
            purChas.clear();
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes the activity; resetStatic then clears the shared
        // state the detail screen could otherwise still see.
        super.onBackPressed();
        resetStatic();
        finish();
    }
}
