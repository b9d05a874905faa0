/*
 * Shows a form for publishing a house listing: for sale, whole-unit rent or shared rent, chosen by
 * the "type" intent extra. onCreate reads the extras, any saved camera path and the city, then
 * initView finds the views and relabels them for rent, and initEvent wires the toolbar, area
 * spinner, photo grid and tag grid. The community, room type and photos come back through dialogs
 * and onActivityResult into fields such as strCid, strRoom and items. The publish button checks
 * login and required fields, encodes the photos as JSON and calls the sale or rent service;
 * processResult finishes the activity when the server returns "0000".
 */
package com.elvolor.house.activity.house;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.elvolor.house.R;
import com.elvolor.house.activity.BaseActivity;
import com.elvolor.house.activity.account.LoginActivity;
import com.elvolor.house.activity.media.PhotoViewActivity;
import com.elvolor.house.activity.media.PicExploreActivity;
import com.elvolor.house.adapter.house.HouseTagAdapter;
import com.elvolor.house.adapter.house.PublishPicAdapter;
import com.elvolor.house.customview.NoScrollGridView;
import com.elvolor.house.customview.dialog.YoDialog;
import com.elvolor.house.entity.CommentPicInfo;
import com.elvolor.house.entity.ReturnValue;
import com.elvolor.house.entity.ReturnValuePackage;
import com.elvolor.house.util.PictureUtil;
import com.elvolor.house.util.StorageUtil;
import com.elvolor.house.util.ToastUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import rx.android.app.AppObservable;

public class SellHouseActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Tag for every Log call in this class.
     */
    static final String TAG = SellHouseActivity.class.getSimpleName();

    public static final int FLAG_ADD = 1;
    public static final int FLAG_EDIT = 2;

    /**
     * Values of the "type" extra. TYPE_SELL is used when the extra is absent, and initView and
     * initEvent treat any value other than TYPE_SELL as a rent listing.
     */
    public static final int TYPE_SELL = 0;
    public static final int TYPE_RENT_ALL = 1;
    public static final int TYPE_RENT_JOINT = 2;

    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult to tell
     * camera, gallery picker and community chooser results apart.
     */
    static final int REQ_CAMERA = 1;
    static final int REQ_PIC = 2;
    static final int REQ_CHOOSE_COMMUNITY = 3;

    private Toolbar toolbar;
    private ScrollView scrollView;
    private NoScrollGridView grid_pic;
    private NoScrollGridView grid_tag;
    private AppCompatSpinner spinner_area;
    private AppCompatSpinner spinner_pay_type;
    private AppCompatSpinner spinner_rent_type;
    private AppCompatSpinner spinner_decorate;
    private RelativeLayout rl_community;
    private RelativeLayout rl_roomtype;
    private TextView tv_tip_price;
    private TextView tv_unit;
    private RelativeLayout rl_pay_type;
    private RelativeLayout rl_rent_type;
    private TextView tv_roomtype;
    private EditText et_acreage;
    private EditText et_floor;
    private EditText et_fnumber;
    private EditText et_price;
    private EditText et_title;
    private EditText et_des;
    private TextView tv_community;
    private Button btn_publish;

    private PublishPicAdapter picAdapter;
    private HouseTagAdapter tagAdapter;
    /**
     * Photo URIs for the grid, starting with one empty entry for the add cell. The grid click
     * handler and the publish loop both treat the last entry as that add cell, so real photos must
     * stay before it.
     */
    private List<String> items = new ArrayList<>();
    private String tempCameraPath;

    /**
     * Area name from the "area" extra, used only to preselect the area spinner.
     */
    private String nowArea;
    private String city;

    /**
     * strRoom, strHall and strGuard hold the first character of each room-type dialog choice.
     * strCid is the community id from the chooser and is cleared whenever the area changes.
     */
    private String strRoom;
    private String strHall;
    private String strGuard;
    private String strCid;

    /**
     * Bundle key under which tempCameraPath survives recreation.
     */
    private String KEY_PATH = "tempCameraPath";

    /**
     * Progress dialog built lazily on the first publish click and reused afterwards. Every early
     * exit and both result handlers cancel it.
     */
    private YoDialog yoProgressDialog;
    private int type = TYPE_SELL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        _setLightSystemBarTheme(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_sell);

        // With extras present but no "type" key, getIntExtra still yields TYPE_SELL; with no
        // extras at all, the field keeps its TYPE_SELL initializer.
        if (getIntent().getExtras() != null) {
            nowArea = getIntent().getStringExtra("area");
            type = getIntent().getIntExtra("type", TYPE_SELL);

        }

        // A missing area becomes "" so the indexOf in initAreaSpinner needs no null handling. The
        // user is told that location failed.
        if (TextUtils.isEmpty(nowArea)) {
            nowArea = "";
            ToastUtil.showShort(_mApplication, "定位异常！");
        }

        // Restoring the camera path lets a REQ_CAMERA result that arrives after recreation still
        // find the captured file.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(KEY_PATH)) {
                tempCameraPath = savedInstanceState.getString(KEY_PATH);
            }
        }

        // An empty stored city falls back to the default city name, which is then used for the
        // area cache, the district request and the publish call.
        city = _spfHelper.getData("city");
        if (city.equals(""))
            city = "合肥市";

        // initView must run first, because initEvent uses the views it looks up.
        initView();

        initEvent();
    }


    @Override
    protected void initView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        grid_pic = (NoScrollGridView) findViewById(R.id.grid_pic);
        grid_tag = (NoScrollGridView) findViewById(R.id.grid_tag);
        spinner_area = (AppCompatSpinner) findViewById(R.id.spinner_area);
        spinner_decorate = (AppCompatSpinner) findViewById(R.id.spinner_decorate);
        rl_community = (RelativeLayout) findViewById(R.id.rl_community);
        rl_roomtype = (RelativeLayout) findViewById(R.id.rl_roomtype);
        tv_roomtype = (TextView) findViewById(R.id.tv_roomtype);
        tv_community = (TextView) findViewById(R.id.tv_community);
        et_acreage = (EditText) findViewById(R.id.et_acreage);
        et_floor = (EditText) findViewById(R.id.et_floor);
        et_fnumber = (EditText) findViewById(R.id.et_fnumber);
        et_price = (EditText) findViewById(R.id.et_price);
        et_title = (EditText) findViewById(R.id.et_title);
        et_des = (EditText) findViewById(R.id.et_des);
        btn_publish = (Button) findViewById(R.id.btn_publish);


        // For both rent types the price row becomes monthly rent and the pay-type row is shown.
        // These views are looked up only here, so they stay null for a sale listing, and only the
        // rent branches of the publish handler read spinner_pay_type.
        if (type != TYPE_SELL) {
            tv_tip_price = (TextView) findViewById(R.id.tv_tip_price);
            tv_unit = (TextView) findViewById(R.id.tv_unit);
            rl_pay_type = (RelativeLayout) findViewById(R.id.rl_pay_type);
            spinner_pay_type = (AppCompatSpinner) findViewById(R.id.spinner_pay_type);

            tv_tip_price.setText("租        金：");
            et_price.setHint("请输入租金");
            tv_unit.setText("元/月");
            rl_pay_type.setVisibility(View.VISIBLE);

            // Shared rent also shows the rent-type row, and the area field then asks for the size
            // of a single room.
            if (type == TYPE_RENT_JOINT) {
                rl_rent_type = (RelativeLayout) findViewById(R.id.rl_rent_type);
                spinner_rent_type = (AppCompatSpinner) findViewById(R.id.spinner_rent_type);
                rl_rent_type.setVisibility(View.VISIBLE);
                //单间出租
                et_acreage.setHint("请输入单间面积");
            }
        }


    }

    @Override
    protected void initEvent() {
        // Any type other than sale or whole rent gets the shared-rent title.
        if (type == TYPE_SELL)
            toolbar.setTitle(R.string.publish_house);
        else if (type == TYPE_RENT_ALL)
            toolbar.setTitle(R.string.i_will_rent_house_all);
        else
            toolbar.setTitle(R.string.i_will_rent_house_joint);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // initArea may fill the spinner only after a server reply, so the spinner can be empty for
        // a while. That is why onClick checks for a null selected area.
        initArea();

        //需要加号图片
        items.add("");
        picAdapter = new PublishPicAdapter(this, items);
        grid_pic.setAdapter(picAdapter);
        // Tapping the last cell (the add cell) offers camera, gallery or cancel; tapping any other
        // cell opens PhotoViewActivity with that entry's URI string.
        grid_pic.setOnItemClickListener((parent, view, position, id) -> {
            if (position == items.size() - 1) {
                new YoDialog.Builder(this).setTitle("添加照片").setItems(R.array.add_pic, (dialog, itemView, which, text) -> {
                    switch (which) {
                        case 0:
                            dialog.cancel();

                            // 判断存储卡是否可以用
                            if (!StorageUtil.hasSDCard()) {
                                Toast.makeText(_mApplication, R.string.no_sdcard, Toast.LENGTH_SHORT).show();
                                break;
                            }

                            // buildName returns a timestamp path with no extension, so a capture
                            // yields a name such as ".../wxah/wxah/yyyyMMdd_HHmmss.jpg" on the SD
                            // card. EXTRA_OUTPUT asks the camera app to write the full image to
                            // that file.
                            tempCameraPath = this.buildName() + ".jpg";
                            Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(tempCameraPath)));
                            intentCamera.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                            startActivityForResult(intentCamera, REQ_CAMERA);

                            break;
                        case 1:
                            dialog.cancel();
                            // The picker's selection comes back under REQ_PIC as the
                            // "checked_pics" string list.
                            Intent intentPic = new Intent(this, PicExploreActivity.class);
                            startActivityForResult(intentPic, REQ_PIC);
                            break;
                        case 2:
                            dialog.cancel();
                            break;
                    }
                }).show();
            } else {
                Intent photoViewIntent = new Intent(this, PhotoViewActivity.class);
                photoViewIntent.putExtra("img_uri", items.get(position));
                startActivity(photoViewIntent);
            }
        });

        rl_community.setOnClickListener(this);
        rl_roomtype.setOnClickListener(this);
        btn_publish.setOnClickListener(this);

        // Sale and rent listings offer different tag sets. tagAdapter tracks which tags are
        // checked, and getCheckedTag reads them back when publishing.
        String[] tags;
        if (type == TYPE_SELL)
            tags = getResources().getStringArray(R.array.house_second_tag);
        else
            tags = getResources().getStringArray(R.array.house_rent_tag);
        List<String> tagList = Arrays.asList(tags);
        tagAdapter = new HouseTagAdapter(this, tagList);
        grid_tag.setAdapter(tagAdapter);
        grid_tag.setOnItemClickListener((parent, view, position, id) -> {
            tagAdapter.setCheckedState(position);
        });

    }

    /**
     * Builds the camera file path from the current time to the second, without an extension; the
     * caller appends ".jpg".
     */
    public String buildName() {
        Date now = new Date();
        SimpleDateFormat formater = new SimpleDateFormat("yyyyMMdd_HHmmss");
        return StorageUtil.getSDCardPath() + "/wxah/wxah/" + formater.format(now);
    }

    /**
     * The area cache is stored as "CITY;JSON-list". An empty value skips the cache before strs[1]
     * is read. A cached list is used only when its city matches the current one; otherwise the
     * district list is requested from the server.
     */
    private void initArea() {
        String strArea = _spfHelper.getData("key_house_area");
        String[] strs = strArea.split(";");
        if (!strArea.equals("") && strs[0].equals(city)) {
            List<String> areaList = _gson.fromJson(
                    strs[1],
                    new TypeToken<List<String>>() {
                    }.getType());
            initAreaSpinner(areaList);
        } else {
            //缓存中没有当前城市的区域，向服务器请求
            AppObservable
                    .bindActivity(this, _apiManager.getService().getDistrictsRest(city))
                    .map(_apiManager::processReturnListValue)
                    .subscribe(
                            this::procressArea,
                            throwable -> Log.e(TAG, "请求区域错误!")
                    );
        }
    }

    /**
     * Caches the full server list under the current city before initAreaSpinner drops its first
     * entry. Both the cached path and the server path therefore hand initAreaSpinner an untrimmed
     * list.
     */
    final void procressArea(List<String> list) {
        _spfHelper.saveData("key_house_area", city + ";" + _gson.toJson(list));
        initAreaSpinner(list);
    }

    private void initAreaSpinner(List<String> areaList) {
        // The first entry is never offered. remove(0) throws on an empty list, so at least one
        // entry is required.
        areaList.remove(0);
        ArrayAdapter<String> areaAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, areaList);
        areaAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_area.setAdapter(areaAdapter);

        // An empty nowArea from onCreate matches no entry unless the list itself contains "". The
        // spinner then keeps its default first item.
        int pos = areaList.indexOf(nowArea);
        if (pos > -1)
            spinner_area.setSelection(pos, true);

        // A community belongs to one area, because ChooseCommunityActivity receives the selected
        // area. Changing the area therefore clears the chosen community and its id, and the strCid
        // check in the btn_publish handler then asks for a new one.
        spinner_area.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                tv_community.setText(null);
                strCid = "";
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_community:
                // The area list may not have loaded yet, and the chooser needs an area.
                if (spinner_area.getSelectedItem() == null) {
                    ToastUtil.showShort(_mApplication, "请选择区域");
                    break;
                }
                // The chooser gets the city and the selected area, and returns "id" and "name"
                // handled under REQ_CHOOSE_COMMUNITY.
                Intent intentChoose = new Intent(this, ChooseCommunityActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("city", city);
                bundle.putString("area", spinner_area.getSelectedItem().toString());
                intentChoose.putExtras(bundle);
                startActivityForResult(intentChoose, REQ_CHOOSE_COMMUNITY);
                break;
            case R.id.rl_roomtype:
                // Room, hall and bathroom are picked in three chained dialogs. Only the first can
                // be dismissed by touching outside it. The label is set only after the third
                // choice, so the room-type check in the btn_publish handler passes only when all
                // three are chosen.
                new YoDialog.Builder(this).setTitle("选择室").cancelableOut(true).setItems(R.array.room, (dialog1, itemView1, which1, text1) -> {
                    dialog1.cancel();
                    // Only the first character of the chosen text is sent, so an item such as "2室"
                    // becomes "2". The label below joins the three full texts.
                    strRoom = text1.substring(0, 1);
                    new YoDialog.Builder(this).setTitle("选择厅").cancelableOut(false).setItems(R.array.hall, (dialog2, itemView2, which2, text2) -> {
                        dialog2.cancel();
                        strHall = text2.substring(0, 1);
                        new YoDialog.Builder(this).setTitle("选择卫").cancelableOut(false).setItems(R.array.guard, (dialog3, itemView3, which3, text3) -> {
                            dialog3.cancel();
                            strGuard = text3.substring(0, 1);
                            tv_roomtype.setText(text1 + text2 + text3);
                        }).show();
                    }).show();
                }).show();
                break;
            case R.id.btn_publish:
                // The dialog is shown before any check, so every failing branch below must cancel
                // it.
                if (yoProgressDialog == null)
                    yoProgressDialog = new YoDialog.Builder(this).setCustomView(R.layout.dialog_progress).cancelableOut(false).build();
                yoProgressDialog.show();

                // Only a stored "isLogin" of "1" counts as logged in; otherwise the login screen
                // opens. A logged-in user with no stored phone gets no message, only the dialog
                // closing.
                if (_spfHelper.getData("isLogin").equals("1")) {
                    //只有已保存手机号时才发布
                    if (!TextUtils.isEmpty(_spfHelper.getData("phone"))) {
                        if (spinner_area.getSelectedItem() == null) {
                            ToastUtil.showShort(_mApplication, "请选择区域");
                            yoProgressDialog.cancel();
                            break;
                        }
                        String strTitle = et_title.getText().toString();
                        String strDes = et_des.getText().toString();
                        String strPrice = et_price.getText().toString();
                        String strFloor = et_floor.getText().toString();
                        String strFnumber = et_fnumber.getText().toString();
                        String strAcreage = et_acreage.getText().toString();
                        String strArea = spinner_area.getSelectedItem().toString();
                        String strDecorate = spinner_decorate.getSelectedItem().toString();
                        String strTag = tagAdapter.getCheckedTag();

                        // Required fields are checked in this order: community, room type, area,
                        // floor, floor number, price, title. The first failure stops the click,
                        // and the upper fields scroll the form to the top. Description and tags
                        // may be empty.
                        if (TextUtils.isEmpty(strCid)) {
                            ToastUtil.showShort(_mApplication, "请选择小区");
                            scrollView.scrollTo(0, 0);
                            yoProgressDialog.cancel();
                            break;
                        }
                        if (TextUtils.isEmpty(tv_roomtype.getText().toString().trim())) {
                            ToastUtil.showShort(_mApplication, "请选择户型");
                            scrollView.scrollTo(0, 0);
                            yoProgressDialog.cancel();
                            break;
                        }
                        if (TextUtils.isEmpty(strAcreage.trim())) {
                            ToastUtil.showShort(_mApplication, "请输入面积");
                            scrollView.scrollTo(0, 0);
                            et_acreage.requestFocus();
                            yoProgressDialog.cancel();
                            break;
                        }
                        if (TextUtils.isEmpty(strFloor.trim())) {
                            ToastUtil.showShort(_mApplication, "请输入楼层");
                            scrollView.scrollTo(0, 0);
                            yoProgressDialog.cancel();
                            et_floor.requestFocus();
                            break;
                        }
                        if (TextUtils.isEmpty(strFnumber.trim())) {
                            ToastUtil.showShort(_mApplication, "请输入楼层");
                            scrollView.scrollTo(0, 0);
                            yoProgressDialog.cancel();
                            et_fnumber.requestFocus();
                            break;
                        }
                        if (TextUtils.isEmpty(strPrice.trim())) {
                            ToastUtil.showShort(_mApplication, "请输入售价");
                            et_price.requestFocus();
                            yoProgressDialog.cancel();
                            break;
                        }
                        if (TextUtils.isEmpty(strTitle.trim())) {
                            ToastUtil.showShort(_mApplication, "请输入标题");
                            et_title.requestFocus();
                            yoProgressDialog.cancel();
                            break;
                        }

                        List<CommentPicInfo> picInfoList = new ArrayList<>();
                        //压缩图片
                        for (int i = 0; i < items.size() - 1; i++) {
                            String strBitmap = PictureUtil.bitmapToString(items.get(i).substring(7));
                            picInfoList.add(new CommentPicInfo(System.currentTimeMillis() + ".jpg", strBitmap));
                        }

                        // All photos are sent as one JSON array string in a single parameter.
                        String pic = _gson.toJson(picInfoList);
                        // A sale uses sellOldhosueRest. Whole rent and shared rent both use
                        // rentHosueRest, with "整租" or "合租" respectively, and only shared rent
                        // passes the rent-type spinner value.
                        if (type == TYPE_SELL) {
                            AppObservable.bindActivity(this, _apiManager.getService()
                                    .sellOldhosueRest(city, strArea, pic, _spfHelper.getData("mid"), strCid, strPrice, strRoom, strHall,
                                            strGuard, strFloor, strDecorate, "", strDes, strAcreage, strTag, "", strTitle, strFnumber, ""))
                                    .subscribe(o -> {
                                        this.processResult(o);
                                    }, o -> this.processError(o));
                        } else if (type == TYPE_RENT_ALL) {
                            AppObservable
                                    .bindActivity(
                                            this,
                                            _apiManager
                                                    .getService()
                                                    .rentHosueRest(city, strArea, pic, _spfHelper.getData("mid"), strCid,
                                                            strPrice, strRoom, strHall, strGuard, strFloor, strDecorate, "",
                                                            strDes, strAcreage, strTag, "", strTitle, strFnumber, "",
                                                            spinner_pay_type.getSelectedItem().toString(), "", "整租", "1"))
                                    .subscribe(o -> {
                                        this.processResult(o);
                                    }, o -> this.processError(o));
                        } else {
                            AppObservable
                                    .bindActivity(
                                            this,
                                            _apiManager
                                                    .getService()
                                                    .rentHosueRest(city, strArea, pic, _spfHelper.getData("mid"), strCid, strPrice, strRoom, strHall, strGuard, strFloor, strDecorate, "", strDes, strAcreage, strTag, "",
                                                            strTitle, strFnumber, "", spinner_pay_type.getSelectedItem().toString(), spinner_rent_type.getSelectedItem().toString(), "合租", "1"))
                                    .subscribe(o -> {
                                        this.processResult(o);
                                    }, o -> this.processError(o));
                        }

                    } else {
                        yoProgressDialog.cancel();
                    }
                } else {
                    yoProgressDialog.cancel();
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
        }
    }

    /**
     * Only retCode "0000" closes the form. Any other code shows a failure toast and keeps the
     * entered data for another attempt.
     */
    final void processResult(ReturnValuePackage<String> stringReturnValuePackage) {
        if (yoProgressDialog.isShowing())
            yoProgressDialog.cancel();
        ReturnValue<String> returnValue = stringReturnValuePackage.getJsondata();
        if (returnValue.getRetCode().equals("0000")) {
            ToastUtil.showShort(this, R.string.success_submit);
            finish();
        } else {
            ToastUtil.showShort(this, R.string.failed_submit);
        }
    }

    /**
     * Network or parsing errors are only logged; the user sees the progress dialog close and the
     * form stay open.
     */
    final void processError(Throwable throwable) {
        Log.e(TAG, "添加卖房信息异常！");
        if (yoProgressDialog.isShowing())
            yoProgressDialog.cancel();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, leaving items, strCid and the labels unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQ_CAMERA) {
                PictureUtil.galleryAddPic(this, tempCameraPath);
                picAdapter.addData("file://" + tempCameraPath);
            } else if (requestCode == REQ_PIC && data != null) {
                List<String> strFiles = data.getStringArrayListExtra("checked_pics");
                // The insert position is the add cell's index, so new photos are placed before it.
                picAdapter.addDatas(items.size() - 1, strFiles);
            } else if (requestCode == REQ_CHOOSE_COMMUNITY && data != null) {
                Bundle bundle = data.getExtras();
                // The chooser returns the community id, which the publish check requires, and its
                // display name.
                strCid = bundle.getString("id");
                tv_community.setText(bundle.getString("name"));
            }
        }
    }

    @Override
    public void onBackPressed() {
        confirmClose();
    }

    /**
     * OK closes the form and discards the listing; cancel only closes the dialog.
     */
    private void confirmClose() {
        new YoDialog.Builder(this).setContent("房源还未发布，确定放弃吗？").setPositiveText(android.R.string.ok).setNegativeText(android.R.string.cancel).callback(new YoDialog.ButtonCallback() {
            @Override
            public void onPositive(YoDialog dialog) {
                dialog.cancel();
                SellHouseActivity.this.finish();
            }

            @Override
            public void onNegative(YoDialog dialog) {
                dialog.cancel();
            }
        }).show();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The path is written only after a capture has started, matching the containsKey check in
        // onCreate.
        if (tempCameraPath != null)
            outState.putString(KEY_PATH, tempCameraPath);
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every menu item, so none reach the default handling.
        switch (item.getItemId()) {
            case android.R.id.home:
                confirmClose();
                break;
        }
        return true;
    }
}
