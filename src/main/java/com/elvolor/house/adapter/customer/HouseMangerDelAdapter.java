/*
 * Shows one row per HouseDetail from the adapter_manger_del layout, with the user name, order
 * number, house name and a status label. getView inflates a new row each time, parses the status
 * string into an integer and maps it through a switch to a fixed label. The list passed to the
 * constructor is kept by reference and read by position.
 */
package com.elvolor.house.adapter.customer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvolor.house.R;
import com.elvolor.house.entity.HouseDetail;

import java.util.List;

public class HouseMangerDelAdapter extends BaseAdapter {

	private List<HouseDetail> mList;
	private Context mContext;

	public HouseMangerDelAdapter(Context mContext, List<HouseDetail> mList) {
		this.mContext = mContext;
		this.mList = mList;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.adapter_manger_del, parent, false);
		ViewHolder holder = new ViewHolder();
		holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
		holder.ordernum = (TextView) view.findViewById(R.id.tv_ordernum);
		holder.projectname = (TextView) view
				.findViewById(R.id.tv_project_name);
		holder.state=(TextView) view.findViewById(R.id.tv_evaluate_state);
		// A null status skips the switch and leaves tv_evaluate_state with whatever text the
		// freshly inflated layout gives it. A non-numeric status makes Integer.parseInt throw
		// NumberFormatException.
		if (mList.get(position).getStatus() != null) {
			switch (Integer.parseInt(mList.get(position).getStatus())) {
			// Codes -3 to -1 share the label "无效". Codes with no case, such as 0 or 4, fall
			// through to default and show "未定义".
			case -3:
			case -2:
			case -1:
				holder.state.setText("无效");
				break;
			case 1:
				holder.state.setText("报备审核中");
				break;
			case 2:
				holder.state.setText("待分配");
				break;
			case 3:
				holder.state.setText("跟进中");
				break;
			case 5:
				holder.state.setText("签约审核中");
				break;
			case 6:
				holder.state.setText("已签约");
				break;
			case 7:
				holder.state.setText("发佣中");
				break;
			case 8:
				holder.state.setText("佣金到账");
				break;
			default:
				holder.state.setText("未定义");
				break;
			}
		}
		holder.tv_name.setText(mList.get(position).getUser_name());
		// The prefixes are joined by string concatenation, so a null number or house name shows as
		// null after its label.
		holder.ordernum.setText("订单编号：" + mList.get(position).getNumber());
		holder.projectname.setText("项目：" + mList.get(position).getHouse_name());
		view.setTag(holder);
		return view;

	}

	class ViewHolder {
		private TextView tv_name;
		private TextView ordernum;
		private TextView projectname;
		private TextView state;
	}
}
