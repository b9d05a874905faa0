/*
 * Fills a ListView with message categories from a list the caller supplies. Each row shows the
 * type's icon loaded by Universal Image Loader, the type name as its title and a fixed summary
 * line built from that name. A tip mark appears when the type has unread messages. getView
 * inflates a new row and holder on every call and tags the row with that holder.
 */
package com.elvolor.house.adapter.im;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvolor.house.R;
import com.elvolor.house.entity.MessageAllType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class MessageAllTypeAdapter extends BaseAdapter {
    private List<MessageAllType> messageList = new ArrayList<>();
    private Context mContext;
    /**
     * Keeps the caller's list itself rather than a copy, so changes to it appear after
     * notifyDataSetChanged. The empty ArrayList from the field initializer is discarded.
     */
    public MessageAllTypeAdapter(List<MessageAllType> list, Context context) {
        this.messageList = list;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return messageList.size();
    }

    @Override
    public Object getItem(int postion) {
        return messageList.get(postion);
    }

    @Override
    public long getItemId(int postion) {
        // The row id is simply its position.
        return postion;
    }

    @Override
    public View getView(int postion, View view, ViewGroup viewGroup) {
        view = LayoutInflater.from(mContext).inflate(R.layout.adapter_message_alltype, viewGroup,false);
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.img_icon =(ImageView)view.findViewById(R.id.img_icon);
        viewHolder.tv_message_content =(TextView)view.findViewById(R.id.tv_message_content);
        viewHolder.tv_message_title = (TextView)view.findViewById(R.id.tv_message_title);
        viewHolder.img_tip_msg=(ImageView)view.findViewById(R.id.img_tip_msg);

        // Uses no placeholder while loading, for an empty URI or on failure, and RGB_565 at 2
        // bytes per pixel to cut bitmap memory. Images fade in over 100 ms and are cached both in
        // memory and on disk.
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(null)
                .showImageForEmptyUri(null) //URL null
                .showImageOnFail(null)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new FadeInBitmapDisplayer(100))
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();

        ImageLoader.getInstance().displayImage(messageList.get(postion).getMt_icon(),viewHolder.img_icon,defaultOptions);
        // Any not_read value other than the string "0", including null, shows the tip.
        if(!"0".equals(messageList.get(postion).getNot_read())){
            viewHolder.img_tip_msg.setVisibility(View.VISIBLE);
        }else{
            viewHolder.img_tip_msg.setVisibility(View.GONE);
        }
        viewHolder.tv_message_content.setText(messageList.get(postion).getMt_name()+"最新一条消息");
        viewHolder.tv_message_title.setText(messageList.get(postion).getMt_name());
        // The title view carries the type id and the content view the type name, so code handling
        // a row's views can read them from the tags.
        viewHolder.tv_message_title.setTag(messageList.get(postion).getId());
        viewHolder.tv_message_content.setTag(messageList.get(postion).getMt_name());
        view.setTag(viewHolder);
        return view;
    }
    private class  ViewHolder {
        private TextView tv_message_content,tv_message_title;
        private ImageView img_icon,img_tip_msg;
    }
}
