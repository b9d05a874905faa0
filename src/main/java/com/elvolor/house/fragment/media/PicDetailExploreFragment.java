/*
 * Lists every image in one media-store folder as a grid and lets the user pick several, returning
 * their paths to the calling activity. onCreate resolves the folder name from saved state or from
 * the arguments bundle. onCreateView wires the views and queries the media store for that folder's
 * file paths to fill the adapter. Item taps update selection state held in the adapter and restyle
 * the cell and the floating button, and the button hands the checked paths back as an activity
 * result.
 */
package com.elvolor.house.fragment.media;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elvolor.house.R;
import com.elvolor.house.adapter.PicDetailExploreAdapter;
import com.elvolor.house.fragment.BaseFragment;
import com.melnykov.fab.FloatingActionButton;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PicDetailExploreFragment extends BaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener {

    public static String TAG = PicDetailExploreFragment.class.getSimpleName();

    static final String ARG_BUCKET = "bucket";

    GridView gridView;

    String bucket_name = "";
    PicDetailExploreAdapter fileExploreAdapter;

    List<File> listFiles = new ArrayList<>();

    FloatingActionButton fab;

    /**
     * The folder name is kept under ARG_BUCKET, the same key that onSaveInstanceState writes.
     */
    public static PicDetailExploreFragment newInstance(String bucket_name) {
        PicDetailExploreFragment fragment = new PicDetailExploreFragment();

        Bundle b = new Bundle();
        b.putString(ARG_BUCKET, bucket_name);
        fragment.setArguments(b);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_explore_pic_detail, container, false);
        initView(view);
        initEvent();
        return view;
    }

    @Override
    protected void initView(View view) {
        gridView = (GridView) view.findViewById(R.id.gridView);
        fab = (FloatingActionButton) view.findViewById(R.id.fab);
    }

    @Override
    protected void initEvent() {
        // attachToListView lets the button hide and reappear as the grid scrolls.
        fab.attachToListView(gridView);
        fab.setOnClickListener(this);
        gridView.setOnItemClickListener(this);
        processPics();
    }

    /**
     * Runs from initEvent after onCreate has set bucket_name, which is bound as the ? argument so
     * the query returns only rows from that folder.
     */
    private void processPics() {
        String[] mediaColumns = new String[]{MediaStore.Images.Media.DATA};

        final String selection = "bucket_display_name = ?";
        Cursor cursor = _mApplication.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                mediaColumns, selection, new String[]{bucket_name}, null);

        // Each row's DATA column is a file path, and the list follows the provider's row order
        // because no sort order is passed.
        while (cursor.moveToNext()) {
            String data = cursor
                    .getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));

            listFiles.add(new File(data));
        }
        cursor.close();


        fileExploreAdapter = new PicDetailExploreAdapter(_mApplication, listFiles);
        gridView.setAdapter(fileExploreAdapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A saved bundle takes priority over the arguments, so the folder name survives
        // recreation.
        if (savedInstanceState != null) {
            bucket_name = savedInstanceState.getString(ARG_BUCKET);
        } else
            bucket_name = getArguments().getString(ARG_BUCKET);

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString(ARG_BUCKET, bucket_name);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        CheckBox checkbox = (CheckBox) view.findViewById(R.id.checkbox);
        SimpleDraweeView pic = (SimpleDraweeView) view.findViewById(R.id.pic);

        // The adapter owns the checked state, and the cell's checkbox and alpha are set from what
        // it reports afterwards.
        fileExploreAdapter.setChecked(position);
        checkbox.setChecked(fileExploreAdapter.getChecked(position));

        // An unchecked cell returns to full opacity, and a checked one is dimmed to 0.6.
        if (!fileExploreAdapter.getChecked(position)) {
            fileExploreAdapter.setAlpha(position, 1.0F);
            pic.setAlpha(fileExploreAdapter.getAlpha(position));
            // Grey out the button only when nothing is checked any more
            for (int i = 0; i < listFiles.size(); i++) {
                // For example, with items 2 and 5 checked, unchecking 2 finds 5 still checked and
                // returns, so the button keeps its accent colours.
                if (fileExploreAdapter.getChecked(i)) return;
            }
            fab.setColorNormalResId(R.color.grey_unchecked);
            fab.setColorPressedResId(R.color.grey_unchecked);
        } else {
            fab.setColorNormalResId(R.color.app_Accent);
            fab.setColorPressedResId(R.color.app_Accent_press);

            fileExploreAdapter.setAlpha(position, 0.6F);
            pic.setAlpha(fileExploreAdapter.getAlpha(position));
            // Shows the button again in case scrolling had hidden it.
            if (!fab.isVisible()) {
                fab.show();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // An empty selection only shows a hint. Otherwise the paths go back under "checked_pics"
        // with RESULT_OK and the host activity closes.
        ArrayList<String> checkedPics = fileExploreAdapter.getCheckedList();
        if (checkedPics.size() == 0) {
            Toast.makeText(_mApplication, R.string.tip_select, Toast.LENGTH_SHORT).show();
        } else {
            Intent data = new Intent();
            data.putStringArrayListExtra("checked_pics", checkedPics);
            _activity.setResult(Activity.RESULT_OK, data);
            _activity.finish();
        }
    }
}
