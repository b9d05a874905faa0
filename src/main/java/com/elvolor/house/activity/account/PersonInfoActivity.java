/*
 * Lets the signed-in user change their nickname and avatar. Save sends the trimmed name with the
 * current avatar to modifyInfo as TYPE_NAME. Tapping the avatar opens a camera-or-album picker
 * whose result comes back in onActivityResult. There the picture is turned into a string by
 * PictureUtil and uploaded by processSubmitAvatar, which passes the returned address to modifyInfo
 * as TYPE_HEAD. On success modifyInfo updates the application's user and the preferences, then
 * posts UpdatePersonInfoEvent; error code 301 logs out and opens LoginActivity. The progress
 * dialog opened before a request is cancelled on each result path of the chain.
 */
package com.elvolor.house.activity.account;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elvolor.house.R;
import com.elvolor.house.activity.BaseActivity;
import com.elvolor.house.customview.PaperButton;
import com.elvolor.house.customview.dialog.ListDialogFragment;
import com.elvolor.house.customview.dialog.YoDialog;
import com.elvolor.house.entity.MemberCode;
import com.elvolor.house.event.UpdatePersonInfoEvent;
import com.elvolor.house.util.PictureUtil;
import com.elvolor.house.util.StorageUtil;
import com.elvolor.house.util.ToastUtil;
import com.elvolor.house.util.UriUtil;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import rx.android.app.AppObservable;

/**
 * 个人信息：头像、昵称和绑定手机号。头像先上传(UploadImage)得到地址，昵称和头像地址再由
 * SetAccount 存到服务器；成功后更新当前用户并发出 UpdatePersonInfoEvent。
 */
public class PersonInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * SetAccount's type: which of the sent fields changed.
     */
    static final int TYPE_NAME = 1;
    static final int TYPE_HEAD = 2;

    /**
     * Request codes for startActivityForResult; onActivityResult tells the camera and album
     * replies apart by them.
     */
    static final int REQ_CAMERA = 1;
    static final int REQ_PIC = 2;

    private Toolbar toolbar;
    private TextView tvTitle;
    private SimpleDraweeView img_avatar;
    private EditText et_name;
    private TextView tv_phone;
    private PaperButton btn_save;

    /**
     * Built on the first showProgressDialog call and reused afterwards.
     */
    private YoDialog progressDialog;

    // 拍照获取图片
    private String tempCameraPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        _setLightSystemBarTheme(false);
        super.onCreate(savedInstanceState);
        // Restored here, before onActivityResult runs, so a camera result after recreation still
        // finds its file.
        if (savedInstanceState != null) {
            tempCameraPath = savedInstanceState.getString("tempCameraPath");
        }
        setContentView(R.layout.activity_person_info);
        initView();
        initEvent();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("tempCameraPath", tempCameraPath);
    }

    @Override
    protected void initView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        img_avatar = (SimpleDraweeView) findViewById(R.id.img_avatar);
        et_name = (EditText) findViewById(R.id.et_name);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        btn_save = (PaperButton) findViewById(R.id.btn_save);

        // Fields start from the application's current user; an empty avatar leaves the image the
        // layout gives.
        et_name.setText(_mApplication.getUserInfo().getName());
        tv_phone.setText(_mApplication.getUserInfo().getPhone());
        String avatar = _mApplication.getUserInfo().getAvatar();
        if (!TextUtils.isEmpty(avatar)) {
            img_avatar.setImageURI(Uri.parse(avatar));
        }
    }

    @Override
    protected void initEvent() {
        setStatusBarBlackText();
        tvTitle.setText("个人信息");
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.icon_back_black));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        img_avatar.setOnClickListener(this);
        btn_save.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_avatar:
                chooseImg();
                break;
            case R.id.btn_save:
                String name = et_name.getText().toString().trim();
                // A name that is empty after trimming only shows a toast; no request is sent.
                if (TextUtils.isEmpty(name)) {
                    ToastUtil.showShort(_mApplication, "昵称不能为空");
                } else {
                    showProgressDialog();
                    // The current avatar is sent unchanged, so only the name changes, and
                    // TYPE_NAME makes the success branch store the name.
                    modifyInfo(_mApplication.getUserInfo().getAvatar(), name, TYPE_NAME);
                }
                break;
        }
    }

    /**
     * Sends the whole profile (the current avatar and name, with the changed one replaced) and
     * keeps the new values once the server accepts them.
     */
    private void modifyInfo(String headPic, String name, int type) {
        // Sends headPic, an empty string, the name, and the saved "sex" and "token" preferences,
        // plus the type; bindActivity delivers results on the main thread, so the callbacks may
        // touch views.
        AppObservable.bindActivity(this, _apiManager.getService().modifyInfo(headPic, "", name,
                _spfHelper.getData("sex"), _spfHelper.getData("token"), type))
                .subscribe(memberCode -> {
                    cancelProgressDialog();
                    if (memberCode.getErrorCode() == 0) {
                        // The type picks what to keep: TYPE_NAME stores the name under "name"; any
                        // other type stores the avatar address under "img" and shows it.
                        if (type == TYPE_NAME) {
                            _mApplication.setUserName(name);
                            _spfHelper.saveData("name", name);
                        } else {
                            _mApplication.setUserAvatar(headPic);
                            _spfHelper.saveData("img", headPic);
                            img_avatar.setImageURI(Uri.parse(headPic));
                        }
                        // The flags say whether the name or the head changed; the third is always
                        // false here.
                        EventBus.getDefault().post(new UpdatePersonInfoEvent(type == TYPE_NAME, type == TYPE_HEAD, false));
                        ToastUtil.showShort(_mApplication, "修改成功");
                    } else {
                        processResultError(memberCode);
                    }
                }, throwable -> {
                    Log.e(TAG, "修改个人信息异常");
                    cancelProgressDialog();
                    Toast.makeText(_mApplication, R.string.server_error, Toast.LENGTH_SHORT).show();
                });
    }

    /**
     * 上传头像
     */
    private void processSubmitAvatar(String pic) {
        // Uploads the picture string with "JPG" and "0"; the dialog stays open on success because
        // modifyInfo cancels it.
        AppObservable.bindActivity(this, _apiManager.getService().submitAvatarRest("JPG", "0", pic))
                .subscribe(memberCode -> {
                    if (memberCode.getErrorCode() == 0) {
                        // data is the uploaded picture's address; it is saved with the unchanged
                        // current name as a TYPE_HEAD change.
                        modifyInfo(memberCode.getData(), _mApplication.getUserInfo().getName(), TYPE_HEAD);
                    } else {
                        cancelProgressDialog();
                        processResultError(memberCode);
                    }
                }, throwable -> {
                    Log.e(TAG, "上传图片异常");
                    cancelProgressDialog();
                    Toast.makeText(_mApplication, "上传图片异常！", Toast.LENGTH_SHORT).show();
                });
    }

    private void processResultError(MemberCode memberCode) {
        // 301 signs the user out, opens the login screen and closes this one; any other code shows
        // the server's message.
        if (memberCode.getErrorCode() == 301) {
            _mApplication.loginOut();
            startActivity(new Intent(PersonInfoActivity.this, LoginActivity.class));
            finish();
        } else {
            ToastUtil.showShort(_mApplication, memberCode.getMessage());
        }
    }

    private void chooseImg() {
        // The order of R.array.add_pic must match the cases below: 0 takes a photo, 1 picks from
        // the album, 2 cancels.
        String[] pictureArray = getResources().getStringArray(R.array.add_pic);
        ListDialogFragment.newInstance(pictureArray, false)
                .setOnItemClickListener((position, content, dialog, view) -> {
                    switch (position) {
                        case 0: // 拍照
                            dialog.dismiss();
                            // The photo file lives on the SD card, so without one the camera is
                            // not opened.
                            if (!StorageUtil.hasSDCard()) {
                                Toast.makeText(_mApplication, R.string.no_sdcard, Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // The file's folder is created first so the camera can write into it.
                            tempCameraPath = buildName() + ".jpg";
                            new File(tempCameraPath).getParentFile().mkdirs();
                            // 调用系统相机
                            Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // With EXTRA_OUTPUT the camera writes the full picture to this file,
                            // so the camera branch of onActivityResult reads the file and not
                            // data.
                            intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(tempCameraPath)));
                            startActivityForResult(intentCamera, REQ_CAMERA);
                            break;
                        case 1: // 从相册选择
                            dialog.dismiss();
                            Intent intentPic = new Intent(Intent.ACTION_PICK);
                            intentPic.setType("image/*");
                            startActivityForResult(intentPic, REQ_PIC);
                            break;
                        case 2: // 取消
                            dialog.dismiss();
                            break;
                    }
                })
                .show(getSupportFragmentManager(), "");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture or pick does nothing.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQ_CAMERA) {
                // 文件已经保存,并通知系统更新,可以取出文件了
                PictureUtil.galleryAddPic(this, tempCameraPath);
                showProgressDialog();
                processSubmitAvatar(PictureUtil.bitmapToString(tempCameraPath));
            } else if (requestCode == REQ_PIC && data != null) {
                // The album reply holds a content Uri, turned into a file path here; a null path
                // uploads nothing and opens no dialog.
                String path = UriUtil.getPath2PickImage(this, data);
                if (path != null) {
                    showProgressDialog();
                    processSubmitAvatar(PictureUtil.bitmapToString(path));
                }
            }
        }
    }

    private void showProgressDialog() {
        // The dialog cannot be closed by touching outside it, so it stays up until a result
        // cancels it.
        if (progressDialog == null) {
            progressDialog = new YoDialog.Builder(this).setCustomView(R.layout.dialog_progress)
                    .cancelableOut(false).show();
        } else {
            progressDialog.show();
        }
    }

    private void cancelProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
    }

    /**
     * SD card path plus "/wxah/wxah/" and a date-time stamp; the caller appends ".jpg".
     */
    public String buildName() {
        // The name has the pattern yyyyMMdd_HHmmss.
        SimpleDateFormat formater = new SimpleDateFormat("yyyyMMdd_HHmmss");
        return StorageUtil.getSDCardPath() + "/wxah/wxah/" + formater.format(new Date());
    }
}
