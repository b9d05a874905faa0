/*
 * Shows a paged, filterable list of rental houses fetched from the API service. Starting extras
 * can carry a location and map-search parameters. The four filter tabs, the search box,
 * pull-to-refresh and load-more each update shared query state (city, filters, keyword, page) and
 * then call getHouseListInfo. That method subscribes to the request bound to this activity.
 * Results go to showHouseList, which replaces the adapter data on page 1 and appends on later
 * pages, and failures go to processError. Area options come from a per-city cache in shared
 * preferences, or from a district request that then fills that cache.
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

import com.google.gson.reflect.TypeToken;
import com.elvolor.house.R;
import com.elvolor.house.activity.BaseActivity;
import com.elvolor.house.activity.map.MapSearchHouseActivity;
import com.elvolor.house.adapter.house.RentHouseListAdapter;
import com.elvolor.house.app.Constants_api;
import com.elvolor.house.customview.ExpandTabView;
import com.elvolor.house.customview.xlistview.XListView;
import com.elvolor.house.entity.Houserentals;
import com.elvolor.house.util.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Subscription;
import rx.android.app.AppObservable;

public class RentHouseListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, XListView.IXListViewListener {

    /**
     * Extra keys read by initEvent for the same-area search.
     */
    public static final String KEY_SAME_AREA_ID = "sameAreaId";
    public static final String KEY_SAME_MONEY = "sameMoney";
    public static final String KEY_CID = "cid";

    private XListView list_rent_house;

    private ExpandTabView tab_expand_area;
    private ExpandTabView tab_expand_type;
    private ExpandTabView tab_expand_price;
    private ExpandTabView tab_expand_roomtype;

    private LinearLayout layout_loading;
    private LinearLayout layout_loading_failed;
    private Button btn_reload;

    private Toolbar toolbar;

    /**
     * Set from the "from" extra; the value 3 makes initEvent copy the map_* extras.
     */
    public int currentFrom = 0;

    /**
     * 来自地图页传入的查询参数
     */
    String map_keycode  = "";
    String map_scope    = "";
    String map_centerPosition = "";
    String map_city = "";
    String map_area = "";
    String flag_map = "";

    /**
     * These four fields feed the isrent, areaId and prices request parameters in getHouseListInfo.
     */
    public boolean isFromHouseDetail = false;
    public String sameAreaId = "";
    public String sameMoney = "";
    public String cid  = "";

    private RentHouseListAdapter adapter;


    static final String TAG = RentHouseListActivity.class.getSimpleName();

    /**
     * Guards against starting a second load-more or refresh while one is pending; both result
     * handlers clear them.
     */
    private boolean isLoding;
    private boolean isRefreshing;

    //区域、租赁方式、租金、户型的筛选项
    private List<String> areaList;
    private List<String> rentList;
    private List<String> typeList;
    private List<String> roomTypeList;



    private String location;

    //基本
    private String city;
    private String keyword; //关键字
    private List<Houserentals> houses = new ArrayList<>();
    /**
     * 1-based page number; 15 items are requested per page.
     */
    private int page = 1; //初始页
    /**
     * Kept so a new keyword search can unsubscribe a request still in flight.
     */
    private Subscription listSubscription;

    //筛选
    private String area = "";
    /**
     * Each filter stays empty until a tab item is chosen and is sent as-is in every request.
     */
    private String rentType = "";
    private String totalprice = "";
    private String roomType = "";


    MyPopItemClickListener myPopItemClickListener = new MyPopItemClickListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        _setLightSystemBarTheme(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_rent);
        // Without a saved city the list falls back to a fixed default city.
        city = _spfHelper.getData("city");
        if (city.equals("")) {
            city = "合肥市";
        }
        // initView must run before initEvent, which configures the views it looks up.
        initView();
        initEvent();
        //筛选条件
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            location = bundle.getString("location", "");
        }
        // The first request is issued here, before the adapter is set on the list.
        getHouseListInfo();
        adapter = new RentHouseListAdapter(this, houses);
        list_rent_house.setAdapter(adapter);
        list_rent_house.setEmptyView(layout_loading);//放置一个列表为null时显示的布局
    }

    @Override
    protected void initView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        list_rent_house = (XListView) findViewById(R.id.list_rent_house);
        tab_expand_area = (ExpandTabView) findViewById(R.id.tab_expand_area);
        tab_expand_type = (ExpandTabView) findViewById(R.id.tab_expand_type);
        tab_expand_price = (ExpandTabView) findViewById(R.id.tab_expand_price);
        tab_expand_roomtype = (ExpandTabView) findViewById(R.id.tab_expand_roomtype);
        layout_loading = (LinearLayout) findViewById(R.id.ll_loading);
        layout_loading_failed = (LinearLayout) findViewById(R.id.ll_loading_failed);
        btn_reload = (Button) findViewById(R.id.btn_reload);
    }

    @Override
    protected void initEvent() {
        toolbar.setTitle(R.string.rent_house);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The area tab is filled synchronously from the cache or later, once the district request
        // returns.
        getTabDatas();
        list_rent_house.setAutoLoadEnable(true);//开启加载更多时设置
        list_rent_house.setLoadMoreEnable(true);
        list_rent_house.setXListViewListener(this);
        list_rent_house.setOnItemClickListener(this);
        btn_reload.setOnClickListener(this);

        //获取周边房源
        Bundle bun = this.getIntent().getExtras();
        if (bun!= null){
            this.isFromHouseDetail = true;
            this.sameAreaId = bun.getString(KEY_SAME_AREA_ID);
            this.sameMoney = bun.getString(KEY_SAME_MONEY);
            this.cid = bun.getString(KEY_CID);

            currentFrom = bun.getInt("from");
            // Only a "from" value of 3 copies the map search extras and sets flag_map to "0";
            // otherwise they stay empty.
            if (currentFrom == 3 ){
                map_keycode   =    bun.getString("map_keycode");
                map_scope     =    bun.getString("map_scope");
                map_centerPosition = bun.getString("map_centerPosition");
                map_city      =    bun.getString("map_city");
                map_area      =    bun.getString("map_area");
                flag_map = "0";
            }
        }
        // Whatever the extras held, the same-area fields are cleared here, so later requests send
        // empty isrent, areaId and prices unless these public fields are set again.
        this.isFromHouseDetail = false;
        this.sameAreaId = "";
        this.sameMoney = "";
        this.cid = "";
    }

    private void initExpandTab() {
        // All four tabs are set up together, and only once the area list exists, since the area
        // list may arrive asynchronously.
        if (areaList != null) {
            tab_expand_area.initTab(areaList, "区域", myPopItemClickListener);//项目初始标题和菜单选项数据
            tab_expand_area.setTitleMaxLength(3);
            tab_expand_type.initTab(typeList, "租赁方式", myPopItemClickListener);
            tab_expand_type.setTitleMaxLength(3);
            tab_expand_price.initTab(rentList, "租金", myPopItemClickListener);
            tab_expand_price.setTitleMaxLength(6);//标题过长时
            tab_expand_roomtype.initTab(roomTypeList, "户型", myPopItemClickListener);
            tab_expand_roomtype.setTitleMaxLength(3);
        }
    }

    private void getHouseListInfo() {
        String lastOptTime = "";
        // For pages after the first, the opttime of the last loaded house is sent as well, so the
        // request carries both the page and the point the list reached.
        if (page > 1 && houses.size() > 0) {
            lastOptTime = houses.get(houses.size() - 1).getOpttime();
        }

        //周边找房源的参数
        String isrent ="";
        String areaId = "";
        String prices = "";

        // isrent is "1" when no same-area price is set and "2" when one is; areaId is passed in
        // two parameter slots.
        if(this.isFromHouseDetail){
            if(TextUtils.isEmpty(this.sameMoney)){
                isrent = "1";
            }else{
                isrent = "2";
            }
            areaId = this.sameAreaId;
            prices = this.sameMoney;
        }


        listSubscription = AppObservable.bindActivity(this, _apiManager.getService()
                .getRentHomesRest(city, area, totalprice, rentType, prices, areaId, areaId, isrent, roomType,
                        location,map_keycode,map_scope,map_city,map_area,map_centerPosition,flag_map, keyword, "15", page+"", lastOptTime))
                .map(_apiManager::processReturnValuePackage).subscribe(this::showHouseList, this::processError);
    }

    /**
     * 处理网络异常
     *
     * @param throwable
     */
    final void processError(Throwable throwable) {
        Log.e(TAG, "查询二手房列表异常！");
        isRefreshing = false;
        isLoding = false;
        // Undoes the increment from onLoadMore, so the next load-more asks for the same page
        // again, e.g. a failed page 3 leaves page at 2 and the retry requests 3.
        if (page > 1) {
            page--;
        }
        ToastUtil.showShort(_mApplication, R.string.server_error);
        list_rent_house.stopRefresh();
        list_rent_house.stopLoadMore();
        // The failure layout replaces the loading one only when nothing is shown yet; a failed
        // load with items on screen keeps them and only shows a toast.
        if (houses.size() <= 0) {
            layout_loading.setVisibility(View.GONE);
            list_rent_house.setEmptyView(layout_loading_failed);
        }
    }

    /**
     * 显示房源列表
     *
     * @param appHouses
     */
    final void showHouseList(List<Houserentals> appHouses) {
        isRefreshing = false;
        isLoding = false;
        list_rent_house.stopRefresh();
        // Page 1 (first load, refresh, new filter or keyword) replaces the data; later pages
        // append.
        if (page > 1) {
            adapter.addDatas(appHouses);
        } else {
            adapter.setDatas(appHouses);
        }
        // A short page marks the end, e.g. 9 results out of a page size of 15 disable load-more,
        // and a full page of 15 re-enables it.
        if (appHouses.size() < 15) {
            list_rent_house.setLoadMoreEnable(false);
        } else {
            list_rent_house.setLoadMoreEnable(true);
        }
        layout_loading.setVisibility(View.GONE);//关闭加载布局
        layout_loading_failed.setVisibility(View.GONE);
    }

    /**
     * 获取Tab显示的数据
     */
    private void getTabDatas() {
        typeList = Arrays.asList(getResources().getStringArray(R.array.rent_type));
        rentList = Arrays.asList(getResources().getStringArray(R.array.rent_price));
        roomTypeList = Arrays.asList(getResources().getStringArray(R.array.house_room_type));
        //区域数据存储到SharePre
        String strArea = _spfHelper.getData("key_house_area");
        // The cache holds "city;json". An empty value fails the first check, and a cache from
        // another city fails the second, so areas are refetched for the current city.
        String[] strs = strArea.split(";");
        if (!strArea.equals("") && strs[0].equals(city)) {
            areaList = _gson.fromJson(strs[1], new TypeToken<List<String>>() {
            }.getType());
            initExpandTab();
        } else {
            AppObservable.bindActivity(this, _apiManager.getService().getDistrictsRest(city))
                    .map(_apiManager::processReturnListValue)
                    .subscribe(this::procressArea, (Throwable throwable) -> {
                        Log.e(TAG, "请求区域错误!");
                        ToastUtil.showShort(_mApplication, R.string.server_error);
                    });
        }
    }

    /**
     * 区域处理
     *
     * @param list
     */
    final void procressArea(List<String> list) {
        areaList = list;
        // Prefixed with the city so getTabDatas can tell whether the cache matches the current
        // city.
        _spfHelper.saveData("key_house_area", city + ";" + _gson.toJson(areaList));
        initExpandTab();
    }


    //--------------------------搜索框-----------------------------
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_house_list, menu);
        MenuItem item = menu.findItem(R.id.action_search);
        //根据id在Menu里面找出SearchItem。
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(item);
        //获取SearchView对象。
        searchView.setQueryHint("搜索标题/区域...");
        searchView.setIconified(true);
        SearchView.SearchAutoComplete textView = (SearchView.SearchAutoComplete) searchView.findViewById(R.id.search_src_text);
        textView.setTextSize(16);
        // Submitting does nothing extra, because each text change already triggers a search.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Each change restarts at page 1 and drops the previous request, so an older
                // slower response cannot overwrite results for the newer keyword.
                keyword = newText.trim();
                page = 1;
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
                Intent intentMap = new Intent(this, MapSearchHouseActivity.class);
                Bundle bun = new Bundle();
                // The map screen gets the "from" value "z" and the current location.
                bun.putString("from","z");
                bun.putString("location",location);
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
            // Only btn_reload gets this listener in initEvent; the other ids here are handled only
            // if registered elsewhere.
            case R.id.rl_custom_house:
                Intent intentCustom = new Intent(this, CustomHouseActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt(CustomHouseActivity.KEY_TYPE_CUSTOM, CustomHouseActivity.TYPE_CUSTOM_RENT_HOUSE);
                intentCustom.putExtras(bundle);
                startActivity(intentCustom);
                break;
            case R.id.rl_mine:
                startActivity(new Intent(this, MineHouseActivity.class));
                break;
            case R.id.rl_submit_house:
                // For a user who is not logged in, this only records where the registration flow
                // started.
                if (!_spfHelper.getData("isLogin").equals("1")) {
                    Constants_api.currentRegistPos = "点击租房列表页底部的发布按钮";
                }
                break;
            case R.id.btn_reload:
                // Puts the loading layout back as the empty view before retrying, and retries the
                // area request if it had failed.
                page = 1;
                layout_loading_failed.setVisibility(View.GONE);
                list_rent_house.setEmptyView(layout_loading);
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
        //不再跳转房源详情
        ToastUtil.showShort(_mApplication, "业务暂未开放，请稍等时日...");
    }

    /**
     * 下拉刷新,list初始加载数据时触发
     */
    @Override
    public void onRefresh() {
        // Ignored while a refresh is pending; showHouseList or processError resets the flag.
        if (!isRefreshing) {
            isRefreshing = true;
            page = 1;
            if (areaList == null) {
                getTabDatas();
            }
            getHouseListInfo();
        }
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore() {
        if (!isLoding) {
            isLoding = true;
            // The page is advanced before the request and rolled back by processError if the
            // request fails.
            page++;
            getHouseListInfo();
        }
    }


    /**
     * 每个条目的点击事件
     */
    private class MyPopItemClickListener implements ExpandTabView.PopItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id, int tabId) {
            // tabId picks the filter to change, and position indexes the same list that
            // initExpandTab gave that tab.
            switch (tabId) {
                case R.id.tab_expand_area:
                    area = areaList.get(position);
                    break;
                case R.id.tab_expand_type:
                    rentType = typeList.get(position);
                    break;
                case R.id.tab_expand_price:
                    totalprice = rentList.get(position);
                    break;
                case R.id.tab_expand_roomtype:
                    roomType = roomTypeList.get(position);
                    break;
            }
            // The data is cleared first so the loading empty view shows while page 1 is fetched
            // with the new filter.
            adapter.clearDatas();
            list_rent_house.setEmptyView(layout_loading);//setEmptyView前需先清空列表数据
            page = 1;
            getHouseListInfo();
        }

    }

}
