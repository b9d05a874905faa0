/*
 * Fills a grid with icon-and-title cells taken from a list of MineGridView items. getView inflates
 * item_mine_grid_view only when no recycled view is offered, and caches the two child views in a
 * ViewHolder stored as the view's tag. It then sets the icon from getId and the text from getName.
 * getItem and getItemId give AdapterView callbacks the list entry and its position.
 */
package com.elvolor.house.adapter.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvolor.house.R;
import com.elvolor.house.bean.mine.MineGridView;

import java.util.List;

/**
 * Grid cells of icon and title. The caller reads the tapped cell's title from R.id.tv_mine_title.
 */
public class MineGridViewAdapter extends BaseAdapter {
    /**
     * Kept by reference, not copied. The grid shows later changes to the list only after
     * notifyDataSetChanged.
     */
    private List<MineGridView> mList;
    private Context mContext;

    public MineGridViewAdapter(List<MineGridView> list, Context context) {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A view offered for reuse is one this adapter returned earlier, and each of those got a
        // ViewHolder tag when it was inflated, so the cast in the else branch holds.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_mine_grid_view, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.iv_mine_icon = (ImageView) convertView.findViewById(R.id.iv_mine_icon);
            viewHolder.tv_mine_title = (TextView) convertView.findViewById(R.id.tv_mine_title);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // getId is used as a drawable resource id, so every item must carry the id of an icon
        // drawable.
        viewHolder.iv_mine_icon.setImageResource(mList.get(position).getId());
        viewHolder.tv_mine_title.setText(mList.get(position).getName());
        return convertView;
    }

    class ViewHolder {
        private ImageView iv_mine_icon;
        private TextView tv_mine_title;
    }
}
