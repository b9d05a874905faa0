/*
 * Shows a paged list of nearby recommended new-home projects for the project and location passed
 * in the launching intent, and opens a detail screen when a row is tapped. onCreate reads the
 * extras, looks up the views, wires the list and then requests page 1. onLoadMore advances page
 * and requests again. The request callbacks clear isLoding, so onLoadMore starts nothing while its
 * own request is pending, and a failed page is rolled back so the next load-more asks for it
 * again.
 */
package com.elvolor.house.activity.house;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.elvolor.house.R;
import com.elvolor.house.activity.BaseActivity;
import com.elvolor.house.adapter.house.NewHouseListAdapter;
import com.elvolor.house.customview.xlistview.XListView;
import com.elvolor.house.entity.NewhomeData;
import com.elvolor.house.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import rx.android.app.AppObservable;

/**
 * 周边推荐楼盘列表
 */
public class OtherHouseActivity extends BaseActivity implements XListView.IXListViewListener,
        AdapterView.OnItemClickListener {

    /**
     * Log tag used when the nearby-projects request fails.
     */
    static final String TAG = OtherHouseActivity.class.getSimpleName();

    private Toolbar toolbar;
    private XListView list_house;
    private LinearLayout layout_loading;
    private LinearLayout layout_loading_failed;
    private NewHouseListAdapter adapter;
    /**
     * Backing list handed to the adapter; onItemClick reads tapped rows from it, and the failure
     * path checks its size to decide whether to show the failure view.
     */
    private List<NewhomeData> houses = new ArrayList<>();
    private String city;
    /**
     * 1-based page number sent with each request; page 1 replaces the adapter's data, higher pages
     * append to it.
     */
    private int page = 1;
    /**
     * Set by onLoadMore before it requests and cleared in both callbacks, so repeated load-more
     * triggers are ignored while a page is pending.
     */
    private boolean isLoding;
    /**
     * Empty defaults keep the request arguments non-null when the intent has no extras or lacks
     * these keys.
     */
    private String location = "";
    private String nid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        _setLightSystemBarTheme(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_other);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            location = bundle.getString("location", "");
            nid = bundle.getString("nid", "");
        }
        initView();
        initEvent();
        city = _spfHelper.getData("city", "合肥市");
        getHouseListInfo();
    }

    /**
     * [获取周边推荐列表列表]
     */
    private void getHouseListInfo() {
        // Requests up to 15 items for nid and location at the current page; binding to the
        // activity ties delivery of the results to this activity.
        AppObservable.bindActivity(OtherHouseActivity.this, _apiManager.getService().queryNewhomeRest
                (nid,location,"15",page+""
        ))
                .subscribe(newhomes -> {
                    isLoding = false;
                    if (page <= 1)
                        adapter.setDatas(newhomes);
                    else
                        adapter.addDatas(newhomes);
                    // A short page means there is no more data: for example, 15 items keeps
                    // load-more on, while 7 items turns it off.
                    if (newhomes.size() < 15) {
                        list_house.setLoadMoreEnable(false);
                    } else {
                        list_house.setLoadMoreEnable(true);
                    }
                    layout_loading.setVisibility(View.GONE);
                    layout_loading_failed.setVisibility(View.GONE);
                }, throwable -> {
                    isLoding = false;
                    // Rolling back the failed page lets the next onLoadMore ask for the same page
                    // again; page 1 is never lowered.
                    if (page > 1)
                        page--;
                    Log.e(TAG, "获取周边楼盘异常！");
                    ToastUtil.showShort(_mApplication, R.string.server_error);
                    // With nothing listed, the loading view is hidden and the failure layout
                    // becomes the list's empty view.
                    if(houses.size() <= 0){
                        layout_loading.setVisibility(View.GONE);
                        list_house.setEmptyView(layout_loading_failed);
                    }
                });
    }

    @Override
    protected void initView() {
        toolbar = (Toolbar)findViewById(R.id.toolbar);
        list_house = (XListView)findViewById(R.id.list_house);
        layout_loading = (LinearLayout)findViewById(R.id.ll_loading);
        layout_loading_failed = (LinearLayout)findViewById(R.id.ll_loading_failed);
    }

    @Override
    protected void initEvent() {
        toolbar.setTitle("周边推荐楼盘");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        list_house.setPullRefreshEnable(false);
        list_house.setAutoLoadEnable(true);
        list_house.setLoadMoreEnable(true);
        list_house.setXListViewListener(this);
        list_house.setOnItemClickListener(this);
        // The loading layout is the empty view until the first response hides it or the failure
        // path replaces it.
        list_house.setEmptyView(layout_loading);
        adapter = new NewHouseListAdapter(this, houses);
        list_house.setAdapter(adapter);
    }

    @Override
    public void onRefresh() {
        //下拉刷新已关闭
    }

    @Override
    public void onLoadMore() {
        if (!isLoding) {
            isLoding = true;
            page++;
            getHouseListInfo();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The tapped position is one ahead of the index in houses, so position 1 maps to
        // houses.get(0).
        NewhomeData item = houses.get(i - 1);
        Intent intent = new Intent(this, HouseDetailActivity.class);
        Bundle bundle = new Bundle();
        // Opens the detail screen as a new-home entry; the project id goes under both houseId and
        // eid, and its name under both title and houseName.
        bundle.putInt("type",HouseDetailActivity.TYPE_NEW);
        bundle.putString("houseId", item.getId());
        bundle.putString("title", item.getName());
        bundle.putString("img", item.getIcon());
        bundle.putString("eid", item.getId());
        bundle.putString("houseName", item.getName());
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
