/*
 * Lists customer contacts in a RecyclerView so the user can pick one, and a tap on a row ends the
 * screen with that contact's id as its result. Rows come from datas, which a constructor or
 * setDatas fills, and onBindViewHolder reads them by position. The click listener that binding
 * installs records selectedId, passes the name and phone to AppUtil.setRecommandContact, then sets
 * the result on the hosting Activity and finishes it. The Context passed in must therefore be an
 * Activity.
 */
package com.elvolor.house.adapter.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elvolor.house.R;
import com.elvolor.house.entity.CustomerData;
import com.elvolor.house.util.AppUtil;

import java.util.ArrayList;
import java.util.List;

public class SelectOrderContactAdapter extends RecyclerView.Adapter<SelectOrderContactAdapter.MyViewHolder> {

    private Context context;
    /**
     * Holds the id of the last tapped contact; null until a row is tapped.
     */
    private String selectedId;
    private List<CustomerData> datas = new ArrayList<>();
    private LayoutInflater inflater;

    public SelectOrderContactAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's list itself, not a copy, so later setDatas calls clear and refill that
     * same list object.
     */
    public SelectOrderContactAdapter(Context context, List<CustomerData> datas) {
        this.context = context;
        this.datas = datas;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate( R.layout.item_contact_pur, parent,false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final CustomerData data = datas.get(position);
        String imgName = data.getHeadpic();
        // The head picture string is parsed as a URI and loaded by the Fresco SimpleDraweeView.
        holder.img_contact.setImageURI(Uri.parse(imgName));
        holder.tv_contactname.setText(data.getName());
        holder.tv_contactphone.setText(data.getPhone());

        holder.rl_view_contact.setOnClickListener(view -> {
                    selectedId = data.getId();
                    AppUtil.setRecommandContact(data.getName(), data.getPhone());
                    Intent intent_ret = new Intent();
                    // The id goes back under the extra key "datasRecommentCustomer"; setResult
                    // comes before finish so the result is attached to the activity as it closes.
                    intent_ret.putExtra("datasRecommentCustomer", selectedId);
                    ((Activity) context).setResult(Activity.RESULT_OK, intent_ret);
                    ((Activity) context).finish();
                }

        );
    }


    @Override
    public int getItemCount() {
        return datas.size();
    }


    /**
     * Replaces the contents in place and redraws every row; if contacts is the adapter's own list,
     * clear() empties it before addAll, leaving no rows.
     */
    public void setDatas(List<CustomerData> contacts) {
        this.datas.clear();
        this.datas.addAll(contacts);
        notifyDataSetChanged();
    }

    public int getSelectedCount() {
        int selectedCount = 0;
        getItemCount();
        return selectedCount;
    }

    public String getSelectedId() {

        return selectedId;
    }


    class MyViewHolder extends RecyclerView.ViewHolder {


        private SimpleDraweeView img_contact;
        private TextView tv_contactname, tv_contactphone;
        private RelativeLayout rl_view_contact;


        public MyViewHolder(View itemView) {
            super(itemView);

            rl_view_contact = (RelativeLayout) itemView.findViewById(R.id.rl_view_contact);
            img_contact = (SimpleDraweeView) itemView.findViewById(R.id.img_contact);
            tv_contactname = (TextView) itemView.findViewById(R.id.tv_contactname);
            tv_contactphone = (TextView) itemView.findViewById(R.id.tv_contactphone);


        }
    }



}
