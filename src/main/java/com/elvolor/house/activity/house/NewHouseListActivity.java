/*
 * Shows a paged, filterable list of new-home listings and lets the user open one, or, when picked
 * for a recommendation, hand it back to the calling screen. onCreate reads the city and launch
 * extras, wires the views, then requests the first page. Every later request goes through
 * getHouseListInfo, which sends the current city, filter, keyword, map and page fields;
 * showHouseList or processError then clears the busy flags and updates the list. Filter tabs,
 * search text, pull-to-refresh, load-more and reload each change those shared fields first and
 * then call getHouseListInfo. Area tab entries come from a per-city cache or a district request,
 * and all tabs are built only once they arrive.
 */
package com.elvolor.house.activity.house;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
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
import com.elvolor.house.activity.map.MapSearchHouseActivity;
import com.elvolor.house.adapter.house.NewHouseListAdapter;
import com.elvolor.house.customview.ExpandTabView;
import com.elvolor.house.customview.smartlayout.SmartLinearLayout;
import com.elvolor.house.customview.smartlayout.SmartOnScrollListener;
import com.elvolor.house.customview.xlistview.XListView;
import com.elvolor.house.entity.NewhomeData;
import com.elvolor.house.util.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Subscription;
import rx.android.app.AppObservable;

public class NewHouseListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, XListView.IXListViewListener {

    final static String TAG = NewHouseListActivity.class.getSimpleName();
    /**
     * Values for the "from" extra; they decide the toolbar title, whether the map menu item is
     * shown, and whether a tapped item is returned as a result or opened.
     */
    public final static int FROM_NEW_HOUSE = 0;
    public final static int FROM_TUIJIAN = 1;
    public final static int FROM_My_CUSTOM_DETAIL = 2;
    public final static int FROM_MAP_SEARCH_HOUSE = 3;
    public int currentFrom = FROM_NEW_HOUSE;
    /**
     * These stay empty unless the activity was started with "from" equal to FROM_MAP_SEARCH_HOUSE,
     * in which case initEvent fills them and sets flag_map to "0"; getHouseListInfo sends them
     * with every list request.
     */
    String map_keycode = "";
    String map_scope = "";
    String map_centerPosition = "";
    String map_city = "";
    String map_area = "";
    String flag_map = "";


    private Toolbar toolbar;
    private ExpandTabView tab_expand_area;
    private ExpandTabView tab_expand_type;
    private ExpandTabView tab_expand_price;
    private ExpandTabView tab_expand_roomtype;
    private XListView list_new_house;
    private NewHouseListAdapter adapter;
    private LinearLayout layout_loading_failed;
    private LinearLayout layout_loading;
    private Button btn_reload;
    private SmartLinearLayout ll_bottom;
    private RelativeLayout rl_custom_house;
    private RelativeLayout rl_make_money;
    private RelativeLayout rl_mine;


    private List<NewhomeData> houses = new ArrayList<>();

    /**
     * Guards for load-more and refresh so a repeated gesture does not start an overlapping
     * request; showHouseList and processError both clear them.
     */
    private boolean isLoding;
    private boolean isRefreshing;

    private SearchView searchView;
    /**
     * Handle to the latest list request, kept so a new search keystroke can cancel the one still
     * pending.
     */
    private Subscription listSubscription;

    private String keyword;
    /**
     * Page number starting at 1; page 1 replaces the list, while higher pages append and send the
     * last loaded item's date as lastOptTime.
     */
    private int page = 1;
    /**
     * Filter values sent with each request; each stays empty until an item in its tab is chosen.
     */
    private String area = "";
    private String type = "";
    private String price = "";
    private String roomType = "";
    private String city;

    private List<String> areaList;
    private List<String> typeList;
    private List<String> priceList;
    private List<String> roomTypeList;
    private String location;
    private String housetype = "";
    /**
     * True while the search box is expanded; onBackPressed uses it to collapse the search instead
     * of leaving the screen.
     */
    private boolean isOpen;
    MyPopItemClickListener myPopItemClickListener = new MyPopItemClickListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        _setLightSystemBarTheme(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_new);

        city = _spfHelper.getData("city");
        // An empty saved city falls back to a fixed default city, so requests and the area cache
        // have a city to use.
        if (city.equals("")) {
            city = "合肥市";
        }
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Missing extras leave location and housetype empty and the source at FROM_NEW_HOUSE.
            location = bundle.getString("location", "");
            currentFrom = bundle.getInt("from", FROM_NEW_HOUSE);
            housetype = bundle.getString("type", "");
        }

        // initView must run first because initEvent and the adapter setup below use the views it
        // looks up.
        initView();
        initEvent();
        getHouseListInfo();
        adapter = new NewHouseListAdapter(this, houses);
        list_new_house.setAdapter(adapter);
        // While the list has no rows, the loading layout stands in for it; processError swaps in
        // the failure layout instead.
        list_new_house.setEmptyView(layout_loading);
    }

    @Override
    protected void initView() {

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        list_new_house = (XListView) findViewById(R.id.list_new_house);
        tab_expand_area = (ExpandTabView) findViewById(R.id.tab_expand_area);
        tab_expand_type = (ExpandTabView) findViewById(R.id.tab_expand_type);
        tab_expand_price = (ExpandTabView) findViewById(R.id.tab_expand_price);
        tab_expand_roomtype = (ExpandTabView) findViewById(R.id.tab_expand_roomtype);

        layout_loading = (LinearLayout) findViewById(R.id.ll_loading);
        layout_loading_failed = (LinearLayout) findViewById(R.id.ll_loading_failed);
        btn_reload = (Button) findViewById(R.id.btn_reload);
        ll_bottom = (SmartLinearLayout) findViewById(R.id.ll_bottom);
        rl_custom_house = (RelativeLayout) findViewById(R.id.rl_custom_house);
        rl_make_money = (RelativeLayout) findViewById(R.id.rl_make_money);
        rl_mine = (RelativeLayout) findViewById(R.id.rl_mine);
    }

    @Override
    protected void initEvent() {
        // housetype "4" and "5" pick special titles; any other value, including the default empty
        // string, gives the plain title, and a map-search launch overrides all of them.
        switch (housetype) {
            case "4":
                toolbar.setTitle("独家优惠");
                break;
            case "5":
                toolbar.setTitle("赚取佣金");
                break;
            default:
                toolbar.setTitle("新房");
                break;

        }
        if (currentFrom == FROM_MAP_SEARCH_HOUSE) {
            toolbar.setTitle("地图找房");
        }
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Starts the area lookup, which may finish later and only then builds the filter tabs.
        getTabDatas();
        list_new_house.setAutoLoadEnable(true);
        list_new_house.setLoadMoreEnable(true);
        list_new_house.setXListViewListener(this);
        list_new_house.setOnItemClickListener(this);
        // The bottom bar is handed to the scroll listener so list scrolling can act on it.
        list_new_house.setOnScrollListener(new SmartOnScrollListener(ll_bottom));
        btn_reload.setOnClickListener(this);
        rl_custom_house.setOnClickListener(this);
        rl_make_money.setOnClickListener(this);
        rl_mine.setOnClickListener(this);

        Bundle bun = getIntent().getExtras();
        if (bun != null) {
            // Read again here without a default, so a bundle lacking "from" resets currentFrom to
            // 0, which is FROM_NEW_HOUSE.
            currentFrom = bun.getInt("from");
            if (currentFrom == FROM_MAP_SEARCH_HOUSE) {
                map_keycode = bun.getString("keycode");
                map_scope = bun.getString("searchScope");
                map_centerPosition = bun.getString("restLocation");
                map_city = bun.getString("city");
                map_area = bun.getString("area");
                flag_map = "0";
            }
        }

    }

    private void initExpandTab() {
        // All four tabs are built together, and only once the area list exists. This runs either
        // straight from the cache or after the district request returns; if that request fails,
        // reload and refresh ask for it again.
        if (areaList != null) {
            tab_expand_area.initTab(areaList, "区域", myPopItemClickListener);
            tab_expand_area.setTitleMaxLength(3);
            tab_expand_type.initTab(typeList, "类型", myPopItemClickListener);
            tab_expand_type.setTitleMaxLength(3);
            tab_expand_price.initTab(priceList, "价格", myPopItemClickListener);
            tab_expand_price.setTitleMaxLength(6);
            tab_expand_roomtype.initTab(roomTypeList, "户型", myPopItemClickListener);
            tab_expand_roomtype.setTitleMaxLength(3);
        }
    }

    /**
     * ----------------------------得到新房的信息-----------------------------
     */
    private void getHouseListInfo() {
        String lastOptTime = "";
        // Paging passes the date of the last loaded item, while page 1 or an empty list sends an
        // empty string; for example, asking for page 2 after 15 rows sends the 15th row's
        // getUseDate value.
        if (page > 1 && houses.size() > 0) {
            lastOptTime = "" + houses.get(houses.size() - 1).getUseDate();
        }
        Log.i(TAG, "-----roomType----" + roomType);
        // The request is bound to the activity and tracked in _mSubscriptions, and also kept in
        // listSubscription so a search change can cancel it; "15" is the page size that
        // showHouseList compares against.
        _mSubscriptions.add(listSubscription = AppObservable.bindActivity(this,
                _apiManager.getService().getNewHomesRest(
                        city, area, type, price, roomType, location, map_keycode, map_scope,
                        map_city, map_area, map_centerPosition, flag_map, keyword, housetype, "15", page + "", lastOptTime))
                .map(_apiManager::processReturnValuePackage).subscribe(appHouses -> showHouseList(appHouses), this::processError));
    }

    final void processError(Throwable throwable) {
        Log.e(TAG, "查询新房列表异常！");
        isRefreshing = false;
        isLoding = false;
        // Undoes the increment made by onLoadMore, so the next load-more asks for the same page
        // again: a failed page 3 leaves page at 2.
        if (page > 1) {
            page--;
        }
        list_new_house.stopRefresh();
        list_new_house.stopLoadMore();

        // With rows already shown, a failure only stops the spinners and the list stays; only an
        // empty list switches to the failure layout, whose reload button restarts at page 1.
        if (houses.size() <= 0) {
            layout_loading.setVisibility(View.GONE);

            list_new_house.setEmptyView(layout_loading_failed);
        }
    }

    final void showHouseList(List<NewhomeData> appHouses) {
        isRefreshing = false;
        isLoding = false;
        list_new_house.stopRefresh();
        list_new_house.stopLoadMore();

        // Page 1 replaces the adapter contents, so results for a new filter or search do not mix
        // with old rows; later pages append.
        if (page > 1) {
            adapter.addDatas(appHouses);
        } else {
            adapter.setDatas(appHouses);
        }
        // A short page marks the end: 15 rows keep load-more enabled, while 9 rows turn it off
        // until a later full page turns it back on.
        if (appHouses.size() < 15) {
            list_new_house.setLoadMoreEnable(false);
        } else {
            list_new_house.setLoadMoreEnable(true);
        }

        layout_loading.setVisibility(View.GONE);
        layout_loading_failed.setVisibility(View.GONE);

    }
    /**
     * ----------------------------------初始化tab标签---------------------------
     */
    private void getTabDatas() {
        // Type, price and room type labels come from resources; only the areas depend on the city.
        typeList = Arrays.asList(getResources().getStringArray(R.array.house_type));
        priceList = Arrays.asList(getResources().getStringArray(R.array.house_price));
        roomTypeList = Arrays.asList(getResources().getStringArray(R.array.house_room_type));
        String strArea = _spfHelper.getData("key_house_area");
        // The cache holds the city name and a JSON list joined by ";"; it is used only when
        // non-empty and saved for the current city, otherwise districts are requested and
        // procressArea rewrites the cache.
        String[] strs = strArea.split(";");
        if (!strArea.equals("") && strs[0].equals(city)) {
            areaList = _gson.fromJson(strs[1], new TypeToken<List<String>>() {
            }.getType());
            initExpandTab();
        } else {
            AppObservable.bindActivity(this, _apiManager.getService().getDistrictsRest(city))
                    .map(_apiManager::processReturnListValue).subscribe(this::procressArea, throwable -> {
                        Log.e(TAG, "请求区域错误!");
                        ToastUtil.showShort(_mApplication, R.string.server_error);
                    });
        }
    }

    final void procressArea(List<String> list) {
        areaList = list;
        // Saved in the same "city;json" form that getTabDatas splits, so the next launch for this
        // city skips the request.
        _spfHelper.saveData("key_house_area", city + ";" + _gson.toJson(areaList));
        initExpandTab();
    }

    /**
     * ----------------------------------searchView搜索模块--------------------------------------
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_house_list, menu);
        searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
        searchView.setQueryHint("搜索标题/区域...");
        searchView.setIconified(true);

        // 获取搜索框
        SearchView.SearchAutoComplete searchAutoComplete = (SearchView.SearchAutoComplete) searchView.findViewById(R.id.search_src_text);
        searchAutoComplete.setTextSize(16);


        // isOpen records the expanded state for onBackPressed.
        searchView.setOnSearchClickListener(v -> isOpen = true);

        searchView.setOnCloseListener(() -> {
            isOpen = false;
            return false;
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submit adds nothing, since each text change already runs the search.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Each change restarts at page 1 with the trimmed text and cancels the pending
                // request, so the reply for older text is dropped in favour of the newer one.
                keyword = newText.trim();
                page = 1;
                if (layout_loading.getVisibility() != View.VISIBLE) {
                    layout_loading.setVisibility(View.VISIBLE);
                }

                if (listSubscription != null) {
                    listSubscription.unsubscribe();
                }
                getHouseListInfo();
                return true;
            }
        });

        if (currentFrom == FROM_MAP_SEARCH_HOUSE) {
            menu.findItem(R.id.action_map).setVisible(false);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.action_map:
                // 跳转到地图找房页面
                Intent intentMap = new Intent(this, MapSearchHouseActivity.class);
                Bundle bun = new Bundle();
                bun.putString("from", "x");
                bun.putString("location", location);
                intentMap.putExtras(bun);
                startActivity(intentMap);
                break;
        }
        return true;
    }

    /**
     * ----------------------------------点击事件监听---------------------------------------
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_custom_house:
                startActivity(new Intent(this, CustomHouseActivity.class));
                break;
            case R.id.rl_make_money:
                Intent intent = new Intent(this, CommissionHouseListActivity.class);
                intent.putExtra("location", location);
                startActivity(intent);
                break;
            case R.id.rl_mine:
                startActivity(new Intent(this, MineHouseActivity.class));
                break;
            case R.id.btn_reload:
                // Reload restarts from page 1 with the loading view as the empty view, and asks
                // for the areas again if the earlier district request left them missing.
                page = 1;
                layout_loading_failed.setVisibility(View.GONE);
                list_new_house.setEmptyView(layout_loading);
                if (areaList == null) {
                    getTabDatas();
                }
                getHouseListInfo();
                break;
        }
    }

    /**
     * -------------------------------点击item进入相关页面-------------------------------
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is not a data row, so data rows are shifted by one: tapping position 3 reads
        // houses.get(2).
        if (position != 0) {
            NewhomeData item = houses.get(position - 1);
            String img = item.getIcon();
            String homename = item.getName();
            String nid = item.getId();
            String eid = item.getId();

            // When picked for a recommendation, the house goes back to the caller together with
            // the current area and price filters, and this screen closes; otherwise the detail
            // screen opens.
            if (currentFrom == FROM_TUIJIAN) {
                Intent intentResult = new Intent();
                Bundle bun = new Bundle();
                bun.putString("nid", nid);
                bun.putString("eid", eid);
                bun.putString("name", homename);
                bun.putString("area", area);
                bun.putString("price", price);
                intentResult.putExtras(bun);
                setResult(RESULT_OK, intentResult);
                finish();
            } else {
                Intent intent = new Intent(this, HouseDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("type", HouseDetailActivity.TYPE_NEW);
                bundle.putString("houseId", nid);
                bundle.putString("title", homename);
                bundle.putString("img", img);
                bundle.putString("eid", eid);
                bundle.putString("houseName", item.getName());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }
    }

    /**
     * ------------------------------------上拉下拉刷新-------------------
     */
    @Override
    public void onRefresh() {
        // Ignored while a refresh is in flight; isRefreshing is cleared when the request succeeds
        // or fails.
        if (!isRefreshing) {
            isRefreshing = true;
            page = 1;
            if (areaList == null) {
                getTabDatas();
            }
            getHouseListInfo();
        }
    }

    @Override
    public void onLoadMore() {
        // page is raised before the request, and processError lowers it again if that page fails.
        if (!isLoding) {
            isLoding = true;
            page++;
            getHouseListInfo();
        }
    }

    /**
     * -------------------------------Tab标签点击监听事件---------------------------------
     */
    private class MyPopItemClickListener implements ExpandTabView.PopItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id, int tabId) {
            // Only the touched tab changes its filter and the others keep their values, so choices
            // combine across tabs.
            switch (tabId) {
                case R.id.tab_expand_area:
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
            adapter.clearDatas(); //清理数据
            list_new_house.setEmptyView(layout_loading);//显示数据加载动画
            page = 1; //初始化页码
            getHouseListInfo();
        }
    }


    /**
     * ---------------------按返回健，如果searchView打开则直接关闭----------------
     */
    @Override
    public void onBackPressed() {
        // Back first closes an open search, clears the keyword and reloads the list without it;
        // only a second back leaves the screen.
        if (isOpen) {
            searchView.onActionViewCollapsed();
            isOpen = false;
            keyword = "";
            if (layout_loading.getVisibility() != View.VISIBLE) {
                layout_loading.setVisibility(View.VISIBLE);
            }
            getHouseListInfo();
        } else {
            super.onBackPressed();
        }
    }


}
