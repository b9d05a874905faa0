/*
 * Binds NewHouseLayout floor plans to rows inflated from item_roomtype. Each row shows the plan
 * image, floor area, a room/hall/bath line and up to three feature tags. MyViewHolder looks up the
 * row's views once in its constructor and is kept as the row's tag, so recycled rows skip the
 * lookups. Rows are read from items, which setDatas refills in place before notifying the view.
 */
package com.elvolor.house.adapter.house;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elvolor.house.R;
import com.elvolor.house.entity.NewHouseLayout;

import java.util.ArrayList;
import java.util.List;

public class RoomTypeImgAdapter extends BaseAdapter {
    /**
     * Starts empty for the one-argument constructor; the two-argument constructor replaces it with
     * the caller's list, which setDatas then clears and refills.
     */
    private List<NewHouseLayout> items = new ArrayList<>();
    private Context context;

    public RoomTypeImgAdapter(Context context) {
        super();
        this.context = context;
    }

    public RoomTypeImgAdapter(Context context, List<NewHouseLayout> items) {
        super();
        this.context = context;
        this.items = items;
    }

    /**
     * Copies the argument's elements into the existing list rather than keeping the argument
     * itself, then redraws.
     */
    public void setDatas(List<NewHouseLayout> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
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
        MyViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_roomtype, parent, false);
            holder = new MyViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MyViewHolder) convertView.getTag();
        }
        NewHouseLayout item = items.get(position);
        Log.i("RoomTypeImgAdapter", item.toString());
        // getImage is parsed directly as the image URI, with no host added.
        holder.fresco_img.setImageURI(Uri.parse(item.getImage()));
        // With size "89" the info line reads "建筑面积：89㎡", and a plan with 3, 2 and 1 reads
        // "3室2厅1卫"; a count of 0 still appears in the text.
        holder.tv_info.setText("建筑面积：" + item.getSize() + "㎡");
        holder.tv_roomtype_name.setText(item.getBedroom() + "室" +
                item.getLivingroom() + "厅" + item.getToilet() + "卫");
        // When the features are null, all three tags are hidden.
        holder.tv_tag1.setVisibility(View.GONE);
        holder.tv_tag2.setVisibility(View.GONE);
        holder.tv_tag3.setVisibility(View.GONE);
        // Each feature index maps to one tag; indexes past 2 set tag3 to the third feature again,
        // so at most three distinct tags appear.
        if (item.getFeature() != null) {
            int lenFeature = item.getFeature().size();
            for (int i = 0; i < lenFeature; i++) {
                if (i == 0) {
                    holder.tv_tag1.setVisibility(View.VISIBLE);
                    holder.tv_tag1.setText(item.getFeature().get(0));
                } else if (i == 1) {
                    holder.tv_tag2.setVisibility(View.VISIBLE);
                    holder.tv_tag2.setText(item.getFeature().get(1));
                } else {
                    holder.tv_tag3.setVisibility(View.VISIBLE);
                    holder.tv_tag3.setText(item.getFeature().get(2));
                }
            }
        }


        return convertView;
    }

    class MyViewHolder {
        LinearLayout ll_view;
        SimpleDraweeView fresco_img;
        TextView tv_info;
        TextView tv_roomtype_name;
        TextView tv_tag1;
        TextView tv_tag2;
        TextView tv_tag3;

        /**
         * Looks up each child view once per inflated row; the room type name comes from the
         * tv_roomtype id.
         */
        public MyViewHolder(View itemView) {
            ll_view = (LinearLayout) itemView.findViewById(R.id.ll_view);
            fresco_img = (SimpleDraweeView) itemView.findViewById(R.id.fresco_img);
            tv_info = (TextView) itemView.findViewById(R.id.tv_info);
            tv_roomtype_name = (TextView) itemView.findViewById(R.id.tv_roomtype);
            tv_tag1 = (TextView) itemView.findViewById(R.id.tv_tag1);
            tv_tag2 = (TextView) itemView.findViewById(R.id.tv_tag2);
            tv_tag3 = (TextView) itemView.findViewById(R.id.tv_tag3);
        }
    }
}
