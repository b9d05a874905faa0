/*
 * Lists poster choices from parallel arrays. datas sets the row count and each row's drawable or
 * colour, and names supplies the captions. onBindViewHolder styles each row according to type and
 * attaches a click that reports the row to the listener set through setOnItemClickLitener. The
 * handler reads the listener field at tap time, so the listener may be set after the rows are
 * bound.
 */
package com.elvolor.house.adapter.house;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvolor.house.R;

/**
 * Choices of the poster popup. Type 0: datas are the style thumbnails (drawable ids); any other
 * type: datas are the background colours, each with its name.
 */
public class PosterAdapter extends RecyclerView.Adapter<PosterAdapter.MyViewHolder> {

    private LayoutInflater inflater;
    private int[] datas;
    /**
     * Read only when type is not 0. In that case it must have at least as many entries as datas,
     * or binding throws ArrayIndexOutOfBoundsException.
     */
    private String[] names;
    private int type;
    private OnItemClickLitener mOnItemClickLitener;

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    public PosterAdapter(Context context, int[] datas, String[] names, int type) {
        this.inflater = LayoutInflater.from(context);
        this.datas = datas;
        this.names = names;
        this.type = type;
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.item_poster, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // type is fixed for the whole adapter, so every row takes the same branch.
        if (type == 0) {
            holder.iv_poster.setImageResource(datas[position]);
            holder.tv_poster_name.setVisibility(View.GONE);
        } else {
            // Clears any image so that the background colour shows through the ImageView.
            holder.iv_poster.setImageDrawable(null);
            holder.iv_poster.setBackgroundColor(datas[position]);
            holder.tv_poster_name.setText(names[position]);
            holder.tv_poster_name.setVisibility(View.VISIBLE);
        }
        // Each bind replaces the click listener on the recycled view. The position is read at
        // click time from getLayoutPosition, so it reflects moves that happened after binding.
        holder.itemView.setOnClickListener(view -> {
            if (mOnItemClickLitener != null) {
                // The whole row view is passed on, not the inner ImageView.
                mOnItemClickLitener.onItemClick(holder.itemView, holder.getLayoutPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.length;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_poster;
        private TextView tv_poster_name;

        public MyViewHolder(View itemView) {
            super(itemView);
            iv_poster = (ImageView) itemView.findViewById(R.id.iv_poster);
            tv_poster_name = (TextView) itemView.findViewById(R.id.tv_poster_name);
        }
    }
}
