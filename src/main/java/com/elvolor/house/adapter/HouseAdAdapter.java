/*
 * Pages through a fixed set of advertisement images: the constructor builds one ImageView per
 * HomeTopData and loads its picture by URL with a shared fade-in, cached display setup. The
 * ViewPager then adds and removes these same views in instantiateItem and destroyItem instead of
 * creating new ones. A tap acts on the ad's type: 3 opens AdDetailActivity with the title and url,
 * 2 opens HouseDetailActivity for the ad's house, 4 hands the url to any app that can view it, and
 * other types do nothing.
 */
package com.elvolor.house.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elvolor.house.R;
import com.elvolor.house.activity.AdDetailActivity;
import com.elvolor.house.activity.house.HouseDetailActivity;
import com.elvolor.house.app.WxahApplication;
import com.elvolor.house.entity.HomeTopData;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class HouseAdAdapter extends PagerAdapter {

	private List<ImageView> imgs = new ArrayList<>();
	/**
	 * Number of views, fixed at construction, since imgs is only filled there.
	 */
	private int count;

	public HouseAdAdapter(final Context context,
						  List<HomeTopData> ads, int width, int picheight) {
		// One options object serves every image; the default drawable shows while loading, for an
		// empty URL and on failure.
		DisplayImageOptions optionsLarge = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_news_ads)
				.showImageForEmptyUri(R.drawable.default_news_ads)
				.showImageOnFail(R.drawable.default_news_ads).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new FadeInBitmapDisplayer(100)).build();
		for (final HomeTopData ad : ads) {
			ImageView imageView = new ImageView(context);
			// Each page takes the width and picheight passed in, and CENTER_CROP fills that box
			// and trims what overflows.
			imageView.setLayoutParams(new ViewGroup.LayoutParams(width, picheight));
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			ImageLoader.getInstance().displayImage(ad.getImg(), imageView, optionsLarge);
			imageView.setOnClickListener(v -> {
				if(ad.getType() == 3) {
                    Intent adIntent = new Intent(WxahApplication.getInstance(), AdDetailActivity.class);
                    adIntent.putExtra("title", ad.getUrlTitle());
                    adIntent.putExtra("url", ad.getUrl());
                    context.startActivity(adIntent);
                }else if(ad.getType() == 2) {
					Intent adIntent = new Intent(WxahApplication.getInstance(), HouseDetailActivity.class);
					Bundle bundle = new Bundle();
					// The house id goes out twice, as houseId and eid, and the link title goes out
					// as both title and houseName.
					bundle.putInt("type", 1);
					bundle.putString("houseId", "" + ad.getHouseId());
					bundle.putString("title", ad.getUrlTitle());
					bundle.putString("img", ad.getImg());
					bundle.putString("eid", "" + ad.getHouseId());
					bundle.putString("houseName", ad.getUrlTitle());
					adIntent.putExtras(bundle);
					context.startActivity(adIntent);
				}else if(ad.getType() == 4){
					Intent adIntent = new Intent();
					adIntent.setAction(Intent.ACTION_VIEW);
					// Type 4 leaves the URL to whatever app the system resolves for ACTION_VIEW.
					Uri content_url = Uri.parse(ad.getUrl());
					adIntent.setData(content_url);
					context.startActivity(adIntent);
				}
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
		// getCount gives the same size as count, so position is always below count and the modulo
		// returns position itself; position 2 of 3 gives view 2.
		ImageView img = imgs.get(position % count);
		container.addView(img);
		return img;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes the view from the container but keeps it in imgs, so the same ImageView is added
		// back if that page returns.
		container.removeView(imgs.get(position % count));
	}	

}
