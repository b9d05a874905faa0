/*
 * Edits a poster draft that is stored as JSON under the key "poster" in the app's
 * shared-preference helper. On create it loads that draft. If the draft carries a house id, it
 * fetches the house details from the API, fills the draft, clears the id and saves the draft back
 * before filling the views; otherwise it fills the views straight away. Tapping one of three
 * picture slots records the slot and opens a popup offering the camera, the gallery or house
 * pictures, and camera or gallery images pass through a crop step before being saved to external
 * storage and assigned to that slot. Before leaving for another editor or the preview, the typed
 * name and the draft are written to "poster" and also to "priviewposter".
 */
package com.elvolor.house.activity.house;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.util.ArrayMap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elvolor.house.R;
import com.elvolor.house.app.ApiManager;
import com.elvolor.house.app.WxahApplication;
import com.elvolor.house.bean.house.HomebaseNew;
import com.elvolor.house.entity.EntityHouseImages;
import com.elvolor.house.entity.Poster;
import com.elvolor.house.entity.PosterNearby;
import com.elvolor.house.util.PictureUtil;
import com.elvolor.house.util.StorageUtil;
import com.elvolor.house.util.UriUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import rx.android.app.AppObservable;

/**
 * Implements OnClickListener so that the single onClick below handles every click registered in
 * initView, switching on the view id.
 */
public class PosterEditInfoActivity extends Activity implements OnClickListener {

    /**
     * Working draft, deserialized in initData; every action here reads or changes it, and it is
     * written back to "poster" by savaPosterName and processHouseDetail.
     */
    private Poster mPoster;
    /**
     * savaPriview replaces this with a reference to mPoster itself, so after that call both fields
     * name one object.
     */
    private Poster mPrivewPoster = new Poster();
    private TextView tv_house_name, tv_house_content, tv_poster_selecthouse, tv_house_nearby;
    private EditText ed_poster_name;
    private RelativeLayout rl_pic1, rl_pic2, rl_pic3;
    private SimpleDraweeView fresco1, fresco2, fresco3;
    private LinearLayout ll_edit_content, ll_edit_nearby;

    /**
     * Holds the full .jpg path handed to the camera, or the picked file's path after a gallery
     * pick; the REQ_CAMERA result reads it back to register and crop the photo.
     */
    private String tempCameraPath;
    /**
     * Request codes for startActivityForResult; REQ_HOUSESELECT is handled in onActivityResult
     * whenever data is present, whatever the result code.
     */
    static final int REQ_CAMERA = 1;// 拍照回调
    static final int REQ_PIC = 2;// 选取图片回调
    static final int REQ_CLIP = 3;// 裁剪回调
    static final int REQ_HOUSESELECT = 4;// 系统楼盘下海报图

    private ApiManager _apiManager;
    /**
     * Set to "poster1", "poster2" or "poster3" by a slot tap, and also used as the saved crop's
     * file name, e.g. "poster2" gives .../Zfh/poster/bg/poster2.jpg; while it is still empty, no
     * slot branch in onActivityResult matches.
     */
    private String whichPosterBg = "";// 哪个背景图，1 ，2， 3


    /**
     * 0表示点击了回退键,额1表示点击了保存按钮
     */
    public static int RETURN_SAVA_OR_BACK = 0;

    /**
     * Reused by every navigation branch of onClick.
     */
    Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because findViewById searches it.
        setContentView(R.layout.activity_poster_edit_info);
        // Fetched before initData, because requestHouseDetail needs the service.
        _apiManager = ApiManager.getInstance();
        initView();
        initData();
    }

    public void initView() {
        tv_house_name = (TextView) findViewById(R.id.tv_house_name);
        tv_house_content = (TextView) findViewById(R.id.tv_house_content);
        ed_poster_name = (EditText) findViewById(R.id.ed_poster_name);
        tv_house_nearby = (TextView) findViewById(R.id.tv_house_nearby);
        fresco1 = (SimpleDraweeView) findViewById(R.id.fresco1);
        fresco2 = (SimpleDraweeView) findViewById(R.id.fresco2);
        fresco3 = (SimpleDraweeView) findViewById(R.id.fresco3);
        rl_pic1 = (RelativeLayout) findViewById(R.id.rl_pic1);
        rl_pic2 = (RelativeLayout) findViewById(R.id.rl_pic2);
        rl_pic3 = (RelativeLayout) findViewById(R.id.rl_pic3);
        rl_pic1.setOnClickListener(this);
        rl_pic2.setOnClickListener(this);
        rl_pic3.setOnClickListener(this);
        // These views are looked up only to attach the listener and are not kept in fields.
        findViewById(R.id.ll_back).setOnClickListener(this);
        findViewById(R.id.tv_poster_selecthouse).setOnClickListener(this);
        findViewById(R.id.ll_edit_content).setOnClickListener(this);
        findViewById(R.id.ll_edit_nearby).setOnClickListener(this);
        findViewById(R.id.btn_posteredit_save).setOnClickListener(this);
        findViewById(R.id.tv_poster_preview).setOnClickListener(this);
    }

    public void initData() {
        // Expects a draft saved earlier under "poster" with a non-null houseid; an empty houseid
        // means the house data is already merged.
        mPoster = new Gson().fromJson(WxahApplication.getInstance().getSpfHelper().getData("poster"), new TypeToken<Poster>() {
        }.getType());
        // Both branches end in initEvent: the fetch path calls it from processHouseDetail or
        // processError once the request completes.
        if (!mPoster.getHouseid().equals("")) {//非空，表示选了系统楼盘下海报图
            //查id的方法
            requestHouseDetail();
        } else {
            initEvent();
        }

    }


    /**
     * 弹出选择海报背景图窗口
     */
    private void showPopupWindow(View v) {
        // 一个自定义的布局，作为显示的内容
        View contentView = LayoutInflater.from(this).inflate(R.layout.popwin_select_posterbg, null);
        // The last argument makes the popup focusable, so it receives key events and outside
        // touches.
        final PopupWindow popupWindow = new PopupWindow(contentView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
        TextView tv_camear = (TextView) contentView.findViewById(R.id.tv_camear);
        TextView tv_cancle = (TextView) contentView.findViewById(R.id.tv_cancle);
        TextView tv_photo = (TextView) contentView.findViewById(R.id.tv_photo);
        TextView tv_house_photo = (TextView) contentView.findViewById(R.id.tv_house_photo);
        tv_camear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                // The camera needs external storage for its output file, so without it only a
                // toast is shown.
                if (!StorageUtil.hasSDCard()) {
                    Toast.makeText(v.getContext(), R.string.no_sdcard, Toast.LENGTH_SHORT).show();
                } else {
                    // buildName returns the SD path plus /wxah/wxah/ and a yyyyMMdd_HHmmss stamp;
                    // a photo taken at 14:05:09 ends in "_140509.jpg".
                    tempCameraPath = buildName() + ".jpg";
                    Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                    // EXTRA_OUTPUT tells the camera to write the image to this file, which is why
                    // the REQ_CAMERA result branch does not require data.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(tempCameraPath)));
                    intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                    startActivityForResult(intent, REQ_CAMERA);
                }
            }
        });

        tv_photo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent("android.intent.action.PICK");
                intent.setType("image/*");
                startActivityForResult(intent, REQ_PIC);
                popupWindow.dismiss();
            }
        });

        tv_house_photo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PosterEditInfoActivity.this, HousePosterBgPicActivity.class);
                // The name and draft are persisted first, because finish() below ends this screen
                // and the next screen works from the stored JSON.
                savaPosterName();
                savaPriview();

                // The bundle is empty; data reaches the next screen only through the stored
                // preferences.
                Bundle bundle = new Bundle();

                intent.putExtras(bundle);
                startActivity(intent);
                popupWindow.dismiss();
                finish();
            }
        });

        tv_cancle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        popupWindow.setTouchable(true);
        // Returning false lets every touch pass on to normal popup handling.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // Restores full opacity however the popup is closed, undoing the dimming applied below.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBg(1f);
            }
        });

        // Dims the whole window to 60% while the popup is open.
        setBg(0.6f);// 设置添加屏幕的背景透明度
        popupWindow.setBackgroundDrawable(new BitmapDrawable());// 要为popWindow设置一个背景才有效
        // 设置popupWindow显示的位置，参数依次是参照View，x轴的偏移量，y轴的偏移量
        popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public void setBg(float bg) {
        // Changing alpha in the window attributes affects the entire activity window, not a single
        // view.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bg;
        getWindow().setAttributes(lp);
    }

    @SuppressLint("SimpleDateFormat")
    public void saveImage(Bitmap bmp, String picName) {
        // 首先保存图片
        File appDir = new File(Environment.getExternalStorageDirectory(), "Zfh/poster/bg");
        // The folder may be missing on first use; the file stream below needs it to exist.
        if (!appDir.exists()) {
            // mkdirs creates any missing parent folders as well.
            appDir.mkdirs();
        }
        // The name is fixed per slot, so a new crop for the same slot overwrites the previous
        // file.
        String fileName = picName + ".jpg";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // Quality 100 is the highest JPEG setting; the bitmap is the small one the crop step
            // returns.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            // A write failure deletes the partial file, so it is not shown later.
            file.delete();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera, pick and crop results are used only when the other activity reports RESULT_OK.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQ_CAMERA) {
                // Registers the photo with the gallery, then crops it from its file URI.
                PictureUtil.galleryAddPic(this, tempCameraPath);
                startPhotoZoom(Uri.fromFile(new File(tempCameraPath)));
            } else if (requestCode == REQ_PIC && data != null) {
                // Keeps the picked image's path, but crops from the content URI the picker
                // returned.
                tempCameraPath = UriUtil.getPath2PickImage(this, data);
                startPhotoZoom(data.getData());
            } else if (requestCode == REQ_CLIP && data != null) {
                // Because the crop request sets return-data, the cropped 300x300 bitmap comes back
                // in the "data" extra rather than as a file.
                Bitmap photo = (Bitmap) data.getExtras().getParcelable("data");
                saveImage(photo, whichPosterBg);
                // Rebuilds the exact path saveImage just wrote for this slot.
                String url = Environment.getExternalStorageDirectory() + "/Zfh/poster/bg/" + whichPosterBg + ".jpg";
                // A failed save leaves the slot's picture and draft path unchanged.
                if (!new File(url).exists()) {
                    return;
                }
                if (whichPosterBg.equals("poster1")) {
                    fresco1.setImageBitmap(PictureUtil.getSmallBitmap(url));
                    mPoster.setPosterbg1(url);//设置图片路径
                }
                if (whichPosterBg.equals("poster2")) {
                    fresco2.setImageBitmap(PictureUtil.getSmallBitmap(url));
                    mPoster.setPosterbg2(url);//设置图片路径
                }
                if (whichPosterBg.equals("poster3")) {
                    fresco3.setImageBitmap(PictureUtil.getSmallBitmap(url));
                    mPoster.setPosterbg3(url);//设置图片路径
                }
            }
        }

        // Sits outside the RESULT_OK check, so any result for this code that carries data assigns
        // the returned URL.
        if (requestCode == REQ_HOUSESELECT && data != null) {
            if (whichPosterBg.equals("poster1")) {
                mPoster.setPosterbg1(data.getStringExtra("url"));//设置图片路径
                // Remote URLs are loaded by Fresco from the URI, whereas local crops above are
                // decoded with getSmallBitmap.
                fresco1.setImageURI(Uri.parse(mPoster.getPosterbg1()));
            }
            if (whichPosterBg.equals("poster2")) {
                mPoster.setPosterbg2(data.getStringExtra("url"));
                fresco2.setImageURI(Uri.parse(mPoster.getPosterbg2()));
            }

            if (whichPosterBg.equals("poster3")) {
                mPoster.setPosterbg3(data.getStringExtra("url"));
                fresco3.setImageURI(Uri.parse(mPoster.getPosterbg3()));
            }
        }
    }

    public void startPhotoZoom(Uri uri) {
        // Asks a crop activity for a square 1:1 selection scaled to 300x300 pixels, returned
        // inline.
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

    @SuppressLint("SimpleDateFormat")
    public String buildName() {
        Date now = new Date();
        // Second resolution only: two photos within the same second get the same name.
        java.text.SimpleDateFormat formater = new java.text.SimpleDateFormat("yyyyMMdd_HHmmss");
        return StorageUtil.getSDCardPath() + "/wxah/wxah/" + formater.format(now);
    }

    public void initEvent() {
        // Copies the draft into the views; it is called after initData and after each network
        // outcome.
        tv_house_name.setText(mPoster.getHousename());

        // Joins time, address and price with semicolons, e.g. an undated sale with no price shows
        // "待定;<address>;一房一价".
        tv_house_content.setText(mPoster.getTime() + ";" + mPoster.getAddress() + ";" + mPoster.getPrice());
        tv_house_nearby.setText(mPoster.getNearbyinfo());
        // Slashes are removed before the name is shown, e.g. "A/B" becomes "AB", and the stripped
        // text is what savaPosterName later stores.
        if (mPoster.getPostername().contains("/")) {
            String postername = mPoster.getPostername().replaceAll("/", "");
            ed_poster_name.setText(postername);
        } else {
            ed_poster_name.setText(mPoster.getPostername());
        }
        // Places the cursor after the last character.
        ed_poster_name.setSelection(ed_poster_name.getText().toString().length());

        // Slot 1 is hidden when its path is empty; its path is expected to be non-null here, while
        // slots 2 and 3 are null-checked.
        if (mPoster.getPosterbg1().equals("")) {
            rl_pic1.setVisibility(View.INVISIBLE);
        } else {
            rl_pic1.setVisibility(View.VISIBLE);
            // Paths under /Zfh/poster/bg/ are local crops decoded as small bitmaps; anything else
            // is treated as a URI for Fresco.
            if (mPoster.getPosterbg1().contains("/Zfh/poster/bg/")) {
                fresco1.setImageBitmap(PictureUtil.getSmallBitmap(mPoster.getPosterbg1()));
            } else {
                fresco1.setImageURI(Uri.parse(mPoster.getPosterbg1()));
            }
        }
        if (mPoster.getPosterbg2() != null && !mPoster.getPosterbg2().equals("")) {
            if (mPoster.getPosterbg2().contains("/Zfh/poster/bg/")) {
                fresco2.setImageBitmap(PictureUtil.getSmallBitmap(mPoster.getPosterbg2()));
            } else {
                fresco2.setImageURI(Uri.parse(mPoster.getPosterbg2()));
            }
        }
        if (mPoster.getPosterbg3() != null && !mPoster.getPosterbg3().equals("")) {
            if (mPoster.getPosterbg3().contains("/Zfh/poster/bg/")) {
                fresco3.setImageBitmap(PictureUtil.getSmallBitmap(mPoster.getPosterbg3()));
            } else {
                fresco3.setImageURI(Uri.parse(mPoster.getPosterbg3()));
            }
        }

    }


    private void requestHouseDetail() {
        // Fixed coordinate strings are sent with the id; AppObservable.bindActivity ties the
        // subscription to this activity, and the two lambdas route success and failure.
        AppObservable.bindActivity(this, _apiManager.getService().queryNewHomeByIdRest(mPoster.getHouseid(), "31.123323", "118.232323")).subscribe(item -> processHouseDetail(item), throwable -> processError(throwable));
    }

    final void processHouseDetail(HomebaseNew item) {
        // Moves the id to houseidQcode and clears houseid, so the saved draft will not trigger
        // another fetch in initData.
        mPoster.setHouseidQcode(mPoster.getHouseid());
        mPoster.setHousename(item.getData().getName());
        mPoster.setHouseid("");
        // Takes the first banner as background 1; the banner list must not be empty.
        mPoster.setPosterbg1(item.getData().getBanner().get(0));
        Map<String, List<String>> mPosterPics = new ArrayMap<>();
        // Maps each image group name to its image list; a repeated name keeps the later list.
        for (EntityHouseImages pic: item.getData().getHouseImages()) {
            mPosterPics.put(pic.getName(), pic.getImages());
        }
        mPoster.setmPosterPics(mPosterPics);
        List<PosterNearby> mPosterNearby = new ArrayList<>();
        List<Map<String, String>> surroundingNewHome = item.getData().getSurroundings();
        // Converts each surroundings map's "key" and "value" entries into a PosterNearby.
        for (Map<String, String> map : surroundingNewHome) {
            PosterNearby posterNearby = new PosterNearby();
            posterNearby.setKey(map.get("key"));
            posterNearby.setValue(map.get("value"));
            mPosterNearby.add(posterNearby);
        }
        mPoster.setPosterNearbies(mPosterNearby);
        String nearbyInfo = "";
        // Builds the nearby text, e.g. pairs a=1 and b=2 give "a:1;b:2;", with a trailing
        // semicolon.
        for (int i = 0; i < mPoster.getPosterNearbies().size(); i++) {
            nearbyInfo += mPoster.getPosterNearbies().get(i).getKey() + ":" + mPoster.getPosterNearbies().get(i).getValue() + ";";
        }
        mPoster.setNearbyinfo(nearbyInfo);
        // The sale date is in seconds; 0 means undetermined and shows "待定", otherwise it is
        // multiplied by 1000 to milliseconds and formatted as yyyy.MM.dd.
        if (item.getData().getSaleDate() == 0) {
            mPoster.setTime("待定");
        } else {
            mPoster.setTime(new SimpleDateFormat("yyyy.MM.dd").format(Long.valueOf(item.getData().getSaleDate() * 1000L)));
        }
        mPoster.setAddress(item.getData().getAddress());
        String price = item.getData().getPrice();
        // Price rules: empty or null gives "一房一价"; a number rounding above zero gets "元/㎡", e.g.
        // "12000" becomes "12000元/㎡", while "0.4" rounds to 0 and gives "一房一价"; text that does not
        // parse also gets the suffix.
        if (price == null || price.equals("")) {
            mPoster.setPrice("一房一价");
        } else {
            try {
                if (java.lang.Math.round(Double.valueOf(item.getData().getPrice())) > 0) {
                    mPoster.setPrice(price + "元/㎡");
                } else {
                    mPoster.setPrice("一房一价");
                }
            } catch (Exception e) {
                mPoster.setPrice(price + "元/㎡");
            }
        }
        // The enriched draft is persisted before the views are filled.
        WxahApplication.getInstance().getSpfHelper().saveData("poster", new Gson().toJson(mPoster));
        initEvent();
    }

    final void processError(Throwable throwable) {
        throwable.printStackTrace();
        // After the toast, the views are still filled from whatever the draft already holds.
        Toast.makeText(this, R.string.server_error, Toast.LENGTH_SHORT).show();
        initEvent();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                // Records the back choice (0) before closing.
                RETURN_SAVA_OR_BACK = 0;
                finish();
                break;

            case R.id.tv_poster_preview:
                // Preview is the only navigation here that keeps this screen open, so it returns
                // here afterwards.
                savaPosterName();
                savaPriview();
                intent = new Intent(PosterEditInfoActivity.this, PosterPreviewActivity.class);
                Bundle bundle = new Bundle();
                intent.putExtras(bundle);
                startActivity(intent);
                break;

            case R.id.tv_poster_selecthouse:
                // Saves first, then ends this screen, as the content and nearby editors below also
                // do.
                savaPosterName();
                savaPriview();
                intent = new Intent(PosterEditInfoActivity.this, PosterSelectHouseActivity.class);
                Bundle selectbundle = new Bundle();
                intent.putExtras(selectbundle);
                startActivity(intent);
                finish();
                break;

            case R.id.rl_pic1:
                // The slot is recorded before the popup opens, so later results are routed to it.
                whichPosterBg = "poster1";
                showPopupWindow(view);
                break;

            case R.id.rl_pic2:
                whichPosterBg = "poster2";
                showPopupWindow(view);
                break;

            case R.id.rl_pic3:
                whichPosterBg = "poster3";
                showPopupWindow(view);
                break;

            case R.id.ll_edit_content:
                savaPosterName();
                savaPriview();
                intent = new Intent(PosterEditInfoActivity.this, PosterEditContentActivity.class);

                Bundle bundle_content = new Bundle();
                intent.putExtras(bundle_content);

                startActivity(intent);
                finish();
                break;

            case R.id.ll_edit_nearby:
                savaPosterName();
                savaPriview();
                intent = new Intent(PosterEditInfoActivity.this, PosterEditNearbyActivity.class);

                Bundle nearby_content = new Bundle();
                intent.putExtras(nearby_content);

                startActivity(intent);
                finish();
                break;


            case R.id.btn_posteredit_save:
                // Records the save choice (1); the draft is then persisted and the screen closed.
                RETURN_SAVA_OR_BACK = 1;
                savaPosterName();
                savaPriview();
                finish();
                break;
            default:
                break;
        }
    }

    public void savaPriview() {
        // The saved preview JSON equals the current draft, including the name written by
        // savaPosterName just before.
        mPrivewPoster = mPoster;
        WxahApplication.getInstance().getSpfHelper().saveData("priviewposter", new Gson().toJson(mPrivewPoster));
    }

    public void savaPosterName() {
        // Copies the typed name into the draft and persists the whole draft.
        mPoster.setPostername(ed_poster_name.getText().toString());
        WxahApplication.getInstance().getSpfHelper().saveData("poster", new Gson().toJson(mPoster));
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes the activity; the flag is set to 0 afterwards.
        super.onBackPressed();
        RETURN_SAVA_OR_BACK = 0;
        finish();
    }

    public void hideEdit(View view) {
        // Hides the soft keyboard attached to the given view's window.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
