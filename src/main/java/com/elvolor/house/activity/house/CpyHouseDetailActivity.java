/*
 * Shows the detail screen for one new-home property. onCreate reads the login flag and builds the
 * views in initView, which reads the intent extras and requests the house detail.
 * processHouseDetail then fills the banner pager, tags, price, dates, layout grid, static map,
 * surroundings, basic info and activity sections from the response. Every tap goes through one
 * onClick switch, and several actions read the entity item, which stays null until that response
 * arrives. A separate request sets the favorite state, the banner auto-advance runs on an Rx timer
 * that onDestroy cancels, and onResume re-reads the login flag.
 */
package com.elvolor.house.activity.house;

import android.animation.Animator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextPaint;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.elvolor.house.R;
import com.elvolor.house.activity.MainActivity;
import com.elvolor.house.activity.account.LoginActivity;
import com.elvolor.house.activity.customer.GroupBuyingDetailActivity;
import com.elvolor.house.activity.map.HouseMapDetailActivity;
import com.elvolor.house.activity.media.MultiplePhotoViewsActivity;
import com.elvolor.house.activity.media.ViewPagerPhotoViewActivity;
import com.elvolor.house.activity.mine.MemberActivity;
import com.elvolor.house.activity.mine.MyOrderDetailActivity;
import com.elvolor.house.activity.mine.PayOrderActivity;
import com.elvolor.house.activity.mine.RecommendFriendsActivity;
import com.elvolor.house.adapter.HouseDetailAdapter;
import com.elvolor.house.adapter.house.RoomTypeImgAdapter;
import com.elvolor.house.app.ApiManager;
import com.elvolor.house.app.WxahApplication;
import com.elvolor.house.bean.house.HomebaseNew;
import com.elvolor.house.customview.dialog.YoDialog;
import com.elvolor.house.entity.EntityActivity;
import com.elvolor.house.entity.EntityHouseImages;
import com.elvolor.house.entity.NewHouseLayout;
import com.elvolor.house.entity.entityNewhome;
import com.elvolor.house.helper.SpfHelper;
import com.elvolor.house.util.AnimationUtil;
import com.elvolor.house.util.AppUtil;
import com.elvolor.house.util.BDMapUtil;
import com.elvolor.house.util.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.app.AppObservable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 房产详情页
 */
public class CpyHouseDetailActivity extends Activity implements View.OnClickListener {

	/**
	 * These are the values expected in the "type" extra. Bundle.getInt returns 0 when the key is
	 * missing, so an extras bundle without "type" leaves currentType at 0 rather than TYPE_NEW.
	 */
	public static final int TYPE_NEW = 1;
	public static final int TYPE_SECOND = 2;
	public static final int TYPE_RENT = 3;
	private int currentType = TYPE_NEW;
	public String houseId;
	/**
	 * These fields are static, so they are shared by every instance; eid is overwritten from the
	 * "eid" extra each time initView runs.
	 */
	public static String mid;
	public static String eid;
	private String url = "";
	/**
	 * title, shareUrl, img and shareContent feed showShare and stay at their initial values until
	 * processHouseDetail assigns them.
	 */
	public String title;
	public String shareUrl;
	public String area;
	public String img;
	public String commed_price;
	public String cname;
	public String shareContent;
	private List<String> imgs;

	private RoomTypeImgAdapter roomAdapter;
	private List<NewHouseLayout> apartmentList = new ArrayList<NewHouseLayout>();

	private LinearLayout ll_back, ll_fanxian;
	private RelativeLayout rl_location,btn_commend,btn_phone;

	private RelativeLayout rl_activitytuan,rl_activity_yong, rl_member_tuan;
	private LinearLayout ll_near_info;
	private TextView tv_info3, tv_info4,
			tv_info7, tv_info8, tv_info9, tv_info10, tv_info11, tv_info13, tv_info14;
	private TextView tv_a_tuan_title, tv_a_yong_title, tv_a_member_title;

	private LinearLayout ll_house_detail;
	private ImageView img_showmore;
	private LinearLayout ll_show_more;

	private LinearLayout ll_back_cash;
	private TextView tv_fanxian_getnum, tv_fanxian_money, tv_quickget;
	private TextView tv_count;
	private TextView tv_location;
	private TextView tv_price;
	private TextView tv_open;
	private TextView tv_jf_time;

	private TextView tv_house_introduction;
	private GridView recy_roomtype;
	private ImageView iv_collection;
	private SimpleDraweeView fresco_map;
	private TextView tv_tag1,tv_tag2,tv_tag3;
	/**
	 * The inner detail entity of the last response. It is null until processHouseDetail runs and
	 * is then read by the grid, pager, phone, recommend and order handlers.
	 */
	private entityNewhome item;
	/**
	 * Member-card data copied from a type "6" activity. If all four values are empty, tapping
	 * rl_member_tuan opens MemberActivity instead of PayOrderActivity.
	 */
	private String card_id = "";
	private String card_name = "";
	private String card_value = "";
	private String card_u2 = "";
	/**
	 * Favorite state. isStaredHouse sets it at start, and collect flips it only when the server
	 * returns errorCode 0. mAnimatorListener reads it to pick the toast and the icon.
	 */
	private boolean isStared;
	/**
	 * Holds "lng,lat" built from the response. startMap needs both this and houseCity to be
	 * non-null before it opens the map.
	 */
	private String housePosition;
	private String houseCity;
	private ImageView iv_iaction_share;
	private ViewPager viewPager;
	/**
	 * Only ever set to true in this class, from the "isLogin" preference being "1" in onCreate or
	 * onResume.
	 */
	private boolean isLogin;

	protected SpfHelper _spfHelper;

	/**
	 * Tracks whether ll_house_detail is expanded. ll_show_more toggles it together with the arrow
	 * icon.
	 */
	private boolean isExpend = false;

	private ApiManager _apiManager;
	/**
	 * Page count of the banner adapter. The timer wraps back to page 0 when the next index reaches
	 * this value.
	 */
	private int needScrollCount;

	private TextView tv_housedetail_name;

	private TextView tv_housetype_num;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initWindow();
		setContentView(R.layout.copy_actvivty_house_detail);
		// Binds tv_a_member_icon, which processHouseDetail writes when it finds a type "6"
		// activity.
		ButterKnife.inject(this);
		_apiManager = ApiManager.getInstance();
		// _spfHelper must be set before the login check below and before isStaredHouse, collect
		// and JumpOrder read the "token" preference.
		_spfHelper = WxahApplication.getInstance().getSpfHelper();

		if (_spfHelper.getData("isLogin").equals("1")) {
			isLogin = true;
		}
		initView();
		// This call must come after initView, because it sends houseId, which initView reads from
		// the extras.
		isStaredHouse();
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void initWindow() {
		// FLAG_TRANSLUCENT_STATUS is added only on API 19 and above; @TargetApi marks the call as
		// guarded by that check.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
	}

	/**
	 * Finds the views and registers this activity as the click listener. It then reads the extras
	 * and starts the detail request last, so every view the response fills already exists.
	 */
	public void initView() {
		viewPager = (ViewPager) findViewById(R.id.viewpagerhousedetail);
		tv_housedetail_name = (TextView) findViewById(R.id.tv_housedetail_name);
		recy_roomtype = (GridView) findViewById(R.id.recy_roomtype);
		tv_tag1 = (TextView) findViewById(R.id.tv_tag1);
		tv_tag2 = (TextView) findViewById(R.id.tv_tag2);
		tv_tag3 = (TextView) findViewById(R.id.tv_tag3);

		tv_price = (TextView) findViewById(R.id.tv_price);
		tv_open = (TextView) findViewById(R.id.tv_open);
		tv_jf_time = (TextView) findViewById(R.id.tv_jf_time);
		tv_house_introduction = (TextView) findViewById(R.id.tv_house_introduction);
		tv_location = (TextView) findViewById(R.id.tv_location);
		fresco_map = (SimpleDraweeView) findViewById(R.id.fresco_map);
		ll_near_info = (LinearLayout) findViewById(R.id.ll_near_info);

		ll_fanxian = (LinearLayout) findViewById(R.id.ll_fanxian);

		tv_info3 = (TextView) findViewById(R.id.tv_info3);
		tv_info4 = (TextView) findViewById(R.id.tv_info4);
		tv_info7 = (TextView) findViewById(R.id.tv_info7);
		tv_info8 = (TextView) findViewById(R.id.tv_info8);
		tv_info9 = (TextView) findViewById(R.id.tv_info9);
		tv_info10 = (TextView) findViewById(R.id.tv_info10);
		tv_info11 = (TextView) findViewById(R.id.tv_info11);
		tv_info13 = (TextView) findViewById(R.id.tv_info13);
		tv_info14 = (TextView) findViewById(R.id.tv_info14);
		ll_house_detail = (LinearLayout) findViewById(R.id.ll_house_detail);

		tv_a_yong_title = (TextView) findViewById(R.id.tv_a_yong_title);
		rl_member_tuan = (RelativeLayout) findViewById(R.id.rl_member_tuan);
		rl_activity_yong = (RelativeLayout) findViewById(R.id.rl_activity_yong);

		tv_a_member_title = (TextView) findViewById(R.id.tv_a_member_title);
		tv_fanxian_getnum = (TextView) findViewById(R.id.tv_fanxian_getnum);
		tv_fanxian_money = (TextView) findViewById(R.id.tv_fanxian_money);
		tv_quickget = (TextView) findViewById(R.id.tv_quickget);
		tv_housetype_num = (TextView) findViewById(R.id.tv_housetype_num);

		rl_location = (RelativeLayout) findViewById(R.id.rl_location);
		iv_collection = (ImageView) findViewById(R.id.iv_collection);

		ll_show_more=(LinearLayout)findViewById(R.id.ll_show_more);

        btn_commend=(RelativeLayout)findViewById(R.id.btn_commend);
        btn_phone=(RelativeLayout)findViewById(R.id.btn_phone);
		ll_back_cash=(LinearLayout)findViewById(R.id.ll_back_cash);

		tv_count = (TextView) findViewById(R.id.tv_count);
		img_showmore = (ImageView) findViewById(R.id.img_showmore);
		iv_iaction_share = (ImageView) findViewById(R.id.iv_iaction_share);

		// Each registered view is routed by id in onClick.
		btn_commend.setOnClickListener(this);
		btn_phone.setOnClickListener(this);
		ll_back_cash.setOnClickListener(this);
		ll_show_more.setOnClickListener(this);


		rl_location.setOnClickListener(this);

		iv_iaction_share.setOnClickListener(this);
		iv_collection.setOnClickListener(this);
		fresco_map.setOnClickListener(this);
		viewPager.setOnClickListener(this);

		rl_activity_yong.setOnClickListener(this);
		rl_member_tuan.setOnClickListener(this);
		ll_fanxian.setOnClickListener(this);
		findViewById(R.id.ll_back).setOnClickListener(this);

		roomAdapter = new RoomTypeImgAdapter(this);
		recy_roomtype.setAdapter(roomAdapter);
		recy_roomtype.setFocusable(false);

		// 1.8 is width over height, matching the 540 by 300 static map requested in
		// processHouseDetail (540 / 300 = 1.8).
		fresco_map.setAspectRatio(1.8f);

		// Without extras, houseId stays null and title stays null. With extras, a missing houseId
		// is null while cname, eid and houseName default to "".
		Bundle bun = getIntent().getExtras();
		if (bun != null) {
			currentType = bun.getInt("type");
			houseId = bun.getString("houseId");
			cname = bun.getString("cname", "");
			eid = bun.getString("eid", "");
			title = bun.getString("houseName", "");
		}
        tv_housedetail_name.setText(title);

		// Every tap sends the whole layout list to the photo viewer, and the tapped position only
		// selects the starting page.
		recy_roomtype.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {

				List<NewHouseLayout> listLayout=item.getLayout();
				String strRoomType="";
				String strRoomDescription="";

				for(NewHouseLayout newHouseLayout : listLayout){
					// Image URLs are joined with a trailing comma, so two layouts a and b give
					// "a,b,".
					strRoomType+=newHouseLayout.getImage()+",";
					// For example, size 89 with 3 bedrooms, 2 living rooms and 1 toilet gives
					// 建筑面积：89㎡  3室2厅1卫, and a comma follows each entry.
					strRoomDescription+="建筑面积："+newHouseLayout.getSize()+"㎡  "+newHouseLayout.getBedroom()+"室"
							+newHouseLayout.getLivingroom()+"厅"+newHouseLayout.getToilet()+"卫,";
				}
				// A position outside the layout list is replaced by 0, so the viewer starts at the
				// first layout.
				if (position < 0 || position >= listLayout.size()) {
					position = 0;
				}
				Intent roomTypeIntent = new Intent(view.getContext(),
						MultiplePhotoViewsActivity.class);
				roomTypeIntent.putExtra("imgs", strRoomType);
				roomTypeIntent.putExtra("descriptions",strRoomDescription);
				roomTypeIntent.putExtra("currentPos",position);
				startActivity(roomTypeIntent);

			}

		});

		requestHouseDetail();

	}

	/**
	 * 显示楼盘图片
	 */
	private void showImgs(List<String> imgList) {
		// With no banners the method returns before touching the pager, so its visibility stays as
		// the layout declares it.
		if (imgList == null || imgList.size() == 0) {
			return;
		}

		if (imgList != null && imgList.size() > 0) {
			int size = imgList.size();
			if (size > 0) {
				viewPager.setVisibility(View.VISIBLE);
				// The adapter also receives item's house images, so item must already be assigned;
				// processHouseDetail does that before calling here.
				HouseDetailAdapter mAdapter = new HouseDetailAdapter(this,
						imgList,item.getHouseImages());
				viewPager.setAdapter(mAdapter);
				needScrollCount = mAdapter.getCount();
				// adSubscription is never set back to null, so the timer is started at most once
				// per activity even if banners are shown again.
				if (mAdapter.getCount() > 1 && adSubscription == null) {
					playAds();
				}
			}
		} else {
			viewPager.setVisibility(View.GONE);
			viewPager.setAdapter(null);
		}
	}

	// 播放广告
	private Subscription adSubscription;

	/**
	 * Advances the banner every 4 seconds. The first tick comes 4 s after subscribing, and ticks
	 * are handled on the main thread because they touch views.
	 */
	private void playAds() {
		// Cancels any running timer before replacing it, so two timers never advance the pager at
		// the same time.
		if (adSubscription != null && !adSubscription.isUnsubscribed()) {
			adSubscription.unsubscribe();
		}
		adSubscription = Observable
				.timer(4, 4, TimeUnit.SECONDS)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(
						aLong -> {
							// With 3 pages and page 2 showing, idx becomes 3 and the counter shows
							// 3 over the house-image count. idx then equals needScrollCount, so
							// the pager jumps back to page 0.
							int idx = viewPager.getCurrentItem() + 1;
							tv_count.setText(idx+"/"+item.getHouseImages().size());
							if (idx == needScrollCount) {
								idx = 0;
							}
							viewPager.setCurrentItem(idx);
						}, throwable -> {
						});
	}

	/**
	 * Fills the tags, HTML introduction, price label, sale date and handover date from the
	 * response wrapper.
	 */
	private void initHomeExtendInfo(HomebaseNew item) {
		// 标签
		if (item.getData().getFeature() != null) {
			String[] str=new String[item.getData().getFeature().size()];
			item.getData().getFeature().toArray(str);
			// Indexes 0 and 1 fill tv_tag1 and tv_tag2. Every index from 2 up writes str[2] into
			// tv_tag3, so only the first three features are displayed.
			for(int i=0;i<str.length;i++){
				if(i==0){
					tv_tag1.setVisibility(View.VISIBLE);
					tv_tag1.setText(str[0]);
				}else if(i==1){
					tv_tag2.setVisibility(View.VISIBLE);
					tv_tag2.setText(str[1]);
				}else {
					tv_tag3.setVisibility(View.VISIBLE);
					tv_tag3.setText(str[2]);
				}
			}
		}
		// 楼盘介绍
		tv_house_introduction.setText(Html.fromHtml(item.getData().getIntroduce()));
		// 价格
		String price = item.getData().getPrice();
		if(price!=null&&!price.equals("")){
			try {

				// The number is parsed only to decide which label to show; a positive result
				// displays the original string. For example, "8500.6" shows 8500.6元/㎡, while "0.4"
				// rounds to 0 and shows the per-unit pricing text.
				long round= Math.round (Double.valueOf(item.getData().getPrice()));

				if (round>0) {
					tv_price.setText(price + "元/㎡");
				} else {
					tv_price.setText("一房一价");
				}

			}catch (Exception e){
				// Non-numeric text throws from Double.valueOf and is shown as is with the unit
				// appended.
				tv_price.setText(price+"元/㎡");
				if(price.equals("一房一价")){
				}

			}
		}else{
			tv_price.setText("一房一价");
		}
		/**
		 * 基本信息
		 */
		// 开盘时间
		if(item.getData().getSaleDate()==0){
			tv_open.setText("待定");
		}else{
			// SimpleDateFormat uses the device's default time zone and locale here.
			tv_open.setText("" + new SimpleDateFormat("yyyy.MM.dd").format(item.getData().getSaleDate() * 1000L));
		}
		// 交房时间
		if(item.getData().getUseDate()==0){
			tv_jf_time.setText("待定");
		}else{
			tv_jf_time.setText("" + new SimpleDateFormat("yyyy.MM.dd").format(item.getData().getUseDate() * 1000L));
		}

	}

	/**
	 * bindActivity delivers the response on the main thread and stops delivery once the activity
	 * is finishing. Success goes to processHouseDetail and failure to processError.
	 */
	private void requestHouseDetail() {

		AppObservable.bindActivity(this,
				_apiManager.getService().queryNewHomeByIdRest(houseId,"31.123323","118.232323"))
				.subscribe(response -> processHouseDetail(response),
						throwable -> processError(throwable));

	}

	/**
	 * Assigns item first, because showImgs, the pager timer and the click handlers read it. It
	 * then fills the views and the fields used for sharing, the map and ordering.
	 */
	final void processHouseDetail(HomebaseNew item) {
		this.item = item.getData();
		this.imgs=item.getData().getBanner();
		showImgs(imgs);

		initHomeExtendInfo(item);

		tv_location.setText(item.getData().getAddress());
		img=item.getData().getIcon();
		area=item.getData().getAddress();
		commed_price=item.getData().getPrice();
		url=item.getData().getIcon();
		housePosition=item.getData().getLng()+","+item.getData().getLat();
		houseCity=item.getData().getAreaName();
		title=item.getData().getName();
		shareUrl=item.getData().getAppShareUrl();
		// This is the base share text. Activity offers and the detail link are appended further
		// down.
		shareContent="我发现一个不错的楼盘，"+item.getData().getName()+"，"+item.getData().getAreaName()
				+"，"+item.getData().getUseType()+"，均价"+item.getData().getPrice()+"元/㎡";


		apartmentList = item.getData().getLayout();

		// A null or empty layout list hides the grid entirely.
		if(apartmentList!=null&&apartmentList.size()>0){
			roomAdapter.setDatas(apartmentList);
			// Uses one column per layout, so the grid is a single horizontal row.
			recy_roomtype.setNumColumns(apartmentList.size());
			tv_housetype_num.setText("主力户型("+apartmentList.size()+")");
			ViewGroup.LayoutParams layoutParams=recy_roomtype.getLayoutParams();
			// Each layout gets 154 dp plus a fixed 14 dp. For example, 3 layouts give 476 dp,
			// which is 952 px at density 2.0.
			layoutParams.width=dip2px(this, 154*apartmentList.size()+14);
			recy_roomtype.setLayoutParams(layoutParams);
			ArrayList<String> imgs=new ArrayList<>();
			for(int i=0;i<apartmentList.size();i++){
				imgs.add(apartmentList.get(i).getImage());
			}
		}else{
			recy_roomtype.setVisibility(View.GONE);
		}

		try {
			// The title is URL-encoded so it can be embedded as the map label. UTF-8 is always
			// supported, so the catch only satisfies the checked exception.
			String labelName=URLEncoder.encode(title, "UTF-8");
			fresco_map.setImageURI(Uri.parse(BDMapUtil.getStaticMap(540, 300,housePosition, "16", labelName)));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		// 周边配套
		List<Map<String, String>> surroundingNewHome = item.getData()
				.getSurroundings();

			// Each surroundings entry inflates a key/value row. Rows with a null or empty value
			// are built but not added to ll_near_info.
			for (Map<String, String> map : surroundingNewHome) {
				View view = View.inflate(this, R.layout.item_near_info, null);
				TextView textView = (TextView) view
						.findViewById(R.id.tv_near_info_key);
				textView.setText(map.get("key") + "  ");
				textView = (TextView) view.findViewById(R.id.tv_near_info_value);
				textView.setText(map.get("value"));
				if(map.get("value")==null||map.get("value").equals("")){
				}else{
					ll_near_info.addView(view);
				}
			}
		/**
		 * 基本信息
		 */
		// 用途 useType
		tv_info3.setText(item.getData().getUseType());
		// 建筑类别 buildingType
		tv_info4.setText(item.getData().getBuildingType());
		// 容积率 volumeRate
		tv_info7.setText(item.getData().getInfo().getVolumeRate());
		// 绿化率 greeningRate
		tv_info8.setText(item.getData().getInfo().getGreeningRate());
		// 停车位 parkingSpace
		tv_info9.setText(item.getData().getInfo().getParkingSpace());
		// 产权年限 propetyRights
		tv_info10.setText(item.getData().getInfo().getPropetyRights());
		// 开发商 developerName
		tv_info11.setText(item.getData().getDeveloperName());
		// 物业公司 propertyName
		tv_info13.setText(item.getData().getPropertyName());
		// 物业费 propertyFee
		tv_info14.setText(item.getData().getInfo().getPropertyFee());


		// Types "1" and "2" both drive the cash section. When several are unexpired, the last one
		// processed sets the fee text, and each appends its own sentence to shareContent.
		List<EntityActivity> activities= item.getData().getActivities();
		if(activities!=null){
			int size=activities.size();
			EntityActivity entityActivity;
			for (int i=0;i<size;i++) {
				entityActivity=activities.get(i);
				// 现金抵用券
				if(entityActivity.getType().equals("1")){
					// Expiry is in seconds and is compared with the current time converted to
					// seconds, so an activity counts as expired from its expiry second onward.
					if(entityActivity.getExpiryDate()>(int)(System.currentTimeMillis()/1000)){
						ll_fanxian.setVisibility(View.VISIBLE);
						tv_fanxian_getnum.setText(entityActivity.getReceivedTotal()+"人领取");
						tv_fanxian_money.setText(entityActivity.getFee());
						TextPaint tp = tv_fanxian_money.getPaint();
						tp.setFakeBoldText(true);
						TextPaint tp1 = tv_quickget.getPaint();
						tp1.setFakeBoldText(true);
						// Appends a promotional sentence with the fee per unit to the share text.
						shareContent=shareContent+"，众房汇平台独家推出现金抵用券"+entityActivity.getFee()+"元/套";
					}
				}
				// 现金返现
				if(entityActivity.getType().equals("2")){
					if(entityActivity.getExpiryDate()>(int)(System.currentTimeMillis()/1000)){
						ll_fanxian.setVisibility(View.VISIBLE);
						tv_fanxian_getnum.setText(entityActivity.getReceivedTotal()+"人领取");
						tv_fanxian_money.setText(entityActivity.getFee());
						TextPaint tp = tv_fanxian_money.getPaint();
						tp.setFakeBoldText(true);
						TextPaint tp1 = tv_quickget.getPaint();
						tp1.setFakeBoldText(true);
						// Like type "1", the cash-back text is appended only while the activity
						// is unexpired.
						shareContent=shareContent+"，成功签约后众房汇平台独家现金返现补贴活动，"+entityActivity.getFee()+"元/套";
					}
				}
				if(entityActivity.getType().equals("4")){
					if(entityActivity.getExpiryDate()>(int)(System.currentTimeMillis()/1000)){

					}
				}
				if(entityActivity.getType().equals("3")){
					if(entityActivity.getExpiryDate()>(int)(System.currentTimeMillis()/1000)){
						// An unexpired type "3" activity shows the recommend row with its details
						// text. Tapping that row runs commend.
						rl_activity_yong.setVisibility(View.VISIBLE);
						tv_a_yong_title.setText(entityActivity.getDetails());
					}
				}
				if(entityActivity.getType().equals("5")){
					if(entityActivity.getExpiryDate()>(int)(System.currentTimeMillis()/1000)){

					}
				}
				// 会员卡
				if(entityActivity.getType().equals("6")){
					rl_member_tuan.setVisibility(View.VISIBLE);
					tv_a_member_title.setText(entityActivity.getDetails());
					card_id = entityActivity.getCard_id();
					card_name = entityActivity.getCard_name();
					card_value = entityActivity.getCard_value();
					card_u2 = entityActivity.getCard_u2();
					// An empty card name falls back to a default member-card label.
					if(card_name.equals("")){
						tv_a_member_icon.setText("会员卡");
					}else{
						tv_a_member_icon.setText(card_name);
					}
				}
			}
			// The detail link is appended only when the activity list is non-null.
			shareContent=shareContent+"。详情："+item.getData().getAppShareUrl();
			housePosition=item.getData().getLng()+","+item.getData().getLat();
			houseCity=item.getData().getAreaName();
			title=item.getData().getName();
			shareUrl=item.getData().getAppShareUrl();
		}
	}

	/**
	 * ButterKnife fills this field through the view injector, so it must not be private.
	 */
	@InjectView(R.id.tv_a_member_icon)
    TextView tv_a_member_icon;

	/**
	 * Logs the failure and shows a load-failure toast; the views keep their layout defaults.
	 */
	final void processError(Throwable throwable) {
		throwable.printStackTrace();
		ToastUtil.showShort(this, "楼盘详情加载失败");
	}

	/**
	 * Converts dp to pixels using the screen density. Adding 0.5 before truncation rounds positive
	 * values, so 10.3 dp at density 2.0 gives 20.6 + 0.5 = 21.1, which becomes 21.
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;

		return (int) (dpValue * scale + 0.5f);
	}



	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			case R.id.ll_back:
				finish();
				break;

			case R.id.rl_activity_yong:
				commend();
				break;

			// Groups the house images by name into a map and passes it as JSON to the photo
			// viewer. When two groups share a name, the later one replaces the earlier one.
			case R.id.viewpagerhousedetail:
				Gson _gson = new Gson();

				List<EntityHouseImages> picList=item.getHouseImages();
				Map<String, List<String>> pics = new ArrayMap<>();
				for (EntityHouseImages pic : picList) {
					pics.put(pic.getName(), pic.getImages());
				}

				Intent picIntent = new Intent(this,
						ViewPagerPhotoViewActivity.class);
				picIntent.putExtra("pics", _gson.toJson(pics));

				startActivity(picIntent);

				break;

			// Guests are sent to LoginActivity instead. onResume picks up the new login when the
			// user returns.
			case R.id.iv_collection:
				if (isLogin) {
					collect();
				} else {
					startActivity(new Intent(CpyHouseDetailActivity.this,
							LoginActivity.class));
				}
				break;
			case R.id.iv_iaction_share:
				showShare(shareUrl);
				break;
			case R.id.rl_location:
				startMap();
				break;
			case R.id.rl_member_tuan:
				// This check reads the application's user info rather than isLogin.
				if(WxahApplication.getInstance().getUserInfo().getIsLogin() == 0){
					startActivity(new Intent(CpyHouseDetailActivity.this, LoginActivity.class));

				}else{
					if(card_id.length() <= 0 && card_name.length() <= 0 && card_value.length() <= 0 && card_u2.length() <= 0){
						Intent intent = new Intent(WxahApplication.getInstance(),
								MemberActivity.class);
						startActivity(intent);
					}else{
						Intent intent = new Intent(WxahApplication.getInstance(),
								PayOrderActivity.class);
						intent.putExtra("type", card_id);
						intent.putExtra("name", card_name);
						intent.putExtra("num", card_value);
						intent.putExtra("url", card_u2);
						intent.putExtra("from", "house");
						startActivity(intent);
					}

				}
				break;
			case R.id.fresco_map:
				startMap();
				break;
			case R.id.btn_phone:
				// Does nothing until the detail response has set item.
				if (item != null) {
					tipCallDialog(item.getTelephone(), item.getTelephoneExt());
				}
				break;
		case R.id.btn_commend:
			commend();
			break;

			case R.id.ll_back_cash:
				JumpOrder();
				break;
			case R.id.ll_fanxian:
				JumpOrder();
				break;

			// Toggles the extra-details block and flips the arrow icon to match.
			case R.id.ll_show_more:
				if (!isExpend) {
					isExpend = true;
					img_showmore
							.setImageResource(R.drawable.ic_channel_expand_up);
					ll_house_detail.setVisibility(View.VISIBLE);
				} else {
					isExpend = false;
					ll_house_detail.setVisibility(View.GONE);
					img_showmore
							.setImageResource(R.drawable.ic_channel_expand_down);

				}
				break;

			default:
				break;
		}
	}

	/**
	 * Both values are set only by processHouseDetail, so before the response arrives this shows
	 * the location error toast.
	 */
	private void startMap() {
		if (housePosition != null && houseCity != null) {
			Intent intent = new Intent(this, HouseMapDetailActivity.class);
			Bundle bun = new Bundle();
			bun.putString("title", title);
			bun.putString("location", housePosition);
			intent.putExtras(bun);
			startActivity(intent);
		} else {
			ToastUtil.showShort(this, R.string.error_location);
		}
	}

	/**
	 * Sends "0" to add the favorite and "1" to remove it. isStared flips only on errorCode 0, and
	 * then the icon animation runs. Code 301 shows nothing, and any other code or a request error
	 * shows a toast.
	 */
	private void collect() {
		if (!isStared) {
			AppObservable.bindActivity(
					this,
					_apiManager
							.getService()
							.queryHouseCollection(houseId,
									_spfHelper.getData("token"), "0"))
					.subscribe(returnValue -> {
						if (returnValue.getErrorCode() == 0) {
							isStared = true;
							AnimationUtil.startAnimation(iv_collection,
									mAnimatorListener);
						} else {
							if (returnValue.getErrorCode() == 301) {
							} else {
								ToastUtil.showShort(this, "收藏异常");
							}
						}
					}, throwable -> ToastUtil.showShort(this, "收藏异常"));
		} else {
			AppObservable
					.bindActivity(
							this,
							_apiManager.getService().queryHouseCollection(
									houseId, _spfHelper.getData("token"), "1"))
					.subscribe(returnValue -> {
						if (returnValue.getErrorCode() == 0) {
							isStared = false;
							AnimationUtil.startAnimation(iv_collection,
									mAnimatorListener);

						} else {
							if (returnValue.getErrorCode() == 301) {
							} else {
								ToastUtil.showShort(this, "收藏异常");
							}
						}
					}, throwable -> ToastUtil.showShort(this, "收藏异常"));
		}
	}

	/**
	 * onAnimationEnd reads isStared, which collect has already flipped, to choose the toast and
	 * the final icon.
	 */
	private Animator.AnimatorListener mAnimatorListener = new Animator.AnimatorListener() {
		@Override
		public void onAnimationStart(Animator animation) {
		}

		@Override
		public void onAnimationEnd(Animator animation) {
			if (isStared) {
				ToastUtil.showShort(getApplicationContext(), "收藏成功");
				iv_collection.setImageResource(R.drawable.icon_collected);
			} else {
				ToastUtil.showShort(getApplicationContext(), "取消收藏");
				iv_collection.setImageResource(R.drawable.icon_collect_no);
			}
		}

		@Override
		public void onAnimationCancel(Animator animation) {
		}

		@Override
		public void onAnimationRepeat(Animator animation) {
		}
	};

	/**
	 * Configures the share sheet with title, text, link and image, and overrides the parameters
	 * for the two WeChat targets.
	 */
	private void showShare(String shareLink) {
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();

		// title标题，印象笔记、邮箱、信息、微信、人人网、QQ和QQ空间使用
		oks.setTitle(title);
		// text是分享文本，所有平台都需要这个字段
		oks.setText(shareContent);
		oks.setTitleUrl(shareUrl);
		// imageUrl是图片的网络路径，新浪微博、人人网、QQ空间和Linked-in支持此字段
		oks.setImageUrl(img);

		oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {

			@Override
			public void onShare(Platform platform, Platform.ShareParams paramsToShare) {

				// Wechat shares a web page with a separate title and text.
				if ("Wechat".equals(platform.getName())) {
					// 微信
					Log.i("platform", platform.getName());
					paramsToShare.setShareType(Platform.SHARE_WEBPAGE);

					paramsToShare.setUrl(shareUrl);
					paramsToShare.setTitle(title);
					paramsToShare.setText(shareContent);
					paramsToShare.setImageUrl(img);

				}
				// WechatMoments puts the whole shareContent into the title and sets no separate
				// text.
				if ("WechatMoments".equals(platform.getName())) {
					// 朋友圈
					Log.i("platform", platform.getName());
					paramsToShare.setShareType(Platform.SHARE_WEBPAGE);

					paramsToShare.setUrl(shareUrl);
					paramsToShare.setTitle(shareContent);
					paramsToShare.setImageUrl(img);

				}

			}
		});
		// 启动分享GUI
		oks.show(this);
	}

	/**
	 * Guests go to LoginActivity. A logged-in user tapping before the response arrives gets no
	 * action, because item is null.
	 */
	private void commend() {
		if (isLogin) {
			if (item == null) {
				return;
			}
			Intent intent = new Intent(CpyHouseDetailActivity.this,
					RecommendFriendsActivity.class);
			intent.putExtra("houseId", item.getId());
			startActivity(intent);
		} else {
			startActivity(new Intent(CpyHouseDetailActivity.this,
					LoginActivity.class));
		}


	}
	/**
	 * Returns the shown dialog, or null when there is no phone number, in which case a toast is
	 * shown instead.
	 */
	private YoDialog tipCallDialog(String phone,String phoneExt) {
		YoDialog dialog = null;
		if (phone != null&&!phone.equals("")) {
			String dispPhone = phone;
			if(!phoneExt.equals("")){
				// For display the extension is joined with 转, so phone P and extension E show as
				// P转E.
				dispPhone+="转"+phoneExt;
			}
			dialog = new YoDialog.Builder(this)
					.setContent("确定拨打 " + dispPhone + " 吗？")
					.setPositiveText(android.R.string.ok)
					.setNegativeText(android.R.string.cancel)
					.callback(new YoDialog.ButtonCallback() {
						@Override
						public void onPositive(YoDialog dialog) {
							dialog.cancel();
							Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+phone));
							if(!phoneExt.equals("")){
								 // ACTION_DIAL only opens the dialer. In tel:P,,,,E each comma is
								 // a dial pause, so the extension is sent after the pauses.
								 intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+phone+",,,,"+phoneExt));
							}
							startActivity(intent);
						}

						@Override
						public void onNegative(YoDialog dialog) {
							dialog.cancel();
						}
					}).show();
		} else {
			ToastUtil.showShort(this, "未查询到该楼盘的电话信息");
		}
		return dialog;
	}

	/**
	 * Fetches the first 20 orders for this house. If any exist, it opens the first one. Otherwise
	 * it opens the group-buy page with this house's activities. Code 301 shows nothing, and
	 * request errors show a toast.
	 */
	private void JumpOrder() {

		// Guests are sent to LoginActivity instead of querying orders.
		if(isLogin){
			AppObservable.bindActivity(
					this,
					_apiManager
							.getService()
							.OrderList(null, item.getId(), "0", "20", "0",
									_spfHelper.getData("token"),"0"))
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(retrunValue -> {
						if (retrunValue.getErrorCode() == 0) {
							if (retrunValue.getData().size()!= 0) {
								Intent intent_order= new Intent(CpyHouseDetailActivity.this, MyOrderDetailActivity.class);
								// Only the first returned order is opened; its id is passed as a
								// string.
								intent_order.putExtra("nid", retrunValue.getData().get(0).getOrderId()+"");
								startActivity(intent_order);
							}else{
								Intent intent_coupon= new Intent(CpyHouseDetailActivity.this, GroupBuyingDetailActivity.class);
								intent_coupon.putExtra("nid", item.getId());
								intent_coupon.putExtra("name", item.getName());
								intent_coupon.putExtra("price",item.getPrice());
								// The raw cast requires the activities list to be an ArrayList of
								// Parcelable items at runtime.
								intent_coupon.putParcelableArrayListExtra("coupons", (ArrayList) item.getActivities());
								intent_coupon.putExtra("validtime", timeTuanCreate+"-"+timeTuanExpiry);
								startActivity(intent_coupon);
							}
						} else {
							if (retrunValue.getErrorCode() == 301) {
							} else {
								ToastUtil.showShort(this, retrunValue.getMessage());
							}
						}
					}, throwable -> {
						ToastUtil.showShort(this, R.string.server_error);
					});
		}else{
			startActivity(new Intent(CpyHouseDetailActivity.this, LoginActivity.class));
		}

	}


	private String timeTuanCreate = "";
	private String timeTuanExpiry = "";
	/**
	 * Queries the favorite state with mode "2". On errorCode 0 it sets isStared and updates the
	 * icon after a 1000 ms delay. Any other code resets the state and the icon immediately, and a
	 * request error is only logged.
	 */
	private void isStaredHouse() {
		AppObservable
				.bindActivity(
						this,
						_apiManager
								.getService()
								.checkHouseCollection(houseId,
										_spfHelper.getData("token"), "2"))
				.subscribe(returnValue -> {
					int returnCode = returnValue.getErrorCode();
					if (returnCode == 0) {
						if (returnValue.getData()) {
							isStared = true;
							// The Handler is created on the thread delivering the result, which
							// bindActivity makes the main thread, so the delayed icon change runs
							// there.
							new Handler().postDelayed(() -> {
								if (iv_collection != null)
									iv_collection
											.setImageResource(R.drawable.icon_collected);
							}, 1000);
						} else {
							isStared = false;
							new Handler().postDelayed(() -> {
								if (iv_collection != null)
									iv_collection
											.setImageResource(R.drawable.icon_collect_no);
							}, 1000);
						}
					} else {
						isStared = false;
						iv_collection.setImageResource(R.drawable.icon_collect_no);
					}

				}, throwable -> Log.e("", "查询是否收藏异常！！"));

	}

	/**
	 * Lets a login completed in LoginActivity enable the favorite, recommend and order actions on
	 * return, without recreating the screen.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (!isLogin) {
			if (_spfHelper.getData("isLogin").equals("1")) {
				isLogin = true;
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// When AppUtil reports that this is the only running task count, MainActivity is started
		// as this screen closes.
		if (AppUtil.getRunningTaskCount(this) == 1) {
			startActivity(new Intent(this, MainActivity.class));
		}
		// Stops the banner timer, which otherwise keeps ticking and touching viewPager after the
		// activity is destroyed.
		if (adSubscription != null && !adSubscription.isUnsubscribed()) {
			adSubscription.unsubscribe();
		}
	}

	private Subscription timerSubscription;

}
