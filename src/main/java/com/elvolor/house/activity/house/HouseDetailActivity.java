/*
 * Shows the details of one new-home listing. The launching Intent supplies the id and a fallback
 * name; initView reads them, wires the click and scroll listeners, and requests the detail.
 * processHouseDetail then fills the texts, share content, map image, layout grid, surroundings,
 * activity panels and banner from the response, and keeps the payload in item for later click
 * handlers. onCreate sends a second request after initView, so houseId is already set, to choose
 * the starred icons; collect flips that state through the same service. Login state is cached in
 * isLogin from the preferences helper, and the banner auto-scroll subscription is released in
 * onDestroy.
 */
package com.elvolor.house.activity.house;

import android.animation.Animator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextPaint;
import android.text.TextUtils;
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
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.elvolor.house.R;
import com.elvolor.house.activity.BaseActivity;
import com.elvolor.house.activity.MainActivity;
import com.elvolor.house.activity.SplashActivity;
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
import com.elvolor.house.customview.MyScrollView;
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
 * 房源详情页
 */
public class HouseDetailActivity extends BaseActivity implements View.OnClickListener,MyScrollView.ScrollViewListener {
		/**
		 * Service used by every network call here; it is assigned in onCreate before initView,
		 * because initView starts the detail request.
		 */
		private  ApiManager _apiManager;
		protected SpfHelper _spfHelper;
		/**
		 * Set from the "isLogin" preference in onCreate and onResume. This class only ever
		 * switches it from false to true. collect, commend and JumpOrder branch on it.
		 */
		private boolean isLogin;
	    public static final String TYPE_TUAN = "pan"; //盘  团购
	    public static final String TYPE_YUE = "app";  //约  约看
	    public static final String TYPE_HUO = "not";  //然  活动
	    public static final String TYPE_HUI = "dis";  //惠  优惠
	    public static final String TYPE_YONG = "4"; // 优 VIP用户的优惠活动
		
		private LinearLayout ll_near_info;
	    private RelativeLayout rl_activity_yong,rl_member_tuan;
	    private SimpleDraweeView fresco_map;
	    private TextView tv_location,tv_tag1,tv_tag2,tv_tag3,tv_price,tv_open, tv_jf_time;
	    private TextView tv_house_introduction;
	    private TextView  tv_a_yong_title,tv_a_member_title,tv_a_tuan_title;
	    TextView tv_a_member_icon;
	    private TextView tv_info3,tv_info4,tv_info7,tv_info8,tv_info9,tv_info10,tv_info11,tv_info13,tv_info14;
	    private TextView tv_fanxian_getnum,tv_fanxian_money,tv_quickget;
	    private LinearLayout ll_house_detail,ll_show_more,ll_fanxian,ll_back_cash,ll_madepic;
	    private GridView recy_roomtype;
	    private ImageView img_showmore;
	    private RoomTypeImgAdapter roomAdapter;
	    private TextView tv_housedetail_name,tv_house_name;
	    private RelativeLayout btn_commend,btn_phone;
	    /**
	     * Possible values of currentType, which is taken from the "type" extra.
	     */
	    public static final int TYPE_NEW = 1;
	    public static final int TYPE_SECOND = 2;
	    public static final int TYPE_RENT = 3;
	    private TextView tv_housetype_num;
	    private ViewPager viewPager; //ViewPager实例
	    private RelativeLayout rl_location,rl_top_bar;
	    private ImageView iv_collection,iv_top_collection,iv_topiaction_share;
	    private TextView tv_count;  //图片顺序
	    /**
	     * Static, so the value is shared by all instances; each new screen launched with extras
	     * overwrites eid, with "" when the extra is absent.
	     */
	    public static String mid;
	    public static String eid;
	    public String houseId;
	    /**
	     * Bundle.getInt returns 0 for a missing "type" key, so an Intent with extras but no type
	     * replaces this TYPE_NEW default with 0.
	     */
	    private int currentType = TYPE_NEW;
	    public String img;  //分享图片
	    public String area; //分享地址
	    public String commed_price; //分享价格
	    public String title; //分享详细
	    public String cname; //新房名
	    static final  String TAG = HouseDetailActivity.class.getSimpleName();
	    public String shareUrl;
	    public String shareContent;
	    private MyScrollView sc_detail;
	    RelativeLayout rl_top,rl_black_top;
	    private String url = "";
	    /**
	     * Mirrors the server's starred state. isStaredHouse sets it, and collect flips it only
	     * after an errorCode of 0. It decides which request collect sends and which toast
	     * mAnimatorListener shows.
	     */
	    private boolean isStared;
	    /**
	     * Tracks whether ll_house_detail is expanded; ll_show_more clicks toggle it together with
	     * the arrow icon.
	     */
	    private boolean isExpend = false;
	    /**
	     * Data part of the detail response; null until processHouseDetail runs. The photo,
	     * layout-grid, phone, recommend and order handlers all read it.
	     */
	    private entityNewhome item;
	    private List<String> imgs;
	    /**
	     * Replaced by the response's layout list in processHouseDetail, so it may become null if
	     * the response has none.
	     */
	    private List<NewHouseLayout> apartmentList = new ArrayList<NewHouseLayout>();
	    /**
	     * The four card fields are filled only from a type "6" activity. When all four stay empty,
	     * a rl_member_tuan click opens MemberActivity instead of PayOrderActivity.
	     */
	    private String card_id = "";//ID
	    private String card_name = "";//名称
	    private String card_value = "";//费用
	    private String card_u2 = "";//等级
	    /**
	     * housePosition is "lng,lat" and houseCity is the area name. Both stay null until the
	     * detail arrives, and startMap refuses to open the map until both are set.
	     */
	    private String houseCity, housePosition;
	    private Subscription timerSubscription;
	    
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);

		     // The window flags are added before setContentView so the layout is inflated under a
		     // translucent status bar and navigation bar.
		     initWindow();
		        //隐藏虚拟按键
		     hideVirtualKey();
			setContentView(R.layout.copy_actvivty_house_detail);
			 //初始化ApiManager   
			_apiManager = ApiManager.getInstance();
	        _spfHelper = WxahApplication.getInstance().getSpfHelper();
	        // Only the exact stored string "1" counts as logged in; any other value leaves isLogin
	        // false.
	        if(_spfHelper.getData("isLogin").equals("1"))
	        {
	        	isLogin = true;
	        }
	        
	        initView();
		    
		     // Runs after initView because houseId is read from the Intent there; calling it
		     // earlier would send a null id.
		     isStaredHouse();
		}
		
		//检测是否收藏该房源
		private void isStaredHouse() {

			// An errorCode of 0 with data true means starred, and false means not starred. The
			// icon update is delayed 1000 ms through a Handler. Any other code clears the star at
			// once. A failure is only logged, so isStared stays false and the icons keep their
			// layout images.
			AppObservable.bindActivity(this, _apiManager.getService().checkHouseCollection(houseId,_spfHelper.getData("token"),"2"))
        .subscribe(returnValue -> {
        	int returnCode = returnValue.getErrorCode();
        	if(returnCode==0){
        		if(returnValue.getData()){//该房源已收藏
        			isStared = true;
        			// new Handler() binds to the Looper of the thread running this callback; the
        			// Runnable posted to it swaps both icons after one second.
        			final Handler handler = new Handler();
        			final Runnable r = new Runnable() {
        			    public void run() {
        					// Only iv_collection is null-checked; iv_top_collection is assumed to
        					// exist whenever iv_collection does.
        					if(iv_collection!=null){
        						iv_collection.setImageResource(R.drawable.icon_collected);
        						iv_top_collection.setImageResource(R.drawable.icon_collected);
        					}
        			    }
        			};
        			handler.postDelayed(r, 1000);
        		}else{//该房源未收藏
        			isStared = false;

        			final Handler handler = new Handler();
        			final Runnable r = new Runnable() {
        			    public void run() {
        					if(iv_collection!=null){
        						iv_collection.setImageResource(R.drawable.icon_collect_no);
        						iv_top_collection.setImageResource(R.drawable.icon_collect_no);
        						}
        			    }
        			};
        			handler.postDelayed(r, 1000);
        		}
        	}else{
        		// This branch sets the icons directly, without the one-second delay used on
        		// success.
        		isStared = false;
        		iv_collection.setImageResource(R.drawable.icon_collect_no);
        		iv_top_collection.setImageResource(R.drawable.icon_collect_no);
    		}

        }, throwable -> {
        	// A failed check leaves isStared at its default of false.
        	Log.e("", "查询是否收藏异常！！");
				});
	}		
		
		@Override
		protected void initEvent() {
			
		}
		@TargetApi(Build.VERSION_CODES.KITKAT)
	    private void initWindow() {
	        // Translucent status and navigation bars are available only from KitKat, so older
	        // devices keep the default window.
	        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
	            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
	            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
	        }
	    }
		@Override
		public void initView() {
			
			// Views are looked up first. The listeners come next. The Intent extras are read last,
			// and requestHouseDetail runs at the very end, so the response can fill views that are
			// already bound.
			viewPager = (ViewPager)findViewById(R.id.viewpagerhousedetail);
			tv_housedetail_name = (TextView)findViewById(R.id.tv_housedetail_name);
			recy_roomtype = (GridView) findViewById(R.id.recy_roomtype);
																		                 
			tv_tag1 = (TextView)findViewById(R.id.tv_tag1);
			tv_tag2 = (TextView)findViewById(R.id.tv_tag2);
			tv_tag3 = (TextView)findViewById(R.id.tv_tag3);
			tv_price = (TextView)findViewById(R.id.tv_price);
			tv_open = (TextView)findViewById(R.id.tv_open);
			tv_jf_time = (TextView)findViewById(R.id.tv_jf_time);
			tv_house_introduction = (TextView)findViewById(R.id.tv_house_introduction);
			tv_location = (TextView)findViewById(R.id.tv_location);
			fresco_map = (SimpleDraweeView)findViewById(R.id.fresco_map);
			ll_near_info = (LinearLayout)findViewById(R.id.ll_near_info);
			
			ll_fanxian = (LinearLayout)findViewById(R.id.ll_fanxian);
			
			tv_a_member_icon = (TextView)findViewById(R.id.tv_a_member);
			
			img_showmore = (ImageView)findViewById(R.id.img_showmore);
			tv_info3 = (TextView)findViewById(R.id.tv_info3);
			tv_info4 = (TextView)findViewById(R.id.tv_info4);
			tv_info7 = (TextView)findViewById(R.id.tv_info7);
			tv_info8 = (TextView)findViewById(R.id.tv_info8);
			tv_info9 = (TextView)findViewById(R.id.tv_info9);
			tv_info10 = (TextView)findViewById(R.id.tv_info10);
			tv_info11 = (TextView)findViewById(R.id.tv_info11);
			tv_info13 = (TextView)findViewById(R.id.tv_info13);
			tv_info14 = (TextView)findViewById(R.id.tv_info14);
			ll_house_detail = (LinearLayout)findViewById(R.id.ll_house_detail);
			tv_a_yong_title = (TextView)findViewById(R.id.tv_a_yong_title);
			rl_activity_yong = (RelativeLayout)findViewById(R.id.rl_activity_yong);
			tv_a_member_title = (TextView)findViewById(R.id.tv_a_member_title);
			tv_fanxian_getnum = (TextView)findViewById(R.id.tv_fanxian_getnum);
			tv_fanxian_money = (TextView)findViewById(R.id.tv_fanxian_money);
			tv_quickget = (TextView)findViewById(R.id.tv_quickget);
			tv_housetype_num = (TextView)findViewById(R.id.tv_housetype_num);
			rl_location = (RelativeLayout)findViewById(R.id.rl_location);
			iv_collection = (ImageView)findViewById(R.id.iv_collection);
			iv_top_collection = (ImageView)findViewById(R.id.iv_top_collection);
			iv_topiaction_share = (ImageView)findViewById(R.id.iv_topiaction_share);
			ll_show_more = (LinearLayout)findViewById(R.id.ll_show_more);
			btn_commend = (RelativeLayout)findViewById(R.id.btn_commend);
			btn_phone = (RelativeLayout)findViewById(R.id.btn_phone);
			ll_back_cash = (LinearLayout)findViewById(R.id.ll_back_cash);
			tv_count = (TextView)findViewById(R.id.tv_count);
			rl_top = (RelativeLayout)findViewById(R.id.rl_top);
			sc_detail = (MyScrollView)findViewById(R.id.sc_detail);
			rl_member_tuan = (RelativeLayout)findViewById(R.id.rl_member_tuan);
			tv_house_name = (TextView)findViewById(R.id.tv_house_name);
			ll_madepic = (LinearLayout)findViewById(R.id.ll_madepic);
			
			// Every scroll of sc_detail calls onScrollChanged, which fades the top bar.
			sc_detail.setScrollViewListener(this);
			btn_commend.setOnClickListener(this);
			btn_phone.setOnClickListener(this);
			ll_back_cash.setOnClickListener(this);
			ll_show_more.setOnClickListener(this);
			rl_location.setOnClickListener(this);
			fresco_map.setOnClickListener(this);
			viewPager.setOnClickListener(this);
			rl_activity_yong.setOnClickListener(this);
			rl_member_tuan.setOnClickListener(this);
			ll_fanxian.setOnClickListener(this);
			iv_top_collection.setOnClickListener(this);
			iv_topiaction_share.setOnClickListener(this);
			findViewById(R.id.ll_top_back).setOnClickListener(this);
			ll_madepic.setOnClickListener(this);
			roomAdapter = new RoomTypeImgAdapter(this);
			recy_roomtype.setAdapter(roomAdapter);
			recy_roomtype.setFocusable(false);
			// The 1.8 width-to-height ratio matches the 540x300 static map requested in
			// processHouseDetail (540 / 300 = 1.8).
			fresco_map.setAspectRatio(1.8f);
			
			//获取intent传递过来的值
	        Bundle bun = getIntent().getExtras();
	        // Extras are read only when present. cname, eid and houseName fall back to "", but
	        // houseId can stay null.
	        if(bun != null)
	        {
	        	currentType = bun.getInt("type");
	        	houseId = bun.getString("houseId");
	        	cname = bun.getString("cname", "");
	        	eid = bun.getString("eid", "");
	        	title = bun.getString("houseName", "");
	        }
	        // The Intent's name is shown until processHouseDetail replaces it with the server's
	        // name.
	        tv_housedetail_name.setText(title);
	        tv_house_name.setText(title);
	        
	        recy_roomtype.setOnItemClickListener(new AdapterView.OnItemClickListener(){
	        	   @Override
	        	   public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
	        	
					   // Grid items exist only after processHouseDetail fills the adapter, so item
					   // is set by the time a click arrives. Every layout is joined into
					   // comma-terminated strings. For example, two layouts give "a.jpg,b.jpg,"
					   // and a matching description string, and the viewer opens at the tapped
					   // index.
					   List<NewHouseLayout> list = item.getLayout();
				        String allImgs = "";
				        String describs = "";
				        	 for(NewHouseLayout result:list){
				        		allImgs = allImgs  + result.getImage() + ",";
	        	        		describs = describs + "建筑面积："+result.getSize() + "㎡  "
	        	        		+ result.getBedroom() + "室" + result.getLivingroom() + "厅" +
	        	        		result.getToilet() + "卫,";
	        	        	}
				        	 // An index outside the list falls back to the first layout instead of
				        	 // passing an invalid position.
				        	 if (position < 0 || position >= list.size()) {
				        		 position = 0;
				        		 }
	        	       
	        	        Intent roomTypeIntent = new Intent(view.getContext(), MultiplePhotoViewsActivity.class);
	        	        roomTypeIntent.putExtra("imgs", allImgs);
	        	        roomTypeIntent.putExtra("descriptions", describs);
	        	        roomTypeIntent.putExtra("currentPos", position);
	        	        startActivity(roomTypeIntent);
	        	    }
	        	});
	
	        //请求详情数据
			requestHouseDetail();
		
		}
		
	    /**
	     * 显示banner
	     *
	     * @param imgList
	     */
	    private void showImgs(List<String> imgList) {
	    	
	    	// A null or empty list returns at once and leaves the pager untouched.
	    	if(imgList==null || imgList.size()==0) return;

	        if (imgList != null && imgList.size() > 0) {
	            int num = imgList.size();
	            if (num > 0) {
	                viewPager.setVisibility(View.VISIBLE);
	                // Must be set before playAds, because the timer wraps its page index and
	                // counter on this value.
	                needScrollCount = num;

	                // The adapter gets the banner URLs and also the grouped house images from
	                // item, so item must already be assigned.
	                HouseDetailAdapter mAdapter = new HouseDetailAdapter(
	                        HouseDetailActivity.this, imgList,item.getHouseImages());
	                viewPager.setAdapter(mAdapter);
	                // Auto-scroll starts only when there is more than one page. Because
	                // adSubscription stays non-null afterwards, it starts at most once per
	                // activity.
	                if(mAdapter.getCount()>1 && adSubscription == null) playAds();
	            }
	        } else {
	            viewPager.setVisibility(View.GONE);
	            viewPager.setAdapter(null);
	        }
	    }
	    
	    private Subscription adSubscription;
	    private int needScrollCount;
	    /**
	     * 轮播图
	     */
	    private void playAds() {
	    	// Cancels a running timer first, so two timers never advance the pager at the same
	    	// time.
	    	if (adSubscription != null && !adSubscription.isUnsubscribed())
	    		adSubscription.unsubscribe();

	    	tv_count.setText("1"+"/"+needScrollCount);
	    	// Fires 4 s after subscribing and every 4 s after that; observeOn moves each tick to
	    	// the main thread because it changes views.
	    	adSubscription = Observable.timer(4, 4, TimeUnit.SECONDS) //4秒后执行，间隔4秒
	                .observeOn(AndroidSchedulers.mainThread())
	                .subscribe(aLong -> {
	                    // Wraps at the end. With 3 pages, page index 2 gives next 3, which equals
	                    // needScrollCount, so it shows page 0 and the counter reads "1/3".
	                    int next = viewPager.getCurrentItem()+1;
	                    if (next == needScrollCount) {
	                        next = 0;
	                    }
	                    viewPager.setCurrentItem(next);
	                    // The counter is one-based: page index next shows as next+1.
	                    tv_count.setText(next+1+"/"+needScrollCount);
	                }, throwable -> {
	                });

	    }
	    
	    /**
	     * 显示详细信息
	     */
		private void initHomeExtendInfo(HomebaseNew item) {
			
			// Only three tag views exist. Index 0 and index 1 fill the first two, and every later
			// index sets tv_tag3 to array[2]. So with five features, the first three are shown.
			if (item.getData().getFeature() != null) {
			String[] array = new String[item.getData().getFeature().size()];
		    item.getData().getFeature().toArray(array);
			for(int i=0;i<array.length;i++){
				if(i==0){
					tv_tag1.setVisibility(View.VISIBLE);
					tv_tag1.setText(array[0]);
				}else if(i==1){
						tv_tag2.setVisibility(View.VISIBLE);	
						tv_tag2.setText(array[1]);
				}else{
						tv_tag3.setVisibility(View.VISIBLE);
						tv_tag3.setText(array[2]);
				}
				
			}
			}
			
			// The introduction is rendered from HTML markup, not plain text.
			tv_house_introduction.setText(Html.fromHtml(item.getData().getIntroduce()));
			
			String price = item.getData().getPrice();
			// Null or empty shows "一房一价". A number that rounds above 0 shows as price+"元/㎡":
			// "12500.5" rounds to 12501, so "12500.5元/㎡". A value such as "0" shows "一房一价". Text
			// that is not a number goes to the catch and is shown with the unit appended.
			if((price!=null) && (!price.equals(""))){
				try{
					if( Math.round(Double.valueOf(item.getData().getPrice())) > 0l){
					tv_price.setText(price+"元/㎡");}else{
					tv_price.setText("一房一价");}
					}catch (Exception e) {
						tv_price.setText(price+"元/㎡");
						if(price.equals("一房一价")){
							}
						}
			}else{
				tv_price.setText("一房一价");
			}

			// Dates arrive as epoch seconds and are multiplied by 1000 into milliseconds before
			// formatting as yyyy.MM.dd in the device's default time zone; 0 shows "待定".
			if(item.getData().getSaleDate() == 0){
				tv_open.setText("待定");
				}else{
				tv_open.setText(""+new SimpleDateFormat("yyyy.MM.dd").format(Long.valueOf(item.getData()
						.getSaleDate()*1000l)));
				}
			if(item.getData().getUseDate() == 0){
				tv_jf_time.setText("待定");
				}else{
				tv_jf_time.setText(""+new SimpleDateFormat("yyyy.MM.dd").format(Long.valueOf(item.getData()
						.getUseDate()*1000l)));
			    }
		}

		private void requestHouseDetail() {
			// Sends houseId and two fixed string arguments. Success goes to processHouseDetail;
			// failure goes to processError, which only prints the stack trace.
			AppObservable.bindActivity(this, _apiManager.getService().queryNewHomeByIdRest(houseId,"31.123323","118.232323"))
		        .subscribe(result -> {
		        	processHouseDetail(result);
		        }, throwable -> {
		        	processError(throwable);
				});
		}
	    
	    /**
	     * 处理楼盘详情请求
	     *
	     * @param item
	     */
	    final void processHouseDetail(HomebaseNew item) {
	    	// This local title shadows the field. The later title assignment and the map label use
	    	// the server's name, while the title field keeps the Intent's houseName, which
	    	// startMap and showShare use.
	    	String title = item.getData().getName();
	    	tv_housedetail_name.setText(title);
	    	tv_house_name.setText(title);
	    	// Stored before showImgs runs at the end, because showImgs reads
	    	// item.getHouseImages().
	    	this.item = item.getData();
	    	this.imgs = item.getData().getBanner();
	    	initHomeExtendInfo(item);
	    	tv_location.setText(item.getData().getAddress());
	        //分享内容：我发现一个不错的楼盘，楼盘名称，所在区域，用途，均价多少元/平方。       
	    	img = item.getData().getIcon();
	        area = item.getData().getAddress();
	        commed_price = item.getData().getPrice();
	        url = item.getData().getIcon();
	        // Built as "lng,lat"; startMap and the static map URL both take this format.
	        housePosition = item.getData().getLng()+","+item.getData().getLat();
	        houseCity =  item.getData().getAreaName();
	        title = item.getData().getName();
	        shareUrl = item.getData().getAppShareUrl();
	        // Base share text. Active type "1" and "2" activities append to it below, and the "详情"
	        // link is added only when the activity list is non-null.
	        shareContent = "我发现一个不错的楼盘，"+item.getData().getName()+"，"+item.getData().getAreaName()
	    			+"，"+item.getData().getUseType()+"，均价"+item.getData().getPrice()+"元/㎡";
	        //户型
	        apartmentList = item.getData().getLayout();
	        if(apartmentList!=null && apartmentList.size()>0){
	        	roomAdapter.setDatas(apartmentList);
	        	// One column per layout, with the width fixed at count*154+14 dp. For example, 3
	        	// layouts give 476 dp, which is 952 px at density 2.0.
	        	recy_roomtype.setNumColumns(apartmentList.size());
	        	tv_housetype_num.setText("主力户型("+apartmentList.size()+")");
	        	ViewGroup.LayoutParams layoutParams = recy_roomtype.getLayoutParams();
	    		layoutParams.width =dip2px(this, apartmentList.size( )*154+14);
	    		recy_roomtype.setLayoutParams(layoutParams);
	        	List<String> imgs = new ArrayList<String>();
			    for(int i=0;i<apartmentList.size();i++){
					String url = apartmentList.get(i).getImage();
					imgs.add(url);		    
			    }
	        }else{
	        	// With no layouts, the grid is hidden and its adapter keeps no data.
	        	recy_roomtype.setVisibility(View.GONE);
	        	}

	        //地图
	        String labelName = "";
			try {
				// Encodes the server's name for the map label. UTF-8 is always supported by the
				// platform, so the catch is not expected to run.
				labelName = URLEncoder.encode(title,"UTF-8");
				fresco_map.setImageURI(Uri.parse(BDMapUtil.getStaticMap(540, 300, housePosition, "16",labelName)));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
	     
	        //周边信息
	        List<Map<String, String>> surroundingNewHome = item.getData().getSurroundings();
	        // Each surroundings map supplies a "key" and a "value" entry for one inflated row.
	        for(Map<String, String> map : surroundingNewHome){
				View v = View.inflate(this, R.layout.item_near_info, null);
				TextView key = (TextView) v.findViewById(R.id.tv_near_info_key);
				key.setText(map.get("key")+"  ");
				TextView value = (TextView) v.findViewById(R.id.tv_near_info_value);
				value.setText(map.get("value"));
				// A row is inflated for every entry, but only rows with a non-empty value are
				// added to ll_near_info.
				if(map.get("value")!=null && !map.get("value").equals("")){
				ll_near_info.addView(v);
				}
			}

	        //房源信息
	        	tv_info3.setText(item.getData().getUseType());
	        	tv_info4.setText(item.getData().getBuildingType());
	        	tv_info7.setText(item.getData().getInfo().getVolumeRate());
	        	tv_info8.setText(item.getData().getInfo().getGreeningRate());
	        	tv_info9.setText(item.getData().getInfo().getParkingSpace());
	        	tv_info10.setText(item.getData().getInfo().getPropetyRights());
	        	tv_info11.setText(item.getData().getDeveloperName());
	        	tv_info13.setText(item.getData().getPropertyName());
	        	tv_info14.setText(item.getData().getInfo().getPropertyFee());
	        //活动返现，优惠，盘，团活动	
	        List<EntityActivity> activities = item.getData().getActivities();
	        // Every activity is tested against every type. When several activities share a type,
	        // the later one overwrites the texts of the earlier one.
	        if(activities!=null){
	        	int size = activities.size();
	        	for(int i = 0;i<size;i++){
	        		EntityActivity entityActivity = activities.get(i);
	        		if(entityActivity.getType().equals("1")){
	        			// Expiry is in epoch seconds and is compared with the current time
	        			// truncated to int seconds. An activity is shown only while its expiry is
	        			// still in the future.
	        			if(entityActivity.getExpiryDate()>(int)(System.currentTimeMillis()/1000)){
	        				ll_fanxian.setVisibility(View.VISIBLE);
	        				tv_fanxian_getnum.setText(entityActivity.getReceivedTotal()+"人领取");
	        				tv_fanxian_money.setText(entityActivity.getFee());
	        				TextPaint tp = tv_fanxian_money.getPaint();
		        	        tp.setFakeBoldText(true);
	        				TextPaint tp1 = tv_quickget.getPaint();
		        	        tp1.setFakeBoldText(true);
	        				// Fake bold is applied through the views' TextPaint, so no separate
	        				// bold font is needed.
	        				shareContent += "，众房汇平台独家推出现金抵用券"+entityActivity.getFee()+"元/套";
	        			}
	        			// Like type "2", the type "1" text is appended to shareContent only while
	        			// the activity has not expired.
	        			}
		        	
		        	if(entityActivity.getType().equals("2")){
		        		if(entityActivity.getExpiryDate()>(int)(System.currentTimeMillis()/1000)){
		        			ll_fanxian.setVisibility(View.VISIBLE);
		        			tv_fanxian_getnum.setText(entityActivity.getReceivedTotal()+"人领取");
		        			tv_fanxian_money.setText(entityActivity.getFee());
		        			TextPaint tp = tv_fanxian_money.getPaint();
			        	    tp.setFakeBoldText(true);
		        			TextPaint tp1 = tv_quickget.getPaint();
		        	        tp1.setFakeBoldText(true);
		        			shareContent += "，成功签约后众房汇平台独家现金返现补贴活动，"+entityActivity.getFee()+"元/套";
		        		}
		        	}
		        	
		        	// Active type "4" and type "5" activities change nothing on screen.
		        	if(entityActivity.getType().equals("4")){
		        		if(entityActivity.getExpiryDate()>(int)(System.currentTimeMillis()/1000)){
		        			
		        		}
		        	}
		        	
		        	if(entityActivity.getType().equals("3")){
		        		if(entityActivity.getExpiryDate()>(int)(System.currentTimeMillis()/1000)){
		        			rl_activity_yong.setVisibility(View.VISIBLE);
		        			tv_a_yong_title.setText(entityActivity.getDetails());
		        		}
		        	}
		        	
		        	if(entityActivity.getType().equals("5")){
		        		if(entityActivity.getExpiryDate()>(int)(System.currentTimeMillis()/1000)){

		        		}
		        	}
		        	
		        	// Type "6" has no expiry check: the member card panel and the card fields are
		        	// set whenever such an activity is present.
		        	if(entityActivity.getType().equals("6")){
	        			rl_member_tuan.setVisibility(View.VISIBLE);
	        			tv_a_member_title.setText(entityActivity.getDetails());
	        			card_id = entityActivity.getCard_id();
	        			card_name = entityActivity.getCard_name();
	        			card_value = entityActivity.getCard_value();
	        			card_u2 = entityActivity.getCard_u2();
	        			// An empty card name falls back to the "会员卡" label.
	        			if(!card_name.equals("")){
	        			tv_a_member_icon.setText(card_name);
	        			}else{
	        			tv_a_member_icon.setText("会员卡");
	        			}
		        	}
	        		
	        	}
	        	// The share suffix and these field refreshes run only when the activity list is
	        	// non-null.
	        	shareContent += "。详情："+item.getData().getAppShareUrl();
	        	housePosition = item.getData().getLng()+","+item.getData().getLat();
	        	houseCity = item.getData().getAreaName();
	        	item.getData().getName();
	        	shareUrl = item.getData().getAppShareUrl();
	        }
	        //banner
	        showImgs(this.imgs);
	    }
	    /**
	     * 处理请求异常
	     *
	     * @param throwable
	     */
	    final void processError(Throwable throwable) {
	        // Errors are only printed; the screen keeps whatever it showed before.
	        throwable.printStackTrace();
	    }
	    /**  
	     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)  
	     */    
	    public static int dip2px(Context context, float dpValue) {
	        // Adding 0.5 before truncating rounds to the nearest pixel for positive values. For
	        // example, 10 dp at density 2.0 gives 20.5, which becomes 20 px, and 154.3 dp at 1.5
	        // gives 231.95, which becomes 231 px.
	        final float scale = context.getResources().getDisplayMetrics().density;
	        return (int) (dpValue * scale + 0.5f);
	    }

		/**
		 ** 事件分发
		 */
		@Override
		public void onClick(View v) {
			// Dispatches clicks from every view that initView registered with this listener.
			switch (v.getId()) {
			case R.id.ll_back://返回    
				// When SPLASHFROM is 1, MainActivity is started before finishing, and the flag is
				// reset to 0 so this happens only once.
				if(SplashActivity.SPLASHFROM == 1)
				{
					Intent intent = new Intent(this, MainActivity.class);
					startActivity(intent);
					SplashActivity.SPLASHFROM = 0;
				}
				finish();
				break;
			case R.id.rl_activity_yong://点击活动，跳转推荐好友

				commend();

				break;	
				
			case R.id.viewpagerhousedetail: {//点击查看房源图
				// Groups house images by name into an ArrayMap and passes it as JSON. Two groups
				// with the same name keep only the later list.
				Gson _gson = new Gson();
				List<EntityHouseImages> picList = item.getHouseImages();
				Map<String, List<String>> pics =new ArrayMap<String, List<String>>();
				for (EntityHouseImages pic : picList) {
					pics.put(pic.getName(), pic.getImages());
				}
				Intent picIntent = new Intent(this,ViewPagerPhotoViewActivity.class);
				picIntent.putExtra("pics", _gson.toJson(pics));
				startActivity(picIntent);
				
				break;
			}
			case R.id.iv_collection://收藏房源
				if(isLogin){
					collect();
				}else{
					startActivity(new Intent(this, LoginActivity.class));
				}
				break;
			case R.id.rl_location://打开地图
				startMap();				 
				break;
				
			case R.id.rl_member_tuan: {//会员卡活动
				
				// Checks the application's cached user info rather than isLogin; a value of 0
				// sends the user to log in first.
				if(WxahApplication.getInstance().getUserInfo().getIsLogin()==0){//没有缓存的用户登入状态
             	   Intent intent = new Intent(this, LoginActivity.class);
             	   startActivity(intent);
             	   break;
                }
				
				// All four card fields empty means no type "6" activity supplied a card, so the
				// user is sent to buy a membership instead.
				if(card_id.length()<= 0 && card_name.length()<= 0 && card_value.length()<= 0 && card_u2.length()<= 0){
	    			//引导去购买会员
	    			Intent intent = new Intent(WxahApplication.getInstance(),
	    					MemberActivity.class);
	    			startActivity(intent);
	    			break;
	    		}

	    		//引导去支付
	    		Intent intent = new Intent(WxahApplication.getInstance(),
	    				PayOrderActivity.class);
	    		// The card fields are passed on together with the house id and a "house" origin
	    		// marker.
	    		intent.putExtra("type",card_id);
	    		intent.putExtra("name",card_name);
	    		intent.putExtra("num", card_value);
	    		intent.putExtra("url", card_u2);
	    		intent.putExtra("from", "house");
	    		intent.putExtra("house_id", houseId);
	    		startActivity(intent);
	    		break;
			}
				
			case R.id.fresco_map://全屏查看地图
				startMap();
				break;
				
			case R.id.btn_phone://拨打电话
				
			   // Needs the detail to be loaded and a telephone value; otherwise a short toast is
			   // shown.
			   if(item != null && item.getTelephone() != null){
				   tipCallDialog(item.getTelephone(),item.getTelephoneExt());
			   }else{
				   Toast.makeText(this, "未找到对应号码", Toast.LENGTH_SHORT).show();
			   }
			 	break;
			 	
			case R.id.btn_commend://推荐好友
				commend();
				break;
			
			case R.id.ll_back_cash://返现，跳转订单详情或团购详情
				JumpOrder();
				break;
				
			case R.id.ll_top_back:
				if(SplashActivity.SPLASHFROM == 1)
				{
					Intent intent = new Intent(this, MainActivity.class);
					startActivity(intent);
					SplashActivity.SPLASHFROM = 0;
				}
				finish();
				break;
				
			case R.id.ll_fanxian://返现活动
				JumpOrder();
				break;

			case R.id.ll_show_more://房源详细信息开关
				// Each tap flips isExpend, and the arrow icon and the visibility of the detail
				// block follow it.
				if (isExpend == false) {
					isExpend = true;
					img_showmore.setImageResource(R.drawable.ic_channel_expand_up);
					ll_house_detail.setVisibility(View.VISIBLE);
				} else {
					isExpend = false;
					img_showmore.setImageResource(R.drawable.ic_channel_expand_down);
					ll_house_detail.setVisibility(View.GONE);
				}
				break;
			
			case R.id.iv_topiaction_share: {//上面的分享按钮
				String citys = _spfHelper.getData("city");
				if(TextUtils.isEmpty(citys))
				{
					
				}
				// Shares the title, shareContent, shareUrl and img fields. Before the detail
				// arrives, these are the Intent's name and nulls.
				showShare(url);
				break;
			}
			case R.id.ll_madepic: {//点击生成海报
				// The poster screen receives only the house id, under the key "houseid".
				Intent makingposter = new Intent();
				makingposter.setClass(HouseDetailActivity.this, MakingPosterActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("houseid", houseId);
				makingposter.putExtras(bundle);
				startActivity(makingposter);
				break;
			}
			case R.id.iv_top_collection:
				if(isLogin){
					collect();
				}else{
					startActivity(new Intent(this, LoginActivity.class));
				}
				break;
			default:
				break;
			}
		}
		
		private void startMap() {
			// Both values are set only by processHouseDetail, so before the response this shows
			// the location error toast.
			if(housePosition!=null && houseCity!=null){	
			Intent intent = new Intent(this,HouseMapDetailActivity.class);
			Bundle bun = new Bundle();
			bun.putString("title", title);
			bun.putString("location", housePosition);
			intent.putExtras(bun);
			startActivity(intent);
			}else{
			ToastUtil.showShort(this, R.string.error_location);
			}
		
		}
		/**
	     * 房源收藏（收藏和取消收藏）
	     */
		private void collect(){
			// Sends "0" when not starred and "1" when starred. isStared flips only on errorCode 0.
			// Code 301 is ignored silently, and any other code or failure shows "收藏异常".
			if (isStared == false) {
				AppObservable.bindActivity(this, _apiManager.getService().queryHouseCollection(houseId,_spfHelper.getData("token"),"0"))
		        .subscribe(returnValue -> {
		        		int returnCode = returnValue.getErrorCode();
		        	if(returnCode==0){
	        			isStared = true;
	        			// Both icons animate with the same listener; the toast and the top icon
	        			// image are set in onAnimationEnd.
	        			AnimationUtil.startAnimation(iv_collection, mAnimatorListener);
						AnimationUtil.startAnimation(iv_top_collection, mAnimatorListener);
		        		}else if(returnCode==301){
		        			
		        		}else{ToastUtil.showShort(this, "收藏异常"); }
		        },
				throwable -> {ToastUtil.showShort(this, "收藏异常") ;
				});
			}
			else {
				AppObservable.bindActivity(this, _apiManager.getService().queryHouseCollection(houseId,_spfHelper.getData("token"),"1"))
		        .subscribe(returnValue -> {
		        	int returnCode = returnValue.getErrorCode();
		        	if(returnCode==0){
	        			isStared = false;
	        			AnimationUtil.startAnimation(iv_collection, mAnimatorListener);
						AnimationUtil.startAnimation(iv_top_collection, mAnimatorListener);
		        	}else if(returnCode==301){
		        			
		        		}else{ToastUtil.showShort(this, "收藏异常");}
		        },
				throwable -> {
					ToastUtil.showShort(this, "收藏异常");
				});
			}
		}
		
		 private Animator.AnimatorListener mAnimatorListener = new Animator.AnimatorListener() {
				
				@Override
				public void onAnimationStart(Animator animation) {
					
				}
				
				@Override
				public void onAnimationRepeat(Animator animation) {
					
				}
				
				@Override
				public void onAnimationEnd(Animator animation) {
					// Reads isStared after collect has already flipped it, so the toast describes
					// the new state.
					if(isStared){
						ToastUtil.showShort(getApplicationContext(), "收藏成功");
						iv_top_collection.setImageResource(R.drawable.icon_collected);
					}else {
						ToastUtil.showShort(getApplicationContext(), "取消收藏");
						iv_top_collection.setImageResource(R.drawable.icon_collect_no);
					}
				}
				
				@Override
				public void onAnimationCancel(Animator animation) {
					
				}
			};

		/**
		 * 分享信息
		 */
		private void showShare(String shareLink){
			 // SSO is disabled so authorization goes through the share library's own login page.
			 // The base title, text, link and image are set first.
			 OnekeyShare oks = new OnekeyShare();
			//关闭sso授权
			oks.disableSSOWhenAuthorize(); 

				oks.setTitle(title);
				oks.setText(shareContent);
				oks.setTitleUrl(shareUrl);
				oks.setImageUrl(img);
			// Overrides the parameters for three platform names: each gets a web-page card. The
			// first keeps the title and text separate, and the other two put shareContent in the
			// card title.
			oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback(){
				public void onShare(Platform platform, Platform.ShareParams paramsToShare){
					if("Wechat".equals(platform.getName())){  //标题、详情、图片  微信
						Log.i("platform", platform.getName());
					    paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
					    paramsToShare.setUrl(shareUrl);
				        paramsToShare.setTitle(title);
				        paramsToShare.setText(shareContent);
				        paramsToShare.setImageUrl(img);
					}
					if("WechatMoments".equals(platform.getName())){ //朋友圈
						Log.i("platform", platform.getName());
						paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
						paramsToShare.setUrl(shareUrl);
				        paramsToShare.setTitle(shareContent);//卡片顶部内容
				        paramsToShare.setImageUrl(img);//卡片中部
					}
					if("Dingding".equals(platform.getName())){  //钉钉
						Log.i("platform", platform.getName());
						paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
						paramsToShare.setUrl(shareUrl);
				        paramsToShare.setTitle(shareContent);//卡片顶部内容
				        paramsToShare.setImageUrl(img);//卡片中部
					}
					
					}});
			 // 启动分享GUI

			 oks.show(this);
			
		}
		
		/**
		 * 优惠活动
		 */
		private void commend(){
			// Logged-in users with a loaded detail open the recommend screen. A logged-in user
			// without a loaded detail gets no response, and users who are not logged in go to
			// LoginActivity.
			if(isLogin)
			{
				if(item == null) return;
				Intent intent = new Intent(this, RecommendFriendsActivity.class);
				intent.putExtra("houseId",item.getId());
				startActivity(intent);
			}else{
				startActivity(new Intent(this, LoginActivity.class));
			}
			
		}
		
		/**
		 * Joined with a hyphen into the "validtime" extra of the group-buying screen.
		 */
		private String timeTuanCreate = "";
		private String timeTuanExpiry = "";
		
	    private void JumpOrder() {
	    	if(isLogin){
	    		 // Requests an order list keyed by item.getId() and the stored token, on the io
	    		 // scheduler, with results delivered to the main thread.
	    		 AppObservable.bindActivity(this, _apiManager.getService().OrderList(null,item.getId(),"0","20","0",_spfHelper.getData("token"),"0"))
			            .subscribeOn(Schedulers.io())
				        .observeOn(AndroidSchedulers.mainThread())
				        .subscribe(retrunValue -> {
				        	int returnCode = retrunValue.getErrorCode();
				        	if(returnCode == 0){
				        		// If an order exists, the first one opens in
				        		// MyOrderDetailActivity; an empty list opens the group-buying
				        		// screen for this house.
				        		if(retrunValue.getData().size()!=0){
				        		 Intent intent_order = new Intent(HouseDetailActivity.this,MyOrderDetailActivity.class);
					    		   intent_order.putExtra("nid",""+retrunValue.getData().get(0).getOrderId());
					               startActivity(intent_order);
					            } else {
						              Intent intent_coupon = new Intent(HouseDetailActivity.this,GroupBuyingDetailActivity.class);
						              intent_coupon.putExtra("nid",item.getId());
						              intent_coupon.putExtra("name",item.getName());
						              intent_coupon.putExtra("price",item.getPrice());
						              // The cast succeeds only if getActivities() returns an
						              // ArrayList of Parcelable items, as
						              // putParcelableArrayListExtra requires.
						              intent_coupon.putParcelableArrayListExtra("coupons", (ArrayList<? extends android.os.Parcelable>) item.getActivities());  
						              intent_coupon.putExtra("validtime", timeTuanCreate+"-"+timeTuanExpiry);  
						              startActivity(intent_coupon);
				        		}
				        	}else if(returnCode == 301){
				        			
				        		}else{
				        			// Code 301 is ignored silently; any other non-zero code shows
				        			// the server's message.
				        			ToastUtil.showShort(this, retrunValue.getMessage());
				        			}
				        				        	},throwable -> {
						processError(throwable);
						ToastUtil.showShort(this, "查询订单异常");
					});
		} else {//如果未登录，跳转到登录界面
			startActivity(new Intent(this, LoginActivity.class));
		}
		}
		
		private YoDialog tipCallDialog(final String phone,final String phoneExt) { 
	        
	        YoDialog dialog = null;
	        // Returns null and shows a toast when there is no phone. phoneExt must be non-null,
	        // because .equals is called on it.
	        if(phone != null && !phone.equals("")){
	        	String dispPhone=phone;
	        	if(!phoneExt.equals("")){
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
	                            // ACTION_DIAL opens the dialer and needs no runtime permission.
	                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
	                            if(!phoneExt.equals("")){
	                            	// Commas in a tel: URI are dial pauses. Phone "100" with
	                            	// extension "2" dials "tel:100,,,,2", and the dialog shows
	                            	// "100转2".
	                            	intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone+",,,,"+phoneExt));
	                            }
	                            startActivity(intent);
	                        }

	                        @Override
	                        public void onNegative(YoDialog dialog) {
	                            dialog.cancel();
	                        }
	                    }).show();
	        } else {
	            ToastUtil.showShort(this,"未查询到该楼盘的电话信息");
	        }

	        return dialog;
	    }

		@Override
		protected void onResume() {
			super.onResume();
			// Picks up a login completed on another screen; a logged-in state is never reset to
			// false here.
			if(!isLogin){
				if(_spfHelper.getData("isLogin").equals("1"))
		        {
		        	isLogin = true;
		        }
			}
		}

		@Override
		public void onWindowFocusChanged(boolean hasFocus) {
			
		}

		@Override
		public void onScrollChanged(MyScrollView scrollView, int x, int y,
				int oldx, int oldy) {
			
			//滚动时标题栏背景渐变
			if(y<=0){
				// At the top the bar is fully transparent. Within one bar height the alpha grows
				// linearly: with height 200 and y 50, scale is 0.25 and alpha is 63. Below that
				// point it is opaque.
				rl_top.setBackgroundColor(Color.argb(0, 227,29,26));
			 }else if(y>0 && y<=rl_top.getHeight()){
				float scale =(float) y/rl_top.getHeight();
				float alpha = (255 * scale);
				rl_top.setBackgroundColor(Color.argb((int) alpha, 255,90,0));
			 }else {
				rl_top.setBackgroundColor(Color.argb(255, 255,90,0));
			 }
		}

		private void hideVirtualKey() {
		}
		
		@Override
		protected void onDestroy() {
			super.onDestroy();
			// When AppUtil reports a task count of 1, MainActivity is started as this screen is
			// destroyed.
			if(AppUtil.getRunningTaskCount(this)==1){
				Intent intent = new Intent(HouseDetailActivity.this,MainActivity.class);
				startActivity(intent);
			}
			
			if(timerSubscription != null && !timerSubscription.isUnsubscribed()) {
				timerSubscription.unsubscribe();
	        }
			// Stops the banner timer so it no longer ticks against the destroyed pager.
			if(adSubscription != null && !adSubscription.isUnsubscribed()) {
				adSubscription.unsubscribe();
	        }
		}
		
		@Override
		public void onBackPressed() {
			super.onBackPressed();
			// Mirrors the back-button case in onClick: MainActivity opens once when SPLASHFROM is
			// 1, and the flag is then cleared.
			if(SplashActivity.SPLASHFROM == 1)
			{
				Intent intent = new Intent(this, MainActivity.class);
				startActivity(intent);
				SplashActivity.SPLASHFROM = 0;
			}
			finish();
		}
	 
	   
}
