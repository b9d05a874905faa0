/*
 * Shows one property-news article in a WebView and adds toolbar actions for favoriting, sharing
 * and font size. onCreate builds the article URL from intent extras and stored login data, wires
 * up the views and WebView settings, then either loads the page or shows the failure layout when
 * there is no network. Page events go through NewsDetailWebViewClient, which hides the loading
 * layouts and pushes the stored font size into the page once loading finishes. Page scripts call
 * back through jsInterface. Favorite state lives in isStared, which isFavorite sets and
 * addFavoriteRest toggles, and a fast rightward swipe closes the screen.
 */
package com.elvolor.house.activity.house;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.webkit.HttpAuthHandler;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.elvolor.house.R;
import com.elvolor.house.activity.BaseActivity;
import com.elvolor.house.activity.MainActivity;
import com.elvolor.house.activity.media.MultiplePhotoViewsActivity;
import com.elvolor.house.entity.ReturnValue;
import com.elvolor.house.entity.ReturnValuePackage;
import com.elvolor.house.helper.SpfHelper;
import com.elvolor.house.util.AppUtil;
import com.elvolor.house.util.NetUtil;
import com.elvolor.house.util.ToastUtil;

import rx.android.app.AppObservable;

/**
 * 房产资讯详情页面
 */
public class HouseInfoDetailActivity extends BaseActivity {
    static  final  String TAG = HouseInfoDetailActivity.class.getSimpleName();
    public static final int TYPE_RECOMMEND = 0;
    public static final String TYPE_NULL="0";
    public static final String STATUS_NULL="0";
    public static final String TYPE_LOCAL="1";
    public static final String TYPE_SERVER="2";
    public static final String  STATUS_CAI="c";
	public static final String STATUS_ZAN = "z";
    /**
     * Base page address; onCreate appends the id, mid, type and action query parameters when no
     * usable url extra was passed. The server root comes from the house.server system property
     * when it is set.
     */
    private String url_house_info=System.getProperty("house.server", "http://app.example") + "/client/v1/wxah/clientAction.do?method=client&nextPage=/d/homeInfo/homeInfo.jsp";
    /**
     * Where the screen was opened from. Only TYPE_RECOMMEND, which is also the default when the
     * extra is absent, forces the URL to be rebuilt from url_house_info.
     */
    public int currentFrom=TYPE_RECOMMEND;  //来源
	/**
	 * The URL actually loaded. It is also the reload target, the base of the share link, and the
	 * host that decides whether a clicked link stays in the WebView.
	 */
	private String tempUrl="";
    private String mid="";
	private String articleId="";
	private String title="";
	private String img="";
    public String articleStatus =STATUS_NULL;
    public String favoriteType=TYPE_NULL;
    public String initFavoriteType=TYPE_NULL;
    private MenuItem small;
    private MenuItem middle;
    private MenuItem big;
    private MenuItem large;
    private MenuItem img_star;
    private WebView webView;
    private Toolbar toolbar;
    private LinearLayout layout_loading, layout_loading_failed;
    private Button btn_reload;
    /**
     * Whether the article is in the user's favorites as last reported by the server; it decides
     * whether the star action adds or deletes.
     */
    private boolean isStared;
    /**
     * Holds "13", "16", "19" or "22" once a size is picked from the menu; it is read from
     * preferences and may be empty, in which case the page gets 16.
     */
    private String currentTextSize;
    private SpfHelper appSPf;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_houseinfo_detail);
        // appSPf holds setup preferences such as key_textsize, while _spfHelper supplies the login
        // flag and mid.
        appSPf = _mApplication.getSetupSpfHelper();
        Bundle bun = this.getIntent().getExtras();
        if (null != bun) {
            title = bun.getString("title");
            img = bun.getString("img");
            articleId = bun.getString("id");
            tempUrl = bun.getString("url", "");
            currentFrom = bun.getInt("from", TYPE_RECOMMEND);
        }
        String isLogin = _spfHelper.getData("isLogin");
        mid = _spfHelper.getData("mid");
        // When logged in, the action parameter is left blank; otherwise it carries STATUS_NULL.
        if (isLogin.equals("1")) {
            articleStatus = "";
        } else {
            articleStatus = STATUS_NULL;
        }
        // Example: with the default from, id 12, mid 7 and a logged-in user, the loaded URL ends
        // in &id=12&mid=7&type=&action=.
        if(currentFrom==TYPE_RECOMMEND || tempUrl.equals("")){
            tempUrl = url_house_info+"&id="+articleId+"&mid="+mid+"&type=&action="+articleStatus;
        }
        // Views must be found first, because initEvent and initWebViewSetting both dereference
        // them.
        initView();
        initEvent();
        initWebViewSetting();
        // Without a network the page is not loaded here; the reload button set up in initEvent
        // retries later.
        if (!NetUtil.checkNet(this)) {
            layout_loading_failed.setVisibility(View.VISIBLE);
        } else {
            layout_loading.setVisibility(View.VISIBLE);
            Log.i(TAG, tempUrl);
            webView.loadUrl(tempUrl);
        }

        // The footprint and favorite requests run only for logged-in users, since both send the
        // stored mid.
        if(isLogin.equals("1")) {
            addFootPrint();//添加足迹
            isFavorite();
        }
        // Read after loading starts; onPageFinished runs in a later callback and applies this size
        // to the page.
        currentTextSize = appSPf.getData("key_textsize");
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Every event is fed to the tracker so the velocity covers the whole gesture, and the
        // event is still passed to super at the end, so the page scrolls normally.
        createVelocityTracker(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                xDown = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                xMove = event.getX();
                //滑动的距离
                int distanceX = (int) (xMove - xDown);
                //获取瞬时速度
                int xSpeed = getScrollVelocity();
                Log.i(TAG, "xSpeed----" + xSpeed);
                //当滑动的距离大于我们设定的最小距离且滑动的瞬间速度大于我们设定的速度时，返回到上一个activity
                if (distanceX > XDISTANCE_MIN && xSpeed > XSPEED_MIN) {
                    // Only a rightward swipe qualifies, because distanceX is negative when moving
                    // left. Example: a 450 px move at 2000 px/s finishes the screen, but 450 px at
                    // 1200 px/s does not.
                    finish();
                }
                break;
            case MotionEvent.ACTION_UP:
                //回收VelocityTracker对象
                recycleVelocityTracker();
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * 获取x轴上的滑动速度,Velocity译为速度
     *
     * @return 滑动速度的绝对值
     */
    private int getScrollVelocity() {
        // A unit of 1000 makes getXVelocity return pixels per second, matching XSPEED_MIN. The
        // absolute value drops the direction, which the distance check supplies instead.
        mVelocityTracker.computeCurrentVelocity(1000);
        int velocity = (int) mVelocityTracker.getXVelocity();
        return Math.abs(velocity);
    }

    /**
     * 创建检测滑动速度对象:VelocityTracker，并记录当前事件
     */
    private void createVelocityTracker(MotionEvent event) {
        // Obtained lazily, so one tracker spans a gesture from ACTION_DOWN until
        // recycleVelocityTracker clears it on ACTION_UP.
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
    }

    /**
     * 回收速度检测对象
     */
    private void recycleVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
        }
        // Nulling the field makes the next gesture obtain a fresh tracker instead of touching the
        // recycled one.
        mVelocityTracker = null;
    }

    /**
     * Distance is in raw touch pixels; speed is in pixels per second as computed by
     * getScrollVelocity.
     */
    private static final int XDISTANCE_MIN = 400;    // 滑动的最小距离
    private static final int XSPEED_MIN = 1500;      // 滑动的最小速度
    private VelocityTracker mVelocityTracker;
    private float xDown, xMove;

    private void addFavoriteRest() {
        // Toggles: when not starred it adds, otherwise it deletes. The flag and star icon change
        // only when the server returns retCode "0000", so any other code or an error leaves both
        // as they were and shows a toast.
        if (!isStared) {
            // AppObservable.bindActivity delivers the result on the main thread, which lets the
            // callbacks change the menu icon.
            AppObservable.bindActivity(this, _apiManager.getService().addCollectRest(mid, articleId, "x")).subscribe((ReturnValue returnValue) -> {
                        if (returnValue.getRetCode().equals("0000")) {
                            isStared = true;
                            ToastUtil.showShort(_mApplication, "收藏成功");
                            img_star.setIcon(R.drawable.ic_action_stared);
                        } else {
                            Log.e(TAG, "收藏操作异常！");
                            ToastUtil.showShort(_mApplication, "收藏异常");
                        }
                    },
                    (Throwable throwable) -> {
                        Log.e(TAG, "收藏操作异常！");
                        ToastUtil.showShort(_mApplication, "收藏异常");
                    });
        } else {
            // The delete branch mirrors the add branch, resetting isStared and the hollow star
            // icon on success.
            AppObservable.bindActivity(this, _apiManager.getService().deleteCollectRest(mid, articleId, "x")).subscribe((ReturnValue returnValue) -> {
                        if (returnValue.getRetCode().equals("0000")) {
                            isStared = false;
                            ToastUtil.showShort(_mApplication, "取消收藏");
                            img_star.setIcon(R.drawable.ic_action_star);
                        } else {
                            Log.e(TAG, "收藏操作异常！");
                            ToastUtil.showShort(_mApplication, "收藏异常");
                        }
                    },
                    (Throwable throwable) -> {
                        Log.e(TAG, "收藏操作异常！");
                        ToastUtil.showShort(_mApplication, "收藏异常");
                    });
        }
    }

    private void addFootPrint() {
        // The response passes through processReturnValuePackage before reaching the subscriber.
        // Success only logs, and a failure is logged without telling the user.
        AppObservable.bindActivity(this, _apiManager.getService().addFootPrintRest(mid, articleId, "新闻", "")).map(_apiManager::processReturnValuePackage).subscribe(strings -> {
                    Log.i(TAG, "添加足迹成功！");
                },
                throwable -> Log.e(TAG, "添加足迹异常！")
        );
    }

    public void isFavorite() {
        // Sets isStared and the star icon from the boolean retVal. A non-"0000" code is treated as
        // not starred, while a request error only logs and leaves both unchanged.
        AppObservable.bindActivity(this, _apiManager.getService().isCollectRest(mid, articleId, "x")).subscribe((ReturnValue returnValue) -> {
                    if (returnValue.getRetCode().equals("0000")) {
                        if ((Boolean) returnValue.getRetVal()) {
                            isStared = true;
                            img_star.setIcon(R.drawable.ic_action_stared);
                        } else {
                            isStared = false;
                            img_star.setIcon(R.drawable.ic_action_star);
                        }
                    } else {
                        Log.e(TAG, "查询是否收藏异常！！");
                        isStared = false;
                        img_star.setIcon(R.drawable.ic_action_star);
                    }
                },
                (Throwable throwable) -> Log.e(TAG, "查询是否收藏异常！！"));

    }


    /**
     * 初始化页面字号
     *
     * @param textSize 字号，为空时使用16
     */
    private void initHtmlFontSize(String textSize) {
        // An empty or null size falls back to 16, the middle menu choice.
        if (TextUtils.isEmpty(textSize)) {
            textSize = "16";
        }
        // Calls a setSize function expected in the loaded page, so it has effect only after the
        // page has loaded. The size is inserted unquoted, as a number literal.
        webView.loadUrl("javascript:setSize(" + textSize + ")");
    }

    /**
     * 分享
     *
     * @param shareLink 分享链接
     */
    private void showShare(String shareLink) {
        // Builds a one-key share sheet whose default text is the title followed by the link; the
        // callback below overrides fields per target platform just before each share.
        OnekeyShare oks = new OnekeyShare();
        // 关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setTitleUrl(shareLink);
        oks.setUrl(shareLink);
        oks.setTitle("众房汇");
        oks.setTitleUrl(shareLink); // 标题的超链接
        oks.setText(title + shareLink);
        oks.setImageUrl("https://app.example/client/v1/checksystemupdate/upload/file/" + img);
        oks.setSite(getString(R.string.app_name));
        oks.setVenueName("众房通");
        oks.setSiteUrl(shareLink);
        // The two web-page platforms share as SHARE_WEBPAGE with the link and article title, using
        // a launcher image on the same upload path when img is empty. The text-message and email
        // targets instead get a prefixed title plus the link.
        oks.setShareContentCustomizeCallback((Platform platform, Platform.ShareParams paramsToShare) -> {
            if ("Wechat".equals(platform.getName())) {
                Log.i("platform", platform.getName());
                paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
                paramsToShare.setUrl(shareLink);
                paramsToShare.setTitle("众房通");
                paramsToShare.setText(title);
                if (TextUtils.isEmpty(img)) {
                    paramsToShare.setImageUrl("https://app.example/client/v1/checksystemupdate/upload/file/ic_launcher.png");
                } else {
                    paramsToShare.setImageUrl("https://app.example/client/v1/checksystemupdate/upload/file/" + img);
                }
            }
            if ("WechatMoments".equals(platform.getName())) {
                Log.i("platform", platform.getName());
                paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
                paramsToShare.setUrl(shareLink);
                paramsToShare.setTitle(title);
                paramsToShare.setText(title);
                if (TextUtils.isEmpty(img)) {
                    paramsToShare.setImageUrl("https://app.example/client/v1/checksystemupdate/upload/file/ic_launcher.png");
                } else {
                    paramsToShare.setImageUrl("https://app.example/client/v1/checksystemupdate/upload/file/" + img);
                }
            }
            if ("ShortMessage".equals(platform.getName())) {
                Log.i("ShortMessage", "..");
                paramsToShare.setText("分享自众房通app：【" + title + "】" + shareLink);
            }
            if ("Email".equals(platform.getName())) {
                Log.i("ShortMessage", "..");
                paramsToShare.setText("分享自众房通app：【" + title + "】" + shareLink);
            }
        });
        oks.show(this);
        // Records the share with the server right after the sheet is opened.
        submitShareInfo();
    }

    private void submitShareInfo() {
        // This request is not bound to the activity, and the success callback ignores the
        // response; only a failure is logged.
        _apiManager.getService().addShareRest(mid, articleId, "x").subscribe((ReturnValuePackage commentReturnValuePackage) -> {
                },
                (Throwable throwable) -> Log.e(TAG, "添加分享异常！"));
    }

    private void initWebViewSetting() {
        final WebSettings webSettings = webView.getSettings();
        // Network images stay blocked until onPageFinished unblocks them, so text renders first.
        webSettings.setBlockNetworkImage(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE); //设置页面不缓存
        // Page scripts reach jsInterface as the global object named android.
        webView.addJavascriptInterface(new jsInterface(), "android");
        webView.setWebChromeClient(new NewsDetailChromeClient());
        webView.setWebViewClient(new NewsDetailWebViewClient());
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(true);
        // Before KitKat, images are not loaded automatically until onPageFinished turns this back
        // on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webSettings.setLoadsImagesAutomatically(true);
        } else {
            webSettings.setLoadsImagesAutomatically(false);
        }

    }

    /**
     * Replaces the page's alert, confirm and prompt with native dialogs. Each handler returns
     * true, so the WebView shows no dialog of its own.
     */
    class NewsDetailChromeClient extends WebChromeClient {

        @Override
        public boolean onJsAlert(WebView view, String url, String message,
                                 JsResult result) {
            AlertDialog.Builder b = new AlertDialog.Builder(view.getContext());
            b.setTitle("对话框").setMessage(message)
                    .setPositiveButton("确定", null);

            // Consuming every key stops the back key from dismissing the alert, and
            // setCancelable(false) blocks outside taps, so only the button closes it.
            b.setOnKeyListener((DialogInterface arg0, int arg1, KeyEvent arg2) -> {
                        Log.v("onJsAlert", "keyCode==" + arg1 + "event="
                                + arg2);
                        return true;
                    }
            );

            b.setCancelable(false);
            AlertDialog dialog = b.create();
            dialog.show();
            // The JavaScript alert is confirmed at once, so the page script continues while the
            // dialog is still on screen.
            result.confirm(); // 处理结果为确定状态
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message,
                                   final JsResult result) {
            AlertDialog.Builder b = new AlertDialog.Builder(view.getContext());
            b.setTitle("对话框").setMessage(message)
                    .setPositiveButton("确定", (DialogInterface dialog, int which) -> result.confirm())
                    .setNeutralButton("取消", (DialogInterface dialog, int which) -> result.cancel());
            // Every cancel path resolves the JsResult; an unresolved result would leave the page
            // script waiting.
            b.setOnCancelListener((DialogInterface arg0) -> result.cancel());

            // Returning true consumes key presses, so the back key does not reach the cancel
            // listener.
            b.setOnKeyListener((DialogInterface arg0, int arg1, KeyEvent arg2) -> {
                        Log.v("onJsConfirm", "keyCode==" + arg1 + "event="
                                + arg2);
                        return true;
                    }
            );
            AlertDialog dialog = b.create();
            dialog.show();
            return true;
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message,
                                  String defaultValue, final JsPromptResult result) {
            AlertDialog.Builder b = new AlertDialog.Builder(view.getContext());
            b.setTitle("对话框").setMessage(message);
            final EditText et = new EditText(view.getContext());
            et.setSingleLine();
            et.setText(defaultValue);
            // The positive button returns the EditText text to the script; the neutral button
            // cancels, which the script sees as a null prompt result.
            b.setView(et)
                    .setPositiveButton("确定", (DialogInterface dialog, int which) -> result.confirm(et.getText()
                            .toString()))

                    .setNeutralButton("取消", (DialogInterface dialog, int which) -> result.cancel());

            b.setOnKeyListener((DialogInterface arg0, int arg1, KeyEvent arg2) -> {
                        Log.v("onJsPrompt", "keyCode==" + arg1 + "event="
                                + arg2);
                        return true;
                    }
            );
            AlertDialog dialog = b.create();
            dialog.show();
            return true;
        }
    }

    public class jsInterface {
        @JavascriptInterface
        public void showAlert(final String msg) {

        }


        @JavascriptInterface
        public void setTextSize(final String fontSize) {

        }

        @JavascriptInterface
        public String getTextSize() {
            // Lets the page read the same stored size that the activity applies in onPageFinished.
            return appSPf.getData("key_textsize");
        }

        @JavascriptInterface
        public void enLargedImage(String imag, String imags) {
            Log.i(TAG, "点击图片--->" + imag + "-----" + imags);
            // The viewer opens only when both the tapped image and the image list are non-empty;
            // both strings are passed on unchanged.
            if (!TextUtils.isEmpty(imag) && !TextUtils.isEmpty(imags)) {
                Intent intent = new Intent(HouseInfoDetailActivity.this, MultiplePhotoViewsActivity.class);
                intent.putExtra("img", imag);
                intent.putExtra("imgs", imags);
                intent.putExtra("from", MultiplePhotoViewsActivity.TYPE_OTHER);
                startActivity(intent);
            }
        }

        @JavascriptInterface
        public void showCommentDialog(String content) {
            // The toast is posted to the UI thread because this method runs on the WebView's
            // bridge thread.
            runOnUiThread(() -> ToastUtil.showShort(_mApplication, "评论成功！"));

        }

        @JavascriptInterface
        public void androidLoad(String params) {
            Log.v("jsInterface", "androidLoad");
        }

        @JavascriptInterface
        public void addPraise(String type) {
        }


        @JavascriptInterface
        public void showNewsDetail(final String articleId) {
            // Opens a new instance with only an id extra, so from defaults to TYPE_RECOMMEND and
            // onCreate builds the URL from url_house_info.
            Intent intent = new Intent(HouseInfoDetailActivity.this, HouseInfoDetailActivity.class);
            intent.putExtra("id", articleId);
            startActivity(intent);
        }

    }

    private class NewsDetailWebViewClient extends WebViewClient {


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Links on the same host as tempUrl load inside this WebView. Any other link goes to
            // an external app, and when no app can handle it the click is only logged. Returning
            // true means the WebView never loads the URL on its own.
            if (TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(tempUrl).getHost())) {
                view.loadUrl(url);
            } else {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    Log.e(TAG, "无法打开链接");
                }
            }
            return true;
        }

        @Override
        public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
            super.onReceivedHttpAuthRequest(view, handler, host, realm);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Blanking the WebView hides the built-in error page behind the failure layout; the
            // reload button then retries tempUrl.
            view.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            layout_loading.setVisibility(View.GONE);
            layout_loading_failed.setVisibility(View.VISIBLE);
        }


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.i("TAG", "webview onPageStarted");
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Log.i("TAG", "webview onPageFinished");
            // Every finished page, including pages reached by in-page links, gets the current font
            // size and has its network images unblocked.
            initHtmlFontSize(currentTextSize);
            webView.getSettings().setBlockNetworkImage(false);

            if (!webView.getSettings().getLoadsImagesAutomatically())
                webView.getSettings().setLoadsImagesAutomatically(true);
            layout_loading.setVisibility(View.GONE);
            layout_loading_failed.setVisibility(View.GONE);
            super.onPageFinished(view, url);
        }


    }

    @Override
    protected void initView() {
        layout_loading = (LinearLayout) findViewById(R.id.ll_loading);
        layout_loading_failed = (LinearLayout) findViewById(R.id.ll_loading_failed);
        btn_reload = (Button) findViewById(R.id.btn_reload);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        webView = (WebView) findViewById(R.id.webView);
    }

    @Override
    protected void initEvent() {
        toolbar.setTitle("资讯详情");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Reload shows the loading layout and retries tempUrl; onPageFinished or onReceivedError
        // hides it again.
        btn_reload.setOnClickListener((View view) -> {
                layout_loading.setVisibility(View.VISIBLE);
                layout_loading_failed.setVisibility(View.GONE);
                webView.loadUrl(tempUrl);
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_houseinfo_detail, menu);
        small = menu.findItem(R.id.action_small);
        middle = menu.findItem(R.id.action_middle);
        big = menu.findItem(R.id.action_big);
        large = menu.findItem(R.id.action_large);
        // The star item is kept so isFavorite and addFavoriteRest can swap its icon later.
        img_star = menu.findItem(R.id.action_star);
        // Marks the stored size's menu item as selected. Any other value, including empty, leaves
        // every item with its inflated icon.
        switch (currentTextSize) {
            case "13":
                small.setIcon(R.drawable.ic_radio_p);
                break;
            case "16":
                middle.setIcon(R.drawable.ic_radio_p);
                break;
            case "19":
                big.setIcon(R.drawable.ic_radio_p);
                break;
            case "22":
                large.setIcon(R.drawable.ic_radio_p);
                break;
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.action_share:
                // The share link is the loaded URL with download=1 appended.
                showShare(tempUrl + "&download=1");
                break;
            case R.id.action_star:
                addFavoriteRest();
                break;
            case R.id.action_small:
                // Each size choice does nothing when it is already current. Otherwise it applies
                // the size to the page, persists it for later screens and moves the selected icon,
                // so exactly one item stays marked.
                if (!(currentTextSize.equals("13"))) {
                    initHtmlFontSize("13");
                    appSPf.saveData("key_textsize", "13");
                    currentTextSize = "13";
                    small.setIcon(R.drawable.ic_radio_p);
                    middle.setIcon(R.drawable.ic_radio_n);
                    big.setIcon(R.drawable.ic_radio_n);
                    large.setIcon(R.drawable.ic_radio_n);
                }

                break;
            case R.id.action_middle:
                if (!(currentTextSize.equals("16"))) {
                    initHtmlFontSize("16");
                    appSPf.saveData("key_textsize", "16");
                    currentTextSize = "16";
                    small.setIcon(R.drawable.ic_radio_n);
                    middle.setIcon(R.drawable.ic_radio_p);
                    big.setIcon(R.drawable.ic_radio_n);
                    large.setIcon(R.drawable.ic_radio_n);
                }
                break;
            case R.id.action_big:
                if (!(currentTextSize.equals("19"))) {
                    initHtmlFontSize("19");
                    appSPf.saveData("key_textsize", "19");
                    currentTextSize = "19";
                    small.setIcon(R.drawable.ic_radio_n);
                    middle.setIcon(R.drawable.ic_radio_n);
                    big.setIcon(R.drawable.ic_radio_p);
                    large.setIcon(R.drawable.ic_radio_n);
                }
                break;
            case R.id.action_large:
                if (!(currentTextSize.equals("22"))) {
                    initHtmlFontSize("22");
                    appSPf.saveData("key_textsize", "22");
                    currentTextSize = "22";
                    small.setIcon(R.drawable.ic_radio_n);
                    middle.setIcon(R.drawable.ic_radio_n);
                    big.setIcon(R.drawable.ic_radio_n);
                    large.setIcon(R.drawable.ic_radio_p);
                }
                break;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        // When AppUtil.getRunningTaskCount returns 1, MainActivity is started on the way out,
        // before super.onDestroy runs.
        if (AppUtil.getRunningTaskCount(HouseInfoDetailActivity.this) == 1) {
            startActivity(new Intent(HouseInfoDetailActivity.this,
                    MainActivity.class));
        }
        super.onDestroy();
    }



}
