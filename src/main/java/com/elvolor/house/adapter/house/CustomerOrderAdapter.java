/*
 * Feeds a RecyclerView with customer order rows that show order status, creation date, customer
 * name and phone, and house name. setDatas replaces the list and records the channel type, while
 * addDatas appends; both redraw the whole list. Click listeners are attached once per holder in
 * onCreateViewHolder and read the position from the view's tag, which onBindViewHolder sets on
 * every bind. Tapping the base layout opens the customer detail screen with the order id and the
 * stored channel type.
 */
package com.elvolor.house.adapter.house;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.elvolor.house.R;
import com.elvolor.house.activity.customer.CustomerDetailActivity;
import com.elvolor.house.entity.EntityOrderData;
import com.elvolor.house.entity.NewhomeData;
import com.elvolor.house.util.RecyclerItemClickManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class CustomerOrderAdapter extends
		RecyclerView.Adapter<CustomerOrderAdapter.MyViewHolder> {
	private List<EntityOrderData> items = new ArrayList<>();
	private LayoutInflater inflater;
	private Context context;
	private String TAG = HouseIndentAdapter.class.getSimpleName();
	/**
	 * Sent to the detail screen as orderType; stays 1 until setDatas supplies a value.
	 */
	private int channelType=1;
	public CustomerOrderAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}
	public void setDatas(List<EntityOrderData> beans,int channeltype) {
		items.clear();
		// References are copied into the adapter's own list, so the caller may change its list
		// afterwards without affecting the rows.
		items.addAll(beans);
		this.channelType=channeltype;
		notifyDataSetChanged();
	}

	public void addDatas(List<EntityOrderData> beans) {
		items.addAll(beans);
		notifyDataSetChanged();
	}
	private RecyclerItemClickManager.OnItemClickListener listener;
	public void setListener(RecyclerItemClickManager.OnItemClickListener listener) {
		this.listener = listener;
	}
	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = inflater.inflate(R.layout.item_customer_order, parent, false);
		MyViewHolder holder = new MyViewHolder(view);
		holder.itemView.setOnClickListener((v)->{
			// The tag is the Integer position stored by onBindViewHolder, so the listener reports
			// the position this holder was last bound to.
			if(listener!=null)listener.onItemClick(v,(int)v.getTag());
		});
		holder.layoutBase.setOnClickListener((v) -> {
			// Looks the order up by the tagged position at click time, so the current item at that
			// index is used.
			EntityOrderData item = items.get((int) v.getTag());
			Intent intent = new Intent(context, CustomerDetailActivity.class);
			intent.putExtra("orderid", item.getOrderId());
			intent.putExtra("orderType", channelType);
			context.startActivity(intent);
		});
		return holder;
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public void onBindViewHolder(MyViewHolder holder, int position) {
		// Both tags must be refreshed on every bind because holders are reused for other
		// positions.
		holder.itemView.setTag(position);
		holder.layoutBase.setTag(position);
		EntityOrderData memberOrder = items.get(position);
		NewhomeData item = memberOrder.getHouse();
		holder.tvOrderStatus.setText(memberOrder.getOrderStatus());
		// The creation time is treated as seconds: multiplying by 1000 turns 1500000000 into
		// 1500000000000 milliseconds, which is then formatted as year-month-day in the device's
		// default time zone.
		holder.tvOrderTime.setText(""
				+ new SimpleDateFormat("yyyy-MM-dd").format(memberOrder
				.getCreatedDatetime() * 1000l));
		holder.tvCustomerName.setText(memberOrder.getCustomer().getName());
		holder.tvCustomerPhone.setText(memberOrder.getCustomer().getPhone());
		holder.tvHouseName.setText(item.getName());
	}

	/**
	 * ButterKnife.inject in the constructor fills the annotated fields through the generated
	 * injector, so they are set before any bind.
	 */
	class MyViewHolder extends RecyclerView.ViewHolder {
		@InjectView(R.id.layout_base)
		RelativeLayout layoutBase;
		@InjectView(R.id.tv_customer_name)
		TextView tvCustomerName;
		@InjectView(R.id.tv_house_name)
		TextView tvHouseName;
		@InjectView(R.id.tv_order_status)
		TextView tvOrderStatus;
		@InjectView(R.id.tv_customer_phone)
		TextView tvCustomerPhone;
		@InjectView(R.id.tv_order_time)
		TextView tvOrderTime;

		public MyViewHolder(View itemView) {
			super(itemView);
			ButterKnife.inject(this, itemView);
		}
	}
}
