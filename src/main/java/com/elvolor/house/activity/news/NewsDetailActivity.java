/*
 * Shows an article page in a WebView, loaded from the "url" intent extra, with a bottom bar for
 * commenting, sharing, favoriting and reporting. onCreate reads the extras and saved prefs, wires
 * the views through initView and initEvent, and runs initWebViewSetting before the first loadUrl
 * so the clients and the "android" script bridge are in place; when logged in it then records a
 * footprint and queries the favorite state. The app calls the page through "javascript:" URLs
 * (setSize, th, add), and the page calls back through the jsInterface methods. A fast rightward
 * swipe seen in dispatchTouchEvent closes the screen. The comment panel slides up from just below
 * the screen with the soft keyboard, and the text size is kept in prefs under "key_textsize" and
 * mirrored in the menu radio icons.
 */
package com.elvolor.house.activity.news;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.HttpAuthHandler;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.elvolor.house.R;
import com.elvolor.house.activity.BaseActivity;
import com.elvolor.house.activity.MainActivity;
import com.elvolor.house.activity.account.LoginActivity;
import com.elvolor.house.activity.media.MultiplePhotoViewsActivity;
import com.elvolor.house.customview.PaperButton;
import com.elvolor.house.customview.XWebView;
import com.elvolor.house.customview.dialog.YoDialog;
import com.elvolor.house.helper.SpfHelper;
import com.elvolor.house.util.AppUtil;
import com.elvolor.house.util.DensityUtil;
import com.elvolor.house.util.NetUtil;
import com.elvolor.house.util.ToastUtil;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;

import rx.android.app.AppObservable;

/**
 * Description:文章详情
 */
public class NewsDetailActivity extends BaseActivity implements View.OnClickListener {

    static final String TAG = NewsDetailActivity.class.getSimpleName();


    private String url_news = "http://portal.example/client/v1/wxah/clientAction.do?method=client&nextPage=/d/newsDetails/newsDetails.jsp";
    private String url_house_info = "http://portal.example/client/v1/wxah/clientAction.do?method=client&nextPage=/d/homeInfo/homeInfo.jsp";

    //页面来源类型
    public static final int TYPE_NEWS = 0;
    public static final int TYPE_HOUSE = 1;

    /**
     * Set from the "from" extra in onCreate, and stays TYPE_NEWS when that extra is absent.
     */
    public int currentFrom = TYPE_NEWS;
    public static final String TYPE_LOCAL = "1";
    public static final String TYPE_SERVER = "2";
    public static final String TYPE_NULL = "0";
    public static final String STATUS_ZAN = "z";
    public static final String STATUS_CAI = "c";
    public static final String STATUS_NULL = "0";
    /**
     * Base page URL from the "url" extra. It is used for the first load, for reload, for the share
     * link and for the same-host check in shouldOverrideUrlLoading.
     */
    private String tempUrl = "";

    /**
     * Read from prefs in onCreate and passed as the first argument of every API call here and of
     * the page's th call.
     */
    private String mid = "";
    private SpfHelper appSPf;
    /**
     * Starts as the value saved in prefs. The menu handlers only ever write "13", "16", "19" or
     * "22" here, and initHtmlFontSize treats an empty value as "16".
     */
    private String currentTextSize;

    private LinearLayout layout_loading;
    private LinearLayout layout_loading_failed;
    /**
     * Set when there is no network at start or when a load fails, so onPageFinished leaves the
     * failed layout alone. Only the reload button clears it.
     */
    private boolean isError;
    private Button btn_reload;

    private String articleId = "";

    private MenuItem small;
    private MenuItem middle;
    private MenuItem big;
    private MenuItem large;

    private Toolbar toolbar;
    private XWebView webView;
    private LinearLayout ll_write;
    private LinearLayout ll_share;
    private LinearLayout ll_star;
    private LinearLayout ll_report;
    private LinearLayout rl_comment;
    private EditText et_comment;
    private PaperButton btn_cancel;
    private PaperButton btn_send;
    private String title = "";
    private String img = "";

    private ImageView img_star;
    /**
     * Decides whether addFavoriteRest adds or deletes the favorite. It changes only on a "0000"
     * reply, so a failed request keeps the old state and icon.
     */
    private boolean isStared;

    /**
     * Set in onCreate to "" for a logged-in user and to STATUS_NULL otherwise.
     */
    public String articleStatus = STATUS_NULL;
    //收藏状态
    public String favoriteType = STATUS_NULL;
    public String initFavoriteType = STATUS_NULL;

    /**
     * Shown by the report button and cancelled in every branch of checkReport.
     */
    private YoDialog progressDialog;

    public static final String APP_CACAHE_DIRNAME = "/webcache";
    private static final String APP_CACHE_DIRNAME = "/webcache";

    private InputMethodManager imm;
    private RelativeLayout rl;
    /**
     * True while the comment panel is raised. Back and the home arrow close the panel first
     * instead of leaving.
     */
    private boolean popShowing;
    /**
     * Screen height minus the system bar height, the y position that parks the comment panel just
     * off the bottom of the screen.
     */
    int commentY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);
        appSPf = _mApplication.getSetupSpfHelper();

        // With no extras, title, img and articleId stay "" and tempUrl stays "", so the first load
        // requests just "?i_a=android".
        Bundle bun = getIntent().getExtras();
        if (bun != null) {
            title = bun.getString("title");
            img = bun.getString("img");
            articleId = bun.getString("id");
            currentFrom = bun.getInt("from", TYPE_NEWS);
            tempUrl = bun.getString("url", "");
            Log.i(TAG, "-------tempUrl---" + tempUrl);
        }

        initView();

        initEvent();


        // Without network the loading layout is not shown, and isError keeps onPageFinished from
        // hiding the failed layout.
        if (!NetUtil.checkNet(this)) {
            isError = true;
        } else {
            layout_loading.setVisibility(View.VISIBLE);
        }
        // Only the value "1" counts as logged in, here and in onClick.
        String isLogin = _spfHelper.getData("isLogin");
        mid = _spfHelper.getData("mid");
        currentTextSize = appSPf.getData("key_textsize");
        // Settings, clients and the bridge must be set before loadUrl, otherwise the first page
        // would load without them.
        initWebViewSetting();
        webView.loadUrl(tempUrl + "?i_a=android");
        if (isLogin.equals("1")) {
            articleStatus = "";
        } else {
            articleStatus = STATUS_NULL;
        }

        // Footprint and favorite lookups both send mid and articleId, so they only run for a
        // logged-in user.
        if (isLogin.equals("1")) {
            addFootPrint();
            isFavorite();
        }
    }

    @Override
    public void onClick(View v) {

        // Each bottom-bar button needs login. Otherwise the login screen opens and the tapped
        // action is dropped, not retried.
        if (!_spfHelper.getData("isLogin").equals("1")) {
            startActivity(new Intent(NewsDetailActivity.this, LoginActivity.class));
        } else {
            switch (v.getId()) {
                case R.id.ll_write:
                    showPopComment();

                    break;
                case R.id.ll_share:
                    // The shared link is the page URL with "?download=1" instead of the
                    // "?i_a=android" used for loading.
                    showShare(tempUrl + "?download=1");
                    break;
                case R.id.ll_star:
                    addFavoriteRest();
                    break;
                case R.id.ll_report:

                    // The dialog cannot be dismissed by touching outside, so it stays up until
                    // checkReport cancels it on reply or error.
                    progressDialog = new YoDialog.Builder(NewsDetailActivity.this).setCustomView(R.layout.dialog_progress).cancelableOut(false).show();
                    checkReport();
                    break;
            }
        }

    }

    /**
     * Runs with rl_comment parked at commentY. Focus is requested before the keyboard is forced
     * open so the keyboard attaches to et_comment.
     */
    private void showPopComment() {
        popShowing = true;

        et_comment.setFocusable(true);
        et_comment.requestFocus();
        imm.showSoftInput(et_comment, InputMethodManager.SHOW_FORCED);
        // Animating translationY back to 0 over 300 ms returns the panel from its parked position
        // to where the layout placed it.
        ViewPropertyAnimator.animate(rl_comment).translationY(0).setDuration(300).start();
    }

    /**
     * Calls the page's th function with mid, the article id and fixed type and action codes, then
     * hands the text to the page's add function through submitComment, in that order.
     */
    private void comment(String content) {
        String id = articleId;
        String type = "x";
        String action = "p";
        String atarget = "";
        String str = "";
        webView.loadUrl("javascript:th('" + mid + "','" + id + "','" + type + "','" + action + "','" + atarget + "','" + str + "')");
        submitComment("news_detail", content);
    }

    private void checkReport() {
        AppObservable.bindActivity(this, _apiManager.getService().queryIsReportRest(mid, articleId)).subscribe(
                returnValuePackage -> {
                    // Here "0000" means the user already reported this article, which gets a
                    // toast. Any other code just closes the dialog.
                    if (returnValuePackage.getJsondata().getRetCode().equals("0000")) {
                        progressDialog.cancel();
                        ToastUtil.showShort(_mApplication, "您已举报过该文章");
                    } else {
                        progressDialog.cancel();
                    }
                },
                throwable -> {
                    progressDialog.cancel();
                    Log.e(TAG, "查询自己举报过异常！");
                    ToastUtil.showShort(_mApplication, R.string.server_error);
                }
        );

    }


    /**
     * 收藏或取消收藏
     */
    private void addFavoriteRest() {
        // Branches on the current isStared value. Both branches send mid, articleId and the same
        // "x" type, and on success flip isStared and swap the star icon.
        if (!isStared) {
            //添加收藏
            AppObservable.bindActivity(this, _apiManager.getService().addCollectRest(mid, articleId, "x")).subscribe(
                    returnValue -> {
                        if (returnValue.getRetCode().equals("0000")) {
                            isStared = true;
                            ToastUtil.showShort(_mApplication, "收藏成功");
                            img_star.setImageResource(R.drawable.ic_action_stared);
                        } else {
                            Log.e(TAG, "收藏操作异常！");
                            ToastUtil.showShort(_mApplication, "收藏异常");
                        }
                    },
                    throwable -> {
                        Log.e(TAG, "收藏操作异常！");
                        ToastUtil.showShort(_mApplication, "收藏异常");
                    }
            );
        } else {
            //取消收藏
            AppObservable.bindActivity(this, _apiManager.getService().deleteCollectRest(mid, articleId, "x")).subscribe(
                    returnValue -> {
                        if (returnValue.getRetCode().equals("0000")) {
                            isStared = false;
                            ToastUtil.showShort(_mApplication, "取消收藏");
                            img_star.setImageResource(R.drawable.ic_action_star);
                        } else {
                            Log.e(TAG, "收藏操作异常！");
                            ToastUtil.showShort(_mApplication, "收藏异常");
                        }
                    },
                    throwable -> {
                        Log.e(TAG, "收藏操作异常！");
                        ToastUtil.showShort(_mApplication, "收藏异常");
                    }
            );
        }

    }

    /**
     * 添加足迹
     */
    private void addFootPrint() {
        // The reply passes through processReturnValuePackage before reaching the handlers. Success
        // and failure are only logged, and nothing on screen changes.
        AppObservable.bindActivity(this, _apiManager.getService().addFootPrintRest(mid, articleId, "新闻", "")).map(_apiManager::processReturnValuePackage).subscribe(
                list -> {
                    Log.i(TAG, "添加足迹成功！");
                },
                throwable -> {
                    Log.e(TAG, "添加足迹异常！");
                }
        );
    }

    /**
     * 是否收藏了
     */
    public void isFavorite() {
        AppObservable.bindActivity(this, _apiManager.getService().isCollectRest(mid, articleId, "x")).subscribe(
                returnValue -> {
                    // A reply code other than "0000" resets the screen to not starred. A thrown
                    // error leaves isStared and the icon unchanged.
                    if (returnValue.getRetCode().equals("0000")) {
                        if (returnValue.getRetVal()) {
                            isStared = true;
                            img_star.setImageResource(R.drawable.ic_action_stared);
                        } else {
                            isStared = false;
                            img_star.setImageResource(R.drawable.ic_action_star);
                        }
                    } else {
                        Log.e(TAG, "查询是否收藏异常！！");
                        isStared = false;
                        img_star.setImageResource(R.drawable.ic_action_star);
                    }
                },
                throwable -> Log.e(TAG, "查询是否收藏异常！！")
        );
    }

    /**
     * A swipe closes the screen only past both limits: 400 pixels to the right and 1500 pixels per
     * second.
     */
    private static final int XDISTANCE_MIN = 400;
    private static final int XSPEED_MIN = 1500;

    private float xDown, xMove;

    private VelocityTracker mVelocityTracker;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int distanceX = 0;
        int xSpeed;

        // Every event feeds the tracker. After ACTION_UP recycles it, the next event obtains a new
        // one, so each gesture is measured on its own.
        createVelocityTracker(event);

        switch (event.getAction()) {

            /** 手指触摸屏幕，记录按下的点*/
            case MotionEvent.ACTION_DOWN:
                xDown = event.getX();
                break;

            case MotionEvent.ACTION_UP:
                recycleVelocityTracker();

                break;

            case MotionEvent.ACTION_MOVE:
                xMove = event.getX();
                // Example: down at x=100 and a move at x=560 gives 460, which is over 400. If the
                // speed is 1800 the screen finishes. A leftward move gives a negative distance and
                // never closes it.
                distanceX = (int) (xMove - xDown);
                xSpeed = getScrollVelocity();

                Log.i(TAG, "xSpeed----" + xSpeed);
                // 向右快速滑动时关闭页面
                if (distanceX > XDISTANCE_MIN && xSpeed > XSPEED_MIN) {

                    finish();

                }
                break;
        }
        // The event is always passed on, so the WebView still scrolls during the swipe.
        return super.dispatchTouchEvent(event);
    }

    /**
     * *                    获取X方向上速度(使用前调用createVelocityTracker()初始化)
     */
    private int getScrollVelocity() {
        // Units of 1000 give pixels per second. The absolute value drops the direction, which
        // distanceX supplies instead.
        mVelocityTracker.computeCurrentVelocity(1000);
        int velocity = (int) mVelocityTracker.getXVelocity();
        return Math.abs(velocity);
    }

    /**
     * * obtain()一个VelocityTracker
     */
    private void createVelocityTracker(MotionEvent event) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
    }

    /**
     * *                    回收VelocityTracker
     */
    private void recycleVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
        }
        // Cleared so createVelocityTracker obtains a fresh tracker on the next event.
        mVelocityTracker = null;
    }

    private void initHtmlFontSize(String textSize) {
        // An empty or null size falls back to "16". The value goes into the call unquoted, e.g.
        // "19" becomes javascript:setSize(19).
        if (TextUtils.isEmpty(textSize)) {
            textSize = "16";
        }
        webView.loadUrl("javascript:setSize(" + textSize + ")");
    }

    private void submitComment(String from, String content) {
        // 转义后作为 JS 字符串参数传入
        String escaped = content.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
        webView.loadUrl("javascript:add('" + escaped + "')");
    }

    private void showShare(String shareLink) {
        // The generic fields set here apply to platforms the callback below does not adjust. The
        // image URL is the upload path followed by img.
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setTitleUrl(shareLink);
        oks.setUrl(shareLink);
        oks.setTitle("众房通");
        oks.setTitleUrl(shareLink);
        oks.setText(title + shareLink);
        oks.setImageUrl("https://portal.example/client/v1/checksystemupdate/upload/file/" + img);
        oks.setSite(getString(R.string.app_name));
        oks.setVenueName("众房通");
        oks.setSiteUrl(shareLink);
        // 按分享平台定制分享内容
        oks.setShareContentCustomizeCallback((platform, paramsToShare) -> {
            // For the Wechat and WechatMoments names the share is sent as a web page. The launcher
            // icon path is used when img is empty, and the two differ only in using the fixed app
            // title or the article title.
            if ("Wechat".equals(platform.getName())) {
                Log.i("platform", platform.getName());
                paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
                paramsToShare.setUrl(shareLink);
                paramsToShare.setTitle("众房通");
                paramsToShare.setText(title);
                if (TextUtils.isEmpty(img)) {
                    paramsToShare.setImageUrl("https://portal.example/client/v1/checksystemupdate/upload/file/ic_launcher.png");
                } else {
                    paramsToShare.setImageUrl("https://portal.example/client/v1/checksystemupdate/upload/file/" + img);
                }
            }
            if ("WechatMoments".equals(platform.getName())) {
                Log.i("platform", platform.getName());
                paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
                paramsToShare.setUrl(shareLink);
                paramsToShare.setTitle(title);
                paramsToShare.setText(title);
                if (TextUtils.isEmpty(img)) {
                    paramsToShare.setImageUrl("https://portal.example/client/v1/checksystemupdate/upload/file/ic_launcher.png");
                } else {
                    paramsToShare.setImageUrl("https://portal.example/client/v1/checksystemupdate/upload/file/" + img);
                }
            }
            // Text-only targets get one line holding the article title in brackets and the link.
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
        // Called right after the share panel is shown, so the record is sent when the panel opens,
        // whether or not a share is completed.
        submitShareInfo();
    }

    /**
     * 提交分享记录
     */
    private void submitShareInfo() {
        // A successful reply is ignored and only errors are logged. This call is not wrapped in
        // AppObservable.bindActivity like the others.
        _apiManager.getService().addShareRest(mid, articleId, "x").subscribe(
                returnValuePackage -> {
                },
                throwable -> Log.e(TAG, "添加分享异常！")
        );
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // Matches the request code started by openFileChooser. The result is null when the user
        // cancels or no data comes back, and the callback is cleared so each chooser is answered
        // once.
        if (requestCode == FILECHOOSER_RESULTCODE) {
            if (null == mUploadMessage)
                return;
            Uri result = data == null || resultCode != RESULT_OK ? null
                    : data.getData();
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;

        }
    }


    /**
     * android与js交互接口
     */
    public class jsInterface {
        /**
         * JS调用android的方法
         */
        @JavascriptInterface
        public void showAlert(String msg) {
        }

        /**
         * 获取当前字号
         */
        @JavascriptInterface
        public String getTextSize() {
            // Returns the stored size string as it is, which may be empty before any size was
            // chosen.
            return appSPf.getData("key_textsize");
        }

        @JavascriptInterface
        public void androidLoad(String str) {
            Log.v("jsInterface", "androidLoad");
        }


        @JavascriptInterface
        public String getMid() {
            // Reads mid from the application's user info, not from the mid field loaded from
            // prefs.
            return _mApplication.getUserInfo().getMid();
        }

        @JavascriptInterface
        public void setTextSize(String fontSize) {

        }

        //双击点赞
        @JavascriptInterface
        public void addPraise(String msg) {

        }

        /**
         * 打开另一篇文章
         */
        @JavascriptInterface
        public void showNewsDetail(String id) {
            // Opens another instance of this screen with only the "id" extra set.
            Intent intent = new Intent(NewsDetailActivity.this, NewsDetailActivity.class);
            intent.putExtra("id", id);
            startActivity(intent);
        }

        //评论成功提示
        @JavascriptInterface
        public void showCommentDialog(String msg) {
            // Bridge methods run off the UI thread, so the toast is posted to it. The msg argument
            // is not used.
            runOnUiThread(() -> ToastUtil.showShort(_mApplication, "评论成功！"));
        }


        /**
         * 查看大图
         */
        @JavascriptInterface
        public void enLargedImage(String imag, String imags) {
            Log.i(TAG, "点击图片--->" + imag + "-----" + imags);
            // Both the tapped image and the image list must be non-empty. They are passed to
            // MultiplePhotoViewsActivity unchanged.
            if (!TextUtils.isEmpty(imag) && !TextUtils.isEmpty(imags)) {
                Intent intent = new Intent(NewsDetailActivity.this, MultiplePhotoViewsActivity.class);
                intent.putExtra("img", imag);
                intent.putExtra("imgs", imags);
                intent.putExtra("from", MultiplePhotoViewsActivity.TYPE_OTHER);
                startActivity(intent);
            }
        }


    }

    /**
     * Pending file callback set by openFileChooser and used once in onActivityResult.
     */
    private ValueCallback<Uri> mUploadMessage;
    private final static int FILECHOOSER_RESULTCODE = 1;

    class NewsDetailChromeClient extends WebChromeClient {

        @Override
        public boolean onJsAlert(WebView view, String url, String message,
                                 final JsResult result) {
            AlertDialog.Builder builder = new AlertDialog.Builder(
                    view.getContext());
            builder.setTitle("对话框").setMessage(message)
                    .setPositiveButton("确定", null);

            // 屏蔽按键
            builder.setOnKeyListener((dialog, keyCode, event) -> {
                Log.v("onJsAlert", "keyCode==" + keyCode + "event=" + event);
                // Returning true consumes every key, back included, so together with
                // setCancelable(false) only the OK button closes the dialog.
                return true;
            });

            builder.setCancelable(false);
            AlertDialog dialog = builder.create();
            dialog.show();
            // The alert is confirmed as soon as the dialog appears, so the page script continues
            // without waiting for the OK tap.
            result.confirm();
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message,
                                   final JsResult result) {
            AlertDialog.Builder builder = new AlertDialog.Builder(
                    view.getContext());
            builder.setTitle("对话框")
                    .setMessage(message)
                    .setPositiveButton("确定",
                            (dialog, which) -> result
                                    .confirm())
                    .setNeutralButton("取消",
                            (dialog, which) -> {
                                result.cancel();
                            });
            // Reports cancel if the dialog is cancelled by any route other than the buttons. The
            // key listener below already swallows back.
            builder.setOnCancelListener(dialog -> result.cancel());

            // 屏蔽按键
            builder.setOnKeyListener((dialog, keyCode, event) -> {
                Log.v("onJsConfirm", "keyCode==" + keyCode + "event="
                        + event);
                return true;
            });
            AlertDialog dialog = builder.create();
            dialog.show();
            return true;
        }

        // 设置输入框
        @Override
        public boolean onJsPrompt(WebView view, String url, String message,
                                  String defaultValue, final JsPromptResult result) {
            AlertDialog.Builder builder = new AlertDialog.Builder(
                    view.getContext());
            builder.setTitle("对话框").setMessage(message);

            final EditText et = new EditText(view.getContext());
            et.setSingleLine();
            et.setText(defaultValue);
            builder.setView(et)
                    .setPositiveButton("确定",
                            (dialog, which) -> result.confirm(et
                                    .getText().toString()))
                    .setNeutralButton("取消",
                            (dialog, which) -> result.cancel());
            builder.setOnCancelListener(dialog -> result.cancel());

            // 屏蔽按键
            builder.setOnKeyListener((dialog, keyCode, event) -> {
                Log.v("onJsPrompt", "keyCode==" + keyCode + "event="
                        + event);
                return true;
            });
            AlertDialog dialog = builder.create();
            dialog.show();
            return true;
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                    String acceptType) {
            mUploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("*/*");
            NewsDetailActivity.this.startActivityForResult(Intent.createChooser(i, "File Browser"), FILECHOOSER_RESULTCODE);
        }


    }


    private class NewsDetailWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Links whose host matches the host of tempUrl, ignoring case, load in this WebView.
            // Any other link goes to an outside app through ACTION_VIEW.
            Uri uri = Uri.parse(url);
            // With an empty tempUrl the host is null, so every link is sent out of the app.
            String host = Uri.parse(tempUrl).getHost();
            if (host != null && host.equalsIgnoreCase(uri.getHost())) {
                view.loadUrl(url);// 当点击链接时,我们让它继续在当前browser中响应,而不是由Android默认的处理程序来取代进行响应
                return true;
            }
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } catch (ActivityNotFoundException e) {
                Log.e(TAG, "无法打开链接：" + url);
            }
            // True in every path, so the WebView never navigates on its own. An unhandled outside
            // link is only logged.
            return true;
        }

        @Override
        public void onReceivedHttpAuthRequest(WebView view,
                                              HttpAuthHandler handler, String host, String realm) {
            super.onReceivedHttpAuthRequest(view, handler, host, realm);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);

            // Replaces the WebView's own error page with a blank one behind the failed layout.
            view.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);

            layout_loading.setVisibility(View.GONE);
            layout_loading_failed.setVisibility(View.VISIBLE);

            isError = true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.i(TAG, "webview onPageStarted");
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Log.i(TAG, "webview onPageFinished");
            //页面加载完毕
            initHtmlFontSize(currentTextSize);
            // Lifts the image block set in initWebViewSetting. On devices where automatic image
            // loading started off, it is turned on here too.
            webView.getSettings().setBlockNetworkImage(false);

            if (!webView.getSettings().getLoadsImagesAutomatically()) {
                webView.getSettings().setLoadsImagesAutomatically(true);
            }

            layout_loading.setVisibility(View.GONE);
            if (!isError) {
                layout_loading_failed.setVisibility(View.GONE);
            }

            super.onPageFinished(view, url);
        }

    }


    @Override
    protected void initView() {
        // Only looks up views. It must run before initEvent and initWebViewSetting, which use
        // these fields.
        layout_loading = (LinearLayout) findViewById(R.id.ll_loading);
        layout_loading_failed = (LinearLayout) findViewById(R.id.ll_loading_failed);
        btn_reload = (Button) findViewById(R.id.btn_reload);
        rl_comment = (LinearLayout) findViewById(R.id.rl_comment);
        et_comment = (EditText) findViewById(R.id.et_comment);
        btn_cancel = (PaperButton) findViewById(R.id.btn_cancel);
        btn_send = (PaperButton) findViewById(R.id.btn_send);

        toolbar = (Toolbar) findViewById(R.id.toolbar);

        webView = (XWebView) findViewById(R.id.webView);

        ll_write = (LinearLayout) findViewById(R.id.ll_write);
        ll_share = (LinearLayout) findViewById(R.id.ll_share);
        ll_star = (LinearLayout) findViewById(R.id.ll_star);
        ll_report = (LinearLayout) findViewById(R.id.ll_report);
        img_star = (ImageView) findViewById(R.id.img_star);
        rl = (RelativeLayout) findViewById(R.id.rl);
    }

    @Override
    protected void initEvent() {

        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ll_write.setOnClickListener(this);
        ll_share.setOnClickListener(this);
        ll_star.setOnClickListener(this);
        ll_report.setOnClickListener(this);

        // Reload clears the error, shows the loading layout and requests the same URL as onCreate.
        btn_reload.setOnClickListener(v -> {
            isError = false;
            layout_loading.setVisibility(View.VISIBLE);
            layout_loading_failed.setVisibility(View.GONE);
            webView.loadUrl(tempUrl + "?i_a=android");
        });


        commentY = getResources().getDisplayMetrics().heightPixels - DensityUtil.systemBarHeight(this);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Parks the panel at commentY until showPopComment animates it into view.
        ViewHelper.setY(rl_comment, commentY);
        btn_cancel.setOnClickListener(v -> {
            hidePopComment();
        });
        btn_send.setOnClickListener(v -> {
            String content = et_comment.getText().toString();
            // Empty text is ignored and the panel stays open. Otherwise the comment is sent and
            // the panel closes.
            if (content.length() > 0) {
                comment(content);
                hidePopComment();
            }
        });

    }

    /**
     * Clears the typed text and puts the panel back at commentY at once, without animation, then
     * hides the keyboard.
     */
    private void hidePopComment() {
        et_comment.setText("");
        popShowing = false;
        ViewHelper.setY(rl_comment, commentY);
        imm.hideSoftInputFromWindow(et_comment.getWindowToken(), 0);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_news_detail, menu);

        small = menu.findItem(R.id.action_small);
        middle = menu.findItem(R.id.action_middle);
        big = menu.findItem(R.id.action_big);
        large = menu.findItem(R.id.action_large);
        // Only the four known sizes mark an icon. Any other stored value leaves every icon as the
        // menu defines it.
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
    public void onBackPressed() {
        // An open comment panel is closed first, and the next back press leaves.
        if (popShowing) {
            hidePopComment();
        } else {
            // When AppUtil.getRunningTaskCount reports 1, MainActivity is started before this
            // screen closes.
            if (AppUtil.getRunningTaskCount(this) == 1) {
                startActivity(new Intent(NewsDetailActivity.this, MainActivity.class));
            }
            super.onBackPressed();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Each size case does nothing if that size is already chosen. Otherwise it applies the
        // size to the page, saves it and marks only its own icon.
        switch (id) {
            case android.R.id.home:
                if (popShowing) {
                    hidePopComment();
                } else {

                    if (AppUtil.getRunningTaskCount(this) == 1) {
                        startActivity(new Intent(NewsDetailActivity.this, MainActivity.class));
                    }
                    finish();
                }
                break;
            case R.id.action_small:
                if (!currentTextSize.equals("13")) {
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
                if (!currentTextSize.equals("16")) {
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
                if (!currentTextSize.equals("19")) {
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
                if (!currentTextSize.equals("22")) {
                    initHtmlFontSize("22");
                    appSPf.saveData("key_textsize", "22");

                    currentTextSize = "22";
                    small.setIcon(R.drawable.ic_radio_n);
                    middle.setIcon(R.drawable.ic_radio_n);
                    big.setIcon(R.drawable.ic_radio_n);
                    large.setIcon(R.drawable.ic_radio_p);
                }
                break;
            default:
                break;
        }

        // Returns true for every item, including ones no case handles.
        return true;
    }

    @Override
    protected void onDestroy() {
        // Runs the same check as back and the home arrow, so MainActivity is started whenever a
        // task count of 1 is reported at destroy time.
        if (AppUtil.getRunningTaskCount(this) == 1) {
            startActivity(new Intent(NewsDetailActivity.this, MainActivity.class));
        }

        super.onDestroy();
    }


    /**
     * 支持javascript配置
     */
    @SuppressLint({"NewApi", "SetJavaScriptEnabled"})
    private void initWebViewSetting() {

        WebSettings webSettings = webView.getSettings();
        // Network images stay blocked until onPageFinished lifts the block.
        webSettings.setBlockNetworkImage(true);
        webSettings.setJavaScriptEnabled(true);// 可用JS
        webSettings.setLoadWithOverviewMode(true);//自适应屏幕
        webSettings.setSupportZoom(false);// 不支持缩放
        webSettings.setBuiltInZoomControls(false);// 不显示缩放按钮
        // 设置默认文字编码
        webSettings.setDefaultTextEncodingName("utf-8");

        // Page scripts reach the jsInterface methods as window.android, on every page this WebView
        // loads.
        webView.addJavascriptInterface(new jsInterface(), "android");

        webView.setWebChromeClient(new NewsDetailChromeClient());
        webView.setWebViewClient(new NewsDetailWebViewClient());

        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(true);

        // 4.4 以下先不自动加载图片，页面加载完成后再开启
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webSettings.setLoadsImagesAutomatically(true);
        } else {
            webSettings.setLoadsImagesAutomatically(false);
        }
    }

}
