/*
 * Backs a ListView with a list of Message rows showing title, content and time. setData and
 * addAllData append to the list and notify the view. addData and removeData change the list
 * without notifying, so the caller must call notifyDataSetChanged afterwards. getVoucherData turns
 * the first entry of data.list in a JSON response into a VoucherBean. The MessageDao is taken from
 * the application instance when the adapter is built.
 */
package com.elvolor.house.adapter.im;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.elvolor.house.R;
import com.elvolor.house.app.WxahApplication;
import com.elvolor.house.bean.mine.VoucherBean;
import com.elvolor.house.dao.MessageDao;
import com.elvolor.house.entity.Message;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<Message> items = new ArrayList<>();

    private MessageDao messageDao;

    public MessageListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        messageDao = WxahApplication.getInstance().getMessageDao();
    }

    /**
     * Appends rather than replaces, so calling it twice shows both batches.
     */
    public void setData(List<Message> beans) {
        items.addAll(beans);
        notifyDataSetChanged();
    }

    public int getCount() {
        return items.size();
    }

    @Override
    public Message getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }




    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Builds a new row and holder for each position, then sets the three text fields from that
        // position's Message.
        convertView = inflater.inflate(R.layout.item_message, parent, false);
        viewHolder = new MessageListAdapter.ViewHolder();
        viewHolder.iv_type = (ImageView) convertView.findViewById(R.id.iv_type);
        viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
        viewHolder.tv_text = (TextView) convertView.findViewById(R.id.tv_text);
        viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
        viewHolder.iv_right = (ImageView) convertView.findViewById(R.id.iv_right);

        viewHolder.tv_title.setText(items.get(position).getTitle());
        viewHolder.tv_text.setText(items.get(position).getContent());
        viewHolder.tv_time.setText(items.get(position).getTime());
        convertView.setTag(viewHolder);
        return convertView;
    }

    /**
     * Triggers no refresh; the list shows this row only after the next notifyDataSetChanged.
     */
    public void addData(int i, Message bean){
        items.add(i, bean);
    }

    public void addAllData(List<Message> beans){
        items.addAll(beans);
        notifyDataSetChanged();
    }

    /**
     * Like addData, this does not notify, so the view keeps the old row until it is refreshed.
     */
    public void removeData(int i){
        items.remove(i);
    }

    private class ViewHolder {
        private TextView tv_title;
        private TextView tv_text;
        private TextView tv_time;
        private ImageView iv_type;
        private ImageView iv_right;
    }

    /**
     * Reads "data" as a string and parses it again as an object, takes its "list" array and has
     * Gson map the array's first element to VoucherBean. A JSONException, such as a missing key,
     * text that is not JSON or an empty list, is printed, and null is returned.
     */
    public VoucherBean getVoucherData(JSONObject jsonObject) {
        VoucherBean bean = null;
        try {
            JSONObject data = new JSONObject(jsonObject.getString("data"));
            JSONArray list = data.getJSONArray("list");
            Gson gson = new Gson();
            bean = gson.fromJson(list.getJSONObject(0).toString(), VoucherBean.class);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return bean;
    }

}
