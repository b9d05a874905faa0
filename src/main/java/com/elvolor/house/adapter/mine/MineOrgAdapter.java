/*
 * Lists the user's organizations. Each MineOrg becomes a row from item_mine_org showing its name
 * and phone. getView reuses recycled rows through a ViewHolder kept as the view's tag, so each
 * view lookup runs only once per inflated row. getItem and getItemId hand back the entry and its
 * position for list callbacks.
 */
package com.elvolor.house.adapter.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvolor.house.R;
import com.elvolor.house.entity.MineOrg;

import java.util.List;

/**
 * One row per organization the user is bound to: its name and phone.
 */
public class MineOrgAdapter extends BaseAdapter {
    /**
     * Kept by reference. Adding or removing entries shows up only after notifyDataSetChanged is
     * called on this adapter.
     */
    private List<MineOrg> mList;
    private Context mContext;

    public MineOrgAdapter(Context context, List<MineOrg> list) {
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
        ViewHolder viewHolder;
        // Only views this adapter inflated come back as convertView, and each of them got its
        // ViewHolder tag right here.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_mine_org, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.tv_mineorg_name = (TextView) convertView.findViewById(R.id.tv_mineorg_name);
            viewHolder.tv_mineorg_phone = (TextView) convertView.findViewById(R.id.tv_mineorg_phone);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Both text fields are overwritten on every bind, so a recycled row never keeps the text
        // of its previous entry.
        viewHolder.tv_mineorg_name.setText(mList.get(position).getName());
        viewHolder.tv_mineorg_phone.setText(mList.get(position).getPhone());
        return convertView;
    }

    class ViewHolder {
        private TextView tv_mineorg_name, tv_mineorg_phone;
    }
}
