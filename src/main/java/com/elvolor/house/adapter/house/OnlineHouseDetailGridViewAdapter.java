/*
 * Fills a grid with one cell per building of a listing, labelled with the building number and '#'.
 * Tapping a cell opens the room screen for that building with the listing id and name given to the
 * constructor, then greys out the tapped cell.
 */
package com.elvolor.house.adapter.house;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvolor.house.R;
import com.elvolor.house.activity.house.OnlineHouseRoomActivity;
import com.elvolor.house.entity.OnlineBuilding;

import java.util.ArrayList;
import java.util.List;

public class OnlineHouseDetailGridViewAdapter extends BaseAdapter {
    List<OnlineBuilding> mList = new ArrayList<>();
    Context mContext;
    private String mHouseId = "";
    private String mHouseName = "";

    public OnlineHouseDetailGridViewAdapter(List<OnlineBuilding> list, Context context, String houseid, String housename) {
        this.mList = list;
        this.mContext = context;
        this.mHouseId = houseid;
        this.mHouseName = housename;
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


        // Inflated fresh with no parent on each call while the passed view is ignored, so a cell's
        // greyed look lasts only until that cell is rebuilt.
        View contentView = View.inflate(mContext, R.layout.adapter_online_hosuedetail, null);
        holder.tv_house_num = (TextView) contentView.findViewById(R.id.tv_house_num);
        holder.ll_bg = (LinearLayout) contentView.findViewById(R.id.ll_bg);

        holder.tv_house_num.setText(mList.get(position).getNum() + "#");

        holder.ll_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent1 = new Intent(mContext, OnlineHouseRoomActivity.class);
                intent1.putExtra("houseid", mHouseId);
                // The room screen gets the building number twice: raw under "bulid" and with '#'
                // appended under "housenum", e.g. 7 and "7#".
                intent1.putExtra("bulid", mList.get(position).getNum());
                intent1.putExtra("housenum", mList.get(position).getNum()+"#");
                intent1.putExtra("housename", mHouseName);
                mContext.startActivity(intent1);
                // Restyled after the screen starts; holder is this cell's own final local, so only
                // the tapped cell changes.
                holder.ll_bg.setBackgroundResource(R.drawable.bg_housenum_unselect);
                holder.tv_house_num.setTextColor(Color.parseColor("#666666"));
            }
        });
        return contentView;
    }

    class ViewHolder {
        private TextView tv_house_num;
        private LinearLayout ll_bg;
    }

}
