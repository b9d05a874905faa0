/*
 * Renders a vertical timeline from a list of string maps, one row per map, read through the keys
 * title, time and status. getView inflates item_cus_timeline only when no recycled row is given
 * and keeps its views in ViewHolder through the view tag. A row with a non-empty title is drawn
 * highlighted in app_main with the filled point icon, and a row without one uses the normal icon
 * and font_value.
 */
package com.elvolor.house.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvolor.house.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CusTimeLineAdapter extends BaseAdapter{
    /**
     * Replaced by the list passed to the constructor, so the adapter shares the caller's list
     * rather than copying it.
     */
    private List<Map<String, String>> data = new ArrayList<>();
    private Context mContext;

    public CusTimeLineAdapter(Context mContext, List<Map<String, String>> data){
        this.mContext = mContext;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change whenever the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        if (convertView == null){
            viewHolder = new ViewHolder();

            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_cus_timeline, parent, false);

            viewHolder.pointIv = (ImageView) convertView.findViewById(R.id.item_point);
            viewHolder.lineV = convertView.findViewById(R.id.item_line);
            viewHolder.titleTv = (TextView) convertView.findViewById(R.id.item_title);
            viewHolder.timeTv = (TextView) convertView.findViewById(R.id.item_time);
            viewHolder.timeDescript = (TextView) convertView.findViewById(R.id.item_description);

            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Both branches set the icon, line color, text and text color, because a recycled row may
        // still carry the other branch's look.
        if (! TextUtils.isEmpty(data.get(position).get("title"))){
            viewHolder.pointIv.setImageResource(R.drawable.icon_timeline_point);
            viewHolder.lineV.setBackgroundColor(mContext.getResources().getColor(R.color.app_main));
            viewHolder.titleTv.setText(data.get(position).get("title"));
            viewHolder.titleTv.setTextColor(mContext.getResources().getColor(R.color.app_main));
        }else{
            viewHolder.pointIv.setImageResource(R.drawable.icon_timeline_point_normal);
            viewHolder.lineV.setBackgroundColor(mContext.getResources().getColor(R.color.font_value));
            // The title is empty here, so this clears any text left over from a recycled row.
            viewHolder.titleTv.setText(data.get(position).get("title"));
            viewHolder.titleTv.setTextColor(mContext.getResources().getColor(R.color.font_value));
        }

        // With no time the label is removed from the layout, and it is made visible again when a
        // recycled row gets one.
        if (! TextUtils.isEmpty(data.get(position).get("time"))){
            viewHolder.timeTv.setText(data.get(position).get("time"));
            viewHolder.timeTv.setVisibility(View.VISIBLE);
        }else{
            viewHolder.timeTv.setVisibility(View.GONE);
        }

        // Status is set on every row, even when it is null or empty.
        viewHolder.timeDescript.setText(data.get(position).get("status"));

        return convertView;
    }

    class ViewHolder{
        ImageView pointIv;
        View lineV;
        TextView titleTv;
        TextView timeTv;
        TextView timeDescript;
    }
}
