/*
 * Binds a list of ClubListBean records to rows of the item_club_list layout for an AdapterView.
 * Each row shows the name, distance, nearby text, title, working hours, a thumbnail loaded through
 * Universal Image Loader and up to three activity-type icons. Callers replace, append or clear the
 * backing list through setDatas, addDatas and clearDatas, and each one calls notifyDataSetChanged
 * so the list view asks again for getCount and getView. The backing list is the same object handed
 * to the constructor, so these methods change the caller's list too. getView reuses recycled rows
 * through a ViewHolder kept as the row's tag, and maps each activity type to a drawable through
 * getActivityIcon.
 */
package com.elvolor.house.adapter.club;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvolor.house.R;
import com.elvolor.house.bean.club.ClubActivityBean;
import com.elvolor.house.bean.club.ClubListBean;
import com.elvolor.house.helper.ImageLoaderHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ClubListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<ClubListBean> items;

    /**
     * Reassigned on every getView call, so it only refers to the row being bound during that call.
     */
    private ViewHolder holder;

    public ClubListAdapter(Context context, List<ClubListBean> items) {
        this.inflater = LayoutInflater.from(context);
        // The caller's list is kept by reference, not copied, so later changes made through this
        // adapter land in that same object.
        this.items = items;
    }
    public void setDatas(List<ClubListBean> beans){
        // Clearing runs before addAll, so passing the adapter's own list as beans leaves it empty.
        items.clear();
        items.addAll(beans);
        notifyDataSetChanged();
    }
    public void addDatas(List<ClubListBean> beans){
        items.addAll(beans);
        notifyDataSetChanged();
    }
    public void clearDatas(){
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so after setDatas replaces the contents a given id
        // points at a different record.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null convertView means no recycled row is available. A new row is then inflated and
        // its child views are looked up once and cached in a ViewHolder tag. A recycled row reads
        // that tag back instead of calling findViewById again.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_club_list, parent, false);
            holder = new ViewHolder();
            holder.img = (ImageView) convertView.findViewById(R.id.img);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.distance = (TextView) convertView.findViewById(R.id.distance);
            holder.location = (TextView) convertView.findViewById(R.id.location);
            holder.activity = (TextView) convertView.findViewById(R.id.activity);
            holder.price = (TextView) convertView.findViewById(R.id.price);
            holder.sale_count = (TextView) convertView.findViewById(R.id.sale_count);
            holder.work_time = (TextView) convertView.findViewById(R.id.work_time);
            holder.img_type1 = (ImageView) convertView.findViewById(R.id.img_type1);
            holder.img_type2 = (ImageView) convertView.findViewById(R.id.img_type2);
            holder.img_type3 = (ImageView) convertView.findViewById(R.id.img_type3);
            convertView.setTag(holder);
        } else holder = (ViewHolder) convertView.getTag();
        ClubListBean item = items.get(position);
        holder.name.setText(item.getName());
        holder.distance.setText(item.getDistance());
        holder.location.setText(item.getNearby());
        holder.activity.setText(item.getTitle());
        // The label is joined to whatever getWork_time returns, so a null value prints as the text
        // null through string concatenation.
        holder.work_time.setText("营业时间 " + item.getWork_time());
        holder.distance.setText(item.getDistance());
        // The thumbnail is loaded asynchronously into the reused ImageView, using the display
        // options shared through ImageLoaderHelper.
        ImageLoader.getInstance().displayImage(item.getThumbnail(), holder.img, ImageLoaderHelper.getUILOptions());
        List<ClubActivityBean> activityBeans = item.getActivityBeans();
        // Every branch sets the visibility of all three icon views, because a recycled row may
        // still show icons from the item it held before.
        if (activityBeans != null) {

            int size = activityBeans.size();
            if (size == 0) {
                holder.img_type1.setVisibility(View.INVISIBLE);
                holder.img_type2.setVisibility(View.INVISIBLE);
                holder.img_type3.setVisibility(View.INVISIBLE);
            } else if (size == 1) {
                holder.img_type1.setVisibility(View.VISIBLE);
                holder.img_type2.setVisibility(View.INVISIBLE);
                holder.img_type3.setVisibility(View.INVISIBLE);
                holder.img_type1.setImageResource(getActivityIcon(activityBeans.get(0).getType()));

            } else if (size == 2) {
                holder.img_type1.setVisibility(View.VISIBLE);
                holder.img_type2.setVisibility(View.VISIBLE);
                holder.img_type3.setVisibility(View.INVISIBLE);
                holder.img_type1.setImageResource(getActivityIcon(activityBeans.get(0).getType()));
                holder.img_type2.setImageResource(getActivityIcon(activityBeans.get(1).getType()));
            } else {
                holder.img_type1.setVisibility(View.VISIBLE);
                holder.img_type2.setVisibility(View.VISIBLE);
                holder.img_type3.setVisibility(View.VISIBLE);
                holder.img_type1.setImageResource(getActivityIcon(activityBeans.get(0).getType()));
                holder.img_type2.setImageResource(getActivityIcon(activityBeans.get(1).getType()));
                holder.img_type3.setImageResource(getActivityIcon(activityBeans.get(2).getType()));
            }
        } else {
            holder.img_type1.setVisibility(View.INVISIBLE);
            holder.img_type2.setVisibility(View.INVISIBLE);
            holder.img_type3.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    /**
     * Maps activity type 0, 1 or 2 to its drawable. Any other type leaves resId at 0, and that 0
     * is returned.
     */
    private int getActivityIcon(int type) {

        int resId = 0;
        switch (type) {
            case 0:
                resId = R.drawable.ic_hongbao;
                break;
            case 1:
                resId = R.drawable.ic_hongbao_jian;
                break;
            case 2:
                resId = R.drawable.ic_hongbao_di;
                break;
        }
        return resId;
    }

    /**
     * One instance is created per inflated row and stored in that row's tag, so recycled rows skip
     * the findViewById lookups.
     */
    private class ViewHolder {
        ImageView img;
        TextView name;
        TextView distance;
        TextView location;
        TextView activity;
        TextView work_time;
        TextView price;
        TextView sale_count;

        ImageView img_type1;
        ImageView img_type2;
        ImageView img_type3;
    }
}
