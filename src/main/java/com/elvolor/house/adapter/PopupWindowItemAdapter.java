/*
 * List adapter for plain text rows with one optional highlighted row. setSelection stores the
 * picked index and redraws, and getView marks as selected only the row whose position equals it.
 */
package com.elvolor.house.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvolor.house.R;

import java.util.List;

/**
 * Option rows of an ExpandTabView pop; the picked row shows selected.
 */
public class PopupWindowItemAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<String> items;
    /**
     * Starts at -1, which matches no position, so no row is highlighted until setSelection is
     * called.
     */
    private int selection = -1;

    public PopupWindowItemAdapter(Context context, List<String> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    /**
     * Any int is accepted. A value outside 0 to getCount() - 1 simply leaves no row highlighted.
     */
    public void setSelection(int position) {
        selection = position;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_popup_window_item, parent, false);
            holder = new ViewHolder();
            holder.tv_item = (TextView) convertView.findViewById(R.id.tv_popup_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_item.setText(items.get(position));
        // Set on every bind, not only on the chosen row, so a recycled view never keeps an old
        // highlight.
        holder.tv_item.setSelected(position == selection);
        return convertView;
    }

    private class ViewHolder {
        TextView tv_item;
    }
}
