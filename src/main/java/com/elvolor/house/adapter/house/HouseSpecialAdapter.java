/*
 * Supplies an AdapterView with rows for SpecialHouse items, each showing a title, a time text and
 * an image. The list passed to the constructor is kept rather than copied, so setDatas, both
 * addDatas methods and clearDatas also change the caller's list. getView reuses a recycled row
 * through the holder stored in its tag and refills every view for the given position.
 */
package com.elvolor.house.adapter.house;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elvolor.house.R;
import com.elvolor.house.entity.SpecialHouse;

import java.util.List;

public class HouseSpecialAdapter extends BaseAdapter {

    private List<SpecialHouse> news;
    private LayoutInflater inflater;
    /**
     * This field holds the current row's holder only during a getView call, and getView reassigns
     * it on every call.
     */
    private ViewHolder holder;

    public HouseSpecialAdapter(Context context, List<SpecialHouse> news) {
        inflater = LayoutInflater.from(context);
        this.news = news;
    }

    public void setDatas(List<SpecialHouse> beans){
        news.clear();
        news.addAll(beans);
        notifyDataSetChanged();
    }

    public void addDatas(List<SpecialHouse> beans){
        news.addAll(beans);
        notifyDataSetChanged();
    }
    /**
     * Inserts beans before position, which must be between 0 and the current size inclusive.
     */
    public void addDatas(int position,List<SpecialHouse> beans){
        news.addAll(position,beans);
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return news.size();
    }

    /**
     * Unlike the other mutators, this does not call notifyDataSetChanged, so the widget keeps its
     * old rows until the next notification.
     */
    public void clearDatas() {
        news.clear();
    }

    @Override
    public Object getItem(int position) {
        return news.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_house_special, parent,false);
            holder = new ViewHolder();
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.img = (SimpleDraweeView) convertView.findViewById(R.id.img);
            // Sets a width-to-height ratio of 1.9, so a view 380 px wide is drawn 200 px tall.
            holder.img.setAspectRatio(1.9f);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        SpecialHouse item = news.get(position);
        holder.tv_title.setText(item.getTitle());
        // The image URI is built by appending getImg() to a fixed base path.
        holder.img.setImageURI(Uri.parse("https://files.example/client/v1/checksystemupdate/upload/file/"+item.getImg()));//设置图片uri
        holder.tv_time.setText(item.getOpttime());

        return convertView;
    }

    class ViewHolder {
        TextView tv_title;
        TextView tv_time;
        SimpleDraweeView img;
    }
}
