/*
 * Feeds a RecyclerView from its own list of ConversationBean rows, each showing avatar, nick, last
 * content, a formatted time and an unread badge. Callers replace the list, insert into it or
 * remove from it through the adapter, which notifies the view of each change. Clicks and long
 * clicks on a row go to listeners set by the caller, with the row position read back from the tag
 * written at bind time. getDatas returns the rows whose nick matches a keyword.
 */
package com.elvolor.house.adapter.im;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elvolor.house.R;
import com.elvolor.house.bean.im.ConversationBean;
import com.elvolor.house.util.RecyclerItemClickManager;
import com.elvolor.house.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class ConversationListAdapter extends RecyclerView.Adapter<ConversationListAdapter.MyViewHolder> {
    private LayoutInflater inflater;
    private List<ConversationBean> items = new ArrayList<>();

    private RecyclerItemClickManager.OnItemClickListener onItemClickListener;
    private RecyclerItemClickManager.OnItemLongClickListener onItemLongClickListener;

    public ConversationListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * Clears the list, then copies the given beans into it, so later changes to the caller's list
     * do not reach this adapter.
     */
    public void setData(List<ConversationBean> beans) {
        items.clear();
        items.addAll(beans);
        notifyDataSetChanged();
    }

    public ConversationBean getItem(int i) {
        return items.get(i);
    }

    /**
     * Inserting at i shifts every later row down by one, so the range from i to the end is
     * re-notified to rebind the position tags that clicks rely on. Example: with 5 rows, insert at
     * 2 gives size 6 and range (2, 4), rebinding rows 2 to 5.
     */
    public void addData(int i, ConversationBean bean){
        items.add(i, bean);
        notifyItemInserted(i);
        notifyItemRangeChanged(i, items.size() - i);
    }

    /**
     * Same reasoning for removal. Example: with 5 rows, removing index 1 leaves size 4 and range
     * (1, 3), so rows 1 to 3 are rebound with tags one lower.
     */
    public void removeData(int i){
        items.remove(i);
        notifyItemRemoved(i);
        notifyItemRangeChanged(i, items.size() - i);
    }

    public void setOnItemClickListener(RecyclerItemClickManager.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(RecyclerItemClickManager.OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_conversation, parent, false);
        // The listeners are read only when a click happens, so both setters must be called before
        // the user can click a row. The position comes from the tag set in onBindViewHolder.
        view.setOnClickListener(v -> onItemClickListener.onItemClick(v, (int) v.getTag()));
        view.setOnLongClickListener(v -> onItemLongClickListener.onItemLongClick(v, (int) v.getTag()));
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Stores the adapter position for the click lambdas attached in onCreateViewHolder.
        holder.itemView.setTag(position);

        ConversationBean item = items.get(position);

        holder.tvName.setText(item.getNick());
        // Builds the avatar address from the "house.server" system property, or the default host
        // when that property is unset, then a fixed path, then the bean's avatar value.
        holder.frescoHead.setImageURI(Uri.parse(System.getProperty("house.server", "https://app.example") + "/client/v1/checksystemupdate/upload/file/"+item.getAvatar()));
        holder.tvContent.setText(item.getContent());
        holder.tvTime.setText(TimeUtil.getMsgTime(item.getTime()));

        // The badge is capped at 99, so 150 unread shows "99". Zero or a negative count hides it
        // with INVISIBLE, which keeps the badge's layout space.
        int num = item.getUnread();
        if (num > 0) {
            holder.tvNum.setVisibility(View.VISIBLE);
            if (num > 99) {
                num = 99;
            }
            holder.tvNum.setText(num + "");
        } else {
            holder.tvNum.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The constructor fills the annotated fields through ButterKnife injection.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.fresco_head)
        SimpleDraweeView frescoHead;
        @InjectView(R.id.tv_name)
        TextView tvName;
        @InjectView(R.id.tv_content)
        TextView tvContent;
        @InjectView(R.id.tv_time)
        TextView tvTime;
        @InjectView(R.id.tv_num)
        TextView tvNum;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this,itemView);
        }
    }

    /**
     * Returns a new list, in current order, of the conversations whose nick contains keyword as a
     * case-sensitive substring. The adapter's own list is left unchanged.
     */
    public List<ConversationBean> getDatas(String keyword){
        List<ConversationBean> keyItems = new ArrayList<>();
        for (ConversationBean conversation : items) {
            if(conversation.getNick().contains(keyword)){
                keyItems.add(conversation);
            }
        }
        return keyItems;
    }
}
