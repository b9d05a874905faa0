/*
 * Feeds a ListView with Houserentals rental listings, one item_house_second row each. A row is
 * inflated only when none is recycled, and its child views are cached in a ViewHolder kept as the
 * row's tag. getView then fills the row from one item. The data methods edit the list given to the
 * constructor in place and redraw through notifyDataSetChanged. getView and initView share the
 * holder field.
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
import com.elvolor.house.entity.Houserentals;

import java.util.List;

public class RentHouseListAdapter extends BaseAdapter {

    private List<Houserentals> houses;
    private LayoutInflater inflater;
    private int passState;
    private ViewHolder holder;

    // 待审核
    private static final int UNCHECK = 0;
    // 审核通过
    private static final int PASS = 1;
    // 未通过
    private static final int UNPASS = 2;


    public RentHouseListAdapter(Context context, List<Houserentals> houses) {
        inflater = LayoutInflater.from(context);
        this.houses = houses;
    }

    public void setDatas(List<Houserentals> beans) {
        houses.clear();
        houses.addAll(beans);
        notifyDataSetChanged();
    }

    public void addDatas(List<Houserentals> beans) {
        houses.addAll(beans);
        notifyDataSetChanged();
    }

    /**
     * Inserts beans starting at position and shifts later rows down; position must lie between 0
     * and getCount(), or addAll throws.
     */
    public void addDatas(int position, List<Houserentals> beans) {
        houses.addAll(position, beans);
        notifyDataSetChanged();
    }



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
        Houserentals item = houses.get(position);
        // A null convertView means no recycled row exists, so the layout is inflated and its views
        // looked up once; recycled rows reuse the holder saved in their tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_house_second, parent, false);
            holder = new ViewHolder();
            initView(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String imgName = item.getIco();
        // The image address is the house.server system property, or a built-in default host,
        // followed by a fixed upload path and the item's ico file name.
        String picUrl = System.getProperty("house.server", "https://img.estate.example") + "/client/v1/checksystemupdate/upload/file/" + imgName;
        holder.img.setImageURI(Uri.parse(picUrl));
        holder.tv_price.setText(item.getRent());
        holder.tv_distance.setText(item.getLocation());
        String feature = item.getFeature();
        // Features are separated by the full-width comma; an empty string still yields one empty
        // element, so tag1 then shows with no text.
        String[] featureArray = feature.split("，");
        // All tags are hidden first because a recycled row may still show tags from an earlier
        // item.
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
                // Only three tags exist, so for "A，B，C，D" the loop shows A, B and C and stops
                // here, dropping D.
                break;
            }
        }
        String room = item.getRoom();
        String hall = item.getHall();
        String guard = item.getGuard();
        int intRoom = 0;
        int intHall = 0;
        int intGuard = 0;
        // Each count must be blank or a plain integer: the blank test trims, but parseInt gets the
        // untrimmed text, so a value such as " 3" throws NumberFormatException.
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
        // Counts of zero are left out; with room "3", hall "0", guard "1" and size "90" the text
        // becomes "3室1卫   90".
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
     * Fills the holder field, not a parameter, so getView must assign a new ViewHolder before
     * calling this.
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
