/*
 * Shows member card images in one of two modes fixed when the adapter is built. With the flag set,
 * each row loads the card image from getMct_u1 through Universal Image Loader. It also starts a
 * background thread that hands the same URL to BitmapUtil.downLoadPic with the folder
 * "zfh/membercard" and the card name. With the flag clear, each row instead decodes a PNG from
 * external storage, built from that same folder and card name.
 */
package com.elvolor.house.adapter.mine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.elvolor.house.R;
import com.elvolor.house.entity.BuyMemberCard;
import com.elvolor.house.util.BitmapUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.List;

public class MemberCardAdapter extends BaseAdapter {
    private Context mContext;
    private List<BuyMemberCard> mList;
    /**
     * Chooses, for every row, between loading from the network and reading the local file.
     */
    private boolean isFlag;

    public MemberCardAdapter(Context context, List<BuyMemberCard> list,boolean flag) {
        mContext = context;
        mList = list;
        isFlag=flag;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // Inflated with a null parent on every call and the recycled view is ignored, so the root
        // layout's own width and height attributes are not applied.
        View view1 = View.inflate(mContext, R.layout.adapter_member_card, null);
        final ImageView img_member_card = (ImageView) view1
                .findViewById(R.id.img_member_card);

        // Rebuilt on each getView; the null placeholders leave the image empty while loading, on
        // an empty URI or on failure.
        DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(null) // 设置图片在下载期间显示的图片
                .showImageForEmptyUri(null)// 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(null)  // 设置图片加载/解码过程中错误时候显示的图片
                .considerExifParams(true)  // 启用EXIF和JPEG图像格式
                .bitmapConfig(Bitmap.Config.RGB_565)// 设置图片的解码类型
                .displayer(new FadeInBitmapDisplayer(100))// 是否图片加载好后渐入的动画时间
                .cacheInMemory(true)// 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
                .build(); // 构建完成

        if(isFlag){
            ImageLoader.getInstance().displayImage(mList.get(position).getMct_u1(),img_member_card, options);

            // Starts a new thread each time this row is drawn, so scrolling a card back into view
            // starts another download call for it.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    BitmapUtil.downLoadPic(mList.get(position).getMct_u1(),
                            "zfh/membercard",
                            mList.get(position).getMct_name());
                }
            }).start();
        }else{
            // The path is external storage plus "/zfh/membercard/" plus the name plus ".png", e.g.
            // "Gold" gives .../zfh/membercard/Gold.png; decodeFile returns null when the file
            // cannot be decoded, leaving the image blank.
            img_member_card
                    .setImageBitmap(BitmapFactory.decodeFile(Environment
                            .getExternalStorageDirectory().getAbsolutePath()
                            + "/zfh/membercard/"
                            + mList.get(position).getMct_name() + ".png"));
            // Only this local branch stretches the image to fill the view; the network branch
            // keeps the layout's scale type.
            img_member_card.setScaleType(ImageView.ScaleType.FIT_XY);
        }


        return view1;
    }

}
