/*
 * Shows houses or district summaries as map markers around a location, switches between the two by
 * zoom level, and lets the user page through house results. initView and initEvent wire the
 * controls, read the start location and centre the map. After that, zoom changes, the range
 * spinner, marker and map taps and the search box all call getMapDatas or getHouseDatas. Both
 * loaders reset the shared counters i and size, clear overlays and stream items one at a time into
 * processView or processHouseView. These add one marker each and, after the last, add the
 * current-location marker and recentre. A marker's z-index doubles as its item's list index.
 */
package com.elvolor.house.activity.map;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.elvolor.house.R;
import com.elvolor.house.activity.BaseActivity;
import com.elvolor.house.activity.house.HouseDetailActivity;
import com.elvolor.house.activity.house.NewHouseListActivity;
import com.elvolor.house.activity.house.RentHouseListActivity;
import com.elvolor.house.activity.house.SecondHouseListActivity;
import com.elvolor.house.adapter.adapterhelper.BaseAdapterHelper;
import com.elvolor.house.adapter.adapterhelper.QuickAdapter;
import com.elvolor.house.adapter.house.MapHouseResultAdapter;
import com.elvolor.house.customview.dialog.YoDialog;
import com.elvolor.house.entity.Maphouse;
import com.elvolor.house.entity.ReturnValue;
import com.elvolor.house.entity.entityNewhome;
import com.elvolor.house.util.DensityUtil;
import com.elvolor.house.util.ToastUtil;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.app.AppObservable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MapSearchHouseActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 新房
     */
    public static final String TYPE_NEW_HOUSE = "x";
    /**
     * 二手房+租房
     */
    public static final String TYPE_SECOND_AND_RENT_HOUSE = "ez";
    /**
     * 二手房
     */
    public static final String TYPE_SECOND_HOUSE = "e";
    /**
     * 租房
     */
    public static final String TYPE_RENT_HOUSE = "z";
    /**
     * 全部
     */
    public static final String TYPE_ALL = "all";
    /**
     * map缩放等级
     **/
    public static final float ZOOM_LEVEL = 14f;
    static final String TAG = MapSearchHouseActivity.class.getSimpleName();
    /**
     * Suggestion list shown over the map by processResult while the user types, hidden again on
     * any map tap.
     */
    @InjectView(R.id.listView)
    ListView mListView;
    @InjectView(R.id.mapView)
    MapView mapView;
    @InjectView(R.id.ll_range)
    LinearLayout llRange;
    @InjectView(R.id.ll_insert)
    LinearLayout llInsert;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.spinner_range)
    AppCompatSpinner spinnerRange;
    @InjectView(R.id.img_insert)
    ImageView imgInsert;
    @InjectView(R.id.tv_insert)
    TextView tvInsert;
    @InjectView(R.id.btn_pre)
    Button btnPre;
    @InjectView(R.id.tv_num)
    TextView tvNum;
    @InjectView(R.id.btn_next)
    Button btnNext;
    @InjectView(R.id.viewPager)
    ViewPager viewPager;
    /**
     * Container of the result pager; showViewPapger slides it up and hideViewPapger slides it back
     * to translation 0.
     */
    @InjectView(R.id.fm_result)
    FrameLayout fmResult;


    /**
     * Taken from mapView in initView; every overlay and camera call goes through it, so it must
     * exist before initEvent runs.
     */
    private BaiduMap baiduMap;
    /**
     * House marker currently drawn with the highlighted icon. changeLasterMarker restores its
     * normal icon before another one is highlighted. Both loaders null it so that a marker from
     * cleared overlays is never restored.
     */
    private Marker lastMarker;
    /**
     * Start position from the intent, or (0,0) when the extra cannot be parsed. The
     * current-location marker is always drawn here, not at restLocation.
     */
    private LatLng currentLatLng;
    /**
     * Starts at 14.1, just above ZOOM_LEVEL. A first zoom-finish that lands below 14 therefore
     * counts as a change and switches to district mode. Updated on every zoom-finish and reused
     * for each recentre.
     */
    private float currentZoomLevel = 14.1f;
    private SearchView searchView;
    private SearchView.SearchAutoComplete searchAutoComplete;
    /**
     * Taken from the intent's "from" extra and read by onOptionsItemSelected when choosing a list
     * screen.
     */
    public String currentType = "all";
    /**
     * Icons made from inflated views, keyed by the item counter i, and recycled by clearOverlay
     * and onDestroy.
     */
    private SparseArray<BitmapDescriptor> mbitmapDescriptor = new SparseArray<>();
    private InputMethodManager imm;
    private double longitude;
    private double latitude;
    /**
     * Toggled by the ll_insert control; while set, the next map tap becomes the new search centre.
     */
    private boolean insertPointMode;
    /**
     * Raw "lng,lat" text from the intent, passed on unchanged to the list screen.
     */
    private String location = "";
    /**
     * 当前位置精确值
     **/
    String restLocation = "";
    String city = "";
    /**
     * Search keyword; it is only non-empty while onQueryTextSubmit builds its request.
     */
    String keycode = "";
    /**
     * 240dp converted to pixels in initView; this is the distance fmResult slides up.
     */
    private int viewPagerHeight;
    /**
     * Index of the house shown in the pager and highlighted on the map, shared by the buttons,
     * marker taps and the page listener.
     */
    private int currentPosition;
    /**
     * Reset by both loaders so that the next showViewPapger installs the freshly built
     * resultAdapter exactly once.
     */
    private boolean isSetAdapter;
    private MapHouseResultAdapter resultAdapter;
    /**
     * Radius sent only with house requests. The spinner stores the number text before the 公里
     * suffix.
     */
    String searchScope = "2";
    /**
     * True while the result pager is raised.
     */
    boolean isShow;
    /**
     * Marks a keyword search, so the completing draw hides the keyboard and centres on the results
     * instead of restLocation. It is cleared after use, on error and on unsubscribe of a district
     * load.
     */
    boolean isSearch;
    /**
     * 当前进度条显示
     **/
    YoDialog progressDialog;
    /**
     * Last district list. Zoom-in picks the nearest entry, and district marker taps index it by
     * z-index.
     */
    private List<Maphouse> maphouseList = new ArrayList<>();
    /**
     * Last house list, indexed by pager position and by house marker z-index.
     */
    private List<entityNewhome> houseList = new ArrayList<>();
    /**
     * processDatas replaces the whole array for each district, so element 3 ends up holding the
     * title of the last district processed. Element 3 is also the district filter sent with house
     * requests; zoom-in and district taps set it, and search empties it.
     */
    String[] dataArrs = new String[4];
    /**
     * 是否显示区域
     **/
    private boolean isShowArea = false;
    /**
     * 是否显示楼盘
     **/
    private boolean isShowHouse = true;
    /**
     * 地图标记覆盖list
     **/
    private SparseArray<Marker> markers = new SparseArray<>();
    /**
     * Item count of the current load; the draw methods compare i with it to spot the last item.
     */
    int size = 0;
    /**
     * Markers drawn so far in the current load; it also serves as each marker's z-index and icon
     * key.
     */
    int i = 0;
    /**
     * 当前请求的订阅
     **/
    Subscription subscription;

    /**
     * ButterKnife.inject must precede initView, which dereferences injected views. initView must
     * precede initEvent, which needs baiduMap.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_search);
        ButterKnife.inject(this);
        initView();
        initEvent();
    }

    /**
     * Sets up the toolbar, map and click listeners. No data is requested here.
     */
    @Override
    protected void initView() {
        toolbar.setTitle("地图找房");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Converts dp to pixels once so the slide distance matches the pager's layout height on
        // any screen density.
        viewPagerHeight = DensityUtil.dip2px(_mApplication, 240f);
        mapView.showZoomControls(false);
        baiduMap = mapView.getMap();
        //地图类型设置为普通地图
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        llInsert.setOnClickListener(this);
        btnPre.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        viewPager.addOnPageChangeListener(new MyPageChangeListener());
        spinnerRange.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Example: the item "3公里" splits to "3", so searchScope becomes "3". Text without
                // that suffix is kept whole.
                searchScope = spinnerRange.getSelectedItem().toString().split("公里")[0];
                //开始搜索
                buildProgressDialog();
                progressDialog.show();
                // Cancels any in-flight load so its remaining items cannot draw into the overlays
                // this reload clears.
                if (subscription != null) {
                    subscription.unsubscribe();
                }
                //按当前显示模式重新加载
                if (isShowArea) {
                    getMapDatas();
                } else {
                    getHouseDatas();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Creates the dialog once and reuses it for every load; each show is matched by a dismiss in a
     * loader's completion or error path.
     */
    final void buildProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new YoDialog.Builder(this)
                    .setCustomView(R.layout.dialog_progress)
                    .cancelableOut(false)
                    .build();
        }
    }

    @Override
    protected void initEvent() {
        // Falls back to the given default city when the preference has not been saved.
        city = _spfHelper.getData("city", "合肥市");
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            //上个activity传过来的位置信息
            location = bundle.getString("location", "");
            currentType = bundle.getString("from", TYPE_ALL);
            // Parses "lng,lat". Example: "117.2,31.8" gives longitude 117.2 and latitude 31.8, and
            // restLocation copies the text. An empty extra splits to one empty element, so
            // Double.valueOf throws and the fallback keeps restLocation as "".
            try {
                String[] latLng = location.split(",");
                longitude = Double.valueOf(latLng[0]);
                latitude = Double.valueOf(latLng[1]);
                restLocation = location;
                currentLatLng = new LatLng(latitude, longitude);
            } catch (Exception e) {
                longitude = 0;
                latitude = 0;
                currentLatLng = new LatLng(latitude, longitude);
                ToastUtil.showShort(_mApplication, "异常！");
            }

        }
        // This dialog stays up until a later load completes or fails, since initMap itself
        // requests nothing.
        buildProgressDialog();
        progressDialog.show();
        // Centres the map and installs the zoom listener before the tap listeners below.
        initMap();
        baiduMap.setOnMapClickListener(new MapClickListener());
        //Marker 监听在maker上单击的事件
        baiduMap.setOnMarkerClickListener(new MarkerClickListener());
    }

    /**
     * 获得区域图数据
     */
    private void getMapDatas() {
        // District mode takes over both flags. The pager adapter and highlight are reset because
        // the overlays they refer to are about to be cleared.
        isShowHouse = false;
        isShowArea = true;
        isSetAdapter = false;
        lastMarker = null;
        Log.i(TAG, "------getMapDatas-----");
        Log.i(TAG, city + "---" + restLocation + "---" + keycode);
        // The district request sends city, centre and keyword only, with no radius or district
        // filter.
        Observable<ReturnValue<Maphouse>> observable = AppObservable.bindActivity(this, _apiManager.getService().mapAreaHomes(city,
                restLocation, keycode));
        // Clearing isSearch on unsubscribe stops a cancelled search from steering a later draw.
        subscription = observable.observeOn(AndroidSchedulers.mainThread())
                .doOnUnsubscribe(() -> isSearch = false)
                .map(_apiManager::processReturnValue)
                .map(maphouses -> {
                    // This runs once per response before any item is emitted, so the counter
                    // restarts at 0 and old markers and icons are gone before the new ones are
                    // added.
                    i = 0;
                    size = maphouses.size();
                    maphouseList = maphouses;
                    //清除覆盖物
                    clearOverlay();
                    return maphouses;
                })
                .concatMap(Observable::from)
                .map(this::processDatas)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::processView,
                        throwable -> {
                            // Closes the dialog, drops the search flag and reports a server error;
                            // markers already drawn stay on the map.
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            Log.e(TAG, "获取地图房产数据异常！");
                            if (isSearch) isSearch = false;
                            ToastUtil.showShort(_mApplication, R.string.server_error);
                        },
                        () -> {
                            // With an empty list processView never runs, so this is the only
                            // dismissal and no current-location marker is drawn.
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        });

    }

    /**
     * 获得楼盘数据
     */
    final void getHouseDatas() {
        Log.i(TAG, "------getHouseDatas-----");
        Log.i(TAG, city + "---" + restLocation + "---" + searchScope + "---" + keycode + "---" + dataArrs[3]);
        // House mode takes over both flags. The adapter flag and highlight are reset because the
        // overlays and list are replaced.
        isShowHouse = true;
        isShowArea = false;
        isSetAdapter = false;
        lastMarker = null;
        // keycode and dataArrs[3] are read now, when the request is built, so callers may change
        // them right after this returns.
        Observable<ReturnValue<entityNewhome>> observable = AppObservable.bindActivity(this, _apiManager.getService().queryMapHouseDatasRest(city,
                restLocation, searchScope, keycode, dataArrs[3]));
        subscription = observable.observeOn(AndroidSchedulers.mainThread())
                .map(_apiManager::processReturnValue)
                .map(houseList -> {
                    // Stores the new list and builds the pager adapter from it before any marker
                    // is drawn. markers is cleared because its keys restart at 0.
                    i = 0;
                    size = houseList.size();
                    this.houseList = houseList;
                    Log.i(TAG, "----size-----" + size);
                    if (size > 0) Log.i(TAG, "----NewHome-----" + houseList.get(0).toString());
                    resultAdapter = new MapHouseResultAdapter(getSupportFragmentManager(), houseList);
                    //清除覆盖物
                    clearOverlay();
                    markers.clear();
                    return houseList;
                })
                .concatMap(Observable::from)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> processHouseView(o),
                        throwable -> {
                            // Dismisses directly and wipes every overlay, so a failed house load
                            // leaves an empty map.
                            progressDialog.dismiss();
                            Log.e(TAG, "获取地图房产数据异常！" + throwable.toString());
                            clearOverlay();
                            if (isSearch) isSearch = false;
                        },
                        () -> {
                            // An empty result never reaches processHouseView, so only the
                            // current-location marker is added here with z-index 0, and the search
                            // state is closed.
                            if (size == 0) {
                                OverlayOptions option = new MarkerOptions()
                                        .position(currentLatLng)
                                        .zIndex(size)
                                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_map_current))
                                        .period(16);
                                markers.append(size, (Marker) baiduMap.addOverlay(option));
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                isSearch = false;
                            }
                        });

    }

    /**
     * Draws one house marker from a streamed item. The status text picks the coloured layout, and
     * the house name is its label.
     */
    public void processHouseView(entityNewhome newHome) {
        View view;
        String houseType = newHome.getStatus();
        String tempTitle = newHome.getName();
        // Built in the "lng,lat" order that processWxahLoaction expects.
        String locationS = newHome.getLng() + "," + newHome.getLat();
        if ("新房".equals(houseType)) {
            view = View.inflate(this, R.layout.item_overlay_green, null);
        } else if ("在售".equals(houseType)) {
            view = View.inflate(this, R.layout.item_overlay_orange, null);
        } else if ("售罄".equals(houseType)) {
            view = View.inflate(this, R.layout.item_overlay_shenhui, null);
        } else if ("停售".equals(houseType)) {
            view = View.inflate(this, R.layout.item_overlay_qianhui, null);
        } else if ("尾房".equals(houseType)) {
            view = View.inflate(this, R.layout.item_overlay_zong, null);
        } else {
            view = View.inflate(this, R.layout.item_overlay, null);
        }
        TextView tv_title = (TextView) view.findViewById(R.id.title);
        tv_title.setText(tempTitle);

        // Only the first size items draw, so a house at list index k gets z-index k and key k in
        // markers.
        if (i < size) {
            LatLng latlng = processWxahLoaction(locationS);
            BitmapDescriptor icon = BitmapDescriptorFactory.fromView(view);
            //收集bitmapDescriptor便于回收
            mbitmapDescriptor.append(i, icon);
            OverlayOptions overlayOptions = new MarkerOptions()
                    .position(latlng)
                    .icon(icon)
                    .zIndex(i);
            Marker marker = (Marker) baiduMap.addOverlay(overlayOptions);
            markers.append(i, marker);
            i++;
        }
        // True right after the last house is drawn; everything below runs once per load.
        if (i == size) {
            BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_map_current);
            // Z-index size lies beyond every list index, so the click and restore code can tell
            // this marker apart from the houses.
            OverlayOptions option = new MarkerOptions()
                    .position(currentLatLng)
                    .zIndex(size)
                    .icon(bitmap)
                    .period(16);
            Marker marker = (Marker) baiduMap.addOverlay(option);
            markers.append(size, marker);
            // The keyboard is hidden after 500ms, and only when a search is finishing while the
            // dialog is still up.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                //搜索时，隐藏软键盘
                if (isSearch && searchAutoComplete != null) {
                    searchAutoComplete.postDelayed(() ->
                                    imm.hideSoftInputFromWindow(searchAutoComplete.getWindowToken(), 0),
                            500);
                }
            }
            MapStatus mMapStatus;
            // In a search, newHome here is the last house emitted, so the map centres on it;
            // otherwise it returns to restLocation.
            if (isSearch) {
                isSearch = false;
                mMapStatus = new MapStatus.Builder()
                        .target(processWxahLoaction(newHome.getLng() + "," + newHome.getLat()))
                        .zoom(currentZoomLevel)
                        .build();
            } else {
                mMapStatus = new MapStatus.Builder()
                        .target(processWxahLoaction(restLocation))
                        .zoom(currentZoomLevel)
                        .build();
            }
            // Selection restarts at the first house. If the pager is down, marker 0 is highlighted
            // and the pager is raised on page 0.
            currentPosition = 0;
            if (!isShow) {
                setCurrentMark(0);
                if(markers.size()>0)
                lastMarker = markers.get(0);
                showViewPapger();
            }
            //移动地图到目标位置
            MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
            baiduMap.setMapStatus(mMapStatusUpdate);
        }
    }

    /**
     * District version of the draw step. It takes label arrays from processDatas and adds markers
     * without keeping them, since districts are never highlighted. Their z-index i still matches
     * their maphouseList index for MarkerClickListener.
     */
    final void processView(String[] strings) {
        View view;
        String houseType = strings[0];
        String tempTitle = strings[1];
        String locationS = strings[2];
        if ("新房".equals(houseType)) {
            view = View.inflate(this, R.layout.item_overlay_green, null);
        } else if ("在售".equals(houseType)) {
            view = View.inflate(this, R.layout.item_overlay_orange, null);
        } else if ("售罄".equals(houseType)) {
            view = View.inflate(this, R.layout.item_overlay_shenhui, null);
        } else if ("停售".equals(houseType)) {
            view = View.inflate(this, R.layout.item_overlay_qianhui, null);
        } else if ("尾房".equals(houseType)) {
            view = View.inflate(this, R.layout.item_overlay_zong, null);
        } else {
            view = View.inflate(this, R.layout.item_overlay, null);
        }
        TextView tv_title = (TextView) view.findViewById(R.id.title);
        tv_title.setText(tempTitle);
        LatLng latlng = processWxahLoaction(locationS);
        BitmapDescriptor icon = BitmapDescriptorFactory.fromView(view);
        //收集bitmapDescriptor便于回收
        mbitmapDescriptor.append(i, icon);
        OverlayOptions overlayOptions = new MarkerOptions()
                .position(latlng)
                .icon(icon)
                .zIndex(i);
        // Incremented before the check below, so the last district makes i equal size.
        i++;
        baiduMap.addOverlay(overlayOptions);
        if (i == size) {
            BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_map_current);
            OverlayOptions option = new MarkerOptions()
                    .position(currentLatLng)
                    .zIndex(size)
                    .icon(bitmap);
            baiduMap.addOverlay(option);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                //搜索时，隐藏软键盘
                if (isSearch && searchAutoComplete != null) {
                    searchAutoComplete.postDelayed(() ->
                                    imm.hideSoftInputFromWindow(searchAutoComplete.getWindowToken(), 0),
                            500);
                }
            }
            MapStatus mMapStatus;
            // A search centres on the first district returned; otherwise the map returns to
            // restLocation.
            if (isSearch) {
                isSearch = false;
                mMapStatus = new MapStatus.Builder()
                        .target(processWxahLoaction(maphouseList.get(0).getLocation()))
                        .zoom(currentZoomLevel)
                        .build();
            } else {
                mMapStatus = new MapStatus.Builder()
                        .target(processWxahLoaction(restLocation))
                        .zoom(currentZoomLevel)
                        .build();
            }
            currentPosition = 0;
            // District results have no pager pages, so a raised pager is lowered.
            if (isShow) {
                hideViewPapger();
            }
            /**
             * 将地图移动到(longitude,latitude)
             */
            MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
            baiduMap.setMapStatus(mMapStatusUpdate);
        }
    }

    /**
     * Turns a district into {homestate, label, location, title}. The label is the title followed
     * by one line per count. Example: type "all", title "A", counts 2, 0 and 5 give
     * "A\n2个楼盘\n5套租房".
     */
    @NonNull
    final String[] processDatas(Maphouse item) {
        String title = item.getTitle();
        String locationS = item.getLocation();
        String type = item.getType();
        String houseType = item.getHomestate();

        String newcountStr = item.getNewcount();
        int newCount = 0;
        String oldcountStr = item.getOldcount();
        int oldCount = 0;
        String rentcountStr = item.getRentcount();
        int rentCount = 0;
        // Empty or non-numeric counts become 0.
        if (!TextUtils.isEmpty(newcountStr)) {
            try {
                newCount = Integer.valueOf(newcountStr);
            } catch (Exception e) {
                e.printStackTrace();
                newCount = 0;
            }
        }
        if (!TextUtils.isEmpty(oldcountStr)) {
            try {
                oldCount = Integer.valueOf(oldcountStr);
            } catch (Exception e) {
                e.printStackTrace();
                oldCount = 0;
            }
        }
        if (!TextUtils.isEmpty(rentcountStr)) {
            try {
                rentCount = Integer.valueOf(rentcountStr);
            } catch (Exception e) {
                e.printStackTrace();
                rentCount = 0;
            }
        }
        // For "all" and "ez", zero counts are left out. For "e" and "z" the count line is always
        // added, even with 0. "x" shows the title alone, and any other type leaves the label "".
        String tempTitle = "";
        if (type.equals("all")) {
            tempTitle = title;
            if (newCount > 0) {
                tempTitle += "\n" + newCount + "个楼盘";
            }
            if (oldCount > 0) {
                tempTitle += "\n" + oldCount + "套二手房";
            }
            if (rentCount > 0) {
                tempTitle += "\n" + rentCount + "套租房";
            }
        } else if (type.equals("x")) {
            //新房
            tempTitle = title;
        } else if (type.equals("e")) {
            tempTitle = title;
            tempTitle += "\n" + oldCount + "套二手房";
        } else if (type.equals("z")) {
            tempTitle = title;
            tempTitle += "\n" + rentCount + "套租房";
        } else if (type.equals("ez")) {
            tempTitle = title;
            if (oldCount > 0) {
                tempTitle += "\n" + oldCount + "套二手房";
            }
            if (rentCount > 0) {
                tempTitle += "\n" + rentCount + "套租房";
            }
        }
        Log.i(TAG, "processDatas title  " + title);
        // Replaces the field rather than filling it, so the house request's district filter
        // becomes this district's title.
        dataArrs = new String[]{houseType, tempTitle, locationS, title};
        return dataArrs;
    }


    /**
     * Converts "lng,lat" text into a LatLng, which takes latitude first. Example: "117.2,31.8"
     * gives LatLng(31.8, 117.2). Null, malformed or one-part text yields (0,0) instead of
     * throwing.
     */
    private LatLng processWxahLoaction(String loc) {
        LatLng latLng = null;
        try {
            String[] latLngs = loc.split(",");
            latLng = new LatLng(Double.valueOf(latLngs[1]), Double.valueOf(latLngs[0]));
        } catch (Exception e) {
            e.printStackTrace();
            latLng = new LatLng(0, 0);
        }
        return latLng;
    }

    /**
     * 清除所有Overlay
     */
    public void clearOverlay() {
        // Recycles icon bitmaps before removing the overlays. Keys run 0 to size-1 because the
        // draw methods insert them in that order.
        for (int i = 0; i < mbitmapDescriptor.size(); i++) {
            mbitmapDescriptor.get(i).recycle();
        }
        mbitmapDescriptor.clear();
        // Removes every overlay including the current-location marker. The markers array is
        // cleared separately by getHouseDatas.
        baiduMap.clear();
    }

    private void showViewPapger() {
        isShow = true;
        // Installs the adapter once per load, so showing the pager again keeps the pages already
        // built.
        if (!isSetAdapter) {
            viewPager.setAdapter(resultAdapter);
            isSetAdapter = true;
        }
        // The counter is 1-based; position 0 of 5 houses passes 1 and 5 to the format string.
        tvNum.setText(String.format(getString(R.string.map_search_detail), currentPosition + 1, size));
        viewPager.setCurrentItem(currentPosition, false);
        // Slides by exactly the pager height over 200ms; hideViewPapger returns it to 0.
        ViewPropertyAnimator.animate(fmResult).translationY(-viewPagerHeight).setDuration(200).start();
    }

    private void hideViewPapger() {
        hideViewPapger(false);

    }

    /**
     * Setting the translation directly, without animation, lowers the pager at once, which a
     * search does before its results arrive.
     */
    final void hideViewPapger(boolean isImmediately) {
        isShow = false;
        if (!isImmediately) {
            ViewPropertyAnimator.animate(fmResult).translationY(0)
                    .setDuration(200).start();

        } else {
            ViewHelper.setTranslationY(fmResult, 0);
        }
    }

    /**
     * 初始化地图
     */
    private void initMap() {
        // Animates to the start position at the initial zoom; the listener below then drives every
        // later reload.
        MapStatus mMapStatus = new MapStatus.Builder()
                .target(currentLatLng)
                .zoom(currentZoomLevel)
                .build();
        MapStatusUpdate msu = MapStatusUpdateFactory.newMapStatus(mMapStatus);
        baiduMap.animateMapStatus(msu);
        baiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                Log.i(TAG, "--------------changeFinish------" + mapStatus.zoom);
                LatLng lat = mapStatus.target;
                // The old zoom is kept so that a pure pan, which leaves the zoom unchanged,
                // triggers no reload but still moves restLocation.
                float tempZoom = currentZoomLevel;
                currentZoomLevel = mapStatus.zoom;
                restLocation = lat.longitude + "," + lat.latitude;
                // Zooming out below 14 switches to districts. Example: 14.1 to 13.5 loads
                // districts, unless district mode is already active.
                if (currentZoomLevel != tempZoom && currentZoomLevel < ZOOM_LEVEL) {
                    if (subscription != null) {
                        subscription.unsubscribe();
                    }
                    if (!isShowArea || isShowHouse)
                        getMapDatas();
                }
                //放大后按距地图中心最近的区域加载楼盘
                else if (currentZoomLevel != tempZoom && currentZoomLevel > ZOOM_LEVEL && maphouseList != null && maphouseList.size() > 0) {
                    // Finds the district centre nearest the map centre by straight-line distance.
                    // Example: distances 800, 300 and 500 select index 1.
                    int pos = 0;
                    double tempDistance = DistanceUtil.getDistance(lat, processWxahLoaction(maphouseList.get(0).getLocation()));
                    for (int index = 0; index < maphouseList.size(); index++) {
                        double distance = DistanceUtil.getDistance(lat, processWxahLoaction(maphouseList.get(index).getLocation()));
                        if (distance < tempDistance) {
                            tempDistance = distance;
                            pos = index;
                        }
                    }
                    // That district's title becomes the filter for the house request.
                    dataArrs[3] = maphouseList.get(pos).getTitle();
                    // Reached only when zoom ends above 14. A zoom ending at exactly 14 matches
                    // neither branch and reloads nothing.
                    if (!isShowHouse || isShowArea)
                        getHouseDatas();
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.menu_map_search, menu);
        // The action view of the search item; searchAutoComplete below is its text field, used to
        // hide the keyboard.
        searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
        //修改搜索框的提示
        searchView.setQueryHint("搜索标题/区域...");
        //默认收起为图标
        searchView.setIconified(true);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                if (query.trim().length() == 0) {
                    ToastUtil.showShort(_mApplication, "请输入关键字搜索");
                }
                // Dropped without animation so the pager is gone before the results redraw.
                if (isShow) {
                    hideViewPapger(true);
                }
                //取消之前的请求
                if (subscription != null) {
                    subscription.unsubscribe();
                }
                // keycode is set only for this one request. getHouseDatas reads it while building
                // the request, so clearing it afterwards keeps later zoom and spinner reloads
                // unfiltered.
                keycode = query;
                buildProgressDialog();
                progressDialog.show();
                isSearch = true;
                //搜索时不限定区域
                dataArrs[3] = "";
                getHouseDatas();
                keycode = "";
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Each text change sends its own suggestion request. It is not kept in
                // subscription, so the cancels elsewhere do not stop it.
                AppObservable.bindActivity(MapSearchHouseActivity.this, _apiManager.getService().
                        queryMapHouseDatasRest(city, restLocation, searchScope, newText, dataArrs[3]))
                        .subscribe(result -> processResult(result),
                                throwable -> ToastUtil.showShort(MapSearchHouseActivity.this, R.string.server_error));
                return true;
            }
        });
        searchAutoComplete = (SearchView.SearchAutoComplete) searchView.findViewById(R.id.search_src_text);
        searchAutoComplete.setTextSize(16);

        return true;
    }

    /**
     * Fills the suggestion list from a response. A non-empty list shows it, an empty or missing
     * list hides it, and a null response leaves it as it was.
     */
    final void processResult(ReturnValue<entityNewhome> newhomeReturnValue) {
        if (newhomeReturnValue != null) {
            List<entityNewhome> resHomes = newhomeReturnValue.getList();
            if (resHomes != null && resHomes.size() > 0) {
                mListView.setVisibility(View.VISIBLE);
                QuickAdapter<entityNewhome> adapter = new QuickAdapter<entityNewhome>(this, R.layout.activity_mapsearch_item, resHomes) {
                    @Override
                    protected void convert(BaseAdapterHelper helper, entityNewhome item, int position) {
                        helper.setText(R.id.houseName, item.getName());
                        helper.setText(R.id.houseType, item.getStatus());
                    }
                };
                mListView.setAdapter(adapter);
                // Opens house details as a new house; the house id is sent both as houseId and as
                // eid.
                mListView.setOnItemClickListener((parent, view, position, id) -> {
                    entityNewhome item = (entityNewhome) parent.getItemAtPosition(position);
                    Intent intent = new Intent(_mApplication, HouseDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", HouseDetailActivity.TYPE_NEW);
                    bundle.putString("houseId", item.getId());
                    bundle.putString("img", item.getIcon());
                    bundle.putString("eid", item.getId());
                    bundle.putString("houseName", item.getName());
                    intent.putExtras(bundle);
                    startActivity(intent);
                });
            } else {
                mListView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_list) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // Both loaders set one of these flags, so the button opens the new-house list carrying
            // the current city, centre, radius, keyword and district.
            if (isShowHouse || isShowArea) {
                intent.setClass(this, NewHouseListActivity.class);
                bundle.putString("city", city);
                bundle.putString("restLocation", restLocation);
                bundle.putString("searchScope", searchScope);
                bundle.putString("keycode", keycode);
                bundle.putString("area", dataArrs[3]);
                bundle.putInt("from", NewHouseListActivity.FROM_MAP_SEARCH_HOUSE);
            } else {
                if (currentType.equals(TYPE_SECOND_HOUSE)) {
                    intent.setClass(this, SecondHouseListActivity.class);

                } else if (currentType.equals(TYPE_RENT_HOUSE)) {
                    intent.setClass(this, RentHouseListActivity.class);
                }
            }
            intent.putExtras(bundle);
            // Added after putExtras, so the list screen always gets the original start location.
            intent.putExtra("location", location);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                // Example with 3 houses: positions run 0, 1, 2, then jump back to 0 without
                // animation.
                if (size > 0) {
                    if (currentPosition < size-1) {
                        currentPosition++;
                        viewPager.setCurrentItem(currentPosition, true);
                    } else {
                        currentPosition = 0;
                        viewPager.setCurrentItem(currentPosition, false);
                    }
                }
                break;
            case R.id.ll_insert:
                // One control toggles insert mode on and off; a map tap while it is on also turns
                // it off.
                if (insertPointMode) {
                    cancelInsertPoint();
                } else {
                    insertPoint();
                }
                break;
            case R.id.btn_pre:
                if (size > 0) {
                    // Going back from the first house jumps to the last one without animation.
                    if (currentPosition > 0) {
                        currentPosition--;
                        viewPager.setCurrentItem(currentPosition, true);
                    } else {
                        currentPosition = houseList.size()-1;
                        viewPager.setCurrentItem(currentPosition, false);
                    }
                }
                break;
        }
    }

    /**
     * 选点取消
     */
    private void cancelInsertPoint() {
        // Restores the control's label and target icon; the mode flag alone decides what a map tap
        // does.
        insertPointMode = false;
        tvInsert.setText("插点");
        imgInsert.setImageResource(R.drawable.ic_map_target);
    }


    /**
     * 插点
     */
    private void insertPoint() {
        // Swaps the control to its cancel label and icon; the next map tap is taken as a new
        // centre.
        insertPointMode = true;
        tvInsert.setText("取消");
        imgInsert.setImageResource(R.drawable.abc_ic_clear_mtrl_alpha);
    }



    /**
     * 对当前位置上的marker进行处理
     * @param pos
     */
    public void setCurrentMark(int pos){
        // Redraws the marker at pos with the highlight layout and brings it to the top. This needs
        // houseList and markers entries at pos, so it can only run after the current load has
        // drawn that house.
        View view;
        view = View.inflate(this, R.layout.item_current, null);
        TextView tv_title = (TextView) view.findViewById(R.id.title);
        tv_title.setText(houseList.get(pos).getName());

        BitmapDescriptor icon = BitmapDescriptorFactory.fromView(view);
        markers.get(pos).setIcon(icon);
        markers.get(pos).setToTop();
    }

    /**
     * Rebuilds the normal status-coloured icon for the previously highlighted marker from its
     * z-index. The bound check skips the current-location marker, whose z-index is size.
     */
    private  void changeLasterMarker(){
        if (lastMarker!=null && lastMarker.getZIndex() < houseList.size()){
            View view;
            String  houseType = houseList.get(lastMarker.getZIndex()).getStatus();
            if ("新房".equals(houseType)) {
                view = View.inflate(this, R.layout.item_overlay_green, null);
            } else if ("在售".equals(houseType)) {
                view = View.inflate(this, R.layout.item_overlay_orange, null);
            } else if ("售罄".equals(houseType)) {
                view = View.inflate(this, R.layout.item_overlay_shenhui, null);
            } else if ("停售".equals(houseType)) {
                view = View.inflate(this, R.layout.item_overlay_qianhui, null);
            } else if ("尾房".equals(houseType)) {
                view = View.inflate(this, R.layout.item_overlay_zong, null);
            } else {
                view = View.inflate(this, R.layout.item_overlay, null);
            }
            TextView tv_title = (TextView) view.findViewById(R.id.title);
            tv_title.setText(houseList.get(lastMarker.getZIndex()).getName());
            BitmapDescriptor icon = BitmapDescriptorFactory.fromView(view);
            lastMarker.setIcon(icon);
        }
    }


    @Override
    protected void onPause() {
        // The map view must follow the activity's lifecycle; onResume and onDestroy below forward
        // it too.
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mapView.onResume();
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Back closes a raised pager first and leaves the screen only when nothing is raised.
        if (isShow) {
            hideViewPapger();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        mapView.onDestroy();
        // Stops the running load so no item arrives after the map view is destroyed.
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
        //最后再回收所有图标资源
        if (mbitmapDescriptor != null && mbitmapDescriptor.size() > 0) {
            // Null entries are skipped because the keys may not be contiguous.
            for (int i = 0; i < mbitmapDescriptor.size(); i++) {
                BitmapDescriptor item = mbitmapDescriptor.get(i);
                if (item != null) {
                    item.recycle();
                }
            }
        }
        super.onDestroy();
    }

    /**
     * Keeps the map in step with the pager. When the user swipes, the map pans to the shown house
     * and the highlight moves to its marker.
     */
    class MyPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Updates the 1-based counter and animates the camera to the house at this page.
            currentPosition = position;
            tvNum.setText(String.format(getString(R.string.map_search_detail),currentPosition + 1, size));
            MapStatus mMapStatus = new MapStatus.Builder()
                    .target(processWxahLoaction(houseList.get(position).getLng() + "," + houseList.get(position).getLat()))
                    .zoom(currentZoomLevel)
                    .build();
            MapStatusUpdate msu = MapStatusUpdateFactory.newMapStatus(mMapStatus);
            baiduMap.animateMapStatus(msu);
            // Must run before lastMarker is reassigned, otherwise the old marker would keep the
            // highlighted icon.
            changeLasterMarker();
            lastMarker = markers.get(position);
            setCurrentMark(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    class MarkerClickListener implements BaiduMap.OnMarkerClickListener {
        @Override
        public boolean onMarkerClick(Marker marker) {
            //获得marker中的数据
            int position = marker.getZIndex();
            // The z-index is the item's position in the list for the current mode.
            Log.i(TAG, "ZIndex-----" + position);
            // Only real districts qualify; the current-location marker's z-index is not below the
            // list size.
            if (isShowArea && position < maphouseList.size()) {
                Maphouse item = maphouseList.get(position);
                Log.i(TAG, "-------Maphouse-----" + item.toString());
                // A district tap zooms to exactly 14 at its centre. If the map settles there,
                // zoom-finish sees no change and the load below is the only one.
                currentZoomLevel = ZOOM_LEVEL;
                restLocation = maphouseList.get(position).getLocation();
                LatLng latLng = processWxahLoaction(restLocation);
                latitude = latLng.latitude;
                longitude = latLng.longitude;
                MapStatus mMapStatus = new MapStatus.Builder()
                        .target(processWxahLoaction(restLocation))
                        .zoom(currentZoomLevel)
                        .build();
                MapStatusUpdate msu = MapStatusUpdateFactory.newMapStatus(mMapStatus);
                baiduMap.animateMapStatus(msu);
                if (subscription != null) {
                    subscription.unsubscribe();
                }
                buildProgressDialog();
                progressDialog.show();
                // The tapped district's title filters the house request, the same way zoom-in
                // does.
                dataArrs[3] = item.getTitle();
                getHouseDatas();
            } else if (isShowHouse) {
                //还原上一个marker并置顶当前marker
                changeLasterMarker();
                // Remembered so that the next highlight change restores this marker's normal icon.
                lastMarker = marker;
                marker.setToTop();
                currentPosition = position;
                // Opens the pager at the tapped house, or scrolls an open pager to it.
                if (!isShow) {
                    showViewPapger();
                } else {
                    tvNum.setText(String.format(getString(R.string.map_search_detail),currentPosition + 1, size));
                    viewPager.setCurrentItem(currentPosition, true);
                }
            }
            return false;
        }
    }

    /**
     * An ordinary tap closes the pager; in insert mode the tap instead becomes the new centre for
     * the current mode.
     */
    class MapClickListener implements BaiduMap.OnMapClickListener {

        @Override
        public void onMapClick(LatLng latLng) {
            if (insertPointMode) {
                longitude = latLng.longitude;
                latitude = latLng.latitude;
                // Stored in the same "longitude,latitude" text form the requests and
                // processWxahLoaction use.
                restLocation = longitude + "," + latitude;
                if (subscription != null)
                    subscription.unsubscribe();
                buildProgressDialog();
                progressDialog.show();
                if (isShowArea) {
                    getMapDatas();
                } else {
                    getHouseDatas();
                }
                // Insert mode ends after one tap, so each new centre needs the control again.
                cancelInsertPoint();
            } else {
                if (isShow) {
                    hideViewPapger();
                }
            }
            //隐藏搜索结果列表
            if (mListView.getVisibility() == View.VISIBLE) {
                // Any tap also hides the suggestion list, whatever mode is active.
                mListView.setVisibility(View.GONE);
            }
        }

        @Override
        public boolean onMapPoiClick(MapPoi mapPoi) {
            return false;
        }
    }

}
