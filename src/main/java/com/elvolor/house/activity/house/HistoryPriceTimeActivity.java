/*
 * Shows a house's history of either average prices or opening times in one RecyclerView, chosen by
 * the type extra. onCreate reads the extras. initEvent then titles the toolbar and attaches the
 * adapter that matches the type. initData requests the matching REST list for nid and switches
 * between the loading, empty and failed layouts based on the result. The reload button reruns
 * initData after a failure, and initEvent must run before initData because the success callbacks
 * write into the adapter that initEvent creates.
 */
package com.elvolor.house.activity.house;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.elvolor.house.R;
import com.elvolor.house.activity.BaseActivity;
import com.elvolor.house.adapter.house.HistoryPriceAdapter;
import com.elvolor.house.adapter.news.HistoryTimeAdapter;
import com.elvolor.house.customview.layoutmanager.AutoLayoutManager;
import com.elvolor.house.util.ToastUtil;

import rx.android.app.AppObservable;

public class HistoryPriceTimeActivity extends BaseActivity {
    static final String TAG = HistoryPriceTimeActivity.class.getSimpleName();
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.recy_timeline)
    RecyclerView recyTimeline;
    @InjectView(R.id.ll_loading)
    LinearLayout llLoading;
    @InjectView(R.id.btn_reload)
    Button btnReload;
    @InjectView(R.id.ll_loading_failed)
    LinearLayout llLoadingFailed;
    @InjectView(R.id.ll_loading_empty)
    LinearLayout llLoadingEmpty;
    @InjectView(R.id.rl_history_price)
    RelativeLayout mRlHistoryPrice;
    @InjectView(R.id.rl_history_opentime)
    RelativeLayout mRlHistoryOpentime;
    @InjectView(R.id.view_bottom)
    View mViewBottom;
    public static final int TYPE_PRICE = 1;
    public static final int TYPE_TIME = 2;
    /**
     * Any value other than TYPE_PRICE selects the opening-time branch everywhere, so a type of 3,
     * for example, behaves like TYPE_TIME.
     */
    private int type = TYPE_PRICE;

    private String houseName = "";

    private String ename = "";
    private String nid = "";
    private HistoryPriceAdapter priceAdapter;
    private HistoryTimeAdapter timeAdpater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        _setLightSystemBarTheme(false);
        _setBarColor(R.color.top_bar);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_price_time);
        // Binding must follow setContentView, since the injector looks the views up in the
        // inflated layout.
        ButterKnife.inject(this);
        Bundle b = getIntent().getExtras();
        if (b != null) {
            houseName = b.getString("title", "");
            type = b.getInt("type", TYPE_PRICE);
            nid = b.getString("nid", "");
        }
        // The loading layout is shown before the request starts, and each success or error
        // callback hides it again.
        llLoading.setVisibility(View.VISIBLE);
        initView();
        initEvent();
        initData();
    }

    @Override
    protected void initView() {
        // Reload repeats the request and swaps the failed layout back for the loading one until
        // the new result arrives.
        btnReload.setOnClickListener(view -> {
            initData();
            llLoading.setVisibility(View.VISIBLE);
            llLoadingFailed.setVisibility(View.GONE);
        });
    }

    @Override
    protected void initEvent() {
        if (type == TYPE_PRICE) {
            toolbar.setTitle("历史均价");
        } else {
            toolbar.setTitle("历史开盘");
        }
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        recyTimeline.setLayoutManager(new AutoLayoutManager(this, LinearLayoutManager.VERTICAL, true));
        if (type == TYPE_PRICE) {
            priceAdapter = new HistoryPriceAdapter(this);
            recyTimeline.setAdapter(priceAdapter);
        } else {
            timeAdpater = new HistoryTimeAdapter(this);
            recyTimeline.setAdapter(timeAdpater);
        }
    }

    private void initData() {
        if (type == TYPE_PRICE) {
            // bindActivity ties the request to this activity, so its callbacks arrive on the main
            // thread and may touch views directly.
            AppObservable.bindActivity(this, _apiManager.getService().queryHistoryPriceRest(nid))
                    .subscribe(priceOrTimes -> {
                        // An empty list shows the empty layout and hides the bottom view. A
                        // non-empty list reveals the price header and hands the rows to the
                        // adapter.
                        if (priceOrTimes.size() <= 0) {
                            llLoadingEmpty.setVisibility(View.VISIBLE);
                            mViewBottom.setVisibility(View.GONE);
                        } else {
                            mRlHistoryPrice.setVisibility(View.VISIBLE);
                            priceAdapter.setDatas(priceOrTimes);
                        }
                        llLoading.setVisibility(View.GONE);
                    }, throwable -> {
                        Log.e(TAG, "获取历史均价异常！");
                        llLoading.setVisibility(View.GONE);
                        mViewBottom.setVisibility(View.GONE);
                        llLoadingFailed.setVisibility(View.VISIBLE);
                        ToastUtil.showShort(_mApplication, R.string.server_error);
                    });
        } else {
            AppObservable.bindActivity(this, _apiManager.getService().queryHistoryTimeRest(nid))
                    .subscribe(priceOrTimes -> {
                        if (priceOrTimes.size() <= 0) {
                            llLoadingEmpty.setVisibility(View.VISIBLE);
                            mViewBottom.setVisibility(View.GONE);
                        } else {
                            mRlHistoryOpentime.setVisibility(View.VISIBLE);
                            timeAdpater.setDatas(priceOrTimes);
                        }

                        llLoading.setVisibility(View.GONE);
                    }, throwable -> {
                        Log.e(TAG, "获取历史开盘时间异常！");
                        mViewBottom.setVisibility(View.GONE);
                        llLoading.setVisibility(View.GONE);
                        llLoadingFailed.setVisibility(View.VISIBLE);
                        ToastUtil.showShort(_mApplication, R.string.server_error);
                    });
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow arrives as android.R.id.home and closes the screen, and the call
        // still falls through to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
