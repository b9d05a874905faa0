/*
 * Gets one photo path, either from the camera or from the gallery, and hands it back. A camera tap
 * builds a time-stamped file path, creates its folders and asks the camera app to write there. A
 * gallery tap asks for any image. onActivityResult turns either answer into a path, stores it in
 * the static field and in the result intent, then closes. cameraPath is saved across recreation
 * because the activity may be destroyed while the camera app is in front.
 */
package com.elvolor.house.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.elvolor.house.R;
import com.elvolor.house.activity.BaseActivity;
import com.elvolor.house.util.PictureUtil;
import com.elvolor.house.util.StorageUtil;
import com.elvolor.house.util.UriUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 上传身份证照片：拍照或从相册选择。选好的图片路径放在静态的 tempCameraPath 里交给
 * RealNameActivity，同时作为结果("path")返回。
 */
public class UpLoadIdCardPicActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Path of the chosen ID photo; RealNameActivity reads it and empties it when it is done.
     */
    public static String tempCameraPath;

    static final int REQ_CAMERA = 1;
    static final int REQ_PIC = 2;

    private Toolbar toolbar;
    private TextView tvTitle;
    private Button btn_take_photo, btn_pick_photo;

    /**
     * Where the camera writes; handed over only once the camera reports a picture.
     */
    private String cameraPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        _setLightSystemBarTheme(false);
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restores the camera target saved in onSaveInstanceState, so a camera result that
            // arrives after recreation still finds its file.
            cameraPath = savedInstanceState.getString("cameraPath");
        }
        setContentView(R.layout.activity_upload_idcard_pic);
        initView();
        initEvent();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("cameraPath", cameraPath);
    }

    @Override
    protected void initView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        btn_take_photo = (Button) findViewById(R.id.btn_take_photo);
        btn_pick_photo = (Button) findViewById(R.id.btn_pick_photo);
    }

    @Override
    protected void initEvent() {
        setStatusBarBlackText();
        tvTitle.setText("上传身份证照片");
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.icon_back_black));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        btn_take_photo.setOnClickListener(this);
        btn_pick_photo.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_take_photo:
                if (!StorageUtil.hasSDCard()) {
                    Toast.makeText(_mApplication, R.string.no_sdcard, Toast.LENGTH_SHORT).show();
                    return;
                }
                // buildName's stamp changes once per second, so two photos taken within the same
                // second get the same path and the later one overwrites the earlier.
                cameraPath = buildName() + ".jpg";
                // Creates any missing folders of the target path before the camera app is asked to
                // write there; the result of mkdirs is ignored.
                new File(cameraPath).getParentFile().mkdirs();
                // 调用系统相机
                Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cameraPath)));
                startActivityForResult(intentCamera, REQ_CAMERA);
                break;
            case R.id.btn_pick_photo:
                Intent intentPic = new Intent(Intent.ACTION_PICK);
                intentPic.setType("image/*");
                startActivityForResult(intentPic, REQ_PIC);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result from either request leaves the screen open and the static path
        // unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        String path = null;
        if (requestCode == REQ_CAMERA) {
            // The path comes from the field, not from data, because a camera given EXTRA_OUTPUT
            // may return no intent; galleryAddPic runs with that path before it is handed over.
            PictureUtil.galleryAddPic(this, cameraPath);
            path = cameraPath;
        } else if (requestCode == REQ_PIC && data != null) {
            path = UriUtil.getPath2PickImage(this, data);
        }
        // A null path, such as a gallery pick that UriUtil cannot resolve, keeps the screen open
        // and returns nothing.
        if (path != null) {
            tempCameraPath = path;
            Intent intent = new Intent();
            intent.putExtra("path", path);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * SD card path plus "/wxah/wxah/" and a date-time stamp; the caller appends ".jpg".
     */
    public String buildName() {
        // The pattern yyyyMMdd_HHmmss uses the default locale and time zone, and a new formatter
        // is made on each call.
        SimpleDateFormat formater = new SimpleDateFormat("yyyyMMdd_HHmmss");
        return StorageUtil.getSDCardPath() + "/wxah/wxah/" + formater.format(new Date());
    }
}
