/*
 * Collects and submits a cash-back application: customer and house details arrive as Intent
 * extras, the user fills in the remaining fields and attaches up to three pictures. Pictures live
 * in three slots of picUrls, index 0 to 2 matching frescoPic1 to frescoPic3, with "" marking an
 * empty slot, while frescoPic4 acts as the add button. Adding a picture runs chooseImg, then the
 * camera or gallery, then onActivityResult, then processSubmitAvatar, which uploads the encoded
 * image and writes the returned URL into the first empty slot. Submitting checks the slots and
 * fields, then sends the non-empty URLs as a JSON array through ApplyCashBack. tempCameraPath is
 * kept in saved state so a camera result can still find its file after the activity is recreated.
 */
package com.elvolor.house.activity.customer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elvolor.house.R;
import com.elvolor.house.activity.BaseActivity;
import com.elvolor.house.customview.PaperButton;
import com.elvolor.house.customview.dialog.ListDialogFragment;
import com.elvolor.house.customview.dialog.YoDialog;
import com.elvolor.house.entity.CommentPicInfo;
import com.elvolor.house.util.PictureUtil;
import com.elvolor.house.util.StorageUtil;
import com.elvolor.house.util.ToastUtil;
import com.elvolor.house.util.UriUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.android.app.AppObservable;

public class ApplyBackDetailActivity extends BaseActivity implements View.OnClickListener{

    @InjectView(R.id.tv_title)
    TextView tvTitle;

    @InjectView(R.id.toolbar)
    Toolbar toolbar;

    @InjectView(R.id.tv_cus_name)
    TextView tv_cus_name;

    @InjectView(R.id.tv_cus_phone)
    TextView tv_cus_phone;

    @InjectView(R.id.et_cust_id)
    TextView et_cust_id;

    @InjectView(R.id.tv_house_name)
    TextView tv_house_name;

    @InjectView(R.id.et_house_num)
    EditText et_house_num;

    @InjectView(R.id.et_house_all_price)
    EditText et_house_all_price;

    @InjectView(R.id.tv_cash_money)
    TextView tv_cash_money;

    @InjectView(R.id.et_house_remark)
    EditText et_house_remark;

    @InjectView(R.id.fresco_pic1)
    SimpleDraweeView frescoPic1;

    @InjectView(R.id.fresco_pic2)
    SimpleDraweeView frescoPic2;

    @InjectView(R.id.fresco_pic3)
    SimpleDraweeView frescoPic3;

    @InjectView(R.id.fresco_pic4)
    SimpleDraweeView frescoPic4;

    @InjectView(R.id.btn_submit)
    PaperButton btnSubmit;

    /**
     * Built lazily by showProgressDialog and then reused; the upload and submit callbacks cancel
     * it when it is showing.
     */
    private YoDialog progressDialog;
    /**
     * Overwritten from the Intent in initData and sent unchanged with the application.
     */
    private String orderId = "";
    private String couponId = "";

    /**
     * Bundle key under which tempCameraPath is saved and restored.
     */
    private String KEY_PATH = "tempCameraPath";

    // 拍照获取图片
    private String tempCameraPath;

    /**
     * Request codes that onActivityResult dispatches on; REQ_CLIP is the code used by
     * startPhotoZoom.
     */
    static final int REQ_CAMERA = 1;
    static final int REQ_PIC = 2;
    static final int REQ_CLIP = 3;
    public final static int REQ_SET_PHONE = 4;

    /**
     * Three picture slots once initData has run; every index-based access below assumes exactly
     * three entries.
     */
    List<String> picUrls = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        _setLightSystemBarTheme(false);
        super.onCreate(savedInstanceState);
        // Restores the camera file path before any pending camera result is delivered to
        // onActivityResult.
        if (savedInstanceState != null) {
            tempCameraPath = savedInstanceState.getString(KEY_PATH);
        }
        setContentView(R.layout.activity_applycashback_detail);
        // Injection must follow setContentView so the views exist; initView, initEvent and
        // initData all rely on the injected fields.
        ButterKnife.inject(this);
        initView();
        initEvent();
        initData();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_PATH, tempCameraPath);
    }

    private void initData() {
        // A missing extra is null, and null + "" yields the text "null", so these fields are never
        // null.
        orderId = getIntent().getStringExtra("orderId") + "";
        couponId = getIntent().getStringExtra("couponId") + "";
        tv_cus_name.setText(getIntent().getStringExtra("cusName"));
        tv_cus_phone.setText(getIntent().getStringExtra("cusPhone"));
        tv_house_name.setText(getIntent().getStringExtra("houseName"));
        tv_cash_money.setText(getIntent().getStringExtra("cashMoney"));

        String IDCard = getIntent().getStringExtra("IDCard");
        String houseUnit = getIntent().getStringExtra("houseUnit");
        String totalPrice =  getIntent().getStringExtra("totalPrice");

        // Creates the three empty slots first, because the backfill below and the upload callback
        // use set(), which needs the index to exist.
        for (int cnt=0; cnt < 3; cnt++) {
            picUrls.add("");
        }
        // 回填已有的信息和图片
        if (!IDCard.equals("") || !houseUnit.equals("") || !totalPrice.equals("")) {
            // Backfill runs when any one of ID card, house unit or total price came in non-empty.
            et_cust_id.setText(IDCard);
            et_house_num.setText(houseUnit);
            et_house_all_price.setText(totalPrice);

            et_house_remark.setText(getIntent().getStringExtra("remark"));

            String[] file = getIntent().getStringArrayExtra("file");

            // Only the first three entries fill slots 0 to 2 and show their views; any further
            // entries are skipped. With two entries, slot 2 stays "" and the add button stays
            // visible.
            int count = 0;
            for (String sTemp : file) {
                count++;
                if (count == 1) {
                    picUrls.set(0, sTemp);
                    frescoPic1.setVisibility(View.VISIBLE);
                    frescoPic1.setImageURI(Uri.parse(sTemp));
                } else if (count == 2) {
                    picUrls.set(1, sTemp);
                    frescoPic2.setVisibility(View.VISIBLE);
                    frescoPic2.setImageURI(Uri.parse(sTemp));
                } else if (count == 3) {
                    picUrls.set(2, sTemp);
                    frescoPic3.setVisibility(View.VISIBLE);
                    frescoPic3.setImageURI(Uri.parse(sTemp));
                    // frescoPic4 is hidden only when a third picture was restored, because then no
                    // slot is free.
                    frescoPic4.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    protected void initView() {
        setStatusBarBlackText();
        tvTitle.setText("申请返现");
        setSupportActionBar(toolbar);
        // The toolbar becomes the action bar with its built-in title hidden, since tvTitle shows
        // the title, and a custom back icon.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.icon_back_black));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void initEvent() {
        // Every picture view and the submit button go to the single onClick below, which branches
        // on the view id.
        frescoPic1.setOnClickListener(this);
        frescoPic2.setOnClickListener(this);
        frescoPic3.setOnClickListener(this);
        frescoPic4.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                // Checks run in this order: at least one picture, then the required fields, then
                // the ID length. The first failure shows a toast and breaks without calling the
                // API.
                if (picUrls.get(0).equals("") && picUrls.get(1).equals("") && picUrls.get(2).equals("")) {
                    Toast.makeText(_mApplication,  "至少需上传一张图片！",Toast.LENGTH_SHORT).show();
                    break;
                }
                else if (et_cust_id.getText().toString().trim().equals("") ||
                        et_house_num.getText().toString().trim().equals("") ||
                        et_house_all_price.getText().toString().trim().equals("")) {
                    Toast.makeText(_mApplication, "请填充所有信息！",Toast.LENGTH_SHORT).show();
                    break;
                }else if (et_cust_id.getText().toString().trim().length() != 18 &&
                        et_cust_id.getText().toString().trim().length() != 15) {
                    Toast.makeText(_mApplication, "请校验身份证信息！",Toast.LENGTH_SHORT).show();
                    break;
                }
                // Keeps the non-empty slots in order. Slots ["a", "", "c"] become ["a", "c"],
                // which Gson sends as a JSON array string.
                List<String> stringList = new ArrayList<>();
                for (int cnt=0; cnt < 3; cnt++) {
                    if (!picUrls.get(cnt).equals("")) {
                        stringList.add(picUrls.get(cnt));
                    }
                }
                // The request is bound to this activity through AppObservable; the token is read
                // from the shared preferences helper.
                AppObservable.bindActivity(this, _apiManager.getService().
                        ApplyCashBack(et_cust_id.getText().toString().trim(), couponId, _gson.toJson(stringList),
                                et_house_num.getText().toString().trim(), tv_cus_name.getText().toString().trim(),
                                orderId, tv_cus_phone.getText().toString().trim(),
                                et_house_remark.getText().toString().trim(), _spfHelper.getData("token"),et_house_all_price.getText().toString().trim()))
                        .subscribe( memberCode -> {
                            // An errorCode of 0 means success; any other value shows the server
                            // message.
                            int errorCode = memberCode.getErrorCode();
                            if (errorCode != 0) {
                                ToastUtil.showShort(_mApplication, memberCode.getMessage());
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.cancel();
                                }
                            } else {
                                // The toast is built with the application context, so it still
                                // shows after this activity finishes.
                                finish();
                                Toast.makeText(_mApplication,  "申请签约成功！",Toast.LENGTH_SHORT).show();
                            }
                        }, throwable -> {
                            Log.e(TAG, "上传图片异常");
                            Toast.makeText(_mApplication,  "申请签约失败！", Toast.LENGTH_SHORT).show();
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.cancel();
                            }
                        });
                break;
            // Tapping a shown picture removes it by hiding the view and clearing its slot. The add
            // button comes back because a slot is now free.
            case R.id.fresco_pic1:
                frescoPic1.setVisibility(View.GONE);
                picUrls.set(0, "");
                frescoPic4.setVisibility(View.VISIBLE);
                break;
            case R.id.fresco_pic2:
                frescoPic2.setVisibility(View.GONE);
                picUrls.set(1, "");
                frescoPic4.setVisibility(View.VISIBLE);
                break;
            case R.id.fresco_pic3:
                frescoPic3.setVisibility(View.GONE);
                picUrls.set(2, "");
                frescoPic4.setVisibility(View.VISIBLE);
                break;
            case R.id.fresco_pic4:
                // The add button refuses to open the picker while all three slots hold a URL.
                if (!picUrls.get(0).equals("") && !picUrls.get(1).equals("") && !picUrls.get(2).equals("")) {
                    Toast.makeText(_mApplication,  "最多选择三张图片！",Toast.LENGTH_SHORT).show();
                } else {
                    chooseImg();
                }
                break;
        }
    }

    private void chooseImg() {
        // Options come from R.array.add_pic; positions 0, 1 and 2 are handled as camera, gallery
        // and cancel.
        String[] pictureArray = getResources().getStringArray(R.array.add_pic);
        ListDialogFragment.newInstance(pictureArray, false)
                .setOnItemClickListener((position, content, dialog, view) -> {
                    switch (position) {
                        case 0: // 拍照
                            dialog.dismiss();

                            // Without external storage the camera option stops here, so
                            // tempCameraPath keeps its previous value.
                            if (!StorageUtil.hasSDCard()) {

                                Toast.makeText(_mApplication,  R.string.no_sdcard,Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // The path is stored in the field before launching, because the camera
                            // result carries no path and onActivityResult reads it from here.
                            tempCameraPath = buildName() + ".jpg";

                            // 调用系统相机
                            Intent intentCamera = new Intent(
                                    MediaStore.ACTION_IMAGE_CAPTURE);
                            // With EXTRA_OUTPUT the camera writes the full image to this file
                            // instead of returning it in the result Intent.
                            intentCamera.putExtra(MediaStore.EXTRA_OUTPUT,
                                    Uri.fromFile(new File(tempCameraPath)));
                            intentCamera.putExtra(
                                    MediaStore.EXTRA_VIDEO_QUALITY, 1);
                            startActivityForResult(intentCamera, REQ_CAMERA);
                            break;
                        case 1: // 从相册选择
                            dialog.dismiss();
                            // The gallery result returns the chosen image in the result Intent,
                            // which is why the REQ_PIC branch requires data to be non-null.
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
        // Results other than RESULT_OK are ignored entirely, so no dialog is shown and no slot
        // changes.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQ_SET_PHONE) {
                // Replaces characters 3 to 6 of the user's phone with '*', so "12345678901"
                // becomes "123****8901". The phone must have at least 7 characters.
                char[] strs = _mApplication.getUserInfo().getPhone().toCharArray();
                for (int i = 3; i < 7; i++) {
                    strs[i] = '*';
                }
                String phoneStr = new String(strs);
            }
            // Shown for every OK result before the upload starts; for codes that start no upload,
            // the check at the end of this method closes it.
            showProgressDialog();
            if (requestCode == REQ_CAMERA) {
                // 文件已经保存,并通知系统更新,可以取出文件了
                PictureUtil.galleryAddPic(this, tempCameraPath);
                String strBitmap = PictureUtil.bitmapToString(Uri.fromFile(new File(tempCameraPath)).getPath());
                CommentPicInfo picInfo = new CommentPicInfo();
                picInfo.setContent(strBitmap);
                String data1 = _gson.toJson(picInfo);
                processSubmitAvatar(tempCameraPath, strBitmap);

            } else if (requestCode == REQ_PIC && data != null) {
                // Resolves the picked Uri to a file path, overwriting the last camera path.
                tempCameraPath = UriUtil.getPath2PickImage(this, data);
                String strBitmap = PictureUtil.bitmapToString(tempCameraPath);
                CommentPicInfo picInfo = new CommentPicInfo();
                picInfo.setContent(strBitmap);
                String data1 = _gson.toJson(picInfo);
                processSubmitAvatar(tempCameraPath, strBitmap);
            } else if (requestCode == REQ_CLIP && data != null) {
                // The crop result holds the bitmap under the "data" extra because startPhotoZoom
                // asks for return-data.
                Bitmap photo = data.getExtras().getParcelable("data");
                String strBitmap = PictureUtil.compressImageToBase64(photo);
                CommentPicInfo picInfo = new CommentPicInfo();
                picInfo.setContent(strBitmap);
                String data1 = _gson.toJson(picInfo);
                processSubmitAvatar(tempCameraPath, strBitmap);
            }
            // Closes the dialog only when no upload was started; the upload callbacks close it otherwise.
            if (!(requestCode == REQ_CAMERA || ((requestCode == REQ_PIC || requestCode == REQ_CLIP) && data != null))
                    && progressDialog != null && progressDialog.isShowing()) {
                progressDialog.cancel();
            }
        }
    }

    /**
     * 上传图片
     */
    private void processSubmitAvatar(String path, String pic) {

        // Uploads the encoded image; on success getData() holds the URL that is stored in a slot
        // and shown.
        AppObservable.bindActivity(this, _apiManager.getService().submitAvatarRest("JPG", "0", pic))
                .subscribe(memberCode -> {
                    int errorCode = memberCode.getErrorCode();
                    if (errorCode == 0) {
                        // Places the URL in the first empty slot. With slots ["a", "", "c"] it
                        // goes to slot 1 and frescoPic2. If no slot is empty, the URL is not
                        // stored.
                        for (int cnt=0; cnt < 3; cnt++) {
                            if (picUrls.get(cnt).equals("")) {
                                if (cnt == 0) {
                                    picUrls.set(cnt, memberCode.getData());

                                    frescoPic1.setImageURI(Uri.parse(memberCode.getData()));
                                    frescoPic1.setVisibility(View.VISIBLE);
                                } else if (cnt == 1) {
                                    picUrls.set(cnt, memberCode.getData());

                                    frescoPic2.setImageURI(Uri.parse(memberCode.getData()));
                                    frescoPic2.setVisibility(View.VISIBLE);
                                } else if (cnt == 2) {
                                    picUrls.set(cnt, memberCode.getData());

                                    frescoPic3.setImageURI(Uri.parse(memberCode.getData()));
                                    frescoPic3.setVisibility(View.VISIBLE);
                                }
                                break;
                            }
                        }
                        // Hides the add button once all three slots hold a URL, which matches the
                        // guard in onClick.
                        if (!picUrls.get(0).equals("") && !picUrls.get(1).equals("") && !picUrls.get(2).equals("")) {
                            frescoPic4.setVisibility(View.GONE);
                        }
                        // Each outcome, whether success, error code or exception, cancels the
                        // dialog that onActivityResult showed.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.cancel();
                        }
                    } else {
                        Log.e(TAG, "上传图片异常");
                        ToastUtil.showShort(_mApplication, memberCode.getMessage());
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.cancel();
                        }
                    }
                }, throwable -> {
                    Log.e(TAG, "上传图片异常");
                    Toast.makeText(_mApplication,  "上传图片异常！",Toast.LENGTH_SHORT).show();
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.cancel();
                    }
                });
    }

    private void showProgressDialog() {
        // The first call builds and shows the dialog; later calls show the same instance again.
        if (progressDialog == null) {
            progressDialog = new YoDialog.Builder(this)
                    .setCustomView(com.elvolor.house.R.layout.dialog_progress)
                    .cancelableOut(false)
                    .show();
            progressDialog.setOnCancelListener(di -> {

            });
        } else {
            progressDialog.show();
        }
    }

    /**
     * Builds a timestamped path with second resolution, so two photos taken within the same second
     * get the same name.
     */
    public String buildName() {
        Date now = new Date();
        SimpleDateFormat formater = new SimpleDateFormat("yyyyMMdd_HHmmss");
        return StorageUtil.getSDCardPath() + "/wxah/wxah/"
                + formater.format(now);
    }

    /**
     * Opens a crop activity for a 1:1 image of 300 by 300; the result comes back under REQ_CLIP.
     */
    public void startPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // crop为true是设置在开启的intent中设置显示的view可以剪裁
        intent.putExtra("crop", "true");

        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);

        // outputX,outputY 是剪裁图片的宽高
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        // return-data puts the cropped bitmap in the result extras, where the REQ_CLIP branch of
        // onActivityResult reads it.
        intent.putExtra("return-data", true);

        startActivityForResult(intent, REQ_CLIP);

    }
}
