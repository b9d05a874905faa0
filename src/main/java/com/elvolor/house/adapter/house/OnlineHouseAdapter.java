/*
 * Builds every picture page in the constructor. Each URL gets a full-size, center-cropped
 * ImageView whose load is started at once through ImageLoader, and the views are kept in imgs.
 * instantiateItem and destroyItem only attach and detach those same views, so a page that comes
 * back shows the image it already loaded.
 */
package com.elvolor.house.adapter.house;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elvolor.house.helper.ImageLoaderHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Picture pager of the online house screens: one ImageView per picture URL, built up front.
 */
public class OnlineHouseAdapter extends PagerAdapter {

    /**
     * Holds one view per picture for the adapter's whole life. Pages are never rebuilt, so memory
     * grows with the number of pictures.
     */
    private List<ImageView> imgs = new ArrayList<>();

    public OnlineHouseAdapter(Context context, List<String> pics) {
        for (String pic : pics) {
            ImageView imageView = new ImageView(context);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader.getInstance().displayImage(pic, imageView, ImageLoaderHelper.getUILOptionsLarge());
            imgs.add(imageView);
        }
    }

    @Override
    public int getCount() {
        return imgs.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the ImageView itself as the page key, so comparing by identity
        // is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView img = imgs.get(position);
        container.addView(img);
        return img;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Looks the view up by position rather than using the object passed in. Both refer to the
        // same view, because the page keys are the views themselves.
        container.removeView(imgs.get(position));
    }
}
