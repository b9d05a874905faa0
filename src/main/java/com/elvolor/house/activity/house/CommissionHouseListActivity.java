/*
 * Shows a paged, filterable list of new-house listings fetched from a remote service, and opens a
 * detail screen when a row is tapped. onCreate binds the views, wires the listeners and reads the
 * launch extras, then issues the first request. Every request goes through getHouseListInfo, which
 * sends the shared filter fields (city, the four tab filters, location, map parameters, keyword,
 * page) and hands the result to showHouseList or the error to progressError. Refresh, search
 * edits, tab picks and reload reset the page to 1; load-more advances it, and a failed later page
 * steps it back. Area tab options are cached per city in preferences; the other tab options come
 * from resources.
 */
package com.elvolor.house.activity.house;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elvolor.house.R;
import com.elvolor.house.activity.BaseActivity;
import com.elvolor.house.activity.map.MapSearchHouseActivity;
import com.elvolor.house.adapter.house.NewHouseListAdapter;
import com.elvolor.house.customview.ExpandTabView;
import com.elvolor.house.customview.xlistview.XListView;
import com.elvolor.house.entity.NewhomeData;
import com.elvolor.house.util.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.android.app.AppObservable;

/**
 * Acts as its own click, list-item and refresh/load-more listener, so every callback reads and
 * writes the same filter and paging fields below.
 */
public class CommissionHouseListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, XListView.IXListViewListener {

    static final String TAG = CommissionHouseListActivity.class.getSimpleName();

    private Toolbar toolbar;
    private XListView list_new_house;
    private LinearLayout layout_loading, layout_loading_failed;
    private Button btn_reload;
    private ExpandTabView tab_expand_area, tab_expand_type, tab_expand_price, tab_expand_roomtype;
    private NewHouseListAdapter adapter;

    private EditText et_search;
    private ImageButton imgbtn_clear;
    private LinearLayout bar_ll_search;
    private FrameLayout bar_fl_map;

    /**
     * Launch-source codes read from the "from" extra; in this class only FROM_MAP_SEARCH_HOUSE
     * changes behaviour, by filling the map search parameters.
     */
    public static final int FROM_NEW_HOUSE = 0; // 当前：最新的新房：
    public static final int FROM_TUIJIAN = 1; // 当前：推荐的：
    public static final int FROM_My_CUSTOM_DETAIL = 2; // 当前：我的界面的：
    public static final int FROM_MAP_SEARCH_HOUSE = 3; // 当前：地图搜索来的：


    public int currentFrom = FROM_NEW_HOUSE; // 当前页面的来源
    // 来源：地图上搜索房源：地图搜索参数
    String map_keycode = "", map_scope = "", map_centerPosition = "", map_city = "", map_area = "", flag_map = "";

    private List<NewhomeData> houses = new ArrayList<>();
    /**
     * Page sent with each request, starting at 1: onLoadMore raises it, progressError lowers it
     * again after a failed later page, and every other reload path resets it to 1.
     */
    private int page = 1;
    private String city;
    private Gson gson;
    /**
     * Guards that stop a second refresh or load-more while one is pending; showHouseList and
     * progressError both clear them.
     */
    private boolean isRefreshing, isLoding;

    private List<String> areaList, typeList, priceList, roomTypeList; // tab列表
    // 筛选条件
    private String area = "", type = "", price = "", roomType = "";
    private String location = ""; // 当前所处位置，默认为空
    private String keyword; // 查询关键字
    /**
     * Sent unchanged as a request parameter on every list query.
     */
    private String houseType = "3";


    /**
     * One listener shared by all four tabs; it tells them apart by the tabId it receives.
     */
    MyPopItemClickListener myPopItemClickListener = new MyPopItemClickListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        _setLightSystemBarTheme(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_commission);
        gson = _mApplication.getGson();
        city = _spfHelper.getData("city");
        // Falls back to a default city when no city is stored, so the area cache check and the
        // request always have a city.
        if (city.equals("")) {
            city = "合肥市";
        }

        // initView must run first because initEvent uses the views; initEvent reads location and
        // map extras before the first getHouseListInfo, so that request already carries them.
        initView();
        initEvent();

        getHouseListInfo();

        adapter = new NewHouseListAdapter(this, houses);
        list_new_house.setAdapter(adapter);
        // The loading layout shows while the list is empty; progressError may swap it for the
        // failure layout and the reload button swaps it back.
        list_new_house.setEmptyView(layout_loading);

    }

    @Override
    protected void initView() {
        // edit text search
        bar_ll_search = (LinearLayout) findViewById(R.id.bar_ll_search);
        bar_fl_map = (FrameLayout) findViewById(R.id.bar_fl_map);
        et_search = (EditText) findViewById(R.id.et_search);
        imgbtn_clear = (ImageButton) findViewById(R.id.imgbtn_clear);
        // toolbar
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // new house list view
        list_new_house = (XListView) findViewById(R.id.list_new_house);
        // expand tab
        tab_expand_area = (ExpandTabView) findViewById(R.id.tab_expand_area);
        tab_expand_type = (ExpandTabView) findViewById(R.id.tab_expand_type);
        tab_expand_price = (ExpandTabView) findViewById(R.id.tab_expand_price);
        tab_expand_roomtype = (ExpandTabView) findViewById(R.id.tab_expand_roomtype);

        // loading view
        layout_loading = (LinearLayout) findViewById(R.id.ll_loading);
        layout_loading_failed = (LinearLayout) findViewById(R.id.ll_loading_failed);
        btn_reload = (Button) findViewById(R.id.btn_reload);
    }

    @Override
    protected void initEvent() {
        // toolbar
        toolbar.setTitle(R.string.new_house);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.icon_back_black));
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // expand tab
        getTabDatas();
        // list view
        list_new_house.setAutoLoadEnable(true);
        list_new_house.setLoadMoreEnable(true);
        list_new_house.setXListViewListener(this);
        list_new_house.setOnItemClickListener(this);


        // loading view
        btn_reload.setOnClickListener(this);
        bar_fl_map.setOnClickListener(this);
        bar_ll_search.setOnClickListener(this);
        imgbtn_clear.setOnClickListener(this);

        // 跳入该页面的来源
        Bundle bun = this.getIntent().getExtras();
        if (bun != null) {
            // A missing "from" gives 0, which is FROM_NEW_HOUSE.
            currentFrom = bun.getInt("from", 0);// 跳转来源，默认为最新的新房
            location = bun.getString("location", ""); // 当前位置
            // 如果存在地图的一些参数，则赋值进去
            if (currentFrom == this.FROM_MAP_SEARCH_HOUSE) {
                map_keycode = bun.getString("map_keycode");
                map_scope = bun.getString("map_scope");
                map_centerPosition = bun.getString("map_centerPosition");
                map_city = bun.getString("map_city");
                map_area = bun.getString("map_area");
                flag_map = "0";
            }
        }
        et_search.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each text change restarts from page 1 with the trimmed text as keyword and shows
                // the clear button only while text is present.
                keyword = et_search.getText().toString().trim();
                page = 1;
                getHouseListInfo(); // 重新查询
                if (s.length() > 0) {
                    imgbtn_clear.setVisibility(View.VISIBLE);
                } else {
                    imgbtn_clear.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


    }

    /**
     * init tab view show datas
     */
    private void initExpandTab() {
        // Only areaList is checked: the type, price and room-type lists are read from resources
        // before this can run, while the area list may still be waiting on the network.
        if (areaList == null) {
            return;
        }
        tab_expand_area.initTab(areaList, "区域", myPopItemClickListener);
        // Caps the shown title length per tab; price allows 6 characters, the others 3.
        tab_expand_area.setTitleMaxLength(3);
        tab_expand_type.initTab(typeList, "类型", myPopItemClickListener);
        tab_expand_type.setTitleMaxLength(3);
        tab_expand_price.initTab(priceList, "价格", myPopItemClickListener);
        tab_expand_price.setTitleMaxLength(6);
        tab_expand_roomtype.initTab(roomTypeList, "户型", myPopItemClickListener);
        tab_expand_roomtype.setTitleMaxLength(3);
    }

    /**
     * http request：获取房源列表
     */
    private void getHouseListInfo() {
        // 翻页时带上当前最后一条的开盘时间
        String lastOptTime = "";
        // Page 1 sends an empty lastOptTime; a later page sends the sale date of the last loaded
        // item, e.g. houses.get(14) when 15 items are loaded.
        if (page > 1 && houses.size() > 0) {
            lastOptTime += houses.get(houses.size() - 1).getSaleDate();
        }


        // The response is unwrapped by processReturnValuePackage; "15" is the page size that
        // showHouseList compares against.
        AppObservable.bindActivity(this,
                _apiManager.getService().getNewHomesRest(city, area, type, price, roomType, location, map_keycode, map_scope, map_city,
                        map_area, map_centerPosition, flag_map, keyword, houseType, "15", page + "", lastOptTime))
                .map(result -> _apiManager.processReturnValuePackage(result))
                .subscribe(result -> showHouseList(result), throwable -> progressError(throwable));
    }


    /**
     * 获取房源信息，成功之后，界面处理
     */
    final void showHouseList(List<NewhomeData> appHouses) {
        isRefreshing = false;
        isLoding = false;
        list_new_house.stopRefresh();

        // Later pages append to the adapter; page 1 replaces its contents.
        if (page > 1) {
            adapter.addDatas(appHouses);
        } else {
            adapter.setDatas(appHouses);
        }

        // 如果房源个数小于15：则不显示更多
        if (appHouses.size() < 15) {
            list_new_house.setLoadMoreEnable(false);
        } else {
            list_new_house.setLoadMoreEnable(true);
        }
        layout_loading.setVisibility(View.GONE);
        layout_loading_failed.setVisibility(View.GONE);
    }

    /**
     * 请求房源列表出错，显示错误界面：如果页数大于1，则回退页码
     */
    final void progressError(Throwable throwable) {
        Log.e(TAG, "查询新房列表异常！");
        isRefreshing = false;
        isLoding = false;
        // Rolling back means the next load-more asks for the same page again instead of skipping
        // it.
        if (page > 1) {
            page--;
        }

        ToastUtil.showShort(this, R.string.server_error);
        list_new_house.stopRefresh();
        // The failure layout is used only when nothing is listed; with rows already shown, the
        // error is reported by the toast alone.
        if (houses.size() <= 0) {
            layout_loading.setVisibility(View.GONE);
            list_new_house.setEmptyView(layout_loading_failed);
        }
    }

    /**
     * 获得tab列表数据并初始化：区域优先从预存中获取，城市不同则网络请求
     */
    private void getTabDatas() {
        typeList = Arrays.asList(getResources().getStringArray(R.array.house_type));
        priceList = Arrays.asList(getResources().getStringArray(R.array.house_price));
        roomTypeList = Arrays.asList(getResources().getStringArray(R.array.house_room_type));
        String strArea = _spfHelper.getData("key_house_area");
        // Cache format is "city;json", e.g. "合肥市;[\"A\",\"B\"]" splits into the city and the JSON
        // list of area names.
        String[] strs = strArea.split(";");
        // Requests areas when nothing is cached or the cached city differs from the current one;
        // strs[1] is read only in the cached branch.
        if (strArea.equals("") || !strs[0].equals(city)) { // 请求！
            // area
            AppObservable.bindActivity(this, _apiManager.getService().getDistrictsRest(city))
                    .map(result -> _apiManager.processReturnListValue(result))
                    .subscribe(result -> procressArea(result), throwable -> Log.e(TAG, "请求区域错误!"));
        } else { // 如果数据相同,则从预存中获取
            areaList = gson.fromJson(strs[1], new TypeToken<List<String>>() {
            }.getType());
            initExpandTab();
        }

    }

    final void procressArea(List<String> list) {
        areaList = list;
        // Stores the list under the current city so a later visit for the same city skips the
        // request.
        _spfHelper.saveData("key_house_area", city + ";" + gson.toJson(areaList));
        initExpandTab();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Shows the options menu without adding any items to it.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        switch (item.getItemId()) {

            case android.R.id.home:
                this.finish();
                break;

        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.bar_ll_search:
                // Tapping anywhere on the search bar moves focus to the text field.
                et_search.setFocusable(true);
                et_search.requestFocus();
                break;
            case R.id.bar_fl_map:
                intent = new Intent(this, MapSearchHouseActivity.class);
                Bundle bun = new Bundle();
                // Opens the map search with "from" as the string "x" and the current location.
                bun.putString("from", "x");
                bun.putString("location", this.location);
                intent.putExtras(bun);
                startActivity(intent);

                break;
            case R.id.imgbtn_clear:
                et_search.setText("");
                break;
            case R.id.btn_reload:
                // Swaps the failure layout back to the loading layout as the empty view, then
                // requests page 1 again.
                page = 1;
                layout_loading_failed.setVisibility(View.GONE);
                list_new_house.setEmptyView(layout_loading);
                getHouseListInfo();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 刷新楼盘列表时，添加的头布局，并不是真正的数据，所以要把它过滤掉
        if (position != 0) {
            NewhomeData item = houses.get(position - 1);
            Intent intent = new Intent(this, HouseDetailActivity.class);
            Bundle bundle = new Bundle();

            // houseId/eid and title/houseName carry the same id and name under two keys each.
            bundle.putInt("type", HouseDetailActivity.TYPE_NEW);
            bundle.putString("houseId", item.getId());
            bundle.putString("title", item.getName());
            bundle.putString("img", item.getIcon());

            bundle.putString("eid", item.getId());
            bundle.putString("houseName", item.getName());
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @Override
    public void onRefresh() {
        // Ignored while a refresh is pending; the flag is cleared when that request succeeds or
        // fails.
        if (!isRefreshing) {
            isRefreshing = true;
            page = 1;
            getHouseListInfo();
        }
    }

    @Override
    public void onLoadMore() {
        if (!isLoding) {
            isLoding = true;
            // The page is advanced before the request; progressError reverts it on failure.
            page++;
            getHouseListInfo();
        }
    }


    /**
     * Stores the picked option as the matching filter, then reloads the list from page 1.
     */
    private class MyPopItemClickListener implements ExpandTabView.PopItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id, int tabId) {
            switch (tabId) {
                case R.id.tab_expand_area:
                    // The picked string is sent verbatim as the filter; position indexes the same
                    // list passed to initTab for that tab.
                    area = areaList.get(position);
                    break;
                case R.id.tab_expand_type:
                    type = typeList.get(position);
                    break;
                case R.id.tab_expand_price:
                    price = priceList.get(position);
                    break;
                case R.id.tab_expand_roomtype:
                    roomType = roomTypeList.get(position);
                    break;
            }
            // Clears the old rows and shows the loading view so results for the previous filter
            // are not shown under the new one.
            adapter.clearDatas();
            list_new_house.setEmptyView(layout_loading);
            page = 1;
            getHouseListInfo();
        }

    }

}
