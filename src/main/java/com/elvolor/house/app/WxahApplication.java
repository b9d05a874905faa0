/*
 * Boots the app's shared services and holds them for the whole process. onCreate sets the static
 * instance, opens two preference stores, lazily opens the greenDAO session and its DAOs, and
 * rebuilds the in-memory user record from the "ocheckinfo" preferences. It then initializes the
 * image loaders, the map SDK, the storage folders, a one-shot location fix, the Mob SDK and the IM
 * helper. Other code reaches all of this through getInstance(), which returns null until onCreate
 * has run. Location fixes go both to preferences and to Constants_api's static coordinates.
 */
package com.elvolor.house.app;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.gson.Gson;
import com.elvolor.house.R;
import com.elvolor.house.bean.WxahBean;
import com.elvolor.house.bean.im.MsgExtendBean;
import com.elvolor.house.dao.ArticleDao;
import com.elvolor.house.dao.DaoMaster;
import com.elvolor.house.dao.DaoSession;
import com.elvolor.house.dao.MessageDao;
import com.elvolor.house.dao.MessageIM;
import com.elvolor.house.dao.UserIM;
import com.elvolor.house.dao.UserIMDao;
import com.elvolor.house.event.LocationEvent;
import com.elvolor.house.event.LoginEvent;
import com.elvolor.house.helper.FrescoHelper;
import com.elvolor.house.helper.WxahEMHelper;
import com.elvolor.house.helper.SpfHelper;
import com.elvolor.house.util.NetUtil;
import com.elvolor.house.util.StorageUtil;
import com.elvolor.house.util.ToastUtil;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.mob.MobSDK;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.socks.library.KLog;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.Reference;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WxahApplication extends Application {
	public static final java.lang.String TAG = WxahApplication.class.getSimpleName();
	private Gson gson;
	private DaoSession daoSession;
	private MessageDao messageDao;
	private ArticleDao newsListDao;
	private UserIMDao userIMDao;
	//保存App用户信息
	private WxahBean userInfo;
	private SpfHelper spfHelper;
	private SpfHelper spfHelperConfig;

	private LocationClientOption mLocationOption = null;

	private LocationClient mLocationClient = null;
	private static final String PHOTO_THUMBNAIL_DIR = "photo/thumbnail/";
	/**
	 * Maps an asset file name to a soft reference, so the VM may reclaim a thumbnail under memory
	 * pressure. getPhotoThumbnail drops entries whose bitmap was cleared or recycled, then reloads
	 * them.
	 */
	public Map<String, SoftReference<Bitmap>> mPhotoThumbnailCache = new HashMap<String, SoftReference<Bitmap>>();
	private static WxahApplication instance;
    public static int msgSize=0;

	/**
	 * loginOut resets the "msgcount" key here to 0.
	 */
	public static Map<String,Integer> allMsgCount = new HashMap<String,Integer>();
	public static List<String> mEmoticons = new ArrayList<String>();
	public static Map<String,Integer> mEmoticonsId = new HashMap<String,Integer>();
	/**
	 * The instance is assigned at the start of onCreate, so this returns null before the
	 * Application is created.
	 */
	public static synchronized WxahApplication getInstance() {
		return instance;
	}
	/**
	 * After onCreate this returns the client that startLoaction assigned, because the field is
	 * then already non-null.
	 */
	public synchronized LocationClient getmLocationClient(){
		if(mLocationClient == null){
			mLocationClient = new LocationClient(this);
			mLocationClient.setLocOption(getmLocationOption());
		}
		return mLocationClient;
	}
	/**
	 * Builds the option once and shares it with every client. The scan span is 1000*20 = 20000 ms,
	 * but startLoaction's listener stops the client after its first result.
	 */
	public synchronized LocationClientOption getmLocationOption(){
		if(mLocationOption == null){
			mLocationOption = new LocationClientOption();
			mLocationOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式
			mLocationOption.setCoorType("bd09ll");//返回的定位结果是百度经纬度,默认值gcj02
			mLocationOption.setScanSpan(1000*20);//设置发起定位请求的间隔时间为20000ms
			mLocationOption.setIsNeedAddress(true);//返回的定位结果包含地址信息	
		}
		return mLocationOption;
	}
	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		MultiDex.install(this);
	}
	@Override
	public void onCreate() {
		super.onCreate();
		// This is assigned first, so anything called later in onCreate that uses getInstance()
		// gets this object instead of null.
		instance = this;
		spfHelper = new SpfHelper(this,"ocheckinfo");
		spfHelperConfig = new SpfHelper(this,"app_config");
		// Each getter also fills its own field, so these assignments only store the same object
		// again.
		gson = getGson();
		newsListDao = getNewsListDao();
		userIMDao = getUserIMDao();
		messageDao = getMessageDao();
		// The record must exist before initUserInfo, which writes every stored field into it.
		userInfo = new WxahBean();
		KLog.init(false);
		initUserInfo();

		initImageLoader(this);
		Fresco.initialize(this, FrescoHelper.getImagePipelineConfig(this));
		SDKInitializer.initialize(this);
		initAppDirs();
		// With no network at start-up, "locationevent" is cleared. onReceiveLoaction saves "city"
		// and the full event only while that key is empty, so the next fix becomes the stored
		// event.
		if(!NetUtil.checkNet(this)){
			Toast.makeText(this, R.string.no_net, Toast.LENGTH_SHORT).show();
			getSpfHelper().saveData("locationevent","");
		}
		startLoaction();
		MobSDK.init(this);
		new WxahEMHelper().onInit(this);
	}
	/**
	 * A null cid sends nothing. The request's response body is ignored.
	 */
	public void sendId(String cid){
		if(cid != null){
			AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
			asyncHttpClient.get(AppVersionRequest.postCid(cid,"1"),new AsyncHttpResponseHandler(){
				@Override
				public void onSuccess(String content) {

				}
			});
		}
	}
	/**
	 * 初始化用户信息
	 */
	private void  initUserInfo(){

		// Only the exact stored string "1" marks the user as logged in here. Any other value
		// leaves the flag as the new WxahBean had it.
		if (spfHelper.getData("isLogin").equals("1")){
			userInfo.setIsLogin(1);

		}
		userInfo.setMid(spfHelper.getData("mid"));
		userInfo.setPhone(spfHelper.getData("phone"));
		userInfo.setName(spfHelper.getData("name","未登录"));
		userInfo.setAvatar(spfHelper.getData("img"));
		userInfo.setUid(spfHelper.getData("uid"));
		userInfo.setIs_supervisor(spfHelper.getData("is_supervisor"));
		userInfo.setAgent_name(spfHelper.getData("agent_name"));
		userInfo.setMsg(spfHelper.getData("msg"));
		userInfo.setBalance(spfHelper.getData("balance"));
		userInfo.setCoupons(spfHelper.getData("coupons"));
		userInfo.setToken(spfHelper.getData("token"));
		// An empty "agent_id" leaves agent_id unset. Otherwise the stored text must be a decimal
		// integer for Integer.parseInt.
		if (spfHelper.getData("agent_id").equals("")){
		}else{
			userInfo.setAgent_id(Integer.parseInt(spfHelper.getData("agent_id")));
		}
		Log.i(TAG, userInfo.toString());
	}
	/**
	 * userInfo is set in onCreate, so the rebuild branch matters only if this is called before
	 * then.
	 */
	public WxahBean getUserInfo() {
		if(null == userInfo){
			initUserInfo();
		}
		return userInfo;
	}
	//是否认证
	public void setIsCertify(String IsCertify) {
		userInfo.setIsCertify(IsCertify);
	}
	public void setMsg(String msg) {
		userInfo.setMsg(msg);
	}
	public void setBalance(String balance) {
		userInfo.setBalance(balance);
	}
	public void setCoupons(String coupons) {
		userInfo.setCoupons(coupons);
	}
	public void setAgent_name(String agent_name) {
		userInfo.setAgent_name(agent_name);
	}
	public void setAgent_id(int agent_id) {
		userInfo.setAgent_id(agent_id);
	}
	public void setUserUid(String Uid) {
		userInfo.setUid(Uid);
	}
	public void setIs_supervisor(String is_supervisor) {
		userInfo.setIs_supervisor(is_supervisor);
	}
	public void setUserMid(String Mid) {
		userInfo.setMid(Mid);
	}
	//储存登录手机号
	public void setUserPhone(String Phone){
		userInfo.setPhone(Phone);
	}
	public void setRemPhone(String remphone){
		userInfo.setRemPhone(remphone);
	}
	public void setRemPassword(String rempassword){
		userInfo.setRemPassword(rempassword);
	}
	public String getRemPhone(){
		return userInfo.getRemPhone();
	}
	public String getRemPassword(){
		return userInfo.getRemPassword();
	}
	//是否登录标记
	public void setUserLogin(String isLogin) {
		if (isLogin.equals("1")){
			userInfo.setIsLogin(1);
		}else {
			userInfo.setIsLogin(0);
		}
	}
	public void setUserAvatar(String Avatar) {
		userInfo.setAvatar(Avatar);
	}
	public void setUserName(String Name) {
		userInfo.setName(Name);
	}
	//储存年龄
	public void setUserAge(String Age) {
		userInfo.setAge(Age);
	}
	//储存用户state
	public void setUserToken(String Token) {
		userInfo.setToken(Token);
	}



	/**
	 * Creates both folders when absent and ignores the result of mkdirs. The second folder sits
	 * directly under the external storage root, not under the first one.
	 */
	private void  initAppDirs(){
		String strApp = StorageUtil.getSDCardPath()
				+ "/wxah/" + "wxah";
		File fileApp = new File(strApp);
		if (!fileApp.exists()) {
			fileApp.mkdirs();
		}
		// SDCard Image Folder
		String strAppImage = Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/zfh/";
		File fileAppImage = new File(strAppImage);
		if (!fileAppImage.exists()) {
			fileAppImage.mkdirs();
		}
	}

	/**
	 * Locks on the Gson class so two threads racing on the first call do not each build an
	 * instance.
	 */
	public Gson getGson() {
		if(null == gson){
			synchronized (Gson.class){
				if(null == gson){
					gson = new Gson();
				}
			}
		}
		return gson;
	}

	public SpfHelper getSpfHelper() {
		if(null == spfHelper){
			synchronized (SpfHelper.class){
				if(null == spfHelper){
					spfHelper = new SpfHelper(this,"ocheckinfo");
				}
			}
		}
		return spfHelper;
	}

	/**
	 * Shares the SpfHelper.class lock with getSpfHelper, so the two stores are never created at
	 * the same time.
	 */
	public SpfHelper getSetupSpfHelper() {
		if(null == spfHelperConfig){
			synchronized (SpfHelper.class){
				if(null == spfHelperConfig){
					spfHelperConfig = new SpfHelper(this,"app_config");
				}
			}
		}
		return spfHelperConfig;
	}

	/**
	 * Opens the database "wxah" once. greenDAO's DevOpenHelper drops and recreates all tables when
	 * the schema version rises, so stored rows do not survive an upgrade.
	 */
	public DaoSession getDaoSession() {
		if (daoSession == null) {
			synchronized (DaoSession.class) {
				if (daoSession == null) {
					DaoMaster.OpenHelper helper;
					helper = new DaoMaster.DevOpenHelper(this, "wxah", null);
					DaoMaster daoMaster = new DaoMaster(helper.getWritableDatabase());
					daoSession = daoMaster.newSession();
				}
			}
		}
		return daoSession;
	}


	public ArticleDao getNewsListDao() {
		if (newsListDao == null) {
			synchronized (ArticleDao.class) {
				if (newsListDao == null) {
					newsListDao = getDaoSession().getArticleDao();
				}
			}
		}
		return newsListDao;
	}

	public MessageDao getMessageDao() {
		if (messageDao == null) {
			synchronized (MessageDao.class) {
				if (messageDao == null) {
					messageDao = getDaoSession().getMessageDao();
				}
			}
		}
		return messageDao;
	}


	/**
	 * Synchronized on the application object. It returns true whenever insert returns; an insert
	 * failure surfaces as an exception, not as false.
	 */
	public synchronized boolean insertMsg2MessageDao(String mid,String title,String text,String content,String isLooked){
		messageDao = getMessageDao();
		MessageIM messageIM = new MessageIM();
		messageIM.setMid(mid);
		messageIM.setTitle(title);
		messageIM.setText(text);
		messageIM.setContent(content);
		messageIM.setIsLooked(isLooked);
		messageDao.insert(messageIM);
		return true;
	}

	public UserIMDao getUserIMDao() {
		if (userIMDao == null) {
			synchronized (UserIMDao.class) {
				if (userIMDao == null) {
					userIMDao = getDaoSession().getUserIMDao();
				}
			}
		}
		return userIMDao;
	}
	/**
	 * Reads the JSON "extend" attribute from the message. If it is absent, the default JSON gives
	 * name "未知", an empty avatar and type 0, so msgExtend is still filled.
	 */
	public synchronized boolean insertMsg2UserIMDao(EMMessage message){
		//取出扩展消息
		MsgExtendBean msgExtend = getGson().fromJson(message.getStringAttribute(
				"extend", "{\"avatar\":\"\",\"name\":\"未知\",\"type\":0}")
				,MsgExtendBean.class);
		return insertMsg2UserIMDao(message.getUserName(),
				msgExtend.getName(),msgExtend.getAvatar());
	}
	/**
	 * Inserts only when no row has this username, and returns true only then. For example, a
	 * second message from "u1" with a new nick returns false and leaves the first nick and avatar
	 * in place.
	 */
	public synchronized boolean insertMsg2UserIMDao(String userName,String nick,String avatar){
		boolean flag = false;
		userIMDao = getUserIMDao();
		List<UserIM> userIMs = userIMDao.queryBuilder()
				.where(com.elvolor.house.dao.UserIMDao.Properties.Username.eq(userName)).list();
		if(userIMs.size() <= 0) {
			Log.i(TAG, "执行插入！");
			UserIM userIM = new UserIM();
			userIM.setNick(nick);
			userIM.setAvatar(avatar);
			userIM.setUsername(userName);
			userIMDao.insert(userIM);
			flag = true;
		}
		return flag;
	}
	/**
	 * 登录环信聊天服务器
	 * @param userId
	 * @param password
	 * @param eMCallBack
	 */
	public void loginEM(String userId, String password, EMCallBack eMCallBack){
		EMChatManager.getInstance().login(userId, password, eMCallBack);
	}
	/**
	 * A latitude of exactly 0 is treated as no fix. locacity starts as "", so the else branch runs
	 * only when the city is an empty string. Every path ends with locacity equal to city.
	 */
	private void onReceiveLoaction(BDLocation location){
		if(location!=null&&location.getLatitude()!=0) {
			final String city = location.getCity();
			Log.i(TAG, "当前城市----->" + city);
			if (city != null) {
				double lat = location.getLatitude();
				double lon = location.getLongitude();
				String nowArea = location.getDistrict();
				String locacity = "";
				boolean isOtherPro = false;
				if (!city.equals(locacity)) {
					// A fix in Anhui stores "provide"="false". Elsewhere it stores "true" plus the
					// city in "provide_city".
					if (location.getProvince().equals("安徽省")) {
						locacity = city;
						getSpfHelper().saveData("provide", "false");
					} else {
						// 定位在省外时记下所在城市
						locacity = city;
						getSpfHelper().saveData("provide", "true");
						getSpfHelper().saveData("provide_city", locacity);
					}
				} else {
					locacity = city;
					getSpfHelper().saveData("provide", "false");
				}
				// The event always carries false for its last flag, because isOtherPro is never
				// changed above.
				LocationEvent locationEvent = new LocationEvent(locacity, lat, lon, nowArea, location.getAddrStr(), isOtherPro);
				// "city" and the full event are saved only while "locationevent" is empty.
				// "cur_city", "address" and "loc_current" are overwritten on every fix.
				if (TextUtils.isEmpty(getSpfHelper().getData("locationevent"))){
					getSpfHelper().saveData("city",locacity);
					getSpfHelper().saveData("locationevent",gson.toJson(locationEvent));
				}
				getSpfHelper().saveData("cur_city",locacity);
				getSpfHelper().saveData("address", location.getAddrStr());
				// Stored as "longitude,latitude", for example "117.28,31.86".
				getSpfHelper().saveData("loc_current", lon + "," + lat);
				Constants_api.latitude = lat;
				Constants_api.longitude = lon;
			}
		}
	}
	/**
	 * Creates a new client, replacing any the getter made. The listener stops it after the first
	 * callback, so each start yields one fix.
	 */
	private void startLoaction(){
		mLocationClient = new LocationClient(this);
		mLocationClient.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				onReceiveLoaction(location);
				if (mLocationClient != null && mLocationClient.isStarted())
					mLocationClient.stop();
			}
		});
		mLocationClient.setLocOption(getmLocationOption());
		//开始定位
		mLocationClient.start();
		// start may not report started straight away; in that case no explicit request is made and
		// only a debug line is logged.
		if (mLocationClient != null && mLocationClient.isStarted()) {
			mLocationClient.requestLocation();
		} else {
			Log.d("LocSDK3", "Address locClient is null or not started");
		}
	}
	/**
	 * Both branches use a 5 MB memory cache (5*1024*1024 = 5242880 bytes) with entries of at most
	 * 480x800. The disk cache is 50 MB with an SD card and 10 MB without one.
	 */
	private void initImageLoader(Context context) {
		boolean hasSdcard = StorageUtil.hasSDCard();
		ImageLoaderConfiguration config;
		if (hasSdcard) {
			// 内存缓存
			int memoryCacheSize = 5 * 1024 * 1024; // 5Mb
			// 创建配置ImageLoader(所有的选项都是可选的,使用默认对象)
			config = new ImageLoaderConfiguration.Builder(context)
					.threadPriority(Thread.NORM_PRIORITY - 2)
					.memoryCache(new LruMemoryCache(memoryCacheSize))
					.memoryCacheSize(memoryCacheSize)
					.memoryCacheExtraOptions(480, 800)
					.denyCacheImageMultipleSizesInMemory()
					.diskCacheFileNameGenerator(new Md5FileNameGenerator())
					.diskCacheSize(50 * 1024 * 1024) // 50 Mb sd卡(本地)缓存的最大值
					.build();// 开始构建
		} else {
			config = new ImageLoaderConfiguration.Builder(context)
					.threadPriority(Thread.NORM_PRIORITY - 2)  // 设置当前线程的优先级
					.denyCacheImageMultipleSizesInMemory()   //当同一个Uri获取不同大小的图片，缓存到内存时，只缓存一个。
					.memoryCache(new LruMemoryCache(5 * 1024 * 1024))
					.memoryCacheSize(5 * 1024 * 1024)
					.memoryCacheExtraOptions(480, 800) // max width, max height，即保存的每个缓存文件的最大长宽
					.diskCacheFileNameGenerator(new Md5FileNameGenerator())//将保存的时候的URI名称用MD5 加密
					.diskCacheSize(10 * 1024 * 1024) // 10 Mb 本地缓存的最大值
					.build();// 开始构建
		}
		// 全局初始化此配置
		ImageLoader.getInstance().init(config);
	}
	@Override
	public void onLowMemory() {
		super.onLowMemory();
		Log.e("BaseApplication", "onLowMemory");
	}
	@Override
	public void onTerminate() {
		super.onTerminate();
		Log.e("BaseApplication", "onTerminate");
	}

	/**
	 * Looks in the soft cache first, then decodes from assets under "photo/thumbnail/". A missing
	 * asset or a failed decode (null bitmap) reaches the catch block, so the caller gets null.
	 */
	public Bitmap getPhotoThumbnail(String imgEntityId) {
		Bitmap reBitmap = null;

		if (mPhotoThumbnailCache.containsKey(imgEntityId)) {
			Reference<Bitmap> reference = mPhotoThumbnailCache.get(imgEntityId);

			if (reference.get() != null && (!reference.get().isRecycled())) {
				reBitmap = reference.get();
				return reBitmap;
			} else {
				mPhotoThumbnailCache.remove(imgEntityId);
			}
		}

		InputStream is = null;
		try {
			is = getAssets().open(PHOTO_THUMBNAIL_DIR + imgEntityId);
			reBitmap = BitmapFactory.decodeStream(is);
			if (reBitmap != null) {
				mPhotoThumbnailCache.put(imgEntityId,
						new SoftReference<Bitmap>(reBitmap));
			} else {
				throw new FileNotFoundException(imgEntityId + "is not find");
			}
		} catch (Exception e) {
			reBitmap = null;
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
				}
			}
		}

		return reBitmap;
	}
	/**
	 * Resets the in-memory record, clears the stored login keys, and then posts LoginEvent(false)
	 * so that subscribers refresh their state.
	 */
	public void loginOut(){
		ToastUtil.showShort(this, "请先登录");
		setUserName("未登录");
		setUserAvatar("");
		setUserLogin("0");
		setUserPhone("");
		setUserMid("");
		loginOutData();
		EventBus.getDefault().post(new LoginEvent(false));
		allMsgCount.put("msgcount",0);
	}
	private void loginOutData(){
		// Writes are batched without committing and saved by the single commit below. Keys not
		// listed, such as "token" and "uid", keep their stored values.
		getSpfHelper().saveDataNoCommit("Thrid", "0");
		getSpfHelper().saveDataNoCommit("isLogin", "0");
		getSpfHelper().saveDataNoCommit("mid", "");
		getSpfHelper().saveDataNoCommit("name", "");
		getSpfHelper().saveDataNoCommit("img","");
		getSpfHelper().saveDataNoCommit("phone","");
		getSpfHelper().saveDataNoCommit("passWord","");
		getSpfHelper().saveDataNoCommit("jzpassWord","");
		getSpfHelper().commit();
		setUserLogin("0");
	}
}
