/*
 * Shows TopMsg items as rows with a title, a read-count field, a publish time and a picture. Every
 * getView call inflates adapter_topmsg anew and looks up its views, so convertView is not reused.
 * Pictures load asynchronously through the Universal Image Loader singleton. times turns the
 * seconds-since-epoch string into date-time text.
 */
package com.elvolor.house.adapter.house;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvolor.house.R;
import com.elvolor.house.bean.house.TopMsg;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TopMsgListAdapter extends BaseAdapter {
    private List<TopMsg> topMsgs;
    private boolean isLogin;
    private Context context;
    private LayoutInflater inflater;
    private PurViewHolder holder;
    private String TAG = TopMsgListAdapter.class.getSimpleName();

    /**
     * The empty ArrayList is immediately replaced by the given list, so the adapter edits the
     * caller's list directly.
     */
    public TopMsgListAdapter(Context context, List<TopMsg> topMsg) {
        topMsgs = new ArrayList<>();
        this.context = context;
        inflater = LayoutInflater.from(context);
        topMsgs = topMsg;
    }

    public void addDatas(List<TopMsg> beans) {
        topMsgs.addAll(beans);
        notifyDataSetChanged();
    }

    public void clearDatas() {
        topMsgs.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return topMsgs.size();
    }

    @Override
    public Object getItem(int position) {
        return topMsgs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        holder = new PurViewHolder();
        convertView = inflater.inflate(R.layout.adapter_topmsg, parent, false);
        holder.tv_topmsg_title = (TextView) convertView.findViewById(R.id.tv_topmsg_title);
        holder.tv_topmsg_readnum = (TextView) convertView.findViewById(R.id.tv_topmsg_readnum);
        holder.tv_topmsg_time = (TextView) convertView.findViewById(R.id.tv_topmsg_time);
        holder.img_msgtop = (ImageView) convertView.findViewById(R.id.img_msgtop);
        holder.tv_topmsg_title.setText(topMsgs.get(position).getTitle());
        // The title view carries the item's id as its tag alongside the title text.
        holder.tv_topmsg_title.setTag(topMsgs.get(position).getId());
        holder.tv_topmsg_readnum.setText(topMsgs.get(position).getIsjump());
        holder.tv_topmsg_time.setText(times(topMsgs.get(position).getFbtime()));
        // The same placeholder appears while loading, for an empty URI and on failure; RGB_565
        // uses two bytes per pixel instead of four for ARGB_8888, and images fade in over 100 ms
        // and are cached in memory and on disk.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_news_ads).
                        showImageForEmptyUri(R.drawable.default_news_ads)
                .showImageOnFail(R.drawable.default_news_ads).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new FadeInBitmapDisplayer(100)).cacheInMemory(true).cacheOnDisk(true).build();
        ImageLoader.getInstance().displayImage(topMsgs.get(position).getPicurl(), holder.img_msgtop, options);
        convertView.setTag(holder);
        return convertView;
    }

    class PurViewHolder {
        TextView tv_topmsg_title;//标题
        TextView tv_topmsg_readnum;//阅读量
        TextView tv_topmsg_time;//时间
        ImageView img_msgtop;//图片
    }

    // 日期格式转换函数：将时间戳格式的字符串转换为可读格式
    public static String times(String time) {
        // 创建一个日期格式
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // time must be whole seconds that fit in an int, or parseInt throws; the 1000L keeps the
        // multiply in long, since 1,500,000,000 seconds times 1000 would overflow int.
        int i = Integer.parseInt(time);
        // Formatting uses the device's default time zone, so "0" prints 1970-01-01 00:00:00 only
        // in UTC.
        return sdr.format(new Date(i * 1000L));
    }

}
