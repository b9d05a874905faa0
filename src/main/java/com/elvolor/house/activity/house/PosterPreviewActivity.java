/*
 * Renders a poster from the "priviewposter" record in preferences and lets the user share it as an
 * image. The calls in onCreate must run in order: initView loads the record and its style and
 * background indices, and initStyleAndBg fills the background table for that style. makePoster
 * then inflates one of three layouts, indexes into that table, and binds the record's text and
 * images along with the stored user name and phone. The QR code is drawn only after its image view
 * is laid out. Sharing opens the share UI at once, and a second later saves a snapshot of the
 * content view as a JPEG under Zfh/poster.
 */
package com.elvolor.house.activity.house;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.elvolor.house.app.WxahApplication;
import com.elvolor.house.entity.Poster;
import com.elvolor.house.helper.SpfHelper;
import com.elvolor.house.util.PictureUtil;
import com.elvolor.house.util.ShareUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Hashtable;

public class PosterPreviewActivity extends Activity {
    RelativeLayout ll_poster_bg;
    LayoutInflater inflater;
    private LinearLayout ll_content;
    View posterview = null;
    /**
     * currentStyle selects the layout and name (0 to 2), and currentBg indexes the four-entry
     * background table; both are overwritten from the stored record in initView.
     */
    private int currentBg = 0;
    private int currentStyle = 0;
    private Bitmap bitmapQcode = null;
    private int[] posterStyle= new int[]{R.drawable.poster_style1,R.drawable.poster_style2,R.drawable.poster_style3};
    /**
     * Default poster titles, indexed by style, used when the record has no name.
     */
    private String[] posterNames = new String[]{"特惠新盘","户型加推","强烈推荐"};
    /**
     * These three tables start empty and get four entries each from initStyleAndBg. Until then,
     * any index into posterColorbg fails.
     */
    private int[] posterStyleColor= new int[]{};
    private String [] posterColor = new String[]{};
    private int [] posterColorbg = new int[]{};
    Poster mPrivewPoster;
    SpfHelper spfHelper;
    Gson gson;
    private Handler mHandler = new Handler();
    private Bitmap posterBitmap=null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poster_preview);
        initView();
        initStyleAndBg(currentStyle);
        // initStyleAndBg must come after initView, which sets currentStyle, and before makePoster,
        // which reads posterColorbg[currentBg].
        getViewPoster(makePoster(currentStyle));       
    }

    public void  initView(){
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        
        ll_content =  (LinearLayout) findViewById(R.id.ll_content);
        findViewById(R.id.ll_top_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        
        findViewById(R.id.tv_poster_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The snapshot is taken one second after the tap, on the main thread, while
                // showSharePoster runs right away. The saved bitmap is the view's drawing cache,
                // and that cache is cleared once the file is written.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                      posterBitmap = getViewBitmap(ll_content);
                      saveImageToGallery(posterBitmap,"poster");
                      ll_content.destroyDrawingCache();
                    }
                }, 1000);
               ShareUtil.showSharePoster(PosterPreviewActivity.this);
             }
        });
        mPrivewPoster = new Gson().fromJson(WxahApplication.getInstance().getSpfHelper().getData("priviewposter"),
                new TypeToken<Poster>() {
                }.getType());
        currentStyle = mPrivewPoster.getCurrentStyle();
        currentBg= mPrivewPoster.getCurrentBg();
    }
    
    public void getViewPoster(View view){
         ll_content.addView(view);
    }
    
    /**
     * Removes any earlier poster view first, so that ll_content holds at most one poster when the
     * result is added by getViewPoster.
     */
    public View makePoster(int type){
        if (posterview != null) {
            ll_content.removeView(posterview);
        }
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Types other than 0 to 2 inflate nothing, so posterview stays null on the first call and
        // the lookups below would have no view to search.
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

        default:
            break;
        }
        SimpleDraweeView img = (SimpleDraweeView)posterview.findViewById(R.id.fresco);
        TextView tv_poster_houseprice = (TextView)posterview.findViewById(R.id.tv_poster_houseprice);
        TextView tv_poster_opentime = (TextView)posterview.findViewById(R.id.tv_poster_opentime);
        TextView tv_poster_houseadd = (TextView)posterview.findViewById(R.id.tv_poster_houseadd);
        final ImageView fresco_qcode = (ImageView)posterview.findViewById(R.id.fresco_qcode);
        TextView tv_poster_nearby = (TextView)posterview.findViewById(R.id.tv_poster_nearby);
        TextView tv_poster_name = (TextView)posterview.findViewById(R.id.tv_poster_name);
        TextView tv_poster_housename = (TextView)posterview.findViewById(R.id.tv_poster_housename);
        TextView tv_userinfo =(TextView) posterview.findViewById(R.id.tv_userinfo);
        String username = WxahApplication.getInstance().getSpfHelper().getData("name");
        String phone =WxahApplication.getInstance().getSpfHelper().getData("phone");
        tv_poster_nearby.setText(mPrivewPoster.getNearbyinfo());
        tv_userinfo.setText(username+"  "+phone);
        // A path containing "/Zfh/poster/bg/" is treated as a local file and decoded through
        // PictureUtil.getSmallBitmap; anything else is parsed as a URI for Fresco to load. The raw
        // string is also kept as the view's tag.
        if(mPrivewPoster.getPosterbg1().contains("/Zfh/poster/bg/")){
            img.setImageBitmap(PictureUtil.getSmallBitmap(mPrivewPoster.getPosterbg1()));
        }else{
            img.setImageURI(Uri.parse(mPrivewPoster.getPosterbg1()));
        }
        img.setTag(mPrivewPoster.getPosterbg1());
        // Deferring with post lets the view be measured first. makeQCode sizes the code from
        // getWidth, which would be 0 before layout.
        fresco_qcode.post(new Runnable() {
            @Override
            public void run() {
                makeQCode(fresco_qcode);
                fresco_qcode.setImageBitmap(bitmapQcode);
            }
        });
        // Style 0 shows the name as characters separated by slashes. A missing name uses the
        // default; for example, "ABC" is built as "A/B/C/", and the trailing slash is then cut off
        // to give "A/B/C". A stored name that already contains "/" is shown unchanged, and an
        // empty stored name leaves the layout's text as it was.
        if(type==0){
            String postername="";
            if(mPrivewPoster.getPostername()==null){
                if(posterNames[type].length()>0){
                    char [] strs = posterNames[type].toCharArray();
                    for(int i=0;i<strs.length;i++){
                        postername+=strs[i]+"/";
                    }
                    tv_poster_name.setText(postername.substring(0, postername.length()-1));
                }
            }else{
                if(mPrivewPoster.getPostername().length()>0){
                    if(mPrivewPoster.getPostername().contains("/")){
                        tv_poster_name.setText(mPrivewPoster.getPostername());
                    }else{
                        char [] strs = mPrivewPoster.getPostername().toCharArray();
                        for(int i=0;i<strs.length;i++){
                            postername+=strs[i]+"/";
                        }
                        tv_poster_name.setText(postername.substring(0, postername.length()-1));
                    }
                }
            }
        }else{
            if(mPrivewPoster.getPostername()==null){
                tv_poster_name.setText(posterNames[type]);
            }else{
                tv_poster_name.setText(mPrivewPoster.getPostername());
            }
        }
        tv_poster_housename.setText(mPrivewPoster.getHousename());
        tv_poster_houseprice.setText(mPrivewPoster.getPrice());
        tv_poster_opentime.setText(mPrivewPoster.getTime());
        tv_poster_houseadd.setText(mPrivewPoster.getAddress());
        posterview.setLayoutParams(lp);
        return posterview;
               }
    
    /**
     * Returns the view's drawing cache rather than a separate copy, so it must be used before
     * destroyDrawingCache is called.
     */
    private Bitmap getViewBitmap(View view) {
        view.setDrawingCacheEnabled(true); 
        view.buildDrawingCache();
        return view.getDrawingCache();
    }
    
    /**
     * Writes picName.jpg under Zfh/poster on external storage, replacing any earlier file of that
     * name. mkdirs creates any missing parent folders. Stream errors are only logged.
     */
    public void saveImageToGallery(final Bitmap bmp, String picName) {
        File appDir = new File(Environment.getExternalStorageDirectory(), "Zfh/poster");
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        String fileName =picName + ".jpg";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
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
     * Fills the three parallel four-entry tables for a style: background drawables, matching ARGB
     * colours and colour names. Other positions leave the tables unchanged.
     */
    public void initStyleAndBg(int pos) {
        switch (pos) {
        case 0:
            posterColorbg= new int [] {R.drawable.bg1_240e00,R.drawable.bg1_102705,R.drawable.bg1_01143a,R.drawable.bg1_42051c};
            posterStyleColor= new int [] {Color.parseColor("#240e00"),Color.parseColor("#102705"),Color.parseColor("#01143a"),Color.parseColor("#42051c")};
            posterColor= new String [] {"棕色","绿色","蓝色","红色"};
            break;
        case 1:
            posterColorbg= new int [] {R.drawable.bg2_ab1a40,R.drawable.bg2_1850b1,R.drawable.bg2_4fae19,R.drawable.bg2_461aac};
            posterStyleColor= new int [] {Color.parseColor("#ab1a40"),Color.parseColor("#1850b1"),Color.parseColor("#4fae19"),Color.parseColor("#461aac")};
            posterColor= new String [] {"红色","蓝色","绿色","紫色"};
            break;
        case 2:
            posterColorbg= new int [] {R.drawable.bg3_002a60,R.drawable.bg3_005c31,R.drawable.bg3_465200,R.drawable.bg3_510026};
            posterStyleColor= new int [] {Color.parseColor("#002a60"),Color.parseColor("#005c31"),Color.parseColor("#465200"),Color.parseColor("#510026")};
            posterColor= new String [] {"蓝色","绿色","草绿","红色"};
            break;
        default:
            break;
        }
    }

    public void makeQCode(ImageView img) {
        try {
            Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // The encoded text joins the record's house id and the stored uid in a fixed path. It
            // is rendered as a square QR matrix as wide as the image view, with UTF-8 as the
            // character set hint.
            BitMatrix matrix = new MultiFormatWriter().encode("https://poster.example/phone/index/houseInfo/id/" + mPrivewPoster.getHouseidQcode() + "/uid/"
                    + WxahApplication.getInstance().getSpfHelper().getData("uid"), BarcodeFormat.QR_CODE, img.getWidth(),
                    img.getWidth());
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            int[] pixels = new int[width * height];
            // Pixels are stored row by row at y * width + x: set modules become opaque black and
            // the rest opaque white.
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) {
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            if (bitmap != null) {
                // The result goes to a field rather than being returned; if encoding throws,
                // bitmapQcode keeps its previous value, which is null on the first poster.
                bitmapQcode = bitmap;
            }
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }
    
    
}
