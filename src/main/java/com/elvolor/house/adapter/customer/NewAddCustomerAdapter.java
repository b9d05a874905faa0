/*
 * List adapter for CustomerBean rows. getView builds or reuses a holder of three text views and
 * fills in the customer name, project name and time from the bean, writing every field on each
 * bind.
 */
package com.elvolor.house.adapter.customer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvolor.house.R;
import com.elvolor.house.bean.customer.CustomerBean;

import java.util.List;

/**
 * 注释：新增接待客户数据适配器（客户、楼盘、时间）
 */
public class NewAddCustomerAdapter extends BaseAdapter {

    /**
     * The caller's list, read directly by getCount and getView without a copy.
     */
    private List<CustomerBean> datas;
    /**
     * Needed only to inflate rows.
     */
    private Context context;

    public NewAddCustomerAdapter(Context context, List<CustomerBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        return datas.size();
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
        // Inflates once when no row can be recycled, then stores the holder in the tag for later
        // binds.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_new_add_customer, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_new_customer_name);
            viewHolder.tv_house = (TextView) convertView.findViewById(R.id.tv_new_customer_house);
            viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_new_customer_time);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        CustomerBean data = datas.get(position);
        viewHolder.tv_name.setText(data.getName());
        viewHolder.tv_house.setText(data.getHomename());
        // The creation time is shown exactly as the bean returns it, with no reformatting.
        viewHolder.tv_time.setText(data.getCreatetime());
        return convertView;
    }

    class ViewHolder {
        TextView tv_name;//客户名字
        TextView tv_house;//楼盘名字
        TextView tv_time;//接待时间
    }
}
