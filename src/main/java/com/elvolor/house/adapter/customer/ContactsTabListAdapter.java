/*
 * Binds EntityOrderData orders to rows of the tab_item_contacts_team layout, showing the customer
 * name, house name, degree text and order status. setData replaces and addData appends to the list
 * passed to the constructor, and both call notifyDataSetChanged so the list redraws. getView
 * reuses recycled rows through a ViewHolder tag and also stores that holder in the viewHolder
 * field, which the two private text helpers act on. Every bound row ends with iv0, iv2 and iv3
 * visible and with the degree and status text in red.
 */
package com.elvolor.house.adapter.customer;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvolor.house.R;
import com.elvolor.house.entity.EntityOrderData;

import java.util.List;

/**
 * 注释：客户联系人数据适配器
 */
public class ContactsTabListAdapter extends BaseAdapter {

	private List<EntityOrderData> datas;
	private Context context;
	/**
	 * Set on each getView call, so it points at the row bound most recently, and the helper
	 * methods below change only that row.
	 */
	private ViewHolder viewHolder;
	
	public ContactsTabListAdapter(Context context,List<EntityOrderData> datas) {
		this.context = context;
		this.datas = datas;
	}
	@Override
	public int getCount() {
		return datas.size();
	}
	
	public void addData(List<EntityOrderData> newDatas){
		datas.addAll(newDatas);
		notifyDataSetChanged();
	}
	
	public void setData(List<EntityOrderData> newDatas){
		// Clearing and then copying keeps the same list object the adapter was built with, rather
		// than swapping in newDatas itself.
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
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.tab_item_contacts_team, parent,false);
			viewHolder = new ViewHolder();
			viewHolder.tv0 = (TextView) convertView.findViewById(R.id.tv0);
			viewHolder.tv1 = (TextView) convertView.findViewById(R.id.tv1);
			viewHolder.tv2 = (TextView) convertView.findViewById(R.id.tv2);
			viewHolder.iv0 = (ImageView) convertView.findViewById(R.id.iv0);
			viewHolder.iv2 = (ImageView) convertView.findViewById(R.id.iv2);
			viewHolder.iv3 = (ImageView) convertView.findViewById(R.id.iv3);
			viewHolder.tv_recommend = (TextView) convertView.findViewById(R.id.tv_recommend);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		final EntityOrderData data = datas.get(position);
		
		// Visibility and colour are set again on every bind because a recycled row may carry state
		// left by the helpers, which hide iv2 or iv3 and turn the text grey.
		viewHolder.iv0.setVisibility(View.VISIBLE);
		viewHolder.iv3.setVisibility(View.GONE);
		viewHolder.iv2.setVisibility(View.GONE);
		// getCustomer and getHouse are dereferenced directly, so an order missing either one
		// throws NullPointerException here.
		viewHolder.tv0.setText(data.getCustomer().getName());
		viewHolder.tv1.setText(data.getHouse().getName());
		viewHolder.tv2.setText(data.getDegree());
		viewHolder.iv2.setVisibility(View.VISIBLE);
		viewHolder.tv2.setTextColor(context.getResources().getColor(R.color.red));
		viewHolder.iv3.setVisibility(View.VISIBLE);
		viewHolder.tv_recommend.setText(data.getOrderStatus());
		viewHolder.tv_recommend.setTextColor(context.getResources().getColor(R.color.red));
		return convertView;
	}
	
	class ViewHolder {
		TextView tv0,tv1,tv2;
		ImageView iv0,iv2,iv3;
		TextView tv_recommend;
	}
	/**
	 * 推荐状态颜色变化
	 * @param s
	 */
	private void setAnNormalText(final String s){
		// Works on the viewHolder field, so it affects only the row whose getView ran last. It
		// shows s in grey #767676 and hides iv3.
		viewHolder.tv_recommend.setText(s);
		viewHolder.iv3.setVisibility(View.GONE);
		viewHolder.tv_recommend.setTextColor(Color.parseColor("#767676"));
	}
	/**
	 * 意向度颜色变化
	 * @param s
	 */
	private void setLevelNormalText(String s){
		// Like the recommend helper, this only touches the most recently bound row. It writes s in
		// grey to tv2 and hides iv2.
		viewHolder.tv2.setText(s);
		viewHolder.iv2.setVisibility(View.GONE);
		viewHolder.tv2.setTextColor(Color.parseColor("#767676"));
	}

}
