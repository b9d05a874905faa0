/*
 * Shows a contacts-team screen with three parts: a left pie chart that counts the user's orders by
 * connection degree, a tabbed pager of order lists split by status, and a search bar. onCreate
 * inflates the layout, binds the views, then runs initView, initEvent and initData in that order,
 * since the listeners use the input-method manager set up first. initData builds the status tabs
 * and starts one background request. On the main thread its result is counted into four buckets,
 * turned into chart data by getPieData and drawn by showPieChart. Search text and its cancellation
 * are not handled here but broadcast as ChangeOrderConditionEvent on the default EventBus, and a
 * 301 error code clears the stored login and opens LoginActivity.
 */
package com.elvolor.house.activity.customer;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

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
import com.elvolor.house.entity.EntityOrderDataList;
import com.elvolor.house.event.ChangeOrderConditionEvent;
import com.elvolor.house.event.LoginEvent;
import com.elvolor.house.util.StringUtil;
import com.elvolor.house.util.ToastUtil;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * One onClick switch, keyed on view id, handles the three degree rows, the search bar, the
 * search-type toggle and cancel.
 */
public class ContactsTeamActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These package-visible fields are filled by ButterKnife.inject in onCreate and stay null
     * before that call.
     */
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.pieChart_left)
    PieChart pieChartLeft;
    @InjectView(R.id.pieChart_right)
    PieChart pieChartRight;
    @InjectView(R.id.ic_search)
    ImageView icSearch;
    @InjectView(R.id.ll_normal)
    LinearLayout llNormal;
    @InjectView(R.id.edt_search)
    EditText edtSearch;
    @InjectView(R.id.tv_cancel)
    TextView tvCancel;
    @InjectView(R.id.ll_selected)
    LinearLayout llSelected;
    @InjectView(R.id.bar_ll_search)
    LinearLayout barLlSearch;
    @InjectView(R.id.tab)
    SmartTabLayout tab;
    @InjectView(R.id.viewpager)
    ViewPager viewpager;
    @InjectView(R.id.ll_one)
    LinearLayout llOne;
    @InjectView(R.id.rl_left)
    RelativeLayout rlLeft;
    @InjectView(R.id.rl_right)
    RelativeLayout rlRight;
    @InjectView(R.id.ll_two)
    LinearLayout llTwo;
    @InjectView(R.id.ll_three)
    LinearLayout llThree;
    @InjectView(R.id.ll_check_search_type)
    LinearLayout llCheckSearchType;
    @InjectView(R.id.tv_check_search_type)
    TextView tvCheckSearchType;

    /**
     * Keys passed to showPieChart to choose the center text of the right and the left chart.
     */
    private static final int CustomerStatistics = 1;
    private static final int CustomerTypeByLevel = 0;
    private ApiManager apiManager;
    /**
     * Static, so the chosen condition index is shared by all instances and outlives a recreated
     * activity in the same process. It cycles through 0, 1 and 2 and indexes conditions.
     */
    private static int searchType = 0;
    //----搜索框的时候
    private InputMethodManager imm;
    /**
     * Labels read from a string array in initView; onClick indexes this array with searchType, so
     * it needs at least three entries.
     */
    private String[] conditions;

    /**
     * Label prefixes for the left chart, index-aligned with the four degree buckets built in
     * processLeftPieChart, where slot 0 collects every degree other than 1, 2 or 3.
     */
    private String[] types = {"普通", "一度", "二度", "三度"};
    /**
     * Label prefixes for the right chart, index-aligned with the status buckets in
     * processRightPieChart; the trailing spaces become part of each legend label.
     */
    private String[] rightTypes = {"无效  ", "意向  ", "到访  ", "签约  "};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //--设置导航栏颜色
        _setLightSystemBarTheme(false);
        // The bar theme is applied before super.onCreate, and views are injected only after
        // setContentView so that their ids can be found.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts_team);
        ButterKnife.inject(this);
        //----初始化---
        initView();
        // initEvent must follow initView, because the editor listener uses imm, which initView
        // assigns.
        initEvent();
        initData();
    }

    @Override
    protected void initView() {
        setStatusBarBlackText();
        // imm and conditions are assigned here, before the listeners and onClick read them.
        apiManager = ApiManager.getInstance();
        imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        conditions = getResources().getStringArray(R.array.order_search_condition);
    }

    @Override
    protected void initEvent() {
        llOne.setOnClickListener(this);
        llTwo.setOnClickListener(this);
        llThree.setOnClickListener(this);
        barLlSearch.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        llCheckSearchType.setOnClickListener(this);
        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the keyboard's search action is consumed. It returns true even when the
                // input method is not active, so the action is then swallowed without posting
                // anything.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (imm.isActive()) {
                        String name = edtSearch.getText().toString().trim();
                        // The same trimmed text fills the name, phone and house-name slots of the
                        // event, so listeners get one query for all three fields.
                        String phone = edtSearch.getText().toString().trim();
                        String housename = edtSearch.getText().toString().trim();
                        // 隐藏软键盘
                        imm.hideSoftInputFromWindow(textView
                                        .getWindowToken(),
                                0);
                        // 发送搜索条件
                        EventBus.getDefault().post(new ChangeOrderConditionEvent(name, phone, housename));
                    }
                    return true;
                }
                return false;
            }
        });
    }

    private void initData() {
        tvTitle.setText("人脉团队");
        // getSupportActionBar returns this toolbar only after setSupportActionBar, so the three
        // calls below depend on this order.
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.icon_back_black));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        //------右侧Tab--------
        String mid = _mApplication.getUserInfo().getMid();
        List<TabItemBean> datas = new ArrayList<>();
        // The second argument of each tab is a status code. The codes are not contiguous, and the
        // order of the add calls, starting with the all tab whose code is 0, decides the tab
        // order.
        TabItemBean tabReviewing = new TabItemBean("报备审核中", 1);
        TabItemBean tabUnassigned = new TabItemBean("待分配", 2);
        TabItemBean tabFollowing = new TabItemBean("跟进中", 3);
        TabItemBean tabSignApplying = new TabItemBean("签约申请中", 5);
        TabItemBean tabSigned = new TabItemBean("已签约", 6);
        TabItemBean tabCommissionPaid = new TabItemBean("佣金到账", 8);
        TabItemBean tabInvalid = new TabItemBean("无效", 9);
        TabItemBean tabAll = new TabItemBean("全部", 0);
        datas.add(tabAll);
        datas.add(tabReviewing);
        datas.add(tabUnassigned);
        datas.add(tabFollowing);
        datas.add(tabSignApplying);
        datas.add(tabSigned);
        datas.add(tabCommissionPaid);
        datas.add(tabInvalid);
        TabAdapter adapter = new TabAdapter(getSupportFragmentManager(), datas, 2);
        // The pager gets its adapter before the tab strip is attached, because the strip builds
        // its tabs from the pager's adapter.
        viewpager.setAdapter(adapter);
        tab.setViewPager(viewpager);
        //------左侧饼图：人脉团队的订单按度别统计--------
        _mSubscriptions.add(apiManager.getService().OrderList(null, "0", "0", "30", "0", _spfHelper.getData("token"), "2")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(orders -> processLeftPieChart(orders), throwable -> ToastUtil.showShort(this, "获取数据失败")));
    }

    //------设置数据，创建一个数据集,并给它一个类型------
    private PieData getPieData(float[] proportion, int[] colors, String[] types) {
        // Turns counts into pie data whose slice values are fractions of the total and whose
        // labels keep the counts. It returns null only when proportion is null.
        if (proportion == null) {
            return null;
        } else {
            // isNull stays true only when every count is zero. In that case the slices built below
            // are thrown away, which also discards the NaN fractions that a zero sum produces.
            boolean isNull = true;
            for (float aProportion : proportion) {
                if (aProportion != 0) {
                    isNull = false;
                }
            }
            ArrayList<String> xValues = new ArrayList<>();
            float sum = 0;
            // Each slice value is its count divided by the total. For example, counts {2, 1, 1, 0}
            // sum to 4 and give 0.5, 0.25, 0.25 and 0.
            for (int i = 0; i < proportion.length; i++) {
                sum += proportion[i];
            }
            //-----构造xVals，记录Label的的显示
            for (int i = 0; i < proportion.length; i++) {
                // Labels round the raw count, so a first count of 2 with types gives "普通:2人".
                // types and colors must be at least as long as proportion, or the indexing here
                // and below throws.
                xValues.add(types[i] + ":" + Math.round(proportion[i]) + "人");
            }

            //-----构造YVals，y轴 显示的某种类型的百分比___
            ArrayList<Entry> yValues = new ArrayList<>();
            ArrayList<Integer> colorList = new ArrayList<>();
            for (int i = 0; i < proportion.length; i++) {
                yValues.add(new Entry(proportion[i] / sum, i));
                colorList.add(colors[i]);
            }

            //-----所有数值都为0时，只显示一个占满的扇形---
            if (isNull) {
                // A single entry of 100 with an empty label draws one full ring. colorList still
                // holds every color, so the ring takes the first one.
                xValues.clear();
                yValues.clear();
                //此时的label 为空
                xValues.add("");
                yValues.add(new Entry(100, 0));
            }
            //-----创建数据集---
            PieDataSet pieDataSet = new PieDataSet(yValues, "");
            //-----设置扇形之间的间距--
            if (!isNull) {
                // No gap is added to the single full slice, so the ring stays closed.
                pieDataSet.setSliceSpace(1f);
            }
            pieDataSet.setColors(colorList);
            // The selection shift scales with screen density. At densityDpi 480, r is 1.92 and the
            // shift is 5.76.
            float r = (getResources().getDisplayMetrics().densityDpi / 250f);
            pieDataSet.setSelectionShift(3 * r);

            //---最终数据
            PieData pieData = new PieData(xValues, pieDataSet);
            // No values are drawn on the slices; the counts appear only through the labels built
            // above.
            pieData.setDrawValues(false);
            return pieData;
        }
    }

    /**
     * 属性设置
     */
    private void showPieChart(PieChart pieChart, PieData pieData, int i) {
        //-----设置饼状图的参数------
        pieChart.setHoleColorTransparent(true);
        // Sets the chart up as a ring with an 80 percent hole and then attaches the data. i picks
        // the center text from the two keys; any other value leaves the center text unchanged.
        pieChart.setHoleRadius(80f);
        // 设置pieChart内部圆的文本
        switch (i) {
            case CustomerTypeByLevel:
                pieChart.setCenterText("人脉团队");
                break;
            case CustomerStatistics:
                pieChart.setCenterText("数据统计");
                break;
        }
        pieChart.setDescription("");
        pieChart.setCenterTextSize(10f);
        pieChart.setDrawCenterText(true);
        pieChart.setNoDataTextDescription("暂时没有客户");
        //不显示扇形上的文本
        pieChart.setDrawSliceText(false);

        pieChart.setDrawHoleEnabled(true);
        //-----设置起始位置，12点到3点是0-90----
        pieChart.setRotationAngle(90);
        //设置饼图可以旋转
        pieChart.setRotationEnabled(true);
        //设置值的百分比
        pieChart.setUsePercentValues(false);
        pieChart.setData(pieData);

        // 设置图例的位置，比例块----
        Legend mLegend = pieChart.getLegend();
        // The legend carries the count labels, so it is centered under the chart.
        mLegend.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        // 显示动画--
        pieChart.animateXY(1000, 1000);

    }

    @Override
    public void onClick(View view) {
        // Each degree row opens AllDegreeActivity with its degree, 1, 2 or 3, under the extra key
        // "degree".
        switch (view.getId()) {
            case R.id.ll_one:
                Intent oneDegreeIntent = new Intent(ContactsTeamActivity.this,
                        AllDegreeActivity.class);
                Bundle oneBundle = new Bundle();
                oneBundle.putInt("degree", 1);
                oneDegreeIntent.putExtras(oneBundle);
                startActivity(oneDegreeIntent);
                break;
            case R.id.ll_two:
                Intent twoDegreeIntent = new Intent(ContactsTeamActivity.this,
                        AllDegreeActivity.class);
                Bundle twoBundle = new Bundle();
                twoBundle.putInt("degree", 2);
                twoDegreeIntent.putExtras(twoBundle);
                startActivity(twoDegreeIntent);
                break;
            case R.id.ll_three:
                Intent threeDegreeIntent = new Intent(ContactsTeamActivity.this,
                        AllDegreeActivity.class);
                Bundle threeBundle = new Bundle();
                threeBundle.putInt("degree", 3);
                threeDegreeIntent.putExtras(threeBundle);
                startActivity(threeDegreeIntent);
                break;
            case R.id.bar_ll_search:
                // Tapping the bar switches to the search layout only while the normal layout is
                // showing; in search mode the tap does nothing.
                if (llNormal.getVisibility() == View.VISIBLE) {
                    ShowSoftInputAbout();
                }
                break;
            case R.id.ll_check_search_type:
                // The first tap opens search and resets the index to 0 without changing the label.
                // Later taps step the index 0, 1, 2, 0 and show the matching condition.
                if (llNormal.getVisibility() == View.VISIBLE) {
                    ShowSoftInputAbout();
                    searchType = 0;
                } else {
                    if (searchType == 2) {
                        searchType = 0;
                    } else {
                        searchType++;
                    }
                    tvCheckSearchType.setText(conditions[searchType]);
                }
                break;
            case R.id.tv_cancel:
                // Cancel restores the normal bar, clears the text and hides the keyboard. It then
                // posts empty strings so that listeners drop the search filter.
                llNormal.setVisibility(View.VISIBLE);
                llSelected.setVisibility(View.GONE);
                edtSearch.setText("");
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(edtSearch.getWindowToken(), 0);
                }
                EventBus.getDefault().post(new ChangeOrderConditionEvent("", "", ""));
                break;
        }
    }

    //----搜索框相关操作
    private void ShowSoftInputAbout() {
        // Swaps the normal bar for the search layout and focuses the field. The keyboard request
        // waits 300 ms, so it runs after the newly shown field has taken focus.
        llNormal.setVisibility(View.GONE);
        llSelected.setVisibility(View.VISIBLE);
        edtSearch.setFocusable(true);
        edtSearch.requestFocus();
        //--弹出软件盘
        edtSearch.postDelayed(new Runnable() {
            @Override
            public void run() {
                imm.showSoftInput(edtSearch, 0);
            }
        }, 300);
    }

    // 右侧饼图，
    private void processRightPieChart(EntityOrderDataList statistics) {
            // Counts orders by status into four buckets. 意向, 到访 and 签约 go to slots 1 to 3 and
            // every other status to slot 0, matching rightTypes. The status must not be null,
            // because a switch on a null String throws NullPointerException.
            if (statistics.getErrorCode() == 0) {
                //-----进行客户统计，使用饼图显示，每个饼图中不同的颜色---
                int size = statistics.getData().size();
                float[] proportion = {0, 0, 0, 0};
                int[] colors = {
                        Color.parseColor("#F8B551"),
                        Color.parseColor("#448ACA"),
                        Color.parseColor("#EA68A2"),
                        Color.parseColor("#8868A2")};
                boolean isNull = true;
                for (int i = 0; i < size; i++) {
                    String status = statistics.getData().get(i).getOrderStatus();
                    switch (status) {
                        case "意向":
                            proportion[1]++;
                            break;
                        case "到访":
                            proportion[2]++;
                            break;
                        case "签约":
                            proportion[3]++;
                            break;
                        default:
                            proportion[0]++;
                            break;
                    }
                }
                // When all counts are zero the chart is still drawn, but its container is then
                // hidden; this method never makes it visible again.
                for (int i = 0; i < 4; i++) {
                    if (proportion[i] > 0) {
                        isNull = false;
                    }
                }
                showPieChart(pieChartRight, getPieData(proportion, colors, rightTypes), CustomerStatistics);
                if (isNull) {
                    rlRight.setVisibility(View.GONE);
                }
            } else if (statistics.getErrorCode() == 301) {
                //--登录失败---
                Toast.makeText(_mApplication, "请先登录！", Toast.LENGTH_SHORT).show();
                // Code 301 resets the user fields held by the application and clears the stored
                // login data. It then posts LoginEvent(false), zeroes the message count and
                // replaces this screen with LoginActivity.
                _mApplication.setUserName("未登录");
                _mApplication.setUserAvatar("");
                _mApplication.setUserLogin("0");
                _mApplication.setUserPhone("");
                _mApplication.setUserMid("");
                loginOutData();
                EventBus.getDefault().post(new LoginEvent(false));
                WxahApplication.allMsgCount.put("msgcount", 0);
                startActivity(new Intent(ContactsTeamActivity.this, LoginActivity.class));
                finish();
            } else {
                ToastUtil.showShort(ContactsTeamActivity.this, "获取数据失败");
            }
    }

    //左侧饼图，按度别统计---
    private void processLeftPieChart(EntityOrderDataList listRadar) {
            // Counts orders by connection degree. String.valueOf lets the switch compare the
            // degree as text, so degree 1, 2 or 3 goes to the matching slot and anything else
            // lands in slot 0. For example, degrees 1, 1, 3 and 0 give {1, 2, 0, 1}.
            if (listRadar.getErrorCode() == 0) {
                //-----进行客户统计，使用饼图显示，每个饼图中不同的颜色---
                int size = listRadar.getData().size();
                float[] proportion = {0, 0, 0, 0};
                for (int i = 0; i < size; i++) {
                    String degree = String.valueOf(listRadar.getData().get(i).getUserConnectionsDegree());
                    switch (degree) {
                        case "1":
                            proportion[1]++;
                            break;
                        case "2":
                            proportion[2]++;
                            break;
                        case "3":
                            proportion[3]++;
                            break;
                        default:
                            proportion[0]++;
                            break;
                    }
                }
                int[] colors = {
                        Color.parseColor("#F8B551"),
                        Color.parseColor("#448ACA"),
                        getResources().getColor(R.color.app_main),
                        Color.parseColor("#8868A2")};
                // The left container is made visible on every successful response, including when
                // all counts are zero.
                rlLeft.setVisibility(View.VISIBLE);
                showPieChart(pieChartLeft, getPieData(proportion, colors, types), CustomerTypeByLevel);
            } else if (listRadar.getErrorCode() == 301) {
                //--登录失败---
                Toast.makeText(_mApplication, "请先登录！", Toast.LENGTH_SHORT).show();
                _mApplication.setUserName("未登录");
                _mApplication.setUserAvatar("");
                _mApplication.setUserLogin("0");
                _mApplication.setUserPhone("");
                _mApplication.setUserMid("");
                loginOutData();
                EventBus.getDefault().post(new LoginEvent(false));
                WxahApplication.allMsgCount.put("msgcount", 0);
                startActivity(new Intent(ContactsTeamActivity.this, LoginActivity.class));
                finish();
            } else {
                ToastUtil.showShort(ContactsTeamActivity.this, "获取数据失败");
            }

    }

    private boolean loginOutData() {
        // Stages each stored login value with saveDataNoCommit and writes them all in the single
        // commit below, so the cleared values are saved together. It always returns true.
        _spfHelper.saveDataNoCommit("Thrid", "0");
        _spfHelper.saveDataNoCommit("isLogin", "0");
        _spfHelper.saveDataNoCommit("mid", "");
        _spfHelper.saveDataNoCommit("name", "");
        _spfHelper.saveDataNoCommit("img", "");
        _spfHelper.saveDataNoCommit("phone", "");
        _spfHelper.saveDataNoCommit("passWord", "");
        _spfHelper.saveDataNoCommit("jzpassWord", "");
        _spfHelper.commit();
        _mApplication.setUserLogin("0");
        return true;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private boolean validatePhone(String phoneNum) {
        boolean success = true;
        // Returns true when StringUtil.matchPhone accepts the number. Otherwise it shows a format
        // toast, then focuses and selects the search text so it can be retyped.
        if (!StringUtil.matchPhone(phoneNum)) {
            success = false;
            Toast.makeText(_mApplication, "手机号码格式不正确！", Toast.LENGTH_SHORT).show();
            edtSearch.requestFocus();
            edtSearch.selectAll();
        } else {
            success = true;
        }
        return success;
    }

}
