/*
 * Builds one shared Retrofit 1 REST client for the house app's server and declares the server
 * calls as annotated methods of the nested ApiService interface. Callers get the singleton through
 * getInstance and then call getService, which builds a RestAdapter on first use. That adapter
 * points at the endpoint taken from the house.server system property and stamps a fixed User-Agent
 * on each request. Each interface method maps to one relative path and sends its arguments as URL
 * query parameters or as form fields, returning either an RxJava Observable or reporting to a
 * Retrofit Callback. The process* helpers turn the ReturnValue, ReturnValuePackage and
 * ReturnListValue envelopes into plain lists. The static helpers build full URLs as plain strings
 * for callers that load them outside Retrofit.
 */
package com.elvolor.house.app;

import com.google.gson.JsonObject;
import com.elvolor.house.bean.BaseBean;
import com.elvolor.house.bean.CommissionBean;
import com.elvolor.house.bean.customer.BuyCardBean;
import com.elvolor.house.bean.customer.CustomerBean;
import com.elvolor.house.bean.customer.HouseMsgBean;
import com.elvolor.house.bean.customer.InoroutrecordBean;
import com.elvolor.house.bean.customer.MemberCardBean;
import com.elvolor.house.bean.house.ActivityEstate;
import com.elvolor.house.bean.house.ClassAhrApartment;
import com.elvolor.house.bean.house.Consultant;
import com.elvolor.house.bean.house.ConsultantDetail;
import com.elvolor.house.bean.house.CouponReceiveuseBean;
import com.elvolor.house.bean.house.EstateRates;
import com.elvolor.house.bean.house.HomebaseNew;
import com.elvolor.house.bean.house.MemberOrder;
import com.elvolor.house.bean.house.MyRecommend;
import com.elvolor.house.bean.house.OnLineHouseBean;
import com.elvolor.house.bean.house.OnLineRoomBean;
import com.elvolor.house.bean.house.OnLineRoomInfoBean;
import com.elvolor.house.bean.house.Pdynamic;
import com.elvolor.house.bean.house.PriceOrTime;
import com.elvolor.house.bean.house.Rate;
import com.elvolor.house.bean.house.ViewOrderDetial;
import com.elvolor.house.bean.house.newHouse.MapHouseAreaInfo;
import com.elvolor.house.bean.house.newHouse.MapHouseInfo;
import com.elvolor.house.bean.mine.Bank;
import com.elvolor.house.bean.mine.ClassSalaryCountDetial;
import com.elvolor.house.bean.mine.HOutRecord;
import com.elvolor.house.bean.mine.HandOutRecord;
import com.elvolor.house.bean.mine.HouseVouchBeanList;
import com.elvolor.house.bean.mine.MapClassTypeSalary;
import com.elvolor.house.bean.mine.MemberOrderDeital;
import com.elvolor.house.bean.mine.MemberRelation;
import com.elvolor.house.bean.mine.MemberWallet;
import com.elvolor.house.bean.mine.MessageAllTypeBean;
import com.elvolor.house.bean.mine.MineOrgBean;
import com.elvolor.house.bean.mine.MyBankCardResult;
import com.elvolor.house.bean.mine.MyPersonal;
import com.elvolor.house.bean.mine.MyWalletResponse;
import com.elvolor.house.bean.mine.OrderAuditeRecord;
import com.elvolor.house.bean.mine.OrderBean;
import com.elvolor.house.bean.mine.OrgBean;
import com.elvolor.house.bean.mine.PayTypeBean;
import com.elvolor.house.bean.mine.PropertyConsultant;
import com.elvolor.house.bean.mine.ReplaceCardListBean;
import com.elvolor.house.bean.mine.ReturnResult;
import com.elvolor.house.bean.mine.SalaryCountAll;
import com.elvolor.house.bean.mine.SharePerson;
import com.elvolor.house.bean.mine.TradingRecordResult;
import com.elvolor.house.bean.mine.VoucherBean;
import com.elvolor.house.entity.Ad;
import com.elvolor.house.entity.AdCode;
import com.elvolor.house.entity.Apartment;
import com.elvolor.house.entity.AppHouse;
import com.elvolor.house.entity.Article;
import com.elvolor.house.entity.CollectionCode;
import com.elvolor.house.entity.Comment;
import com.elvolor.house.entity.Community;
import com.elvolor.house.entity.EntityOrderDataList;
import com.elvolor.house.entity.EntityOrderDataSingle;
import com.elvolor.house.entity.EntitySingle;
import com.elvolor.house.entity.EntityStatistic;
import com.elvolor.house.entity.Houserentals;
import com.elvolor.house.entity.Maphouse;
import com.elvolor.house.entity.Member;
import com.elvolor.house.entity.MemberCode;
import com.elvolor.house.entity.MessageList;
import com.elvolor.house.entity.MyCustomer;
import com.elvolor.house.entity.Newhome;
import com.elvolor.house.entity.NewhomeData;
import com.elvolor.house.entity.NewhomeSimple;
import com.elvolor.house.entity.OldHouse;
import com.elvolor.house.entity.PayOrderStatus;
import com.elvolor.house.entity.ReturnListValue;
import com.elvolor.house.entity.ReturnValue;
import com.elvolor.house.entity.ReturnValuePackage;
import com.elvolor.house.entity.VoucherCode;
import com.elvolor.house.entity.entityNewhome;
import com.elvolor.house.entity.jsontype.SpecialReturnValue1;

import java.util.Collections;
import java.util.List;

import retrofit.Callback;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

import rx.Observable;

/**
 * Holds the adapter and service as instance state on a single process-wide object, so every caller
 * of getService shares one HTTP configuration: the same endpoint, header interceptor and log
 * level.
 */
public class ApiManager {
    /**
     * Prefix for the json-style action paths. The operation name is appended right after common=,
     * so BASE_PARAMS + "getlocation" becomes
     * /clientAction.do?method=json&classes=appinterface&common=getlocation, resolved against the
     * endpoint. In this interface, calls on this prefix mostly return ReturnValuePackage or
     * ReturnListValue envelopes.
     */
    private static final String BASE_PARAMS = "/clientAction.do?method=json&classes=appinterface&common=";
    private static final String BASE_PARAMS_GSON = "/";
    /**
     * Prefix for the personalService gson-style actions, combined in the same way as BASE_PARAMS.
     * Every call in this interface built on it is typed with a ReturnValue envelope, either as the
     * Observable item or as the Callback argument. Two calls near the end spell the same prefix
     * out literally.
     */
    private static final String BASE_PARAMS_PERSONAL_GSON = "/clientAction.do?method=gson&classes=personalService&common=";
    /**
     * Computed once, when the class is initialised. Setting the house.server property after
     * ApiManager is first touched has no effect here, whereas the news URL helpers below read the
     * property again on each call. Retrofit 1 appends relative paths to this string, so "/Login"
     * becomes this value followed by "/Login".
     */
    private static final String endpoint = System.getProperty("house.server", "https://app-api.example") + "/client/v1";
    private static final String BASE_PARAMS_HOME = "/m/HomebaseServer/";

    /**
     * Created on the first getService call and then kept. Every ApiService proxy takes its
     * endpoint, interceptor and log level from it.
     */
    private RestAdapter restAdapter;
    /**
     * Proxy produced by restAdapter.create. Retrofit turns each annotated ApiService method call
     * on it into an HTTP request.
     */
    private ApiService service;
    /**
     * Filled on the first getInstance call and returned on every later one.
     */
    private static ApiManager mApiManager;

    /**
     * Private, so instances come only from getInstance. It does no work because the network
     * objects are built lazily in getService.
     */
    private ApiManager() {

    }

    /**
     * Returns the one ApiManager, creating it on the first call. The outer null check skips the
     * lock once the instance exists. The check repeated inside the synchronized block stops two
     * threads that both saw null from each creating an instance.
     */
    public static ApiManager getInstance() {
        if (mApiManager == null) {
            synchronized (ApiManager.class) {
                // Checked again under the lock because another thread may have created the
                // instance between the outer check and acquiring the monitor.
                if (mApiManager == null) {
                    mApiManager = new ApiManager();
                }
            }
        }
        // Every call after the first returns this same object, so state set through it is visible
        // to all callers.
        return mApiManager;
    }

    /**
     * Returns the ApiService proxy, building the RestAdapter first if needed and then creating the
     * proxy on first use. Callers can call it each time they need a request; after the first call
     * it returns the stored proxy without rebuilding anything.
     */
    public ApiService getService() {

        // The adapter is built only while the field is still null. Later calls reuse it, so any
        // change to the builder settings below needs a fresh process, or a reset of this field, to
        // take effect.
        if (restAdapter == null) {
            restAdapter = new RestAdapter.Builder()
                    .setEndpoint(endpoint)
                    // requests carry passwords and tokens in their URLs, so nothing is logged
                    .setLogLevel(RestAdapter.LogLevel.NONE)
                    .setRequestInterceptor(new RequestInterceptor() {
                        // Retrofit calls intercept for each request made through this adapter,
                        // before the request is sent.
                        @Override
                        public void intercept(RequestFacade request) {
                            // The one header this client adds to each request. Authentication is
                            // not added here: tokens and ids travel as query or form parameters of
                            // the individual calls.
                            request.addHeader("User-Agent", "android_ElvoLor_zfh");
                        }
                    })
                    .build();
        }
        // Creating the service is guarded separately from creating the adapter. Once service is
        // set, later calls skip both the lock and restAdapter.create.
        if (service == null) {
            // Locks on the ApiService class object, which is a different monitor from the
            // ApiManager class lock used in getInstance, so the two creations never wait on each
            // other.
            synchronized (ApiService.class) {
                // Re-checked under the lock so that threads which passed the first check together
                // produce a single proxy.
                if (service == null) {
                    service = restAdapter.create(ApiService.class);
                }
            }
        }
        // The same proxy instance is handed to all callers, so requests from different screens
        // share one adapter configuration.
        return service;
    }

    /**
     * Unwraps the package's jsondata and then applies the same rule as processReturnValue. With
     * retCode "0000" the result is the list, or an empty list when that list is null. With any
     * other code the result is null. The package must hold jsondata with a non-null retCode;
     * otherwise the calls here throw NullPointerException.
     */
    public <T> List<T> processReturnValuePackage(ReturnValuePackage<T> returnValuePackage) {
        ReturnValue<T> returnValue = returnValuePackage.getJsondata();
        List<T> list = null;
        // The comparison is on the literal string, so "0000" passes and a code such as "0001"
        // leaves list at null.
        if (returnValue.getRetCode().equals("0000")) {
            list = returnValue.getList();
            // A "0000" envelope whose list is null still becomes an empty list, so a caller
            // iterating after a successful code never meets null.
            if (list == null)
                list = Collections.emptyList();
        }

        // Null here means retCode was not "0000". Callers must test for it before iterating,
        // because it is a different case from an empty list.
        return list;
    }

    /**
     * Same rule as processReturnValuePackage, but applied to a ReturnValue taken directly. For
     * example, retCode "0000" with a three-item list returns those three items, and retCode "0001"
     * returns null.
     */
    public <T> List<T> processReturnValue(ReturnValue<T> returnValue) {
        List<T> list = null;
        if (returnValue.getRetCode().equals("0000")) {
            list = returnValue.getList();
            // An empty list stands in for a missing list only when the code matched "0000". For
            // other codes the method returns null.
            if (list == null)
                list = Collections.emptyList();
        }

        // Null means the code was not "0000", so callers must check for it before iterating.
        return list;
    }

    /**
     * Checks no return code, because ReturnListValue is read only for its list. Given a non-null
     * argument it returns that list, or an empty list when the list is absent, and never null.
     */
    public <T> List<T> processReturnListValue(ReturnListValue<T> returnListValue) {
        List<T> list = returnListValue.getList();
        if (list == null)
            list = Collections.emptyList();
        // Callers can iterate this result directly, unlike the results of the two retCode-checked
        // helpers above.
        return list;
    }

    /**
     * Builds the news list URL as a string. It reads house.server on each call, falling back to
     * the news default, and appends the path without /client/v1. With siteid "3" and page "2" the
     * result is host/newslist/3/2. The arguments are joined without URL encoding.
     */
    public static String getTopMsg(String siteid, String page) {
        return System.getProperty("house.server", "http://news-api.example") + "/newslist/" + siteid + "/" + page;
    }

    /**
     * Builds the news detail URL for one id in the same way as getTopMsg: property or default
     * host, then /newsinfo/ and the raw id, with no encoding.
     */
    public static String getTopMsgDetail(String id) {
        return System.getProperty("house.server", "http://news-api.example") + "/newsinfo/" + id;
    }

    /**
     * Gives as text the same request that ApiService.myCommission sends, for callers that need the
     * URL itself rather than a parsed CommissionBean. Values are joined without encoding, so a
     * token containing & or a space would change the query string.
     */
    public static String myCommission(String token, String page) {
        return endpoint + "/myCommission?token=" + token + "&page=" + page;
    }

    /**
     * Text form of the isAgent request declared in ApiService, with the three values joined raw in
     * the order uid, type, agent_id.
     */
    public static String isAgent(String uid, String type, String agent_id) {
        return endpoint + "/isAgent?uid=" + uid + "&type=" + type + "&agent_id=" + agent_id;
    }

    /**
     * URL of the site list on the news host, with the same property fallback as getTopMsg and no
     * extra path prefix.
     */
    public static String getSitelist() {
        return System.getProperty("house.server", "http://news-api.example") + "/sitelist";
    }

    public interface ApiService {

        /**
         * 查询版本信息
         *
         * @param version
         * @param callBack
         */
        @GET("/checksystemupdate")
        void checksystemupdate(@Query("version") String version, @Query("app_type") String app_type, Callback<JsonObject> callBack);

        /**
         * 查询广告图片
         */
        @FormUrlEncoded
        @POST("/appFirstPics")
        Observable<ReturnValue<Ad>> querySplashAdRest(@Field("city") String city, @Field("Adtypes") String Adtypes);

        /**
         * 查询底部Banner
         */
        @FormUrlEncoded
        @POST("/queryad")
        Observable<ReturnValue<Ad>> getHouseAdRest(@Field("city") String city, @Field("Adtypes") String Adtypes);

        /**
         * 推荐排行
         */
        @FormUrlEncoded
        @POST("/queryHouseRecommend")
        Observable<ReturnValue<Article>> queryHouseRecommendSpecialRest(@Field("htype") String htype, @Field("page") String page,
                                                                        @Field("city") String city, @Field("size") String size, @Field("type") String type);

        /**
         * 资讯
         */
        @FormUrlEncoded
        @POST("/queryHouseRecommend")
        Observable<ReturnValue<Article>> queryHouseRecommendInfoRest(@Field("htype") String htype, @Field("page") String page,
                                                                     @Field("city") String city, @Field("size") String size, @Field("type") String type, @Field("nid") String nid);

        /**
         * 活动
         */
        @FormUrlEncoded
        @POST("/queryHouseRecommend")
        Observable<ReturnValue<Article>> queryHouseRecommendActivityRest(@Field("htype") String htype, @Field("page") String page,
                                                                         @Field("city") String city, @Field("size") String size, @Field("type") String type, @Field("nid") String nid);

        /**
         * 注册
         */
        @GET("/Register")
        Observable<MemberCode> registerRest(@Query("code") String code, @Query("password") String password,
                                            @Query("phone") String phone, @Query("city") String city, @Query("name") String name);

        /**
         * 登录
         */
        @GET("/Login")
        Observable<MemberCode> loginRest(@Query("account") String account, @Query("password") String password);

        /**
         * 忘记密码
         */
        @FormUrlEncoded
        @POST(BASE_PARAMS_PERSONAL_GSON + "forgetPWord")
        Observable<ReturnValue<Boolean>> forgetPWord(@Field("phone") String phone, @Field("code") String code,
                                                     @Field("pwd") String pwd, @Field("mytype") String mytype
        );

        /**
         * 修改密码（原密码）
         */
        @FormUrlEncoded
        @POST(BASE_PARAMS_PERSONAL_GSON + "alterPwd")
        Observable<ReturnValue<Boolean>> alterPwd(@Field("mid") String mid, @Field("oldpwd") String oldpwd,
                                                  @Field("pwd") String pwd);

        /**
         * submit用户名
         */
        @FormUrlEncoded
        @POST("/updName")
        Observable<ReturnValue<Member>> submitNameRest(@Field("mid") String mid,
                                                       @Field("name") String name);

        /**
         * submit头像
         */
        @FormUrlEncoded
        @POST("/UploadImage")
        Observable<MemberCode> submitAvatarRest(@Query("ext") String ext, @Query("type") String type, @Field("data") String data);

        /**
         * 修改密码
         */
        @GET("/SetPassword")
        Observable<MemberCode> changePassWord(@Query("code") String code, @Query("password") String password,
                                              @Query("phone") String phone, @Query("type") int type);

        /**
         * Same path as changePassWord, but it also sends token and type as a String, and parses
         * the reply as ReturnResult instead of MemberCode. Both forms end up as text in the query
         * string, so which one to call depends on the response shape the caller reads.
         */
        @GET("/SetPassword")
        Observable<ReturnResult> SetPassword(@Query("token") String token, @Query("phone") String phone,
                                             @Query("password") String password, @Query("code") String code,
                                             @Query("type") String type);

        /**
         * 修改昵称
         */
        @FormUrlEncoded
        @POST(BASE_PARAMS_PERSONAL_GSON + "modifyInfo")
        Observable<ReturnValue<Boolean>> modifyName(@Field("mid") String mid,
                                                    @Field("name") String name);

        /**
         * 修改签名
         */
        @FormUrlEncoded
        @POST(BASE_PARAMS_PERSONAL_GSON + "modifyInfo")
        Observable<ReturnValue<Boolean>> modifySign(@Field("mid") String mid,
                                                    @Field("sign") String sign);

        /**
         * 修改性别
         */
        @FormUrlEncoded
        @POST(BASE_PARAMS_PERSONAL_GSON + "modifyInfo")
        Observable<ReturnValue<Boolean>> modifySex(@Field("mid") String mid,
                                                   @Field("sex") String sex);

        /**
         * 修改年龄
         */
        @FormUrlEncoded
        @POST(BASE_PARAMS_PERSONAL_GSON + "modifyInfo")
        Observable<ReturnValue<Boolean>> modifyAge(@Field("mid") String mid,
                                                   @Field("age") String age);

        /**
         * 获取新房信息
         */
        @GET("/QueryNewHouseDetail")
        Observable<HomebaseNew> queryNewHomeByIdRest(@Query("id") String id, @Query("lat") String lat, @Query("lng") String lng);

        /**
         * 获取新房关联顾问
         */
        @FormUrlEncoded
        @POST("/queryHomebaseConsultant")
        Observable<List<Consultant>> queryHomebaseConsultantRest(@Field("nid") String nid);

        /**
         * 获取新房历史价格或者时间
         */
        @FormUrlEncoded
        @POST("/queryHistoryPrice")
        Observable<List<PriceOrTime>> queryHistoryPriceRest(@Field("nid") String nid);

        /**
         * Sends the same nid form field as queryHistoryPriceRest to a different path. The reply is
         * parsed as a bare JSON array of PriceOrTime with no envelope, so no process* helper
         * applies.
         */
        @FormUrlEncoded
        @POST("/queryHistoryTime")
        Observable<List<PriceOrTime>> queryHistoryTimeRest(@Field("nid") String nid);

        /**
         * 获取新房动态
         */
        @FormUrlEncoded
        @POST("/queryHomebasePdynamic")
        Observable<List<Pdynamic>> queryHomeDynamicRest(@Field("eid") String eid);

        /**
         * 获取楼盘位置
         */
        @FormUrlEncoded
        @POST(BASE_PARAMS + "getlocation")
        Observable<ReturnValuePackage> getHouseLocationRest(@Field("id") String id, @Field("type") String type);

        /**
         * 查询是否收藏过该新房
         */
        @FormUrlEncoded
        @POST("/isCollect")
        Observable<ReturnValue<Boolean>> isCollectRest(@Field("mid") String mid,
                                                       @Field("id") String id, @Field("type") String type);

        /**
         * 收藏该新房
         */
        @FormUrlEncoded
        @POST("/addCollect")
        Observable<ReturnValue<String>> addCollectRest(@Field("mid") String mid,
                                                       @Field("id") String id, @Field("type") String type);

        /**
         * 取消收藏
         */
        @FormUrlEncoded
        @POST("/delsc")
        Observable<ReturnValue<String>> deleteCollectRest(@Field("mid") String mid,
                                                          @Field("id") String id, @Field("type") String type);

        /**
         * 添加足迹
         */
        @FormUrlEncoded
        @POST(BASE_PARAMS + "addfootprint")
        Observable<ReturnValuePackage<String>> addFootPrintRest(@Field("mid") String mid, @Field("oid") String oid, @Field("readtype") String readtype, @Field("eid") String eid);

        /**
         * 查询是否举报过
         */
        @FormUrlEncoded
        @POST(BASE_PARAMS + "queryIsReport")
        Observable<ReturnValuePackage<Comment>> queryIsReportRest(@Field("mid") String mid, @Field("cid") String cid);

        /**
         * 获取顾问详情
         */
        @FormUrlEncoded
        @POST(BASE_PARAMS_PERSONAL_GSON + "consultantDetail")
        Observable<ReturnValue<ConsultantDetail>> queryConsultantInfoRest(@Field("mid") String mid);

        /**
         * 赞或者取消赞
         */
        @FormUrlEncoded
        @POST(BASE_PARAMS + "addPraise")
        Observable<String> doAgreeRest(@Field("mid") String mid,
                                       @Field("action") String action, @Field("type") String type,
                                       @Field("id") String id);

        /**
         * 分享
         */
        @FormUrlEncoded
        @POST(BASE_PARAMS + "addShare")
        Observable<ReturnValuePackage<Comment>> addShareRest(@Field("mid") String mid, @Field("id") String id, @Field("stype") String stype);

        /**
         * 查询所有贴
         */
        @FormUrlEncoded
        @POST(BASE_PARAMS + "queryDiscloseOne")
        Observable<ReturnValuePackage<Comment>> getBlogListRest(@Field("mid") String mid, @Field("type") String type,
                                                                @Field("page") String page, @Field("headFootFlg") String headFootFlg);

        /**
         * 查询是否已评价
         */
        @FormUrlEncoded
        @POST(BASE_PARAMS + "isevaluate")
        Observable<ReturnValuePackage> isEvaluteRest(@Field("eid") String eid, @Field("mid") String mid);

        /**
         * 查询用户所在区域楼盘
         */
        @FormUrlEncoded
        @POST(BASE_PARAMS + "queryhouse")
        Observable<ReturnValuePackage<AppHouse>> queryHouseRest(@Field("keycode") String keycode, @Field("city") String city,
                                                                @Field("page") String page, @Field("headFootFlg") String headFootFlg, @Field("location") String location);


        /**
         * 查询用户个人信息
         */
        @FormUrlEncoded
        @POST(BASE_PARAMS_PERSONAL_GSON + "queryMyPersonal")
        void queryMyPersonal(@Field("mid") String mid, Callback<ReturnValue<MyPersonal>> callback);

        /**
         * 统计拨打电话
         */
        @FormUrlEncoded
        @POST(BASE_PARAMS + "sumcallphone")
        Observable<String> sumCallPhoneRest(@Field("callmid") String callmid, @Field("type") String type,
                                            @Field("callphone") String callphone, @Field("mid") String mid, @Field("phone") String phone
                , @Field("nid") String nid);

        /**
         * 查询优惠券
         */
        @FormUrlEncoded
        @POST("/couponSearch")
        Observable<ReturnValue<VoucherBean>> couponSearch(@Field("homecode") String homecode
        );

        /**
         * 获取已经取过的提现
         */
        @FormUrlEncoded
        @POST(BASE_PARAMS_PERSONAL_GSON + "handOutRecord")
        Observable<ReturnValue<HandOutRecord>> handOutRecord(@Field("mid") String mid);

        /**
         * 新房
         */
        @FormUrlEncoded
        @POST(BASE_PARAMS + "queryNewHomesNew")
        Observable<ReturnValuePackage<NewhomeData>> getNewHomesRest(@Field("city") String city, @Field("area") String area,
                                                                    @Field("htype") String htype, @Field("price") String price,
                                                                    @Field("room") String room, @Field("location") String location,
                                                                    @Field("sskeyword") String sskeyword, @Field("ssjl") String ssjl,
                                                                    @Field("sscity") String sscity, @Field("ssarea") String ssarea,
                                                                    @Field("sslocation") String sslocation, @Field("sstype") String sstype,
                                                                    @Field("keyword") String keyword, @Field("type") String type,
                                                                    @Field("size") String size, @Field("page") String page, @Field("opttime") String opttime);

        /**
         * Overload of the seventeen-field getNewHomesRest on the same action, sending only five
         * fields. Fields not declared here are simply absent from the body, and the reply items
         * are parsed as Newhome rather than NewhomeData.
         */
        @FormUrlEncoded
        @POST(BASE_PARAMS + "queryNewHomesNew")
        Observable<ReturnValuePackage<Newhome>> getNewHomesRest(@Field("city") String city, @Field("location") String location,
                                                                @Field("keyword") String keyword, @Field("size") String size,
                                                                @Field("page") String page
        );


        /**
         * 出租房源
         */
        @FormUrlEncoded
        @POST(BASE_PARAMS + "queryRentalsNew")
        Observable<ReturnValuePackage<Houserentals>> getRentHomesRest(@Field("city") String city, @Field("area") String area,
                                                                      @Field("rent") String price, @Field("theway") String theway,
                                                                      @Field("rents") String rents, @Field("cid") String cid,
                                                                      @Field("rid") String rid, @Field("isrent") String isrent,
                                                                      @Field("room") String room, @Field("location") String location,
                                                                      @Field("sskeyword") String sskeyword, @Field("ssjl") String ssjl,
                                                                      @Field("sscity") String sscity, @Field("ssarea") String ssarea,
                                                                      @Field("sslocation") String sslocation, @Field("sstype") String sstype,
                                                                      @Field("keyword") String keyword,
                                                                      @Field("size") String size, @Field("page") String page, @Field("opttime") String opttime);


        /**
         * 二手房源
         */
        @FormUrlEncoded
        @POST(BASE_PARAMS + "querySecondHomesNew")
        Observable<ReturnValuePackage<OldHouse>> getSecondHomesRest(@Field("city") String city, @Field("area") String area,
                                                                    @Field("price") String price, @Field("sizes") String sizes,
                                                                    @Field("prices") String prices, @Field("cid") String cid,
                                                                    @Field("oid") String oid, @Field("isold") String isold,
                                                                    @Field("room") String room, @Field("location") String location,
                                                                    @Field("sskeyword") String sskeyword, @Field("ssjl") String ssjl,
                                                                    @Field("sscity") String sscity, @Field("ssarea") String ssarea,
                                                                    @Field("sslocation") String sslocation,
                                                                    @Field("sstype") String sstype,
                                                                    @Field("keyword") String keyword, @Field("size") String size,
                                                                    @Field("page") String page, @Field("opttime") String opttime);

        /**
         * 查询全部户型
         */
        @FormUrlEncoded
        @POST("/ahraparmentAll")
        Observable<ReturnValue<Apartment>> ahraparmentAll(@Field("eid") String eid);

        /**
         * 查询我的置业顾问
         */
        @FormUrlEncoded
        @POST("/myPropertyConsultant")
        Observable<ReturnValue<PropertyConsultant>> myPropertyConsultant(@Field("myid") String id);

        /**
         * 查询当前房源项目详情
         */
        @FormUrlEncoded
        @POST("/queryAhraparment")
        Observable<ReturnValue<ClassAhrApartment>> queryAhraparment(@Field("nid") String nid);

        /**
         * 修改优惠券状态
         */
        @FormUrlEncoded
        @POST("/couponstatuschange")
        Observable<ReturnValue<String>> changeCouponStatus(@Field("couponid") String couponid, @Field("updater") String updater,
                                                           @Field("exchangestatus") String exchangestatus, @Field("usedstatus") String usedstatus);

        /**
         * 查询楼盘费率信息
         */
        @FormUrlEncoded
        @POST(BASE_PARAMS_PERSONAL_GSON + "getEstateRates")
        Observable<ReturnValue<EstateRates>> getEstateRates(@Field("s") String s);

        /**
         * 登记优惠券领取使用
         */
        @FormUrlEncoded
        @POST("/couponreceiveuseinsert")
        Observable<ReturnValue<CouponReceiveuseBean>> couponreceiveuseinsert(@Field("couponcode") String couponcode, @Field("mcode") String mcode,
                                                                             @Field("mobile") String mobile, @Field("receivedoddnumber") String receivedoddnumber,
                                                                             @Field("remark") String remark);

        /**
         * 申请优惠券返现
         */
        @FormUrlEncoded
        @POST("/couponreturncashinsert")
        Observable<ReturnValue<Boolean>> couponreturncashinsert(@Field("couponid") String couponId, @Field("name") String name,
                                                                @Field("phone") String phone, @Field("idcard") String idcard,
                                                                @Field("homename") String homename, @Field("totalamount") String totalamount,
                                                                @Field("returncash") String returncash, @Field("returnreason") String returnreason,
                                                                @Field("createtime") String createtime,
                                                                @Field("remark") String remark);

        /**
         * 查询附近小区
         */
        @FormUrlEncoded
        @POST("/queryNearCommunity")
        Observable<List<Community>> getNearCommunityRest(@Field("latitude") String latitude, @Field("longitude") String longitude);

        /**
         * 查询城市区域
         */
        @FormUrlEncoded
        @POST(BASE_PARAMS + "getDistricts")
        Observable<ReturnListValue<String>> getDistrictsRest(@Field("city") String city);

        /**
         * 添加自己的房源
         */
        @FormUrlEncoded
        @POST(BASE_PARAMS + "addRental")
        Observable<ReturnValuePackage<String>> rentHosueRest(
                @Field("city") String city,
                @Field("area") String area,
                @Field("pic") String pic,
                @Field("mid") String mid,
                @Field("cid") String cid,
                @Field("rent") String rent,
                @Field("room") String room,
                @Field("hall") String hall,
                @Field("guard") String guard,
                @Field("floor") String floor,
                @Field("decoration") String decoration,
                @Field("orientation") String orientation,
                @Field("Listing") String listing,
                @Field("size") String size,
                @Field("feature") String feature,
                @Field("status") String status,
                @Field("Title") String title,
                @Field("fnumber") String fnumber,
                @Field("apptime") String apptime,
                @Field("paymentstate") String paymentstate,
                @Field("roommatestatus") String roommatestatus,
                @Field("thewaystatus") String thewaystatus,
                @Field("isflag") String isflag);

        /**
         * 出售老房源
         */
        @FormUrlEncoded
        @POST(BASE_PARAMS + "addOldhosue")
        Observable<ReturnValuePackage<String>> sellOldhosueRest(@Field("city") String city,
                                                                @Field("area") String area,
                                                                @Field("pic") String pic,
                                                                @Field("mid") String mid,
                                                                @Field("cid") String cid,
                                                                @Field("price") String price,
                                                                @Field("room") String room,
                                                                @Field("hall") String hall,
                                                                @Field("guard") String guard,
                                                                @Field("floor") String floor,
                                                                @Field("decoration") String decoration,
                                                                @Field("orientation") String orientation,
                                                                @Field("Listing") String listing,
                                                                @Field("size") String size,
                                                                @Field("feature") String feature,
                                                                @Field("status") String status,
                                                                @Field("Title") String title,
                                                                @Field("fnumber") String fnumber,
                                                                @Field("apptime") String apptime
        );

        /**
         * 获取融云token
         */
        @FormUrlEncoded
        @POST("/getRongToken")
        Observable<ReturnValue<String>> getRongTokenRest(@Field("mid") String mid);

        /**
         * 查询钱包
         */
        @FormUrlEncoded
        @POST(BASE_PARAMS_PERSONAL_GSON + "queryWallet")
        Observable<ReturnValue<MemberWallet>> queryWallet(@Field("mid") String mid);

        /**
         * 查询会员活动
         */
        @FormUrlEncoded
        @POST(BASE_PARAMS_PERSONAL_GSON + "queryMemberActivity")
        Observable<ReturnValue<MemberOrder>> queryMemberActivity(@Field("mid") String mid, @Field("location") String location);

        /**
         * 查询会员订单
         */
        @FormUrlEncoded
        @POST(BASE_PARAMS_PERSONAL_GSON + "queryMemberOrder")
        Observable<ReturnValue<MemberOrder>> queryMemberOrderRest(@Field("mid") String mid, @Field("location") String location);

        /**
         * 地图找房
         */
        @GET("/QueryMapHouse")
        Observable<MapHouseInfo> QueryMapHouse(@Query("city") String city
                , @Query("cityarea") String cityarea
                , @Query("key") String key
                , @Query("lat") double lat
                , @Query("lng") double lng
                , @Query("bedroomStart") int bedroomStart
                , @Query("bedroomEnd") int bedroomEnd
                , @Query("priceStart") int priceStart
                , @Query("priceEnd") int priceEnd
                , @Query("useType") int useType
                , @Query("distance") int distance
                , @Query("bCommission") String bCommission
                , @Query("bGroupBuying") String bGroupBuying
                , @Query("bReturn") boolean bReturn
                , @Query("bCashSubsidy") String bCashSubsidy);

        /**
         * 地图找房 区域房源数量
         */
        @GET("/QueryMapHouseQty")
        Observable<MapHouseAreaInfo> QueryMapHouseQty(@Query("city") String city
                , @Query("bedroomStart") int bedroomStart
                , @Query("bedroomEnd") int bedroomEnd
                , @Query("priceStart") int priceStart
                , @Query("priceEnd") int priceEnd
                , @Query("useType") int useType
                , @Query("bCommission") String bCommission
                , @Query("bGroupBuying") String bGroupBuying
                , @Query("bReturn") boolean bReturn
                , @Query("bCashSubsidy") String bCashSubsidy);

        /**
         * The reply is a bare JSON array of NewhomeData rather than an envelope. Paging values are
         * sent as strings, exactly as the caller formats them.
         */
        @FormUrlEncoded
        @POST("/queryNewhome")
        Observable<List<NewhomeData>> queryNewhomeRest(@Field("nid") String nid, @Field("location") String location
                , @Field("size") String size, @Field("page") String page);

        /**
         * Parses into the same HomebaseNew type as queryNewHomeByIdRest, but posts the eid field
         * as a form instead of GET query parameters with coordinates.
         */
        @FormUrlEncoded
        @POST("/queryHomeExtend")
        Observable<HomebaseNew> queryHomeExtendRest(@Field("eid") String eid);

        /**
         * Paged with num and relativeId, both passed as strings. The token identifies the user in
         * the query string.
         */
        @GET("/QueryTradingRecord")
        Observable<TradingRecordResult> QueryTradingRecord(@Query("token") String token
                , @Query("type") String type
                , @Query("num") String num
                , @Query("relativeId") String relativeId);

        //修改绑定的手机号 获取验证码
        @GET("/SetPhone")
        Observable<MemberCode> SetPhone(@Query("code") String code, @Query("phone") String phone,
                                        @Query("token") String token);

        /**
         * 我的钱包
         */
        @GET("/MyWallet")
        Observable<MyWalletResponse> MyWallet(@Query("token") String token);

        /**
         * 我的提现
         */
        @GET("/Extract")
        Observable<ReturnResult> Extract(@Query("token") String token, @Query("money") String money
                , @Query("cardId") String cardId, @Query("password") String password);

        /**
         * Returns the same ReturnResult shape as SetPassword and Extract, keyed by token and a
         * type string.
         */
        @GET("/CheckInfoStatus")
        Observable<ReturnResult> CheckInfoStatus(@Query("token") String token
                , @Query("type") String type);


        /**
         * 我的客户
         */
        @GET("/MyCustomer?method=gson")
        Observable<MyCustomer> MyCustomer(@Query("token") String token, @Query("type") String type);

        /**
         * Parsed into the same MyCustomer type as MyCustomer and getMyCustomer, so all three
         * replies share one model.
         */
        @GET("/PropertyConsultantList")
        Observable<MyCustomer> PropertyConsultantList(@Query("token") String token);

        /**
         * The path already carries ?method=gson, so Retrofit appends the token after it with &
         * instead of starting a new query string.
         */
        @GET("/ConnectionsList?method=gson")
        Observable<MyCustomer> getMyCustomer(@Query("token") String token);

        /**
         * 获取验证码
         */
        @GET("/QueryVerificationCode")
        Observable<MemberCode> getPhoneCodeRest(@Query("phone") String phone, @Query("token") String token,
                                                @Query("type") int type, @Query("captcha") String captcha,
                                                @Query("i") String i);

        /**
         * Identical to getPhoneCodeRest except for the extra ad query parameter. The method names
         * differ only by the trailing s.
         */
        @GET("/QueryVerificationCode")
        Observable<MemberCode> getPhoneCodeRests(@Query("phone") String phone, @Query("token") String token,
                                                 @Query("type") int type, @Query("captcha") String captcha,
                                                 @Query("i") String i, @Query("ad") String ad);

        /**
         * 验证验证码
         */
        @GET("/VerifyPhone")
        Observable<MemberCode> getIdentifyCode(@Query("phone") String phone, @Query("token") String token,
                                               @Query("type") int type);

        /**
         * Posts to the same VerifyPhone path as getIdentifyCode, but sends the received code with
         * the token and leaves out phone and type.
         */
        @GET("/VerifyPhone")
        Observable<MemberCode> changePhone(@Query("code") String code,
                                           @Query("token") String token);

        /**
         * 修改账户信息
         */
        @GET("/SetAccount")
        Observable<MemberCode> modifyInfo(@Query("headPic") String headPic, @Query("age") String age,
                                          @Query("name") String name, @Query("sex") String sex,
                                          @Query("token") String token, @Query("type") int type);

        /**
         * 消息列表
         */
        @GET("/QueryMessage?method=gson")
        Observable<MessageList> QueryMessage(@Query("token") String token
                , @Query("num") String num
                , @Query("relativeId") String relativeId
        );

        /**
         * The path carries a fixed method=gson, and the token is appended after it. The count
         * comes back inside a MemberCode object.
         */
        @GET("/QueryNoReadMessageQty?method=gson")
        Observable<MemberCode> QueryNoReadMessageQty(@Query("token") String token);

        /**
         * The id is appended after the fixed method=gson. The reply is parsed as MemberCode, like
         * the unread count request.
         */
        @GET("/setMessageRead?method=gson")
        Observable<MemberCode> setMessageRead(@Query("token") String token
                , @Query("id") String id);

        /**
         * Sends parentId and token as query parameters. The reply is parsed as PayOrderStatus.
         */
        @GET("/AddToConnections")
        Observable<PayOrderStatus> AddToConnections(@Query("parentId") String parentId
                , @Query("token") String token);

        /**
         * 删除订单
         */
        @GET("/AddToConnections")
        Observable<EntitySingle> removeOrder(
                @Query("token") String token
                , @Query("id") String id);

        @GET("/AddToConnections")
        Observable<EntitySingle> removeMessage(
                @Query("token") String token
                , @Query("id") String id);


        /**
         * Polls one order by orderId and token. The reply uses the same PayOrderStatus type as
         * OrderPay.
         */
        @GET("/QueryOrderPayStatus")
        Observable<PayOrderStatus> QueryOrderPayStatus(@Query("orderId") String orderId
                , @Query("token") String token);

        /**
         * Coupon and total are sent exactly as the caller formats them. No amount is computed or
         * checked here.
         */
        @GET("/OrderPay")
        Observable<PayOrderStatus> OrderPay(@Query("orderId") String orderId
                , @Query("token") String token
                , @Query("coupon") String coupon
                , @Query("total") String total);

        /**
         * Four-parameter CreateOrder. The overload below sends the same request plus an agent
         * value; Java picks the form by argument count.
         */
        @GET("/CreateOrder")
        Observable<MemberCode> CreateOrder(@Query("houseIds") String houseIds
                , @Query("persons") String persons
                , @Query("sendMessage") String sendMessage
                , @Query("token") String token);

        /**
         * Adds the agent query parameter to the otherwise identical CreateOrder request.
         */
        @GET("/CreateOrder")
        Observable<MemberCode> CreateOrder(@Query("houseIds") String houseIds
                , @Query("persons") String persons
                , @Query("sendMessage") String sendMessage
                , @Query("token") String token
                , @Query("agent") String agent);

        /**
         * Sets a consultant on an order. The reply is parsed into the shared EntityStatistic type.
         */
        @GET("/SetOrderPropertyConsultant")
        Observable<EntityStatistic> SetOrderPropertyConsultant(@Query("orderId") String orderId
                , @Query("propertyConsultantId") String propertyConsultantId
                , @Query("token") String token);

        /**
         * Degree, orderId, remark and token travel as query parameters and are not encoded beyond
         * Retrofit's own query escaping.
         */
        @GET("/SetOrderDegree")
        Observable<EntityStatistic> SetOrderDegree(@Query("degree") String degree
                , @Query("orderId") String orderId
                , @Query("remark") String remark
                , @Query("token") String token);

        /**
         * 用户统计信息
         */
        @GET("/QueryStatistics")
        Observable<EntityStatistic> QueryStatistics(@Query("token") String token
                , @Query("type") String type
        );

        @GET("/OrderList")
        Observable<EntityOrderDataList> OrderList(@Query("customerId") String customerId
                , @Query("houseId") String houseId
                , @Query("id") String id
                , @Query("num") String num
                , @Query("status") String status
                , @Query("token") String token
                , @Query("type") String type);

        /**
         * The key sent is the annotation value IDCard, not the Java parameter name idCard.
         * Changing the server key means editing the annotation, not renaming the argument.
         */
        @GET("/ApplyCashBack")
        Observable<MemberCode> ApplyCashBack(@Query("IDCard") String idCard
                , @Query("couponId") String couponId
                , @Query("file") String file
                , @Query("houseUnit") String houseUnit
                , @Query("name") String name
                , @Query("orderId") String orderId
                , @Query("phone") String phone
                , @Query("remark") String remark
                , @Query("token") String token
                , @Query("totalPrice") String totalPrice);

        /**
         * Uses snake_case keys such as total_price and unit_price, unlike the camelCase keys of
         * ApplyCashBack.
         */
        @GET("/ApplySign")
        Observable<MemberCode> ApplySign(@Query("file") String file
                , @Query("orderId") String orderId
                , @Query("remark") String remark
                , @Query("token") String token
                , @Query("total_price") String total_price
                , @Query("unit") String unit
                , @Query("unit_price") String unit_price
                , @Query("area") String area);

        /**
         * 单个订单详情
         */
        @GET("/QueryOrder")
        Observable<EntityOrderDataSingle> QueryOrder(@Query("id") String id
                , @Query("token") String token
        );

        /**
         * 新房推荐
         */
        @GET("/QueryNewHouse?method=gson")
        Observable<NewhomeSimple> getNewRecommendRest(@Query("area") String area
                , @Query("direction") String direction
                , @Query("lat") String lat
                , @Query("lng") String lng
                , @Query("num") String num
                , @Query("relativeId") String relativeId
        );

        /**
         * 我的收藏
         */
        @GET("/QueryHouseCollection")
        Observable<NewhomeSimple> queryAllHouseCollection(
                @Query("id") String id
                , @Query("lat") String lat
                , @Query("lng") String lng
                , @Query("token") String token
                , @Query("num") String num
                , @Query("relativeId") String relativeId);

        /**
         * Same path and parameters as queryHouseCollection below. Only the reply type differs,
         * CollectionCode here and MemberCode there, so callers choose by the response shape they
         * read.
         */
        @GET("/HouseCollection")
        Observable<CollectionCode> checkHouseCollection(@Query("id") String id
                , @Query("token") String token
                , @Query("type") String type);

        /**
         * Same HouseCollection request as checkHouseCollection, parsed into MemberCode.
         */
        @GET("/HouseCollection")
        Observable<MemberCode> queryHouseCollection(@Query("id") String id
                , @Query("token") String token
                , @Query("type") String type);

        /**
         * 个人优惠券
         */
        @GET("/QueryMyCoupon")
        Observable<VoucherCode> QueryMyCoupon(@Query("id") String id
                , @Query("num") String num
                , @Query("token") String token);

        /**
         * 我的二维码
         */
        @GET("/QueryQRCode")
        Observable<MemberCode> queryQRCode(@Query("token") String token);

        /**
         * 附近房源
         */
        @GET("/SearchNewHouse")
        Observable<NewhomeSimple> SearchNewHouse(@Query("lat") double lat
                , @Query("lng") double lng
                , @Query("bedroomStart") int bedroomStart
                , @Query("bedroomEnd") int bedroomEnd
                , @Query("priceStart") int priceStart
                , @Query("priceEnd") int priceEnd
                , @Query("useType") int useType
                , @Query("city") String city
                , @Query("cityarea") String cityarea
                , @Query("key") String key
                , @Query("num") String num
                , @Query("relativeId") String relativeId
                , @Query("direction") String direction);

        /**
         * 房源定制
         */
        @GET("/HouseCustom")
        Observable<EntitySingle> HouseCustom(@Query("city") String city
                , @Query("houseType") String houseType
                , @Query("price") String price
                , @Query("remark") String remark
                , @Query("tags") String tags
                , @Query("token") String token
                , @Query("area") String area);

        /**
         * One path for both outcomes in the name. The type value the caller passes is forwarded
         * as-is, and the reply is a HouseVouchBeanList.
         */
        @GET("/Coupon")
        Observable<HouseVouchBeanList> receiveOrDeleteCoupon(@Query("token") String token
                , @Query("id") String id
                , @Query("type") String type
        );

        /**
         * 楼盘券
         */
        @GET("/QueryHouseCoupon")
        Observable<HouseVouchBeanList> queryHouseCoupon(@Query("id") String id
                , @Query("token") String token
        );

        /**
         * Queried by type and city, and parsed into AdCode, rather than the ReturnValue of Ad used
         * by the older advert calls.
         */
        @GET("/QueryAdvert")
        Observable<AdCode> QueryAdvert(@Query("type") String type
                , @Query("city") String city
        );

        /**
         * 申请购买
         */
        @FormUrlEncoded
        @POST(BASE_PARAMS_PERSONAL_GSON + "confirmBuy")
        void confirmBuy(@Field("id") String id
                , @Field("homenum") String homenum
                , @Field("name") String name
                , @Field("deposit") String deposit
                , Callback<ReturnValue<Boolean>> callback);

        /**
         * 通过邀请码添加关系
         */
        @FormUrlEncoded
        @POST(BASE_PARAMS_PERSONAL_GSON + "addRelationByCode")
        void addRelationByCode(@Field("mid") String mid
                , @Field("icode") String icode
                , @Field("mytype") String mytype
                , Callback<ReturnValue<Boolean>> callback);

        /**
         * 签单
         */
        @FormUrlEncoded
        @POST(BASE_PARAMS_PERSONAL_GSON + "signBill")
        void signBill(@Field("id") String id
                , @Field("homenum") String homenum
                , @Field("price") String price
                , @Field("size") String size
                , @Field("name") String name
                , @Field("time") Long time
                , Callback<ReturnValue<Boolean>> callback);

        /**
         * 意向楼盘
         */
        @FormUrlEncoded
        @POST("/addCustomizationNew")
        Observable<ReturnValue<Boolean>> addCustomHouseRest(@Field("city") String city
                , @Field("area") String area
                , @Field("room") String room
                , @Field("price") String price
                , @Field("content") String content
                , @Field("tag") String tag
                , @Field("mid") String mid
                , @Field("latitude") String latitude
                , @Field("longitude") String longitude);

        /**
         * 活动详情
         */
        @FormUrlEncoded
        @POST(BASE_PARAMS_PERSONAL_GSON + "activityDetial")
        void activityDetial(@Field("acode") String acode, Callback<ReturnValue<ActivityEstate>> callback);

        /**
         * 预约
         */
        @FormUrlEncoded
        @POST(BASE_PARAMS + "addreserve")
        Observable<ReturnValuePackage> addReserveRest(@Field("objid") String objid
                , @Field("housetypre") String housetypre
                , @Field("mid") String mid
                , @Field("phone") String phone
                , @Field("code") String code);

        /**
         * 二手房定制
         */
        @FormUrlEncoded
        @POST(BASE_PARAMS + "addSecondCustomizationNew")
        Observable<ReturnValuePackage<String>> addSecondCustomHouseRest(@Field("city") String city
                , @Field("area") String area
                , @Field("roomtype") String roomtype
                , @Field("totalprice") String totalprice
                , @Field("acreage") String acreage
                , @Field("content") String content
                , @Field("tag") String tag
                , @Field("mid") String mid
                , @Field("latitude") String latitude
                , @Field("longitude") String longitude);

        /**
         * 租房提交
         */
        @FormUrlEncoded
        @POST(BASE_PARAMS + "addRentCustomizationNew")
        Observable<ReturnValuePackage<String>> addRentCustomHouseRest(
                @Field("city") String city
                , @Field("area") String area
                , @Field("roomtype") String roomtype
                , @Field("rent") String rent
                , @Field("content") String content
                , @Field("tag") String tag
                , @Field("mid") String mid
                , @Field("latitude") String latitude
                , @Field("longitude") String longitude);

        /**
         * 佣金统计
         */
        @FormUrlEncoded
        @POST(BASE_PARAMS_PERSONAL_GSON + "salaryCountAll")
        void salaryCountAll(@Field("mid") String mid, Callback<ReturnValue<SalaryCountAll>> callback);

        /**
         * 按类型查询佣金
         */
        @FormUrlEncoded
        @POST(BASE_PARAMS_PERSONAL_GSON + "queryTypeSalary")
        void queryTypeSalary(@Field("mid") String mid
                , @Field("arrival") String arrival
                , Callback<ReturnValue<MapClassTypeSalary>> callback);

        /**
         * 推荐佣金
         */
        @FormUrlEncoded
        @POST(BASE_PARAMS_PERSONAL_GSON + "recommendSalary")
        void recommendSalary(@Field("data") String data
                , Callback<ReturnValue<SharePerson>> callback);

        /**
         * 会员关系
         */
        @FormUrlEncoded
        @POST(BASE_PARAMS_PERSONAL_GSON + "memberRelation")
        void memberRelation(@Field("mid") String mid, Callback<ReturnValue<MemberRelation>> callback);

        /**
         * 佣金统计详情
         */
        @FormUrlEncoded
        @POST(BASE_PARAMS_PERSONAL_GSON + "salaryCountDetials")
        void salaryCountDetials(@Field("mid") String mid, @Field("level") String level, Callback<ReturnValue<ClassSalaryCountDetial>> callback);

        /**
         * 订单详情
         */
        @FormUrlEncoded
        @POST(BASE_PARAMS_PERSONAL_GSON + "queryOrderDetial")
        void queryOrderDetial(@Field("ownid") String ownid, @Field("offerid") String offerid, Callback<ReturnValue<MemberOrderDeital>> callback);

        /**
         * The result reaches the Callback asynchronously as a ReturnValue of ViewOrderDetial. The
         * orderid and location go in the form body.
         */
        @FormUrlEncoded
        @POST(BASE_PARAMS_PERSONAL_GSON + "viewOrderDetial")
        void viewOrderDetial(@Field("orderid") String orderid, @Field("location") String location, Callback<ReturnValue<ViewOrderDetial>> callback);

        /**
         * 订单审核记录
         */
        @FormUrlEncoded
        @POST(BASE_PARAMS_PERSONAL_GSON + "orderAuditeRecord")
        void orderAuditeRecord(@Field("orderid") String orderid, Callback<ReturnValue<OrderAuditeRecord>> callback);

        /**
         * 我的推荐
         */
        @FormUrlEncoded
        @POST(BASE_PARAMS_PERSONAL_GSON + "getMyRecommend")
        Observable<ReturnValue<MyRecommend>> getMyRecommend(@Field("mid") String mid);

        /**
         * 参加活动
         */
        @FormUrlEncoded
        @POST(BASE_PARAMS_PERSONAL_GSON + "joinActivity")
        Observable<ReturnValue<Boolean>> joinActivityRest(@Field("mid") String mid
                , @Field("activityid") String activityid
                , @Field("name") String name
                , @Field("phone") String phone
                , @Field("nid") String nid
                , @Field("num") String num);

        /**
         * 查询贷款利率
         */
        @FormUrlEncoded
        @POST(BASE_PARAMS_PERSONAL_GSON + "queryMtgerates")
        Observable<ReturnValue<Rate>> queryMtgerates(@Field("type") String type, @Field("period") String period);


        /**
         * 绑定银行卡
         */
        @FormUrlEncoded
        @POST(BASE_PARAMS_PERSONAL_GSON + "addBank")
        Observable<ReturnValue<Boolean>> addBank(
                @Field("mid") String mid
                , @Field("bankcode") String bankcode
                , @Field("bankname") String bankname
                , @Field("province") String province
                , @Field("city") String city
                , @Field("name") String name
                , @Field("type") String type
                , @Field("bank") String bank);

        /**
         * 查询银行卡
         */
        @FormUrlEncoded
        @POST(BASE_PARAMS_PERSONAL_GSON + "queryBanks")
        Observable<ReturnValue<Bank>> queryBanks(@Field("mid") String mid);

        /**
         * POSTs the token as a form field to the same QueryBankCard path that QueryBankCard below
         * reaches with GET. This form parses the reply as ReturnValue of Bank; the GET form parses
         * it as MyBankCardResult.
         */
        @FormUrlEncoded
        @POST("/QueryBankCard")
        Observable<ReturnValue<Bank>> queryBanksV2(@Field("token") String token);

        /**
         * 提现详情
         */
        @FormUrlEncoded
        @POST(BASE_PARAMS_PERSONAL_GSON + "handOutDetial")
        Observable<ReturnValue<HOutRecord>> handOutDetial(@Field("code") String code);

        /**
         * 发起提现
         */
        @FormUrlEncoded
        @POST(BASE_PARAMS_PERSONAL_GSON + "handOutCash")
        Observable<ReturnValue<String>> handOutCash(@Field("mid") String mid
                , @Field("bankcode") String bankcode
                , @Field("cash") String cash);

        /**
         * 查询我的客户
         */
        @FormUrlEncoded
        @POST("/myCustSearch")
        Observable<ReturnValue<CustomerBean>> queryCust(@Field("myid") String myid,
                                                        @Field("custtype") String custtype,
                                                        @Field("hstatus") String hstatus,
                                                        @Field("rindex") String rindex,
                                                        @Field("allot") String allot,
                                                        @Field("timespan") String timespan,
                                                        @Field("timestart") String timestart,
                                                        @Field("timeend") String timeend,
                                                        @Field("auditstatus") String auditstatus,
                                                        @Field("name") String name,
                                                        @Field("phone") String phone,
                                                        @Field("homename") String homename,
                                                        @Field("page") String page,
                                                        @Field("size") String size);

        /**
         * 收藏页面接口
         */
        @FormUrlEncoded
        @POST(BASE_PARAMS_PERSONAL_GSON + "queryCollect")
        Observable<ReturnValue<NewhomeData>> queryCollect(@Field("mid") String mid,
                                                          @Field("type") String type, @Field("location") String location,
                                                          @Field("page") String page, @Field("size") String size);

        /**
         * 我的优惠券查询
         */
        @FormUrlEncoded
        @POST("/myCouponSearch")
        Observable<ReturnValue<VoucherBean>> queryMyCoupon(
                @Field("myid") String myId,
                @Field("orderid") String orderId,
                @Field("addselfid") String addSelfId,
                @Field("couponid") String couponId
        );

        /**
         * 我的用户查询
         */
        @FormUrlEncoded
        @POST("/myCustGroupByLevel")
        Observable<ReturnValue<CustomerBean>> queryCustGroupByLevel(@Field("myid") String myId);

        /**
         * Like the other GroupBy calls below, it sends only myid and parses the reply as
         * ReturnValue of CustomerBean, so one model serves each grouping.
         */
        @FormUrlEncoded
        @POST("/myReceptionCustGroupByLevel")
        Observable<ReturnValue<CustomerBean>> queryReceptionCustGroupByLevel(@Field("myid") String myId);

        /**
         * Same shape as the reception level grouping, but on the source grouping path.
         */
        @FormUrlEncoded
        @POST("/myReceptionCustGroupBySource")
        Observable<ReturnValue<CustomerBean>> queryReceptionCustGroupBySource(@Field("myid") String myId);

        /**
         * Connection customers grouped on the rindex path, parsed into ReturnValue of
         * CustomerBean.
         */
        @FormUrlEncoded
        @POST("/myConnectionCustGroupByRindex")
        Observable<ReturnValue<CustomerBean>> queryConnectionCustGroupByRindex(@Field("myid") String myId);

        /**
         * Connection customers grouped on the level path, with the same single myid field.
         */
        @FormUrlEncoded
        @POST("/myConnectionCustGroupByLevel")
        Observable<ReturnValue<CustomerBean>> queryConnectionCustGroupByLevel(@Field("myid") String myId);

        /**
         * Recommended customers grouped on the level path.
         */
        @FormUrlEncoded
        @POST("/myRecommendCustGroupByLevel")
        Observable<ReturnValue<CustomerBean>> queryRecommendCustGroupByLevel(@Field("myid") String myId);

        /**
         * Recommended customers grouped on the auditstatus path.
         */
        @FormUrlEncoded
        @POST("/myRecommendCustGroupByAuditstatus")
        Observable<ReturnValue<CustomerBean>> queryRecommendCustGroupByAuditstatus(@Field("myid") String myId);

        /**
         * The Java name has no Reception in it, but the request goes to the
         * myReceptionCustGroupByAuditstatus path.
         */
        @FormUrlEncoded
        @POST("/myReceptionCustGroupByAuditstatus")
        Observable<ReturnValue<CustomerBean>> queryCustGroupByAuditstatus(@Field("myid") String myId);

        /**
         * Keyed by orderid, custtype and parentcode rather than by myid, unlike the grouping calls
         * around it.
         */
        @FormUrlEncoded
        @POST("/myCustDetailSearch")
        Observable<ReturnValue<CustomerBean>> myCustDetailSearch(@Field("orderid") String orderId,
                                                                 @Field("custtype") String custType,
                                                                 @Field("parentcode") String parentCode
        );

        /**
         * Groups the current user's customers on the type path, sending only myid.
         */
        @FormUrlEncoded
        @POST("/myCustGroupByType")
        Observable<ReturnValue<CustomerBean>> queryCustGroupByType(@Field("myid") String myId);

        /**
         * Same request as queryCustGroupByType, on the Today path.
         */
        @FormUrlEncoded
        @POST("/myCustGroupByTypeToday")
        Observable<ReturnValue<CustomerBean>> queryCustGroupByTypeToday(@Field("myid") String myId);

        /**
         * Takes the same timespan, timestart and timeend fields that queryCust sends, passed
         * through as strings.
         */
        @FormUrlEncoded
        @POST("/myCustGroupByTime")
        Observable<ReturnValue<CustomerBean>> queryMyCustGroupByTime(@Field("myid") String myId,
                                                                     @Field("timespan") String timespan,
                                                                     @Field("timestart") String timestart,
                                                                     @Field("timeend") String timeend);

        /**
         * 分配置业顾问
         */
        @FormUrlEncoded
        @POST("/choosePropertyConsultant")
        Observable<ReturnValue<Boolean>> choosePropertyConsultant(@Field("rcmdid") String rcmdId,
                                                                  @Field("cmid") String consultantMid,
                                                                  @Field("orderid") String orderId
        );

        /**
         * Sends only myid. The reply is parsed as ReturnValue of InoroutrecordBean.
         */
        @FormUrlEncoded
        @POST("/inoroutrecordSearch")
        Observable<ReturnValue<InoroutrecordBean>> searchInoroutrecord(@Field("myid") String myId);

        /**
         * Map search posting city, location, scope, keycode and area as form fields. The reply is
         * ReturnValue of entityNewhome.
         */
        @FormUrlEncoded
        @POST("/mapHomes")
        Observable<ReturnValue<entityNewhome>> queryMapHouseDatasRest(@Field("city") String city,
                                                                      @Field("location") String location,
                                                                      @Field("scope") String scope,
                                                                      @Field("keycode") String keycode,
                                                                      @Field("area") String area);

        /**
         * Overloads queryHouseSpecialRest by parameter count. This form sends sid and location to
         * querySpecialHome, and the three-argument form sends sid, page and size to
         * queryHouseArticle.
         */
        @FormUrlEncoded
        @POST("/querySpecialHome")
        Observable<ReturnValue<NewhomeData>> queryHouseSpecialRest(@Field("sid") String sid, @Field("location") String location);

        /**
         * 楼盘文章查询
         */
        @FormUrlEncoded
        @POST("/queryHouseArticle")
        Observable<ReturnValue<Article>> queryHouseSpecialRest(@Field("sid") String sid, @Field("page") String page,
                                                               @Field("size") String size);

        /**
         * Area-level map search. The reply is parsed as ReturnValue of Maphouse.
         */
        @FormUrlEncoded
        @POST("/mapAreaHomes")
        Observable<ReturnValue<Maphouse>> mapAreaHomes(@Field("city") String city,
                                                       @Field("location") String location,
                                                       @Field("keycode") String keycode);

        /**
         * The path literal equals BASE_PARAMS + "plot". The reply is a ReturnListValue, which
         * suits processReturnListValue.
         */
        @FormUrlEncoded
        @POST("/clientAction.do?method=json&classes=appinterface&common=plot")
        Observable<ReturnListValue<Community>> getCommunityListRest(@Field("cname") String cname, @Field("city") String city, @Field("area") String area);

        /**
         * 专题查询
         */
        @FormUrlEncoded
        @POST(BASE_PARAMS + "querySpecial")
        Observable<SpecialReturnValue1> querySpecialRest(@Field("articleid") String articleId,
                                                         @Field("page") String page);

        /**
         * The Java parameter userlogo is sent under the key imgUrl. The reply nests a MemberCode
         * inside a ReturnValuePackage.
         */
        @FormUrlEncoded
        @POST(BASE_PARAMS + "addByThird")
        Observable<ReturnValuePackage<MemberCode>> addByThirdRest(@Field("mid") String mid,
                                                                  @Field("name") String name,
                                                                  @Field("imgUrl") String userlogo,
                                                                  @Field("mtype") String mtype);

        /**
         * The path literal equals BASE_PARAMS_PERSONAL_GSON + "delRecommend", and the reply is
         * ReturnValue of Boolean like the other personalService calls.
         */
        @FormUrlEncoded
        @POST("/clientAction.do?method=gson&classes=personalService&common=delRecommend")
        Observable<ReturnValue<Boolean>> delRecommend(@Field("id") String id, @Field("mid") String mid,
                                                      @Field("phone") String phone);

        /**
         * Callback form on the personalService path spelled out literally. The callback receives a
         * ReturnValue of String.
         */
        @FormUrlEncoded
        @POST("/clientAction.do?method=gson&classes=personalService&common=creatInvitecode")
        void creatInvitecode(@Field("mid") String mid, @Field("mytype") String myType,
                             Callback<ReturnValue<String>> callback);

        /**
         * Lists rooms for one house_id and building. The token is sent in the query string.
         */
        @GET("/roomList")
        Observable<OnLineRoomBean> roomList(@Query("token") String token, @Query("house_id") String house_id, @Query("building") String building);

        /**
         * Narrows roomList by one more key, room, and parses the reply into OnLineRoomInfoBean.
         */
        @GET("/roomInfo")
        Observable<OnLineRoomInfoBean> roomInfo(@Query("token") String token, @Query("house_id") String house_id, @Query("building") String building, @Query("room") String room);

        /**
         * Lists houses for a city. The reply is OnLineHouseBean.
         */
        @GET("/houseChooseList")
        Observable<OnLineHouseBean> houseChooseList(@Query("token") String token, @Query("city") String city);

        /**
         * Sends house_id with no token. The reply is parsed as the generic BaseBean.
         */
        @GET("/houseChooseAgreement")
        Observable<BaseBean> houseChooseAgreement(@Query("house_id") String house_id);

        /**
         * Takes the same four keys as roomInfo, but the reply is parsed as BaseBean.
         */
        @GET("/roomStatus")
        Observable<BaseBean> roomStatus(@Query("token") String token, @Query("house_id") String house_id, @Query("building") String building, @Query("room") String room);

        /**
         * Sends the card fields as GET query parameters, so they appear in the request URL.
         */
        @GET("/BankCard")
        Observable<ReturnResult> bankCard(@Query("token") String token, @Query("icon") String icon, @Query("cardId") String cardId
                , @Query("bank") String bank, @Query("name") String name, @Query("owner") String owner, @Query("tel") String tel, @Query("type") String type);

        /**
         * Keyed by uid rather than token.
         */
        @GET("/replaceLog")
        Observable<ReplaceCardListBean> replaceLog(@Query("uid") String uid);

        /**
         * Takes no parameters, so the request is the bare path.
         */
        @GET("/replacePayType")
        Observable<PayTypeBean> replacePayType();

        /**
         * Six query keys, in snake_case for card_type, house_id and replace_pay_type.
         */
        @GET("/activeCard")
        Observable<BaseBean> activeCard(@Query("uid") String uid, @Query("phone") String phone, @Query("name") String name, @Query("card_type") String card_type, @Query("house_id") String house_id, @Query("replace_pay_type") String replace_pay_type);

        /**
         * Sends name, id number and card number as query parameters with the token. The reply is
         * BaseBean.
         */
        @GET("/verifyBankcardThree")
        Observable<BaseBean> verifyBankcardThree(@Query("real_name") String real_name, @Query("id_number") String id_number, @Query("bankcard_number") String bankcard_number, @Query("token") String token);

        /**
         * The refund number given here is the same key that revokeRefund sends to undo it.
         */
        @GET("/refund")
        Observable<BaseBean> refund(@Query("number") String number, @Query("token") String token, @Query("verify_code") String verify_code, @Query("bank") String bank);

        /**
         * Takes the same token, house_id, building and room keys as roomStatus and exitRoom.
         */
        @GET("/rushToPurchase")
        Observable<BaseBean> rushToPurchase(@Query("token") String token, @Query("house_id") String house_id, @Query("building") String building, @Query("room") String room);

        /**
         * Takes the same three keys as makeOrder below. This form returns an Observable of
         * OrderBean; makeOrder reports a raw JsonObject to a Callback.
         */
        @GET("/getOrder")
        Observable<OrderBean> getOrder(@Query("house_id") String house_id, @Query("uid") String uid, @Query("card_type") String card_type);

        /**
         * Keyed by uid. The reply is MemberCardBean.
         */
        @GET("/myCard")
        Observable<MemberCardBean> myCard(@Query("uid") String uid);

        /**
         * No parameters. The reply uses the same BuyCardBean type as getCityHouse.
         */
        @GET("/card")
        Observable<BuyCardBean> card();

        /**
         * Same four keys as rushToPurchase.
         */
        @GET("/exitRoom")
        Observable<BaseBean> exitRoom(@Query("token") String token, @Query("house_id") String house_id, @Query("building") String building, @Query("room") String room);

        /**
         * Paired with exitAgent: both send token and agent, on different paths.
         */
        @GET("/bindAgent")
        Observable<BaseBean> bindAgent(@Query("token") String token, @Query("agent") String agent);

        /**
         * Same token and agent keys as bindAgent.
         */
        @GET("/exitAgent")
        Observable<BaseBean> exitAgent(@Query("token") String token, @Query("agent") String agent);

        /**
         * The Retrofit form of the static isAgent URL builder, with the same three keys.
         */
        @GET("/isAgent")
        Observable<BaseBean> isAgent(@Query("uid") String uid, @Query("type") String type, @Query("agent_id") String agent_id);

        /**
         * Sends only the token. The reply is BaseBean.
         */
        @GET("/checkToken")
        Observable<BaseBean> checkToken(@Query("token") String token);

        /**
         * Sends only the phone number. The reply is BaseBean.
         */
        @GET("/checkPhone")
        Observable<BaseBean> checkPhone(@Query("phone") String phone);

        @FormUrlEncoded
        @POST("/realNameCertification")
        Observable<BaseBean> realNameCertification(@Query("token") String token, @Query("name") String name, @Query("id_number") String id_number, @Query("id_pic") String id_pic);

        /**
         * The Retrofit form of the static myCommission builder. The reply is parsed into
         * CommissionBean.
         */
        @GET("/myCommission")
        Observable<CommissionBean> myCommission(@Query("token") String token, @Query("page") String page);

        /**
         * Keyed by uid with a BaseBean reply.
         */
        @GET("/isCertify")
        Observable<BaseBean> isCertify(@Query("uid") String uid);

        /**
         * Sends token and house_id. The reply is BaseBean.
         */
        @GET("/makeAppointment")
        Observable<BaseBean> makeAppointment(@Query("token") String token, @Query("house_id") String house_id);

        /**
         * Takes no parameters. Unlike houseChooseAgreement it sends no house_id.
         */
        @GET("/agreement")
        Observable<BaseBean> agreement();

        /**
         * The token is the only key. The reply is parsed into MineOrgBean.
         */
        @GET("/myAgent")
        Observable<MineOrgBean> myAgent(@Query("token") String token);

        /**
         * GET form of the QueryBankCard path used by queryBanksV2, parsing into MyBankCardResult.
         */
        @GET("/QueryBankCard")
        Observable<MyBankCardResult> QueryBankCard(@Query("token") String token);

        /**
         * uid and os are ints and go out as their decimal text. The Callback receives the raw Gson
         * JsonObject, which callers read by field name.
         */
        @GET("/storeClient")
        void storeClient(@Query("uid") int uid, @Query("cid") String cid, @Query("os") int os, Callback<JsonObject> callback);

        /**
         * The reply reaches the Callback as an untyped JsonObject rather than a model class.
         */
        @GET("/orderLists")
        void orderLists(@Query("agent_id") String agent_id, @Query("uid") String uid, @Query("org_id") String org_id, Callback<JsonObject> callback);

        /**
         * Keyed by token but parsed into the same BuyCardBean as card.
         */
        @GET("/getCityHouse")
        Observable<BuyCardBean> getCityHouse(@Query("token") String token);

        /**
         * Sends uid and city_name, the same keys as getSupervisorData.
         */
        @GET("/isSupervisor")
        Observable<BaseBean> isSupervisor(@Query("uid") String uid, @Query("city_name") String city_name);

        /**
         * Same two keys as isSupervisor. The reply is parsed into HouseMsgBean.
         */
        @GET("/getSupervisorData")
        Observable<HouseMsgBean> getSupervisorData(@Query("uid") String uid, @Query("city_name") String city_name);

        /**
         * Sends only house_id. The raw JsonObject goes to the Callback.
         */
        @GET("/getConsultantList")
        void getConsultantList(@Query("house_id") String house_id, Callback<JsonObject> callback);

        /**
         * Same keys as getOrder, but on a different path and delivered through a Callback as a
         * JsonObject.
         */
        @GET("/makeOrder")
        void makeOrder(@Query("house_id") String house_id, @Query("uid") String uid, @Query("card_type") String card_type, Callback<JsonObject> callback);

        /**
         * The order and consultant values go as single query strings, exactly as the caller builds
         * them.
         */
        @GET("/batchAssign")
        Observable<BaseBean> batchAssign(@Query("token") String token, @Query("house_id") String house_id, @Query("order") String order, @Query("consultant") String consultant);

        /**
         * The token is the only key. The reply is MessageAllTypeBean.
         */
        @GET("/messageType")
        Observable<MessageAllTypeBean> messageType(@Query("token") String token);

        /**
         * Paged by page and filtered by message_type. It shares the MessageList model with
         * QueryMessage, which pages by num and relativeId instead.
         */
        @GET("/myMessage")
        Observable<MessageList> myMessage(@Query("token") String token, @Query("page") String page, @Query("message_type") String message_type);

        /**
         * Sends token and message_type. The reply is BaseBean.
         */
        @GET("/readMessage")
        Observable<BaseBean> readMessage(@Query("token") String token, @Query("message_type") String message_type);

        /**
         * Sends token, customer_id and tag. The raw JsonObject goes to the Callback.
         */
        @GET("/setUserTags")
        void setUserTags(@Query("token") String token, @Query("customer_id") String customer_id, @Query("tag") String tag, Callback<JsonObject> callback);

        /**
         * Takes no query values, just the Callback that receives the JsonObject.
         */
        @GET("/getUserTags")
        void getUserTags(Callback<JsonObject> callback);

        /**
         * Filtered by name alone, with no token. The reply is OrgBean.
         */
        @GET("/agentList")
        Observable<OrgBean> agentList(@Query("name") String name);

        /**
         * Sends number and scan_uid. The reply reaches the Callback as a JsonObject.
         */
        @GET("/useCard")
        void useCard(@Query("number") String number, @Query("scan_uid") String scan_uid, Callback<JsonObject> callback);

        /**
         * Sends the same number key as refund, together with the token.
         */
        @GET("/revokeRefund")
        Observable<BaseBean> revokeRefund(@Query("number") String number, @Query("token") String token);
    }
}
