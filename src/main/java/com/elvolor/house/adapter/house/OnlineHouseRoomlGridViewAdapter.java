/*
 * Fills a grid with one cell per room, showing the room label on a background chosen by the room's
 * sale code. addata swaps in a new room list and refreshes the grid.
 */
package com.elvolor.house.adapter.house;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvolor.house.R;
import com.elvolor.house.entity.OnLineRoom;

import java.util.ArrayList;
import java.util.List;

public class OnlineHouseRoomlGridViewAdapter extends BaseAdapter {
    List<OnLineRoom> mList = new ArrayList<>();
    Context mContext;

    public OnlineHouseRoomlGridViewAdapter(List<OnLineRoom> list, Context context) {
        this.mList = list;
        this.mContext = context;
    }

    /**
     * Clears and refills the constructor's list, so the caller's list changes too; passing that
     * same list object leaves the grid empty.
     */
    public void addata(List<OnLineRoom> list) {
        this.mList.clear();
        this.mList.addAll(list);
        notifyDataSetChanged();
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
    public View getView(final int position, View view, ViewGroup parent) {
        final ViewHolder holder = new ViewHolder();


        View contentView = View.inflate(mContext, R.layout.adapter_onlinegrid_hosuedetail, null);
        holder.tv_house_num = (TextView) contentView.findViewById(R.id.tv_house_num);
        holder.tv_house_num.setText(mList.get(position).getRoom());
        // Codes "0" and "1" each pick their own background; any other value falls through to the
        // third.
        if (mList.get(position).getSale().equals("0")) {
            holder.tv_house_num.setBackgroundResource(R.drawable.bg_housenum_onsale);
        } else if (mList.get(position).getSale().equals("1")) {
            holder.tv_house_num.setBackgroundResource(R.drawable.bg_housenum_select);
        } else {
            holder.tv_house_num.setBackgroundResource(R.drawable.bg_housenum_unsale);
        }

        return contentView;
    }

    class ViewHolder {
        private TextView tv_house_num;
    }
}
