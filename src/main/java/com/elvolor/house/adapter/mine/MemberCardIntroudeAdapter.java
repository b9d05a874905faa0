/*
 * Shows one row per member card with its image, its value, its name and its description. The image
 * comes from getMct_u2 and is loaded by Universal Image Loader with memory and disk caching. The
 * value appears twice, once plain and once after a currency sign. The list passed in is used
 * directly, so the caller's later changes show up only after notifyDataSetChanged.
 */
package com.elvolor.house.adapter.mine;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvolor.house.R;
import com.elvolor.house.entity.BuyMemberCard;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.List;

public class MemberCardIntroudeAdapter extends BaseAdapter {

    private Context mContext;
    private List<BuyMemberCard> mList;

    public MemberCardIntroudeAdapter(Context context, List<BuyMemberCard> list) {
        mContext = context;
        mList = list;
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
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        // A new holder and a new view are made on every call, and the holder is never stored as a
        // tag.
        ViewHolder vh = new ViewHolder();
        // Inflating with a null parent means the root layout's width and height attributes are not
        // applied.
        View view = View.inflate(mContext, R.layout.adapter_member_introudce, null);
        vh.img_card_style = (ImageView) view.findViewById(R.id.img_card_style);
        vh.tv_card_num = (TextView) view.findViewById(R.id.tv_card_num);
        vh.tv_card_name = (TextView) view.findViewById(R.id.tv_card_name);
        vh.tv_card_num2 = (TextView) view.findViewById(R.id.tv_card_num2);
        vh.tv_card_desc = (TextView) view.findViewById(R.id.tv_card_desc);

        // Null placeholders leave the image empty while loading and when the URI is empty or
        // loading fails.
        DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(null) // 设置图片在下载期间显示的图片
                .showImageForEmptyUri(null)// 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(null)  // 设置图片加载/解码过程中错误时候显示的图片
                .considerExifParams(true)  // 启用EXIF和JPEG图像格式
                .bitmapConfig(Bitmap.Config.RGB_565)// 设置图片的解码类型
                .displayer(new FadeInBitmapDisplayer(100))// 是否图片加载好后渐入的动画时间
                .cacheInMemory(true)// 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
                .build(); // 构建完成
        // Loading runs asynchronously, and the image shows once it is decoded, with a 100 ms fade.
        ImageLoader.getInstance().displayImage(mList.get(position).getMct_u2(),vh.img_card_style,options);

        vh.tv_card_num.setText(mList.get(position).getMct_value());
        vh.tv_card_name.setText(mList.get(position).getMct_name());
        // A value of "100" shows as "¥  100", with two spaces after the sign.
        vh.tv_card_num2.setText("¥  " + mList.get(position).getMct_value());
        vh.tv_card_desc.setText(mList.get(position).getMct_desc());

        return view;
    }

    class ViewHolder {
        private ImageView img_card_style;
        private TextView tv_card_num, tv_card_name, tv_card_num2, tv_card_desc;
    }

}
