/*
 * Pages through house pictures given as URL strings; the constructor creates and loads one
 * ImageView per URL, and the ViewPager reuses those views as it adds and removes pages. A tap on
 * any picture opens ViewPagerPhotoViewActivity with the whole gallery from picList, grouped by
 * name and sent as JSON, no matter which picture was tapped.
 */
package com.elvolor.house.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elvolor.house.R;
import com.elvolor.house.activity.media.ViewPagerPhotoViewActivity;
import com.elvolor.house.app.WxahApplication;
import com.elvolor.house.entity.EntityHouseImages;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HouseDetailAdapter extends PagerAdapter{

	private List<ImageView> imgs = new ArrayList<>();
	private int count;

	public HouseDetailAdapter(final Context context,
			List<String> ads,  final List<EntityHouseImages> picList) {
		DisplayImageOptions optionsLarge = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_news_ads)
				.showImageForEmptyUri(R.drawable.default_news_ads)
				.showImageOnFail(R.drawable.default_news_ads).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new FadeInBitmapDisplayer(100)).build();
		for (String ad : ads) {
			ImageView imageView = new ImageView(context);
			// Height 140 is in pixels, as LayoutParams takes it; FIT_XY stretches each picture to
			// the full width and this height without keeping its aspect ratio.
			imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 140));
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			ImageLoader.getInstance().displayImage(ad, imageView, optionsLarge);
			imageView.setOnClickListener(v -> {
				// Built at tap time from picList, so it reflects that list's contents at that
				// moment; two entries with the same name keep only the later one's images.
				Map<String, List<String>> pics = new ArrayMap<>();
				for(EntityHouseImages pic : picList){
					pics.put(pic.getName(), pic.getImages());
				}
				Intent picIntent = new Intent(WxahApplication.getInstance(), ViewPagerPhotoViewActivity.class);
				// The map is turned into a JSON string by the application's Gson and sent in the
				// pics extra, so the receiving activity must parse that shape.
				picIntent.putExtra("pics", WxahApplication.getInstance().getGson().toJson(pics));
				context.startActivity(picIntent);
			});
			imgs.add(imageView);
		}
		count = imgs.size();
	}

	@Override
	public int getCount() {
		return imgs.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Position stays below count because getCount returns the same size, so this picks
		// imgs.get(position).
		ImageView img = imgs.get(position % count);
		container.addView(img);
		return img;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removed views stay in imgs and are added back when the page returns.
		container.removeView(imgs.get(position % count));
	}

}
