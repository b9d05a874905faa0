/*
 * Lists activity entries in a ListView, each row showing an image and its operation time. The
 * adapter keeps the list passed to its constructor, so setDatas, both addDatas forms and
 * clearDatas change that caller's list in place. Rows are recycled through a ViewHolder stored in
 * each view's tag.
 */
package com.elvolor.house.adapter.house;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elvolor.house.R;
import com.elvolor.house.bean.ActivityManage;

import java.util.List;

public class HouseActivityAdapter extends BaseAdapter {
	
	class ViewHolder {
		TextView tv_time;
		SimpleDraweeView img;
	}
	private LayoutInflater inflater;
	private List<ActivityManage> news;
	/**
	 * Held as a field and reassigned on every getView call, it always refers to the holder of the
	 * row being built.
	 */
	private ViewHolder holder;

	public HouseActivityAdapter(Context context, List<ActivityManage> news) {
		inflater = LayoutInflater.from(context);
		this.news = news;
	}

	public void setDatas(List<ActivityManage> beans) {
		news.clear();
		news.addAll(beans);
		notifyDataSetChanged();
	}

	public void addDatas(List<ActivityManage> beans) {
		news.addAll(beans);
		notifyDataSetChanged();
	}
	
	/**
	 * Inserts beans starting at position and shifts later entries back; position must be from 0 up
	 * to the current size.
	 */
	public void addDatas(int position,List<ActivityManage> beans) {
		news.addAll(position,beans);
		notifyDataSetChanged();
	}
	
	/**
	 * Empties the list but does not notify observers itself.
	 */
	public void clearDatas(){
		news.clear();
	}

	@Override
	public int getCount() {
		return news.size();

	}

	@Override
	public Object getItem(int position) {
		return news.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_house_activity, parent,false);
			holder = new ViewHolder();
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.img = (SimpleDraweeView) convertView.findViewById(R.id.img);
			// Fixes the image's width-to-height ratio at 2.1, so a 420 px wide image is shown 200
			// px tall.
			holder.img.setAspectRatio(2.1f);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag(); // 把convertView中对应的元素取出来装进holder中
		}
		ActivityManage item = news.get(position);
		// The image address is a fixed base followed by the item's img value.
		holder.img.setImageURI(Uri.parse("https://files.example/client/v1/checksystemupdate/upload/file/"+item.getImg()));
		holder.tv_time.setText(item.getOpttime());
		return convertView;
	}

}
