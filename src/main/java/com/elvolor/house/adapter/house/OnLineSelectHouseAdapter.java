/*
 * Builds one row per online-selection listing, showing its name, price, building numbers, picture
 * and a countdown that decides whether the select button or the appointment button is visible.
 * getView subtracts the time elapsed since the adapter was created from the item's count_down
 * seconds, then starts a CountDownTimer through countDownTime that swaps the buttons when it ends.
 * The select button opens the selection screen with the listing's data. The appointment button
 * calls makeAppointment, whose response text travels through the message field and the handler
 * into a toast.
 */
package com.elvolor.house.adapter.house;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.elvolor.house.R;
import com.elvolor.house.activity.house.OnlineHouseQgxzActivity;
import com.elvolor.house.app.ApiManager;
import com.elvolor.house.app.WxahApplication;
import com.elvolor.house.bean.BaseBean;
import com.elvolor.house.entity.OnLineHouse;
import com.elvolor.house.entity.OnlineBuilding;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class OnLineSelectHouseAdapter extends BaseAdapter {

    private Context mContext;

    private LayoutInflater inflater;

    private List<OnLineHouse> mList = new ArrayList<>();
    /**
     * Scratch text rebuilt for each row in getView; click listeners use the per-row copy instead,
     * because the next row overwrites this value.
     */
    String housenum = "";
    /**
     * Last appointment response text, written by makeAppointment's success callback and read by
     * the handler.
     */
    String message = "";
    /**
     * When the list arrived; count_down values are seconds from this moment.
     */
    private final long loadedAt = SystemClock.elapsedRealtime();

    public OnLineSelectHouseAdapter(Context context, List<OnLineHouse> list) {
        this.mContext = context;
        this.mList = list;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
        // A new row is inflated on every call, so each row owns its own timer, which is cancelled
        // when that row's time view is detached.
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.adapter_online_selecthouse, parent, false);
        holder.img = (ImageView) contentView.findViewById(R.id.img);
        holder.tv_online_time = (TextView) contentView.findViewById(R.id.tv_online_time);
        holder.tv_online_name = (TextView) contentView.findViewById(R.id.tv_online_name);
        holder.tv_online_price = (TextView) contentView.findViewById(R.id.tv_online_price);
        holder.tv_online_housenum = (TextView) contentView.findViewById(R.id.tv_online_housenum);
        holder.tv_online_select = (TextView) contentView.findViewById(R.id.tv_online_select);
        holder.tv_online_yuyue = (TextView) contentView.findViewById(R.id.tv_online_yuyue);

        holder.tv_online_name.setText(mList.get(position).getHouse_name());
        holder.tv_online_price.setText(mList.get(position).getPrice() + "元/㎡");
        // 每一行只显示本楼盘的楼栋号
        housenum = "";
        // Each building number is followed by '#' and four spaces, e.g. buildings 3 and 5 give "3#
        // 5#    "; an empty building list gives an empty label.
        for (int i = 0; i < mList.get(position).getBuilding().size(); i++) {
            housenum = housenum + mList.get(position).getBuilding().get(i).getNum() + "#    ";
        }
        final String rowHousenum = housenum;
        holder.tv_online_housenum.setText(housenum);
        holder.img.setImageURI(Uri.parse(mList.get(position).getPicture()));
        // A count_down of zero or less shows the select button, and a timer started with a
        // non-positive length finishes at once, writing the zeroed time text.
        if (Long.parseLong(mList.get(position).getCount_down()) <= 0) {
            holder.tv_online_select.setVisibility(View.VISIBLE);
            holder.tv_online_yuyue.setVisibility(View.INVISIBLE);
            countDownTime(holder.tv_online_time, holder.tv_online_yuyue, holder.tv_online_select, Long.parseLong(mList.get(position).getCount_down()));
        } else {
            holder.tv_online_yuyue.setVisibility(View.VISIBLE);
            holder.tv_online_select.setVisibility(View.INVISIBLE);
            // A value of a day or more (86400 seconds and up) shows only a static day count from
            // the raw count_down, with no elapsed-time correction and no timer.
            if (convertTime(mList.get(position).getCount_down()).contains("天")) {
                holder.tv_online_time.setText("倒计时:" + convertTime(mList.get(position).getCount_down()));
            } else {
                // Under a day, the timer length is count_down minus whole seconds elapsed since
                // loadedAt: for count_down 3700 and a row built 100 s after the adapter, the
                // countdown starts from 3600 s.
                countDownTime(holder.tv_online_time, holder.tv_online_yuyue, holder.tv_online_select, Long.parseLong(mList.get(position).getCount_down()) - (SystemClock.elapsedRealtime() - loadedAt) / 1000);
            }
        }
        // Passes the listing's picture, id, name, Gson-serialized building list and this row's
        // building label to the selection screen, with flag "0".
        holder.tv_online_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent select = new Intent(mContext, OnlineHouseQgxzActivity.class);
                Gson _gson = new Gson();
                select.putExtra("flag", "0");
                select.putExtra("pic", mList.get(position).getPicture());
                select.putExtra("house_id", mList.get(position).getHouse_id());
                select.putExtra("bulid", _gson.toJson(mList.get(position).getBuilding()));
                select.putExtra("house_name", mList.get(position).getHouse_name());
                select.putExtra("housenum", rowHousenum);
                mContext.startActivity(select);
            }
        });
        holder.tv_online_yuyue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                makeAppointment(mList.get(position).getHouse_id());
            }
        });
        return contentView;
    }

    /**
     * Sends the request with the token read from stored preferences; on success it stores the
     * response text and posts a what=1 message so the toast runs on the handler's thread; a failed
     * request shows nothing.
     */
    public void makeAppointment(String id) {
        String token = WxahApplication.getInstance().getSpfHelper().getData("token");
        ApiManager
                .getInstance()
                .getService()
                .makeAppointment(token, id)
                .subscribe(new Action1<BaseBean>() {
                    @Override
                    public void call(BaseBean baseBean) {
                        message = baseBean.getMessage();
                        Message message1 = new Message();
                        message1.what = 1;
                        handler.sendMessage(message1);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Request failed; nothing to show.
                    }
                });
    }

    /**
     * Returns whole days only (90000 gives "1天"), or under a day zero-padded HH:MM:SS (3725 is 1 h
     * 2 min 5 s, giving "01:02:05"); hours stay below 24 in that form, so each field has two
     * digits.
     */
    public String convertTime(String seconds) {
        long totalSeconds = Long.parseLong(seconds);
        String timestr = "";
        long day = totalSeconds / (24 * 3600);
        long hour, minute, second;
        if (day > 0) {
            timestr += day + "天";
        } else {

            hour = totalSeconds / 3600L;

            minute = (totalSeconds - 3600L * hour) / 60L;

            second = (totalSeconds - 3600L * hour) % 60L;

            if (hour <= 9) {
                timestr += "0" + hour;
            } else {
                timestr += hour + "";
            }
            if (minute <= 9) {
                timestr += ":0" + minute;
            } else {
                timestr += ":" + minute;
            }
            if (second <= 9) {
                timestr += ":0" + second;
            } else {
                timestr += ":" + second;
            }
        }
        return timestr;
    }

    public void countDownTime(final TextView tvTime, final TextView tvYuyue, final TextView tvSelect, long time) {

        final CountDownTimer mCountDownTimer = new CountDownTimer(time * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {//需要更新的倒计时
                SpannableStringBuilder _builder = new SpannableStringBuilder("倒计时:" + convertTime((millisUntilFinished / 1000) + ""));

                ForegroundColorSpan mSpan1 = new ForegroundColorSpan(Color.parseColor("#ffd200"));
                ForegroundColorSpan mSpan2 = new ForegroundColorSpan(Color.parseColor("#ffd200"));
                ForegroundColorSpan mSpan3 = new ForegroundColorSpan(Color.parseColor("#ffd200"));

                // The four-character prefix is followed by HH:MM:SS, so spans 4-6, 7-9 and 10-12
                // colour the hour, minute and second digits; this holds because the timer only
                // runs for under a day, keeping convertTime's output at eight characters.
                _builder.setSpan(mSpan1, 4, 6,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                _builder.setSpan(mSpan2, 7, 9,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                _builder.setSpan(mSpan3, 10, 12,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                tvTime.setText(_builder);

            }

            @Override
            public void onFinish() {//结束后回调
                tvTime.setText("倒计时：00:00:00");
                tvSelect.setVisibility(View.VISIBLE);
                tvYuyue.setVisibility(View.INVISIBLE);
            }
        }.start();
        // Cancelling on detach stops the timer from writing into a row that has left the window.
        tvTime.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                mCountDownTimer.cancel();
            }
        });
    }

    /**
     * Built with the no-argument constructor, so it uses the looper of the thread that created the
     * adapter.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
            }
        }
    };

    class ViewHolder {
        ImageView img;
        TextView tv_online_time;
        TextView tv_online_name;
        TextView tv_online_price;
        TextView tv_online_housenum;
        TextView tv_online_select;
        TextView tv_online_yuyue;
    }
}
