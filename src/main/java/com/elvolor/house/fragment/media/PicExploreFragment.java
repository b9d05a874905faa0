/*
 * Lists the device's image folders from the media store as a grid and announces the chosen folder
 * over EventBus. onCreate queries the folders into listFiles, and onCreateView then builds the
 * adapter over that same list, so the grid shows what the query found. A tap posts a PicDirEvent
 * carrying the folder name for any subscriber to handle.
 */
package com.elvolor.house.fragment.media;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.elvolor.house.R;
import com.elvolor.house.adapter.PicExploreAdapter;
import com.elvolor.house.bean.BucketBean;
import com.elvolor.house.event.PicDirEvent;
import com.elvolor.house.fragment.BaseFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class PicExploreFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    static final String TAG = PicExploreFragment.class.getSimpleName();

    private GridView gridView;

    private PicExploreAdapter fileExploreAdapter;
    /**
     * Filled once in onCreate and shared by reference with the adapter.
     */
    private List<BucketBean> listFiles = new ArrayList<>();

    /**
     * Takes no arguments because the folder list comes from the media store.
     */
    public static PicExploreFragment newInstance() {
        return new PicExploreFragment();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        Log.i(TAG, "onCreateView");
        View view = inflater.inflate(R.layout.fragment_explore_pic, container, false);

        initView(view);
        initEvent();

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Log.i(TAG, "onActivityCreated");

    }

    @Override
    protected void initView(View view) {
        gridView = (GridView) view.findViewById(R.id.gridView);
    }

    @Override
    protected void initEvent() {
        gridView.setOnItemClickListener(this);
        fileExploreAdapter = new PicExploreAdapter(_mApplication, listFiles);
        gridView.setAdapter(fileExploreAdapter);
    }


    void getDirectory() {
        // The third entry is a raw SQL expression whose alias v_count is read below as the image
        // count per folder.
        String[] mediaColumns = new String[]{MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA, "COUNT(*) AS v_count "};

        // Closes the provider's WHERE clause early to group the images by folder
        final String selection = " 1=1 ) GROUP BY (bucket_display_name";
        Cursor cursor = _mApplication.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                mediaColumns, selection, null, null);


        // Each row is one folder: its name, the DATA path of one image in it, and how many images
        // it holds. For example, a folder with 12 photos yields one BucketBean with count 12.
        while (cursor.moveToNext()) {
            String bucket_name = cursor
                    .getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));

            String data = cursor
                    .getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));

            int count = cursor.getInt(cursor.getColumnIndex("v_count"));


            listFiles.add(new BucketBean(data, count, bucket_name));
        }
        cursor.close();
        if (listFiles.size() == 0) {
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, so the list is already filled when initEvent hands it to the
        // adapter.
        getDirectory();
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

        // position indexes listFiles directly, which matches the grid because the adapter was
        // built on this same list.
        BucketBean bucketBean = listFiles.get(position);
        EventBus.getDefault().post(new PicDirEvent(bucketBean.getBucket_name()));




    }




}
