/*
 * Shows vouchers in a RecyclerView, one row per VouchData entry. Each row shows the amount, the
 * names of the houses the voucher applies to, the validity and receive dates, the details text and
 * a used marker. A row click goes to an optional listener with the row's position, which it reads
 * from a tag that binding stores on the row view. When setData has switched the adapter out of the
 * "mine" mode, tapping a row's base layout also stores the voucher's price and id through AppUtil
 * and finishes the host with RESULT_OK. In that mode the constructor's context must be an
 * Activity.
 */
package com.elvolor.house.adapter.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvolor.house.R;
import com.elvolor.house.entity.VouchData;
import com.elvolor.house.entity.VouchHouse;
import com.elvolor.house.util.AppUtil;
import com.elvolor.house.util.RecyclerItemClickManager;

import java.text.SimpleDateFormat;
import java.util.List;

public class VoucherAdapter extends RecyclerView.Adapter<VoucherAdapter.MViewHolder> {

    private List<VouchData> datas;
    private Context context;
    /**
     * Starts true, so the choose-and-return click on rl_base is wired only after setData passes
     * false.
     */
    private boolean isFromMine = true;

    private RecyclerItemClickManager.OnItemClickListener listener;

    public VoucherAdapter(Context context, List<VouchData> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public MViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.adapter_voucher_item, parent, false);
        MViewHolder holder = new MViewHolder(itemView);
        // The handler is created once per holder and reads the position from the view tag when the
        // click happens, so it always reports the row the holder was last bound to.
        holder.itemView.setOnClickListener((View v) -> {
            if (listener != null) {
                listener.onItemClick(v, (Integer) v.getTag());
            }
        });
        return holder;
    }

    public void setListener(RecyclerItemClickManager.OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(MViewHolder holder, int position) {
        // This Integer tag is what the click handler from onCreateViewHolder casts and passes to
        // the listener.
        holder.itemView.setTag(position);
        VouchData data = datas.get(position);
        holder.tv_value_money.setText("￥" + data.getPrice() + "元");
        // Builds a space-separated list of house names, each followed by a space. For example,
        // houses "A" and "B" give "A B ", and a null house list leaves the text empty.
        String suitHouse = "";
        if (data.getHouse() != null) {
            for (VouchHouse house : data.getHouse()) {
                suitHouse += house.getName() + " ";
            }
        }
        holder.tv_condition.setText(suitHouse);
        // The stored dates are seconds. The L suffix makes the multiplication a long, giving
        // milliseconds for SimpleDateFormat, so 1500000000 becomes 1500000000000. The dates are
        // printed as year.month.day in the device's default time zone.
        holder.tv_effective_date.setText("有效期:" + new SimpleDateFormat("yyyy.MM.dd").format(data.getUseStartDate() * 1000L) + " - " + new SimpleDateFormat("yyyy.MM.dd").format(data.getUseEndDate() * 1000L));
        holder.tv_get_date.setText("领取时间:" + new SimpleDateFormat("yyyy.MM.dd").format(data.getReceivedDate() * 1000L));
        holder.tv_tips.setText(data.getDetails());
        // Both branches set visibility because a recycled holder may still show the marker from a
        // used voucher.
        if (data.isUsed()) {
            holder.iv_usedstatus.setVisibility(View.VISIBLE);
        } else {
            holder.iv_usedstatus.setVisibility(View.GONE);
        }

        //不是从"我的"页面进入时，点击即选择该抵用券并返回
        if (!isFromMine) {
            holder.rl_base.setOnClickListener(v -> {
                //选择抵用券后缓存
                AppUtil.setCouponValue(data.getPrice(), data.getId());
                // The chosen voucher is handed over through AppUtil, not through this empty intent.
                Intent intent_ret = new Intent();
                ((Activity) context).setResult(Activity.RESULT_OK, intent_ret);
                ((Activity) context).finish();
            });
        }
    }

    public List<VouchData> getDatas() {
        return datas;
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Copies the items into the list held since construction instead of swapping the reference, so
     * the list returned by getDatas sees the new contents. The mode flag is stored before
     * notifyDataSetChanged so the rebinds use it.
     */
    public void setData(List<VouchData> datas, boolean isFromMineFragment) {
        this.datas.clear();
        this.datas.addAll(datas);
        this.isFromMine = isFromMineFragment;
        notifyDataSetChanged();
    }

    /**
     * Looks up each row's child views once per inflated row so binding does not search the layout
     * again.
     */
    class MViewHolder extends RecyclerView.ViewHolder {
        TextView tv_value_money;
        TextView tv_condition;
        TextView tv_effective_date;
        TextView tv_get_date;
        TextView tv_tips;
        TextView tv_check_detail;
        ImageView iv_usedstatus;

        RelativeLayout rl_base;

        public MViewHolder(View itemView) {
            super(itemView);
            tv_value_money = (TextView) itemView.findViewById(R.id.tv_value_money);
            tv_condition = (TextView) itemView.findViewById(R.id.tv_condition);
            tv_effective_date = (TextView) itemView.findViewById(R.id.tv_effective_date);
            tv_get_date = (TextView) itemView.findViewById(R.id.tv_get_date);
            tv_tips = (TextView) itemView.findViewById(R.id.tv_tips);
            tv_check_detail = (TextView) itemView.findViewById(R.id.tv_check_detail);
            iv_usedstatus = (ImageView) itemView.findViewById(R.id.iv_usedstatus);

            rl_base = (RelativeLayout) itemView.findViewById(R.id.rl_base);
        }
    }
}
