/*
 * Feeds a ListView with second-hand OldHouse listings, one item_house_second row each. getView
 * inflates a row only when none is recycled, caching its child views in a ViewHolder kept as the
 * row's tag. It then fills in the price, location, up to three feature tags and a
 * room/size/decoration line. The data methods edit the constructor's list in place and redraw
 * through notifyDataSetChanged. getView and initView share the holder field.
 */
package com.elvolor.house.adapter.house;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elvolor.house.R;
import com.elvolor.house.entity.OldHouse;

import java.util.List;

public class SecondHouseListAdapter extends BaseAdapter {

    private List<OldHouse> houses;
    private LayoutInflater inflater;
    private int passState;
    private ViewHolder holder;

    // 待审核
    private static final int UNCHECK = 0;
    // 审核通过
    private static final int PASS = 1;
    // 未通过
    private static final int UNPASS = 2;


    public SecondHouseListAdapter(Context context, List<OldHouse> houses) {
        inflater = LayoutInflater.from(context);
        this.houses = houses;
    }

    public void setDatas(List<OldHouse> beans) {
        houses.clear();
        houses.addAll(beans);
        notifyDataSetChanged();
    }

    /**
     * Appends after the current rows; an empty beans list changes nothing but still triggers a
     * redraw.
     */
    public void addDatas(List<OldHouse> beans) {
        houses.addAll(beans);
        notifyDataSetChanged();
    }

    /**
     * position must be between 0 and getCount(); rows from there on move down by beans.size().
     */
    public void addDatas(int position, List<OldHouse> beans) {
        houses.addAll(position, beans);
        notifyDataSetChanged();
    }



    /**
     * Empties the constructor's list itself, so the caller sees it emptied too.
     */
    public void clearDatas() {
        houses.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return houses.size();
    }

    @Override
    public Object getItem(int position) {
        return houses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OldHouse item = houses.get(position);
        // Inflation and view lookup happen only for a new row; a recycled row gets its ViewHolder
        // back from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_house_second, parent, false);
            holder = new ViewHolder();
            initView(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String imgName = item.getIco();
        // Builds the picture address from the house.server system property, falling back to a
        // built-in default, plus a fixed upload path and the ico name.
        String picUrl = System.getProperty("house.server", "https://img.estate.example") + "/client/v1/checksystemupdate/upload/file/" + imgName;
        holder.img.setImageURI(Uri.parse(picUrl));
        holder.tv_price.setText(item.getPrice());
        holder.tv_distance.setText(item.getLocation());
        String feature = item.getFeature();
        // Splits on the full-width comma "，"; a feature with no comma yields a single element,
        // shown in tag1.
        String[] featureArray = feature.split("，");
        // Reset to hidden so tags left over from the row's previous item don't remain.
        holder.tv_tag1.setVisibility(View.GONE);
        holder.tv_tag2.setVisibility(View.GONE);
        holder.tv_tag3.setVisibility(View.GONE);
        for (int i = 0; i < featureArray.length; i++) {
            if (i == 0) {
                holder.tv_tag1.setVisibility(View.VISIBLE);
                holder.tv_tag1.setText(featureArray[i]);
            } else if (i == 1) {
                holder.tv_tag2.setVisibility(View.VISIBLE);
                holder.tv_tag2.setText(featureArray[i]);
            } else if(i == 2) {
                holder.tv_tag3.setVisibility(View.VISIBLE);
                holder.tv_tag3.setText(featureArray[i]);
                // Stops after the third part, so extra features are never shown.
                break;
            }
        }
        String room = item.getRoom();
        String hall = item.getHall();
        String guard = item.getGuard();
        int intRoom = 0;
        int intHall = 0;
        int intGuard = 0;
        // room, hall and guard must each be blank or an unpadded integer; blanks count as zero,
        // and other text makes parseInt throw.
        if(!TextUtils.isEmpty(room.trim())) {
            intRoom = Integer.parseInt(room);
        }
        if(!TextUtils.isEmpty(hall.trim())) {
            intHall = Integer.parseInt(hall);
        }
        if(!TextUtils.isEmpty(guard.trim())) {
            intGuard = Integer.parseInt(guard);
        }
        String des = "";
        // Only positive counts are written; room "2", hall "1", guard "0", size "70" and an empty
        // decoration give "2室1厅   70".
        if(intRoom > 0) {
            des = des + room + "室";
        }
        if(intHall > 0) {
            des = des + hall + "厅";
        }
        if(intGuard > 0) {
            des = des + guard + "卫";
        }
        String size = item.getSize();
        if (!TextUtils.isEmpty(size)) {
            des = des + "   " + size;
        }
        String decorate = item.getDecoration();
        if (!TextUtils.isEmpty(decorate)) {
            des = des + "  " + decorate;
        }
        holder.tv_des.setText(des);
        holder.tv_area_name.setText(item.getCname());
        holder.tv_title.setText(item.getTitle());
        return convertView;
    }


    public class ViewHolder{
        private SimpleDraweeView img;
        private TextView tv_title;
        private TextView tv_area_name;
        private TextView tv_distance;
        private TextView tv_des;
        private TextView tv_price;
        private TextView tv_tag1;
        private TextView tv_tag2;
        private TextView tv_tag3;
    }

    /**
     * Writes into the holder field, so it only works after getView has assigned a fresh
     * ViewHolder.
     */
    private void initView(View convertView) {
        holder.img = (SimpleDraweeView) convertView.findViewById(R.id.img);
        holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
        holder.tv_area_name = (TextView) convertView.findViewById(R.id.tv_area_name);
        holder.tv_distance = (TextView) convertView.findViewById(R.id.tv_distance);
        holder.tv_des = (TextView) convertView.findViewById(R.id.tv_des);
        holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
        holder.tv_tag1 = (TextView) convertView.findViewById(R.id.tv_tag1);
        holder.tv_tag2 = (TextView) convertView.findViewById(R.id.tv_tag2);
        holder.tv_tag3 = (TextView) convertView.findViewById(R.id.tv_tag3);
    }
}
