/*
 * Lets the user pick a residential community and returns its id and name to the caller as a
 * RESULT_OK intent. On start it reads the city and area extras, wires the views, then requests
 * communities near the latitude and longitude stored in Constants_api. The nearby list shows a
 * loading view until data arrives, or a failure view with a reload button if the request fails.
 * Typing in the search box hides the nearby list and sends a keyword query for the city and area,
 * cancelling any earlier query so that only the latest result fills the search list. A click on
 * either list looks up the Community in the list last received for that view.
 */
package com.elvolor.house.activity.house;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.elvolor.house.R;
import com.elvolor.house.activity.BaseActivity;
import com.elvolor.house.app.Constants_api;
import com.elvolor.house.entity.Community;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.app.AppObservable;

/**
 * Describe:选择小区
 */
public class ChooseCommunityActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    static final String TAG = ChooseCommunityActivity.class.getSimpleName();
    private Toolbar toolbar;
    private RelativeLayout rl_community;//列表是否展示填充
    private MaterialEditText et_search;//搜索文本框
    private ListView list_search, list_community;//搜索列表、附近小区列表
    private LinearLayout layout_loading, layout_loading_failed;
    private Button btn_reload;

    private ArrayAdapter<String> searchAdapter;//搜索adapter
    private List<String> searchList = new ArrayList<>();//搜索存放list
    /**
     * Kept in the same order as the adapter rows, so onItemClick can map a row position back to a
     * Community.
     */
    private List<Community> nearCommunities;//保存附近小区list
    private List<Community> searchCommunites;//保存搜索小区list
    /**
     * Held so that the next keystroke can cancel a search still in flight.
     */
    private Subscription searchSubscription;//当前搜索请求
    private double latitude;//纬度
    private double longitude;//经度
    /**
     * These stay empty strings when the intent has no extras; they are sent with every search and
     * shown in the toolbar title.
     */
    private String city = "", area = "";//城市、区域

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        _setLightSystemBarTheme(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_community);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            city = extras.getString("city");
            area = extras.getString("area");
        }
        // initView must run before initEvent, which uses the views it looks up.
        initView();
        initEvent();
        latitude = Constants_api.latitude;//纬度
        longitude = Constants_api.longitude;//经度
        // 获取附近小区
        getNearCommunity(latitude, longitude);
    }

    /**
     * 获取附近小区
     *
     * @param latitude  纬度
     * @param longitude 经度
     */
    private void getNearCommunity(double latitude, double longitude) {
        // Coordinates are sent as strings built by concatenation, so 30.5 becomes "30.5". Results
        // go to showNearCommunityList and errors to processError, with delivery bound to this
        // activity.
        AppObservable.bindActivity(this, _apiManager.getService().getNearCommunityRest(latitude + "", longitude + ""))
                .subscribe(this::showNearCommunityList,
                this::processError);
    }

    @Override
    protected void initView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        et_search = (MaterialEditText) findViewById(R.id.et_search);
        rl_community = (RelativeLayout) findViewById(R.id.rl_community);
        list_search = (ListView) findViewById(R.id.list_search);
        list_community = (ListView) findViewById(R.id.list_communtiy);
        layout_loading = (LinearLayout) findViewById(R.id.ll_loading);
        layout_loading_failed = (LinearLayout) findViewById(R.id.ll_loading_failed);
        btn_reload = (Button) findViewById(R.id.btn_reload);
    }

    @Override
    protected void initEvent() {
        toolbar.setTitle("选择小区(" + area + ")");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The adapter wraps searchList itself, so the clear and add calls in showCommunityList
        // change what the search list shows.
        searchAdapter = new ArrayAdapter<>(this, R.layout.item_yo_tv, R.id.content, searchList);
        list_search.setAdapter(searchAdapter);

        //默认显示为加载数据
        list_community.setEmptyView(layout_loading);
        // Both lists share this activity as their click listener; onItemClick tells them apart by
        // view id.
        list_community.setOnItemClickListener(this);
        list_search.setOnItemClickListener(this);
        // 重新加载数据
        btn_reload.setOnClickListener(view -> {
            // Reload puts the loading layout back as the empty view before asking again, so the
            // spinner replaces the failure layout.
            layout_loading_failed.setVisibility(View.GONE);
            list_community.setEmptyView(layout_loading);
            getNearCommunity(latitude, longitude);
        });

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the whole trimmed field rather than the s argument, so whitespace-only
                // input counts as empty and brings the nearby list back.
                String edit = et_search.getText().toString().trim();
                if (edit.length() > 0) {
                    rl_community.setVisibility(View.GONE);//填充不可见
                    list_search.setVisibility(View.VISIBLE);//搜索列表可见
                    // 模糊查询小区
                    getCommunityList(edit);
                } else {
                    rl_community.setVisibility(View.VISIBLE);//填充可见
                    list_search.setVisibility(View.GONE);//搜索列表不可见
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * 按关键字查询小区列表
     */
    private void getCommunityList(String keyWords) {
        // Unsubscribing the previous search stops a slower, earlier response from overwriting the
        // results for newer text.
        if (searchSubscription != null) {
            searchSubscription.unsubscribe();
        }
        // processReturnListValue turns the response into the List<Community> passed to
        // showCommunityList. Errors are only logged, which leaves the previous results on screen.
        searchSubscription = AppObservable.bindActivity(this,
                _apiManager.getService().getCommunityListRest(keyWords, city, area))
                .map(_apiManager::processReturnListValue)
                .subscribe(
                        this::showCommunityList,
                        e -> Log.e(TAG, "请求查询小区异常！"));
    }

    /**
     * 展示查询小区列表
     */
    final void showCommunityList(List<Community> list) {
        // clear() empties searchList through the adapter, then the names are appended in the same
        // order as searchCommunites, so row positions match.
        searchCommunites = list;
        searchAdapter.clear();
        for (Community community : list) {
            searchList.add(community.getCname());
        }
        searchAdapter.notifyDataSetChanged();
    }

    /**
     * 显示附近小区列表
     */
    final void showNearCommunityList(List<Community> list) {
        // An empty result changes nothing: the loading view stays up and nearCommunities is left
        // unset.
        if (list.size() > 0) {
            nearCommunities = list;
            List<String> data = new ArrayList<>();
            for (Community item : list) {
                data.add(item.getCname());
            }
            // A new adapter is built for each response, with rows matching nearCommunities by
            // index.
            ArrayAdapter<String> cAdapter = new ArrayAdapter<>(this, R.layout.item_yo_tv, R.id.content, data);
            list_community.setAdapter(cAdapter);
            layout_loading.setVisibility(View.GONE);
            layout_loading_failed.setVisibility(View.GONE);
        }
    }

    /**
     * 异常处理
     */
    final void processError(Throwable throwable) {
        Log.e(TAG, "请求附近小区异常！");
        // Loading is hidden, and the failure layout with its reload button becomes the nearby
        // list's empty view.
        layout_loading.setVisibility(View.INVISIBLE);
        list_community.setEmptyView(layout_loading_failed);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the picker without setting a result.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The row position indexes the list that filled the clicked view; the bundle carries the
        // keys "id" and "name".
        if (parent.getId() == R.id.list_communtiy) {//附近小区视图
            Community community = nearCommunities.get(position);
            bundle.putString("id", community.getCid());
            bundle.putString("name", community.getCname());
        } else if (parent.getId() == R.id.list_search) {//搜索视图
            Community community = searchCommunites.get(position);
            bundle.putString("id", community.getCid());
            bundle.putString("name", community.getCname());
        }
        intent.putExtras(bundle);
        // Setting the result before finish is what hands the chosen community back to the caller.
        setResult(RESULT_OK, intent);
        finish();
    }
}
