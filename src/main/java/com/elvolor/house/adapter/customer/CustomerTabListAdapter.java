/*
 * List adapter that shows each CustomerData as a row with name and phone. addData appends a batch
 * of results, setData replaces the whole list, and both redraw at once.
 */
package com.elvolor.house.adapter.customer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvolor.house.R;
import com.elvolor.house.entity.CustomerData;

import java.util.List;

/**
 * 注释：我的客户数据适配器（姓名、电话）
 */
public class CustomerTabListAdapter extends BaseAdapter {

    /**
     * Shared with the caller; addData and setData change this same list.
     */
    private List<CustomerData> datas;
    /**
     * Used only to get a LayoutInflater when a row is inflated.
     */
    private Context context;

    public CustomerTabListAdapter(Context context, List<CustomerData> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    /**
     * New items follow the existing rows, for example when loading the next page.
     */
    public void addData(List<CustomerData> newDatas) {
        datas.addAll(newDatas);
        notifyDataSetChanged();
    }

    /**
     * clear runs before addAll, so passing the adapter's own list here would leave it empty.
     * Always pass a separate list.
     */
    public void setData(List<CustomerData> newDatas) {
        datas.clear();
        datas.addAll(newDatas);
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Rows are inflated only when there is nothing to recycle. The holder is then kept in
            // the tag.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_customer_tab_list, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_customer_name);
            viewHolder.tv_phone = (TextView) convertView.findViewById(R.id.tv_customer_phone);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Both fields are reset on every bind, so a recycled row shows only this customer.
        CustomerData data = datas.get(position);
        viewHolder.tv_name.setText(data.getName());
        viewHolder.tv_phone.setText(data.getPhone());
        return convertView;
    }

    class ViewHolder {
        TextView tv_name;//客户名字
        TextView tv_phone;//客户电话
    }
}
