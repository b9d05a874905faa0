/*
 * Shows customers split by audit status across swipeable tabs, with two header lines counting
 * today's new customer groups. onCreate sets the layout and injects the views. It then runs
 * initView (toolbar and tabs), initEvent (search bar toggling) and fillData in that order.
 * fillData stores the launching status in statue and queries today's per-type counts on an io
 * thread. processTodayData receives the result on the main thread and uses statue to choose which
 * count and label fill the second header line.
 */
package com.elvolor.house.activity.customer;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.elvolor.house.R;
import com.elvolor.house.activity.BaseActivity;
import com.elvolor.house.adapter.customer.TabAdapter;
import com.elvolor.house.app.ApiManager;
import com.elvolor.house.bean.customer.CustomerBean;
import com.elvolor.house.bean.customer.TabItemBean;
import com.elvolor.house.util.ToastUtil;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ReceptionAllAuditStatusActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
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
    @InjectView(R.id.tv_change0)
    TextView tvChange0;
    @InjectView(R.id.tv_change1)
    TextView tvChange1;
    /**
     * Obtained in initView. Both the search toggle in onClick and the editor action listener use
     * it to show or hide the keyboard.
     */
    private InputMethodManager imm;
    private ApiManager apiManager = ApiManager.getInstance();
    /**
     * Audit status from the launching intent. It indexes R.array.customer_audit_status and is
     * matched against each CustomerBean's custype.
     */
    private int statue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        _setLightSystemBarTheme(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_distribution_customer);
        // Must follow setContentView so the ids exist in the layout. initView, initEvent and
        // fillData all read the injected fields.
        ButterKnife.inject(this);
        initView();
        initEvent();
        fillData();
    }

    @Override
    protected void initView() {
        setStatusBarBlackText();
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        tvTitle.setText(getResources().getString(R.string.customer_no_distribution));
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.icon_back_black));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // The tabs are ordered by id as 9, 0, 1, 2, 3, 4, 6, 7, 8. "全部" comes first and no tab has
        // id 5.
        List<TabItemBean> datas = new ArrayList<>();

        TabItemBean data = new TabItemBean("未处理", 0);
        TabItemBean data1 = new TabItemBean("已到访", 1);
        TabItemBean data2 = new TabItemBean("认筹成功", 2);
        TabItemBean data3 = new TabItemBean("认筹失败", 3);
        TabItemBean data4 = new TabItemBean("已签约", 4);
        TabItemBean data6 = new TabItemBean("发佣中", 6);
        TabItemBean data7 = new TabItemBean("佣金到账", 7);
        TabItemBean data8 = new TabItemBean("无效", 8);
        TabItemBean data9 = new TabItemBean("全部", 9);
        datas.add(data9);
        datas.add(data);
        datas.add(data1);
        datas.add(data2);
        datas.add(data3);
        datas.add(data4);
        datas.add(data6);
        datas.add(data7);
        datas.add(data8);
        TabAdapter adapter = new TabAdapter(getSupportFragmentManager(), datas, 3);
        viewpager.setAdapter(adapter);
        // The tab strip is bound only after the pager has its adapter, so it can build one tab per
        // page.
        tab.setViewPager(viewpager);

    }

    @Override
    protected void initEvent() {
        barLlSearch.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        // Only IME_ACTION_SEARCH is consumed: it hides the keyboard if the input method is active
        // and returns true. Every other action returns false, so the default handling still
        // applies to it.
        edtSearch.setOnEditorActionListener((tv, actionId, event) -> {
            boolean ret = false;
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (imm.isActive())
                    imm.hideSoftInputFromWindow(tv.getWindowToken(), 0);

                ret = true;
            }
            return ret;
        });
    }

    private void fillData() {

        Bundle bundle = getIntent().getExtras();
        // statue is set before the request is sent, so processTodayData always sees the launching
        // status.
        statue = bundle.getInt("auditstatus");
        String mid = _mApplication.getUserInfo().getMid();
        // The request and processReturnValue both run on the io scheduler, and the results are
        // delivered on the main thread. Any error, including one thrown by processReturnValue,
        // ends in the failure toast, and the header lines stay unchanged.
        _mSubscriptions.add(apiManager.getService().queryCustGroupByTypeToday(mid)
                .subscribeOn(Schedulers.io())
                .map(apiManager::processReturnValue)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(datas -> this.processTodayData(datas)
                        , throwable -> {
                            ToastUtil.showShort(this, "获取数据失败");
                        }));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bar_ll_search:
                // Switching happens only while the normal bar is visible, so repeated taps do not
                // request focus again. The keyboard is shown 300 ms after focus is requested,
                // posted on the edit text.
                if (llNormal.getVisibility() == View.VISIBLE) {
                    llNormal.setVisibility(View.GONE);
                    llSelected.setVisibility(View.VISIBLE);
                    edtSearch.setFocusable(true);
                    edtSearch.requestFocus();
                    edtSearch.postDelayed(() -> imm.showSoftInput(edtSearch, 0), 300);
                }
                break;

            case R.id.tv_cancel:
                llNormal.setVisibility(View.VISIBLE);
                llSelected.setVisibility(View.GONE);
                if (imm.isActive())
                    imm.hideSoftInputFromWindow(edtSearch.getWindowToken(), 0);
                break;
        }
    }

    /**
     * all sums custnum over every entry. num takes the custnum of the entry whose custype equals
     * statue; if several entries match, the last one wins, and if none match, num stays 0.
     * Example: entries (custype 0, custnum 3) and (custype 1, custnum 5) with statue 1 give all =
     * 8 and num = 5.
     */
    final void processTodayData(List<CustomerBean> datas) {
        String[] status = getResources().getStringArray(R.array.customer_audit_status);
        int size = datas.size();
        double all = 0;
        double num = 0;
        for (int i = 0; i < size; i++) {
            all += datas.get(i).getCustnum();
            if (Integer.valueOf(statue).equals(datas.get(i).getCustype())) {
                num = datas.get(i).getCustnum();
            }
        }

        SpannableString str = new SpannableString("今日新增" + Math.round(all) + "组" + " / ");
        // The span runs from just after the four-character prefix to before the four trailing
        // characters "组 / ", so it covers only the digits. With all = 8 the text is "今日新增8组 / "
        // (length 9), and the span is 4..5.
        str.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.recommend_orange)), 4, str.length() - 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // statue indexes the status array directly. The span starts after the label and stops
        // before the trailing "组". With a three-character label and num = 5 the text has length 5,
        // and the span is 3..4.
        SpannableString str1 = new SpannableString(status[statue] + Math.round(num) + "组");
        str1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.recommend_orange)), status[statue].length(), str1.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvChange0.setText(str);
        tvChange1.setText(str1);

    }
}
