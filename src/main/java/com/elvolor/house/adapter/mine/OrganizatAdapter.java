/*
 * Shows a list of organizations in a ListView, one row per entry, with five text columns: name,
 * total, report, sign and money. Each getView call builds a new row from the adapter_organizat
 * layout and fills it from the entry at that position.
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

public class OrganizatAdapter extends BaseAdapter{
	private List<Organization> mList;
	private Context mContext;

	public OrganizatAdapter(Context context, List<Organization> list) {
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
		// A new row is inflated on every call and the passed convertView is replaced. The holder
		// is a local variable and is never attached to the row.
		convertView = View.inflate(mContext, R.layout.adapter_organizat, null);
		viewHolder.tv_organizat1 = (TextView) convertView.findViewById(R.id.tv_organizat1);
		viewHolder.tv_organizat2 = (TextView) convertView.findViewById(R.id.tv_organizat2);
		viewHolder.tv_organizat3 = (TextView) convertView.findViewById(R.id.tv_organizat3);
		viewHolder.tv_organizat4 = (TextView) convertView.findViewById(R.id.tv_organizat4);
		viewHolder.tv_organizat5 = (TextView) convertView.findViewById(R.id.tv_organizat5);
		viewHolder.tv_organizat1.setText(mList.get(position).getName());
		// The entry's id is kept as the tag of the name view, so code that has this view can get
		// the id back without the list.
		viewHolder.tv_organizat1.setTag(mList.get(position).getId());
		viewHolder.tv_organizat2.setText(mList.get(position).getTotal());
		viewHolder.tv_organizat3.setText(mList.get(position).getReport());
		viewHolder.tv_organizat4.setText(mList.get(position).getSign());
		viewHolder.tv_organizat5.setText(mList.get(position).getMoney());
		return convertView;
	}
	class ViewHolder {
		private TextView tv_organizat1, tv_organizat2, tv_organizat3, tv_organizat4, tv_organizat5;
	}
}
