/*
 * Shows a paged list of second-hand houses for the current city, narrowed by four drop-down filter
 * tabs and a search keyword. Each filter change, search, refresh or load-more updates the shared
 * query fields and page counter, then getHouseListInfo sends them all in one request whose result
 * reaches showHouseList or processError. The district list comes from a preferences cache keyed by
 * city or else from a districts request, and the tabs are built only once that list exists.
 * initEvent runs before the first request so the map-search fields from the launching intent are
 * already set when it goes out.
 */
package com.elvolor.house.activity.house;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.gson.reflect.TypeToken;
import com.elvolor.house.R;
import com.elvolor.house.activity.BaseActivity;
import com.elvolor.house.activity.account.LoginActivity;
import com.elvolor.house.activity.map.MapSearchHouseActivity;
import com.elvolor.house.adapter.house.SecondHouseListAdapter;
import com.elvolor.house.app.Constants_api;
import com.elvolor.house.customview.ExpandTabView;
import com.elvolor.house.customview.smartlayout.SmartLinearLayout;
import com.elvolor.house.customview.smartlayout.SmartOnScrollListener;
import com.elvolor.house.customview.xlistview.XListView;
import com.elvolor.house.entity.OldHouse;
import com.elvolor.house.util.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Subscription;
import rx.android.app.AppObservable;

/**
 * 二手房列表
 */
public class SecondHouseListActivity extends BaseActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener, XListView.IXListViewListener {

    static final String TAG = SecondHouseListActivity.class.getSimpleName();

    private Toolbar toolbar;
    private XListView list_second_house;
    private ExpandTabView tab_expand_area, tab_expand_acreage,
            tab_expand_price, tab_expand_roomtype;
    private LinearLayout layout_loading, layout_loading_failed;
    private Button btn_reload;
    private SmartLinearLayout ll_bottom;
    private RelativeLayout rl_custom_house, rl_submit_house, rl_mine;

    private SecondHouseListAdapter adapter;
    private List<String> areaList;
    private List<String> acreageList;
    private List<String> priceList;
    private List<String> roomTypeList;
    /**
     * Guard flags for pull-to-refresh and load-more, so a repeated gesture does not start a second
     * request; both are cleared only in showHouseList and processError.
     */
    private boolean isRefreshing;
    private boolean isLoding;
    /**
     * Kept so a new keyword search can cancel the request still in flight before starting its own.
     */
    private Subscription listSubscription;

    /**
     * Filled from the intent's int "from"; only the value 3 makes initEvent copy the map-search
     * fields below, which otherwise go out empty in every list request.
     */
    public int currentFrom = 0;
    String map_keycode = "";
    String map_scope = "";
    String map_centerPosition = "";
    String map_city = "";
    String map_area = "";
    String flag_map = "";

    /**
     * 获取二手房弹出框点击事件的监听。
     */
    MyPopItemClickListener myPopItemClickListener = new MyPopItemClickListener();

    public boolean isFromHouseDetail = false; // 二手房列表之二手房详情的调用过程
    public String sameAreaId = "";
    public String sameMoney = "";
    public String oid = "";

    public static final String KEY_SAME_AREA_ID = "sameAreaId";
    public static final String KEY_SAME_MONEY = "sameMoney";
    public static final String KEY_OID = "oid";

    private String isold = "";

    private List<OldHouse> houses = new ArrayList<OldHouse>();
    /**
     * Starts at 1; page 1 replaces the adapter's data, while higher pages append and send the last
     * item's opttime along with the page number.
     */
    private int page = 1; // 当前页码
    private String nowArea = "";
    private String area = "";
    private String acreage = "";
    private String totalprice = "";
    private String roomType = "";// 筛选
    /**
     * Read from preferences in onCreate with a fixed fallback when empty; it is also compared
     * against the city stored in the district cache.
     */
    private String city;

    private String location;

    private String keyword; // 搜索关键字

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        _setLightSystemBarTheme(false);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_house_second);

        // The fallback city applies only when the stored value is an empty string.
        city = _spfHelper.getData("city");
        if (city.equals("")) {
            city = "合肥市";
        }
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {

            // location is passed unchanged to every list request and to the map screen; area is
            // only handed on to SellHouseActivity.
            location = bundle.getString("location", "");
            nowArea = bundle.getString("area", "");
        }
        initView();
        initEvent();

        // The request goes out before the adapter is created; showHouseList uses adapter, so it
        // must be in place by the time the result is delivered.
        getHouseListInfo();

        adapter = new SecondHouseListAdapter(this, houses);
        list_second_house.setAdapter(adapter);

        // 设置空数据提示时的页面
        list_second_house.setEmptyView(layout_loading);
    }

    @Override
    protected void initView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        list_second_house = (XListView) findViewById(R.id.list_second_house);

        tab_expand_area = (ExpandTabView) findViewById(R.id.tab_expand_area);
        tab_expand_acreage = (ExpandTabView) findViewById(R.id.tab_expand_acreage);
        tab_expand_price = (ExpandTabView) findViewById(R.id.tab_expand_price);
        tab_expand_roomtype = (ExpandTabView) findViewById(R.id.tab_expand_roomtype);

        layout_loading = (LinearLayout) findViewById(R.id.ll_loading);
        layout_loading_failed = (LinearLayout) findViewById(R.id.ll_loading_failed);

        btn_reload = (Button) findViewById(R.id.btn_reload);

        ll_bottom = (SmartLinearLayout) findViewById(R.id.ll_bottom);

        rl_custom_house = (RelativeLayout) findViewById(R.id.rl_custom_house);
        rl_submit_house = (RelativeLayout) findViewById(R.id.rl_submit_house);
        rl_mine = (RelativeLayout) findViewById(R.id.rl_mine);
    }


    @Override
    protected void initEvent() {

        toolbar.setTitle(R.string.second_house);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true); // 设置返回键可用


        // Loads the three static filter arrays and starts the district lookup; the tabs are filled
        // only once the district list is available.
        getTabDatas();

        list_second_house.setAutoLoadEnable(true);
        list_second_house.setLoadMoreEnable(true);
        list_second_house.setXListViewListener(this);
        list_second_house.setOnItemClickListener(this);
        list_second_house.setOnScrollListener(new SmartOnScrollListener(ll_bottom));
        btn_reload.setOnClickListener(this);

        rl_custom_house.setOnClickListener(this);
        rl_submit_house.setOnClickListener(this);
        rl_mine.setOnClickListener(this);

        Bundle bun = getIntent().getExtras();
        if (bun != null) {
            isFromHouseDetail = true;
            sameAreaId = bun.getString(KEY_SAME_AREA_ID);
            sameMoney = bun.getString(KEY_SAME_MONEY);
            oid = bun.getString(KEY_OID);
            // 判断用户从哪里访问模块的标志
            currentFrom = bun.getInt("from");

            // Only entry from the map search (from == 3) carries map query values, and flag_map
            // "0" is sent alongside them.
            if (currentFrom == 3) {

                map_keycode = bun.getString("map_keycode");
                map_scope = bun.getString("map_scope");
                map_centerPosition = bun.getString("map_centerPosition");
                map_city = bun.getString("map_city");
                map_area = bun.getString("map_area");
                flag_map = "0";
            }
        }

        isFromHouseDetail = false;
        sameAreaId = "";
        sameMoney = "";
        oid = "";
    }

    /**
     * Called from both paths of getTabDatas after areaList is set; the other three lists are
     * loaded synchronously before that, so the null check on areaList gates all four tabs.
     */
    private void initExpandTab() {
        // 数据填入
        if (areaList != null) {
            tab_expand_area.initTab(areaList, "区域", myPopItemClickListener);
            tab_expand_area.setTitleMaxLength(3); // 设置选项标题的最大长度

            tab_expand_acreage.initTab(acreageList, "面积", myPopItemClickListener);
            tab_expand_acreage.setTitleMaxLength(3);

            tab_expand_price.initTab(priceList, "价格", myPopItemClickListener);
            // Price titles may be 6 characters, the other tabs 3.
            tab_expand_price.setTitleMaxLength(6);

            tab_expand_roomtype.initTab(roomTypeList, "户型", myPopItemClickListener);
            tab_expand_roomtype.setTitleMaxLength(3);
        }
    }

    private void getHouseListInfo() {

        // For pages after the first, the opttime of the last loaded house is sent as the position
        // to continue from; page 1 sends an empty value.
        String lastOptTime = "";
        if (page > 1) {
            if (houses.size() > 0) {
                lastOptTime = houses.get(houses.size() - 1).getOpttime();
            }
        }
        String iso = "";
        String cid = "";
        String money = "";
        // iso is "1" when no price was given and "2" when one was, e.g. sameMoney "" gives iso
        // "1"; outside the detail flow iso, cid and money stay empty.
        if (isFromHouseDetail) {
            if (TextUtils.isEmpty(sameMoney)) {
                iso = "1";
            } else {
                iso = "2";
            }
            cid = sameAreaId;
            money = sameMoney;
        }
        // Matches the threshold of 15 in showHouseList, which decides whether load-more stays
        // enabled.
        String pageSize = "15";
        // processReturnValuePackage unwraps the response into a list of OldHouse for
        // showHouseList; any failure along the chain goes to processError instead.
        listSubscription = AppObservable.bindActivity(this,
                _apiManager.getService().getSecondHomesRest(
                        city, area, totalprice, acreage, money, cid, oid, iso,
                        roomType, location, map_keycode, map_scope, map_city,
                        map_area, map_centerPosition, flag_map, keyword,
                        pageSize, page + "", lastOptTime))
                .map(_apiManager::<OldHouse>processReturnValuePackage)
                .subscribe(this::showHouseList, this::processError);
    }

    final void processError(Throwable throwable) {
        Log.e(TAG, "查询二手房列表异常！");

        isRefreshing = false;
        isLoding =false;
        // Rolls back the page that onLoadMore advanced, so the next load-more asks for the same
        // page again, e.g. a failure on page 3 leaves page at 2.
        if (page > 1) {
            page--;
        }
        ToastUtil.showShort(_mApplication, R.string.server_error);

        list_second_house.stopRefresh(); // 停止刷新或加载
        list_second_house.stopLoadMore();

        // 如果之前一直出现加载异常，则保持显示刷新按钮
        if (houses.size() <= 0) {
            // Only when nothing is loaded does the list swap its empty view to the failure layout
            // with the reload button; with items present the toast is the only signal.
            layout_loading.setVisibility(View.GONE);
            list_second_house.setEmptyView(layout_loading_failed); //提示加载异常及显示刷新按钮
        }
    }

    final void showHouseList(List<OldHouse> appHouses) {
        isRefreshing = false;
        isLoding =false;
        list_second_house.stopRefresh();
        // Page 1 (refresh, search, filter change or reload) replaces the adapter data; later pages
        // append to it.
        if (page > 1) {
            adapter.addDatas(appHouses);
        } else {
            adapter.setDatas(appHouses);
        }
        // A short page marks the end: 9 results turn load-more off, while exactly 15 leave it on
        // and the next, possibly empty, page turns it off.
        if (appHouses.size() < 15) {
            list_second_house.setLoadMoreEnable(false); //当无数据时，不显示"加载更多"
        } else {
            list_second_house.setLoadMoreEnable(true);
        }
        layout_loading.setVisibility(View.GONE);
        layout_loading_failed.setVisibility(View.GONE);
    }

    /**
     * 获取二手房列表筛选条件的弹出框数据
     */
    private void getTabDatas() {
        acreageList = Arrays.asList(getResources().getStringArray(R.array.house_acreage));
        priceList = Arrays.asList(getResources().getStringArray(R.array.house_price_total));
        roomTypeList = Arrays.asList(getResources().getStringArray(R.array.house_room_type));

        //在获取该城市的区域(area)前，先判断缓存中是否存在该缓存信息。若存在，直接使用。若不存在，则使用接口去获取区域信息
        //先判断是否存在该城市的区域列表缓存信息
        String strArea = _spfHelper.getData("key_house_area");
        // Cache format is "<city>;<JSON list>"; strs[0] must equal the current city, and an empty
        // or different value falls through to the network request.
        String[] strs = strArea.split(";");
        if (!strArea.equals("") && strs[0].equals(city)) {
            //证明存在该城市的缓存信息,将其取出即可。
            areaList = _gson.fromJson(strs[1], new TypeToken<List<String>>() {
            }.getType());
            initExpandTab();
        } else {
            //证明不存在该缓存信息,需要请求接口，获取其信息，并将其存储在缓存中。
            AppObservable
                    .bindActivity(this,
                            _apiManager.getService().getDistrictsRest(city))
                    .map(_apiManager::<String>processReturnListValue)
                    .subscribe(this::procressArea, throwable -> {
                        // On failure areaList stays null, which makes reload and refresh call
                        // getTabDatas again.
                        Log.e(TAG, "请求区域错误!");
                        ToastUtil.showShort(_mApplication, R.string.server_error);
                    });
        }
    }

    final void procressArea(List<String> list) {
        areaList = list;
        // Overwrites the single cache slot, so only the districts of the most recently fetched
        // city are kept.
        _spfHelper.saveData("key_house_area", city + ";" + _gson.toJson(areaList));
        initExpandTab();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_house_list, menu);

        // 查找关键字模块
        final MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) MenuItemCompat
                .getActionView(searchItem);
        searchView.setQueryHint("搜索标题/区域...");
        searchView.setIconified(true);

        SearchView.SearchAutoComplete mAc = (SearchView.SearchAutoComplete) searchView
                .findViewById(R.id.search_src_text); // 获取到输入框Widget
        mAc.setTextSize(16);
        searchView
                .setOnQueryTextListener(new SearchView.OnQueryTextListener() {

                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        // Submit is consumed without a request because onQueryTextChange already
                        // queries on every text change.
                        return true;
                    }

                    @Override
                    public boolean onQueryTextChange(String newText) {

                        // trim() makes whitespace-only input search with an empty keyword.
                        keyword = newText.trim(); // 用户输入的搜索关键字
                        page = 1;
                        // Cancels the previous request so an older result cannot arrive after the
                        // newer one and overwrite the list.
                        if (listSubscription != null) {
                            listSubscription.unsubscribe();
                        }

                        getHouseListInfo();

                        return true;
                    }

                });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;

            case R.id.action_map:
                Intent intentMap = new Intent(
                        SecondHouseListActivity.this,
                        MapSearchHouseActivity.class);
                Bundle bun = new Bundle();
                // Here "from" is put as a string, while initEvent reads "from" as an int.
                bun.putString("from", "e");
                bun.putString("location", location);
                intentMap.putExtras(bun);
                startActivity(intentMap);
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // 设定制二手房
            case R.id.rl_custom_house:
                Intent intentCustom = new Intent(
                        SecondHouseListActivity.this,
                        CustomHouseActivity.class);
                Bundle bundle = new Bundle();
                intentCustom.putExtras(bundle);
                startActivity(intentCustom);
                break;

            case R.id.rl_mine:
                startActivity(new Intent(this, MineHouseActivity.class));
                break;

            case R.id.rl_submit_house:
                // 判断当前是否登录
                String isLogin = _spfHelper.getData("isLogin");
                // Login state is a preference string; only "1" counts as logged in, anything else
                // opens the login screen.
                if (isLogin.equals("1")) {
                    Intent intentSell = new Intent(this, SellHouseActivity.class);
                    intentSell.putExtra("area", nowArea);
                    startActivity(intentSell);
                } else {
                    // 未登录状态
                    Constants_api.currentRegistPos = "点击二手房列表页底部的发布按钮";
                    Intent intent = new Intent();
                    intent.setClass(SecondHouseListActivity.this,
                            LoginActivity.class);
                    Bundle bun = new Bundle();
                    bun.putString("from", "");
                    intent.putExtras(bun);
                    startActivity(intent);
                }
                break;

            case R.id.btn_reload:
                // Resets to page 1, restores the loading empty view that processError swapped out,
                // and retries the district lookup if it had failed.
                page = 1;
                layout_loading_failed.setVisibility(View.GONE);
                list_second_house.setEmptyView(layout_loading);
                if (areaList == null) {
                    getTabDatas();
                }
                getHouseListInfo();
                break;

            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ToastUtil.showShort(this._mApplication, "业务暂未开放，请稍等时日...");
    }

    /**
     * ============================ 列表上拉下拉回调监听 ============================ *
     */

    @Override
    public void onRefresh() {
        // Ignored while a refresh is pending; the flag clears when the request succeeds or fails.
        if (!isRefreshing) {

        	isRefreshing = true;
            page = 1; // 当前页码重新设置为1
            if (areaList == null) {
                getTabDatas();
            }

            getHouseListInfo();
        }
    }

    @Override
    public void onLoadMore() {

        // Ignored while a load is pending; page is advanced before the request and stepped back by
        // processError if it fails.
        if (!isLoding) {
            isLoding = true;
            page += 1; // 页码加1，表示查询后面的数据

            getHouseListInfo();
        }

    }

    /**
     * ============================ 标题筛选监听 ============================ *
     */
    private class MyPopItemClickListener implements ExpandTabView.PopItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id, int tabId) {

            // tabId is the view id of the clicked tab, and position indexes the same list that
            // filled that tab in initExpandTab.
            switch (tabId) {
                case R.id.tab_expand_area:
                    area = areaList.get(position);
                    break;
                case R.id.tab_expand_price:
                    totalprice = priceList.get(position);
                    break;
                case R.id.tab_expand_roomtype:
                    roomType = roomTypeList.get(position);
                    break;
                case R.id.tab_expand_acreage:
                    acreage = acreageList.get(position);
                    break;
            }

            // 清空已加载的Items
            adapter.clearDatas();

            // 根据筛选条件, 重新查询(由于上面清除了数据, 所有上拉下拉加载的时候就会按这的设定来查询)
            list_second_house.setEmptyView(layout_loading);
            page = 1; // 当前页码重新设置为1

            getHouseListInfo();
        }
    }

}
