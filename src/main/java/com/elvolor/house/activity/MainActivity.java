/*
 * Hosts the app's main screen: five fragments in one container, a bottom bar of three tab buttons,
 * and a toolbar whose contents change with the visible fragment. The house tab covers two
 * positions, a list and a map, and the customer tab covers a recommend view and a reception view.
 * setFragmentIndicator moves between positions: it hides the current fragment, shows the target,
 * updates the tab buttons and the title, and then calls settingActionBar to set up the toolbar.
 * The selected city is kept under "city" in shared preferences and can be changed by a
 * located-city dialog, a BarCityEvent or the city chooser; a change starts a forward geocode whose
 * point is saved and broadcast as a ChangeCityEvent. onCreate must call initEvent, which allocates
 * the fragments array, before it restores or creates any fragment.
 */
package com.elvolor.house.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.igexin.sdk.PushManager;
import com.elvolor.house.R;
import com.elvolor.house.activity.account.LoginActivity;
import com.elvolor.house.activity.customer.SteerMangerActivity;
import com.elvolor.house.activity.house.SearchHouseMapActivity;
import com.elvolor.house.activity.news.NewsDetailActivity;
import com.elvolor.house.app.ApiManager;
import com.elvolor.house.app.AppUpdateManager;
import com.elvolor.house.app.WxahApplication;
import com.elvolor.house.bean.BaseBean;
import com.elvolor.house.core.CaptureActivity;
import com.elvolor.house.customview.BottomTabButton;
import com.elvolor.house.customview.dialog.DialogClickListener;
import com.elvolor.house.customview.dialog.MaterialFragmentDialog;
import com.elvolor.house.customview.dialog.SimDialogFragment;
import com.elvolor.house.customview.dialog.YoDialog;
import com.elvolor.house.event.BarCityEvent;
import com.elvolor.house.event.ChangeCityEvent;
import com.elvolor.house.event.LocationEvent;
import com.elvolor.house.event.LoginEvent;
import com.elvolor.house.fragment.BaseFragment;
import com.elvolor.house.fragment.customer.CustomerFragment;
import com.elvolor.house.fragment.customer.CustomerReceptionFragment;
import com.elvolor.house.fragment.house.HouseFragment;
import com.elvolor.house.fragment.house.MapSearchFragment;
import com.elvolor.house.fragment.mine.MineFragment;
import com.elvolor.house.service.MyService;
import com.elvolor.house.service.PushService;
import com.elvolor.house.util.ToastUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import de.greenrobot.event.EventBus;

import java.util.List;

import rx.Subscriber;
import rx.android.app.AppObservable;
import rx.functions.Action1;

/**
 * Acts as the listener for the bottom tab buttons, for its own toolbar views, for chat notifier
 * events, and for the map and reception icons that HouseFragment and CustomerFragment report back
 * through their callbacks.
 */
public class MainActivity extends BaseActivity implements BottomTabButton.BottomTabBtnListener, View.OnClickListener, EMEventListener, HouseFragment.onIvMapClickListener, CustomerFragment.onIvReceptionClickListener {

    /**
     * Log tag; onCreate and getLantByCity's result listener also log under the application's own
     * tag.
     */
    public static final String TAG = MainActivity.class.getSimpleName();

    /**
     * Boolean intent extras that onNewIntent checks, after the "type" key, to show the
     * account-removed or account-conflict dialogs.
     */
    public static final String KEY_ACCOUNT_REMOVE = "remove";
    public static final String KEY_ACCOUNT_CONFLICT = "conflict";

    /**
     * Positions 0 to 2 index both fragments and tabBtns; POS_MAP and POS_RECCUS index only
     * fragments and borrow the house and recommend buttons.
     */
    public static final int POS_HOUSE = 0;
    public static final int POS_REC = 1;
    public static final int POS_MINE = 2;
    /**
     * Bundle key for current_position, written in onSaveInstanceState and read back in onCreate.
     */
    private static final String KET_CURRENT_POSTION = "current_position";
    /***
     * 地图页FragmentMapSearchFragment
     ****/
    public static final int POS_MAP = 3;
    /***
     * 用户接待客户
     ****/
    public static final int POS_RECCUS = 4;
    /**
     * Request code for the city chooser started from the location area; onActivityResult matches
     * on it.
     */
    public static final int REQ_CHOOSE_CITY = 1;
    public static String ChangeCity = "";
    /**
     * Back presses closer together than this many milliseconds close the activity; TOUCH_TIME
     * holds the time of the last press that did not.
     */
    long WAIT_TIME = 2000;
    long TOUCH_TIME = 0;
    private ApiManager apiManager;
    /**
     * Index into fragments of the fragment now shown; setFragmentIndicator updates it when it
     * switches to a different position.
     */
    private int current_position = POS_HOUSE;
    /**
     * Sized to 5 in initEvent so that every POS_ constant from 0 to 4 has a slot.
     */
    private BaseFragment[] fragments;
    private BottomTabButton[] tabBtns;
    /**
     * Selected city name with its suffix, for example "合肥市"; the dialogs, the chooser result and
     * BarCityEvent all write it, while currentCity keeps the value read at startup.
     */
    private String city;
    private MineFragment mineFragment;
    private HouseFragment houseFragment;
    private CustomerFragment mCustomerFragment;
    private CustomerReceptionFragment mCustomerReceptionFragment;
    private MapSearchFragment mMapSearchFragment;

    /**
     * Held between getLantByCity and the geocode callback so that a new request or onDestroy can
     * release it.
     */
    private GeoCoder geocoder;

    private Toolbar toolbar;
    private FrameLayout bar_fl_action;
    private ImageView bar_img_action;
    private TextView bar_tv_location;
    private LinearLayout bar_fl_location;
    private LinearLayout bar_ll_search;
    private TextView bar_tv_title;
    private ImageView img_scan_search;
    private TextView tv_area_from;
    private TextView tv_customer_steer;
    private BottomTabButton btn_house;
    private BottomTabButton btn_my_customer;
    private BottomTabButton btn_mine;
    private FrameLayout fragmentContainer;
    /**
     * Toolbar and tab views are looked up once in initView and configured per position in
     * settingActionBar.
     */
    private String nowArea = "";
    private String nick;
    private String strImg = "";
    /**
     * Remembers whether the house side last showed the map (true) or the list (false);
     * onSelectBottomTab uses it to reopen the same mode.
     */
    private boolean isShowMap = true;
    /**
     * True while the recommend view was last chosen and false for reception; the area label click
     * switches to the opposite view.
     */
    private boolean isReception = true;

    private RelativeLayout rl_toorbar_bg;
    private String currentCity;
    private View view_blank;

    /**
     * Last clamped toolbar alpha on the house list, reapplied by settingActionBar when the list is
     * shown again.
     */
    private int transOri;
    private TextView ll_serachhouse;
    private LinearLayout ll_area_from;
    private ImageView bar_img_mapserach;
    private ImageView bar_img_setting;

    /**
     * Fades the orange toolbar background on the house list only; calls made while another
     * position is showing are ignored.
     */
    public void setToolbarTrans(int trans) {
        if (current_position == POS_HOUSE) {
            // Clamps the alpha into 0..255: 300 becomes 255 (fully opaque) and -5 becomes 0 (fully
            // transparent).
            if (trans < 0)
                trans = 0;
            if (trans > 255)
                trans = 255;
            transOri = trans;
            toolbar.setBackgroundColor(Color.argb(trans, 255, 90, 0));
        }
    }

    /**
     * Initializes the push SDK with its two service classes and checks the location providers;
     * onCreate queues this so it runs after the initial setup rather than during it.
     */
    private Handler myHandler = new Handler();
    private Runnable mLoadingRunnable = new Runnable() {
        @Override
        public void run() {
            PushManager.getInstance().initialize(MainActivity.this, PushService.class);
            PushManager.getInstance().registerPushIntentService(MainActivity.this, MyService.class);
            isOPenGps(MainActivity.this);
        }
    };

    /**
     * Rebuilds the last saved LocationEvent once the window is attached and reposts it as a sticky
     * event, so subscribers that register later still receive it.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        try {
            String jsonStr = _spfHelper.getData("locationevent");
            LocationEvent evt = null;
            // With no saved JSON, evt stays null and the save calls below throw; the catch logs
            // that and no event is posted.
            if (!TextUtils.isEmpty(jsonStr)) {
                evt = _gson.fromJson(_spfHelper.getData("locationevent"), LocationEvent.class);
                String app_city = _spfHelper.getData("city");
                String loc_city = _spfHelper.getData("cur_city");
                // When the chosen city differs from the located one, the coordinates are replaced
                // by the chosen city's point, stored by the geocode listener as
                // "longitude,latitude": "117.25,31.83" gives longitude 117.25 and latitude 31.83.
                if (!app_city.equals(loc_city)) {
                    String[] locs = _spfHelper.getData("loc_extra").split(",");
                    evt.setLatitude(Double.parseDouble(locs[1]));
                    evt.setLongitude(Double.parseDouble(locs[0]));
                }
            }
            // Keys are spelled as other readers expect, including "longtitude".
            _spfHelper.saveData("latitude", evt.getLatitude() + "");
            _spfHelper.saveData("longtitude", evt.getLongitude() + "");
            EventBus.getDefault().postSticky(evt);
        } catch (Exception e) {
            Log.e(TAG, "initFragments " + e.toString());
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.i(WxahApplication.TAG, "onCreate");
        // Toolbar icons must be set to light before super.onCreate builds the base activity's
        // window setup.
        _setLightSystemBarTheme(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        apiManager = ApiManager.getInstance();
        // city must be set before isCurrentCity and initEvent, because both read it.
        currentCity = city = _spfHelper.getData("city", "");
        isCurrentCity();
        final View mainView = getWindow().getDecorView();
        // Posting through the decor view and then the handler moves push initialization and the
        // GPS check to after onCreate and the first layout work in the main-thread queue.
        mainView.post(new Runnable() {
            @Override
            public void run() {
                myHandler.post(mLoadingRunnable);
            }
        });

        // initView runs first because initEvent sets listeners on the views it finds and initTab
        // fills tabBtns.
        initView();
        initEvent();
        // After recreation, reuses the fragments the FragmentManager restored, found under their
        // simple class names as saved in onSaveInstanceState, and hides them all so that only
        // setFragmentIndicator decides which one is visible.
        if (savedInstanceState != null) {
            Log.d("zfj", "savedInstanceState!=null");
            current_position = savedInstanceState.getInt(KET_CURRENT_POSTION, POS_HOUSE);
            Fragment fragment_house = getSupportFragmentManager().getFragment(savedInstanceState, HouseFragment.class.getSimpleName());
            Fragment fragment_mine = getSupportFragmentManager().getFragment(savedInstanceState, MineFragment.class.getSimpleName());
            Fragment fragment_map = getSupportFragmentManager().getFragment(savedInstanceState, MapSearchFragment.class.getSimpleName());
            Fragment fragment_customer = getSupportFragmentManager().getFragment(savedInstanceState, CustomerFragment.class.getSimpleName());
            Fragment fragment_reception_customer = getSupportFragmentManager().getFragment(savedInstanceState, CustomerReceptionFragment.class.getSimpleName());
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (fragment_house instanceof HouseFragment) {
                houseFragment = (HouseFragment) fragment_house;
                fragments[POS_HOUSE] = houseFragment;
                transaction.hide(fragments[POS_HOUSE]);
            }
            if (fragment_map instanceof MapSearchFragment) {
                mMapSearchFragment = (MapSearchFragment) fragment_map;
                fragments[POS_MAP] = mMapSearchFragment;
                transaction.hide(fragments[POS_MAP]);
            }
            if (fragment_mine instanceof MineFragment) {
                mineFragment = (MineFragment) fragment_mine;
                fragments[POS_MINE] = mineFragment;
                transaction.hide(fragments[POS_MINE]);
            }
            if (fragment_customer instanceof CustomerFragment) {
                mCustomerFragment = (CustomerFragment) fragment_customer;
                fragments[POS_REC] = mCustomerFragment;
                transaction.hide(fragments[POS_REC]);
            }
            if (fragment_reception_customer instanceof CustomerReceptionFragment) {
                mCustomerReceptionFragment = (CustomerReceptionFragment) fragment_reception_customer;
                fragments[POS_RECCUS] = mCustomerReceptionFragment;
                transaction.hide(fragments[POS_RECCUS]);
            }
            transaction.commit();
        } else {
            Log.d("zfj", "savedInstanceState=null");
        }
        // Creates only the fragments that were not restored, so after this call each of the five
        // slots is filled and houseFragment and mCustomerFragment are non-null.
        initFragments();
        houseFragment.setIvMapClickListener(this);
        // Passing isChange true with current_position equal to the target just shows that fragment
        // and sets the title and toolbar, without deselecting another tab.
        setFragmentIndicator(current_position, true);
        mCustomerFragment.setIvReceptionClickListener(this);
        getAreaByCity();
        AppUpdateManager.checkAppVersion(MainActivity.this, apiManager, "1");
    }

    /**
     * Shows a toast when both the GPS and network location providers are disabled; if either one
     * is enabled, nothing is shown.
     */
    public void isOPenGps(Context context) {
        LocationManager alm = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        boolean GPS = alm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean NETWORK = alm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (!GPS && !NETWORK) {
            Toast.makeText(context, "GPS未开启，建议开启", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Compares the stored city with the located city "cur_city" (default "合肥市") and, when they
     * differ, asks whether to switch.
     */
    public void isCurrentCity() {
        final String currentcity = _spfHelper.getData("cur_city", "合肥市");
        final String flag = _spfHelper.getData("provide", "");
        final String privode_city = _spfHelper.getData("provide_city", "");
        final String msg;
        // A "provide" flag of "true" means the located city has no site; the dialog then switches
        // on either button, while in the normal case only the positive button switches.
        if (flag.equals("true")) {
            msg = "定位到您所在城市为:" + privode_city + "(当前站点未开通)，切换至热门城市";
        } else {
            msg = "定位到您所在城市为:" + currentcity + "，是否切换？";
        }


        // An empty located city shows no dialog, even though it differs from the stored city.
        if (!city.equals(currentcity) && !TextUtils.isEmpty(currentcity)) {
            SimDialogFragment.newInstance(false, msg)
                    .setClickListener(new DialogClickListener() {
                        @Override
                        public void onNegative(View view, SimDialogFragment dialog) {
                            //点击取消
                            if (flag.equals("true")) {
                                city = currentcity;
                                // The event carries the name without the suffix, for example "合肥市"
                                // becomes "合肥"; onEvent(BarCityEvent) appends "市" again before
                                // comparing it with the stored city.
                                EventBus.getDefault().post(new BarCityEvent(city.split("市")[0]));
                                dialog.dismiss();
                            } else {
                                dialog.dismiss();
                            }
                        }

                        @Override
                        public void onPositive(View view, SimDialogFragment dialog) {
                            //点击确定
                            city = currentcity;
                            EventBus.getDefault().post(new BarCityEvent(city.split("市")[0]));
                            dialog.dismiss();
                        }
                    })
                    .show(getSupportFragmentManager(), "");
        }
    }

    private void getAreaByCity() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Listens for new and offline chat messages; onDestroy removes this listener.
        EMChatManager.getInstance().registerEventListener(this, new EMNotifierEvent.Event[]{EMNotifierEvent.Event.EventNewMessage, EMNotifierEvent.Event.EventOfflineMessage});
    }

    // Fragment显示隐藏的统一方法
    private void initFragments() {
        // All additions go into one transaction, and each new fragment is hidden at once so that
        // none shows until setFragmentIndicator picks one.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        if (houseFragment == null) {
            houseFragment = new HouseFragment();
            fragments[POS_HOUSE] = houseFragment;
            transaction.add(R.id.container, houseFragment).hide(fragments[POS_HOUSE]);
        }

        if (mCustomerFragment == null) {
            mCustomerFragment = new CustomerFragment();
            fragments[POS_REC] = mCustomerFragment;
            transaction.add(R.id.container, mCustomerFragment).hide(fragments[POS_REC]);
        }

        if (mineFragment == null) {
            mineFragment = new MineFragment();
            fragments[POS_MINE] = mineFragment;
            transaction.add(R.id.container, mineFragment).hide(fragments[POS_MINE]);
        }

        if (mMapSearchFragment == null) {
            mMapSearchFragment = new MapSearchFragment();
            fragments[POS_MAP] = mMapSearchFragment;
            transaction.add(R.id.container, mMapSearchFragment).hide(fragments[POS_MAP]);
        }
        if (mCustomerReceptionFragment == null) {
            mCustomerReceptionFragment = new CustomerReceptionFragment();
            fragments[POS_RECCUS] = mCustomerReceptionFragment;
            transaction.add(R.id.container, mCustomerReceptionFragment).hide(fragments[POS_RECCUS]);
        }

        // Skips the commit when every fragment was already restored and nothing was added.
        if (!transaction.isEmpty()) {
            transaction.commit();
        }
    }

    /**
     * Sets up the status bar, toolbar background and toolbar items for current_position, then
     * writes sbTitle into the title; setFragmentIndicator calls it after each switch.
     */
    public void settingActionBar(StringBuffer sbTitle) {
        isAgent();
        switch (current_position) {
            case POS_HOUSE:
                // The house list uses white status bar text and reapplies the stored alpha through
                // setToolbarTrans, which acts only while the position is POS_HOUSE.
                _setLightSystemBarTheme(true);
                rl_toorbar_bg.setVisibility(View.VISIBLE);
                _mTintManager.setStatusBarTintResource(R.color.app_main);
                _mTintManager.setStatusBarDarkMode(false, this);//状态栏字体反色
                setToolbarTrans(transOri);
                img_scan_search.setVisibility(View.VISIBLE);
                bar_tv_title.setVisibility(View.INVISIBLE);
                ll_area_from.setVisibility(View.INVISIBLE);
                bar_fl_location.setVisibility(View.VISIBLE);
                bar_ll_search.setVisibility(View.VISIBLE);
                bar_fl_action.setVisibility(View.INVISIBLE);
                tv_customer_steer.setVisibility(View.INVISIBLE);
                bar_img_mapserach.setVisibility(View.VISIBLE);
                bar_img_setting.setVisibility(View.GONE);
                break;
            case POS_REC:
                setStatusBarBlackText();
                isdudao();
                // result is filled in asynchronously by isdudao, so this check reads the value
                // from an earlier response, or null before the first one, which takes the else
                // branch.
                if ("1".equals(result)) {
                    tv_customer_steer.setVisibility(View.VISIBLE);
                } else {
                    tv_area_from.setText("推荐客户");
                }
                ll_area_from.setVisibility(View.VISIBLE);
                toolbar.setBackgroundColor(getResources().getColor(android.R.color.white));
                bar_tv_title.setVisibility(View.VISIBLE);
                bar_tv_title.setTextColor(getResources().getColor(android.R.color.black));
                bar_fl_location.setVisibility(View.INVISIBLE);
                bar_ll_search.setVisibility(View.INVISIBLE);
                bar_fl_action.setVisibility(View.INVISIBLE);
                bar_img_mapserach.setVisibility(View.GONE);
                bar_img_setting.setVisibility(View.GONE);
                break;
            case POS_MINE:
                setMineStatusBar();
                bar_img_setting.setVisibility(View.VISIBLE);
                // The "mine" position puts an image behind the toolbar, and setFragmentIndicator
                // places the same image on view_blank.
                toolbar.setBackgroundResource(R.drawable.mine_pic_head_one);
                img_scan_search.setVisibility(View.INVISIBLE);
                ll_area_from.setVisibility(View.GONE);
                bar_fl_location.setVisibility(View.GONE);
                bar_ll_search.setVisibility(View.GONE);
                bar_img_mapserach.setVisibility(View.GONE);
                tv_customer_steer.setVisibility(View.INVISIBLE);
                break;
            case POS_MAP:
                _setLightSystemBarTheme(true);
                rl_toorbar_bg.setVisibility(View.VISIBLE);
                _mTintManager.setStatusBarTintResource(R.color.app_main);
                _mTintManager.setStatusBarDarkMode(false, this);//状态栏字体反色
                bar_fl_location.setVisibility(View.GONE);
                img_scan_search.setVisibility(View.INVISIBLE);
                bar_tv_title.setVisibility(View.INVISIBLE);
                ll_area_from.setVisibility(View.INVISIBLE);
                bar_fl_action.setVisibility(View.VISIBLE);
                bar_ll_search.setVisibility(View.INVISIBLE);
                bar_img_action.setImageResource(R.drawable.ic_view_list_white_24dp);
                tv_customer_steer.setVisibility(View.INVISIBLE);
                bar_img_setting.setVisibility(View.GONE);
                break;
            case POS_RECCUS:
                setStatusBarBlackText();
                toolbar.setBackgroundColor(getResources().getColor(android.R.color.white));
                isdudao();
                tv_area_from.setText("推荐客户");
                ll_area_from.setVisibility(View.VISIBLE);
                bar_tv_title.setTextColor(getResources().getColor(android.R.color.black));
                bar_fl_location.setVisibility(View.INVISIBLE);
                bar_ll_search.setVisibility(View.INVISIBLE);
                bar_fl_action.setVisibility(View.INVISIBLE);
                bar_tv_title.setVisibility(View.VISIBLE);
                img_scan_search.setVisibility(View.INVISIBLE);
                bar_img_mapserach.setVisibility(View.GONE);
                // Shows the area switch for user types other than "3" and "4", the two types that
                // onSelectBottomTab sends to the recommend view.
                if (!_spfHelper.getData("usertype").equals("3") && !_spfHelper.getData("usertype").equals("4")) {
                    ll_area_from.setVisibility(View.VISIBLE);
                }
                bar_img_setting.setVisibility(View.GONE);
                break;
        }

        bar_tv_title.setText(sbTitle.toString());
    }

    /**
     * Last "result" string from the supervisor query; "1" shows the steer entry and hides the
     * reception count text.
     */
    private String result;

    /**
     * Queries the supervisor status for the stored uid and city; the response is bound to this
     * activity's lifecycle and stored in result by processSuccessisSupervisor.
     */
    public void isdudao() {

        String city = WxahApplication.getInstance().getSpfHelper().getData("city");
        String uid = WxahApplication.getInstance().getSpfHelper().getData("uid");
        AppObservable.bindActivity(this, _apiManager.getService().isSupervisor(uid, city))
                .subscribe(new Action1<BaseBean>() {
                               @Override
                               public void call(BaseBean baseBean) {
                                   processSuccessisSupervisor(baseBean);
                               }
                           },

                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                processError(throwable);
                            }
                        });
    }

    private void processError(Throwable throwable) {

    }

    private void processSuccessisSupervisor(BaseBean baseBean) {

        result = baseBean.getResult();

    }

    /**
     * Writes the reception count label unless the last supervisor result was "1", in which case it
     * clears the label; num 3 gives "接待客户(3)组".
     */
    public void setTextViewAreaFrom(int num) {
        isdudao();
        if ("1".equals(result)) {
            tv_area_from.setText("");
        } else {
            tv_area_from.setText("接待客户(" + num + ")组");
        }

    }

    @Override
    protected void initView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        bar_fl_action = (FrameLayout) findViewById(R.id.bar_fl_action);
        bar_img_action = (ImageView) findViewById(R.id.bar_img_action);
        bar_tv_location = (TextView) findViewById(R.id.bar_tv_location);
        bar_fl_location = (LinearLayout) findViewById(R.id.bar_fl_location);
        bar_ll_search = (LinearLayout) findViewById(R.id.bar_ll_search);
        bar_tv_title = (TextView) findViewById(R.id.bar_tv_title);
        tv_area_from = (TextView) findViewById(R.id.tv_area_from);
        ll_area_from = (LinearLayout) findViewById(R.id.ll_area_from);
        img_scan_search = (ImageView) findViewById(R.id.img_scan_search);
        tv_customer_steer = (TextView) findViewById(R.id.tv_customer_steer);
        rl_toorbar_bg = (RelativeLayout) findViewById(R.id.rl_toorbar_bg);
        bar_img_setting = (ImageView) findViewById(R.id.bar_img_setting);
        tv_customer_steer.setOnClickListener(this);
        bar_img_setting.setOnClickListener(this);
        bar_img_mapserach = (ImageView) findViewById(R.id.bar_img_mapserach);
        ll_serachhouse = (TextView) findViewById(R.id.ll_serachhouse);
        btn_house = (BottomTabButton) findViewById(R.id.btn_house);
        btn_my_customer = (BottomTabButton) findViewById(R.id.btn_my_customer);
        btn_mine = (BottomTabButton) findViewById(R.id.btn_mine);
        fragmentContainer = (FrameLayout) findViewById(R.id.container);
        view_blank = findViewById(R.id.v_blank);
        // initTab uses the three bottom buttons, so it must run after they are found above.
        initTab();
        int width = getResources().getDisplayMetrics().widthPixels * 3 / 4;
        DrawerLayout.LayoutParams contentParams = new DrawerLayout.LayoutParams(width, DrawerLayout.LayoutParams.MATCH_PARENT);

        contentParams.gravity = GravityCompat.START;
        String token = _mApplication.getSpfHelper().getData("token");
        final String name = _mApplication.getSpfHelper().getData("name");
        _apiManager.getService().checkToken(token).subscribe(new Subscriber<BaseBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(BaseBean baseBean) {

            }
        });

    }

    @Override
    protected void initEvent() {

        // Registers for LoginEvent and BarCityEvent; onDestroy unregisters.
        EventBus.getDefault().register(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // 初始化用户登录状态
        if (_mApplication.getUserInfo().getIsLogin() == 1) {
            initUserView();
        }

        // An empty stored city shows the default city name; otherwise the label drops the suffix,
        // so "合肥市" becomes "合肥".
        if (city.equals("")) {
            bar_tv_location.setText("合肥");
        } else {
            bar_tv_location.setText(city.split("市")[0]);
        }

        bar_fl_action.setOnClickListener(this);
        bar_ll_search.setOnClickListener(this);
        bar_fl_location.setOnClickListener(this);
        img_scan_search.setOnClickListener(this);
        ll_area_from.setOnClickListener(this);
        bar_img_mapserach.setOnClickListener(this);
        ll_serachhouse.setOnClickListener(this);
        // Allocated here rather than in onCreate, so the restore block and initFragments in
        // onCreate depend on initEvent having run.
        fragments = new BaseFragment[5];
    }

    private void initUserView() {
    }

    @Override
    protected void onDestroy() {
        // Releases the EventBus and chat registrations and the pending geocoder, then writes the
        // application's message size into allMsgCount under "msgcount".
        EventBus.getDefault().unregister(this);
        EMChatManager.getInstance().unregisterEventListener(this);
        if (geocoder != null) {
            geocoder.destroy();
            geocoder = null;
        }
        WxahApplication.allMsgCount.put("msgcount", WxahApplication.msgSize);
        ToastUtil.hideToast();
        super.onDestroy();

    }

    /**
     * Runs on the main thread for each posted LoginEvent; only a logged-in event triggers
     * initUserView.
     */
    public void onEventMainThread(LoginEvent eventLogin) {
        Log.i(TAG, "登录事件--->" + eventLogin);
        if (eventLogin.isLogin()) {
            initUserView();
        }
    }

    /**
     * Runs for each BarCityEvent, whether it comes from the located-city dialog or from elsewhere;
     * the label is updated first, and a name that differs from the stored city is saved and
     * geocoded.
     */
    public void onEvent(BarCityEvent barCityEvent) {
        bar_tv_location.setText(barCityEvent.getCity());
        String houseCity = _spfHelper.getData("city");
        // The event name has no suffix, so "合肥" becomes "合肥市" to match the stored format.
        String newCity = barCityEvent.getCity() + "市";
        Log.i(TAG, "onEventMainThread " + newCity + "    " + houseCity);
        if (!houseCity.equals(newCity)) {
            city = newCity;
            bar_tv_location.setText(city.split("市")[0]);
            _spfHelper.saveData("city", city);
            getLantByCity(newCity);
        }
    }

    private void initTab() {
        // Only three buttons exist, indexed by POS_HOUSE, POS_REC and POS_MINE; each one gets this
        // activity as its listener along with its own index.
        tabBtns = new BottomTabButton[3];
        tabBtns[POS_HOUSE] = btn_house;
        tabBtns[POS_REC] = btn_my_customer;
        tabBtns[POS_MINE] = btn_mine;

        btn_house.setTitle(getString(R.string.house));
        btn_house.setIndex(this, POS_HOUSE);
        btn_house.setSelectedImage(getResources().getDrawable(R.drawable.tab_ic_house_highlight));
        btn_house.setUnselectedImage(getResources().getDrawable(R.drawable.tab_ic_house_normal));

        btn_my_customer.setTitle(getString(R.string.recommend));
        btn_my_customer.setIndex(this, POS_REC);
        btn_my_customer.setSelectedImage(getResources().getDrawable(R.drawable.tab_ic_customer_highlight));
        btn_my_customer.setUnselectedImage(getResources().getDrawable(R.drawable.tab_ic_customer_normal));

        btn_mine.setTitle(getString(R.string.mine));
        btn_mine.setIndex(this, POS_MINE);
        btn_mine.setSelectedImage(getResources().getDrawable(R.drawable.tab_ic_mine_highlight));
        btn_mine.setUnselectedImage(getResources().getDrawable(R.drawable.tab_ic_mine_normal));

        // All buttons start deselected; the first setFragmentIndicator call, or the tab callback,
        // selects one.
        tabBtns[POS_HOUSE].setSelectedButton(false);
        tabBtns[POS_REC].setSelectedButton(false);
        tabBtns[POS_MINE].setSelectedButton(false);
    }

    @Override
    public void onBackPressed() {
        // Double press to exit: a first press at 10000 ms stores that time, a second at 11500 ms
        // (1500 < 2000) finishes, and one at 12500 ms (2500 ≥ 2000) starts the window again and
        // shows the toast.
        if (System.currentTimeMillis() - TOUCH_TIME < WAIT_TIME) {
            finish();
        } else {
            TOUCH_TIME = System.currentTimeMillis();
            Toast.makeText(_mApplication, R.string.press_again_exit, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Central switch between positions; isChange true means a switch inside one tab (list and map,
     * or recommend and reception), which leaves the bottom buttons as they are, and false means a
     * bottom-tab change.
     */
    public void setFragmentIndicator(int which, boolean isChange) {
        if (isChange) {
            // Inside the house tab this records the chosen mode in isShowMap, and inside the
            // customer tab it records the chosen view in isReception, for later tab taps and area
            // clicks to reuse.
            if (which == POS_MAP) { //地图模式
                isShowMap = true;
                tabBtns[POS_HOUSE].setSelectedButton(true);
            } else if (which == POS_HOUSE) { //列表模式
                isShowMap = false;
                view_blank.setVisibility(View.GONE);
                tabBtns[POS_HOUSE].setSelectedButton(true);
            } else if (which == POS_REC) {//推荐客户
                isReception = true;
            } else if (which == POS_RECCUS) {//接待客户
                isReception = false;
            }
        } else {
            // Map and reception have no buttons of their own, so they select the house and
            // recommend buttons; the default branch covers POS_MINE, which keeps the tabBtns index
            // within 0..2.
            switch (which) {
                case POS_HOUSE:
                case POS_MAP:
                    view_blank.setVisibility(View.GONE);
                    tabBtns[POS_HOUSE].setSelectedButton(true);
                    break;
                case POS_REC:
                case POS_RECCUS:
                    tabBtns[POS_REC].setSelectedButton(true);
                    break;
                default:
                    tabBtns[which].setSelectedButton(true);
                    break;
            }
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // When the target is already current, the fragment is just shown again, and
        // current_position and the tab buttons stay as they are.
        if (current_position == which) {
            transaction.show(fragments[which]);
        } else {
            transaction.hide(fragments[current_position]).show(fragments[which]);
            // Deselects the previous tab's button only for bottom-tab changes; switches inside one
            // tab keep their shared button selected.
            if (!isChange)
                switch (current_position) {
                    case POS_HOUSE:
                    case POS_MAP:
                        tabBtns[POS_HOUSE].setSelectedButton(false);
                        break;
                    case POS_REC:
                    case POS_RECCUS:
                        tabBtns[POS_REC].setSelectedButton(false);
                        break;
                    default:
                        tabBtns[current_position].setSelectedButton(false);
                        break;
                }
            current_position = which;
        }
        transaction.commit();// 异步的添加到主UI线程队列中等待被执行

        // Picks the title and the background of view_blank, the strip behind the toolbar; the
        // house list keeps an empty title and its strip hidden.
        StringBuffer sbTitle = new StringBuffer("");
        switch (which) {
            case POS_HOUSE:
                break;
            case POS_REC:
                sbTitle.append("推荐客户");
                view_blank.setVisibility(View.VISIBLE);
                view_blank.setBackgroundColor(getResources().getColor(R.color.white));
                break;
            case POS_MINE:
                sbTitle.append("");
                view_blank.setVisibility(View.VISIBLE);
                view_blank.setBackgroundResource(R.drawable.mine_pic_head_one);
                break;
            case POS_MAP:
                sbTitle.append("众房通");
                view_blank.setBackgroundColor(getResources().getColor(R.color.white));
                view_blank.setVisibility(View.VISIBLE);

                break;
            case POS_RECCUS:
                sbTitle.append("接待客户");
                view_blank.setVisibility(View.VISIBLE);
                view_blank.setBackgroundColor(getResources().getColor(R.color.white));

                break;
        }
        settingActionBar(sbTitle);
    }

    /**
     * Ignores taps on the position already shown; since POS_MAP and POS_RECCUS differ from their
     * tab index, tapping their tab again still gets here and just re-shows the same fragment.
     */
    @Override
    public void onSelectBottomTab(int index) {
        if (current_position != index) {
            if (index == POS_HOUSE) {
                // Reopens whichever house mode was last used, map or list.
                if (isShowMap) {
                    setFragmentIndicator(POS_MAP, false);
                } else {
                    setFragmentIndicator(POS_HOUSE, false);
                }
            } else if (index == POS_REC) {

                // Without the "isLogin" preference set to "1", the customer tab is deselected
                // again and the login screen opens instead.
                if ("1".equals(_spfHelper.getData("isLogin"))) {
                    /***这两个角色显示推荐客户**/
                    if ("3".equals(_spfHelper.getData("usertype")) || "4".equals(_spfHelper.getData("usertype"))) {
                        setFragmentIndicator(index, false);
                    } else {
                        setFragmentIndicator(POS_RECCUS, false);
                        isReception = false;

                    }
                } else {

                    tabBtns[POS_REC].setSelectedButton(false);
                    startActivity(new Intent(this, LoginActivity.class));

                }
            } else {
                setFragmentIndicator(index, false);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.e(TAG, "onSaveInstanceState");
        // Each non-null fragment is stored under its class's simple name; the five classes differ,
        // so the keys never collide, and they match the lookups in onCreate.
        outState.putInt(KET_CURRENT_POSTION, current_position);

        //保存Fragment到Bundle
        for (BaseFragment fragment : fragments) {
            if (fragment != null) {
                getSupportFragmentManager().putFragment(outState, fragment.getClass().getSimpleName(), fragment);
            }
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.tv_customer_steer:
                startActivity(new Intent(this, SteerMangerActivity.class));
                break;
            case R.id.bar_fl_location:
                Bundle bun = new Bundle();
                // Tells the chooser it was opened from the house screen; the result comes back to
                // onActivityResult under REQ_CHOOSE_CITY.
                bun.putInt("from", ChooseCityActivity.TYPE_HOUSE);
                intent = new Intent(this, ChooseCityActivity.class);
                intent.putExtras(bun);
                startActivityForResult(intent, REQ_CHOOSE_CITY);
                break;
            case R.id.bar_img_mapserach:
                Intent mapserachIntent = new Intent(MainActivity.this, SearchHouseMapActivity.class);
                mapserachIntent.putExtra("page", "map");
                mapserachIntent.putExtra("serach", "");
                startActivity(mapserachIntent);
                break;
            case R.id.bar_img_setting:
                Intent setting = new Intent(this, SetupActivity.class);
                startActivity(setting);
                break;
            case R.id.ll_area_from:
                // Switches to the view other than the one last chosen, because
                // setFragmentIndicator sets isReception true for recommend and false for
                // reception.
                if (isReception) {
                    setFragmentIndicator(POS_RECCUS, true);
                } else {
                    setFragmentIndicator(POS_REC, true);
                }
                break;
            case R.id.ll_serachhouse:
                //直接搜索楼盘
                Intent searchIntent = new Intent(this, SearchHouseActivity.class);
                searchIntent.putExtra("page", "newhouse");
                searchIntent.putExtra("serach", "");
                startActivity(searchIntent);

                break;
            case R.id.img_scan_search:
                startActivity(new Intent(this, CaptureActivity.class));
                break;
            case R.id.bar_fl_action:
                // Toggles between the house list and the map, but only while one of them is
                // showing.
                if (current_position == POS_HOUSE || current_position == POS_MAP) {
                    if (isShowMap) {
                        setFragmentIndicator(POS_HOUSE, true);
                    } else {
                        setFragmentIndicator(POS_MAP, true);
                    }
                }
                break;
        }


    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Checks the extras in order: a "type" key shows a news dialog, then the account-removed
        // flag, then the account-conflict flag; the first match wins.
        Bundle bun = intent.getExtras();

        if (bun != null) {
            if (bun.containsKey("type")) {
                final String id = bun.getString("id", "");
                final String img = bun.getString("img", "");
                // Missing fields fall back to placeholder title and text so that the dialog still
                // opens.
                final String title = bun.getString("title", "异常新闻");
                String text = bun.getString("text", "异常内容");

                YoDialog.Builder itemDialog = new YoDialog.Builder(this);
                itemDialog.setTitle(title);
                itemDialog.setContent(text);

                itemDialog.setPositiveText(R.string.look);
                itemDialog.setNegativeText(R.string.ignore);

                itemDialog.callback(new YoDialog.ButtonCallback() {
                    @Override
                    public void onPositive(YoDialog dialog) {
                        Intent intent = new Intent();
                        intent.setClass(_mApplication, NewsDetailActivity.class);
                        intent.putExtra("id", id);
                        intent.putExtra("img", img);
                        intent.putExtra("title", title);
                        // The URL is read from the bundle only when the user chooses to view the
                        // news.
                        intent.putExtra("url", bun.getString("url", ""));
                        startActivity(intent);

                        dialog.dismiss();
                    }

                    @Override
                    public void onNegative(YoDialog dialog) {

                        dialog.dismiss();
                    }
                });
                itemDialog.show();
            } else if (intent.getBooleanExtra(KEY_ACCOUNT_REMOVE, false)) {
                YoDialog.Builder itemDialog = new YoDialog.Builder(this);
                itemDialog.setContent("该账号已被注销聊天功能！");
                itemDialog.setPositiveText(android.R.string.ok);

                itemDialog.callback(new YoDialog.ButtonCallback() {
                    @Override
                    public void onPositive(YoDialog dialog) {
                        dialog.cancel();
                    }

                    @Override
                    public void onNegative(YoDialog dialog) {

                    }
                });
                itemDialog.show();
            } else if (intent.getBooleanExtra(KEY_ACCOUNT_CONFLICT, false)) {
                /**以下部分进行本地登录记录清除**/

                _mApplication.setUserName("未登录");
                // Resets the stored user to a logged-out state and posts LoginEvent(false) so that
                // listeners update before the dialog appears.
                _mApplication.setUserAvatar("");
                _mApplication.setUserLogin("0");
                _mApplication.setUserPhone("");
                _mApplication.setUserMid("");
                EventBus.getDefault().post(new LoginEvent(false));

                // Offers exit, login again or cancel; the exit and cancel buttons just close the
                // dialog, and "login again" opens LoginActivity.
                new MaterialFragmentDialog.Builder(this)
                        .setPositiveText(R.string.exit)
                        .setNegativeText(R.string.login_again)
                        .setNeutralText(android.R.string.cancel)
                        .setMsg("该账号已在其他设备登录，重新登录吗？")
                        .callback(new MaterialFragmentDialog.Call() {
                                      @Override
                                      public void onPositive(Dialog dialog, int which) {
                                          dialog.cancel();
                                      }

                                      @Override
                                      public void onNegative(Dialog dialog, int which) {
                                          Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                                          startActivity(intent);

                                          dialog.cancel();
                                      }

                                      @Override
                                      public void onShow(Dialog dialog) {

                                      }
                                  }
                        ).NeutralCall((dialog, which) -> dialog.cancel())
                        .show();


            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results and results with no data are ignored.
        if (resultCode == RESULT_OK) {
            if (data == null)
                return;
            switch (requestCode) {
                case REQ_CHOOSE_CITY:
                    String newCity = data.getExtras().getString("city");
                    String houseCity = _spfHelper.getData("city");
                    // Picking the stored city again does nothing; a different city starts a
                    // geocode and updates the field, the label and the preference.
                    if (!houseCity.equals(newCity)) {
                        getLantByCity(newCity);
                        city = newCity;
                        bar_tv_location.setText(city.split("市")[0]);
                        _spfHelper.saveData("city", city);
                    }
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);

    }

    /***
     * 根据选择的城市得到该城市的经纬度
     **/
    private void getLantByCity(String city) {

        // 初始化搜索模块，注册事件监听
        if (geocoder != null) {
            // Releases the previous GeoCoder so that at most one is held at a time.
            geocoder.destroy();
        }
        geocoder = GeoCoder.newInstance();
        geocoder.setOnGetGeoCodeResultListener(new LatLonCity());
        GeoCodeOption grooption = new GeoCodeOption();
        grooption.address(city);
        grooption.city(city);
        geocoder.geocode(grooption);
    }

    /**
     * Called by HouseFragment's map icon: on the map it goes back to the list, and on the list it
     * opens the map search screen instead of the map fragment.
     */
    @Override
    public void onIvMapClick() {
        if (current_position == POS_HOUSE || current_position == POS_MAP) {
            if (isShowMap) {
                setFragmentIndicator(POS_HOUSE, true);
            } else {
                Intent searchIntent = new Intent(MainActivity.this, SearchHouseMapActivity.class);
                searchIntent.putExtra("page", "map");
                searchIntent.putExtra("serach", "");
                startActivity(searchIntent);
            }
        }
    }

    /**
     * Called by CustomerFragment; while either customer view is showing, it switches to reception.
     */
    @Override
    public void onIvReceptionClick() {
        if (current_position == POS_REC || current_position == POS_RECCUS) {
            setFragmentIndicator(POS_RECCUS, true);
        }
    }

    /**
     * Receives the chat events registered in onResume; new messages are stored through the
     * application's message DAO.
     */
    @Override
    public void onEvent(EMNotifierEvent event) {
        switch (event.getEvent()) {
            case EventNewMessage: { // 接收新消息
                EMMessage message = (EMMessage) event.getData();
                _mApplication.insertMsg2UserIMDao(message);
                break;
            }
            case EventOfflineMessage: {
                List<EMMessage> offlineMessages = (List<EMMessage>) event.getData();
                break;
            }
            default:
                break;
        }


    }

    /**
     * 计算未读消息总数
     */
    private int ProcessUnReadMain() {
        // Returns the chat SDK's unread count across all conversations.
        return EMChatManager.getInstance().getUnreadMsgsCount();

    }

    /**
     * Handles one forward geocode. When a point is found, it saves it as "longitude,latitude" under
     * "loc_extra", the order onAttachedToWindow splits on, and posts ChangeCityEvent with the city field. It
     * then destroys the GeoCoder, since getLantByCity creates a new one per request.
     */
    private class LatLonCity implements OnGetGeoCoderResultListener {

        @Override
        public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
            getAreaByCity();
            LatLng lat = geoCodeResult.getLocation();
            // A null location means the city was not found: nothing is saved or posted, but the
            // geocoder is still released below.
            if (lat != null) {
                String locationStr = lat.longitude + "," + lat.latitude;
                _spfHelper.saveData("loc_extra", locationStr);
                EventBus.getDefault().post(new ChangeCityEvent(city, geoCodeResult.getAddress()));
            }
            if (geocoder != null) {
                geocoder.destroy();
                geocoder = null;
            }
        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {

        }

    }

    /**
     * Asks the server for the role of the stored uid; on a "200" response with role "Agent" and an
     * empty stored agent name it only logs, and a failed request is ignored.
     */
    public void isAgent() {
        String uid = _mApplication.getSpfHelper().getData("uid");
        final String agent_name = _spfHelper.getData("agent_name");
        HttpUtils httpUtils = new HttpUtils();
        String url = ApiManager.isAgent(uid, "", "");
        // The xUtils request returns at once; the callback runs after settingActionBar, which
        // calls this method on every position change, has finished.
        httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                BaseBean baseBean = _gson.fromJson(responseInfo.result, BaseBean.class);
                if (baseBean.getCode().equals("200")) {
                    if (baseBean.getRole().equals("Agent")) {
                        if (agent_name.equals("")) {
                            Log.i(WxahApplication.TAG, "*************agent_name:" + agent_name);
                        }
                    }

                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {

            }
        });
    }
}
