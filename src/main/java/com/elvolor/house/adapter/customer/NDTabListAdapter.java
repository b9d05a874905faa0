/*
 * Binds EntityOrderData orders to tab_item_no_distribution rows. Each row shows the customer name,
 * project name, degree, property consultant, a zero-padded order number and the creation date. The
 * type passed to the constructor decides whether a connection-degree badge can appear, since only
 * type 2 checks getUserConnectionsDegree. setData replaces and addData appends to the
 * constructor's list, each followed by notifyDataSetChanged. getView reuses recycled rows through
 * a ViewHolder tag and resets the badge and the iv3 icon on each call, so neither carries over
 * from a previous item.
 */
package com.elvolor.house.adapter.customer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvolor.house.R;
import com.elvolor.house.entity.EntityOrderData;
import com.elvolor.house.util.DateUtils;

import java.util.List;

/**
 * 注释：未分配等客户数据适配器
 */
public class NDTabListAdapter extends BaseAdapter {

	private List<EntityOrderData> datas;
	private Context context;
	/**
	 * Fixed at construction. The value 2 enables the degree badge in getView, and any other value
	 * never shows it.
	 */
	private int type;
	private ViewHolder viewHolder;
	
	public NDTabListAdapter(Context context,List<EntityOrderData> datas,int type) {
		this.context = context;
		this.datas = datas;
		this.type = type;
	}
	@Override
	public int getCount() {
		return datas.size();
	}
	
	public void addData(List<EntityOrderData> newDatas){
		this.datas.addAll(newDatas);
		notifyDataSetChanged();
	}
	
	public void setData(List<EntityOrderData> newDatas){
		this.datas.clear();
		this.datas.addAll(newDatas);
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
		// Recycled rows keep their ViewHolder in the view tag, so child views are looked up only
		// when a row is first inflated.
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.tab_item_no_distribution, parent,false);
			viewHolder = new ViewHolder();
			viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			viewHolder.tv_two = (TextView) convertView.findViewById(R.id.tv_two);
			viewHolder.tv_three = (TextView) convertView.findViewById(R.id.tv_three);
			viewHolder.tv_four = (TextView) convertView.findViewById(R.id.tv_four);
			viewHolder.tv_recommend = (TextView) convertView.findViewById(R.id.tv_recommend);
			viewHolder.iv_0 = (ImageView) convertView.findViewById(R.id.iv0);
			viewHolder.iv_3 = (ImageView) convertView.findViewById(R.id.iv3);
			viewHolder.ll_recommend = (LinearLayout) convertView.findViewById(R.id.ll_recommend);
			viewHolder.tv_propertyconsultant = (TextView) convertView.findViewById(R.id.tv_propertyconsultant);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		final EntityOrderData data = datas.get(position);
		
		// Degrees 1 to 3 each pick a badge and show it. Any other degree or type hides iv_0.
		viewHolder.iv_0.setVisibility(View.GONE);
		if(type == 2){
			if(data.getUserConnectionsDegree() == 1){
				viewHolder.iv_0.setImageResource(R.drawable.contacts_one);
				viewHolder.iv_0.setVisibility(View.VISIBLE);
			}else if(data.getUserConnectionsDegree() == 2){
				viewHolder.iv_0.setImageResource(R.drawable.contacts_two);
				viewHolder.iv_0.setVisibility(View.VISIBLE);
			}else if(data.getUserConnectionsDegree() == 3){
				viewHolder.iv_0.setImageResource(R.drawable.contacts_three);
				viewHolder.iv_0.setVisibility(View.VISIBLE);
			}
		}
		// iv3 shows only when the order status id is 2. It is hidden in every other case so that a
		// recycled row does not keep it.
		if(data.getOrderStatusId() == 2){
			viewHolder.iv_3.setVisibility(View.VISIBLE);
		}else{
			viewHolder.iv_3.setVisibility(View.GONE);
		}
		// getCustomer, getHouse and getPropertyConsultant are dereferenced directly, so an order
		// lacking any of them throws NullPointerException.
		viewHolder.tv_name.setText(data.getCustomer().getName());
		String[] audits = context.getResources().getStringArray(R.array.customer_audit_status);
		String[] auditsColor = context.getResources().getStringArray(R.array.customer_audit_status);
		viewHolder.tv_two.setText("项    目 : " + data.getHouse().getName());		
		viewHolder.tv_three.setText(data.getDegree());
		viewHolder.tv_propertyconsultant.setText(data.getPropertyConsultant().getName());
		// %011d pads the id with leading zeros to at least eleven digits, so an order id of 42
		// prints as 00000000042 and a longer id prints in full. The recommend time below
		// multiplies the created datetime by 1000L, which reads it as seconds and turns it into
		// milliseconds in long arithmetic before formatting it as yyyy.MM.dd.
		viewHolder.tv_four.setText("订单号 : " + String.format("%011d", data.getOrderId()) + "");
//		设置推荐时间文本
		viewHolder.tv_recommend.setText(DateUtils.getStringFormatDate(data.getCreatedDatetime() * 1000L,"yyyy.MM.dd"));
		return convertView;
	}
	
	/**
	 * Created once per inflated row and kept in that row's tag, so its fields always belong to
	 * that row's views.
	 */
	class ViewHolder {
		TextView tv_name;//客户名字
		TextView tv_two;//项目名字
		TextView tv_three;//意向级表
		TextView tv_four;//订单号
		ImageView iv_0;//专属标记
		ImageView iv_3;//新图标标记
		LinearLayout ll_recommend;//推荐时间
		TextView tv_recommend;//推荐时间文本
		TextView tv_propertyconsultant;
	}

}
