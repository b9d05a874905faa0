/*
 * Lets the user fill in a contract-signing application for one order and send it with up to three
 * uploaded pictures. initData reads the customer details, the order id and optional form values
 * from intent extras, and two text watchers keep the unit price equal to total price divided by
 * area. Pictures live in picUrls, whose three slots map to frescoPic1..3, while frescoPic4 serves
 * as the add tile. chooseImg starts the camera or gallery, onActivityResult encodes the image, and
 * processSubmitAvatar uploads it and stores the returned URL in the first free slot. The submit
 * button validates the form and posts the filled URLs as JSON along with the field values.
 */
package com.elvolor.house.activity.customer;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.elvolor.house.entity.MemberCode;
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

public class ContractDetailActivity extends BaseActivity implements View.OnClickListener{

    @InjectView(R.id.tv_title)
    TextView tvTitle;

    @InjectView(R.id.toolbar)
    Toolbar toolbar;

    @InjectView(R.id.tv_cus_name)
    TextView tv_cus_name;

    @InjectView(R.id.tv_cus_phone)
    TextView tv_cus_phone;

    @InjectView(R.id.tv_cus_intent)
    TextView tv_cus_intent;

    @InjectView(R.id.tv_house_num)
    EditText et_house_num;

    @InjectView(R.id.tv_house_area)
    EditText et_house_area;

    @InjectView(R.id.tv_house_average_price)
    TextView et_house_average_price;

    @InjectView(R.id.tv_house_all_price)
    EditText et_house_all_price;

    @InjectView(R.id.tv_house_remark)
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
     * Created on first use by showProgressDialog and reused after that. It stays null until the
     * first picture result arrives, which is why each cancel site checks for null first.
     */
    private YoDialog progressDialog;  //进度条

    /**
     * Path of the pending camera output file, or of the picked gallery image after a REQ_PIC
     * result. It is saved under KEY_PATH and restored in onCreate, because the activity can be
     * recreated while the camera app is in front. The REQ_CAMERA branch then still needs the path.
     */
    private String tempCameraPath;

    /**
     * Replaced in initData by the "orderId" extra and sent with the sign request. It becomes null
     * when that extra is absent.
     */
    private String orderId = "";


    /**
     * Request codes for startActivityForResult, which onActivityResult dispatches on. REQ_CLIP is
     * the code that startPhotoZoom uses.
     */
    static final int REQ_CAMERA = 1, REQ_PIC = 2, REQ_CLIP = 3;
    public static final int REQ_SET_PHONE = 4;

    private String KEY_PATH = "tempCameraPath";

    /**
     * Three slots, one per preview view frescoPic1..3. An empty string marks a free slot, and any
     * other value is the URL of an uploaded picture. Meaning lies in the slot index: onClick
     * clears slots in place and processSubmitAvatar refills the lowest free one, so the list keeps
     * size three after initData.
     */
    List<String> picUrls = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        _setLightSystemBarTheme(false);
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            tempCameraPath = savedInstanceState.getString(KEY_PATH);
        }
        setContentView(R.layout.activity_contract_detail);
        // Injection must follow setContentView so the required views exist. initView, initEvent
        // and initData all use the injected fields, so they run after it.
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

        orderId = getIntent().getStringExtra("orderId");

        tv_cus_name.setText(getIntent().getStringExtra("cusName"));
        tv_cus_phone.setText(getIntent().getStringExtra("cusPhone"));
        tv_cus_intent.setText(getIntent().getStringExtra("houseName"));

        // These extras are used without null checks, because the test below calls equals on each
        // one. The caller must therefore pass all five, using "" for none.
        String area = getIntent().getStringExtra("area");
        String totalPrice = getIntent().getStringExtra("totalPrice");
        String unitPrice = getIntent().getStringExtra("unitPrice");
        String remark = getIntent().getStringExtra("remark");
        String unit = getIntent().getStringExtra("unit");

        // Must run before any picUrls.set here, in onClick or in processSubmitAvatar. Calling
        // set on an empty ArrayList throws IndexOutOfBoundsException.
        for(int cnt = 0; cnt < 3; ++cnt) {
            picUrls.add("");
        }

        // If any of the five is non-empty, all five fields are filled and the "file" extra is
        // required as well. If all five are empty, the form starts blank with no pictures.
        if(!area.equals("") || !totalPrice.equals("") || !unitPrice.equals("") || !remark.equals("") || !unit.equals("")) {

            et_house_num.setText(unit);
            et_house_area.setText(area);
            et_house_all_price.setText(totalPrice);
            et_house_average_price.setText(unitPrice);
            et_house_remark.setText(remark);

            // Only the first three entries are used, each filling the matching slot and preview.
            // For example, a two-entry array sets slots 0 and 1 and leaves frescoPic4 as it was.
            // With three or more entries, the third iteration hides frescoPic4 because no slot is
            // free.
            String[] file = getIntent().getStringArrayExtra("file");

            int count = 0;
            for(String sTemp : file) {
                ++count;
                if(count == 1) {
                    picUrls.set(0, sTemp);
                    frescoPic1.setVisibility(View.VISIBLE);
                    frescoPic1.setImageURI(Uri.parse(sTemp));
                } else if(count == 2) {
                    picUrls.set(1, sTemp);
                    frescoPic2.setVisibility(View.VISIBLE);
                    frescoPic2.setImageURI(Uri.parse(sTemp));
                } else if (count == 3) {
                    picUrls.set(2, sTemp);
                    frescoPic3.setVisibility(View.VISIBLE);
                    frescoPic3.setImageURI(Uri.parse(sTemp));
                    frescoPic4.setVisibility(View.GONE);
                }
            }
        }
    }

    protected void initView() {

        setStatusBarBlackText();

        tvTitle.setText("申请签约");

        setSupportActionBar(toolbar);
        // The toolbar's built-in title is hidden, since tvTitle carries the text set above. The
        // back arrow uses a custom drawable.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.icon_back_black));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    protected void initEvent() {
        // All four images and the submit button dispatch through onClick. frescoPic1..3 remove a
        // picture when tapped, and frescoPic4 adds one.
        frescoPic1.setOnClickListener(this);
        frescoPic2.setOnClickListener(this);
        frescoPic3.setOnClickListener(this);
        frescoPic4.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        //监听房屋面积输入
        et_house_area.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Skips while either field is empty or not yet a number (such as ".") or the area is
                // zero (such as "0.0"). For example, total 1200000 and area 100 display "12000.0".
                if(et_house_all_price.getText().toString().equals("") || et_house_area.getText().toString().equals("") || et_house_area.getText().toString().equals("0")) {
                } else {
                    try {
                        // Either parse may throw. The catch then leaves the previously shown unit
                        // price unchanged instead of clearing it.
                        float area = Float.parseFloat(et_house_area.getText().toString());
                        if (area != 0) {
                            // The quotient is shown in Float's string form, so it carries float
                            // rounding and switches to exponent notation from 10^7 upward. For
                            // example, 1000000 / 3 shows "333333.34" and 12000000 / 1 shows
                            // "1.2E7".
                            et_house_average_price.setText(""+ Float.parseFloat(et_house_all_price.getText().toString())/area);
                        }
                    } catch (NumberFormatException e) {
                    }
                }
            }
        });
        //监听房屋总价输入
        et_house_all_price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Uses the same check and division as the area watcher, so editing either field
                // recomputes the unit price from the current text of both.
                if(et_house_all_price.getText().toString().equals("") || et_house_area.getText().toString().equals("") || et_house_area.getText().toString().equals("0")) {
                } else {
                    try {
                        float area = Float.parseFloat(et_house_area.getText().toString());
                        if (area != 0) {
                            et_house_average_price.setText(""+ Float.parseFloat(et_house_all_price.getText().toString())/area);
                        }
                    } catch (NumberFormatException e) {
                    }
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fresco_pic1:
                // Removing a picture hides its view, frees its slot for the next upload and shows
                // the add tile again, since one slot is now free. Only local state changes; no
                // request is made.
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
                // The picker opens only while some slot is empty; otherwise a toast is shown. For
                // example, slots {a, "", b} allow a pick, and the upload then fills slot 1.
                if(picUrls.get(0).equals("") || picUrls.get(1).equals("") || picUrls.get(2).equals("")) {
                    chooseImg();
                } else {
                    ToastUtil.showShort(_mApplication, "最多选择三张图片");
                }
                break;
            case R.id.btn_submit:
                 // Total price, house number and unit price are required, but area and remark are
                 // not. In this class the unit price view gets text only from the watchers or from
                 // initData.
                 if(et_house_all_price.getText().toString().trim().equals("") || et_house_num.getText().toString().trim().equals("")
                    || et_house_average_price.getText().toString().trim().equals("")) {
                    ToastUtil.showShort(_mApplication, "请填充所有信息");
                 } else if(picUrls.get(0).equals("") && picUrls.get(1).equals("") && picUrls.get(2).equals("")) {
                    ToastUtil.showShort(_mApplication, "至少需上传一张图片");
                 } else {
                     // Non-empty URLs are collected in slot order and gaps are dropped, so slots
                     // {"", a, b} send ["a","b"].
                     List<String> stringList = new ArrayList<>();
                     for(int cnt = 0; cnt < 3; ++cnt) {
                         if(!picUrls.get(cnt).equals("")) {
                             stringList.add(picUrls.get(cnt));
                         }
                     }
                     // The URL list goes as a JSON array string built by _gson, together with
                     // orderId, the trimmed form fields and the token stored under "token".
                     AppObservable.bindActivity(this, _apiManager.getService()
                     .ApplySign(_gson.toJson(stringList),
                             orderId,
                             et_house_remark.getText().toString().trim(),
                             _spfHelper.getData("token"),
                             et_house_all_price.getText().toString().trim(),
                             et_house_num.getText().toString().trim(),
                             et_house_average_price.getText().toString().trim(),
                                          et_house_area.getText().toString().trim()))
                     .subscribe((MemberCode result) -> {
                                // A non-zero error code shows the server message and keeps the
                                // form open for another try, while zero closes the activity.
                                // Submit never shows the dialog itself, so the dialog may be null
                                // or hidden here, hence the checks.
                                int errorCode = result.getErrorCode();
                                if (errorCode != 0) {
                                    ToastUtil.showShort(_mApplication, result.getMessage());
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.cancel();
                                    }
                                } else {
                                    finish();
                                    ToastUtil.showShort(_mApplication, "申请签约成功");
                                }
                            },
                            throwable -> {
                                // A failed request, such as a network error, only logs and shows a
                                // toast. The form keeps its contents, so the user can press submit
                                // again.
                                Log.e(TAG, "申请签约失败");
                                ToastUtil.showShort(_mApplication, "申请签约失败");
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.cancel();
                                }
                            });
                 }
                break;
            default:
                break;
        }
    }

    private void chooseImg() {
        // Shows the R.array.add_pic entries as a list. Position 0 starts the camera, 1 opens the
        // gallery and 2 only closes the list, and the dialog is dismissed before either action
        // starts.
        ListDialogFragment
                .newInstance(getResources().getStringArray(R.array.add_pic), false)
                .setOnItemClickListener((position, content, dialog, view) -> {
                    switch (position) {
                        case 0:
                            dialog.dismiss();
                            // 相机
                            if (!StorageUtil.hasSDCard()) {
                                Toast.makeText(_mApplication,
                                        R.string.no_sdcard,
                                        Toast.LENGTH_SHORT).show();
                                break;
                            }
                            // The name comes from buildName's per-second timestamp, so two shots
                            // in the same second share one file path.
                            tempCameraPath = buildName() + ".jpg";
                            Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            intentCamera.putExtra(MediaStore.EXTRA_OUTPUT,
                                    Uri.fromFile(new File(tempCameraPath)));
                            intentCamera.putExtra("android.intent.extra.videoQuality", 1);
                            startActivityForResult(intentCamera, REQ_CAMERA);
                            break;
                        case 1:
                            dialog.dismiss();
                            // 相册
                            Intent intentPic = new Intent(Intent.ACTION_PICK);
                            intentPic.setType("image/*");
                            startActivityForResult(intentPic, REQ_PIC);
                            break;
                        case 2:
                            dialog.dismiss();
                            break;
                        default:
                            break;
                    }
                })
                .show(getSupportFragmentManager(), "");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result does nothing at all, and no dialog is shown.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQ_SET_PHONE) {

                char[] strs = _mApplication.getUserInfo().getPhone().toCharArray();
                for (int i = 3; i < 7; i++) {
                    strs[i] = '*';
                }
                String cellphone = new String(strs);
            }
            // Shown before the upload starts. The upload callbacks cancel it, and this method only
            // when no upload was started.
            showProgressDialog();
            // The camera wrote its image to tempCameraPath, which is why that path survives
            // recreation. The file is added to the gallery, then encoded by bitmapToString and
            // uploaded.
            if (requestCode == REQ_CAMERA) {
                PictureUtil.galleryAddPic(this, tempCameraPath);
                String strBitmap = PictureUtil.bitmapToString(Uri.fromFile(new File(tempCameraPath)).getPath());
                CommentPicInfo picInfo = new CommentPicInfo();
                picInfo.setContent(strBitmap);
                String postData = _gson.toJson(picInfo);
                processSubmitAvatar(tempCameraPath, strBitmap);

            } else if (requestCode == REQ_PIC && data != null
                    && !"".equals(data)) {
                // UriUtil resolves the picked image to a file path. That path replaces
                // tempCameraPath before the file is encoded and uploaded.
                tempCameraPath = UriUtil.getPath2PickImage(this, data);
                Log.i("ImagePick", tempCameraPath);
                String strBitmap = PictureUtil.bitmapToString(tempCameraPath);

                CommentPicInfo picInfo = new CommentPicInfo();
                picInfo.setContent(strBitmap);
                String postData = _gson.toJson(picInfo);
                processSubmitAvatar(tempCameraPath, strBitmap);
            } else if (requestCode == REQ_CLIP && data != null) {
                // The cropped bitmap comes back inline in the "data" extra, because startPhotoZoom
                // requests return-data. It is compressed to base64 before the upload.
                Bitmap photo = data.getExtras().getParcelable("data");
                String strBitmap = PictureUtil.compressImageToBase64(photo);

                CommentPicInfo picInfo = new CommentPicInfo();
                picInfo.setContent(strBitmap);
                String postData = _gson.toJson(picInfo);
                processSubmitAvatar(tempCameraPath, strBitmap);
            }
            // For REQ_SET_PHONE, or REQ_PIC with null data, this condition is true, so the dialog
            // shown above closes at once.
            if (!(requestCode == REQ_CAMERA || ((requestCode == REQ_PIC || requestCode == REQ_CLIP) && data != null))
                    && progressDialog != null && progressDialog.isShowing()) {
                progressDialog.cancel();
            }
        }
    }

    /**
     * Uploads one base64 image as a JPG. On success the returned URL fills the lowest free slot
     * and that slot's preview is shown. On a server error or a failed request, only a toast is
     * shown and the slots stay unchanged.
     */
    private void processSubmitAvatar(String path, String pic) {

        AppObservable
                .bindActivity(
                        this,
                        _apiManager.getService().submitAvatarRest("JPG", "0", pic))
                .subscribe(
                        (MemberCode result) -> {
                            int errorCode = result.getErrorCode();
                            if (errorCode == 0) {
                                // Each branch breaks out of the loop after filling one slot. With
                                // slots {a, "", ""}, the URL goes to slot 1 and frescoPic2
                                // appears. If every slot is already full, the loop does nothing
                                // and the URL is dropped.
                                for(int cnt = 0; cnt < 3; ++cnt) {
                                    if(picUrls.get(cnt).equals("")) {
                                        if (cnt == 0) {
                                            picUrls.set(cnt, result.getData());
                                            frescoPic1.setImageURI(Uri.parse(result.getData()));
                                            frescoPic1.setVisibility(View.VISIBLE);
                                            break;
                                        } else if(cnt == 1) {
                                            picUrls.set(cnt, result.getData());
                                            frescoPic2.setImageURI(Uri.parse(result.getData()));
                                            frescoPic2.setVisibility(View.VISIBLE);
                                            break;
                                        } else if(cnt == 2) {
                                            picUrls.set(cnt, result.getData());
                                            frescoPic3.setImageURI(Uri.parse(result.getData()));
                                            frescoPic3.setVisibility(View.VISIBLE);
                                            break;
                                        }
                                    }
                                }
                                // The add tile is hidden only once all three slots hold URLs.
                                if(!picUrls.get(0).equals("") && !picUrls.get(1).equals("") && !picUrls.get(2).equals("")) {
                                    frescoPic4.setVisibility(View.GONE);
                                }
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.cancel();
                                }
                            } else {
                                Log.e(TAG, "上传图片异常");
                                ToastUtil.showShort(_mApplication, result.getMessage());
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.cancel();
                                }
                            }
                        },
                        throwable -> {
                            Log.e(TAG, "上传图片异常");
                            ToastUtil.showShort(_mApplication, "上传图片异常");
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.cancel();
                            }
                        });
    }

    /**
     * Builds the dialog from dialog_progress on the first call, then re-shows that same instance
     * on later calls. Its cancel listener does nothing, so cancelling only closes the dialog.
     */
    private void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new YoDialog.Builder(this)
                    .setCustomView(R.layout.dialog_progress)
                    .cancelableOut(false)
                    .show();
            progressDialog.setOnCancelListener(
                    new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialogInterface) {
                        }
                    });
        } else {
            progressDialog.show();
        }
    }

    /**
     * Returns the SD card path plus "/wxah/wxah/" and the current time as yyyyMMdd_HHmmss, with no
     * extension; chooseImg appends ".jpg". This method does not create the directory.
     */
    public String buildName() {
        Date now = new Date();
        SimpleDateFormat formater = new SimpleDateFormat("yyyyMMdd_HHmmss");
        return StorageUtil.getSDCardPath() + "/wxah/wxah/" + formater.format(now);
    }

    /**
     * Asks a crop activity for a 1:1 crop scaled to 300 by 300, with the bitmap returned in the
     * result. onActivityResult reads it under REQ_CLIP.
     */
    public void startPhotoZoom(Uri uri) {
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
}
