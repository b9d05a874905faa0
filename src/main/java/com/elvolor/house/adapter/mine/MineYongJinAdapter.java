/*
 * Shows commission records, one row each, with the customer name, phone, house, status, agent name
 * and commission amount. The adapter starts with its own empty list, and setData appends each
 * batch it receives before redrawing. Each getView inflates a new row and fills it straight from
 * the record at that position.
 */
package com.elvolor.house.adapter.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvolor.house.R;
import com.elvolor.house.entity.Commission;

import java.util.ArrayList;
import java.util.List;

public class MineYongJinAdapter extends BaseAdapter {
    /**
     * Owned by the adapter rather than the caller, so it is changed only through setData.
     */
    private List<Commission> mList=new ArrayList<>();
    private Context mContext;

    public MineYongJinAdapter(Context context) {
        mContext = context;
    }

    /**
     * Appends rather than replaces, e.g. a batch of 10 followed by another of 10 gives 20 rows;
     * passing null makes addAll throw.
     */
    public void setData( List<Commission> beans) {
        mList.addAll(beans);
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is ignored.
        convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_mine_yongjin, parent, false);
        ViewHolder viewHolder=new ViewHolder();
        viewHolder.tv_name= (TextView) convertView.findViewById(R.id.tv_name);
        viewHolder.tv_phone= (TextView) convertView.findViewById(R.id.tv_phone);
        viewHolder.tv_house_name= (TextView) convertView.findViewById(R.id.tv_house_name);
        viewHolder.tv_status= (TextView) convertView.findViewById(R.id.tv_status);
        viewHolder.tv_orgname= (TextView) convertView.findViewById(R.id.tv_orgname);
        viewHolder.tv_yongjin_price= (TextView) convertView.findViewById(R.id.tv_yongjin_price);


        viewHolder.tv_name.setText(mList.get(position).getCustomer_name());
        viewHolder.tv_phone.setText(mList.get(position).getCustomer_phone());
        viewHolder.tv_house_name.setText(mList.get(position).getHouse_name());
        // The status text is shown exactly as the record holds it, without mapping.
        viewHolder.tv_status.setText(mList.get(position).getStatus());
        viewHolder.tv_orgname.setText(mList.get(position).getAgent_name());
        // Shows the commission amount from getComm as given.
        viewHolder.tv_yongjin_price.setText(mList.get(position).getComm());


        // The holder is kept as the tag, but getView does not read it back.
        convertView.setTag(viewHolder);
        return convertView;
    }


    class ViewHolder {
        private TextView tv_name;
        private TextView tv_phone;
        private TextView tv_house_name;

        private TextView tv_status;
        private TextView tv_orgname;
        private TextView tv_yongjin_price;
    }

}
