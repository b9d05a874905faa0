/*
 * Shows one advertisement image inside a fragment and decides where a tap on it leads. newInstance
 * packs the Ad into the arguments bundle, and onCreate unpacks it. onCreateView then inflates the
 * layout, finds the image view and calls setData, which loads the picture and attaches the click
 * handler. setAd can replace the ad later and reruns setData on the existing view.
 */
package com.elvolor.house.fragment.media;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elvolor.house.R;
import com.elvolor.house.activity.AdDetailActivity;
import com.elvolor.house.activity.house.HouseDetailActivity;
import com.elvolor.house.app.WxahApplication;
import com.elvolor.house.entity.Ad;
import com.elvolor.house.helper.ImageLoaderHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

public class FrescoAdFragment extends Fragment {
    static final String TAG = FrescoAdFragment.class.getSimpleName();
    private ImageView fresco;
    private Ad ad;

    /**
     * The Ad goes in as a Parcelable under the "ad" key, which onCreate reads back, so a fragment
     * built any other way has no arguments to read.
     */
    public static FrescoAdFragment newInstance(Ad ad) {
        FrescoAdFragment fragment = new FrescoAdFragment();

        Bundle bun = new Bundle();
        bun.putParcelable("ad", ad);
        fragment.setArguments(bun);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before onCreateView, so ad is already set when setData first uses it.
        ad = getArguments().getParcelable("ad");

        Log.i(TAG, ad.getFilename());

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fresco_ad_house, container, false);
        fresco = (ImageView) view.findViewById(R.id.fresco_ad);
         // Must come after fresco is assigned, because setData dereferences it.
         setData();
        return view;
    }

    private void setData() {

        Log.i(TAG, ad.getFilename());
        // The host is taken from the "house.server" system property when it is set, otherwise from
        // the default, and the ad's file name is appended to the upload path.
        ImageLoader.getInstance().displayImage(System.getProperty("house.server", "https://app-host.example") + "/client/v1/checksystemupdate/upload/file/" + ad.getFilename(),
                fresco, ImageLoaderHelper.getUILOptionsLarge());

        // Ads tied to a house open its detail page, others open the ad's web page
        fresco.setOnClickListener(v -> {
            // A null nid and an empty nid both fall through to the web-page branch.
            if (ad.getNid() != null && !ad.getNid().equals("")) {
                Intent adIntent = new Intent(WxahApplication.getInstance(), HouseDetailActivity.class);
                adIntent.putExtra("type", 1);
                adIntent.putExtra("houseId", ad.getNid());
                startActivity(adIntent);
            } else {
                Intent adIntent = new Intent(WxahApplication.getInstance(), AdDetailActivity.class);
                adIntent.putExtra("title", ad.getTitle());
                adIntent.putExtra("url", ad.getUrl());
                startActivity(adIntent);
            }

        });
    }

    /**
     * Call this only after onCreateView, because setData dereferences fresco; each call also
     * replaces the click listener with one bound to the new ad.
     */
    public void setAd(Ad ad) {
        this.ad = ad;
        setData();
    }
}
