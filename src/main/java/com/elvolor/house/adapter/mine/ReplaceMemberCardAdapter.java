/*
 * Fills a single-text-view list row with one field of a membership-card record. The isFlag string
 * given to the constructor decides which field is shown.
 */
package com.elvolor.house.adapter.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvolor.house.R;
import com.elvolor.house.entity.BuyMemberCard;

import java.util.List;

/**
 * 补签名Activity中的所有vip
 */
public class ReplaceMemberCardAdapter extends BaseAdapter {
	private Context mContext;
	private List<BuyMemberCard> mList;
	/**
	 * The mode is fixed when the adapter is built and must not be null, because getView calls
	 * equals on it.
	 */
	private String isFlag;

	public ReplaceMemberCardAdapter(Context context, List<BuyMemberCard> list,String isflag) {
		mContext = context;
		mList = list;
		this.isFlag = isflag;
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
		LayoutInflater inflater = LayoutInflater.from(mContext);
		// A new row is inflated on each call and the passed convertView is not reused.
		convertView = inflater.inflate(R.layout.adapter_replace_membercard, parent, false);
		TextView tv_msg = (TextView) convertView.findViewById(R.id.tv_msg);
		// "0": card name, "1": card value, "2": name with id as tag
		if (isFlag.equals("0")) {
			tv_msg.setText(mList.get(position).getMct_name());
		} else if (isFlag.equals("1")) {
			tv_msg.setText(mList.get(position).getMct_value() + "元");
		}else if (isFlag.equals("2")){
			tv_msg.setText(mList.get(position).getName());
			tv_msg.setTag(mList.get(position).getId());
		}
		// The text view itself, not a holder, is stored as the row's tag, so in mode "2" the
		// entry's id can be read through the row's tag and then the text view's tag.
		convertView.setTag(tv_msg);
		return convertView;
	}
}
