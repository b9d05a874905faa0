/*
 * Supplies text options for a customization popup, chosen by the constructor's type: 0 loads the
 * districts of the current city, 1 room types and 2 total price ranges from string arrays, and any
 * other type leaves the list empty. For type 0 the city data is parsed from a JSON asset with the
 * application's Gson. The city whose name appears in the stored city value provides its districts,
 * preceded by a fixed leading entry. Each row inflates a fresh view showing one tag.
 */
package com.elvolor.house.adapter.house;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elvolor.house.R;
import com.elvolor.house.app.WxahApplication;
import com.elvolor.house.bean.house.newHouse.CityInfo;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class CustomizedHouseAdapter extends BaseAdapter {
	private Context mContext;

	String[] tags = null;
	private List<CityInfo> mList = new ArrayList<>();
	public CustomizedHouseAdapter(Context context, int type) {
		mContext = context;
		switch (type) {
		case 0:
			getCityInfo();
			break;
		case 1:
			tags = mContext.getResources().getStringArray(
					R.array.house_room_type);
			break;
		case 2:// 总价
			tags = mContext.getResources().getStringArray(
					R.array.house_price_total);
			break;
		default:
			break;
		}
	}

	@Override
	public int getCount() {
		// tags stays null for an unknown type or when no city matches, giving zero rows.
		return tags == null ? 0 : tags.length;
	}

	@Override
	public Object getItem(int position) {
		return tags[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.adapter_popwin_customized, parent, false);
		TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
		tv_content.setText(tags[position]);
		return view;
	}
	private void getCityInfo() {
		try {
			InputStream is = mContext.getResources().getAssets()
					.open("city_info.json");

			// The whole asset is read into a single buffer sized by available().
			byte[] jsondata = new byte[is.available()];
			is.read(jsondata);

			String mstr = new String(jsondata, "UTF-8");

			Gson gson = WxahApplication.getInstance().getGson();
			mList = gson.fromJson(mstr,
					new TypeToken<List<CityInfo>>() {
					}.getType());
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		String currentcity = WxahApplication.getInstance().getSpfHelper().getData("city");
		for(int i=0;i<mList.size();i++){
			// A city matches when it has at least one district and the stored city string contains
			// its name. If several match, the last one wins because tags is overwritten. For
			// example, three districts give an array of four: index 0 is the fixed entry and 1 to
			// 3 are the district names.
			if(mList.get(i).getDistrict()!=null&&mList.get(i).getDistrict().size()>0&&currentcity.contains(mList.get(i).getName())){
				tags=new String[mList.get(i).getDistrict().size()+1];
				tags[0]="不限";
				for(int j=0;j<mList.get(i).getDistrict().size();j++){
					tags[j+1]=mList.get(i).getDistrict().get(j).getName();
				}
			}
		}
	}
}
