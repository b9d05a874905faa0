/*
 * Shows a list of member cards and runs the refund flows those rows start. getView fills each row
 * from a MemberCard and wires its action button by use status: one status asks to revoke a pending
 * refund through showDiolag, and two others hide the button. Any other status opens the refund
 * popup from showPopupWindow. The popup collects an image code, an SMS code (with a 60-second
 * resend countdown) and, for some pay types, a bank card. The final requests go back through the
 * owning MyMenberCardActivity. A bank card chosen elsewhere reaches the open popup through the
 * static bankhandle, which lives only while that popup is showing.
 */
package com.elvolor.house.adapter.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elvolor.house.R;
import com.elvolor.house.activity.mine.MyBankCardActivity;
import com.elvolor.house.activity.mine.MyMenberCardActivity;
import com.elvolor.house.app.WxahApplication;
import com.elvolor.house.bean.mine.MyBankCardResult;
import com.elvolor.house.customview.dialog.YoDialog;
import com.elvolor.house.entity.MemberCard;
import com.elvolor.house.helper.SpfHelper;
import com.lidroid.xutils.BitmapUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class MyMemberCardAdapter extends BaseAdapter {
    /**
     * Typed as the concrete activity because the adapter calls its revokeCancleRefund,
     * refundMemberCard and getPhoneCodeRest methods and changes its window attributes.
     */
    private MyMenberCardActivity mContext;
    private List<MemberCard> mListMembercard;
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();
    /**
     * Holds the current SMS countdown so a new countdown can cancel the previous one before it
     * starts.
     */
    private Subscription timerSubscription;
    boolean isStartCountDown = false;
    /**
     * Bank card query result given at construction. It is read only to prefill the refund popup,
     * and only for pay types other than "1" and "2".
     */
    private MyBankCardResult mData;
    /**
     * Static so other code can post a selected bank card into the open popup. It is reassigned for
     * each popup whose pay type is not "1" or "2", and set to null when any popup is dismissed.
     */
    public static Handler bankhandle;

    public MyMemberCardAdapter(MyMenberCardActivity context, List<MemberCard> listMembercard, MyBankCardResult data) {
        this.mContext = context;
        this.mListMembercard = listMembercard;
        this.mData = data;
    }

    @Override
    public int getCount() {
        return mListMembercard.size();
    }

    @Override
    public Object getItem(int position) {
        return mListMembercard.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Each call inflates a new row and ignores convertView, so every row's tag, texts, colours
        // and click listeners are built from scratch for its position.
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_mymembercard, parent, false);
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.img_member_level = (ImageView) view.findViewById(R.id.img_member_level);
        viewHolder.img_background = (ImageView) view.findViewById(R.id.img_background);
        viewHolder.tv_member_level = (TextView) view.findViewById(R.id.tv_member_level);
        viewHolder.tv_member_number = (TextView) view.findViewById(R.id.tv_member_number);
        viewHolder.tv_member_price = (TextView) view.findViewById(R.id.tv_member_price);
        viewHolder.tv_member_introudce = (TextView) view.findViewById(R.id.tv_member_introudce);
        viewHolder.tv_member_usearea = (TextView) view.findViewById(R.id.tv_member_usearea);
        viewHolder.tv_member_useendtime = (TextView) view.findViewById(R.id.tv_member_useendtime);
        viewHolder.tv_member_buytime = (TextView) view.findViewById(R.id.tv_member_buytime);

        viewHolder.tv_title_introudce = (TextView) view.findViewById(R.id.tv_title_introudce);
        viewHolder.tv_title_usearea = (TextView) view.findViewById(R.id.tv_title_usearea);
        viewHolder.tv_title_useendtime = (TextView) view.findViewById(R.id.tv_title_useendtime);
        viewHolder.tv_title_buytime = (TextView) view.findViewById(R.id.tv_title_buytime);
        viewHolder.tv_refund_membercard = (TextView) view.findViewById(R.id.tv_refund_membercard);
        // The tag holds the full card number; the click handlers below read it from v.getTag()
        // rather than from the masked text.
        viewHolder.tv_refund_membercard.setTag(mListMembercard.get(position).getMc_number());
        viewHolder.tv_member_buytime.setText(mListMembercard.get(position).getMc_create_time());
        viewHolder.tv_member_introudce.setText(mListMembercard.get(position).getMc_desc());
        viewHolder.tv_refund_membercard.setText("退款");
        // Masks every character except the last six, and only when the number is longer than 7.
        // For example, "12345678901" (11 chars) becomes "*****678901", an 8-char number keeps only
        // 2 stars, and a 7-char number is shown in full.
        char strs[] = mListMembercard.get(position).getMc_number().toCharArray();
        if (strs.length > 7) {
            for (int i = 0; i < strs.length - 6; i++) {
                strs[i] = '*';
            }
        }
        String number = new String(strs);
        viewHolder.tv_member_number.setText(number);
        // Status "3" relabels the button to cancel the refund and confirms the cancel through
        // showDiolag.
        if ("3".equals(mListMembercard.get(position).getMc_use_status())){
            viewHolder.tv_refund_membercard.setText("取消退款");
            viewHolder.tv_refund_membercard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDiolag(v.getTag().toString());
                }
            });
        }else if ("4".equals(mListMembercard.get(position).getMc_use_status())){
            // For statuses "4" and "2" the button is hidden; the tag is overwritten, but a hidden
            // view takes no clicks.
            viewHolder.tv_refund_membercard.setVisibility(View.GONE);
            viewHolder.tv_refund_membercard.setTag("4");
        }else if ("2".equals(mListMembercard.get(position).getMc_use_status())){
            viewHolder.tv_refund_membercard.setVisibility(View.GONE);
            viewHolder.tv_refund_membercard.setTag("2");
        }else {
            // Any other status, including null (the equals calls are on the literals, so they do
            // not throw), opens the refund popup with this card's pay type.
            viewHolder.tv_refund_membercard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPopupWindow(v, v.getTag().toString(),mListMembercard.get(position).getMc_pay_type());
                }
            });
        }
        viewHolder.tv_member_level.setText(mListMembercard.get(position).getMc_name());
        // The price is shown as "¥  " plus the raw mc_value plus "元", with no number formatting.
        viewHolder.tv_member_price.setText("¥  " + mListMembercard.get(position).getMc_value() + "元");
        // Null placeholders leave the view empty while loading or on failure. RGB_565 uses 2 bytes
        // per pixel instead of ARGB_8888's 4, and both memory and disk caching are on. The options
        // are rebuilt on every getView call.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(null) // 设置图片在下载期间显示的图片
                .showImageForEmptyUri(null)// 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(null) // 设置图片加载/解码过程中错误时候显示的图片
                .considerExifParams(true) // 设置图片可以使用一些相机技巧
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new FadeInBitmapDisplayer(100)) // 设置从0-1的淡入动画
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();// 构建完成
        ImageLoader.getInstance().displayImage(mListMembercard.get(position).getMc_img_u3(), viewHolder.img_background, options);
        ImageLoader.getInstance().displayImage(mListMembercard.get(position).getMc_img_u2(), viewHolder.img_member_level, options);

        // The card type picks one text colour for the content and title fields; type ids other
        // than "1", "2" or "3" keep the layout's own colours.
        if ("1".equals(mListMembercard.get(position).getMc_type_id())) {
            viewHolder.tv_member_level.setTextColor(Color.parseColor("#253e7e"));
            viewHolder.tv_member_introudce.setTextColor(Color.parseColor("#253e7e"));
            viewHolder.tv_member_buytime.setTextColor(Color.parseColor("#253e7e"));
            viewHolder.tv_member_usearea.setTextColor(Color.parseColor("#253e7e"));
            viewHolder.tv_member_useendtime.setTextColor(Color.parseColor("#253e7e"));

            viewHolder.tv_title_introudce.setTextColor(Color.parseColor("#253e7e"));
            viewHolder.tv_title_buytime.setTextColor(Color.parseColor("#253e7e"));
            viewHolder.tv_title_usearea.setTextColor(Color.parseColor("#253e7e"));
            viewHolder.tv_title_useendtime.setTextColor(Color.parseColor("#253e7e"));
        } else if ("2".equals(mListMembercard.get(position).getMc_type_id())) {
            viewHolder.tv_member_level.setTextColor(Color.parseColor("#674400"));
            viewHolder.tv_member_introudce.setTextColor(Color.parseColor("#674400"));
            viewHolder.tv_member_buytime.setTextColor(Color.parseColor("#674400"));
            viewHolder.tv_member_usearea.setTextColor(Color.parseColor("#674400"));
            viewHolder.tv_member_useendtime.setTextColor(Color.parseColor("#674400"));

            viewHolder.tv_title_introudce.setTextColor(Color.parseColor("#674400"));
            viewHolder.tv_title_buytime.setTextColor(Color.parseColor("#674400"));
            viewHolder.tv_title_usearea.setTextColor(Color.parseColor("#674400"));
            viewHolder.tv_title_useendtime.setTextColor(Color.parseColor("#674400"));
        } else if ("3".equals(mListMembercard.get(position).getMc_type_id())) {
            viewHolder.tv_member_level.setTextColor(Color.parseColor("#333333"));
            viewHolder.tv_member_introudce.setTextColor(Color.parseColor("#333333"));
            viewHolder.tv_member_buytime.setTextColor(Color.parseColor("#333333"));
            viewHolder.tv_member_usearea.setTextColor(Color.parseColor("#333333"));
            viewHolder.tv_member_useendtime.setTextColor(Color.parseColor("#333333"));

            viewHolder.tv_title_introudce.setTextColor(Color.parseColor("#333333"));
            viewHolder.tv_title_buytime.setTextColor(Color.parseColor("#333333"));
            viewHolder.tv_title_usearea.setTextColor(Color.parseColor("#333333"));
            viewHolder.tv_title_useendtime.setTextColor(Color.parseColor("#333333"));
        }
        view.setTag(viewHolder);
        return view;
    }


    class ViewHolder {
        private ImageView img_member_level, img_background;
        private TextView tv_member_level, tv_member_number, tv_member_price, tv_title_introudce,
                tv_title_usearea,
                tv_title_useendtime,
                tv_title_buytime,
                tv_member_introudce,
                tv_member_usearea,
                tv_member_useendtime,
                tv_member_buytime,
                tv_refund_membercard;
    }

    /**
     * On confirm, reads the stored token and asks the activity to revoke the refund for the given
     * card number. Either button closes the dialog.
     */
    public void showDiolag(final String number){
        new YoDialog.Builder(mContext)
                .setContent("是否取消退款？")
                .setPositiveText(R.string.yes)
                .setNegativeText(android.R.string.cancel)
                .callback(new YoDialog.ButtonCallback() {
                    @Override
                    public void onPositive( YoDialog dialog) {
                        String token = WxahApplication.getInstance().getSpfHelper().getData("token");
                        mContext.revokeCancleRefund(number,token);
                        dialog.cancel();
                    }

                    @Override
                    public void onNegative( YoDialog dialog) {
                        dialog.cancel();
                    }
                }).show();
    }

    /**
     * Builds and shows the refund popup centred over the tapped row. v is the tapped button,
     * number the full card number from its tag, and payType the card's mc_pay_type; payType "1" or
     * "2" hides both bank card sections and skips the SMS-code check on submit.
     */
    private void showPopupWindow(final View v, final String number,final String payType) {
        // 一个自定义的布局，作为显示的内容
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.popwindow_refundcard,
                null);
        // The last argument makes the popup focusable, which its EditText fields need to take
        // keyboard input.
        final PopupWindow popupWindow = new PopupWindow(contentView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);

        final EditText edit_refundcard_code = (EditText) contentView.findViewById(R.id.edit_refundcard_code);
        final ImageView img_refundcard_code=(ImageView)contentView.findViewById(R.id.img_refundcard_code);
        ImageView iv_logo = (ImageView) contentView.findViewById(R.id.iv_logo);
        TextView tv_bank_name = (TextView) contentView.findViewById(R.id.tv_bank_name);
        final TextView tv_bank_number = (TextView) contentView.findViewById(R.id.tv_bank_number);
        final EditText edit_refundcard_msgcode = (EditText) contentView.findViewById(R.id.edit_refundcard_msgcode);
        TextView tv_refundcard_getcode = (TextView) contentView.findViewById(R.id.tv_refundcard_getcode);
        TextView tv_refund_cancle = (TextView) contentView.findViewById(R.id.tv_refund_cancle);
        final TextView tv_refund_ok = (TextView) contentView.findViewById(R.id.tv_refund_ok);
        RelativeLayout rl_add_bank = (RelativeLayout) contentView.findViewById(R.id.rl_add_bank);
        final LinearLayout ll_select_bank = (LinearLayout) contentView.findViewById(R.id.ll_select_bank);
        if (payType.equals("1")||payType.equals("2")){
            rl_add_bank.setVisibility(View.GONE);
            ll_select_bank.setVisibility(View.GONE);
        }else {
            // With a null mData both bank sections keep their layout visibility. A non-zero error
            // code shows only the server message, and an empty list shows the add-card row
            // instead.
            if (mData != null) {
                if (mData.getErrorCode() == 0) {
                    if (mData.getData() != null && mData.getData().size() > 0) {
                        ll_select_bank.setVisibility(View.VISIBLE);
                        // Only the first saved card is used. Its number is masked to the last six
                        // characters, so a 16-digit id shows 10 stars; ids of six or fewer
                        // characters stay unmasked. The full id goes into the tag for submission.
                        String bankName = mData.getData().get(0).getBank();
                        char[] strs = mData.getData().get(0).getCardId().toCharArray();
                        for (int i = 0; i < strs.length - 6; i++) {
                            strs[i] = '*';
                        }
                        String strNumber = new String(strs);
                        tv_bank_name.setText(bankName);
                        tv_bank_number.setText(strNumber);
                        tv_bank_number.setTag(mData.getData().get(0).getCardId());
                        ImageLoader.getInstance().displayImage("http://images.juheapi.com/banklogo/" + mData.getData().get(0).getLogo(), iv_logo);
                    } else {//没有
                        rl_add_bank.setVisibility(View.VISIBLE);
                    }
                } else {
                    Toast.makeText(mContext, mData.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
            // Created on the UI thread during a click, so messages are handled on the main looper.
            // Only what == 1 is acted on, and msg.obj must be a MyBankCardResult.BankCard. The
            // handler shows the select row, hides the add row and fills the card the same way as
            // the prefill above.
            bankhandle = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 1) {
                        ll_select_bank.setVisibility(View.VISIBLE);
                        rl_add_bank.setVisibility(View.GONE);
                        MyBankCardResult.BankCard bankcard = (MyBankCardResult.BankCard) msg.obj;
                        String bankName = bankcard.getBank();
                        char[] strs = bankcard.getCardId().toCharArray();
                        for (int i = 0; i < strs.length - 6; i++) {
                            strs[i] = '*';
                        }
                        String strNumber = new String(strs);
                        tv_bank_name.setText(bankName);
                        tv_bank_number.setText(strNumber);
                        tv_bank_number.setTag(bankcard.getCardId());
                        ImageLoader.getInstance().displayImage("http://images.juheapi.com/banklogo/" + bankcard.getLogo(), iv_logo);
                    }
                }
            };
        }

        // Both rows open MyBankCardActivity with the same "from" extra; the popup changes only
        // when bankhandle receives a message.
        ll_select_bank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MyBankCardActivity.class);
                intent.putExtra("from", "membercard");
                mContext.startActivity(intent);
            }
        });
        rl_add_bank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext,MyBankCardActivity.class);
                intent.putExtra("from","membercard");
                mContext.startActivity(intent);
            }
        });

        // Disk caching is off and the memory cache is cleared before each load, so every display
        // fetches a fresh image. A tap on the image repeats the clear-and-load to refresh it.
        final BitmapUtils bitmapUtils = new BitmapUtils(mContext);
        bitmapUtils.configDiskCacheEnabled(false);
        bitmapUtils.clearCache();
        // The image URL ends with the device id from getPhoneIMEI, the same value later passed to
        // getPhoneCodeRest with the typed image code.
        bitmapUtils.display(img_refundcard_code, "https://app.example/client/v1/verifyCode/ad/1/i/" +getPhoneIMEI());
        img_refundcard_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                img_refundcard_code.setBackground(null);
                bitmapUtils.clearCache();
                bitmapUtils.display(img_refundcard_code,"https://app.example/client/v1/verifyCode/ad/1/i/" +getPhoneIMEI());
            }
        });
        tv_refundcard_getcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An SMS code is requested only when the image code is non-empty. The stored phone
                // and token, the typed code and the device id go to the activity, and the tapped
                // TextView starts the countdown.
                if (edit_refundcard_code.getText().toString().length()>0){
                    SpfHelper _spfHelper = WxahApplication.getInstance().getSpfHelper();
                    String token = _spfHelper.getData("token");
                    String phone=_spfHelper.getData("phone");
                    String imei = getPhoneIMEI();
                    mContext.getPhoneCodeRest(phone,token,edit_refundcard_code.getText().toString(),imei);
                    isStartCountDown=true;
                    countDown((TextView) v);
                }else Toast.makeText(mContext, "请输入图片验证码", Toast.LENGTH_SHORT).show();

            }
        });
        tv_refund_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pay types "1" and "2" submit at once with whatever SMS code was typed (possibly
                // empty) and an empty bank card id, then close the popup.
                if (payType.equals("1")||payType.equals("2")){
                    String token = WxahApplication.getInstance().getSpfHelper().getData("token");
                    mContext.refundMemberCard(number, token,edit_refundcard_msgcode.getText().toString(),"");
                    popupWindow.dismiss();
                }else {
                    if (edit_refundcard_msgcode.getText().toString().length() > 0) {
                        String token = WxahApplication.getInstance().getSpfHelper().getData("token");
                        // Within this code the bank number text is filled only by the prefill or a
                        // bankhandle message. The full card id is sent from the tag, never the
                        // masked text.
                        if (!tv_bank_number.getText().toString().equals("")) {
                            mContext.refundMemberCard(number, token, edit_refundcard_msgcode.getText().toString(), tv_bank_number.getTag().toString());
                        } else {
                            Toast.makeText(mContext, "请选择银行卡", Toast.LENGTH_SHORT).show();
                            // Returning before dismiss keeps the popup open so the user can
                            // correct the missing input.
                            return;
                        }

                        popupWindow.dismiss();
                    } else {
                        Toast.makeText(mContext, "请输入短信验证码", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

            }
        });
        tv_refund_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });


        popupWindow.setTouchable(true);
        // Returning false lets every touch reach the popup, so touches outside it can still
        // dismiss it.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
                return false;
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // Undoes the 0.6 dimming and drops bankhandle, so later card selections no longer
                // reach this closed popup.
                setBg(1.0f);
                bankhandle = null;
            }
        });
        setBg(0.6f);
        // A non-null background is set before showing; PopupWindow needs one for outside touches
        // and the back key to dismiss it on older Android versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
    }

    /**
     * Sets the activity window's alpha: 0.6 dims the screen behind the popup and 1.0 restores it.
     */
    public void setBg(float bg) {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bg;
        mContext.getWindow().setAttributes(lp);
    }

    /**
     * The + "" turns a null device id into the text "null", so the captcha URL and code request
     * always get a string; reading the device id needs the phone-state permission.
     */
    public String getPhoneIMEI() {
        TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getDeviceId() + "";
    }
    /**
     * Disables the button and counts down on the main thread. Observable.timer(1, 1, SECONDS)
     * emits 0, 1, 2, … starting one second after subscribe, so the label reads 60, then 59 − tick
     * (0 at tick 59), and tick 60 restores it about 61 seconds after the tap. Only one
     * timerSubscription is kept; a second countdown cancels the first and replaces the reference.
     */
    private void countDown(final TextView tv) {
        tv.setEnabled(false);
        tv.setText("60");
        if (timerSubscription != null && !timerSubscription.isUnsubscribed()) {
            timerSubscription.unsubscribe();
        }
        timerSubscription = Observable.timer(1, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    if (aLong >= 60) {
                        tv.setText("获取验证码");
                        tv.setEnabled(true);
                        isStartCountDown = false;
                        // The timer emits forever, so it has to be unsubscribed explicitly once
                        // the count ends.
                        if (timerSubscription != null && !timerSubscription.isUnsubscribed()) {
                            timerSubscription.unsubscribe();
                        }
                    } else {
                        tv.setText((59 - aLong) + "");

                    }
                }, throwable -> {
                    // On any timer error the button is restored right away so the user can request
                    // a code again.
                    tv.setText("获取验证码");
                    tv.setEnabled(true);
                    isStartCountDown = false;
                });
    }
}
