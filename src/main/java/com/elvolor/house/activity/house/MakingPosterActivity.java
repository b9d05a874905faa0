/*
 * Builds a property poster preview from one house's details, lets the user restyle and recolour
 * it, and saves and shares the rendered image. The house id arrives as the "houseid" intent extra,
 * and requestHouseDetail loads the house asynchronously. processHouseDetail copies the result into
 * the shared Poster model, mPoster. From there, makePoster inflates one of three layouts filled
 * from mPoster, and getViewPoster renders that detached view into img_content. The style and
 * colour popups change currentStyle and currentBg, rebuild the preview on each tap, and use
 * selectStyle and selectBg to commit or roll back. Edits go through PosterEditInfoActivity:
 * mPoster is stored as JSON in preferences and read back in onResume.
 */
package com.elvolor.house.activity.house;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.elvolor.house.R;
import com.elvolor.house.adapter.house.PosterAdapter;
import com.elvolor.house.app.ApiManager;
import com.elvolor.house.app.WxahApplication;
import com.elvolor.house.bean.house.HomebaseNew;
import com.elvolor.house.entity.EntityHouseImages;
import com.elvolor.house.entity.Poster;
import com.elvolor.house.entity.PosterContent;
import com.elvolor.house.entity.PosterNearby;
import com.elvolor.house.helper.SpfHelper;
import com.elvolor.house.util.PictureUtil;
import com.elvolor.house.util.ShareUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import rx.android.app.AppObservable;

/**
 * 海报定制
 */

public class MakingPosterActivity extends Activity implements View.OnClickListener {
    /**
     * Shared API client; requestHouseDetail takes its service to query the house details.
     */
    private ApiManager _apiManager;
    private SpfHelper spfHelper;
    private Gson gson;
    LayoutInflater inflater;
    private ImageView img_content;
    LinearLayout ll_select_all;
    RelativeLayout rl_select_style, rl_selet_bottom, rl_top, ll_poster_bg;
    private TextView tv_change_style;
    private TextView tv_change_bg;
    private TextView tv_edit_info;
    private TextView tv_select_cancle;
    private TextView tv_select_ok;
    /**
     * Runs the delayed save of the shared poster on the main thread.
     */
    private Handler mHandler = new Handler();
    private LinearLayout ll_content;
    //定义RecycleView
    private RecyclerView recyclerview_poster;
    //定义适配器
    PosterAdapter posterAdapter;
    //海报内容
    private Poster mPoster;
    //海报详细内容
    private PosterContent mPosterContent = new PosterContent();
    private String houseid;
    /**
     * Output of makeQCode; makePoster reads this field right after calling it, so a failed encode
     * leaves the previous code (or null) in place.
     */
    private Bitmap bitmapQcode = null;

    /**
     * Thumbnails shown in the style popup; the position tapped there is used directly as the style
     * index 0 to 2 for makePoster and initStyleAndBg.
     */
    private int[] posterStyle = {R.drawable.poster_style1, R.drawable.poster_style2, R.drawable.poster_style3};
    /**
     * Default poster names by style index, used when mPoster has no name yet.
     */
    private String[] posterNames = {"特惠新盘", "户型加推", "强烈推荐"};
    //style，bg_style第二组数据
    private int[] posterStyleColor = {};
    //颜色名称
    private String[] posterColor = {};
    /**
     * Four parallel arrays (this one, posterStyleColor and posterColor) are refilled together by
     * initStyleAndBg for the active style. They stay empty until then, so currentBg must stay
     * within 0 to 3.
     */
    private int[] posterColorbg = {};
    View posterview = null;
    /**
     * Index into posterColorbg for the background currently drawn.
     */
    private int currentBg = 0;
    /**
     * Style index 0 to 2 committed by the OK button of the style popup; cancel and the colour
     * popup rebuild with it.
     */
    private int currentStyle = 0;
    //需要的修改接口，SelectBg 为第一次添加后选择的样式存放的地方，CurrentBg为临时操作。完结恢复
    private int selectBg = 0;
    /**
     * Last style tapped in the style popup; OK copies it into currentStyle, even when nothing was
     * tapped in that popup.
     */
    private int selectStyle = 0;
    /**
     * Bitmap read from img_content's drawing cache when sharing; it is saved as poster.jpg.
     */
    Bitmap posterBitmap = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_making_poster);
        _apiManager = ApiManager.getInstance();
        inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        spfHelper = WxahApplication.getInstance().getSpfHelper();
        gson = new Gson();
        mPoster = new Poster();
        // The colour arrays must be filled before any makePoster call, because makePoster indexes
        // posterColorbg with currentBg.
        initStyleAndBg(currentStyle);
        initView();
    }

    /**
     * 初始化View
     */
    public void initView() {
        ll_content = (LinearLayout) findViewById(R.id.ll_content);
        img_content = (ImageView) findViewById(R.id.img_content);
        ll_select_all = (LinearLayout) findViewById(R.id.ll_select_all);
        rl_select_style = (RelativeLayout) findViewById(R.id.rl_select_style);
        tv_change_style = (TextView) findViewById(R.id.tv_change_style);
        tv_change_bg = (TextView) findViewById(R.id.tv_change_bg);
        tv_edit_info = (TextView) findViewById(R.id.tv_edit_info);
        rl_top = (RelativeLayout) findViewById(R.id.rl_top);
        findViewById(R.id.tv_poster_share).setOnClickListener(this);
        tv_edit_info.setOnClickListener(this);
        tv_change_style.setOnClickListener(this);
        tv_change_bg.setOnClickListener(this);
        findViewById(R.id.ll_top_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The poster cannot be built until the house details arrive, so nothing is rendered here;
        // requestHouseDetail ends in processHouseDetail, which draws the first preview.
        houseid = getIntent().getStringExtra("houseid");
        //请求楼盘详细信息
        requestHouseDetail();
    }

    /**
     * 获取View控件呈现的内容
     *
     * @param view
     */
    public void getViewPoster(View view) {
        // 打开图像缓存
        view.setDrawingCacheEnabled(true);
        // 必须调用measure和layout方法才能成功保存可视
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // The inflated poster view has no parent, so it is measured with UNSPECIFIED specs to take
        // its natural content size, then laid out at the origin so the drawing cache has a size to
        // draw into.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // 获取图像缓存
        view.buildDrawingCache();
        //获得bitmap
        Bitmap bitmap = view.getDrawingCache();
        // If no cache could be built, img_content keeps showing the previous preview.
        if (bitmap != null) {
            img_content.setImageBitmap(bitmap);
        }
    }

    /**
     * 制作海报
     *
     * @param type
     * @return
     */
    public View makePoster(int type) {
        // The type selects the layout: 0, 1 or 2 inflate view_poster1, 2 or 3. Any other value
        // leaves posterview as it was. In every branch the background comes from
        // posterColorbg[currentBg], so initStyleAndBg must already have run for the matching
        // style.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        switch (type) {
            case 0:
                posterview = inflater.inflate(R.layout.view_poster1, null);
                ll_poster_bg = (RelativeLayout) posterview.findViewById(R.id.ll_poster_bg);
                ll_poster_bg.setBackgroundResource(posterColorbg[currentBg]);
                break;
            case 1:
                posterview = inflater.inflate(R.layout.view_poster2, null);
                ll_poster_bg = (RelativeLayout) posterview.findViewById(R.id.ll_poster_bg);
                ll_poster_bg.setBackgroundResource(posterColorbg[currentBg]);
                break;
            case 2:
                posterview = inflater.inflate(R.layout.view_poster3, null);
                ll_poster_bg = (RelativeLayout) posterview.findViewById(R.id.ll_poster_bg);
                ll_poster_bg.setBackgroundResource(posterColorbg[currentBg]);
                break;
        }
        SimpleDraweeView img = (SimpleDraweeView) posterview.findViewById(R.id.fresco);
        TextView tv_poster_houseprice = (TextView) posterview.findViewById(R.id.tv_poster_houseprice);
        TextView tv_poster_opentime = (TextView) posterview.findViewById(R.id.tv_poster_opentime);
        TextView tv_poster_houseadd = (TextView) posterview.findViewById(R.id.tv_poster_houseadd);
        ImageView fresco_qcode = (ImageView) posterview.findViewById(R.id.fresco_qcode);
        TextView tv_poster_nearby = (TextView) posterview.findViewById(R.id.tv_poster_nearby);
        TextView tv_poster_name = (TextView) posterview.findViewById(R.id.tv_poster_name);
        TextView tv_poster_housename = (TextView) posterview.findViewById(R.id.tv_poster_housename);
        TextView tv_userinfo = (TextView) posterview.findViewById(R.id.tv_userinfo);
        // The agent's name and phone are read from preferences on each build and printed together,
        // separated by two spaces.
        String username = WxahApplication.getInstance().getSpfHelper().getData("name");
        String phone = WxahApplication.getInstance().getSpfHelper().getData("phone");
        // A null nearby summary leaves the layout's own text, which is then saved back into
        // mPoster below.
        if (mPoster != null && mPoster.getNearbyinfo() != null) {
            tv_poster_nearby.setText(mPoster.getNearbyinfo());
        }
        tv_userinfo.setText(username+"  "+phone);

        //是否为定制手动选择的样式
        if (mPoster.getPosterbg1().contains("/Zfh/poster/bg/")) {
            // A background path containing "/Zfh/poster/bg/" is treated as a local file and
            // decoded to a reduced bitmap; anything else is loaded as a URI by the Fresco view.
            // posterbg1 must be non-null here; processHouseDetail sets it to the first banner.
            img.setImageBitmap(PictureUtil.getSmallBitmap(mPoster.getPosterbg1()));
        } else {
            img.setImageURI(Uri.parse(mPoster.getPosterbg1()));
        }
        // The tag keeps the source string so it can be written back to mPoster unchanged after the
        // view is built.
        img.setTag(mPoster.getPosterbg1());

        //生成二维码
        makeQCode(fresco_qcode);
        // makeQCode does not return the bitmap; it stores it in bitmapQcode, which is applied
        // here.
        fresco_qcode.setImageBitmap(bitmapQcode);


        //海报1，2，3设置不同的名称
        if (type == 0) {
            // Style 0 shows the name with a slash between characters. For example, "特惠新盘" becomes
            // "特/惠/新/盘/", and the trailing slash is cut off. A name that already contains "/" is
            // shown as it is. An empty name leaves the layout's default text.
            String postername = "";
            if (mPoster.getPostername() == null) {
                if (posterNames[type].length() > 0) {
                    char[] strs = posterNames[type].toCharArray();
                    for (int i = 0; i < strs.length; i++) {
                        postername += strs[i] + "/";
                    }
                    tv_poster_name.setText(postername.substring(0, postername.length() - 1));
                }
            } else {
                if (mPoster.getPostername().length() > 0) {
                    if (mPoster.getPostername().contains("/")) {
                        tv_poster_name.setText(mPoster.getPostername());
                    } else {
                        char[] strs = mPoster.getPostername().toCharArray();
                        for (int i = 0; i < strs.length; i++) {
                            postername += strs[i] + "/";
                        }
                        tv_poster_name.setText(postername.substring(0, postername.length() - 1));
                    }
                }
            }
        } else {
            // Styles 1 and 2 show the name as it is, falling back to the default for the style
            // index.
            if (mPoster.getPostername() == null) {
                tv_poster_name.setText(posterNames[type]);
            } else {
                tv_poster_name.setText(mPoster.getPostername());
            }
        }
        String price = mPoster.getPrice();
        tv_poster_houseprice.setText(price);

        tv_poster_housename.setText(mPoster.getHousename());
        tv_poster_opentime.setText(mPoster.getTime());
        if (mPoster.getAddress() != null) {
            tv_poster_houseadd.setText(mPoster.getAddress());
        }

        //保存当前显示的内容
        mPoster.setPostername(tv_poster_name.getText().toString().replaceAll("/", ""));
        // Together with the line above, this writes what is displayed back into mPoster, with the
        // slashes removed from the name, so a later rebuild in another style splits the plain name
        // again instead of doubling the slashes. The edit page also receives the displayed values.
        mPoster.setHousename(tv_poster_housename.getText().toString());
        mPoster.setTime(tv_poster_opentime.getText().toString());
        mPoster.setAddress(tv_poster_houseadd.getText().toString());
        mPoster.setPrice(tv_poster_houseprice.getText().toString());
        mPoster.setPosterbg1(img.getTag().toString());
        //周边信息
        mPoster.setNearbyinfo(tv_poster_nearby.getText().toString());
        // MATCH_PARENT params are set, but getViewPoster measures with UNSPECIFIED specs, so the
        // rendered size comes from the content.
        posterview.setLayoutParams(lp);
        return posterview;
    }

    /**
     * 获取屏幕截屏返回bitmap
     *
     * @param view
     * @return
     */
    private Bitmap getViewBitmap(View view) {
        // Returns the view's drawing cache, so the bitmap stays valid only until the cache is
        // destroyed; the share task saves it before calling destroyDrawingCache.
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        return view.getDrawingCache();
    }

    /**
     * 保存到本地Zfh/poster文件夹中，以picName为文件名
     *
     * @param bmp
     * @param picName
     */
    public void saveImageToGallery(Bitmap bmp, String picName) {
        // Writes under the root of external storage, creating Zfh/poster when it is missing; a
        // failure to open or write the file is only printed.
        File appDir = new File(Environment.getExternalStorageDirectory(), "Zfh/poster");
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        // The same picName always maps to the same file, so each share overwrites the previous
        // poster.jpg.
        String fileName = picName + ".jpg";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // JPEG at quality 100; the stream is flushed and closed only on success, because an
            // exception skips straight to the catch.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 动画事件
     */
    private void scalenArrow(final int pos) {
        // Shrinks the content to 75% around its horizontal centre and top edge. fillAfter keeps it
        // small while a popup covers the bottom of the screen.
        ScaleAnimation animation = new ScaleAnimation(1.0f, (float) 0.75, 1.0f, (float) 0.75, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(300);
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // setAnimation plus startNow starts the shrink at once on ll_content.
        ll_content.setAnimation(animation);
        animation.startNow();
        // The top bar is hidden while a picker is open, and scalenEnlarge shows it again.
        rl_top.setVisibility(View.INVISIBLE);
        // pos 0 opens the style picker; any other value opens the colour picker.
        if (pos == 0) {
            showPopupPosterStyle(pos);
        } else {
            showPopupPosterBg(pos);
        }

    }

    /**
     * 动画事件
     */
    private void scalenEnlarge() {
        // A 1.0 to 1.0 scale set as ll_content's new animation replaces the 0.75 fill-after state,
        // so the content snaps back to full size.
        ScaleAnimation animation = new ScaleAnimation(1.0f, (float) 1.0, 1.0f, (float) 1.0, Animation
                .RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(300);
        animation.setFillAfter(true);
        // Also runs from each popup's dismiss listener, so OK and cancel trigger it twice, with
        // the same end result.
        ll_content.setAnimation(animation);
        rl_top.setVisibility(View.VISIBLE);
        animation.startNow();

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_poster_share:
                // The save waits one second while the share sheet opens immediately, so the poster
                // file is written after the sheet is already showing.
                mHandler.postDelayed(new Runnable() {
                    public void run() {
                        //生成海报
                        posterBitmap = getViewBitmap(img_content);
                        //保存到本地
                        saveImageToGallery(posterBitmap, "poster");
                        //清空海报
                        img_content.destroyDrawingCache();
                    }
                }, 1000);
                //分享
                ShareUtil.showSharePoster(MakingPosterActivity.this);
                break;
            case R.id.tv_edit_info:
                // The edit screen gets an empty bundle; it takes the poster data from the "poster"
                // preference written a few lines below.
                Intent editPoster = new Intent();
                editPoster.setClass(MakingPosterActivity.this, PosterEditInfoActivity.class);
                Bundle bundle = new Bundle();
                editPoster.putExtras(bundle);
                startActivity(editPoster);
                // The style and colour indices go into the JSON along with the content. onResume
                // replaces only mPoster and keeps the activity's own indices.
                mPoster.setCurrentBg(currentBg);
                mPoster.setCurrentStyle(currentStyle);
                // This JSON is what onResume reloads when the edit page reports a save.
                spfHelper.saveData("poster", gson.toJson(mPoster));
                break;
            case R.id.tv_change_style:
                scalenArrow(0);
                break;
            case R.id.tv_change_bg:
                //动画事件
                scalenArrow(1);
                break;
        }
    }

    /**
     * 初始化颜色
     *
     * @param pos
     */
    public void initStyleAndBg(int pos) {
        // Fills the four-entry background, swatch colour and colour-name arrays for style pos;
        // each style has its own backgrounds. Any other pos leaves the arrays unchanged.
        switch (pos) {
            case 0:
                posterColorbg = new int[]{R.drawable.bg1_240e00, R.drawable.bg1_102705, R.drawable.bg1_01143a, R.drawable.bg1_42051c};
                posterStyleColor = new int[]{Color.parseColor("#240e00"), Color.parseColor("#102705"), Color.parseColor("#01143a"), Color.parseColor("#42051c")};
                posterColor = new String[]{"棕色", "绿色", "蓝色", "红色"};
                break;
            case 1:
                posterColorbg = new int[]{R.drawable.bg2_ab1a40, R.drawable.bg2_1850b1, R.drawable.bg2_4fae19, R.drawable.bg2_461aac};
                posterStyleColor = new int[]{Color.parseColor("#ab1a40"), Color.parseColor("#1850b1"), Color.parseColor("#4fae19"), Color.parseColor("#461aac")};
                posterColor = new String[]{"红色", "蓝色", "绿色", "紫色"};
                break;
            case 2:
                posterColorbg = new int[]{R.drawable.bg3_002a60, R.drawable.bg3_005c31, R.drawable.bg3_465200, R.drawable.bg3_510026};
                posterStyleColor = new int[]{Color.parseColor("#002a60"), Color.parseColor("#005c31"), Color.parseColor("#465200"), Color.parseColor("#510026")};
                posterColor = new String[]{"蓝色", "绿色", "草绿", "红色"};
                break;
        }
    }

    /**
     * 弹出样式
     */
    private void showPopupPosterStyle(final int type) {
        // Snapshot of the background before the style picker opens, so cancel can restore it.
        selectBg = currentBg;
        View contentView = LayoutInflater.from(this).inflate(
                R.layout.popwin_select_posterstyle, null);
        final PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        recyclerview_poster = (RecyclerView) contentView.findViewById(R.id.recyclerview_poster);
        tv_select_cancle = (TextView) contentView.findViewById(R.id.tv_select_cancle);
        tv_select_ok = (TextView) contentView.findViewById(R.id.tv_select_ok);
        //确定与取消事件
        tv_select_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //恢复原样式
                initStyleAndBg(currentStyle);
                // Cancel rebuilds the arrays for the committed style and restores the old
                // background index, undoing the previews drawn by item taps.
                currentBg = selectBg;
                getViewPoster(makePoster(currentStyle));
                popupWindow.dismiss();
                scalenEnlarge();
            }
        });
        tv_select_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OK commits the tapped style. The arrays and currentBg were already updated by
                // the tap, and the preview is already drawn.
                currentStyle = selectStyle;
                popupWindow.dismiss();
                scalenEnlarge();
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerview_poster.setLayoutManager(linearLayoutManager);
        posterAdapter = new PosterAdapter(this, posterStyle, null, type);
        posterAdapter.setOnItemClickLitener(new PosterAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // Each tap previews the new style at once with its first colour, because colour
                // indices from the old style would point to a different set of backgrounds.
                selectStyle = position;
                //颜色初始化
                initStyleAndBg(position);
                currentBg = 0;
                getViewPoster(makePoster(position));
            }
        });
        recyclerview_poster.setAdapter(posterAdapter);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // Returning false lets touches reach the popup, so with outside touch enabled a tap
        // outside dismisses it without OK or cancel.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // Any dismissal, including an outside tap, restores the content size and the top bar.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                scalenEnlarge();
            }
        });
        // A background drawable is set so that outside touches can dismiss the popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Anchored to ll_content but placed at the bottom of the window, under the shrunken
        // preview.
        popupWindow.showAtLocation(ll_content, Gravity.BOTTOM, 0, 0);
    }


    /**
     * 弹出色彩框
     */
    private void showPopupPosterBg(final int type) {
        View contentView = LayoutInflater.from(this).inflate(
                R.layout.popwin_select_posterstyle, null);
        final PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        recyclerview_poster = (RecyclerView) contentView.findViewById(R.id.recyclerview_poster);
        tv_select_cancle = (TextView) contentView.findViewById(R.id.tv_select_cancle);
        tv_select_ok = (TextView) contentView.findViewById(R.id.tv_select_ok);
        //确定与取消事件
        tv_select_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //回复原来的样式
                currentBg = selectBg;
                // Cancel has already put back selectBg, the background index from when this popup
                // opened; the preview is rebuilt with it after closing.
                popupWindow.dismiss();
                scalenEnlarge();
                getViewPoster(makePoster(currentStyle));

            }
        });
        tv_select_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                scalenEnlarge();
                //改变样式
                getViewPoster(makePoster(currentStyle));
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerview_poster.setLayoutManager(linearLayoutManager);
        // The arrays are refreshed for the committed style before the swatches are built from
        // them, since the style popup may have left them on another style.
        initStyleAndBg(currentStyle);
        // Snapshot taken after refreshing, for cancel to restore.
        selectBg = currentBg;
        posterAdapter = new PosterAdapter(this, posterStyleColor, posterColor, type);
        posterAdapter.setOnItemClickLitener(new PosterAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // selectBg keeps the colour shown before the popup opened, for use by cancel.
                currentBg = position;
                // Each tap previews the colour by rebuilding the whole poster with the new index.
                getViewPoster(makePoster(currentStyle));
            }
        });
        recyclerview_poster.setAdapter(posterAdapter);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                scalenEnlarge();
            }
        });
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAtLocation(ll_content, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 请求楼盘详情
     */
    private void requestHouseDetail() {
        // Bound to the activity through AppObservable so the result is handled with this activity;
        // the query sends the house id and two fixed string arguments. Success goes to
        // processHouseDetail and failure to processError.
        AppObservable.bindActivity(this,
                _apiManager.getService().queryNewHomeByIdRest(houseid, "31.123323","118.232323"))
                .subscribe(item -> processHouseDetail(item),
                        throwable -> processError(throwable));
    }

    /**
     * 处理楼盘详情
     *
     * @param item
     */
    final void processHouseDetail(HomebaseNew item) {
        // The id in the QR link comes from houseidQcode, not houseid.
        mPoster.setHouseid("");
        mPoster.setHouseidQcode(houseid);

        // The first banner image is the starting background, so the response must contain at least
        // one banner.
        mPoster.setPosterbg1(item.getData().getBanner().get(0));

        // Image lists keyed by group name; a repeated name keeps only the last list.
        Map<String, List<String>> mPosterPics = new ArrayMap<>();
        for (EntityHouseImages pic : item.getData().getHouseImages()) {
            mPosterPics.put(pic.getName(), pic.getImages());
        }
        mPoster.setmPosterPics(mPosterPics);

        //周边配套
        List<PosterNearby> mPosterNearby = new ArrayList<PosterNearby>();
        List<Map<String, String>> surroundingNewHome = item.getData().getSurroundings();
        PosterNearby posterNearby;
        // Each surroundings map contributes its "key" and "value" entries; a missing entry becomes
        // null in the PosterNearby.
        for (Map<String, String> map : surroundingNewHome) {
            posterNearby = new PosterNearby();
            posterNearby.setKey(map.get("key"));
            posterNearby.setValue(map.get("value"));
            mPosterNearby.add(posterNearby);
        }
        mPoster.setPosterNearbies(mPosterNearby);
        String str = "";
        // Joins the entries as "key:value;". For example, two entries a/b and c/d give "a:b;c:d;".
        // No entries give "".
        for (int i=0;i<mPoster.getPosterNearbies().size();i++){
            str += mPoster.getPosterNearbies().get(i).getKey()+":"+mPoster.getPosterNearbies().get(i).getValue()+";";
        }
        mPoster.setNearbyinfo(str);

        //通用
        mPoster.setHousename(item.getData().getName());
        // A sale date of 0 means unknown and shows "待定". Other values are treated as seconds and
        // multiplied by 1000L into milliseconds before formatting as yyyy.MM.dd.
        if (item.getData().getSaleDate() == 0) {
            mPoster.setTime("待定");
        } else {
            mPoster.setTime(new SimpleDateFormat("yyyy.MM.dd").format(item.getData().getSaleDate() * 1000L) + "");
        }

        mPoster.setAddress(item.getData().getAddress());
        String price = item.getData().getPrice();
        // A null or empty price shows "一房一价". A number that rounds above zero gets the "元/㎡" unit,
        // so "12000" becomes "12000元/㎡", while "0.4" rounds to 0 and also shows "一房一价".
        if (price == null || price.equals("")) {
            mPoster.setPrice("一房一价");
        } else {
            try {
                if (Math.round(Double.valueOf(item.getData().getPrice())) > 0) {
                    mPoster.setPrice(price + "元/㎡");
                } else {
                    mPoster.setPrice("一房一价");
                }
            } catch (Exception ex) {
                // A price that does not parse as a number is still shown with the unit appended.
                mPoster.setPrice(price + "元/㎡");
            }

        }
        // Draws the first preview now that mPoster holds the house data.
        getViewPoster(makePoster(currentStyle));
    }

    /**
     * 处理楼盘详情异常
     *
     * @param throwable
     */
    final void processError(Throwable throwable) {
        // A failed request is only printed, so the preview stays empty.
        throwable.printStackTrace();
    }

    /**
     * 生成二维码
     *
     * @param img
     */
    public void makeQCode(ImageView img) {
        try {
            // 需要引入zxing包
            Hashtable<EncodeHintType, String> hints = new Hashtable();
            // UTF-8 is set as the character set for the encoded link.
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");

            // The QR payload is a link built from houseidQcode and the "uid" preference. The
            // requested size is the image view's width for both sides, and that view has not been
            // laid out yet at this point.
            BitMatrix matrix = new MultiFormatWriter().encode("https://poster.example/phone/index/houseInfo/id/" + mPoster.getHouseidQcode() + "/uid/" + WxahApplication.getInstance().getSpfHelper().getData("uid"),
                    BarcodeFormat.QR_CODE, img.getWidth(), img.getWidth());
            // The matrix's own size is used for the bitmap, since it may differ from the requested
            // size.
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Set modules become opaque black and the rest opaque white, filled row by row
                    // at index y * width + x; for example, with a width of 100, (3, 2) is index
                    // 203.
                    if (matrix.get(x, y)) {
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            // createBitmap throws rather than returning null, so the result is always stored here;
            // an encoding failure skips this and leaves bitmapQcode unchanged.
            if (bitmap != null) {
                bitmapQcode = bitmap;
            }

        } catch (WriterException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        //从编辑页保存返回时重新生成海报
        if (PosterEditInfoActivity.RETURN_SAVA_OR_BACK == 1) {
            // The edit page sets the static flag to 1 after a save, and the edited poster is
            // reloaded from the "poster" preference and redrawn with the current style.
            mPoster = new Gson().fromJson(WxahApplication.getInstance().getSpfHelper().getData("poster"), new TypeToken<Poster>() {
            }.getType());
            getViewPoster(makePoster(currentStyle));
            // The flag is cleared so that later resumes without a new save do not reload again.
            PosterEditInfoActivity.RETURN_SAVA_OR_BACK = 0;
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes the activity, so the extra finish has no further
        // effect.
        super.onBackPressed();
        finish();
    }
}
