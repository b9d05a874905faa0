/*
 * List adapter that binds each SearchHouseActivity.HistroyBean to a single text row. It reuses
 * inflated rows through a ViewHolder kept in the row's tag.
 */
package com.elvolor.house.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvolor.house.R;
import com.elvolor.house.activity.SearchHouseActivity;

import java.util.List;

/**
 * Search history rows, newest first as the caller sorted them: each shows the searched text.
 */
public class SerachHistoryAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * This is the caller's list, and its order is the row order. The caller must call
     * notifyDataSetChanged after changing it.
     */
    private List<SearchHouseActivity.HistroyBean> items;

    public SerachHistoryAdapter(Context context, List<SearchHouseActivity.HistroyBean> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates once per new row and stores the holder in the tag, so later binds skip
        // findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_serach_history, parent, false);
            holder = new ViewHolder();
            holder.tv_serach_msg = (TextView) convertView.findViewById(R.id.tv_serach_msg);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Only the search text goes into the row. Nothing else from the bean is shown.
        holder.tv_serach_msg.setText(items.get(position).getSearchmsg());
        return convertView;
    }

    private class ViewHolder {
        TextView tv_serach_msg;
    }
}
