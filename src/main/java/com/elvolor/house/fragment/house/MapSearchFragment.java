/*
 * Shows a Baidu map on which property search results are drawn as markers, in one of two modes.
 * Far out, one marker is drawn per area from mapAreaHomes. Zoomed in past ZOOM_LEVEL, the fragment
 * loads the houses of the area closest to the map centre and draws one priced marker per house,
 * tied to a sliding ViewPager. Location and city events set the centre and start the first area
 * load. The map status listener, marker clicks and pager swipes then switch modes and keep the
 * highlighted marker, title and counter in step. Both load paths share the counters i and size,
 * the markers and descriptor arrays, and the isShowArea/isShowHouse flags, which are always set as
 * a pair.
 */
package com.elvolor.house.fragment.house;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.baidu.location.BDLocation;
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
import com.elvolor.house.activity.house.CustomHouseActivity;
import com.elvolor.house.activity.house.HouseDetailActivity;
import com.elvolor.house.adapter.adapterhelper.BaseAdapterHelper;
import com.elvolor.house.adapter.adapterhelper.QuickAdapter;
import com.elvolor.house.adapter.house.MapHouseResultAdapter;
import com.elvolor.house.customview.dialog.DialogClickListener;
import com.elvolor.house.customview.dialog.MaterialFragmentDialog;
import com.elvolor.house.customview.dialog.SimDialogFragment;
import com.elvolor.house.entity.Maphouse;
import com.elvolor.house.entity.ReturnValue;
import com.elvolor.house.entity.entityNewhome;
import com.elvolor.house.event.BarCityEvent;
import com.elvolor.house.event.ChangeCityEvent;
import com.elvolor.house.event.LocationEvent;
import com.elvolor.house.fragment.BaseLocationFragment;
import com.elvolor.house.util.DensityUtil;
import com.elvolor.house.util.NetUtil;
import com.elvolor.house.util.ToastUtil;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.app.AppObservable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 地图找房
 */
public class MapSearchFragment extends BaseLocationFragment implements View.OnClickListener {
    private static final String TAG = MapSearchFragment.class.getSimpleName();

    /**
     * Zoom threshold between the two modes. A zoom that changes to below 15 reloads areas, and one
     * that changes to above 15 loads houses. A zoom of exactly 15 reloads nothing.
     */
    public static final float ZOOM_LEVEL = 15;
    /**
     * Type codes compared against Maphouse.getType in processDatas to decide which counts the area
     * label shows.
     */
    public static final String TYPE_NEW_HOUSE = "x";
    public static final String TYPE_RENT_HOUSE = "z";
    public static final String TYPE_SECOND_HOUSE = "e";
    public static final String TYPE_SECOND_AND_RENT_HOUSE = "ez";
    public static final String TYPE_ALL = "all";
    private BaiduMap baiduMap;

    private LatLng currentLatLng;
    /**
     * Updated on every finished map status change, and forced to ZOOM_LEVEL when an area marker is
     * clicked. The map is re-centred at this zoom so that re-centring does not itself cross the
     * threshold.
     */
    private float currentZoomLevel = 13;

    public String currentType = TYPE_ALL;

    /**
     * Marker icons keyed by marker position, with key size holding the current-location icon.
     * clearOverlay and onDestroy recycle them.
     */
    private SparseArray<BitmapDescriptor> mbitmapDescriptor = new SparseArray<>();

    /**
     * Map centre as "longitude,latitude", with longitude first, the order processWxahLoaction
     * expects.
     */
    String restLocation = "";
    String city = "";
    private String keycode = "";
    String searchScope = "10";

    private int currentPosition = 0;

    private List<Maphouse> maphouseList = new ArrayList<>();
    private List<entityNewhome> houseList = new ArrayList<>();

    /**
     * Key 0 holds the last processed area's location and key 1 its title. The title at key 1 is
     * sent as the area filter of every house query.
     */
    SparseArray<String> dataArrs = new SparseArray<>();

    private boolean isShowArea = true;
    private boolean isShowHouse = false;

    /**
     * Map markers keyed by position. House markers carry zIndex equal to their houseList index,
     * which is how clicks and changeLasterMarker map a marker back to its house.
     */
    private SparseArray<Marker> markers = new SparseArray<>();

    private String addStr = "";


    /**
     * size is the number of items in the current result, and i counts markers drawn so far. When i
     * reaches size, the finishing steps (current-location marker, centring, pager) run once.
     */
    private int size = 0;
    private int i = 0;


    /**
     * Marker currently drawn with the highlighted layout, so it can be restored to the plain
     * layout when another becomes current. It is reset to null at the start of each load.
     */
    private Marker lastMarker;

    /**
     * Holds the search requests. It is unsubscribed and set to null while the fragment is hidden,
     * and recreated when the fragment is shown, the view is built or an area load starts.
     */
    CompositeSubscription mSubscriptions = new CompositeSubscription();
    @InjectView(R.id.listView)
    ListView mListView;

    @InjectView(R.id.ib_search)
    ImageButton mIbSearch; //搜索按钮

    @InjectView(R.id.tv_loc_title)
    TextView mTvLocTitle; //标题

    @InjectView(R.id.et_area_detail) //输入 搜索
            EditText mEtAreaDetail;

    @InjectView(R.id.ib_clear)
    ImageButton mIbClear;  //clear
    @InjectView(R.id.ib_msg)
    ImageButton mIbMsg;
    @InjectView(R.id.ib_submit)
    ImageButton mIbSubmit;
    @InjectView(R.id.ib_mine_loc)
    ImageButton mIbMineLoc;
    //找房
    @InjectView(R.id.mapView)
    MapView mapView;
    @InjectView(R.id.btn_pre)
    Button btnPre;
    @InjectView(R.id.tv_num)
    TextView tvNum;
    @InjectView(R.id.btn_next)
    Button btnNext;
    @InjectView(R.id.viewPager)
    ViewPager viewPager;
    @InjectView(R.id.fm_result)
    FrameLayout fmResult;

    private InputMethodManager imm;

    /**
     * True while the result pager is slid up into view.
     */
    private boolean isShow;
    /**
     * Pager slide distance in pixels, from 182dp.
     */
    private int viewPagerHeight;
    private MaterialFragmentDialog progressDialog;
    private PopupWindow mMsgPop;

    private MapHouseResultAdapter resultAdapter;
    /**
     * Last known coordinates, set from location events and from clicked area markers.
     */
    private double latitude;
    private double longitude;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Lets the onEvent methods receive LocationEvent and ChangeCityEvent. The matching
        // unregister is in onDestroy.
        EventBus.getDefault().register(this);
        View view = inflater.inflate(R.layout.fragment_map_search, container, false);
        ButterKnife.inject(this, view);
        initView(view);
        initEvent();
        return view;
    }

    @Override
    protected void initView(View view) {

        // The subscription holder may have been nulled by onHiddenChanged or onDestroy.
        if (mSubscriptions == null)
            mSubscriptions = new CompositeSubscription();

        imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        viewPagerHeight = DensityUtil.dip2px(_mApplication, 182);

        // Zoom buttons are hidden because zoom changes drive the mode switch through the status
        // listener.
        mapView.showZoomControls(false);
        baiduMap = mapView.getMap();
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        btnPre.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        viewPager.addOnPageChangeListener(new MyPageChangeListener());
    }

    private void buildProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new MaterialFragmentDialog.Builder(getActivity())
                    .setCusView(R.layout.md_dialog_process)
                    .setCancleOutSide(false)
                    .create();
        }
    }

    private void hideDialog() {
        // The dialog is only dismissed when it was built and is not hidden, so calling this with
        // no dialog is harmless.
        if (progressDialog != null && !progressDialog.isHidden()) {
            progressDialog.dismiss();
        }
    }

    private void showDialog() {
        buildProgressDialog();
        progressDialog.show(getFragmentManager(), "MD DIALOG");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (hidden) {
            Log.i(TAG, "onHiddenChanged 隐藏");
            // Hiding the fragment cancels in-flight requests so their callbacks do not draw on a
            // hidden map. A new holder is created when it is shown again.
            if (mSubscriptions != null && mSubscriptions.hasSubscriptions()) {
                mSubscriptions.unsubscribe();
                mSubscriptions = null;
            }
        } else {
            if (mSubscriptions == null) {
                mSubscriptions = new CompositeSubscription();
            }
        }
    }

    @Override
    protected void initEvent() {
        mIbSearch.setOnClickListener(this);
        mIbClear.setOnClickListener(this);
        mTvLocTitle.setOnClickListener(this);

        mIbMsg.setOnClickListener(this);
        mIbMineLoc.setOnClickListener(this);
        mIbSubmit.setOnClickListener(this);
        mEtAreaDetail.addTextChangedListener(mTextWatcher);
    }

    @Override
    protected void onReceiveLoaction(BDLocation bdLocation) {

        final String locCity = bdLocation.getCity();
        ToastUtil.hideToast();
        // A non-empty located city that differs from the current one prompts a switch. Accepting
        // posts the text before the first "市", so "合肥市" becomes "合肥". Otherwise the map animates
        // back to currentLatLng and the title returns to the address.
        if (!city.equals(locCity) && !TextUtils.isEmpty(locCity)) {
            SimDialogFragment.newInstance(false, "定位到您所在城市为:" + locCity + "，是否切换？")
                    .setClickListener(new DialogClickListener() {
                        @Override
                        public void onNegative(View view, SimDialogFragment dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onPositive(View view, SimDialogFragment dialog) {
                            city = locCity;
                            EventBus.getDefault().post(new BarCityEvent(city.split("市")[0]));
                            dialog.dismiss();
                        }
                    }).show(getActivity().getSupportFragmentManager(), "");
        } else {
            MapStatus mMapStatus = new MapStatus.Builder()
                    .target(currentLatLng)
                    .zoom(currentZoomLevel)
                    .build();
            MapStatusUpdate msu = MapStatusUpdateFactory.newMapStatus(mMapStatus);
            baiduMap.animateMapStatus(msu);
            mTvLocTitle.setText(addStr);
        }
    }

    /**
     * Switches to area mode and reloads areas for the current centre. The first map resets i and
     * size, stores the list for the zoom-in lookup and clears old overlays before any item is
     * drawn. concatMap then emits each area in order, processDatas turns it into a label and
     * location, and processView draws it. Any failure hides the progress dialog and shows a server
     * error toast.
     */
    private void getMapDatas() {
        isShowHouse = false;
        isShowArea = true;
        lastMarker = null;
        if (mSubscriptions == null)
            mSubscriptions = new CompositeSubscription();
        mSubscriptions.add(AppObservable.bindActivity(getActivity(), _apiManager.getService().mapAreaHomes(city, restLocation, keycode))
                .observeOn(AndroidSchedulers.mainThread())
                .map(_apiManager::processReturnValue)
                .map(maphouses -> {
                    i = 0;
                    size = maphouses.size();
                    maphouseList = maphouses;
                    clearOverlay();
                    return maphouses;
                })
                .concatMap(Observable::from)
                .map(this::processDatas)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::processView, throwable -> {
                    hideDialog();
                    ToastUtil.showShort(_mApplication, R.string.server_error);
                }));
    }

    /**
     * Switches to house mode and loads the houses of the area whose title is at dataArrs key 1. An
     * empty result hides the dialog and puts the flags back to area mode. It emits nothing and
     * leaves the current overlays on the map. A non-empty result replaces houseList, builds a
     * fresh pager adapter and clears overlays before the houses are drawn one by one. On error the
     * overlays are cleared.
     */
    private void getHouseDatas() {
        isShowHouse = true;
        isShowArea = false;
        lastMarker = null;
        mSubscriptions.add(AppObservable.bindActivity(getActivity(), _apiManager.getService().queryMapHouseDatasRest(city,
                restLocation, searchScope, keycode, dataArrs.get(1)))
                .observeOn(AndroidSchedulers.mainThread())
                .map(_apiManager::processReturnValue)
                .map(houseList -> {
                    if (houseList.isEmpty()) {
                        hideDialog();
                        isShowHouse = false;
                        isShowArea = true;
                        return houseList;
                    }
                    i = 0;
                    size = houseList.size();
                    this.houseList = houseList;
                    resultAdapter = new MapHouseResultAdapter(getChildFragmentManager(), houseList);
                    clearOverlay();
                    return houseList;
                })
                .concatMap(Observable::from)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::processHouseView, throwable -> {
                    hideDialog();
                    clearOverlay();
                }));
    }

    //   画楼盘点
    public void processHouseView(entityNewhome newHome) {

        final String houseName = newHome.getName();
        final String price = newHome.getPrice();
        final String locationS = newHome.getLng() + "," + newHome.getLat();

        View view = View.inflate(getActivity(), R.layout.item_overlay_orange, null);

        TextView tv_title = (TextView) view.findViewById(R.id.title);
        tv_title.setText(houseName);
        TextView tv_price = (TextView) view.findViewById(R.id.price);

        if (price.contains("待定"))
            tv_price.setText("待定");
        else
            tv_price.setText(price);
        if (i < size) {
            // Bit 0 of getDistance gates whether any tag is considered.
            if (isShow(newHome.getDistance(), 1)) {
                showTag(newHome, view);
            }
            LatLng latlng = processWxahLoaction(locationS);
            BitmapDescriptor icon = BitmapDescriptorFactory.fromView(view);
            mbitmapDescriptor.append(i, icon);
            OverlayOptions overlayOptions = new MarkerOptions().position(latlng).icon(icon).zIndex(i);
            markers.append(i, (Marker) baiduMap.addOverlay(overlayOptions));
            i++;
        }
        if (i == size) {
            BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_map_current);
            mbitmapDescriptor.append(size, bitmap);
            OverlayOptions option = new MarkerOptions()
                    .position(currentLatLng)
                    .zIndex(size)
                    .icon(bitmap)
                    .period(16);
            markers.append(size, (Marker) baiduMap.addOverlay(option));
            hideDialog();
            Log.i(TAG, "processHouseView setAdapter");
            viewPager.setAdapter(resultAdapter);
            MapStatus mMapStatus = new MapStatus.Builder()
                    .target(processWxahLoaction(houseList.get(0).getLng() + "," + houseList.get(0).getLat()))
                    .zoom(currentZoomLevel)
                    .build();
            MapStatusUpdate msu = MapStatusUpdateFactory.newMapStatus(mMapStatus);
            baiduMap.animateMapStatus(msu);
            currentPosition = 0;

            if (!isShow) {
                setCurrentMark(currentPosition);
                if (markers.size() > currentPosition) {
                    lastMarker = markers.get(currentPosition);
                }
                showViewPapger();
            }

        }
    }

    /**
     * Each of the four tag views becomes visible when its flag bits are all set in the house's
     * getDistance value. Tags are only ever turned on, and each bubble is freshly inflated.
     */
    private void showTag(entityNewhome newhome, View view) {

        TextView tv_tag_tuan = (TextView) view.findViewById(R.id.tv_tag_tuan);
        TextView tv_tag_yong = (TextView) view.findViewById(R.id.tv_tag_yong);
        TextView tv_tag_hui = (TextView) view.findViewById(R.id.tv_tag_hui);
        TextView tv_tag_huo = (TextView) view.findViewById(R.id.tv_tag_huo);
        int activityTypes = newhome.getDistance();

        if (isShow(activityTypes, MapHouseResultFragment.PURCHASE)) { //团
            tv_tag_tuan.setVisibility(View.VISIBLE);
        }
        if (isShow(activityTypes, MapHouseResultFragment.COMMISSION)) {
            tv_tag_yong.setVisibility(View.VISIBLE);
        }
        if (isShow(activityTypes, MapHouseResultFragment.DISCOUNT)) { //惠
            tv_tag_hui.setVisibility(View.VISIBLE);
        }
        if (isShow(activityTypes, MapHouseResultFragment.HOUSEACTIVITY)) {
            tv_tag_huo.setVisibility(View.VISIBLE);
        }
    }

    //按位 取值
    private boolean isShow(int activityTypes, int activityTag) {
        // True only when every bit of activityTag is also set in activityTypes. With types 5
        // (binary 101), tag 4 gives 4 & 5 = 4, so true. Tag 2 gives 0, so false.
        return !((activityTag & activityTypes) != activityTag);
    }

    //画区域 点
    private void processView(String[] strings) {
        String tempTitle = strings[0];
        String locationS = strings[1];

        View view = View.inflate(getActivity(), R.layout.item_overlay_green, null);

        TextView tv_title = (TextView) view.findViewById(R.id.title);

        tv_title.setText(tempTitle);
        LatLng latlng = processWxahLoaction(locationS);
        if (i < size) {
            BitmapDescriptor icon = BitmapDescriptorFactory.fromView(view);
            mbitmapDescriptor.append(i, icon);
            OverlayOptions overlayOptions = new MarkerOptions().position(latlng).icon(icon).zIndex(i);
            i++;
            markers.append(i, (Marker) baiduMap.addOverlay(overlayOptions));
        }
        // After the last area, the current-location marker is added and the map jumps without
        // animation to restoreLocation at the current zoom. Any open house pager is slid away.
        if (i == size) {
            BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_map_current);
            mbitmapDescriptor.append(size, bitmap);
            OverlayOptions option = new MarkerOptions()
                    .position(currentLatLng)
                    .zIndex(size)
                    .icon(bitmap);
            markers.append(size, (Marker) baiduMap.addOverlay(option));
            hideDialog();

            MapStatus mMapStatus = new MapStatus.Builder()
                    .target(processWxahLoaction(restLocation))
                    .zoom(currentZoomLevel)
                    .build();
            if (isShow) {
                hideViewPapger();
            }

            MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
            baiduMap.setMapStatus(mMapStatusUpdate);
        }
    }

    @NonNull
    private String[] processDatas(Maphouse item) {
        String title = item.getTitle();
        String locationS = item.getLocation();
        String type = item.getType();
        String newcountStr = item.getNewcount();
        int newCount = 0;
        String oldcountStr = item.getOldcount();
        int oldCount = 0;
        String rentcountStr = item.getRentcount();
        int rentCount = 0;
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

        String tempTitle = "";
        if (type.equals(TYPE_ALL)) {
            tempTitle = title;
            if (newCount > 0) {
                tempTitle = tempTitle + "\n" + newCount + "个楼盘";
            }
            if (oldCount > 0) {
                tempTitle = tempTitle + "\n" + oldCount + "套二手房";
            }
            if (rentCount > 0) {
                tempTitle = tempTitle + "\n" + rentCount + "套租房";
            }
        } else if (type.equals(TYPE_NEW_HOUSE)) {
            tempTitle = title;
        } else if (type.equals(TYPE_SECOND_HOUSE)) {
            tempTitle = title;
            tempTitle = tempTitle + "\n" + oldCount + "套二手房";
        } else if (type.equals(TYPE_RENT_HOUSE)) {
            tempTitle = title;
            tempTitle = tempTitle + "\n" + rentCount + "套租房";
        } else if (type.equals(TYPE_SECOND_AND_RENT_HOUSE)) {
            tempTitle = title;
            if (oldCount > 0) {
                tempTitle = tempTitle + "\n" + oldCount + "套二手房";
            }
            if (rentCount > 0) {
                tempTitle = tempTitle + "\n" + rentCount + "套租房";
            }
        }
        Log.i(TAG, "processDatas title  " + title);
        // Each area overwrites keys 0 and 1, so after a full load they hold the last area's
        // values.
        dataArrs.append(0, locationS);
        dataArrs.append(1, title);
        return new String[]{tempTitle, locationS};
    }

    //   处理 "经度,纬度"
    private LatLng processWxahLoaction(String loc) {
        LatLng latLng;
        try {
            String[] latLngs = loc.split(",");
            latLng = new LatLng(Double.valueOf(latLngs[1]), Double.valueOf(latLngs[0]));
        } catch (Exception e) {
            e.printStackTrace();
            latLng = new LatLng(0.0, 0.0);
        }
        return latLng;
    }

    /**
     * Recycles the stored marker icons, then empties both arrays and removes every overlay from
     * the map. Both loaders call this before drawing because i restarts at 0.
     */
    public void clearOverlay() {
        for (int i = 0; i < mbitmapDescriptor.size(); i++) {
            mbitmapDescriptor.get(i).recycle();
        }
        mbitmapDescriptor.clear();
        markers.clear();
        baiduMap.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The MapView is told the view is gone before the injected fields are nulled.
        if (mapView != null)
            mapView.onDestroy();
        ButterKnife.reset(this);
    }

    /**
     * Shows the current house's name as the title and a counter such as "2/5" built from
     * currentPosition + 1 and size. The pager jumps to the item without animation, then the result
     * frame slides up by viewPagerHeight over 200 ms.
     */
    private void showViewPapger() {
        isShow = true;
        mTvLocTitle.setText(houseList.get(currentPosition).getName());
        tvNum.setText(String.format(getString(R.string.map_search_detail), new Object[]{currentPosition + 1, size}));
        viewPager.setCurrentItem(currentPosition, false);
        ViewPropertyAnimator.animate(fmResult).translationY(-viewPagerHeight).setDuration(200).start();
    }

    private void hideViewPapger() {
        hideViewPapger(false);
    }

    /**
     * Slides the result frame back to its resting translation and restores the address title.
     * Passing true resets it at once with no animation.
     */
    private void hideViewPapger(boolean isImmediately) {
        isShow = false;
        mTvLocTitle.setText(addStr);
        if (!isImmediately)
            ViewPropertyAnimator.animate(fmResult).translationY(0).setDuration(200).start();
        else
            ViewHelper.setTranslationY(fmResult, 0);
    }

    /**
     * Centres the map on the current location at ZOOM_LEVEL, starts an area load and installs the
     * status listener that drives the mode switch.
     */
    private void initMap() {
        MapStatus mMapStatus = new MapStatus.Builder()
                .target(currentLatLng)
                .zoom(ZOOM_LEVEL)
                .build();
        MapStatusUpdate msu = MapStatusUpdateFactory.newMapStatus(mMapStatus);
        baiduMap.animateMapStatus(msu);

        getMapDatas();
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
                //目标地点
                LatLng lat = mapStatus.target;
                float tempZoom = currentZoomLevel;
                //缩放级别
                currentZoomLevel = mapStatus.zoom;
                restLocation = lat.longitude + "," + lat.latitude;
                if (currentZoomLevel != tempZoom && currentZoomLevel < ZOOM_LEVEL) {
                    if (!isShowArea || isShowHouse) {
                        getMapDatas();
                    }
                } else if (currentZoomLevel != tempZoom && currentZoomLevel > ZOOM_LEVEL) {
                    double tempDistance = 0;
                    int pos = 0;
                    if (maphouseList != null && maphouseList.size() > 0) {
                        // 找出离地图中心最近的区域
                        tempDistance = DistanceUtil.getDistance(lat, processWxahLoaction(maphouseList.get(0).getLocation()));
                        // Linear scan for the minimum distance. Index 0 seeds tempDistance, and
                        // ties keep the earlier area.
                        for (int i = 0; i < maphouseList.size(); i++) {

                            if (DistanceUtil.getDistance(lat, processWxahLoaction(maphouseList.get(i).getLocation())) < tempDistance) {
                                tempDistance = DistanceUtil.getDistance(lat, processWxahLoaction(maphouseList.get(i).getLocation()));
                                pos = i;
                            }
                        }
                        dataArrs.setValueAt(1, maphouseList.get(pos).getTitle());
                        if (!isShowHouse || isShowArea) {
                            getHouseDatas();
                        }
                    }
                }
            }
        });
    }

    /**
     * Shows keyword search results in the list under the search box. An empty result hides the
     * list, and a null result leaves it unchanged.
     */
    final void processResult(ReturnValue<entityNewhome> newhomeReturnValue) {
        if (newhomeReturnValue != null) {
            final List<entityNewhome> resHomes = newhomeReturnValue.getList();
            if (resHomes != null && resHomes.size() > 0) {
                mListView.setVisibility(View.VISIBLE);
                final QuickAdapter<entityNewhome> adapter = new QuickAdapter<entityNewhome>(getActivity(), R.layout.activity_mapsearch_item, resHomes) {
                    @Override
                    protected void convert(BaseAdapterHelper helper, entityNewhome item, int position) {
                        helper.setText(R.id.houseName, item.getName());
                        helper.setText(R.id.houseType, item.getUseType());
                    }
                };
                mListView.setAdapter(adapter);
                // Opens the detail screen for the tapped house, passing its id under both
                // "houseId" and "eid", with type 1 and its icon and name.
                mListView.setOnItemClickListener((parent, view, position, id) -> {
                    entityNewhome item = (entityNewhome) parent.getItemAtPosition(position);
                    // 新房查看
                    Intent intent = new Intent(_mApplication, HouseDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 1);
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
    public void onClick(View v) {
        switch (v.getId()) {
            // Next wraps from the last house back to 0 without animation. Previous wraps from 0 to
            // the last house. Both do nothing when size is 0. The pager's page listener then
            // updates the title, counter and markers.
            case R.id.btn_next:
                if (size > 0) {
                    if (currentPosition < size - 1) {
                        currentPosition++;
                        viewPager.setCurrentItem(currentPosition, true);
                    } else {
                        currentPosition = 0;
                        viewPager.setCurrentItem(currentPosition, false);
                    }
                }
                break;
            case R.id.btn_pre:
                if (size > 0) {
                    if (currentPosition > 0) {
                        currentPosition--;
                        viewPager.setCurrentItem(currentPosition, true);
                    } else {
                        currentPosition = houseList.size() - 1;
                        viewPager.setCurrentItem(currentPosition, false);
                    }
                }
                break;
            case R.id.ib_msg:
                showMsgPop();
                break;
            case R.id.ib_submit:
                startActivity(new Intent(getActivity(), CustomHouseActivity.class));
                break;
            case R.id.ib_mine_loc:
                ToastUtil.showShort(_mApplication, "定位中...");
                _startLoaction();
                break;
            // Toggles between the title and the search field. Leaving search mode also empties and
            // hides the result list.
            case R.id.ib_search:
                if (mTvLocTitle.getVisibility() == View.VISIBLE) {
                    mTvLocTitle.setVisibility(View.GONE);
                    mEtAreaDetail.setVisibility(View.VISIBLE);
                    mIbClear.setVisibility(View.VISIBLE);
                    mIbSearch.setImageResource(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
                    mEtAreaDetail.setFocusable(true);
                } else {

                    mTvLocTitle.setVisibility(View.VISIBLE);
                    mEtAreaDetail.setVisibility(View.GONE);
                    mIbClear.setVisibility(View.GONE);
                    mIbSearch.setImageResource(R.drawable.iconfont_search);
                    if (mListView.getVisibility() == View.VISIBLE) {
                        mListView.setAdapter(null);
                        mListView.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.tv_loc_title:
                mTvLocTitle.setVisibility(View.GONE);
                mEtAreaDetail.setVisibility(View.VISIBLE);
                mIbClear.setVisibility(View.VISIBLE);
                mIbSearch.setImageResource(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
                break;
            // Clearing the text fires mTextWatcher, which sends another query with an empty
            // keyword.
            case R.id.ib_clear:
                mEtAreaDetail.setText("");
                break;
            default:
                break;
        }
    }


    /**
     * Builds the popup once at half the screen width, then each call toggles it. It shows below
     * the message button, shifted 40dp right and 240dp up.
     */
    private void showMsgPop() {
        if (mMsgPop == null) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_msg_map, null);
            view.setOnClickListener(v -> ToastUtil.showShort(_mApplication, "敬请期待..."));
            mMsgPop = new PopupWindow(view, getResources().getDisplayMetrics().widthPixels / 2, ViewGroup.LayoutParams.WRAP_CONTENT, false);
            mMsgPop.setBackgroundDrawable(new BitmapDrawable());
        }

        if (mMsgPop != null && !mMsgPop.isShowing()) {
            mMsgPop.showAsDropDown(mIbMsg, DensityUtil.dip2px(getActivity(), 40), -DensityUtil.dip2px(getActivity(), 240));
        } else if (mMsgPop.isShowing()) {
            mMsgPop.dismiss();
        }


    }


    /**
     * Redraws the marker at pos with the highlighted layout and raises it above the others. pos
     * must exist in both markers and houseList. markers also holds the current-location marker, so
     * its size is one more than the house count.
     */
    public void setCurrentMark(int pos) {
        if (markers.size() - 1 >= pos) {

            View view = View.inflate(getActivity(), R.layout.item_current, null);
            TextView tv_title = (TextView) view.findViewById(R.id.title);
            tv_title.setText(houseList.get(pos).getName());
            TextView tv_price = (TextView) view.findViewById(R.id.price);
            if (houseList.get(pos).getPrice().contains("待定"))
                tv_price.setText("待定");
            else
                tv_price.setText(houseList.get(pos).getPrice());
            if (isShow(houseList.get(pos).getDistance(), 1)) {
                showTag(houseList.get(pos), view);
            }
            BitmapDescriptor icon = BitmapDescriptorFactory.fromView(view);
            markers.get(pos).setIcon(icon);
            markers.get(pos).setToTop();
        }
    }

    /**
     * Restores the previously highlighted marker to the plain orange bubble. Its zIndex is used as
     * its index in houseList.
     */
    private void changeLasterMarker() {
        if (lastMarker != null) {

            View view = View.inflate(getActivity(), R.layout.item_overlay_orange, null);
            TextView tv_title = (TextView) view.findViewById(R.id.title);
            tv_title.setText(houseList.get(lastMarker.getZIndex()).getName());
            TextView tv_price = (TextView) view.findViewById(R.id.price);
            if (houseList.get(lastMarker.getZIndex()).getPrice().contains("待定"))
                tv_price.setText("待定");
            else
                tv_price.setText(houseList.get(lastMarker.getZIndex()).getPrice());
            if (isShow(houseList.get(lastMarker.getZIndex()).getDistance(), 1)) {
                showTag(houseList.get(lastMarker.getZIndex()), view);
            }
            BitmapDescriptor icon = BitmapDescriptorFactory.fromView(view);
            lastMarker.setIcon(icon);
        }
    }

    @Override
    public void onPause() {
        if (mapView != null)
            mapView.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        if (mapView != null)
            mapView.onResume();
        super.onResume();
    }


    class MyPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {

            currentPosition = position;
            mTvLocTitle.setText(houseList.get(currentPosition).getName());
            tvNum.setText(String.format(getString(R.string.map_search_detail), new Object[]{currentPosition + 1, size}));
            MapStatus mMapStatus = new MapStatus.Builder()
                    .target(processWxahLoaction(houseList.get(position).getLng() + "," + houseList.get(position).getLat()))
                    .zoom(currentZoomLevel)
                    .build();
            MapStatusUpdate msu = MapStatusUpdateFactory.newMapStatus(mMapStatus);
            baiduMap.animateMapStatus(msu);
            changeLasterMarker();
            lastMarker = markers.get(position);
            setCurrentMark(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * The city comes from stored preferences, with "合肥市" as the default. A null event only warns
     * when there is no network. Otherwise the address and coordinates become the current position.
     * The map is re-initialised, which starts a new area load, and the click listeners are
     * installed.
     */
    public void onEvent(LocationEvent locationEvent) {
        Log.i(TAG, "onEvent " + locationEvent.toString());
        city = _spfHelper.getData("city", "合肥市");
        if (locationEvent == null) {
            if (!NetUtil.checkNet(_mApplication)) {
                Toast.makeText(_mApplication, R.string.no_net, Toast.LENGTH_SHORT).show();
            }
        } else {

            addStr = locationEvent.getAddress();
            mTvLocTitle.setText(addStr);
            try {
                latitude = locationEvent.getLatitude();
                longitude = locationEvent.getLongitude();
                restLocation = longitude + "," + latitude;
                currentLatLng = new LatLng(latitude, longitude);
            } catch (Exception e) {
                longitude = 0.0;
                latitude = 0.0;
                ToastUtil.showShort(_mApplication, "异常！");
            }
            initMap();
            baiduMap.setOnMapClickListener(new MapClickListener());
            baiduMap.setOnMarkerClickListener(new MarkerClickListener());
        }
    }

    /**
     * Coordinates come from the stored "loc_current" when the event city matches the stored
     * current city, and from "loc_extra" otherwise. Each is a comma-separated pair whose second
     * and first parts are passed as the two coordinates. The call then re-enters the location
     * handler, so a city change redraws areas exactly like a new fix.
     */
    public void onEvent(ChangeCityEvent event) {
        if (event != null) {
            String[] locs;
            String address;
            city = event.getCity();
            if (city.equals(_spfHelper.getData("cur_city"))) {
                locs = _spfHelper.getData("loc_current").split(",");
                address = _spfHelper.getData("address");
            } else {
                locs = _spfHelper.getData("loc_extra").split(",");
                address = event.getAddress();
            }
            onEvent(new LocationEvent(city, Double.parseDouble(locs[1]), Double.parseDouble(locs[0]), "", address, false));
        }
    }

    class MarkerClickListener implements BaiduMap.OnMarkerClickListener {

        /**
         * The marker's zIndex is its list position. A zIndex past size - 1 is the current-location
         * marker and is ignored. In area mode the clicked area becomes the centre and the house
         * filter, with zoom forced to the threshold, and its houses are loaded behind a progress
         * dialog. In house mode the clicked house becomes highlighted and current, and the pager
         * opens or moves to it.
         */
        @Override
        public boolean onMarkerClick(Marker marker) {

            int position = marker.getZIndex();
            Log.i(TAG, "ZIndex-----" + position);

            if (position > size - 1) {
                return false;
            }
            //显示区域信息
            if (isShowArea) {
                Maphouse item = maphouseList.get(position);
                Log.i(TAG, "-------Maphouse-----" + item.toString());
                currentZoomLevel = ZOOM_LEVEL;
                restLocation = maphouseList.get(position).getLocation();
                LatLng latLng = processWxahLoaction(restLocation);
                latitude = latLng.latitude;
                longitude = latLng.longitude;
                showDialog();
                dataArrs.setValueAt(1, item.getTitle());
                getHouseDatas();
            }
            //显示楼盘
            else if (isShowHouse) {
                changeLasterMarker();
                lastMarker = marker;
                setCurrentMark(position);
                currentPosition = position;
                if (!isShow) {
                    showViewPapger();
                } else {
                    tvNum.setText(String.format(getString(R.string.map_search_detail), new Object[]{currentPosition + 1, size}));
                    viewPager.setCurrentItem(currentPosition, true);
                }
            }
            return false;
        }
    }

    /**
     * Tapping empty map closes the result pager and the keyword result list.
     */
    class MapClickListener implements BaiduMap.OnMapClickListener {

        @Override
        public void onMapClick(LatLng latLng) {

            if (isShow)
                hideViewPapger();

            if (mListView.getVisibility() == View.VISIBLE)
                mListView.setVisibility(View.GONE);
        }

        @Override
        public boolean onMapPoiClick(MapPoi mapPoi) {
            return false;
        }
    }

    // 输入关键字后查询匹配的楼盘
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Each edit sends a house query using the typed text as keyword, within the area at
            // dataArrs key 1. Responses go to processResult.
            mSubscriptions.add(AppObservable
                    .bindActivity(getActivity(), _apiManager.getService().queryMapHouseDatasRest(city, restLocation, searchScope, s.toString(), dataArrs.get(1)))
                    .debounce(150L, TimeUnit.MILLISECONDS)
                    .subscribe(
                            returnValue -> processResult(returnValue),
                            throwable -> ToastUtil.showShort(getActivity(), R.string.server_error)));
        }
    };

    @Override
    public void onDestroy() {
        // Stops EventBus delivery, releases the map and marker icons, then cancels any pending
        // requests.
        EventBus.getDefault().unregister(this);
        if (mapView != null)
            mapView.onDestroy();
        if (mbitmapDescriptor != null && mbitmapDescriptor.size() > 0) {
            for (int i = 0; i < mbitmapDescriptor.size(); i++) {
                BitmapDescriptor item = mbitmapDescriptor.get(i);
                if (item != null)
                    item.recycle();
            }
        }
        if (mSubscriptions != null && mSubscriptions.hasSubscriptions()) {
            mSubscriptions.unsubscribe();
            mSubscriptions = null;
        }
        super.onDestroy();
    }
}
