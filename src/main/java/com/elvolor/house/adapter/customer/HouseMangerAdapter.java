/*
 * Shows one row per HouseMsg from the adapter_house_manger layout, with the house name and four
 * further values taken from getDistributed, getFollowup, getSign and getExamine. getView inflates
 * a new row and a new ViewHolder on every call and never uses convertView, so no state carries
 * over from one item to another. The list passed to the constructor is kept by reference, and no
 * method here changes it.
 */
package com.elvolor.house.adapter.customer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvolor.house.R;
import com.elvolor.house.entity.HouseMsg;

import java.util.List;

public class HouseMangerAdapter extends BaseAdapter{
		private List<HouseMsg> mList;
		private Context mContext;
		
		public HouseMangerAdapter(Context mContext,List<HouseMsg> mList) {
			this.mContext=mContext;
			this.mList=mList;	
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
			// Passing parent with attachToRoot false lets the layout's own layout parameters
			// apply, while leaving the attaching to the list view.
			View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_house_manger, parent,false);  
			ViewHolder holder = new ViewHolder(); 
            holder.housename=(TextView)view.findViewById(R.id.tv_house_name);  
            holder.dfp=(TextView)view.findViewById(R.id.tv_dfp);  
            holder.gjz=(TextView)view.findViewById(R.id.tv_gjz); 
            holder.yqy=(TextView)view.findViewById(R.id.tv_yqy); 
            holder.shz=(TextView)view.findViewById(R.id.tv_shz); 
            holder.housename.setText(mList.get(position).getHouse_name());
            holder.dfp.setText(mList.get(position).getDistributed());
            holder.gjz.setText(mList.get(position).getFollowup());
            holder.yqy.setText(mList.get(position).getSign());
            holder.shz.setText(mList.get(position).getExamine());
            // The holder is stored as the tag, but because convertView is never reused here it is
            // not read back.
            view.setTag(holder);
            return view;
            
            
		}
		
		class ViewHolder {
			private TextView housename;
			private TextView dfp;
			private TextView gjz;
			private TextView yqy;
			private TextView shz;
			
		}
}
