/*
 * Shows one row per Organization record, with five text fields taken from its customer, number,
 * house, user and money getters. The caller's list is used directly, so edits to it appear once
 * notifyDataSetChanged is called. Each getView builds a new row and fills all five fields from the
 * record at that position.
 */
package com.elvolor.house.adapter.mine;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvolor.house.R;
import com.elvolor.house.entity.Organization;

import java.util.List;

public class MoneyAdapter extends BaseAdapter {
    private List<Organization> mList;
    private Context mContext;

    public MoneyAdapter(Context context, List<Organization> list) {
        mList = list;
        mContext = context;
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
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder = new ViewHolder();
        // Inflated with a null parent on every call and the recycled view is ignored, so the root
        // layout's width and height attributes are not applied.
        convertView = View.inflate(mContext, R.layout.adapter_organizat, null);
        viewHolder.tv_organizat1 = (TextView) convertView
                .findViewById(R.id.tv_organizat1);
        viewHolder.tv_organizat2 = (TextView) convertView
                .findViewById(R.id.tv_organizat2);
        viewHolder.tv_organizat3 = (TextView) convertView
                .findViewById(R.id.tv_organizat3);
        viewHolder.tv_organizat4 = (TextView) convertView
                .findViewById(R.id.tv_organizat4);
        viewHolder.tv_organizat5 = (TextView) convertView
                .findViewById(R.id.tv_organizat5);

        // The fields map in order 1 to 5 onto customer, number, house, user and money.
        viewHolder.tv_organizat1.setText(mList.get(position).getCustomer());
        viewHolder.tv_organizat2.setText(mList.get(position).getNumber());
        viewHolder.tv_organizat3.setText(mList.get(position).getHouse());
        viewHolder.tv_organizat4.setText(mList.get(position).getUser());
        viewHolder.tv_organizat5.setText(mList.get(position).getMoney());

        return convertView;
    }

    /**
     * Filled on each getView but never set as a tag on the row.
     */
    class ViewHolder {
        private TextView tv_organizat1, tv_organizat2, tv_organizat3,
                tv_organizat4, tv_organizat5;
    }

}
