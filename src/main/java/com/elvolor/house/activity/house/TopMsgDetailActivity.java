/*
 * Displays one message chosen by the "id" extra and lets the user share it. initView requests the
 * detail, then parses the "data" object with Gson into topMsgDetail. It fills the title and
 * publish time and loads the HTML body into the WebView. The share icon uses the same
 * topMsgDetail, so sharing does nothing until that response has succeeded. The back key first
 * steps back through the WebView's history before leaving the screen.
 */
package com.elvolor.house.activity.house;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;

import com.google.gson.Gson;
import com.elvolor.house.R;
import com.elvolor.house.app.ApiManager;
import com.elvolor.house.bean.house.newHouse.TopMsgDetail;
import com.elvolor.house.util.ToastUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class TopMsgDetailActivity extends Activity {
    private WebView webview_topmsg;
    private ImageView img_share;
    /**
     * Null until the detail request succeeds. The share handler reads it and returns early while
     * it is still null.
     */
    TopMsgDetail topMsgDetail;
    private String id;
    private TextView tv_title;
    private TextView tv_time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top_msg_detail);
        initView();

    }

    public void initView() {
        webview_topmsg = (WebView) findViewById(R.id.webview_topmsg);
        img_share = (ImageView) findViewById(R.id.img_share);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_time = (TextView) findViewById(R.id.tv_time);
        // Set by the list screen from the tapped row's title tag. A missing extra gives null,
        // which is passed on to getTopMsgDetail unchanged.
        id = getIntent().getStringExtra("id");
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, ApiManager.getTopMsgDetail(id), new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {

                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result.toString());
                    if ("0".equals(jsonObject.getString("errorCode"))) {
                        Gson gson = new Gson();
                        topMsgDetail = gson.fromJson(jsonObject.getString("data"), TopMsgDetail.class);
                        // updateTime is a count of seconds kept as a string. timeStamp2Date turns
                        // it into local date-time text, or into empty text when it is null, empty
                        // or "null".
                        tv_time.setText("发布时间:" + timeStamp2Date(topMsgDetail.getUpdateTime(), "yyyy-MM-dd HH:mm:ss"));
                        tv_title.setText("标题:" + topMsgDetail.getTitle());
                        // With a null base URL, relative links or images in the HTML have no page
                        // address to resolve against.
                        webview_topmsg.loadDataWithBaseURL(null, topMsgDetail.getContent(), "text/html", "utf-8", null);
                    } else {
                        ToastUtil.showShort(TopMsgDetailActivity.this, R.string.server_error);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // Unlike the list screen, a malformed response here also shows the server
                    // error toast, not just a stack trace.
                    ToastUtil.showShort(TopMsgDetailActivity.this, R.string.server_error);
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showShort(TopMsgDetailActivity.this, R.string.server_error);
            }
        });
        img_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSharePoster(TopMsgDetailActivity.this);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //获取webView是否可以退后
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webview_topmsg.canGoBack()) {
                webview_topmsg.goBack();
                return true;
            }else{
                // After finish() the event still reaches super.onKeyDown, so both run when there
                // is no page history left.
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    // 分享
    public void showSharePoster(Context context) {
        // Guards taps made before the detail loaded or after its request failed.
        if (topMsgDetail == null) {
            return;
        }
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();

        oks.setTitle(topMsgDetail.getTitle());
        oks.setTitleUrl(topMsgDetail.getUrl());
        oks.setText("");
        // A null or empty thumb falls back to a fixed logo image for the default share content.
        if (topMsgDetail.getThumb() != null && !topMsgDetail.getThumb().equals("")) {
            oks.setImageUrl(topMsgDetail.getThumb());
        } else {
            oks.setImageUrl("http://m.house-portal.example/static/images/logowx.jpg");
        }


        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                // For QQ and QZone the image is set straight from getThumb(), so the logo fallback
                // above does not apply to those two platforms.
                if (platform.getName().equalsIgnoreCase(QQ.NAME)) {
                    paramsToShare.setTitle(topMsgDetail.getTitle());
                    paramsToShare.setTitleUrl(topMsgDetail.getUrl());
                    paramsToShare.setText("");
                    paramsToShare.setImageUrl(topMsgDetail.getThumb());
                } else if (platform.getName().equalsIgnoreCase(QZone.NAME)) {
                    paramsToShare.setTitle(topMsgDetail.getTitle());
                    paramsToShare.setTitleUrl(topMsgDetail.getUrl());
                    paramsToShare.setText("");
                    paramsToShare.setImageUrl(topMsgDetail.getThumb());
                }
            }
        });

        oks.setUrl(topMsgDetail.getUrl());
        oks.setComment("");
        oks.setSite("");
        oks.setSiteUrl("");

        oks.show(context);
    }

    /*
     * 将时间戳转换为时间
     */
    public String timeStamp2Date(String seconds, String format) {
        // Guards the text values the server may send in place of a timestamp. Any other
        // non-numeric text throws NumberFormatException in Long.valueOf, which the caller's
        // JSONException catch does not cover.
        if (seconds == null || seconds.isEmpty() || seconds.equals("null")) {
            return "";
        }
        if (format == null || format.isEmpty()) {
            format = "yyyy-MM-dd HH:mm:ss";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        // Appending "000" turns seconds into the milliseconds Date expects: "1500000000" becomes
        // 1500000000000L. The result is formatted in the device's default time zone and locale.
        return sdf.format(new Date(Long.valueOf(seconds + "000")));
    }
}
