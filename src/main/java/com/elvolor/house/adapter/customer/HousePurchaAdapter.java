/*
 * Lists PurCha entries in adapter_housepurcha rows, each showing a name and a button image.
 * Clicking the button passes that entry's id to HousePurchaActivity.batchAssign. The adapter takes
 * the activity itself rather than a plain Context because the click handler calls back into it.
 * getView builds a new row on every call and keeps per-row data in view tags, not in the adapter.
 */
package com.elvolor.house.adapter.customer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvolor.house.R;
import com.elvolor.house.activity.customer.HousePurchaActivity;
import com.elvolor.house.entity.PurCha;

import java.util.List;

public class HousePurchaAdapter extends BaseAdapter {
	private List<PurCha> mList;
	private HousePurchaActivity mContext;

	public HousePurchaAdapter(HousePurchaActivity mContext, List<PurCha> mList) {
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
				R.layout.adapter_housepurcha, parent, false);
		ViewHolder holder = new ViewHolder();
		holder.tv_purcha_name = (TextView) view
				.findViewById(R.id.tv_purcha_name);
		holder.img_purcha_headpic = (ImageView) view
				.findViewById(R.id.img_purcha_headpic);
		holder.img_yorn_team = (ImageView) view
				.findViewById(R.id.img_yorn_team);
		// The entry's id is stored on the button's tag so the listener reads the right id at click
		// time. A null id would make toString throw NullPointerException when the button is
		// clicked.
		holder.img_yorn_team.setTag(mList.get(position).getId());
		holder.img_yorn_team.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mContext.batchAssign(v.getTag().toString());
			}
		});
		holder.tv_purcha_name.setText(mList.get(position).getName());
		// The phone number is carried on the name view's tag, and nothing in this adapter reads it
		// back.
		holder.tv_purcha_name.setTag(mList.get(position).getPhone());
		view.setTag(holder);
		return view;

	}

	class ViewHolder {
		private TextView tv_purcha_name;
		private ImageView img_purcha_headpic;
		private ImageView img_yorn_team;
	}
}
