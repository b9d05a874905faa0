/*
 * List adapter for EntityOrderData rows. getView reuses a holder of four text views and fills them
 * with the customer's and project's names, read from nested objects, plus the degree and order
 * status.
 */
package com.elvolor.house.adapter.customer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvolor.house.R;
import com.elvolor.house.entity.EntityOrderData;

import java.util.List;

/**
 * 注释：推荐客户订单数据适配器（姓名、项目名称、等级、进度）
 */
public class RecommendTabListAdapter extends BaseAdapter {

    /**
     * The caller's list. Changes to it appear only after notifyDataSetChanged.
     */
    private List<EntityOrderData> datas;
    private Context context;

    public RecommendTabListAdapter(Context context, List<EntityOrderData> datas) {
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
        // Inflates and looks up all four views once. Recycled rows get the holder back from the
        // tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_recommend_tab_list, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_recommend_name);
            viewHolder.tv_house = (TextView) convertView.findViewById(R.id.tv_recommend_house);
            viewHolder.tv_degree = (TextView) convertView.findViewById(R.id.tv_recommend_degree);
            viewHolder.tv_status = (TextView) convertView.findViewById(R.id.tv_recommend_status);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        EntityOrderData data = datas.get(position);
        // Each order needs a customer and a house object, because their names are read without a
        // null check.
        viewHolder.tv_name.setText(data.getCustomer().getName());
        viewHolder.tv_house.setText(data.getHouse().getName());
        // Degree and status are shown as the order returns them, with no mapping to other labels.
        viewHolder.tv_degree.setText(data.getDegree());
        viewHolder.tv_status.setText(data.getOrderStatus());
        return convertView;
    }

    class ViewHolder {
        TextView tv_name;//客户名字
        TextView tv_house;//项目名字
        TextView tv_degree;//等级
        TextView tv_status;//进度
    }
}
