/*
 * Shows the customer reception screen: status tabs over a pager, a pie chart of order counts per
 * status, a search bar and a quick-record button. Setup runs in onCreateView in a fixed order:
 * inject views, initView, initEvent, then initData, which builds the tab list from the stored user
 * type. Each onResume calls refreshData, which requests statistics on an IO thread and passes the
 * result to processRightPieChart on the main thread. That method either draws the chart through
 * getPieData and showPieChart or, on error 301 while shown, logs the user out. Search terms reach
 * the order lists only as ChangeOrderConditionEvent posts on EventBus.
 */
package com.elvolor.house.fragment.customer;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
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
import com.elvolor.house.activity.account.LoginActivity;
import com.elvolor.house.activity.customer.QuickRecordActivity;
import com.elvolor.house.adapter.customer.TabAdapter;
import com.elvolor.house.app.ApiManager;
import com.elvolor.house.app.WxahApplication;
import com.elvolor.house.bean.customer.TabItemBean;
import com.elvolor.house.customview.dialog.DialogClickListener;
import com.elvolor.house.customview.dialog.SimDialogFragment;
import com.elvolor.house.entity.EntityStatistic;
import com.elvolor.house.event.ChangeOrderConditionEvent;
import com.elvolor.house.event.LoginEvent;
import com.elvolor.house.fragment.BaseFragment;
import com.elvolor.house.util.ToastUtil;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 接待客户页面
 */

public class CustomerReceptionFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Selector values for showPieChart's pieChartType; they choose the text drawn in the chart's
     * center.
     */
    private static final int CustomerTypeByLevel = 0;
    private static final int CustomerStatistics = 1;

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
     * Built in initData and replaced each time initData runs again.
     */
    TabAdapter adapter;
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
    @InjectView(R.id.btn_record)
    Button btn_record;
    @InjectView(R.id.rl_record)
    RelativeLayout rl_record;

    /**
     * Tab entries handed to the adapter; rebuilt from scratch on each initData call, so repeated
     * calls never stack duplicate tabs.
     */
    List<TabItemBean> datas;

    private String[] types = new String[]{"普通", "一度", "二度", "三度"};
    private InputMethodManager imm;
    private ApiManager apiManager;
    /**
     * Set to the simple class name in onCreateView.
     */
    private String TAG;
    /**
     * Becomes true only after onHiddenChanged reports the fragment shown, and starts false;
     * processRightPieChart acts on error 301 only while this is true.
     */
    private boolean isShowing = false;
    /**
     * Kept so a pending statistics request can be cancelled before a new one starts and when the
     * view is destroyed.
     */
    private Subscription statisticsSubscription;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        TAG = getClass().getSimpleName();
        View view = inflater.inflate(R.layout.activity_reception_customer, container, false);
        // Injection must come before initView and the other setup steps, since they dereference
        // the injected views.
        ButterKnife.inject(this, view);
        initView(view);
        initEvent();
        initData();
        return view;
    }

    @Override
    protected void initView(View rootView) {
        imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        apiManager = ApiManager.getInstance();
        toolbar.setVisibility(View.GONE);
    }

    @Override
    protected void initEvent() {
        barLlSearch.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        btn_record.setOnClickListener(this);

        // Only user type "1" makes the record area visible; for other types this code leaves its
        // visibility as the layout set it.
        String loginUseType = _spfHelper.getData("usertype");
        if ("1".equals(loginUseType)) {
            rl_record.setVisibility(View.VISIBLE);
        }

        // Returning true consumes only the keyboard's search action; every other action returns
        // false and gets default handling.
        edtSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // The search is posted only while the input method manager reports itself active.
                if (imm.isActive()) {
                    // The same trimmed text is used for all three search terms of the event;
                    // typing " 138 " posts ("138", "138", "138").
                    String mesSearch = edtSearch.getText().toString().trim();
                    String phoneNumsearch = edtSearch.getText().toString().trim();
                    String houseNumsearch = edtSearch.getText().toString().trim();
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    EventBus.getDefault().post(new ChangeOrderConditionEvent(mesSearch, phoneNumsearch, houseNumsearch));
                }
                return true;
            }
            return false;
        });
    }

    private void initData() {

        String mid = _mApplication.getUserInfo().getMid();

        // When a source name is stored it is shown; otherwise the label becomes INVISIBLE, which
        // unlike GONE keeps its space in the layout.
        if (!TextUtils.isEmpty(_spfHelper.getData("srcname"))) {
            tvAreaFrom.setVisibility(View.VISIBLE);
            tvAreaFrom.setText(_spfHelper.getData("srcname"));
        } else {
            tvAreaFrom.setVisibility(View.INVISIBLE);
        }

        //控件数据
        datas = new ArrayList<>();

        // The numbers are order status codes; processRightPieChart maps the same codes to chart
        // slices.
        final TabItemBean pendingAssignType = new TabItemBean("待分配", 2);
        final TabItemBean RemindVisitType = new TabItemBean("跟进中", 3);
        final TabItemBean SignContractApplyType = new TabItemBean("签约申请中", 5);
        final TabItemBean SignedContractType = new TabItemBean("已签约", 6);
        final TabItemBean SignedBackMoneyType = new TabItemBean("佣金到账", 8);
        final TabItemBean invalidVisitType = new TabItemBean("无效", 9);

        // The all-orders tab, code 0, always comes first. User type "2" gives five tabs: all,
        // following up, contract applying, signed and invalid. A type other than "1" or "2" gives
        // only the all tab.
        TabItemBean allType = new TabItemBean("全部", 0);
        datas.add(allType);

        if (_spfHelper.getData("usertype").equals("1")) {
            datas.add(pendingAssignType);// 待分配
            datas.add(RemindVisitType); // 跟进中
            datas.add(SignContractApplyType); //签约申请中
            datas.add(SignedContractType); //已签约
            datas.add(invalidVisitType); // 无效
        } else if (_spfHelper.getData("usertype").equals("2")) {
            datas.add(RemindVisitType); //跟进中
            datas.add(SignContractApplyType); //签约申请中
            datas.add(SignedContractType); //已签约
            datas.add(invalidVisitType); // 无效
        }

        // A new adapter is made on each call, so the pager shows the tab list just built.
        adapter = new TabAdapter(this.getChildFragmentManager(), datas, 3);
        viewpagerreception.setAdapter(adapter);
        viewpagerreception.setOffscreenPageLimit(0);
        tabreception.setViewPager(viewpagerreception);
    }

    private void refreshData(){
        String loginUseType = _spfHelper.getData("usertype");
        if ("1".equals(loginUseType)) {
            rl_record.setVisibility(View.VISIBLE);
        }
        // User types "3" and "4" get no statistics request and no pager changes.
        if (_spfHelper.getData("usertype").equals("3") || _spfHelper.getData("usertype").equals("4")) {

        } else {
            // Cancelling the earlier request keeps its response from drawing over the newer one.
            if (statisticsSubscription != null) {
                statisticsSubscription.unsubscribe();
            }
            // The request runs on the IO scheduler and its result is delivered on the main thread,
            // where the chart views may be touched; a failure shows a short toast.
            statisticsSubscription = apiManager.getService().QueryStatistics(_spfHelper.getData("token"),"2")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(a -> {
                        processRightPieChart(a);
                    }, throwable -> {
                        ToastUtil.showShort(getActivity(), "获取数据失败");
                    });
            viewpagerreception.setCurrentItem(3);
            viewpagerreception.setCurrentItem(0);
            viewpagerreception.setCurrentItem(3);
           viewpagerreception.setCurrentItem(0);
        }
    }

    /**
     * Fills one fixed slot per known status code; codes not listed are ignored and missing codes
     * stay 0. For user type "2", statuses [{3, 4}, {9, 1}] give radio2 = [4, 0, 0, 1], so the
     * chart shows slices of 80% and 20%.
     */
    final void processRightPieChart(EntityStatistic datas){
        if (datas.getErrorCode() == 0) {

            // Matching indexes belong together: slot i of radio1 uses str1[i] and color1[i], and
            // the second set pairs the same way, because getPieData reads them index by index.
            final float[] radio1 = new float[]{0, 0, 0, 0, 0};
            final float[] radio2 = new float[]{0, 0, 0, 0};
            String[] str1 = new String[]{"待分配", "跟进中", "签约申请中", "已签约", "无效"};
            String[] str2 = new String[]{"跟进中", "签约申请中", "已签约", "无效"};
            int[] color1 = {Color.parseColor("#F8B551"), Color.parseColor("#448ACA"),
                    Color.parseColor("#EA68A2"),
                    Color.parseColor("#996C33"), Color.parseColor("#63b800")
            };
            int[] color2 = {Color.parseColor("#63b8ff"),
                    Color.parseColor("#63b800"), Color.parseColor("#00b8ff"),
                    Color.parseColor("#448ACA")
            };
            // With a null status list nothing is drawn, and the chart keeps whatever data it had.
            if(datas.getOrderStatus() != null) {
                int datasLength = datas.getOrderStatus().size();
                // Type "1" uses the five-slot set that includes pending assignment, type "2" uses
                // the four-slot set, and any other type draws nothing.
                if (_spfHelper.getData("usertype").equals("1")) {
                    for (int i = 0; i < datasLength; i++) {
                        switch (datas.getOrderStatus().get(i).getStatus()) {
                            case 2: //待分配
                                radio1[0] = datas.getOrderStatus().get(i).getValue();
                                break;
                            case 3: //跟进中
                                radio1[1] = datas.getOrderStatus().get(i).getValue();
                                break;
                            case 5: //签约申请中
                                radio1[2] = datas.getOrderStatus().get(i).getValue();
                                break;
                            case 6: //已签约
                                radio1[3] = datas.getOrderStatus().get(i).getValue();
                                break;
                            case 9: // 无效
                                radio1[4] = datas.getOrderStatus().get(i).getValue();
                                break;
                        }
                    }
                    showPieChart(pieChartRight, getPieData(radio1, color1, str1), CustomerStatistics);
                } else if (_spfHelper.getData("usertype").equals("2")) {
                    for (int i = 0; i < datasLength; i++) {
                        switch (datas.getOrderStatus().get(i).getStatus()) {
                            case 3: //跟进中
                                radio2[0] = datas.getOrderStatus().get(i).getValue();
                                break;
                            case 5: //签约申请中
                                radio2[1] = datas.getOrderStatus().get(i).getValue();
                                break;
                            case 6: //已签约
                                radio2[2] = datas.getOrderStatus().get(i).getValue();
                                break;
                            case 9: // 无效
                                radio2[3] = datas.getOrderStatus().get(i).getValue();
                                break;
                        }
                    }
                    showPieChart(pieChartRight, getPieData(radio2, color2, str2), CustomerStatistics);
                }
            }
        }else if(datas.getErrorCode() == 301 && isShowing){
            // 更新用户信息
            _mApplication.setUserName("未登录");
            // Error 301 while shown clears the user's identity in the application and then the
            // stored login through loginOutData. It then tells listeners through
            // LoginEvent(false), resets the message count to 0 and asks the user to log in again.
            _mApplication.setUserAvatar("");
            _mApplication.setUserLogin("0");
            _mApplication.setUserPhone("");
            _mApplication.setUserMid("");
            loginOutData();
            EventBus.getDefault().post(new LoginEvent(false));
            WxahApplication.allMsgCount.put("msgcount", 0);
            // The negative button only closes the dialog; the positive one opens LoginActivity and
            // then closes it.
            SimDialogFragment.newInstance(false, "登录状态失效，重新登录")
                    .setClickListener(new DialogClickListener() {
                        @Override
                        public void onNegative(View v, SimDialogFragment dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onPositive(View v, SimDialogFragment dialog) {
                            startActivity(new Intent(getActivity(), LoginActivity.class));
                            dialog.dismiss();
                        }
                    })
                    .show(getActivity().getSupportFragmentManager(), "");
        }
    }



    /**
     * Returns null for a null radio; str and color must be at least as long as radio. Each entry
     * is its share of the total, or 0 when the total is 0, which avoids a division by zero. Labels
     * carry the rounded raw count. radio = {4, 0, 0, 1} gives a total of 5, entries 0.8, 0, 0 and
     * 0.2, and labels such as "跟进中:4组".
     */
    private PieData getPieData(float[] radio, int[] color, String[] str) {
        if (radio == null) {
            return null;
        }
        // Gaps between slices are drawn only when some count is not zero.
        boolean allZero = true;
        for (float f : radio) {
            if (f != 0)
                allZero = false;
        }

        ArrayList<String> xValues = new ArrayList<String>();//xVals用来表示每个饼块上的内容
        float num = 0;
        for (int i = 0; i < radio.length; i++) {
            num += radio[i];
        }
        for (int i = 0; i < radio.length; i++) {
            xValues.add(str[i] + ":" + Math.round(radio[i]) + "组");
        }

        ArrayList<Entry> yValues = new ArrayList<Entry>();//yVals用来表示封装每个饼块的实际数据
        ArrayList<Integer> colors = new ArrayList<Integer>();
        //饼图数据
        for (int i = 0; i < radio.length; i++) {
            yValues.add(new Entry(num == 0 ? 0 : radio[i] / num, i));
            colors.add(color[i]);
        }


        PieDataSet picDataSet = new PieDataSet(yValues, "");
        // The selection shift scales with screen density relative to 250 dpi: at 480 dpi scal is
        // 1.92 and the shift is 5.76.
        float scal = getResources().getDisplayMetrics().densityDpi / 250f;
        if (!allZero)
            picDataSet.setSliceSpace(1 * 1f);
        picDataSet.setColors(colors);
        picDataSet.setSelectionShift(3 * (scal));//设置饼块选中时偏离饼图中心的距离
        PieData piedata = new PieData(xValues, picDataSet);
        // Values on the slices are switched off, so the numbers appear only in the labels and the
        // legend.
        piedata.setDrawValues(false);
        return piedata;
    }

    /**
     * A pieChartType other than the two constants leaves the center text as it was.
     */
    private void showPieChart(PieChart mPiechart, PieData data, int pieChartType) {
        mPiechart.setHoleColorTransparent(true);
        mPiechart.setHoleRadius(80f);//半径
        switch (pieChartType) {
            case CustomerTypeByLevel:
                mPiechart.setCenterText("客户类别");
                break;
            case CustomerStatistics:
                mPiechart.setCenterText("客户统计");
                break;
        }
        mPiechart.setDescription("");//设置描述
        mPiechart.setCenterTextSize(10f);//设置中间文字大小
        mPiechart.setDrawCenterText(true);//饼状图中间可以添加文字

        mPiechart.setNoDataTextDescription("暂时没有客户");
        mPiechart.setDrawSliceText(true);
        mPiechart.setDrawHoleEnabled(true);
        mPiechart.setRotationAngle(90); // 初始旋转角度
        mPiechart.setRotationEnabled(true); // 可以手动旋转
        mPiechart.setUsePercentValues(true);//设置显示成百分比
        mPiechart.setData(data);
        Legend mLegend = mPiechart.getLegend(); // 设置比例图
        mLegend.setPosition(Legend.LegendPosition.RIGHT_OF_CHART_CENTER);
        mLegend.setTextSize(8f);
        mLegend.setFormSize(8f);
        // Data is set before this call, so the 1000 ms animation plays over the new slices.
        mPiechart.animateXY(1000, 1000);
    }

    /**
     * Stages every cleared key without committing, then writes them all in one commit; it always
     * returns true.
     */
    private boolean loginOutData() {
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
    public void onDestroyView() {
        // Cancelling the request before ButterKnife.reset keeps a late response from reaching
        // processRightPieChart after the chart fields are null.
        super.onDestroyView();
        if (statisticsSubscription != null) {
            statisticsSubscription.unsubscribe();
            statisticsSubscription = null;
        }
        ButterKnife.reset(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Each time the fragment is shown, initData rebuilds the tabs.
        if (!hidden) {
            initData();
            isShowing = true;
        }else{
            isShowing = false;
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        // Statistics are refreshed on every resume, before the superclass call.
        refreshData();
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bar_ll_search:
                // The search field opens only from the normal bar state; a tap while already
                // searching does nothing.
                if (llNormal.getVisibility() == View.VISIBLE) {
                    ShowSoftInputAbout();
                }
                break;
            case R.id.btn_record:
                Intent intent = new Intent(getActivity(), QuickRecordActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_cancel:
                llNormal.setVisibility(View.VISIBLE);
                llSelected.setVisibility(View.GONE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(edtSearch.getWindowToken(), 0);
                }
                // Clearing the text and posting empty terms resets the order filter for any
                // subscriber.
                edtSearch.setText("");
                EventBus.getDefault().post(new ChangeOrderConditionEvent("", "", ""));
                break;
        }
    }

    /**
     * Swaps the normal bar for the search bar and focuses the field; the keyboard request is
     * posted 300 ms later rather than made at once.
     */
    private void ShowSoftInputAbout() {
        llNormal.setVisibility(View.GONE);
        llSelected.setVisibility(View.VISIBLE);
        edtSearch.setFocusable(true);
        edtSearch.requestFocus();
        edtSearch.postDelayed(() -> imm.showSoftInput(edtSearch, 0), 300);
    }

}
