/*
 * Shows a list of picture URI strings as square cells, where the final entry is reserved and drawn
 * with no image and no delete button. Each cell's width is a third of the screen width after
 * subtracting 56dp, and its height equals its width. Every other entry is decoded through Fresco
 * at up to 200x200 and gets a delete button that removes that string from the list. The adapter
 * works on the list passed to its constructor, so every add or remove method changes the caller's
 * list and then calls notifyDataSetChanged to redraw.
 */
package com.elvolor.house.adapter.house;

import android.content.Context;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.elvolor.house.R;
import com.elvolor.house.util.DensityUtil;

import java.util.List;

public class PublishPicAdapter extends BaseAdapter {

	private List<String> items;// 数据源
	private int width, height;
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Reassigned on every getView call; it only holds the holder of the row being bound at that
	 * moment.
	 */
	private ViewHolder holder;

	public PublishPicAdapter(Context context, List<String> items) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.items = items;

		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// Integer division: if dip2px returns 168 on a 1080px wide screen, each cell is (1080 -
		// 168) / 3 = 304px.
		width = (dm.widthPixels - DensityUtil.dip2px(context, 56)) / 3;
		height = width;
	}

	public void setDatas(List<String> beans) {
		items.clear();
		items.addAll(beans);
		notifyDataSetChanged();
	}

	public void addDatas(List<String> beans) {
		items.addAll(beans);
		notifyDataSetChanged();
	}

	public void addData(String uri) {
		// Inserts just before the last element so the reserved final slot stays last; on an empty
		// list the index is -1 and add throws IndexOutOfBoundsException.
		items.add(items.size()-1,uri);
		notifyDataSetChanged();
	}

	public void addDatas(int position, List<String> beans) {
		items.addAll(position,beans);
		notifyDataSetChanged();
	}

	public void removeData(String item) {
		items.remove(item);
		notifyDataSetChanged();
	}
	
	public void clearDatas() {
		items.clear();
		notifyDataSetChanged();
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.item_publish_pic, parent,false);
			holder = new ViewHolder();
			// Replaces the inflated root's layout params so each cell is exactly width by height
			// pixels.
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(width, height);
			convertView.setLayoutParams(params);
			holder.fresco_img = (SimpleDraweeView) convertView
					.findViewById(R.id.fresco_img);
			holder.img_delete = (ImageView) convertView
					.findViewById(R.id.img_delete);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final String item = items.get(position);

		// the last item is the "add picture" placeholder
		if(position != items.size()-1) {
			ImageRequest request = ImageRequestBuilder
					.newBuilderWithSource(Uri.parse(item))
					.setResizeOptions(new ResizeOptions(200, 200)).build();

			// Passing the previous controller lets Fresco reuse it when a recycled cell is bound
			// to a new URI.
			PipelineDraweeController controller = (PipelineDraweeController) Fresco
					.newDraweeControllerBuilder()
					.setOldController(holder.fresco_img.getController())
					.setImageRequest(request)
					.build();

			holder.fresco_img.setController(controller);

			holder.img_delete.setVisibility(View.VISIBLE);

			// A new listener is set on each bind and captures this row's string;
			// List.remove(Object) drops the first equal string, so with duplicate URIs the
			// earliest copy goes.
			holder.img_delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					items.remove(item);
					notifyDataSetChanged();
				}
			});
		}else {
			// Clears any image left behind on a recycled cell.
			holder.fresco_img.setImageURI(null);
			holder.img_delete.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}


	class ViewHolder {
		SimpleDraweeView fresco_img;
		ImageView img_delete;
	}
}
