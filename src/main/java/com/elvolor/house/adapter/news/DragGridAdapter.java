/*
 * Backs a grid of channel entries that the user can reorder by dragging, remove, append to and
 * switch into an edit mode. Three fields steer getView. selection is the highlighted channel and
 * is adjusted to stay on the same item when items move or are removed. oldPosition is a cell drawn
 * invisible: the drop target during a drag, cleared through setShowDropItem. editState shows an
 * edit icon on every cell but the first. Each list change sets isChanged and calls
 * notifyDataSetChanged, and edit-mode changes are also posted as a ChannelEditStateEvent on the
 * default EventBus.
 */
package com.elvolor.house.adapter.news;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvolor.house.R;
import com.elvolor.house.bean.news.ChannelBean;
import com.elvolor.house.event.ChannelEditStateEvent;

import de.greenrobot.event.EventBus;

import java.util.List;

public class DragGridAdapter extends BaseAdapter {
    private List<ChannelBean> items;
    private LayoutInflater inflater;

    private int selection;
    private boolean isChanged;
    /**
     * -1 equals AdapterView.INVALID_POSITION, so at first no cell is hidden.
     */
    private int oldPosition = -1;
    private boolean editState;

    public DragGridAdapter(Context context, List<ChannelBean> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    public boolean isChanged() {
        return isChanged;
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Moves the item by inserting its reference at the target and then removing the original.
     * Forward, [A,B,C,D] moving 0 to 2 adds at 3 to give [A,B,C,A,D], then removes 0 to give
     * [B,C,A,D]. Backward, moving 3 to 1 adds at 1 to give [A,D,B,C,D], then removes index 4
     * because the original shifted one place right.
     */
    public void exChange(int startPosition, int dropPosition) {
        Object startItem = getItem(startPosition);
        oldPosition = dropPosition;
        if (startPosition < dropPosition) {
            items.add(dropPosition + 1, (ChannelBean) startItem);
            items.remove(startPosition);
        } else {
            items.add(dropPosition, (ChannelBean) startItem);
            items.remove(startPosition + 1);
        }
        // Keeps selection on the same item. A moved selected item carries it along. An item moved
        // from after it to at or before it pushes it right. An item moved from before it to at or
        // after it pulls it left. For example, selection 2 with a move from 4 to 1 becomes 3.
        if (startPosition == selection) {
            selection = dropPosition;
        } else if (startPosition > selection && dropPosition <= selection) {
            selection++;
        } else if (startPosition < selection && dropPosition >= selection) {
            selection--;
        }
        isChanged = true;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh view is inflated on every call, so each cell starts from the layout defaults.
        // That is why only the selected and hidden cases are set explicitly below.
        convertView = inflater.inflate(R.layout.item_grid_channel, parent, false);
        TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
        ImageView img_edit = (ImageView) convertView.findViewById(R.id.img_edit);
        ChannelBean item = (ChannelBean) getItem(position);
        if (position == selection) {
            tv_name.setSelected(true);
        }
        if (editState) {
            // In edit mode the first cell never shows the edit icon.
            if (position == 0) {
                img_edit.setVisibility(View.INVISIBLE);
            } else {
                img_edit.setVisibility(View.VISIBLE);
            }
        } else {
            img_edit.setVisibility(View.INVISIBLE);
        }
        tv_name.setText(item.getTitle());
        // Hides the cell at the last drop position, set in exChange or startEditState, until
        // setShowDropItem(true) clears it.
        if (position == oldPosition) {
            convertView.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    public void startEditState(boolean isEdit) {
        // Keeps the currently hidden position and only changes the edit mode.
        startEditState(isEdit, oldPosition);
    }

    public void startEditState(boolean isEdit, int oldPosition) {
        this.editState = isEdit;
        this.oldPosition = oldPosition;
        EventBus.getDefault().post(new ChannelEditStateEvent(isEdit));
        notifyDataSetChanged();
    }

    public Boolean getEditState() {
        return editState;
    }

    public void setSelection(int selection) {
        this.selection = selection;
    }

    /**
     * Only true has an effect; false leaves the hidden cell as it is.
     */
    public void setShowDropItem(boolean show) {
        if (show) {
            oldPosition = AdapterView.INVALID_POSITION;
            notifyDataSetChanged();
        }
    }

    public void removeItem(int position) {
        // Removing the selected item moves selection to the first cell. Removing an earlier item
        // shifts it left, so selection 3 with removal at 1 becomes 2.
        if (position == selection) {
            selection = 0;
        } else if (position < selection) {
            selection--;
        }
        isChanged = true;
        items.remove(position);
        notifyDataSetChanged();
    }

    public void addItemOnEnd(ChannelBean bean) {
        isChanged = true;
        items.add(bean);
        notifyDataSetChanged();
    }

    public List<ChannelBean> getDatas() {
        return items;
    }

    public int getSelection() {
        // Clamps selection to the last index and stores the result; an empty list leaves selection
        // at -1.
        if (selection > items.size() - 1) {
            selection = items.size() - 1;
        }
        return selection;
    }
}
