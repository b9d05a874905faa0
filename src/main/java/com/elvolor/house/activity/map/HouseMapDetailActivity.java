/*
 * Shows one rental house on a Baidu map. From that screen the user can plan a bus, driving or
 * walking route to the house, search nearby places, step through a route's steps, or hand off to
 * the Baidu Map app for navigation. onCreate reads the house coordinate and title from the intent,
 * starts location, wires the listeners and centres the map on the house, then creates the two
 * search objects. The location callback fills myLatLng and the start and end plan nodes, and the
 * route and navigation actions refuse with a toast until those are set. Route answers go to the
 * three route-result callbacks, which store the first route line, list its step texts, draw an
 * overlay and slide in the route panel; nearby answers go to poiListener, whose overlay fetches
 * details on a marker tap.
 */
package com.elvolor.house.activity.map;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapAppNotSupportNaviException;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviParaOption;
import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;
import com.baidu.mapapi.overlayutil.PoiOverlay;
import com.baidu.mapapi.overlayutil.TransitRouteOverlay;
import com.baidu.mapapi.overlayutil.WalkingRouteOverlay;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchOption;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.SuggestAddrInfo;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.TransitRoutePlanOption;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.baidu.mapapi.utils.OpenClientUtil;
import com.elvolor.house.R;
import com.elvolor.house.activity.BaseLocationActivity;
import com.elvolor.house.customview.dialog.YoDialog;
import com.elvolor.house.util.DensityUtil;
import com.elvolor.house.util.ToastUtil;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;

import java.util.ArrayList;

public class HouseMapDetailActivity extends BaseLocationActivity implements View.OnClickListener, OnGetRoutePlanResultListener {
    /**
     * Used only for the first camera move in initMap.
     */
    public static final float ZOOM_LEVEL = 14f;
    static final String TAG = HouseMapDetailActivity.class.getSimpleName();
    @InjectView(R.id.mapView)
    MapView mapView;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.ll_load)
    LinearLayout llLoad;
    @InjectView(R.id.ll_my_location)
    LinearLayout llMyLocation;
    @InjectView(R.id.ll_nav)
    LinearLayout llNav;
    @InjectView(R.id.ll_near)
    LinearLayout llNear;
    @InjectView(R.id.img_pre)
    ImageView imgPre;
    @InjectView(R.id.img_type)
    ImageView imgType;
    @InjectView(R.id.tv_description)
    TextView tvDescription;
    @InjectView(R.id.img_list)
    ImageView imgList;
    @InjectView(R.id.ll_detail)
    LinearLayout llDetail;
    @InjectView(R.id.img_next)
    ImageView imgNext;
    @InjectView(R.id.ll_route)
    LinearLayout llRoute;
    @InjectView(R.id.tv_nearby)
    TextView tvNearby;
    /**
     * Obtained in initMap; every map drawing in this class goes through it.
     */
    private BaiduMap baiduMap;
    /**
     * Both popups are built on their first click and reused afterwards.
     */
    private PopupWindow popupWindow;
    private PopupWindow popNearbyWindow;
    /**
     * Built lazily by buildProgressDialog, shown before each search and closed by the matching
     * result callback.
     */
    private YoDialog progressDialog;
    /**
     * myLatLng stays null until the first fix with a non-zero latitude; houseLatLng comes from the
     * intent and falls back to (0, 0).
     */
    private LatLng myLatLng, houseLatLng;
    private boolean isSuccessLocation;
    private TextView popupText;
    /**
     * Set to a RouteDetailActivity TYPE_ constant by the last successful route result and passed
     * on to that screen.
     */
    private int type;//0公交,1驾车，2步行
    private PoiSearch mPoiSearch;
    private RoutePlanSearch mSearch;
    /**
     * Step navigation, the route panel text and the detail list all read this line.
     */
    private RouteLine routeLine;    // 保存路线数据的变量
    /**
     * Both nodes are set together in onReceiveLoaction, so a null stNode means no usable fix yet.
     */
    private PlanNode stNode, enNode;// 起点、终点
    private String currentCity;//我所在的城市
    private String city;//租房城市
    private String location = "";//租房坐标
    private String houseName = "";
    /**
     * Reset to 0 on each route click, so each user search gets at most one retry.
     */
    private int routeRetryCount = 0;//按建议起点重新搜索路线的次数
    /**
     * Index into routeLine.getAllStep(); a new route sets it back to 0.
     */
    private int currentNode;//当前路线节点
    private int screenWidth;
    /**
     * Holds the instruction text of every step in route order and is sent to RouteDetailActivity.
     */
    private ArrayList<String> routeList;
    /**
     * Shared by the previous and next buttons; it moves currentNode by one and keeps it within 0
     * to size-1.
     */
    private View.OnClickListener nodeClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (routeLine == null || routeLine.getAllStep() == null)
                return;
            if (v.getId() == R.id.img_pre) {
                // Already at the first step, so there is nothing to go back to.
                if (currentNode <= 0)
                    return;
                currentNode--;
            } else {
                // Example: with 5 steps and currentNode at 4, next stops here.
                if (currentNode >= routeLine.getAllStep().size() - 1)
                    return;
                currentNode++;
            }
            Object node = routeLine.getAllStep().get(currentNode);
            showNodeInfo(node);
        }
    };
    /**
     * Turns the tapped row of the nearby popup into a keyword and searches around the house, not
     * around the user.
     */
    private View.OnClickListener nearbyClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The dialog is shown before the search starts; poiListener cancels it when the answer
            // comes back.
            buildProgressDialog();
            progressDialog.show();
            popNearbyWindow.dismiss();
            // An id outside the five cases keeps this empty keyword and still searches.
            String keyword = "";
            switch (v.getId()) {
                case R.id.ll_bus:
                    keyword = "公交";
                    break;
                case R.id.ll_school:
                    keyword = "学校";
                    break;
                case R.id.ll_hospital:
                    keyword = "医院";
                    break;
                case R.id.ll_shop:
                    keyword = "超市";
                    break;
                case R.id.ll_food:
                    keyword = "餐馆";
                    break;
            }
            // The search covers a 2000 m radius around the house and asks for 10 results per page.
            mPoiSearch.searchNearby(new PoiNearbySearchOption().location(houseLatLng).keyword(keyword)
                    .radius(2000).pageCapacity(10));
            // The label is changed at once, before the answer arrives.
            tvNearby.setText(keyword);
        }
    };
    /**
     * Route searches run only after a location fix has built stNode.
     */
    private View.OnClickListener routeClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (stNode == null)
                ToastUtil.showShort(_mApplication, "定位还没有完成，请确保GPS或网络可用");
            else {
                buildProgressDialog();
                progressDialog.show();
                popupWindow.dismiss();
                // Allows the result callback one retry with a suggested start point.
                routeRetryCount = 0;
                if (v.getId() == R.id.ll_bus) {
                    // Only the transit search is given the house city.
                    mSearch.transitSearch(new TransitRoutePlanOption().from(stNode).city(city).to(enNode));
                } else if (v.getId() == R.id.ll_car) {
                    mSearch.drivingSearch(new DrivingRoutePlanOption().from(stNode).to(enNode));
                } else if (v.getId() == R.id.ll_walk) {
                    mSearch.walkingSearch(new WalkingRoutePlanOption().from(stNode).to(enNode));
                }
            }
        }
    };
    /**
     * Kept so the previous nearby markers can be removed before new ones are drawn.
     */
    PoiOverlay overlay;
    /**
     * Receives the answers to searchNearby calls and to the detail requests made by MyPoiOverlay.
     */
    OnGetPoiSearchResultListener poiListener = new OnGetPoiSearchResultListener() {
        @Override
        public void onGetPoiResult(PoiResult poiResult) {
            // Cancelling first means every outcome closes the dialog, including error codes that
            // fall through both branches.
            progressDialog.cancel();
            if (poiResult == null
                    || poiResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
                ToastUtil.showShort(_mApplication, "未找到结果");
                return;
            }
            if (poiResult.error == SearchResult.ERRORNO.NO_ERROR) {
                // Hides any step popup, then re-centres on the house, since the search was made
                // around it.
                baiduMap.hideInfoWindow();
                MapStatusUpdate statusUpdate = MapStatusUpdateFactory.newLatLng(houseLatLng);
                baiduMap.animateMapStatus(statusUpdate);
                if (overlay != null) {
                    overlay.removeFromMap();
                }
                overlay = new MyPoiOverlay(baiduMap);
                // Marker taps now go to the overlay, which ends in MyPoiOverlay.onPoiClick.
                baiduMap.setOnMarkerClickListener(overlay);
                overlay.setData(poiResult);
                overlay.addToMap();
            }
        }

        @Override
        public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
            // A found place is centred and its name shown in a snackbar anchored on llNear.
            if (poiDetailResult.error != SearchResult.ERRORNO.NO_ERROR) {
                ToastUtil.showShort(_mApplication, "未找到结果");
            } else {
                MapStatusUpdate statusUpdate = MapStatusUpdateFactory.newLatLng(poiDetailResult.getLocation());
                baiduMap.animateMapStatus(statusUpdate);
                Snackbar.make(llNear, poiDetailResult.getName(), Snackbar.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_detail);
        ButterKnife.inject(this);
        // The house city comes from shared preferences with a default; it feeds enNode and transit
        // searches.
        city = _spfHelper.getData("city", "合肥市");
        // initView must run before initEvent and initMap, because they use houseName and
        // houseLatLng parsed there.
        initView();
        _startLoaction();
        initEvent();
        initMap();
        // The search objects are created here and released in onDestroy.
        mPoiSearch = PoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(poiListener);
        mSearch = RoutePlanSearch.newInstance();
        mSearch.setOnGetRoutePlanResultListener(this);
    }

    @Override
    protected void onReceiveLoaction(BDLocation bdLocation) {
        // A null location gives a toast, while a zero latitude is treated as no fix and is ignored
        // without a message.
        if (bdLocation == null) {
            ToastUtil.showShort(_mApplication, R.string.no_location);
        } else {
            double latitude = bdLocation.getLatitude();
            if (latitude != 0) {
                double longitude = bdLocation.getLongitude();
                myLatLng = new LatLng(latitude, longitude);
                BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_map_current);
                // Each valid fix adds one more marker; earlier ones are not removed here.
                OverlayOptions option = new MarkerOptions().position(new LatLng(latitude, longitude)).icon(bitmap);
                baiduMap.addOverlay(option);
                // Unlocks the my-location button.
                isSuccessLocation = true;
                currentCity = bdLocation.getCity();
                // The start node uses the located city and address text, and the end node uses the
                // house city and title, not coordinates.
                stNode = PlanNode.withCityNameAndPlaceName(currentCity, bdLocation.getAddrStr());
                enNode = PlanNode.withCityNameAndPlaceName(city, houseName);
                Log.i(TAG, "----" + bdLocation.getAddrStr());
            }
        }
    }

    @Override
    protected void initView() {
        // Reads the extras "location" and "title"; without extras both keep their empty defaults.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            location = bundle.getString("location", "");
            houseName = bundle.getString("title", "");
        }
        houseLatLng = processWxahLoaction(location);
        // Later used as the off-screen start point for the route panel's slide-in.
        screenWidth = getResources().getDisplayMetrics().widthPixels;

    }

    @Override
    protected void initEvent() {
        toolbar.setTitle(houseName);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.icon_back_black));

        llNav.setOnClickListener(this);
        llLoad.setOnClickListener(this);
        llNear.setOnClickListener(this);
        llMyLocation.setOnClickListener(this);
        // Previous and next share one listener, which tells them apart by view id.
        imgPre.setOnClickListener(nodeClick);
        imgNext.setOnClickListener(nodeClick);
        llDetail.setOnClickListener(this);
    }


    private void initMap() {
        // Hides the built-in zoom buttons and then builds the first camera position around the
        // house.
        mapView.showZoomControls(false);
        baiduMap = mapView.getMap();
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        MapStatus mMapStatus = new MapStatus.Builder().target(houseLatLng).zoom(ZOOM_LEVEL).build();
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.ic_my_maker);
        // Route results call baiduMap.clear(), which removes this marker along with every other
        // overlay.
        OverlayOptions option = new MarkerOptions().position(houseLatLng).icon(bitmap);
        baiduMap.addOverlay(option);
        MapStatusUpdate msu = MapStatusUpdateFactory.newMapStatus(mMapStatus);
        baiduMap.animateMapStatus(msu);
    }

    // "经度,纬度" -> LatLng; falls back to (0, 0) if unparsable
    private LatLng processWxahLoaction(String loc) {
        // Example: "117.2,31.8" splits into [117.2, 31.8], so longitude is index 0 and latitude
        // index 1.
        String[] latLngs;
        LatLng latLng;
        try {
            latLngs = loc.split(",");
            // LatLng takes latitude first, which is why index 1 comes before index 0; a string
            // without a comma or with bad numbers throws and is caught below.
            latLng = new LatLng(Double.valueOf(latLngs[1]), Double.valueOf(latLngs[0]));
        } catch (Exception e) {
            e.printStackTrace();
            latLng = new LatLng(0, 0);
        }
        return latLng;
    }

    @Override
    public void onClick(View v) {
        // Handles the activity's own buttons; the popup rows and step arrows use their own
        // listeners.
        switch (v.getId()) {
            case R.id.ll_detail:
                // The detail screen opens only after a route with steps has been found.
                if (routeList == null || routeList.size() <= 0)
                    return;
                Intent intent = new Intent(this, RouteDetailActivity.class);
                intent.putStringArrayListExtra("route", routeList);
                intent.putExtra("type", type);
                // Passes the on-screen position of llDetail as x and y, and passes 0, 0 to
                // overridePendingTransition so no default transition animation plays.
                int[] position = new int[2];
                llDetail.getLocationOnScreen(position);
                intent.putExtra("x", position[0]);
                intent.putExtra("y", position[1]);
                startActivity(intent);
                overridePendingTransition(0, 0);
                break;
            case R.id.ll_nav:
                startNavi();
                break;
            case R.id.ll_load:
                int[] location = new int[2];
                v.getLocationOnScreen(location);
                if (popupWindow == null) {
                    View view = LayoutInflater.from(this).inflate(R.layout.pop_map_load, null);
                    // Half the screen wide and focusable; the transparent background together with
                    // outside touch lets a tap outside close it.
                    popupWindow = new PopupWindow(view, getResources().getDisplayMetrics().widthPixels / 2,
                            ViewGroup.LayoutParams.WRAP_CONTENT, true);
                    popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    popupWindow.setOutsideTouchable(true);
                    popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
                    LinearLayout ll_bus = (LinearLayout) view.findViewById(R.id.ll_bus);
                    LinearLayout ll_car = (LinearLayout) view.findViewById(R.id.ll_car);
                    LinearLayout ll_walk = (LinearLayout) view.findViewById(R.id.ll_walk);
                    ll_bus.setOnClickListener(routeClick);
                    ll_car.setOnClickListener(routeClick);
                    ll_walk.setOnClickListener(routeClick);
                }
                // Places the popup 168 dp above the tapped button's top-left corner.
                popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, location[0], location[1] - DensityUtil.dip2px(this, 168));
                break;
            case R.id.ll_near:
                popNearbyWindow(v);
                break;
            case R.id.ll_my_location:
                if (isSuccessLocation) {
                    MapStatus mspStatus = new MapStatus.Builder().target(myLatLng).build();
                    MapStatusUpdate mapus = MapStatusUpdateFactory.newMapStatus(mspStatus);
                    baiduMap.animateMapStatus(mapus);
                } else {
                    ToastUtil.showLong(_mApplication, "定位还没有完成，请确保GPS或网络可用");
                }
                break;
        }
    }

    /**
     * Builds the nearby popup the same way as the route popup, with five keyword rows, and shows
     * it 264 dp above the button.
     */
    private void popNearbyWindow(View v) {
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        if (popNearbyWindow == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.pop_map_nearby, null);
            popNearbyWindow = new PopupWindow(view, getResources().getDisplayMetrics().widthPixels / 2,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popNearbyWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popNearbyWindow.setOutsideTouchable(true);
            popNearbyWindow.setAnimationStyle(android.R.style.Animation_Dialog);
            LinearLayout llBus = (LinearLayout) view.findViewById(R.id.ll_bus);
            LinearLayout llSchool = (LinearLayout) view.findViewById(R.id.ll_school);
            LinearLayout llFood = (LinearLayout) view.findViewById(R.id.ll_food);
            LinearLayout llHospital = (LinearLayout) view.findViewById(R.id.ll_hospital);
            LinearLayout llShop = (LinearLayout) view.findViewById(R.id.ll_shop);
            llBus.setOnClickListener(nearbyClick);
            llSchool.setOnClickListener(nearbyClick);
            llFood.setOnClickListener(nearbyClick);
            llHospital.setOnClickListener(nearbyClick);
            llShop.setOnClickListener(nearbyClick);
        }
        popNearbyWindow.showAtLocation(v, Gravity.NO_GRAVITY, location[0], location[1] - DensityUtil.dip2px(this, 264));
    }

    /**
     * Returns the instruction text for any of the three step types and "" for anything else.
     */
    private String getTitle(Object step) {
        String nodeTitle = "";
        if (step instanceof DrivingRouteLine.DrivingStep) {
            DrivingRouteLine.DrivingStep drivingStep = ((DrivingRouteLine.DrivingStep) step);
            nodeTitle = drivingStep.getInstructions();
        } else if (step instanceof WalkingRouteLine.WalkingStep) {
            WalkingRouteLine.WalkingStep walkingStep = ((WalkingRouteLine.WalkingStep) step);
            nodeTitle = walkingStep.getInstructions();
        } else if (step instanceof TransitRouteLine.TransitStep) {
            TransitRouteLine.TransitStep transitStep = ((TransitRouteLine.TransitStep) step);
            nodeTitle = transitStep.getInstructions();
        }
        return nodeTitle;
    }

    /**
     * Centres the map on the step's entrance and shows its instruction in an info window; a step
     * of any other type, or one missing either value, does nothing.
     */
    private void showNodeInfo(Object step) {
        LatLng nodeLocation = null;
        String nodeTitle = null;
        if (step instanceof DrivingRouteLine.DrivingStep) {
            DrivingRouteLine.DrivingStep drivingStep = ((DrivingRouteLine.DrivingStep) step);
            nodeLocation = drivingStep.getEntrance().getLocation();
            nodeTitle = drivingStep.getInstructions();
        } else if (step instanceof WalkingRouteLine.WalkingStep) {
            WalkingRouteLine.WalkingStep walkingStep = ((WalkingRouteLine.WalkingStep) step);
            nodeLocation = walkingStep.getEntrance().getLocation();
            nodeTitle = walkingStep.getInstructions();
        } else if (step instanceof TransitRouteLine.TransitStep) {
            TransitRouteLine.TransitStep transitStep = ((TransitRouteLine.TransitStep) step);
            nodeLocation = transitStep.getEntrance().getLocation();
            nodeTitle = transitStep.getInstructions();
        }
        if (nodeLocation == null || nodeTitle == null)
            return;

        MapStatusUpdate state = MapStatusUpdateFactory.newLatLng(nodeLocation);
        baiduMap.animateMapStatus(state);
        // One TextView is created once and reused for every step popup.
        if (popupText == null) {
            popupText = new TextView(this);
            popupText.setBackgroundResource(R.drawable.bg_pop_map_point);
            popupText.setTextColor(Color.WHITE);
        }
        popupText.setText(nodeTitle);
        baiduMap.showInfoWindow(new InfoWindow(popupText, nodeLocation, 0));
    }

    /**
     * Creates the dialog once; later calls keep the same instance, and it cannot be closed by
     * touching outside it.
     */
    private void buildProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new YoDialog.Builder(this)
                    .setCustomView(R.layout.dialog_progress)
                    .cancelableOut(false).build();
        }
    }

    /**
     * Handles one walking answer in three ways: retry once with a suggested start, draw the route,
     * or report that none was found.
     */
    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {
        // Only logs; the branches below decide what happens.
        processRouteResultError(walkingRouteResult);
        if (walkingRouteResult.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            // A second ambiguous answer means the one retry has been used.
            if (routeRetryCount != 0) {
                ToastUtil.showShort(_mApplication, "抱歉，未找到路线");
                progressDialog.dismiss();
            } else {
                try {
                    SuggestAddrInfo info = walkingRouteResult.getSuggestAddrInfo();
                    // Counted before the new search, so if this search is also ambiguous the
                    // callback stops instead of looping.
                    routeRetryCount++;
                    // Takes the first suggested start name; if there is none, the exception path
                    // reports no route.
                    String name = info.getSuggestStartNode().get(0).name;
                    System.out.println("suggest----->" + name);
                    mSearch.walkingSearch(new WalkingRoutePlanOption()
                            .from(PlanNode.withCityNameAndPlaceName(currentCity,
                                    name)).to(enNode));
                } catch (Exception e) {
                    Log.e(TAG, "建议查询信息");
                    ToastUtil.showShort(_mApplication, "抱歉，未找到路线");
                    progressDialog.dismiss();
                }
            }
        } else if (walkingRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
            // Wipes all overlays, including the house marker, location markers and nearby markers.
            baiduMap.clear();
            currentNode = 0;
            // Only the first route line is used.
            routeLine = walkingRouteResult.getRouteLines().get(0);
            // A route with no steps closes the dialog and leaves the panel as it was.
            if (routeLine == null || routeLine.getAllStep() == null || routeLine.getAllStep().isEmpty()) {
                progressDialog.dismiss();
                return;
            }
            showNodeInfo(routeLine.getAllStep().get(0));
            routeList = new ArrayList<>();
            for (int i = 0; i < routeLine.getAllStep().size(); i++) {
                routeList.add(getTitle(routeLine.getAllStep().get(i)));
            }
            type = RouteDetailActivity.TYPE_WALK;
            // This local hides the POI overlay field, which is left unchanged here.
            WalkingRouteOverlay overlay = new WalkingRouteOverlay(baiduMap);
            baiduMap.setOnMarkerClickListener(overlay);
            overlay.setData(walkingRouteResult.getRouteLines().get(0));
            overlay.addToMap();
            // Zooms the camera to fit the whole route, after showNodeInfo has already centred on
            // the first step.
            overlay.zoomToSpan();
            progressDialog.dismiss();
            imgType.setImageResource(R.drawable.ic_road_walk);
            showRouteResultLayout();
        } else {
            ToastUtil.showShort(_mApplication, "抱歉，未找到路线");
            progressDialog.dismiss();
        }
    }

    /**
     * Follows the same flow as the walking callback, but draws with MyTransitRouteOverlay and
     * passes the house city on retry.
     */
    @Override
    public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {
        processRouteResultError(transitRouteResult);
        if (transitRouteResult.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            if (routeRetryCount != 0) {
                ToastUtil.showShort(_mApplication, "抱歉，未找到路线");
                // Closes the route popup as well; routeClick has usually dismissed it already.
                popupWindow.dismiss();
                progressDialog.dismiss();
            } else {
                try {
                    SuggestAddrInfo info = transitRouteResult.getSuggestAddrInfo();
                    routeRetryCount++;
                    String name = info.getSuggestStartNode().get(0).name;
                    System.out.println("suggest----->" + name);
                    // The retry keeps the house city, as the first transit search did.
                    mSearch.transitSearch( new TransitRoutePlanOption()
                    .from(PlanNode.withCityNameAndPlaceName(currentCity,
                            name)).city(city).to(enNode));
                } catch (Exception e) {
                    Log.e(TAG, "建议查询信息");
                    ToastUtil.showShort(_mApplication, "抱歉，未找到路线");
                    progressDialog.dismiss();
                }
            }
        } else if (transitRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
            baiduMap.clear();
            currentNode = 0;
            routeLine = transitRouteResult.getRouteLines().get(0);
            if (routeLine == null || routeLine.getAllStep() == null || routeLine.getAllStep().isEmpty()) {
                progressDialog.dismiss();
                return;
            }
            showNodeInfo(routeLine.getAllStep().get(0));
            routeList = new ArrayList<>();
            for (int i = 0; i < routeLine.getAllStep().size(); i++) {
                routeList.add(getTitle(routeLine.getAllStep().get(i)));
            }
            type = RouteDetailActivity.TYPE_BUS;
            TransitRouteOverlay overlay = new MyTransitRouteOverlay(baiduMap);
            baiduMap.setOnMarkerClickListener(overlay);
            overlay.setData(transitRouteResult.getRouteLines().get(0));
            overlay.addToMap();
            overlay.zoomToSpan();
            progressDialog.dismiss();
            imgType.setImageResource(R.drawable.ic_road_bus);
            showRouteResultLayout();
        } else {
            ToastUtil.showShort(_mApplication, "抱歉，未找到路线");
            progressDialog.dismiss();
        }

    }

    /**
     * Follows the same flow for driving, and also closes the route popup when the retry cannot be
     * made.
     */
    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {
        processRouteResultError(drivingRouteResult);
        if (drivingRouteResult.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            if (routeRetryCount != 0) {
                ToastUtil.showShort(_mApplication, "抱歉，未找到路线");
                popupWindow.dismiss();
                progressDialog.dismiss();
            } else {
                try {
                    SuggestAddrInfo info = drivingRouteResult.getSuggestAddrInfo();
                    routeRetryCount++;
                    String name = info.getSuggestStartNode().get(0).name;
                    System.out.println("suggest----->" + name);
                    mSearch.drivingSearch(new DrivingRoutePlanOption()
                            .from(PlanNode.withCityNameAndPlaceName(currentCity,
                                    name)).to(enNode));
                } catch (Exception e) {
                    Log.e(TAG, "建议查询信息");
                    ToastUtil.showShort(_mApplication, "抱歉，未找到路线");
                    popupWindow.dismiss();
                    progressDialog.dismiss();
                }
            }
        } else if (drivingRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
            baiduMap.clear();
            currentNode = 0;
            routeLine = drivingRouteResult.getRouteLines().get(0);
            if (routeLine == null || routeLine.getAllStep() == null || routeLine.getAllStep().isEmpty()) {
                progressDialog.dismiss();
                return;
            }
            showNodeInfo(routeLine.getAllStep().get(0));
            routeList = new ArrayList<>();
            for (int i = 0; i < routeLine.getAllStep().size(); i++) {
                routeList.add(getTitle(routeLine.getAllStep().get(i)));
            }
            type = RouteDetailActivity.TYPE_DRIVE;
            DrivingRouteOverlay overlay = new DrivingRouteOverlay(baiduMap);
            baiduMap.setOnMarkerClickListener(overlay);
            overlay.setData(drivingRouteResult.getRouteLines().get(0));
            overlay.addToMap();
            overlay.zoomToSpan();
            progressDialog.dismiss();
            imgType.setImageResource(R.drawable.ic_road_car);
            showRouteResultLayout();
        } else {
            ToastUtil.showShort(_mApplication, "抱歉，未找到路线");
            progressDialog.dismiss();
        }
    }

    /**
     * Treats distance as metres and duration as seconds. Example: 12345 m gives 12345/100.0 =
     * 123.45, rounded to 123, /10.0 = 12.3 km, and 1859 s / 60 = 30 minutes by integer division.
     */
    private void showRouteResultLayout() {
        tvDescription.setText((Math.round(routeLine.getDistance() / 100.0) / 10.0) + "公里 "
                + routeLine.getDuration() / 60 + "分钟");
        // The panel slides in from the right edge only the first time it is shown; later routes
        // just update the text.
        if (llRoute.getVisibility() != View.VISIBLE) {
            ViewHelper.setX(llRoute, screenWidth);
            ViewPropertyAnimator.animate(llRoute).translationX(0).setDuration(200).start();
            llRoute.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only logs a failed or null result and changes no state.
     */
    private void processRouteResultError(SearchResult result) {
        if (result == null ||
                result.error != SearchResult.ERRORNO.NO_ERROR) {
            Log.i(TAG, "直接搜素，未找到结果");
        }
    }

    /**
     * Needs a location fix and hands the start and end points to the Baidu Map app.
     */
    public void startNavi() {
        if (myLatLng == null) {
            ToastUtil.showShort(_mApplication, "定位还没有完成，请确保GPS或网络可用");
            return;
        }
        NaviParaOption para = new NaviParaOption().startPoint(myLatLng).
                endPoint(houseLatLng).startName("我的位置").endName(houseName);
        try {
            BaiduMapNavigation.openBaiduMapNavi(para, this);
        } catch (BaiduMapAppNotSupportNaviException e) {
            e.printStackTrace();
            showDialog();
        }
    }

    /**
     * Offers to fetch the latest Baidu Map app; both buttons close the dialog.
     */
    public void showDialog() {
        new YoDialog.Builder(this)
                .setContent("您尚未安装百度地图app或app版本过低，点击确认安装？")
                .setPositiveText(android.R.string.ok)
                .setNegativeText(android.R.string.cancel)
                .callback(new YoDialog.ButtonCallback() {
                    @Override
                    public void onPositive(YoDialog dialog) {
                        OpenClientUtil.getLatestBaiduMapApp(HouseMapDetailActivity.this);
                        dialog.cancel();
                    }

                    @Override
                    public void onNegative(YoDialog dialog) {
                        dialog.cancel();
                    }
                }).show();
    }

    @Override
    protected void onResume() {
        // The MapView has to be given the activity's lifecycle events for the map to resume and
        // pause with it.
        mapView.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // 释放检索对象
        mPoiSearch.destroy();
        // 释放路线搜索对象
        mSearch.destroy();
        // The search objects are released before the map view is destroyed.
        mapView.onDestroy();
        super.onDestroy();
    }


    /**
     * Used only for transit results; overrides the start and terminal marker hooks to return null.
     */
    private class MyTransitRouteOverlay extends TransitRouteOverlay {

        public MyTransitRouteOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        @Override
        public BitmapDescriptor getStartMarker() {
            return null;
        }

        @Override
        public BitmapDescriptor getTerminalMarker() {
            return null;
        }
    }

    /**
     * Makes tapping a nearby marker start a detail search; the answer arrives in
     * poiListener.onGetPoiDetailResult.
     */
    private class MyPoiOverlay extends PoiOverlay {

        public MyPoiOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        @Override
        public boolean onPoiClick(int index) {
            super.onPoiClick(index);
            // index refers to the overlay's current result, so the tapped POI is looked up there
            // and its uid used for the detail request.
            PoiInfo poi = getPoiResult().getAllPoi().get(index);
            mPoiSearch
                    .searchPoiDetail(new PoiDetailSearchOption().poiUid(poi.uid));
            return true;
        }
    }
}
