/*
 * Row holder used by QuickAdapter. get either inflates a new row tagged with a fresh helper, or
 * returns the helper already on a recycled row. Each setter finds its child through retrieveView,
 * which caches results by id, and returns the helper so calls can be chained.
 */
package com.elvolor.house.adapter.adapterhelper;

import android.content.Context;
import android.net.Uri;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.elvolor.house.customview.NoScrollGridView;
import com.elvolor.house.customview.NoScrollListView;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * QuickAdapter一行的ViewHolder：缓存按id找到的子View，提供按id设置内容的方法.
 */
public class BaseAdapterHelper {
    /**
     * Per-row cache from view id to child view, filled lazily by retrieveView.
     */
    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;

    private BaseAdapterHelper(Context context, ViewGroup parent, int layoutId) {
        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // get reads this tag back from a recycled row, so every row view must be built by this
        // constructor.
        convertView.setTag(this);
    }

    /**
     * 复用convertView上的helper，没有时新建一行.
     */
    static BaseAdapterHelper get(Context context, View convertView, ViewGroup parent, int layoutId) {
        if (convertView == null) {
            return new BaseAdapterHelper(context, parent, layoutId);
        }
        // Assumes the recycled view was built by this class. A view carrying any other tag would
        // fail this cast.
        return (BaseAdapterHelper) convertView.getTag();
    }

    View getConvertView() {
        return convertView;
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T retrieveView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            // findViewById runs only on the first lookup for each id. An id missing from the
            // layout stores null and is looked up again on every call.
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public BaseAdapterHelper setText(int viewId, String value) {
        TextView view = retrieveView(viewId);
        view.setText(value);
        return this;
    }

    /**
     * 用Fresco的SimpleDraweeView显示网络图片.
     */
    public BaseAdapterHelper setImageUrl(int viewId, String url) {
        SimpleDraweeView view = retrieveView(viewId);
        // A null url passes a null Uri, which clears any image left over from a recycled row.
        view.setImageURI(url == null ? null : Uri.parse(url));
        return this;
    }

    public BaseAdapterHelper setNoScrollGridView(int viewId, ListAdapter adapter) {
        NoScrollGridView view = retrieveView(viewId);
        view.setAdapter(adapter);
        return this;
    }

    public BaseAdapterHelper setNoScrollListView(int viewId, ListAdapter adapter) {
        NoScrollListView view = retrieveView(viewId);
        view.setAdapter(adapter);
        return this;
    }

    public BaseAdapterHelper setOnItemClickListener(int viewId, AdapterView.OnItemClickListener listener) {
        // Typed as a raw AdapterView, so it serves both the grid and list setters above.
        AdapterView view = retrieveView(viewId);
        view.setOnItemClickListener(listener);
        return this;
    }
}
