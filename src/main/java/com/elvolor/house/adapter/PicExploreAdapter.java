/*
 * Grid adapter over BucketBean folders. getView reuses a ViewHolder per cell, loads the folder's
 * cover from a local file path through Fresco, and writes the name and count beside it.
 */
package com.elvolor.house.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.elvolor.house.R;
import com.elvolor.house.bean.BucketBean;

import java.io.File;
import java.util.List;

/**
 * Image folders: each cell shows the folder's first image, its name and its image count.
 */
public class PicExploreAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * Held as given and not copied, so changes made by the caller show only after
     * notifyDataSetChanged.
     */
    private List<BucketBean> buckets;

    public PicExploreAdapter(Context context, List<BucketBean> buckets) {
        this.inflater = LayoutInflater.from(context);
        this.buckets = buckets;
    }

    @Override
    public int getCount() {
        return buckets.size();
    }

    @Override
    public Object getItem(int position) {
        return buckets.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // On a cell's first use, this inflates the layout and caches the three child views in the
        // tag, so later binds skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_explore_pic, parent, false);
            holder.pic = (SimpleDraweeView) convertView.findViewById(R.id.pic_bucket);
            holder.name = (TextView) convertView.findViewById(R.id.tv_bucket_name);
            holder.count = (TextView) convertView.findViewById(R.id.tv_bucket_count);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        BucketBean item = buckets.get(position);
        // getData is treated as a file system path and turned into a file Uri. ResizeOptions of
        // 200 by 200 make Fresco decode a reduced bitmap instead of the full photo, which keeps
        // memory low for a grid of thumbnails.
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.fromFile(new File(item.getData())))
                .setResizeOptions(new ResizeOptions(200, 200))
                .build();
        // Passing the old controller lets Fresco reuse it when the cell is recycled, instead of
        // building a new one for each bind.
        PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                .setOldController(holder.pic.getController())
                .setImageRequest(request)
                .build();
        holder.pic.setController(controller);
        holder.name.setText(item.getBucket_name());
        // The count is followed by the Chinese counter for pictures, so 12 shows as 12张.
        holder.count.setText(item.getCount() + "张");
        return convertView;
    }

    private class ViewHolder {
        SimpleDraweeView pic;
        TextView name;
        TextView count;
    }
}
