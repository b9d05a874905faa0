/*
 * Shows recommendations in a RecyclerView, one row per MyRecommend with name, phone, house name
 * and formatted time. The adapter keeps its own list: setDatas copies the given elements into it
 * and redraws everything. Deleting is delegated: each row's delete view stores its bound position
 * as a tag, and a tap passes that position to the DeleteListener. The listener must be set before
 * any tap, and the adapter does not remove the item itself.
 */
package com.elvolor.house.adapter.house;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.elvolor.house.R;
import com.elvolor.house.bean.house.MyRecommend;
import com.elvolor.house.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Class : 我的推荐 的适配器
 */
public class RecommedAdapter extends RecyclerView.Adapter<RecommedAdapter.ViewHolder> {


    private List<MyRecommend> datas;
    private Context context;
    private String TAG = getClass().getSimpleName();

    public RecommedAdapter(Context context) {
        datas = new ArrayList<>();
        this.context = context;
    }

    public void setDatas(List<MyRecommend> datas) {
        this.datas.clear();
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }
    private DeleteListener mDeleteListener;

    public void setDeleteListener(DeleteListener mDeleteListener) {
        this.mDeleteListener = mDeleteListener;
    }

    @Override
    public RecommedAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.activity_recommed_item, null);
        RecommedAdapter.ViewHolder viewHolder = new RecommedAdapter.ViewHolder(view);

        // Attached once per created holder; it reads the position from the tag at click time, so
        // it follows whichever row the holder is bound to now.
        viewHolder.mdelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDeleteListener.delete((Integer) v.getTag());
            }
        });


        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecommedAdapter.ViewHolder holder, int position) {
        MyRecommend myRecommend = datas.get(position);

        // Refreshed on every bind because holders are reused for other positions; the value is the
        // adapter position at bind time.
        holder.mdelete.setTag(position);
        holder.mTvRecommName.setText(myRecommend.getName());
        holder.mTvRecommPhone.setText(myRecommend.getPhone());
        holder.mTvRecommHouseName.setText(myRecommend.getHomename());
        holder.mTvRecommTime.setText(TimeUtil.getTime(myRecommend.getTime()));
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.tv_recomm_name)
        TextView mTvRecommName;
        @InjectView(R.id.tv_recomm_phone)
        TextView mTvRecommPhone;
        @InjectView(R.id.tv_recomm_houseName)
        TextView mTvRecommHouseName;
        @InjectView(R.id.tv_recomm_time)
        TextView mTvRecommTime;
        @InjectView(R.id.delete)
        TextView mdelete;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the @InjectView fields through the generated
            // RecommedAdapter$ViewHolder$$ViewInjector.
            ButterKnife.inject(this, itemView);
        }
    }

    /**
     * Class : 删除监听
     */
    public interface DeleteListener {
        void delete(int position);
    }

}
