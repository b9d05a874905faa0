/*
 * Shows the new-house home screen: a list of recommended houses below a header with an ad
 * carousel, a paged grid of entry tiles, a rolling headline strip and fixed entry tiles, plus a
 * footer for loading more. EventBus events drive loading: a location event loads the first page of
 * houses and the ads, and a city change also clears the rows and refetches the site id and
 * headlines. The house list pages with a cursor in relativeId, where "0" means the first page sent
 * as "down" and each reply moves it to the last row id for the next "up" request; canLoadMore and
 * isLoadingMore stop further or overlapping loads. An Rx timer turns the carousel every four
 * seconds and runs only while the fragment is resumed and not hidden. Header taps go through
 * onClick and open other screens with extras.
 */
package com.elvolor.house.fragment.house;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.elvolor.house.R;
import com.elvolor.house.activity.AdDetailActivity;
import com.elvolor.house.activity.MainActivity;
import com.elvolor.house.activity.account.LoginActivity;
import com.elvolor.house.activity.house.CustomHouseActivity;
import com.elvolor.house.activity.house.HouseDetailActivity;
import com.elvolor.house.activity.house.HouseInfoActivity;
import com.elvolor.house.activity.house.HouseInfoDetailActivity;
import com.elvolor.house.activity.house.HousePriceCalculationActivity;
import com.elvolor.house.activity.house.HouseSpecialActivity;
import com.elvolor.house.activity.house.MortgageCalculatorActivity;
import com.elvolor.house.activity.house.NewHouseListActivity;
import com.elvolor.house.activity.house.OnlineSelectHouseActivity;
import com.elvolor.house.activity.house.SearchHouseMapActivity;
import com.elvolor.house.activity.house.TodayTopMsgActivity;
import com.elvolor.house.activity.mine.MemberActivity;
import com.elvolor.house.adapter.HouseAdAdapter;
import com.elvolor.house.adapter.MyGridViewAdapter;
import com.elvolor.house.adapter.ViewpageGridviewAdapter;
import com.elvolor.house.adapter.house.NewHouseListAdapter;
import com.elvolor.house.app.ApiManager;
import com.elvolor.house.app.WxahApplication;
import com.elvolor.house.bean.news.SiteListBean;
import com.elvolor.house.customview.ProgressBarCircularIndeterminate;
import com.elvolor.house.customview.swipref.InterceptSwpRefLayout;
import com.elvolor.house.customview.vpindicator.CirclePageIndicator;
import com.elvolor.house.entity.AdCode;
import com.elvolor.house.entity.Article;
import com.elvolor.house.entity.HomeTopData;
import com.elvolor.house.entity.NewhomeData;
import com.elvolor.house.entity.NewhomeSimple;
import com.elvolor.house.entity.ViewpageModule;
import com.elvolor.house.event.ChangeCityEvent;
import com.elvolor.house.event.LocationEvent;
import com.elvolor.house.fragment.BaseFragment;
import com.elvolor.house.util.ToastUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.xiaosu.DataSetAdapter;
import com.xiaosu.VerticalRollingTextView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscription;
import rx.android.app.AppObservable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * The fragment is its own click, list-item and pull-to-refresh listener, so header tiles, the
 * footer, list rows and swipeRefresh all route into the methods of this class.
 */
public class HouseFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {

    public static final String TAG = HouseFragment.class.getSimpleName();
    private boolean isFirst = true;
    /**
     * Set in onCreateView from stored preferences with 合肥市 as the default and replaced by each
     * ChangeCityEvent; sent with the house and ad queries and matched against site names in
     * getSite.
     */
    private String city = "";
    private RelativeLayout rl_more_house;
    private RelativeLayout rl_second_house;
    private RelativeLayout rl_sell_house;
    private RelativeLayout rl_custom_house;
    private RelativeLayout rl_circle_owner;
    private RelativeLayout rl_rent_my_house;
    private RelativeLayout rl_rent_house;
    private RelativeLayout rl_info;
    private ListView list_new_house;
    private List<NewhomeData> houses = new ArrayList<NewhomeData>();
    private InterceptSwpRefLayout swipeRefresh;
    private ProgressBarCircularIndeterminate progressbar;
    private TextView xlistview_footer_hint_textview;
    private LinearLayout empty_loding;
    private LinearLayout loding_failed;
    private LinearLayout group;
    private LinearLayout empty_data;
    private Article mArticle1;
    private Article mArticle2;
    private Article mArticle3;

    /**
     * Titles for the rolling headline strip; getTopmsg clears it when it sends its request and
     * fills it from the reply before handing it to rollingtvView.
     */
    List<String> textArray = new ArrayList<String>();

    private RelativeLayout rl_activity;
    private RelativeLayout rl_special;
    private LinearLayout ll_today_topmsg;
    private TextView tv_sub_activity;
    private TextView tv_sub_special;
    private TextView tv_sub_info;
    private TextView tv_title2;
    private TextView tv_title3;
    private TextView tv_title4;
    private SimpleDraweeView fresco_activity;
    private SimpleDraweeView fresco_info;
    private SimpleDraweeView fresco_special;
    private Button btn_reload;
    private RelativeLayout rl_recommend;
    private ImageView imgView;
    private SimpleDraweeView ivAdSmall;
    private VerticalRollingTextView rollingtvView;
    private int width;
    private int picheight;
    private boolean isEvent;
    /**
     * Built in onEvent(LocationEvent); while it is null initHouseList sends nothing, and while its
     * longitude is 0 it shows only the no-location toast.
     */
    private LocationEvent locationEvent;
    /**
     * Set by a city change so the next successful list load shows the switched toast; cleared on
     * success or failure.
     */
    private boolean isSwitchingCity;
    /**
     * Makes the no-location toast appear at most once for this fragment instance.
     */
    private boolean tipUnLoaction;
    private NewHouseListAdapter adapter;
    /**
     * Position and screen y of the list's last child at the previous idle stop at the end of the
     * list; the scroll listener compares against them to decide whether to load more and resets
     * both to 0 otherwise.
     */
    private int lastVisiblePosition = 0;
    private int lastVisiblePositionY = 0;
    private int pagesize = 10;
    /**
     * Paging cursor: "0" asks for the newest rows, any other value is the id of the last row
     * shown; showHouseList moves it forward after each non-empty reply.
     */
    private String relativeId = "0";
    /**
     * Cleared when a reply reports no more data and set back to true before each first-page load;
     * the scroll listener checks it before loading more.
     */
    private Boolean canLoadMore = true;
    private ViewPager viewPager;
    private CirclePageIndicator dot_indicator;
    private ImageView[] ivPoints;
    private LinearLayout ll_member_card;
    private LinearLayout ll_help_search_house;
    private LinearLayout ll_house_new;
    private LinearLayout ll_map_search_house;
    private ViewPager viewpager_module;
    /**
     * One entry per tile, built from proName and proResId by index, so the two arrays must stay
     * the same length and order.
     */
    private List<ViewpageModule> listDatas;
    /**
     * Number of grid pages, e.g. 6 tiles at 4 per page gives ceil(6 / 4) = 2.
     */
    private int totalPage;
    private List<View> viewPagerList;
    private int mPageSize = 4;// 每页显示的数目
    /**
     * Tile labels; the grid click handler matches the shown label text against these same strings,
     * so a renamed label must also be renamed there.
     */
    private String[] proName = new String[]{"新房", "会员卡", "在线选房", "地图找房", "定制购房", "房贷计算"};
    private int[] proResId = new int[]{R.drawable.icon_newhouse, R.drawable.icon_vip, R.drawable.icon_online, R.drawable.icon_advmap, R.drawable.icon_dinzhigoufang, R.drawable.icon_fdjs};
    /**
     * Stays "-1" until getSite finds the current city in the site list; getTopmsg sends it with
     * the headline query.
     */
    private String siteId = "-1";
    private List<Article> list = new ArrayList<>();
    /**
     * "longitude,latitude" text from the last list request, passed as an extra to the list and
     * special screens; empty until a request with a known location has been sent.
     */
    private String location = "";
    private FrameLayout rl_ad;
    /**
     * Holds the last popup shown so onDestroy can dismiss it.
     */
    private PopupWindow adPopupWindow;
    /**
     * Set before an "up" request and cleared by both the success and error handlers, so at most
     * one load-more request is in flight.
     */
    private boolean isLoadingMore;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registers so the onEvent methods receive LocationEvent and ChangeCityEvent; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
        View view = inflater.inflate(R.layout.fragment_house, container, false);
        // City is read before initView, because initView calls getSite, whose reply is matched
        // against city.
        city = _spfHelper.getData("city", "合肥市");
        initView(view);
        initEvent();
        // Header and footer are already added to the list by initView here, before setAdapter.
        adapter = new NewHouseListAdapter(getActivity(), houses);
        list_new_house.setDividerHeight(0);
        list_new_house.setAdapter(adapter);
        return view;
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh restarts paging from the first page: rows are cleared and the loading
        // view shown.
        if (adapter != null) {
            adapter.clearDatas();
            empty_loding.setVisibility(View.VISIBLE);
        }
        // Without a usable location initHouseList sends no request, so the spinner and loading
        // view are hidden at once instead of waiting for a reply.
        if (locationEvent == null || locationEvent.getLongitude() == 0) {
            swipeRefresh.setRefreshing(false);
            empty_loding.setVisibility(View.GONE);
        }
        relativeId = "0";
        canLoadMore = true;
        initHouseList("down", relativeId);
    }

    public void onEvent(LocationEvent locationEvent) {
        // The stored "loc_current" value supplies the coordinates: the part after the comma is the
        // second constructor argument and the part before it the third, while city, area, address
        // and the province flag come from the event. A stored value with no comma or with
        // non-numeric parts throws here.
        String latlog = _spfHelper.getData("loc_current");
        this.locationEvent = new LocationEvent(locationEvent.getCity(), Double.parseDouble(latlog.split(",")[1]), Double.parseDouble(latlog.split(",")[0]), locationEvent.getArea(), locationEvent.getAddress(), locationEvent.isOtherProvince());
        if (locationEvent != null) {
            // Loads the first house page and the ads of type "14" for the current city.
            initHouseDatas();
            initAd("14");
        }
    }

    private void initAd(String type) {
        // Fetches ads of the given type for the current city; bindFragment delivers the result on
        // the main thread and only while this fragment is added. Errors are only logged, so the ad
        // views keep their earlier state.
        AppObservable.bindFragment(this, _apiManager.getService().QueryAdvert(type, city))
                .subscribe(ad -> showImgs(ad),
                        throwable -> {
                            Log.e(TAG, "获取房产首页广告异常!");
                        });
    }

    /**
     * One reply feeds three slots: HomeTop fills the carousel, HomeSmall the small banner and
     * HomePop a popup. A non-zero error code is only logged and no view changes.
     */
    final void showImgs(AdCode returndata) {
        if (returndata.getErrorCode() != 0) {
            Log.e(TAG, "获取房产首页广告异常!");
        } else {
            List<HomeTopData> ads = returndata.getHomeTop();
            if (ads != null && ads.size() > 0) {
                Log.i(TAG, ads.toString());
                int size = ads.size();
                if (size > 0) {
                    imgView.setVisibility(View.GONE);
                    viewPager.setVisibility(View.VISIBLE);
                    // The pager's measured width and height at the time of the reply are handed to
                    // the ad adapter.
                    HouseAdAdapter mAdapter = new HouseAdAdapter(getActivity(), ads, viewPager.getWidth(), viewPager.getHeight());
                    viewPager.setAdapter(mAdapter);
                    dot_indicator.setViewPager(viewPager);
                    dot_indicator.setSnap(true);
                    dot_indicator.setCurrentItem(0);
                    Log.i(TAG, "---count----" + mAdapter.getCount());
                    // The carousel auto-plays only with more than one page. needScrollCount is the
                    // ad count so the timer wraps there, e.g. 3 ads cycle 0, 1, 2, 0; the timer
                    // starts only if none is running and the fragment is visible.
                    if (mAdapter.getCount() > 1) {
                        dot_indicator.setVisibility(View.VISIBLE);
                        needScrollCount = size;
                        if (adSubscription == null && !isHidden())
                            playAds();
                    } else {
                        dot_indicator.setVisibility(View.GONE);
                    }
                }
            } else {
                // With no top ads the static image is shown, the pager's adapter is removed and
                // the indicator is rebound to the emptied pager.
                imgView.setVisibility(View.VISIBLE);
                viewPager.setVisibility(View.GONE);
                viewPager.setAdapter(null);
                dot_indicator.setViewPager(viewPager);
            }
            List<HomeTopData> adSmall = returndata.getHomeSmall();
            if (adSmall != null && adSmall.size() != 0) {
                // Only the first small ad is used. Its tap ignores the ad data: a logged-out user
                // (isLogin 0) goes to login, any other to the member screen with from=HOME.
                final HomeTopData smallAdData = adSmall.get(0);
                Log.i("heh", smallAdData.getImg());
                ivAdSmall.setImageURI(Uri.parse(smallAdData.getImg()));
                ivAdSmall.setOnClickListener(view -> {
                    if (_mApplication.getUserInfo().getIsLogin() == 0) {
                        startActivity(new Intent(_activity, LoginActivity.class));
                    } else {
                        Intent adIntent = new Intent(WxahApplication.getInstance(), MemberActivity.class);
                        adIntent.putExtra("from", "HOME");
                        getActivity().startActivity(adIntent);
                    }
                });
            }

            List<HomeTopData> adPopUp = returndata.getHomePop();
            if (adPopUp != null && adPopUp.size() != 0) {
                // Only the first popup ad is used; a new popup is built and shown centred over the
                // fragment view for each reply that has one, and adPopupWindow points at the
                // latest.
                final HomeTopData smallAdData = adPopUp.get(0);
                View contentView = LayoutInflater.from(getActivity()).inflate(
                        R.layout.layout_ad_popup, null);
                SimpleDraweeView simpleDraweeView = (SimpleDraweeView) contentView
                        .findViewById(R.id.fresco_ad_pupup);
                ImageView textViewAdPopup = (ImageView) contentView
                        .findViewById(R.id.textview_ad_popup);
                PopupWindow popupWindow = new PopupWindow(contentView,
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                        true);
                adPopupWindow = popupWindow;
                popupWindow.setFocusable(true);
                ColorDrawable dw = new ColorDrawable(0xB0000000);
                popupWindow.setBackgroundDrawable(dw);
                popupWindow.setTouchable(true);
                popupWindow.setOutsideTouchable(false);
                int[] location = new int[2];
                getView().getLocationOnScreen(location);
                simpleDraweeView.setImageURI(Uri.parse(smallAdData.getImg()));
                simpleDraweeView.setOnClickListener(view -> {
                    // Type 3 opens the ad's url in the in-app detail screen; type 2 opens the
                    // house detail with houseId used as both houseId and eid and urlTitle as title
                    // and houseName; type 4 hands the url to the system VIEW action; any other
                    // type does nothing.
                    if (smallAdData.getType() == 3) {
                        Intent adIntent = new Intent(WxahApplication.getInstance(),
                                AdDetailActivity.class);
                        adIntent.putExtra("title", smallAdData.getUrlTitle());
                        adIntent.putExtra("url", smallAdData.getUrl());
                        getActivity().startActivity(adIntent);
                    } else if (smallAdData.getType() == 2) {
                        Intent adIntent = new Intent(WxahApplication.getInstance(),
                                HouseDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", 1);
                        bundle.putString("houseId", smallAdData.getHouseId() + "");
                        bundle.putString("title", smallAdData.getUrlTitle());
                        bundle.putString("img", smallAdData.getImg());
                        bundle.putString("eid", smallAdData.getHouseId() + "");
                        bundle.putString("houseName", smallAdData.getUrlTitle());
                        adIntent.putExtras(bundle);

                        getActivity().startActivity(adIntent);
                    } else if (smallAdData.getType() == 4) {
                        Intent adIntent = new Intent();
                        adIntent.setAction("android.intent.action.VIEW");
                        Uri content_url = Uri.parse(smallAdData.getUrl());
                        adIntent.setData(content_url);
                        getActivity().startActivity(adIntent);
                    }
                });
                // The close image dismisses the popup without opening anything.
                textViewAdPopup.setOnClickListener(view -> popupWindow.dismiss());
                popupWindow.showAtLocation(getView(), Gravity.CENTER, 0, 0);
            }
        }
    }

    private Subscription adSubscription;
    private int needScrollCount;
    /**
     * Restarts the carousel timer, cancelling a running one first so only one subscription exists.
     * timer(4, 4, SECONDS) ticks after 4 s and then every 4 s, and each tick is moved to the main
     * thread before touching the pager.
     */
    private void playAds() {
        if (adSubscription != null && !adSubscription.isUnsubscribed())
            adSubscription.unsubscribe();
        adSubscription = Observable.timer(4 , 4, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    // Advances one page and wraps at needScrollCount, e.g. with 3 ads and page 2
                    // shown, 2 + 1 = 3 equals the count and the pager goes back to 0.
                    int currentItem = viewPager.getCurrentItem() + 1;
                    if (currentItem == needScrollCount)
                        currentItem = 0;
                    viewPager.setCurrentItem(currentItem);
                }, throwable -> {
                    Log.e(TAG, "轮播广告异常！");
                });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Every stop path sets adSubscription to null, which the start checks use as "no timer
        // running".
        if (hidden && adSubscription != null) {
            adSubscription.unsubscribe();
            adSubscription = null;
            Log.i(TAG, "取消定时器!");
        }
        // Showing the fragment again restarts the timer only with more than one ad and no timer
        // running.
        if (!hidden && needScrollCount > 1 && adSubscription == null) {
            playAds();
            Log.i(TAG, "启动定时器!");
        }
    }

    private void initHouseDatas() {
        // Resets the cursor and paging flag before asking for the first page.
        relativeId = "0";
        canLoadMore = true;
        initHouseList("down", relativeId);
        locationEvent.isOtherProvince();
    }

    private void initHouseList(String direction, String relativeId) {
        Log.i(TAG, "加载房源");
        // Sends one list request only when a location exists with a non-zero longitude. "up"
        // requests are dropped while another is in flight; "down" requests are not guarded.
        if (locationEvent != null) {
            double longitude = locationEvent.getLongitude();
            double latitude = locationEvent.getLatitude();
            if (longitude != 0) {
                if ("up".equals(direction)) {
                    if (isLoadingMore)
                        return;
                    isLoadingMore = true;
                }
                // E.g. longitude 117.2 and latitude 31.8 give "117.2,31.8"; the request itself
                // sends latitude before longitude, plus "5" and the cursor passed in.
                location = longitude + "," + latitude;
                Log.i(TAG, "-----location----" + location);
                AppObservable.bindFragment(this, _apiManager.getService().getNewRecommendRest(city, direction, latitude + "", longitude + "", "5", relativeId))
                        .map(value -> value)
                        .subscribe(houses -> showHouseList(houses),
                                throwable -> processHouseListError(throwable));
            } else if (!tipUnLoaction) {
                Toast.makeText(_mApplication, R.string.no_location, Toast.LENGTH_SHORT).show();
                tipUnLoaction = true;
            }
        }
    }

    final void showHouseList(NewhomeSimple houses) {
        Log.i(TAG, "显示房源");
        // Clearing the flag here lets the next scroll or footer tap request the following page.
        isLoadingMore = false;
        if (swipeRefresh.isRefreshing())
            swipeRefresh.setRefreshing(false);

        // Whether this reply is a first page depends on the relativeId field still being "0";
        // callers set it to "0" before each "down" request and pass the field as the cursor.
        if (relativeId.equals("0")) {//下拉刷新加载最新数据
            if (houses.getData().size() > 0) {
                loding_failed.setVisibility(View.GONE);
                empty_data.setVisibility(View.GONE);
                // A first page replaces all rows; an empty first page shows the empty view and
                // keeps the cursor at "0".
                adapter.setDatas(houses.getData());
                if (houses.getNoMoreData())
                    canLoadMore = false;
                // The cursor becomes the id of the last row received, e.g. rows with ids 31, 27,
                // 20 make the next "up" request send "20".
                relativeId = houses.getData().get(houses.getData().size() - 1).getId();
            } else {//空数据
                empty_data.setVisibility(View.VISIBLE);
                loding_failed.setVisibility(View.GONE);
            }
        } else {//上拉加载更多数据
            // A later page appends its rows; an empty later page changes neither the rows nor the
            // cursor.
            if (houses.getData().size() > 0) {
                adapter.addDatas(houses.getData());
                if (houses.getNoMoreData())
                    canLoadMore = false;
                relativeId = houses.getData().get(houses.getData().size() - 1).getId();
            }
        }
        empty_loding.setVisibility(View.GONE);
        if (isSwitchingCity) {
            isSwitchingCity = false;
            Toast.makeText(_mApplication, "已切换", Toast.LENGTH_SHORT).show();
        }
        // The footer is hidden after every successful reply; showLoadingView shows it again when a
        // scroll at the end starts another load.
        rl_more_house.setVisibility(View.GONE);
    }

    /**
     * On failure the loading view is hidden, the failed view is shown when no rows are loaded, and
     * the city-switch flag is cleared without the toast. Rows already shown stay as they are.
     */
    final void processHouseListError(Throwable throwable) {
        Log.e(TAG, "获取推荐房源异常" + throwable.toString());
        if (swipeRefresh.isRefreshing())
            swipeRefresh.setRefreshing(false);
        // relativeId is left unchanged, so the next attempt asks for the same page again.
        isLoadingMore = false;
        loding_failed.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
        empty_loding.setVisibility(View.GONE);
        if (isSwitchingCity) {
            isSwitchingCity = false;
        }
    }

    /**
     * 头部各入口的点击事件
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        // Dispatches on view id; ids not listed here do nothing.
        switch (v.getId()) {
            case R.id.rl_activity:// 活动
                // The three article tiles open only when their article is set.
                if (mArticle1 != null) {
                    getInfo(mArticle1);
                }
                break;
            case R.id.rl_special:// 专题
                if (mArticle2 != null) {
                    getInfo(mArticle2);
                }
                break;
            case R.id.rl_info:// 资讯
                if (mArticle3 != null) {
                    getInfo(mArticle3);
                }
                break;
            // Opens the info screen with position 1 in its extras.
            case R.id.rl_house:// 找房 租房
                Bundle bundle = new Bundle();
                bundle.putInt("position", 1);
                intent = new Intent(_activity, HouseInfoActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.btn_reload:
                // Reload shows the loading view and resets paging, but sends a request only once a
                // location event has arrived.
                empty_loding.setVisibility(View.VISIBLE);
                loding_failed.setVisibility(View.GONE);
                if (locationEvent != null) {
                    relativeId = "0";
                    canLoadMore = true;
                    initHouseList("down", relativeId);
                }
                break;
            case R.id.rl_recommend:// 房产资讯
                intent = new Intent(_activity, HouseInfoActivity.class);
                startActivity(intent);
                break;
            case R.id.xlistview_footer_content:// 加载更多房源
                // This path asks for the next page without checking canLoadMore; only the
                // isLoadingMore guard in initHouseList applies.
                initHouseList("up", relativeId);
                break;
            case R.id.rl_house_second:// 二手房
                // The second-hand and sell entries open the same list screen and differ only in
                // the type extra; area is added only when a location event exists.
                intent = new Intent(_activity, NewHouseListActivity.class);
                intent.putExtra("location", location);
                intent.putExtra("type", "4");
                if (locationEvent != null)
                    intent.putExtra("area", locationEvent.getArea());
                startActivity(intent);
                break;
            case R.id.rl_sell_house:// 卖房
                intent = new Intent(_activity, NewHouseListActivity.class);
                intent.putExtra("location", location);
                intent.putExtra("type", "5");
                if (locationEvent != null)
                    intent.putExtra("area", locationEvent.getArea());
                startActivity(intent);
                break;
            case R.id.rl_rent_my_house:// 委托租房
                ToastUtil.showShort(_activity, "敬请期待....");
                break;
            case R.id.rl_circle_owner:// 房贷计算
                intent = new Intent(_activity, MortgageCalculatorActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_house_new://新房
                intent = new Intent(_activity, SearchHouseMapActivity.class);
                intent.putExtra("page", "newhouse");
                intent.putExtra("serach", "");
                startActivity(intent);
                break;
            case R.id.ll_member_card://会员卡
                // Same login gate as the small banner and the member-card grid tile.
                if (_mApplication.getUserInfo().getIsLogin() == 0) {
                    startActivity(new Intent(_activity, LoginActivity.class));
                } else {
                    Intent adIntent = new Intent(WxahApplication.getInstance(), MemberActivity.class);
                    adIntent.putExtra("from", "HOME");
                    getActivity().startActivity(adIntent);
                }
                break;
            case R.id.ll_help_search_house://定制购房
                intent = new Intent(_activity, CustomHouseActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_map_search_house://地图找房
                intent = new Intent(_activity, SearchHouseMapActivity.class);
                intent.putExtra("page", "map");
                intent.putExtra("serach", "");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * 跳转
     *
     * @param Aritcle
     */
    public void getInfo(Article Aritcle) {
        // Articles whose category is 专题 open the special screen with the article id as sid and the
        // current location; all others open the info detail screen.
        String newslb = Aritcle.getNewslb();
        Log.i(TAG, "article -------" + Aritcle.toString());
        switch (newslb) {
            case "专题":
               /* 专题界面 */
                Bundle bundle = new Bundle();
                bundle.putString("sid", Aritcle.getArticleid());
                bundle.putString("location", location);
                Intent intentSpecial = new Intent(_activity, HouseSpecialActivity.class);
                intentSpecial.putExtras(bundle);
                _activity.startActivity(intentSpecial);
                break;
            default:
                Bundle bun1 = new Bundle();
                bun1.putInt("from", 0);
                bun1.putString("id", Aritcle.getArticleid());
                bun1.putString("title", Aritcle.getTitle());
                bun1.putString("url", Aritcle.getUrl());
                // split always returns at least one element, so the img extra is the first
                // comma-separated name, e.g. "a.jpg,b.jpg" gives "a.jpg".
                String[] imgNameList1 = Aritcle.getFilename().split(",");
                if (imgNameList1 != null) {
                    if (imgNameList1.length > 0)
                        bun1.putString("img", imgNameList1[0]);
                }
                Intent intentInfo = new Intent(_activity, HouseInfoDetailActivity.class);
                intentInfo.putExtras(bun1);
                _activity.startActivity(intentInfo);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // The list header is position 0, so a row's index in houses is position - 1 and header
        // taps are ignored.
        if (position > 0) {
            NewhomeData house = houses.get(position - 1);
            Intent intent = new Intent(_activity, HouseDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("type", 1);
            bundle.putString("houseId", house.getId());
            bundle.putString("title", house.getName());
            bundle.putString("img", house.getIcon());
            bundle.putString("eid", house.getId());
            bundle.putString("houseName", house.getName());
            intent.putExtras(bundle);
            // The row's image view is the shared element of the scene transition into the detail
            // screen, named by the transition string resource.
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), view.findViewById(R.id.img), getString(R.string.transaction_house_list_detail));
            ActivityCompat.startActivity(getActivity(), intent, options.toBundle());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the carousel that onPause stopped, only with more than one ad and only if the
        // fragment is not hidden.
        if (needScrollCount > 1 && adSubscription == null && !isHidden()) {
            playAds();
            Log.i(TAG, "onResume--->启动定时器!");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopping the timer on pause keeps it from turning pages while the fragment is not in
        // front.
        if (adSubscription != null) {
            adSubscription.unsubscribe();
            adSubscription = null;
            Log.i(TAG, "onPause--->取消定时器!");
        }
    }

    /**
     * Override it to initialize view
     *
     * @param view
     */
    @Override
    protected void initView(View view) {
        list_new_house = (ListView) view.findViewById(R.id.list_new_house);
        // Header and footer are separate layouts added to the list, so all header views below are
        // found through header, and the footer content through footer.
        View header = LayoutInflater.from(_activity).inflate(R.layout.fragment_house_header, null);
        View footer = LayoutInflater.from(_activity).inflate(R.layout.xlistview_footer, null);
        list_new_house.addHeaderView(header);
        list_new_house.addFooterView(footer);

        swipeRefresh = (InterceptSwpRefLayout) view.findViewById(R.id.swipeRefresh);
        swipeRefresh.setColorSchemeResources(R.color.app_main);
        swipeRefresh.setOnRefreshListener(this);

        rl_ad = (FrameLayout) header.findViewById(R.id.rl_ad);
        ll_today_topmsg = (LinearLayout) header.findViewById(R.id.ll_today_topmsg);
        rollingtvView = (VerticalRollingTextView) header.findViewById(R.id.rollingtvView);
        // Starts the chain that loads the site id and then the headlines.
        getSite();
        rollingtvView.setOnItemClickListener(new VerticalRollingTextView.OnItemClickListener() {
            @Override
            public void onItemClick(VerticalRollingTextView rollingTextView, int index) {
                HouseFragment.this.startActivity(new Intent(_mApplication, TodayTopMsgActivity.class));
            }
        });
        ll_today_topmsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HouseFragment.this.startActivity(new Intent(_mApplication, TodayTopMsgActivity.class));
            }
        });

        // The pre-draw listener removes itself on the first pass and lets drawing go ahead; it
        // changes nothing else.
        rl_ad.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                rl_ad.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });
        //房产轮播广告
        viewPager = (ViewPager) header.findViewById(R.id.viewpager);
        imgView = (ImageView) header.findViewById(R.id.img);
        // 小精品顶部广告
        ivAdSmall = (SimpleDraweeView) header.findViewById(R.id.iv_xj);
        dot_indicator = (CirclePageIndicator) header.findViewById(R.id.dot_indicator);
        //house_column
        rl_second_house = (RelativeLayout) header.findViewById(R.id.rl_house_second);
        rl_sell_house = (RelativeLayout) header.findViewById(R.id.rl_sell_house);
        rl_custom_house = (RelativeLayout) header.findViewById(R.id.rl_custom_house);
        // The load-more view lives in the footer, not the header; it is hidden after each reply
        // and shown by showLoadingView.
        rl_more_house = (RelativeLayout) footer.findViewById(R.id.xlistview_footer_content);
        rl_circle_owner = (RelativeLayout) header.findViewById(R.id.rl_circle_owner);
        rl_rent_my_house = (RelativeLayout) header.findViewById(R.id.rl_rent_my_house);
        rl_rent_house = (RelativeLayout) header.findViewById(R.id.rl_house);
        rl_recommend = (RelativeLayout) header.findViewById(R.id.rl_recommend);
        rl_activity = (RelativeLayout) header.findViewById(R.id.rl_activity);
        rl_special = (RelativeLayout) header.findViewById(R.id.rl_special);
        rl_info = (RelativeLayout) header.findViewById(R.id.rl_info);
        tv_sub_activity = (TextView) header.findViewById(R.id.tv_sub_activity);
        tv_sub_special = (TextView) header.findViewById(R.id.tv_sub_special);
        tv_sub_info = (TextView) header.findViewById(R.id.tv_sub_info);
        tv_title2 = (TextView) header.findViewById(R.id.tv_title2);
        tv_title3 = (TextView) header.findViewById(R.id.tv_title3);
        tv_title4 = (TextView) header.findViewById(R.id.tv_title4);
        fresco_activity = (SimpleDraweeView) header.findViewById(R.id.fresco_activity);
        fresco_info = (SimpleDraweeView) header.findViewById(R.id.fresco_info);
        fresco_special = (SimpleDraweeView) header.findViewById(R.id.fresco_special);
        progressbar = (ProgressBarCircularIndeterminate) footer.findViewById(R.id.xlistview_footer_progressbar);
        xlistview_footer_hint_textview = (TextView) footer.findViewById(R.id.xlistview_footer_hint_textview);
        // The loading, failed and empty views sit in the header, so they show above the rows
        // rather than replacing the list.
        empty_loding = (LinearLayout) header.findViewById(R.id.empty_loding);
        loding_failed = (LinearLayout) header.findViewById(R.id.loding_failed);
        btn_reload = (Button) header.findViewById(R.id.btn_reload);
        empty_data = (LinearLayout) header.findViewById(R.id.empty_data);
        ll_help_search_house = (LinearLayout) header.findViewById(R.id.ll_help_search_house);
        ll_member_card = (LinearLayout) header.findViewById(R.id.ll_member_card);
        ll_house_new = (LinearLayout) header.findViewById(R.id.ll_house_new);
        ll_map_search_house = (LinearLayout) header.findViewById(R.id.ll_map_search_house);
        viewpager_module = (ViewPager) header.findViewById(R.id.viewpager_module);

        // Tiles are built in proName order and then split into grid pages by initData.
        listDatas = new ArrayList<ViewpageModule>();
        for (int i = 0; i < proName.length; i++) {
            ViewpageModule viewpageModule = new ViewpageModule();
            viewpageModule.setName(proName[i]);
            viewpageModule.setResId(proResId[i]);
            listDatas.add(viewpageModule);
        }
        initData();
    }

    private void initData() {
        // 总页数=总数/每页数量，并取整
        totalPage = (int) Math.ceil(listDatas.size() * 1.0 / mPageSize);
        viewPagerList = new ArrayList<View>();
        for (int i = 0; i < totalPage; i++) {
            // 每个页面都是inflate出一个新实例
            GridView gridView = (GridView) View.inflate(getActivity(),
                    R.layout.item_gridview, null);
            // Every page gets its own adapter given the full tile list, its page index i and the
            // page size.
            gridView.setAdapter(new MyGridViewAdapter(getActivity(), listDatas,
                    i, mPageSize));
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View view, int position,
                                        long arg3) {
                    Intent intent;
                    // The tap is matched on the label text shown in the tapped cell, not on
                    // position, so it works on any page but needs the labels in proName to match
                    // these strings.
                    TextView tv_name = (TextView) view.findViewById(R.id.item_name);
                    String msg = tv_name.getText().toString();
                    if (msg.equals("新房")) {
                        intent = new Intent(_activity, SearchHouseMapActivity.class);
                        intent.putExtra("page", "newhouse");
                        intent.putExtra("serach", "");
                        startActivity(intent);
                    } else if (msg.equals("会员卡")) {
                        // 会员卡 and 在线选房 both send logged-out users to login first.
                        if (_mApplication.getUserInfo().getIsLogin() == 0) {
                            startActivity(new Intent(_activity, LoginActivity.class));
                        } else {
                            Intent adIntent = new Intent(_activity, MemberActivity.class);
                            adIntent.putExtra("from", "HOME");
                            getActivity().startActivity(adIntent);
                        }
                    } else if (msg.equals("在线选房")) {
                        if (_mApplication.getUserInfo().getIsLogin() == 0) {
                            startActivity(new Intent(_activity, LoginActivity.class));
                        } else {
                            intent = new Intent(_activity, OnlineSelectHouseActivity.class);
                            startActivity(intent);
                        }
                    } else if (msg.equals("地图找房")) {
                        intent = new Intent(_activity, SearchHouseMapActivity.class);
                        intent.putExtra("page", "map");
                        intent.putExtra("serach", "");
                        startActivity(intent);
                    } else if (msg.equals("定制购房")) {
                        intent = new Intent(_activity, CustomHouseActivity.class);
                        startActivity(intent);
                    } else if (msg.equals("房贷计算")) {
                        intent = new Intent(_activity, HousePriceCalculationActivity.class);
                        startActivity(intent);
                    }
                }
            });
            viewPagerList.add(gridView);
        }
// 设置ViewPager的适配器
        viewpager_module.setAdapter(new ViewpageGridviewAdapter(viewPagerList));
    }

    /**
     * 设置监听
     */
    @Override
    protected void initEvent() {
        // Header tiles and the footer all route to onClick by view id; list rows go to
        // onItemClick.
        rl_second_house.setOnClickListener(this);
        rl_sell_house.setOnClickListener(this);
        rl_custom_house.setOnClickListener(this);
        rl_circle_owner.setOnClickListener(this);
        rl_rent_my_house.setOnClickListener(this);
        rl_rent_house.setOnClickListener(this);
        ll_map_search_house.setOnClickListener(this);
        rl_recommend.setOnClickListener(this);
        rl_activity.setOnClickListener(this);
        rl_special.setOnClickListener(this);
        rl_info.setOnClickListener(this);
        rl_more_house.setOnClickListener(this);
        list_new_house.setOnItemClickListener(this);
        ll_help_search_house.setOnClickListener(this);
        ll_member_card.setOnClickListener(this);
        ll_house_new.setOnClickListener(this);
        // Handles both load-more at the list end and the toolbar transparency from the scroll
        // distance.
        list_new_house.setOnScrollListener(new AbsListView.OnScrollListener() {

            // Maps list position to the last seen height and top of that child, filled by onScroll
            // and read by getScrollY.
            private SparseArray recordSp = new SparseArray(0);
            private int mCurrentfirstVisibleItem = 0;

            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Only an idle stop with the last position equal to the last adapter index, which
                // is the footer, can trigger a load.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
                        // 拿出最后一个View
                        View v = view.getChildAt(view.getChildCount() - 1);
                        int[] location = new int[2];
                        // 获取在整个屏幕内的绝对坐标
                        v.getLocationOnScreen(location);
                        int y = location[1];
                        // Loads when both the position and the screen y differ from the remembered
                        // pair, or when both are equal; if only one differs nothing loads. E.g.
                        // first stop at position 12, y 1500 against 0/0 remembers 12/1500 and
                        // loads; a second stop at 12/1500 loads again and then resets the pair.
                        if (view.getLastVisiblePosition() != lastVisiblePosition && lastVisiblePositionY != y) {
                            lastVisiblePosition = view.getLastVisiblePosition();
                            lastVisiblePositionY = y;
                            if (canLoadMore) {
                                showLoadingView();
                                initHouseList("up", relativeId);
                            }
                            return;
                        } else if (view.getLastVisiblePosition() == lastVisiblePosition && lastVisiblePositionY == y) {
                            if (canLoadMore) {
                                showLoadingView();
                                initHouseList("up", relativeId);
                            }
                        }
                    }
                    // Any other idle stop, and the equal-pair case, resets the remembered pair to
                    // 0.
                    lastVisiblePosition = 0;
                    lastVisiblePositionY = 0;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                mCurrentfirstVisibleItem = firstVisibleItem;
                // 记录第一个可见项的高度和位置
                View firstView = view.getChildAt(0);
                // Records the first visible child's size and offset each scroll and sends the
                // derived scroll distance to the host, which is cast to MainActivity.
                if (null != firstView) {
                    ItemRecod itemRecord = (ItemRecod) recordSp.get(firstVisibleItem);
                    if (null == itemRecord) {
                        itemRecord = new ItemRecod();
                    }
                    itemRecord.height = firstView.getHeight();
                    itemRecord.top = firstView.getTop();
                    // append on a key that already exists replaces its value, so each position
                    // keeps only its latest record.
                    recordSp.append(firstVisibleItem, itemRecord);
                    int h = getScrollY();
                    ((MainActivity) getActivity()).setToolbarTrans(h);
                }
            }

            //滚动距离
            private int getScrollY() {
                // Sums recorded heights of all positions above the first visible one and subtracts
                // its top, which is negative once scrolled past. E.g. a recorded header height 600
                // and first visible position 1 with top -50 gives 600 - (-50) = 650. Positions
                // never recorded count as height 0.
                int height = 0;
                for (int i = 0; i < mCurrentfirstVisibleItem; i++) {
                    ItemRecod itemRecod = (ItemRecod) recordSp.get(i);
                    if (null != itemRecod) {
                        height += itemRecod.height;
                    }
                }
                ItemRecod itemRecod = (ItemRecod) recordSp.get(mCurrentfirstVisibleItem);
                if (null == itemRecod) {
                    itemRecod = new ItemRecod();
                }
                return height - itemRecod.top;

            }

            // Height and top in pixels of a list child as last seen at that position.
            class ItemRecod {
                int height = 0;
                int top = 0;
            }
        });

        btn_reload.setOnClickListener(this);
    }

    private void showLoadingView() {
        // Shows the footer with its spinner; the hint text is made INVISIBLE, so it keeps its
        // space.
        rl_more_house.setVisibility(View.VISIBLE);
        progressbar.setVisibility(View.VISIBLE);
        xlistview_footer_hint_textview.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onDestroy() {
        // Unregisters from EventBus and dismisses a showing ad popup before the fragment goes
        // away.
        EventBus.getDefault().unregister(this);
        if (adPopupWindow != null && adPopupWindow.isShowing())
            adPopupWindow.dismiss();
        super.onDestroy();
    }

    /**
     * 选择城市后切换房源
     * @param event
     */
    public void onEvent(ChangeCityEvent event) {
        // City is set first because getSite, the list request and the ad request all read it.
        city = event.getCity();
        // A successful first page will show the switched toast; a failure clears the flag
        // silently.
        isSwitchingCity = true;
        getSite();
        if (adapter != null) {
            adapter.clearDatas();
            rl_more_house.setVisibility(View.GONE);
            empty_loding.setVisibility(View.VISIBLE);
        }
        relativeId = "0";
        canLoadMore = true;
        initHouseList("down", relativeId);
        // After a city change the ads are fetched with type "6", not the "14" used after a
        // location event.
        initAd("6");
    }

    /**
     * 地图按钮点击监听
     */
    public interface onIvMapClickListener {
        void onIvMapClick();
    }

    private onIvMapClickListener listener;

    public void setIvMapClickListener(onIvMapClickListener listener) {
        this.listener = listener;
    }

    public void getTopmsg() {
        // The strip's titles are cleared when the request is sent, before any reply.
        textArray.clear();
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, ApiManager.getTopMsg(siteId, "1"), new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result.toString());
                    // Only errorCode "0" fills the titles. The data field is read as a string and
                    // parsed again as an object to reach its list array.
                    if ("0".equals(jsonObject.getString("errorCode"))) {
                        String data = jsonObject.getString("data");
                        JSONArray list = new JSONObject(data).getJSONArray("list");
                        for (int i = 0; i < list.length(); i++) {
                            textArray.add(list.getJSONObject(i).getString("title"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The strip is given a new adapter and restarted on every successful reply, even
                // one with a non-zero code, which leaves it with no titles. A failed request
                // leaves the strip as it was.
                rollingtvView.setDataSetAdapter(new DataSetAdapter<String>(textArray) {
                    @Override
                    protected String text(String s) {
                        return s;
                    }
                });
                rollingtvView.run();
            }

            @Override
            public void onFailure(HttpException e, String s) {
            }
        });
    }

    public void getSite() {
        // Fetches the site list and parses it with Gson into SiteListBean.
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, ApiManager.getSitelist(), new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                SiteListBean siteListBean = new Gson().fromJson(responseInfo.result.toString(), SiteListBean.class);
                if (siteListBean.getErrorCode().equals("0")) {
                    for (int i = 0; i < siteListBean.getData().size(); i++) {
                        // Each site whose name equals the current city sets siteId and starts a
                        // headline request.
                        if (city.equals(siteListBean.getData().get(i).getName())) {
                            siteId = siteListBean.getData().get(i).getId();
                            getTopmsg();
                        }
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A failed site-list request only shows the server error toast; siteId and the
                // headlines keep their previous values.
                ToastUtil.showShort(getActivity(), R.string.server_error);
            }
        });
    }

}
