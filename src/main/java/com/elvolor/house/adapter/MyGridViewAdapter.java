/*
 * Adapter for one GridView page over the full entry list. Every position is shifted by curIndex *
 * pageSize, so each page's adapter reads its own slice of the same shared list.
 */
package com.elvolor.house.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvolor.house.R;
import com.elvolor.house.entity.ViewpageModule;

import java.util.List;

/**
 * One page of the home entry grid: the entries curIndex * pageSize up to the next page.
 */
public class MyGridViewAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<ViewpageModule> mDatas;
    /**
     * Zero-based page number. Together with pageSize it fixes the first list index this adapter
     * shows.
     */
    private int curIndex;
    private int pageSize;

    public MyGridViewAdapter(Context context, List<ViewpageModule> mDatas, int curIndex, int pageSize) {
        this.inflater = LayoutInflater.from(context);
        this.mDatas = mDatas;
        this.curIndex = curIndex;
        this.pageSize = pageSize;
    }

    @Override
    public int getCount() {
        // The last page may be short: with 10 entries and pageSize 8, page 0 gives min(10, 8) = 8
        // cells and page 1 gives min(2, 8) = 2.
        return Math.min(mDatas.size() - curIndex * pageSize, pageSize);
    }

    @Override
    public Object getItem(int position) {
        // Converts the page-local position to a list index: position 1 on page 1 with pageSize 8
        // reads entry 9.
        return mDatas.get(position + curIndex * pageSize);
    }

    @Override
    public long getItemId(int position) {
        // The id is the list-wide index, so ids stay distinct across pages.
        return position + curIndex * pageSize;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_my_gridview, parent, false);
            holder = new ViewHolder();
            holder.item_img = (ImageView) convertView.findViewById(R.id.item_img);
            holder.item_name = (TextView) convertView.findViewById(R.id.item_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Uses the same offset as getItem. Both image and name are reset on every call because the
        // holder is reused.
        ViewpageModule item = mDatas.get(position + curIndex * pageSize);
        holder.item_img.setImageResource(item.getResId());
        holder.item_name.setText(item.getName());
        return convertView;
    }

    private class ViewHolder {
        ImageView item_img;
        TextView item_name;
    }
}
