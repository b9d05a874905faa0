/*
 * Renders a conversation of messages (ly) and replies (hf) as chat rows. Which layout and which
 * avatar each row gets depends on both the message type and the mtype given at construction. For
 * 平台 and 第三方, a message uses item_duihua with the member's avatar and trimmed name, and a reply
 * uses item_duihua2 with the zimg avatar. For any other mtype the layouts swap: a message uses
 * item_duihua2 with the member avatar, and a reply uses item_duihua with the zimg avatar and the
 * zname name. The time shown is a shortened form of ltime.
 */
package com.elvolor.house.adapter.house;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvolor.house.R;
import com.elvolor.house.customview.CircularImage;
import com.elvolor.house.entity.Homepl;
import com.elvolor.house.helper.ImageLoaderHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

/**
 * 聊天记录适配器
 */
public class ConversationAdapter extends BaseAdapter {

    private Context context;
    private List<Homepl> list;
    /**
     * Fixed for the adapter's lifetime. It decides which side each message type is drawn on.
     */
    private String mtype;
    protected ImageLoader imageLoader = ImageLoader.getInstance();

    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

    public ConversationAdapter(Context context, List<Homepl> list, String mtype) {
        this.context = context;
        this.list = list;
        this.mtype = mtype;
    }

    /**
     * Stores the caller's list itself without copying, then redraws. Later changes the caller
     * makes to that list appear on the next redraw.
     */
    public void setList(List<Homepl> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Homepl homepl = list.get(position);

        String time = homepl.getLtime();
        // Only times longer than 18 characters are cut, to characters 5 through 18. A 19-character
        // value loses its first five characters and keeps the last fourteen. Empty or shorter
        // values are shown unchanged.
        if (!TextUtils.isEmpty(time) && time.length() > 18) {
            time = time.substring(5, 19);
        }

        // A type other than ly or hf matches no branch. In that case nothing is inflated and the
        // incoming convertView is returned as received.
        if ("平台".equals(mtype) || "第三方".equals(mtype)) {
            if ("ly".equals(homepl.getType())) {//留言
                // Inflates a new row with no parent on each call, so convertView is replaced
                // rather than reused.
                convertView = View.inflate(context, R.layout.item_duihua, null);
                CircularImage item_personal_img = (CircularImage) convertView.findViewById(R.id.item_personal_img);
                TextView tv_username = (TextView) convertView.findViewById(R.id.tv_username);
                TextView tv_sj = (TextView) convertView.findViewById(R.id.tv_sj);
                TextView tv_nr = (TextView) convertView.findViewById(R.id.tv_nr);
                tv_sj.setText(time);
                tv_nr.setText(homepl.getContent());
                // The avatar address uses the house.server system property or its default, the
                // upload path and the member image name.
                imageLoader.displayImage(System.getProperty("house.server", "https://app.example") + "/client/v1/checksystemupdate/upload/file/" + homepl.getMimg(), item_personal_img, ImageLoaderHelper.getUILOptions(), animateFirstListener);
                String name_u = homepl.getMname();
                // A null or empty name becomes an empty string, so the length check below cannot
                // fail.
                if (TextUtils.isEmpty(name_u)) {
                    name_u = "";
                }
                // Names longer than 8 characters keep their first 8 and gain "...". A 10-character
                // name shows 8 characters followed by "...", while an 8-character name is shown
                // unchanged.
                if (name_u.length() > 8) {
                    name_u = name_u.substring(0, 8);
                    name_u = name_u + "...";
                }
                tv_username.setText(name_u);
            } else if ("hf".equals(homepl.getType())) {//回复
                convertView = View.inflate(context, R.layout.item_duihua2, null);
                CircularImage item_personal_img = (CircularImage) convertView.findViewById(R.id.item_personal_img);
                TextView tv_sj = (TextView) convertView.findViewById(R.id.tv_sj);
                TextView tv_nr = (TextView) convertView.findViewById(R.id.tv_nr);
                tv_sj.setText(time);
                tv_nr.setText(homepl.getContent());
                // In this mode a reply shows the zimg avatar and has no name field.
                imageLoader.displayImage(System.getProperty("house.server", "https://app.example") + "/client/v1/checksystemupdate/upload/file/" + homepl.getZimg(), item_personal_img, ImageLoaderHelper.getUILOptions(), animateFirstListener);
            }
        } else {
            // Mirror of the branch above with the sides swapped: a message now uses item_duihua2
            // and the member avatar, without a name.
            if ("ly".equals(homepl.getType())) {//留言
                convertView = View.inflate(context, R.layout.item_duihua2, null);
                CircularImage item_personal_img = (CircularImage) convertView.findViewById(R.id.item_personal_img);
                TextView tv_sj = (TextView) convertView.findViewById(R.id.tv_sj);
                TextView tv_nr = (TextView) convertView.findViewById(R.id.tv_nr);
                tv_sj.setText(time);
                tv_nr.setText(homepl.getContent());
                imageLoader.displayImage(System.getProperty("house.server", "https://app.example") + "/client/v1/checksystemupdate/upload/file/" + homepl.getMimg(), item_personal_img, ImageLoaderHelper.getUILOptions(), animateFirstListener);
            } else if ("hf".equals(homepl.getType())) {//回复
                convertView = View.inflate(context, R.layout.item_duihua, null);
                CircularImage item_personal_img = (CircularImage) convertView.findViewById(R.id.item_personal_img);
                TextView tv_username = (TextView) convertView.findViewById(R.id.tv_username);
                TextView tv_sj = (TextView) convertView.findViewById(R.id.tv_sj);
                TextView tv_nr = (TextView) convertView.findViewById(R.id.tv_nr);
                tv_sj.setText(time);
                tv_nr.setText(homepl.getContent());
                imageLoader.displayImage(System.getProperty("house.server", "https://app.example") + "/client/v1/checksystemupdate/upload/file/" + homepl.getZimg(), item_personal_img, ImageLoaderHelper.getUILOptions(), animateFirstListener);
                // The zname name is trimmed by the same rule: an empty string for null or empty,
                // and the first 8 characters plus "..." when longer than 8.
                String name = homepl.getZname();
                if (TextUtils.isEmpty(name)) {
                    name = "";
                }
                if (name.length() > 8) {
                    name = name.substring(0, 8);
                    name = name + "...";
                }
                tv_username.setText(name);
            }
        }
        return convertView;
    }
}
