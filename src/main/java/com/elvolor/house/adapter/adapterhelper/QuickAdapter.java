/*
 * Base list adapter. getView gets a BaseAdapterHelper for the row, hands it to the subclass's
 * convert together with the item and position, and returns the helper's row view.
 */
package com.elvolor.house.adapter.adapterhelper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用适配器：每行用同一个布局，子类在convert里用BaseAdapterHelper填数据.
 * 传入的列表直接作为数据，不复制.
 */
public abstract class QuickAdapter<T> extends BaseAdapter {
    protected final Context context;
    protected final int layoutResId;
    protected final List<T> data;

    public QuickAdapter(Context context, int layoutResId) {
        // Starts with an empty list owned by the adapter.
        this(context, layoutResId, null);
    }

    public QuickAdapter(Context context, int layoutResId, List<T> data) {
        this.context = context;
        this.layoutResId = layoutResId;
        // A null list becomes a new ArrayList, so getCount and addAll never see null.
        this.data = data == null ? new ArrayList<T>() : data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an item's id changes when items before it shift.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseAdapterHelper helper = BaseAdapterHelper.get(context, convertView, parent, layoutResId);
        convert(helper, getItem(position), position);
        return helper.getConvertView();
    }

    /**
     * 追加数据并刷新.
     */
    public void addAll(List<T> elems) {
        // Appends to the same list the constructor received, so the caller's list grows as well.
        data.addAll(elems);
        notifyDataSetChanged();
    }

    /**
     * 把item的数据填进helper的各个View.
     */
    protected abstract void convert(BaseAdapterHelper helper, T item, int position);
}
