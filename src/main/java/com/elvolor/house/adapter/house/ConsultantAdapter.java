/*
 * List adapter for the consultants of a project. Each row shows an avatar loaded from the server,
 * a name, a phone area and a message area. Rows are recycled through a ViewHolder stored as the
 * convertView tag. The two click listeners are attached only when a row is first inflated, and
 * each bind refreshes the position tags they read. The phone area asks for confirmation before
 * dialing. The message area opens a chat, or the login screen when the user is not logged in.
 */
package com.elvolor.house.adapter.house;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elvolor.house.R;
import com.elvolor.house.activity.account.LoginActivity;
import com.elvolor.house.activity.im.ChatActivity;
import com.elvolor.house.app.WxahApplication;
import com.elvolor.house.bean.house.Consultant;
import com.elvolor.house.customview.dialog.YoDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目相关顾问的适配器类
 */
public class ConsultantAdapter extends BaseAdapter {

    private List<Consultant> items = new ArrayList<>();
    private Context context;
    /**
     * Shared across getView calls and reassigned on each one, so it only refers to the row being
     * bound during that call.
     */
    private ViewHolder holder;

    public ConsultantAdapter(Context context) {
        this.context = context;
    }

    public void setDatas(List<Consultant> beans) {
        items.clear();
        items.addAll(beans);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a new row gets its views looked up and its listeners attached. A recycled row
        // reuses the holder kept in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_consultant, parent, false);
            holder = new ViewHolder();
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.fresco_head = (SimpleDraweeView) convertView.findViewById(R.id.fresco_head);
            holder.rl_phone = (RelativeLayout) convertView.findViewById(R.id.rl_phone);
            holder.rl_msg = (RelativeLayout) convertView.findViewById(R.id.rl_msg);

            // Finds the consultant through the position tag set at bind time rather than a
            // captured position, because the row may have been recycled.
            holder.rl_phone.setOnClickListener(v -> {
                String phone_num = items.get((Integer) v.getTag()).getPhone();
                tipCallDialog(phone_num);
            });
            holder.rl_msg.setOnClickListener(v -> {//聊天
                // An isLogin value of 0 sends the user to LoginActivity. Any other value opens the
                // chat.
                if (WxahApplication.getInstance().getUserInfo().getIsLogin() == 0) {
                    context.startActivity(new Intent(context, LoginActivity.class));
                } else {
                    // The chat gets the consultant's mid, image name and display name as extras.
                    Consultant consultantSecond = items.get((Integer) v.getTag());

                    Intent intentChat2 = new Intent(context, ChatActivity.class);
                    intentChat2.putExtra("mid", consultantSecond.getMid());
                    intentChat2.putExtra("avatar", consultantSecond.getImg());
                    intentChat2.putExtra("name", consultantSecond.getName());
                    context.startActivity(intentChat2);
                }
            });
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Consultant item = items.get(position);
        // Tags are rewritten on every bind so the listeners attached at inflation act on the
        // consultant now shown.
        holder.rl_phone.setTag(position);
        holder.rl_msg.setTag(position);
        // The base address comes from the house.server system property, falling back to a built-in
        // default, followed by the upload path and the consultant's image name.
        holder.fresco_head.setImageURI(Uri.parse(System.getProperty("house.server", "https://app.example") + "/client/v1/checksystemupdate/upload/file/" + item.getImg()));
        holder.tv_name.setText(item.getName());

        return convertView;
    }

    class ViewHolder {
        TextView tv_name;
        SimpleDraweeView fresco_head;
        RelativeLayout rl_phone;
        RelativeLayout rl_msg;
    }
    //拨打tel
    private YoDialog tipCallDialog(String phone) {
        // Asks before dialing. OK cancels the dialog and then starts ACTION_DIAL, which needs no
        // runtime permission. The dialog is already shown when it is returned.
        return new YoDialog.Builder(context)
                .setContent("确定拨打 " + phone + " 吗？")
                .setPositiveText(android.R.string.ok)
                .setNegativeText(android.R.string.cancel)
                .callback(new YoDialog.ButtonCallback() {
                    @Override
                    public void onPositive(YoDialog dialog) {
                        dialog.cancel();
                        // The number is placed in a tel: URI as given. A null phone becomes the
                        // text tel:null.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                        context.startActivity(intent);
                    }

                    @Override
                    public void onNegative(YoDialog dialog) {
                        // Cancel only closes the dialog and nothing is dialed.
                        dialog.cancel();
                    }
                })
                .show();
    }
}
