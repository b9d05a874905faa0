/*
 * Hosts the customer screen: a SmartTabLayout over a ViewPager whose TabAdapterCustomer pages come
 * from two or three tabs, plus a toolbar search bar that switches between a normal layout and an
 * editing layout. onCreate injects the views with ButterKnife before initView, initEvent and
 * initData, because the later steps use the injected fields. Searching and cancelling do not
 * filter anything in this class; both post a ChangeOrderConditionEvent on the default EventBus for
 * whatever subscribes to it.
 */
package com.elvolor.house.activity.mine;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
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
import com.elvolor.house.adapter.customer.TabAdapterCustomer;
import com.elvolor.house.app.ApiManager;
import com.elvolor.house.bean.customer.TabItemBean;
import com.elvolor.house.entity.CustomerData;
import com.elvolor.house.event.ChangeOrderConditionEvent;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class MyCustomerActivity extends BaseActivity implements View.OnClickListener {
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.edt_search)
    EditText edtSearch;
    @InjectView(R.id.ic_search)
    ImageView icSearch;
    @InjectView(R.id.ll_normal)
    LinearLayout llNormal;
    @InjectView(R.id.tv_cancel)
    TextView tvCancel;
    @InjectView(R.id.ll_selected)
    LinearLayout llSelected;
    @InjectView(R.id.bar_ll_search)
    LinearLayout barLlSearch;
    private ArrayList<CustomerData> datas;

    private ApiManager apiManager;
    private String area = "";
    private String type = "";
    private String price = "";
    private String roomType = "";
    private String keyword;
    private String location;
    private String city;
    private String lastOptTime = "";
    private Subscription subscription;
    private String housetype = "4";
    @InjectView(R.id.tab)
    SmartTabLayout tab;
    @InjectView(R.id.viewpager)
    ViewPager viewpager;
    private InputMethodManager imm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        _setLightSystemBarTheme(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_customer);
        ButterKnife.inject(this);
        initView();
        initEvent();
        initData();
    }

    @Override
    protected void initView() {
        setStatusBarBlackText();
        getIntent().getStringExtra("from");
        apiManager = ApiManager.getInstance();
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    }

    private void processHouseListError(Throwable throwable) {
        Log.i(TAG, "--get--error");
    }


    @Override
    protected void initEvent() {
        barLlSearch.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        // Only the keyboard's search action is handled and consumed, and other actions return
        // false so default handling runs. If the input method is not active, the search action is
        // still consumed but no event is posted.
        edtSearch.setOnEditorActionListener((tv, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (imm.isActive()) {
                    String name = edtSearch.getText().toString().trim();
                    // The same trimmed text is sent as name, phone and house name, so subscribers
                    // receive the one query under all three criteria.
                    String phone = edtSearch.getText().toString().trim();
                    String housename = edtSearch.getText().toString().trim();
                    //隐藏软键盘
                    imm.hideSoftInputFromWindow(tv.getWindowToken(), 0);
                    EventBus.getDefault().post(new ChangeOrderConditionEvent(name,phone,housename));

                }
                return true;
            }
            return false;
        });
    }

    private void initData() {
        tvTitle.setText("我的客户");
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.icon_back_black));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        _mApplication.getUserInfo().getMid();
        //初始化Tab
        List<TabItemBean> list = new ArrayList<>();
        TabItemBean tabItemBean1 = new TabItemBean("人脉团队", 1);
        TabItemBean tabItemBean2 = new TabItemBean("普通客户", 2);
        TabItemBean tabItemBean3 = new TabItemBean("接待客户", 3);
        list.add(tabItemBean1);
        list.add(tabItemBean2);
        // The third tab is added only when the stored usertype is neither "3" nor "4".
        if (!_spfHelper.getData("usertype").equals("3") && !_spfHelper.getData("usertype").equals("4")) {
            list.add(tabItemBean3);
        }
        int flag = 1;
        // The last argument is 1 when the "from" extra equals "MineFragment" and 2 otherwise, so
        // the launching intent is expected to carry that extra.
        TabAdapterCustomer adapter = new TabAdapterCustomer(getSupportFragmentManager(), list, flag, getIntent().getStringExtra("from").equals("MineFragment")? 1:2);
        viewpager.setAdapter(adapter);
        tab.setViewPager(viewpager);

    }




    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bar_ll_search:
                // A tap on the bar opens the search only while the normal layout is showing, so
                // taps during editing do nothing.
                if (llNormal.getVisibility() == View.VISIBLE) {
                    ShowSoftInputAbout();
                }
                break;
            case R.id.tv_cancel:
                // Cancel restores the normal layout, clears the text, and posts empty strings for
                // all three criteria in place of the last search's values.
                llNormal.setVisibility(View.VISIBLE);
                llSelected.setVisibility(View.GONE);
                edtSearch.setText("");
                EventBus.getDefault().post(new ChangeOrderConditionEvent("","",""));
                break;
            default:
                break;
        }
    }

    /**
     * 弹出软键盘
     */
    private void ShowSoftInputAbout() {
        // Swaps to the editing layout and focuses the field, then asks for the keyboard 300 ms
        // later so the swap and the focus request are processed first.
        llNormal.setVisibility(View.GONE);
        llSelected.setVisibility(View.VISIBLE);
        edtSearch.setFocusable(true);
        edtSearch.requestFocus();
        edtSearch.postDelayed(() -> {
            imm.showSoftInput(edtSearch, 0);
        },300);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribes only when a subscription has been set and is still active.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
