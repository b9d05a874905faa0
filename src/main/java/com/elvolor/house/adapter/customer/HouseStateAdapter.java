/*
 * Lists HouseStateProgress steps in adapter_house_state rows, each with a status label, a date and
 * a remark. getView inflates a new row on every call, parses getOsl_type to an integer and maps it
 * through the same code-to-label switch that HouseMangerDelAdapter uses for order status. The list
 * passed to the constructor is kept by reference and read by position.
 */
package com.elvolor.house.adapter.customer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvolor.house.R;
import com.elvolor.house.entity.HouseStateProgress;

import java.util.List;

public class HouseStateAdapter extends BaseAdapter {
	private List<HouseStateProgress> mList;
	private Context mContext;

	public HouseStateAdapter(Context mContext, List<HouseStateProgress> mList) {
		this.mContext = mContext;
		this.mList = mList;
	}

	@Override
	public int getCount() {
		return this.mList.size();
	}

	@Override
	public Object getItem(int position) {
		return this.mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.adapter_house_state, parent, false);
		ViewHolder holder = new ViewHolder();
		holder.tv_state = (TextView) view.findViewById(R.id.tv_state);
		holder.tv_date = (TextView) view.findViewById(R.id.tv_date);
		holder.tv_remark = (TextView) view.findViewById(R.id.tv_remark);
		// A null type leaves tv_state with the layout's default text, and a non-numeric type makes
		// parseInt throw NumberFormatException.
		if (mList.get(position).getOsl_type() != null) {
			switch (Integer.parseInt(mList.get(position).getOsl_type())) {
			// Codes -3 to -1 all show "无效", while 0 and 4 have no case and show "未定义" through
			// default.
			case -3:
			case -2:
			case -1:
				holder.tv_state.setText("无效");
				break;
			case 1:
				holder.tv_state.setText("报备审核中");
				break;
			case 2:
				holder.tv_state.setText("待分配");
				break;
			case 3:
				holder.tv_state.setText("跟进中");
				break;
			case 5:
				holder.tv_state.setText("签约审核中");
				break;
			case 6:
				holder.tv_state.setText("已签约");
				break;
			case 7:
				holder.tv_state.setText("发佣中");
				break;
			case 8:
				holder.tv_state.setText("佣金到账");
				break;
			default:
				holder.tv_state.setText("未定义");
				break;
			}
		}
		holder.tv_date.setText(mList.get(position).getOsl_datetime());
		// The remark is written only when it is non-null. Because each row is freshly inflated, a
		// null remark leaves the layout's own text, not text from another row.
		if(mList.get(position).getOsl_remark()!=null){
			holder.tv_remark.setText(mList.get(position).getOsl_remark());
		}
		view.setTag(holder);
		return view;

	}

	class ViewHolder {
		private TextView tv_state;
		private TextView tv_date;
		private TextView tv_remark;
	}
}
