/*
 * Loads the signed-in member's activities from the server and shows them in a vertical
 * RecyclerView. A loading view stays visible until the request ends; then the list appears, or an
 * empty view when the list is null or empty, or a failure view with a toast on error. The button
 * opens CommissionHouseListActivity. onCreate injects the views before initView, and initView
 * creates the adapter that the request callback later fills.
 */
package com.elvolor.house.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.elvolor.house.R;
import com.elvolor.house.activity.BaseActivity;
import com.elvolor.house.activity.house.CommissionHouseListActivity;
import com.elvolor.house.adapter.house.ActivityApapter;
import com.elvolor.house.app.Constants_api;
import com.elvolor.house.bean.house.MemberOrder;
import com.elvolor.house.customview.PaperButton;
import com.elvolor.house.entity.ReturnValue;
import com.elvolor.house.util.ToastUtil;

import java.util.List;

import rx.android.app.AppObservable;

public class MyActivityActivity extends BaseActivity {

    static final String TAG = MyActivityActivity.class.getSimpleName();
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.ll_loading)
    LinearLayout llLoading;
    @InjectView(R.id.btn_reload)
    Button btnReload;
    @InjectView(R.id.ll_loading_failed)
    LinearLayout llLoadingFailed;
    @InjectView(R.id.tv_empty)
    TextView tvEmpty;
    @InjectView(R.id.ll_loading_empty)
    LinearLayout llLoadingEmpty;
    @InjectView(R.id.lv_activity)
    RecyclerView lvActivity;
    @InjectView(R.id.btn_get)
    PaperButton btnGet;
    @InjectView(R.id.ll_no_indent)
    LinearLayout llNoIndent;

    /**
     * Created in initView and filled by showData, so initView must run before the request result
     * arrives.
     */
    private ActivityApapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        _setLightSystemBarTheme(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_activity);
        // Must come before initView, which uses the injected toolbar, RecyclerView and button.
        ButterKnife.inject(this);
        initView();
        initEvent();
        initViewData();
    }

    private void initViewData() {
        llLoading.setVisibility(View.VISIBLE);

        // The request sends this stored "location" string, while the log line prints the latitude
        // and longitude in Constants_api.
        String location = _spfHelper.getData("location");
        Log.i(TAG, "mid: " + _mApplication.getUserInfo().getMid() + "   location: " + Constants_api.latitude + " " + Constants_api.longitude);

        // The query takes the member id from the application's user info and the stored location
        // string.
        AppObservable.bindActivity(this, _apiManager.getService().queryMemberActivity(_mApplication.getUserInfo().getMid(), location))
                .subscribe((entity) -> showData(entity), (error) -> {
                    llLoading.setVisibility(View.GONE);
                    llLoadingFailed.setVisibility(View.VISIBLE);
                    ToastUtil.showShort(this, R.string.server_error);
                });

    }

    /**
     * All three state views are hidden first, so only the list or the empty view stays visible
     * after a response.
     */
    public void showData(ReturnValue<MemberOrder> entity) {

        llLoading.setVisibility(View.GONE);
        llLoadingFailed.setVisibility(View.GONE);
        llLoadingEmpty.setVisibility(View.GONE);


        List<MemberOrder> memberOrders = entity.getList();
        // A null list and an empty list are handled alike: the RecyclerView is hidden and
        // llNoIndent shows instead.
        if (memberOrders == null || memberOrders.size() <= 0) {

            lvActivity.setVisibility(View.GONE);
            llNoIndent.setVisibility(View.VISIBLE);

        } else {

            lvActivity.setVisibility(View.VISIBLE);
            Log.i(TAG, "list: " + entity.getList().size());
            adapter.setDatas(memberOrders);
        }

    }

    @Override
    protected void initView() {
        toolbar.setTitle("我的活动");
        setSupportActionBar(toolbar);
        // setSupportActionBar installs the toolbar as the action bar, so getSupportActionBar
        // returns it here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        lvActivity.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ActivityApapter(this);
        lvActivity.setAdapter(adapter);


    }

    @Override
    protected void initEvent() {
        btnGet.setOnClickListener((v) -> {
            Intent intent = new Intent(this, CommissionHouseListActivity.class);
            startActivity(intent);
        });
    }
}
