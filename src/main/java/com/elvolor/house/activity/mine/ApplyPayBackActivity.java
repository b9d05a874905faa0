/*
 * Screen where the user fills in a cash-back application for a coupon and attaches a contract
 * picture. Tapping the picture opens a choice list that starts the camera or the gallery.
 * onActivityResult then chains either result into a system crop request and turns the cropped
 * bitmap into a Base64 JSON payload. commitApply checks seven text fields in a fixed order and, if
 * all are filled, sends them with the coupon id and the current time to the server. tempCameraPath
 * is shared by the picker, the result handler and the saved instance state.
 */
package com.elvolor.house.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elvolor.house.R;
import com.elvolor.house.activity.BaseActivity;
import com.elvolor.house.customview.dialog.ListDialogFragment;
import com.elvolor.house.customview.dialog.YoDialog;
import com.elvolor.house.entity.CommentPicInfo;
import com.elvolor.house.util.DateUtils;
import com.elvolor.house.util.PictureUtil;
import com.elvolor.house.util.StorageUtil;
import com.elvolor.house.util.ToastUtil;
import com.elvolor.house.util.UriUtil;

import java.io.File;
import java.util.Date;

import rx.android.app.AppObservable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 申请返现页面
 */
public class ApplyPayBackActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Used as the log tag in commitApply's error callback.
     */
    static final String TAG = ApplyPayBackActivity.class.getSimpleName();

    /**
     * These fields are filled by ButterKnife.inject in onCreate and are null before that.
     */
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.tv_title)
    TextView tv_title;
    @InjectView(R.id.ev_name)
    EditText ev_name;//姓名
    @InjectView(R.id.ev_mobile)
    EditText ev_mobile;//手机号
    @InjectView(R.id.ev_identify)
    EditText ev_identify;//身份证号
    @InjectView(R.id.ev_house)
    EditText ev_house;//购买楼盘
    @InjectView(R.id.ev_buy_money)
    EditText ev_buy_money;//购房金额
    @InjectView(R.id.ev_back_intru)
    EditText ev_back_intru;//返现说明
    @InjectView(R.id.ev_back_money)
    EditText ev_back_money;//返现金额
    @InjectView(R.id.sdv_upload_contract)
    SimpleDraweeView sdv_upload_contract;//上传合同


    /**
     * These request codes tell apart the three startActivityForResult calls; both the camera and
     * the gallery results lead on to a REQ_CLIP crop.
     */
    static final int REQ_CAMERA = 1;//拍照
    static final int REQ_PIC = 2;//相册
    static final int REQ_CLIP = 3;//剪切
    /**
     * Built on the first showProgressDialog call and reused after that.
     */
    private YoDialog progressDialog;
    /**
     * Set by the camera choice or by a gallery result, and read back when the camera or crop
     * result arrives. It is saved under KEY_PATH so it survives the activity being recreated while
     * another app is in front.
     */
    private String tempCameraPath;//拍摄照片存放临时路径
    private String KEY_PATH = "tempCameraPath";
    /**
     * Stays empty when no couponId extra was passed, and is sent as is.
     */
    private String couponid = "";

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        _setLightSystemBarTheme(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_pay_back);
        setStatusBarBlackText();
        // Must come after setContentView because it looks up views in the inflated layout;
        // initView and initEvent need the injected fields.
        ButterKnife.inject(this);
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_PATH))
            tempCameraPath = savedInstanceState.getString(KEY_PATH);
        // The voucher the cash back is applied for comes from the opener, as in ApplyBackDetailActivity.
        if (getIntent().hasExtra("couponId"))
            couponid = getIntent().getStringExtra("couponId");

        initView();
        initEvent();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only a pending camera path is saved; onCreate restores it only if the key is present.
        if (tempCameraPath != null)
            outState.putString(KEY_PATH, tempCameraPath);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and crops are ignored, and no dialog is shown for them.
        if (resultCode == Activity.RESULT_OK) {
            // The dialog is cancelled at the end of this same call, so for camera and gallery
            // results it closes right after the crop activity is launched.
            showProgressDialog();
            if (requestCode == REQ_CAMERA) {//拍照
                // The camera wrote the photo to the file given in EXTRA_OUTPUT, so data is not
                // read here; the file is added to the gallery and then cropped.
                PictureUtil.galleryAddPic(ApplyPayBackActivity.this, tempCameraPath);
                startPhotoZoom(Uri.fromFile(new File(tempCameraPath)));
            } else if (requestCode == REQ_PIC && data != null) {//从系统相册获取
                // The path is replaced with the picked image's file path, so the later REQ_CLIP
                // step passes that path on.
                tempCameraPath = UriUtil.getPath2PickImage(ApplyPayBackActivity.this, data);
                startPhotoZoom(data.getData());
            } else if (requestCode == REQ_CLIP && data != null) {//剪切
                // The crop was asked for with return-data true, so the cropped bitmap arrives in
                // the "data" extra.
                Bitmap photo = data.getExtras().getParcelable("data");
                String strBitmap = PictureUtil.compressImageToBase64(photo);
                CommentPicInfo picInfo = new CommentPicInfo();
                picInfo.setContent(strBitmap);
                String pic = _gson.toJson(picInfo);
                processSubmitAvatar(tempCameraPath, pic);
            }
            // progressDialog is never null here, because showProgressDialog ran at the start of
            // this branch.
            if (progressDialog.isShowing()) {
                progressDialog.cancel();
            }
        }
    }

    @Override
    protected void initView() {
        setSupportActionBar(toolbar);
        // The built-in title is hidden because tv_title shows it; the up arrow arrives as
        // android.R.id.home in onOptionsItemSelected.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.icon_back_black));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        tv_title.setText(getString(R.string.apply_back));
    }

    @Override
    protected void initEvent() {
        sdv_upload_contract.setOnClickListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes the screen, and the event still goes on to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sdv_upload_contract://添加图片
                // Positions follow the order of R.array.add_pic: 0 is the camera, 1 is the
                // gallery, 2 is cancel. Each case dismisses the list first.
                ListDialogFragment.newInstance(getResources().getStringArray(R.array.add_pic), false)
                        .setOnItemClickListener((position, content, dialog, view) -> {
                            switch (position) {
                                case 0://启动相机
                                    dialog.dismiss();
                                    // The photo file lives on external storage, so without a card
                                    // the camera is not started.
                                    if (!StorageUtil.hasSDCard()) {
                                        Toast.makeText(_mApplication, R.string.no_sdcard, Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    // The timestamp from buildName, down to the second, gives each
                                    // shot its own file.
                                    tempCameraPath = buildName() + ".jpg";
                                    Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(tempCameraPath)));
                                    intentCamera.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                                    startActivityForResult(intentCamera, REQ_CAMERA);
                                    break;
                                case 1://从相册中选择
                                    dialog.dismiss();
                                    Intent intentPic = new Intent(Intent.ACTION_PICK);
                                    // Limits the picker to images; its result is handled under
                                    // REQ_PIC.
                                    intentPic.setType("image/*");
                                    startActivityForResult(intentPic, REQ_PIC);
                                    break;
                                case 2://取消
                                    dialog.dismiss();
                                    break;
                                default:
                                    break;
                            }
                        }).show(getSupportFragmentManager(), "");
                break;
            case R.id.btn_submit://提交
                ToastUtil.showShort(this,getString(R.string.submit));
                commitApply();

                break;
        }
    }

    /**
     * 信息验证
     */
    private void commitApply() {
        // The first empty field, after trimming, shows its toast and stops the check, so a value
        // of only spaces counts as empty. The cash-back amount is checked before the cash-back
        // description.
        if (TextUtils.isEmpty(ev_name.getText().toString().trim())) {
            Toast.makeText(this, "请填写姓名", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(ev_mobile.getText().toString().trim())) {
            Toast.makeText(this, "请填写手机号", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(ev_identify.getText().toString().trim())) {
            Toast.makeText(this, "请填写身份证号", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(ev_house.getText().toString().trim())) {
            Toast.makeText(this, "请填写楼盘名称", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(ev_buy_money.getText().toString().trim())) {
            Toast.makeText(this, "请填写购房金额", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(ev_back_money.getText().toString().trim())) {
            Toast.makeText(this, "请填写返现金额", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(ev_back_intru.getText().toString().trim())) {
            Toast.makeText(this, "请填写返现说明", Toast.LENGTH_SHORT).show();
        }else{
            // Argument order: coupon id, name, mobile, identity number, house, purchase amount,
            // cash-back amount, description, current time formatted by DateUtils, and an empty
            // string. The request runs on the IO scheduler, and its result comes back on the main
            // thread so the toasts can run.
            AppObservable.bindActivity(this,_apiManager.getService().couponreturncashinsert(couponid,
                    ev_name.getText().toString().trim(),
                    ev_mobile.getText().toString().trim(),
                    ev_identify.getText().toString().trim(),
                    ev_house.getText().toString().trim(),
                    ev_buy_money.getText().toString().trim(),
                    ev_back_money.getText().toString().trim(),
                    ev_back_intru.getText().toString().trim(),
                    DateUtils.getStringDate(System.currentTimeMillis()),
                    ""))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(returnValue -> {
                        // getRetVal tells success from rejection; both cases only show a toast,
                        // and the form is left as it is.
                        if (returnValue.getRetVal()) {
                            Toast.makeText(ApplyPayBackActivity.this, "申请返现成功", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(ApplyPayBackActivity.this, "申请返现失败，请重试", Toast.LENGTH_SHORT).show();
                        }
                    }, throwable -> {
                        Log.e(TAG, "申请返现异常");
                        Toast.makeText(ApplyPayBackActivity.this, "申请返现异常", Toast.LENGTH_SHORT).show();
                    });
        }
    }

    private void showProgressDialog() {
        // The first call builds and shows the dialog, and cancelableOut(false) keeps touches
        // outside it from closing it; later calls show the same instance again.
        if (progressDialog == null) {
            progressDialog = new YoDialog.Builder(this)
                    .setCustomView(R.layout.dialog_progress)
                    .cancelableOut(false)
                    .show();
            progressDialog.setOnCancelListener(dialogInterface -> {
            });
        } else
            progressDialog.show();
    }

    /**
     * 图片剪切
     *
     * @param uri 从相册或者拍摄获取的图片路径
     * @see #onActivityResult(int, int, Intent)
     */
    public void startPhotoZoom(Uri uri) {
        // Asks the system crop activity for a 1:1 crop scaled to 300 by 300 pixels and returned as
        // a bitmap in the result; onActivityResult handles it under REQ_CLIP.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, REQ_CLIP);
    }

    /**
     * @param pic base64字符串
     */
    private void processSubmitAvatar(final String path, final String pic) {

    }

    /**
     * Returns the SD card path, a fixed folder and a name in the form yyyyMMdd_HHmmss, with no
     * extension; the camera choice adds ".jpg".
     */
    public String buildName() {
        Date now = new Date();
        java.text.SimpleDateFormat formater = new java.text.SimpleDateFormat("yyyyMMdd_HHmmss");
        return StorageUtil.getSDCardPath() + "/" + "wxah/wxah" + "/" + formater.format(now);
    }

}
