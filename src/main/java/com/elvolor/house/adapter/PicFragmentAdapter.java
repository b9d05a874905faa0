/*
 * Pager adapter that maps each URL in the list to a PicFragment. The fragment builds a full-page
 * ImageView in code and lets Universal Image Loader fetch the picture into it. As a
 * FragmentStatePagerAdapter, it keeps only saved state for pages away from the current one.
 */
package com.elvolor.house.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elvolor.house.helper.ImageLoaderHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Picture carousel: one page per image URL.
 */
public class PicFragmentAdapter extends FragmentStatePagerAdapter {
    /**
     * getItem and getCount read this list directly, so it must not shrink while the pager is
     * showing it.
     */
    private List<String> imgs;

    public PicFragmentAdapter(FragmentManager fm, List<String> imgs) {
        super(fm);
        this.imgs = imgs;
    }

    @Override
    public Fragment getItem(int position) {
        // Called only when the pager needs a fragment for this position. The URL is copied into
        // the arguments at that moment.
        return PicFragment.newInstance(imgs.get(position));
    }

    @Override
    public int getCount() {
        return imgs.size();
    }

    /**
     * One picture; the URL travels in the arguments so it comes back after recreation.
     */
    public static class PicFragment extends Fragment {
        /**
         * Key under which newInstance stores the URL and onCreateView reads it back.
         */
        private static final String ARG_IMG = "img";

        public static PicFragment newInstance(String img) {
            PicFragment fragment = new PicFragment();
            Bundle bun = new Bundle();
            bun.putString(ARG_IMG, img);
            fragment.setArguments(bun);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            // No layout file is used. The view fills the page, and center-crop scales the picture
            // to cover it, cutting off the edges when the aspect ratios differ.
            ImageView imageView = new ImageView(getActivity());
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Loading is asynchronous: the view is returned at once and filled when the load
            // completes, using the large-image options.
            ImageLoader.getInstance().displayImage(getArguments().getString(ARG_IMG), imageView,
                    ImageLoaderHelper.getUILOptionsLarge());
            return imageView;
        }
    }
}
