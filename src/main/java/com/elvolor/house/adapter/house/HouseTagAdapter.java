/*
 * Shows a list of tag strings and lets the user pick at most three of them. mChecked holds one
 * flag per tag, filled once in the constructor, and checkedCount tracks how many flags are true.
 * setCheckedState toggles a flag and redraws the list, and getView colours each row by its flag.
 * getCheckedTag returns the picked tags, in list order, as a JSON array string built with Gson.
 */
package com.elvolor.house.adapter.house;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.gson.Gson;
import com.elvolor.house.R;
import com.elvolor.house.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class HouseTagAdapter extends BaseAdapter {

    private List<String> tags;
    private LayoutInflater inflater;
    private ViewHolder holder;
    /** 记录选中的列表状态 **/
    protected List<Boolean> mChecked =new ArrayList<>();
    private Context context;
    /**
     * This matches the number of true flags in mChecked as long as flags change only through
     * setCheckedState.
     */
    private int checkedCount=0;
    public HouseTagAdapter(Context context, List<String> tags) {
        this.context=context;
        inflater = LayoutInflater.from(context);
        this.tags = tags;
        // mChecked only covers tags present at construction, while getView and getCheckedTag index
        // it by tag position, so tags must not grow afterwards.
        initData();
    }

    private void initData() {
        for(int i=0;i<tags.size();i++){
            mChecked.add(false);
        }
    }

    /**
     * Unchecking is always allowed. With three tags checked, checking a fourth first raises the
     * count to 4, then rolls it back to 3, shows a toast and leaves the flag false.
     */
    public void setCheckedState(int position){
        if(mChecked.get(position)) {
            checkedCount--;
            mChecked.set(position, false);
        }else {
            checkedCount++;
            if(checkedCount>3){
                checkedCount--;
                ToastUtil.showShort(context.getApplicationContext(),"最多只能选择3个标签");
                // Returns before notifyDataSetChanged because no flag changed.
                return;
            }else{
                mChecked.set(position,true);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * For example, with tags a, b, c and only b and c checked, this returns ["b","c"]; with
     * nothing checked, it returns [].
     */
    public String getCheckedTag() {
        List<String> listTag = new ArrayList<>();
        for(int i=0;i<tags.size();i++){
          if(mChecked.get(i)){
              listTag.add(tags.get(i));
          }
        }
        Gson gson=new Gson();
       return  gson.toJson(listTag);
    }


    @Override
    public int getCount() {
        return tags.size();
    }

    @Override
    public Object getItem(int position) {
        return tags.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_house_tag, parent,false);
            holder = new ViewHolder();
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_name .setText(tags.get(position));
        // Both branches set the text colour and the background so a recycled row never keeps the
        // previous row's look.
        if(mChecked.get(position)){
            holder.tv_name.setTextColor(context.getResources().getColor(R.color.white_p));
            holder.tv_name.setBackgroundResource(R.drawable.bg_tag_p);
        }else{
            holder.tv_name.setTextColor(context.getResources().getColor(R.color.text_tab));
            holder.tv_name.setBackgroundResource(R.drawable.bg_tag_1);
        }
        return convertView;
    }

    public class ViewHolder{
        private TextView tv_name;
    }
}
