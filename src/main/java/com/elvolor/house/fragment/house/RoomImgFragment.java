/*
 * Shows one image, loaded with Fresco, and reports clicks on it. newInstance stores the image name
 * in the arguments, onCreate reads it back, and onCreateView inflates the layout, wires the click
 * and loads the image. setListener must be called before the view is clicked, since the click
 * handler calls mRoomTypeClick without a null check.
 */
package com.elvolor.house.fragment.house;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elvolor.house.R;

public class RoomImgFragment extends Fragment{

    private SimpleDraweeView fresco_ad;
    private String TAG = getClass().getSimpleName();
    private String imgurl = "";

    public static RoomImgFragment newInstance(String imgurl) {
        RoomImgFragment mFragment = new RoomImgFragment();
        Bundle bundle = new Bundle();
        bundle.putString("img",imgurl);
        mFragment.setArguments(bundle);
        return mFragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the fragment was built with newInstance, because getArguments is dereferenced
        // directly.
        imgurl = getArguments().getString("img");
        Log.i(TAG,"----imgurl----"+imgurl);
    }
    private RoomTypeClick mRoomTypeClick;

    public void setListener(RoomTypeClick mRoomTypeClick) {
        this.mRoomTypeClick = mRoomTypeClick;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fresco_roomtype, container, false);
        fresco_ad = (SimpleDraweeView) view.findViewById(R.id.fresco_ad);
        view.setOnClickListener(v -> {
            // Passes the image name, not the full URL, to the listener.
            mRoomTypeClick.click(imgurl);
        });
        update(imgurl);
        return view;
    }


    public interface RoomTypeClick {
        void click(String imgurl);
    }

    public void update(String img) {
        // The base address comes from the system property house.server, or the given default if
        // unset, and is followed by a fixed path and the image name. Only works after onCreateView
        // has assigned fresco_ad.
        fresco_ad.setImageURI(Uri.parse(System.getProperty("house.server", "https://house.example") + "/client/v1/checksystemupdate/upload/file/" + img));
    }
}
