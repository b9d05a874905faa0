/*
 * Shows a membership purchase screen built from intent extras and lets the user pay with Alipay or
 * WeChat, but only after the purchase agreement is ticked. Pressing pay reads the stored uid and
 * asks the backend for an order through the call that matches payByAlipay, then hands the returned
 * fields to that payment SDK. The Alipay path runs PayTask on a worker thread and posts the result
 * back to mHandler. The agreement checkbox and the popup's OK button also go through mHandler, the
 * only code that changes isAgreementRead. Back navigation reopens MemberActivity unless the screen
 * was opened with from set to "house".
 */
package com.elvolor.house.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.elvolor.house.R;
import com.elvolor.house.alipay.PayResult;
import com.elvolor.house.app.ApiManager;
import com.elvolor.house.app.Constants;
import com.elvolor.house.app.WxahApplication;
import com.elvolor.house.bean.mine.OrderBean;
import com.elvolor.house.customview.dialog.YoDialog;
import com.elvolor.house.util.OrderInfoUtil2_0;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.android.app.AppObservable;

public class PayOrderActivity extends Activity implements View.OnClickListener {

    /**
     * Message codes for mHandler: 1 carries the Alipay result map, and 2 and 3 tick or untick the
     * agreement checkbox.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int AgreementRead_Flag = 2;
    private static final int AgreementNORead_Flag = 3;

    /**
     * Alipay is used unless img_wechat_check has been tapped since the screen opened.
     */
    private boolean payByAlipay = true;
    /**
     * Pay is refused while this is false, and only mHandler messages 2 and 3 change it.
     */
    private boolean isAgreementRead = false;
    private Intent intent;
    /**
     * Replaced in initView by getStringExtra, which returns null for an absent extra, so these ""
     * defaults do not survive when the extra is missing.
     */
    private String type = "";
    private String name = "";
    private String url = "";
    private String num = "";
    private String from = "";
    private String houseid = "";
    /**
     * Read from shared preferences on each pay press, with "" when nothing is stored.
     */
    private String uid;
    private String xieyi = "";
    private IWXAPI api;
    private TextView tv_member_name, tv_member_price;
    ImageView img_member_level;
    private YoDialog progressDialog;
    private LinearLayout rl_buy_agreement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_order);
        // The WeChat API handle is created and registered with the app id here, and weChatPay
        // later sends through it.
        api = WXAPIFactory.createWXAPI(this, Constants.APP_ID);
        api.registerApp(Constants.APP_ID);
        _apiManager = ApiManager.getInstance();
        initView();
    }

    public void initView() {
        findViewById(R.id.btn_pay_order).setOnClickListener(this);
        findViewById(R.id.img_alipay_check).setOnClickListener(this);
        findViewById(R.id.img_wechat_check).setOnClickListener(this);
        findViewById(R.id.img_agreement_check).setOnClickListener(this);
        findViewById(R.id.ll_back).setOnClickListener(this);
        intent = getIntent();
        type = intent.getStringExtra("type");
        name = intent.getStringExtra("name");
        num = intent.getStringExtra("num");
        url = intent.getStringExtra("url");
        from = intent.getStringExtra("from");
        houseid = intent.getStringExtra("house_id");
        tv_member_name = (TextView) findViewById(R.id.tv_member_name);
        tv_member_price = (TextView) findViewById(R.id.tv_member_price);
        img_member_level = (ImageView) findViewById(R.id.img_member_level);
        rl_buy_agreement = (LinearLayout)findViewById(R.id.rl_buy_agreement);
        rl_buy_agreement.setOnClickListener(this);
        tv_member_name.setText(name);
        // The price label wraps the raw num extra, e.g. num "199" shows "¥ 199元".
        tv_member_price.setText("¥ "+ num + "元");
        // The null placeholders leave the view unchanged while loading or on failure. RGB_565 uses
        // 2 bytes per pixel instead of 4, and memory and disk caching avoid refetching the same
        // url.
        DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(null).showImageForEmptyUri(null)
                .showImageOnFail(null).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new FadeInBitmapDisplayer(100)).cacheInMemory(true).cacheOnDisk(true).build();
        ImageLoader.getInstance().displayImage(url, img_member_level, options);
    }

    /**
     * Alipay path: the Retrofit callback hands the raw JSON to alipay, which starts the SDK. A
     * JSONException there is only logged, so the user gets no message.
     */
    public void makeOrderMemberCardAlipay(String uid) {
        _apiManager.getService().makeOrder(houseid, uid, type, new Callback<JsonObject>() {
            @Override
            public void success(JsonObject jsonObject, Response response) {
                try {
                    alipay(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Toast.makeText(PayOrderActivity.this, error.getMessage().toString(), Toast.LENGTH_SHORT).show();
            }
        });

    }

    protected ApiManager _apiManager;

    /**
     * WeChat path: the Rx getOrder endpoint returns an OrderBean, which goes through
     * processSuccessgetOrder to weChatPay.
     */
    public void makeOrderMemberCardWechat(String uid) {
        // The subscription is tied to this activity's lifecycle. Errors reach processError, which
        // shows a toast.
        AppObservable.bindActivity(this,_apiManager.getService().getOrder(houseid, uid, type)).subscribe(this::processSuccessgetOrder, this::processError);
    }

    /**
     * Any error from getOrder gives the same payment-failed toast, and the throwable is not
     * inspected.
     */
    final void processError(Throwable throwable) {
        Toast.makeText(PayOrderActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
    }

    final void processSuccessgetOrder(OrderBean orderBean) {
        weChatPay(orderBean);
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                // Opened from "house": just close. Otherwise reopen MemberActivity with from="Pay"
                // and then close.
                if (from.equals("house")) {
                    finish();
                } else {
                    Intent intent = new Intent(this, MemberActivity.class);
                    intent.putExtra("from", "Pay");
                    startActivity(intent);
                    finish();
                }
                break;
            // The two payment icons act as a radio pair: each tap checks one, unchecks the other
            // and sets payByAlipay to match.
            case R.id.img_alipay_check:
                ((ImageView) findViewById(R.id.img_alipay_check)).setImageResource(R.drawable.icon_checked);
                ((ImageView) findViewById(R.id.img_wechat_check)).setImageResource(R.drawable.icon_statue);
                payByAlipay = true;
                break;
            case R.id.img_wechat_check:
                ((ImageView) findViewById(R.id.img_alipay_check)).setImageResource(R.drawable.icon_statue);
                ((ImageView) findViewById(R.id.img_wechat_check)).setImageResource(R.drawable.icon_checked);
                payByAlipay = false;
                break;
            case R.id.rl_buy_agreement:
                showAgreementPopWin(v);
                break;
            // The toggle goes through mHandler rather than setting the flag here, so the icon and
            // isAgreementRead always change together, as with the popup's OK button. sendMessage
            // queues the change for a later pass of the main loop.
            case R.id.img_agreement_check:
                if (isAgreementRead) {
                    Message msg = new Message();
                    msg.what = AgreementNORead_Flag;
                    mHandler.sendMessage(msg);
                } else {
                    Message msg = new Message();
                    msg.what = AgreementRead_Flag;
                    mHandler.sendMessage(msg);
                }
                break;
            case R.id.btn_pay_order:
                // Re-read on every press, so a uid stored after the screen opened is still used.
                uid = WxahApplication.getInstance().getSpfHelper().getData("uid", "");
                if (isAgreementRead) {
                    // payByAlipay decides which backend order call and payment SDK are used.
                    if (payByAlipay) {
                        makeOrderMemberCardAlipay(uid);

                    } else {
                        makeOrderMemberCardWechat(uid);
                    }
                } else {
                    Toast.makeText(v.getContext(),
                            "请先阅读并同意购买协议", Toast.LENGTH_SHORT).show();

                }
                break;
        }
    }

    /**
     * Fills a PayReq from the order fields returned by the server, with packageValue fixed to
     * "Sign=WXPay". sendReq only hands the request to WeChat, and this method reads no payment
     * result.
     */
    public void weChatPay(OrderBean orderBean) {
        PayReq request = new PayReq();
        request.appId = Constants.APP_ID;
        request.partnerId = orderBean.getPartnerid();
        request.prepayId = orderBean.getPrepayid();
        request.packageValue = "Sign=WXPay";
        request.nonceStr = orderBean.getNoncestr();
        request.timeStamp = orderBean.getTimestamp();
        request.sign = orderBean.getSign();
        api.sendReq(request);
    }

    /**
     * call alipay sdk pay. 调用SDK支付
     *
     */
    public void alipay(JsonObject jsonObject)
            throws JSONException {
        // The response is read twice. Gson maps the flat fields into OrderBean, while biz_content
        // is taken as a raw string through org.json, whose getString throws JSONException if the
        // key is absent.
        JSONObject json = new JSONObject(jsonObject.toString());
        Gson gson = new Gson();
        OrderBean orderBean = gson.fromJson(jsonObject,OrderBean.class);

        Map<String, String> params = OrderInfoUtil2_0.buildOrderParamMap(orderBean.getApp_id(),
                json.getString("biz_content"),
                orderBean.getNotify_url(),
                orderBean.getCharset(),
                orderBean.getMethod(),
                orderBean.getSign_type(),
                orderBean.getTimestamp(),
                orderBean.getVersion(),
                orderBean.getSign());

        final String orderInfo = OrderInfoUtil2_0.buildOrderParam(params);

        // payV2 blocks until the Alipay flow ends, so it runs on a separate thread. Its result map
        // returns to the main thread through mHandler with SDK_PAY_FLAG.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(PayOrderActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 在子线程中调用支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Built in a field initializer during construction on the main thread, so handleMessage runs
     * there and may touch views even for messages sent from the pay thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    if (msg != null) {
                        // msg.obj is the map from payV2, and PayResult extracts the status from
                        // it.
                        PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                        payResult.getResult();
                        String resultStatus = payResult.getResultStatus();
                        // 判断resultStatus 为“9000”则代表支付成功
                        if (TextUtils.equals(resultStatus, "9000")) {
                            // On success the success screen opens and this one closes, so back
                            // does not return to payment.
                            startActivity(new Intent(PayOrderActivity.this, PaySuccessActivity.class));
                            finish();
                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            Toast.makeText(PayOrderActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                }
                case AgreementRead_Flag: {
                    ((ImageView) findViewById(R.id.img_agreement_check)).setImageResource(R.drawable.icon_checked);
                    isAgreementRead = true;
                    break;
                }
                case AgreementNORead_Flag: {
                    ((ImageView) findViewById(R.id.img_agreement_check)).setImageResource(R.drawable.icon_statue);
                    isAgreementRead = false;
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Uses the same navigation rule as the ll_back click.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (from.equals("house")) {
            finish();
        } else {
            Intent intent = new Intent(this, MemberActivity.class);
            intent.putExtra("from", "Pay");
            startActivity(intent);
            finish();
        }
    }

    /**
     * 协议阅读
     *
     * @param v
     */
    private void showAgreementPopWin(View v) {
        // 加载popupWindow的布局文件
        View contentView = LayoutInflater.from(this).inflate(R.layout.popwindow_agreement, null);

        TextView textView = (TextView) contentView.findViewById(R.id.tv_member_xiyi);

        AppObservable.bindActivity(this,_apiManager.getService().agreement()).subscribe(o -> {
            xieyi = o.getData();
            textView.setText(Html.fromHtml(xieyi));
        }, o -> {


        });

        // Full screen and focusable (last argument true), so it takes key input away from the
        // activity while open.
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        Button btn_agreement_ok = (Button) contentView.findViewById(R.id.btn_agreement_ok);
        btn_agreement_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 阅读点击即可认为阅读
                Message msg = new Message();
                msg.what = AgreementRead_Flag;
                mHandler.sendMessage(msg);
                popupWindow.dismiss();
            }
        });
        // 设置PopupWindow可触摸
        popupWindow.setTouchable(true);
        // 不拦截触摸事件
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // A background drawable is set before showing because PopupWindow relies on one for
        // outside-touch and back-key dismissal on older Android versions.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#ffffff")));
        // 设置好参数之后再show
        popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
    }
}
