/*
 * Shows a list of card records in a ListView. Each row shows the card number with its last six
 * characters highlighted, followed by time, customer, card type, value, operator and status. Every
 * getView call inflates a new row, looks up its seven text views and fills them from the record at
 * that position.
 */
package com.elvolor.house.adapter.mine;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvolor.house.R;
import com.elvolor.house.event.ReplaceCardList;

import java.util.List;

/**
 * 补签名主页列表
 */
public class ReplaceCardListAdapter extends BaseAdapter{
	private Context mContext;
	/**
	 * The list is kept by reference, so changes the caller makes to it appear after the caller
	 * asks the adapter to redraw.
	 */
	private List<ReplaceCardList> mList;

	public ReplaceCardListAdapter(Context context, List<ReplaceCardList> list) {
		mContext = context;
		mList = list;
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
		convertView = inflater.inflate(R.layout.adapter_replace_cardlist, parent, false);
		ViewHolder viewHolder = new ViewHolder();
		viewHolder.tv_card_num = (TextView) convertView.findViewById(R
				.id.tv_card_num);
		viewHolder.tv_card_time = (TextView) convertView.findViewById(R
				.id.tv_card_time);
		viewHolder.tv_customer_name = (TextView) convertView.findViewById(R
				.id.tv_customer_name);
		viewHolder.tv_card_type = (TextView) convertView.findViewById(R
				.id.tv_card_type);
		viewHolder.tv_card_money = (TextView) convertView.findViewById(R
				.id.tv_card_money);
		viewHolder.tv_card_people = (TextView) convertView.findViewById(R
				.id.tv_card_people);
		viewHolder.tv_card_isfinish = (TextView) convertView.findViewById(R
				.id.tv_card_isfinish);

		// The card number must have at least six characters. With fewer, the span start is
		// negative and setSpan throws.
		SpannableString ss = new SpannableString(mList.get(position)
                				.getMcr_number());
		// The color and size spans cover the last six characters. For a ten-character number such
		// as AB12345678 they cover indices 4 to 10, which is "345678".
		ss.setSpan(new ForegroundColorSpan(Color.parseColor("#ff5a00")),
				ss.length() - 6, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The size is given in raw pixels, not density-independent units, so the enlarged digits
        // look bigger or smaller depending on screen density.
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(50);//单位：像素
        ss.setSpan(ass, ss.length() - 6, ss.length(), Spannable
                .SPAN_INCLUSIVE_INCLUSIVE);
		viewHolder.tv_card_num.setText(ss);
		viewHolder.tv_card_time.setText(mList.get(position)
				.getMcr_create_time());
		viewHolder.tv_customer_name.setText(mList.get(position)
				.getMcr_user());
		viewHolder.tv_card_type.setText(mList.get(position)
				.getMcr_card_name());
		viewHolder.tv_card_money.setText(mList.get(position).getMcr_value
				());
		viewHolder.tv_card_people.setText(mList.get(position)
				.getMcr_operator());
		viewHolder.tv_card_isfinish.setText(mList.get(position)
				.getMcr_status());
		// The holder is stored as the row's tag, but it is built again on each call, because
		// getView always inflates a new row.
		convertView.setTag(viewHolder);
		return convertView;
	}

	class ViewHolder{
		private TextView tv_card_num, tv_card_time, tv_customer_name, tv_card_type, tv_card_money, tv_card_people, tv_card_isfinish;
	}
}
