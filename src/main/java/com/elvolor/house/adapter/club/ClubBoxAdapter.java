/*
 * List adapter for ClubBoxBean rows. getView builds or reuses a holder of three text views and
 * writes each room's name, capacity and price into it, formatting the last two for display.
 */
package com.elvolor.house.adapter.club;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvolor.house.R;
import com.elvolor.house.bean.club.ClubBoxBean;

import java.util.List;

/**
 * Rooms of a club: name, how many people it holds and its price.
 */
public class ClubBoxAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * The caller's list, held as given.
     */
    private List<ClubBoxBean> items;

    public ClubBoxAdapter(Context context, List<ClubBoxBean> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates and finds the three views once per row. Later binds take the holder from the
        // tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_club_box, parent, false);
            holder = new ViewHolder();
            holder.box_name = (TextView) convertView.findViewById(R.id.box_name);
            holder.box_people_num = (TextView) convertView.findViewById(R.id.box_people_num);
            holder.box_price = (TextView) convertView.findViewById(R.id.box_price);
            convertView.setTag(holder);
        } else holder = (ViewHolder) convertView.getTag();
        ClubBoxBean item = items.get(position);
        holder.box_name.setText(item.getName());
        // Capacity is wrapped in a Chinese phrase, so 8 shows as 容纳8人.
        holder.box_people_num.setText("容纳" + item.getPeople_num() + "人");
        // A yuan sign goes in front, and the value is printed as the bean returns it, so 128 shows
        // as ¥128 with no decimals added.
        holder.box_price.setText("¥" + item.getPrice());
        return convertView;
    }

    private class ViewHolder {
        TextView box_name;
        TextView box_people_num;
        TextView box_price;
    }
}
