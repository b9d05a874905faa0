/*
 * Toggleable tag grid whose choices live in static fields. The constructor clears them, chiceState
 * flips one tag and mirrors the change into selectTags, and the last cell's text watcher keeps
 * customTag equal to the trimmed input. Because the fields are static, only one grid's choices
 * exist at a time, and creating a new adapter wipes the previous one's.
 */
package com.elvolor.house.adapter.customer;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.elvolor.house.R;
import com.elvolor.house.entity.FollowTag;

import java.util.ArrayList;
import java.util.List;

/**
 * 注释：客户跟进标签网格适配器。前面各格是服务器给的标签，点选/取消；最后一格（空白标签）是自定义标签输入框
 */
public class FollowGridViewAdapter extends BaseAdapter {

    /**
     * 已选中的标签名，提交时由SelectOrderDegreeActivity读取并清空
     */
    public static List<String> selectTags = new ArrayList<>();
    /**
     * 自定义标签（最后一格输入框的内容）
     */
    public static String customTag = "";

    private Context context;
    private List<FollowTag> mList;
    /**
     * One selection flag per position, with the same length as the list. The last slot is never
     * changed.
     */
    private boolean[] selected;

    public FollowGridViewAdapter(Context context, List<FollowTag> list) {
        this.context = context;
        this.mList = list;
        // Sized once from the list, so the list must not change length after construction.
        selected = new boolean[list.size()];
        // 新的页面从空的选择开始
        selectTags.clear();
        customTag = "";
    }

    /**
     * 点选或取消一个标签；最后一格是输入框，不参与点选
     */
    public void chiceState(int position) {
        // The last cell is the input field, so its index and anything past it are ignored. With an
        // empty list, size - 1 is -1 and every call returns here.
        if (position >= mList.size() - 1) {
            return;
        }
        String name = mList.get(position).getName();
        // The flag is flipped first, then the shared list is synced: selecting appends the name,
        // deselecting removes the first equal name. If two tags share a name, deselecting either
        // one removes one of the two entries.
        selected[position] = !selected[position];
        if (selected[position]) {
            selectTags.add(name);
        } else {
            selectTags.remove(name);
        }
        notifyDataSetChanged();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_follow_grid_view, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.tv_tag = (TextView) convertView.findViewById(R.id.tv_follow_tag);
            viewHolder.et_tag = (EditText) convertView.findViewById(R.id.et_follow_tag);
            // The watcher is added only when a row is inflated, so each inflated row has exactly
            // one, and editing any of them writes customTag.
            viewHolder.et_tag.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Trimmed on every edit, so typing "  vip " leaves "vip".
                    customTag = s.toString().trim();
                }
            });
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Visibility is set both ways on every bind because rows are recycled: the last position
        // shows the input field, and all others show the label.
        if (position == mList.size() - 1) {
            viewHolder.tv_tag.setVisibility(View.GONE);
            viewHolder.et_tag.setVisibility(View.VISIBLE);
        } else {
            viewHolder.et_tag.setVisibility(View.GONE);
            viewHolder.tv_tag.setVisibility(View.VISIBLE);
            viewHolder.tv_tag.setText(mList.get(position).getName());
            // Selected state and text color both come from selected, so a recycled cell shows this
            // position's choice rather than the previous one's.
            viewHolder.tv_tag.setSelected(selected[position]);
            viewHolder.tv_tag.setTextColor(context.getResources().getColor(selected[position] ? R.color.app_main : R.color.text_black));
        }
        return convertView;
    }

    class ViewHolder {
        TextView tv_tag;//标签
        EditText et_tag;//自定义标签
    }
}
