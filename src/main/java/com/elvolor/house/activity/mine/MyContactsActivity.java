/*
 * Shows the user's contact network as a list with one row per level, under a header holding two
 * cash totals that open the commission detail screen. onCreate builds the views, shows a progress
 * dialog and asks the server for a summary keyed by the user's mid. The Retrofit callback closes
 * the dialog and fills the header and list. On success the server's level list replaces data and
 * row taps become active. On failure, three zeroed rows for levels 1 to 3 are shown and a toast
 * reports the error. Tapping a level row opens its detail screen with that level.
 */
package com.elvolor.house.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elvolor.house.R;
import com.elvolor.house.activity.BaseActivity;
import com.elvolor.house.bean.mine.SalaryCount;
import com.elvolor.house.bean.mine.SalaryCountAll;
import com.elvolor.house.customview.dialog.YoDialog;
import com.elvolor.house.entity.ReturnValue;
import com.elvolor.house.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

// 人脉
public class MyContactsActivity extends BaseActivity implements View.OnClickListener {
    private String TAG = MyContactsActivity.class.getSimpleName();
    /**
     * Lets the anonymous listener and callback refer to this activity as a Context.
     */
    private MyContactsActivity _activity = this;
    private ListView lv_contact;
    private LinearLayout ll_cash_detail, ll_prbcash_detail;
    private TextView tv_avalive_money_contact, tv_potential_money_contact;
    private YoDialog dialog;
    /**
     * Starts empty, then holds the levels from the server, or three zeroed placeholder rows after a failure.
     */
    private List<SalaryCount> data = new ArrayList<SalaryCount>();
    /**
     * Set only when a server result arrives; until then row taps are ignored, including taps on
     * the placeholder rows shown after a failure.
     */
    private boolean isReturnData = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        _setLightSystemBarTheme(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_contacts);
        initView();
        initEvent();
        // initData runs last because the callback writes to the dialog and views that initView
        // creates.
        initData();
    }


    private void initData() {
        // The result arrives asynchronously in callback, which fills the header and sets the list
        // adapter.
        _apiManager.getService().salaryCountAll(
                _mApplication.getUserInfo().getMid(),
                callback);
    }

    @Override
    protected void initView() {
        // The progress dialog appears as soon as the views are built, and both callback branches
        // close it.
        dialog = new YoDialog.Builder(this).
                setCustomView(R.layout.dialog_progress).
                cancelableOut(false).
                show();

        lv_contact = (ListView) findViewById(R.id.lv_contact);
        // 列表的头部视图
        View contactsHeader = LayoutInflater.from(this)
                .inflate(R.layout.activity_list_minecontact_head, null);

        ll_cash_detail = (LinearLayout) contactsHeader.findViewById(R.id.ll_cash_detail);
        ll_prbcash_detail = (LinearLayout) contactsHeader.findViewById(R.id.ll_prbcash_detail);
        tv_avalive_money_contact = (TextView) contactsHeader.findViewById(R.id.tv_avalive_money_contact);
        tv_potential_money_contact = (TextView) contactsHeader.findViewById(R.id.tv_potential_money_contact);
        // The header takes list position 0, which is why row clicks subtract one before indexing
        // data.
        lv_contact.addHeaderView(contactsHeader);
    }

    @Override
    protected void initEvent() {

        // 监听点击事件
        lv_contact.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header; e.g. position 2 reads data at index 1, the second
                // level row.
                if (position > 0 && isReturnData == true) {
                    SalaryCount item = data.get(position - 1);

                    Intent mIntent = new Intent(_activity, MyContactsDetailActivity.class);
                    mIntent.putExtra("level", item.getLevel());
                    _activity.startActivity(mIntent);
                }
            }
        });

        // 监听现金明细
        ll_cash_detail.setOnClickListener(this);

        // 监听未收佣金明细
        ll_prbcash_detail.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 现金明细
            case R.id.ll_cash_detail:
                Intent mIntent = new Intent(_activity, CommissionDetailActivity.class);
                // CommissionDetailActivity receives type "0" here and "1" from the other header
                // panel, both passed as strings.
                mIntent.putExtra("type", "0");
                _activity.startActivity(mIntent);
                break;

            // 未收佣金明细
            case R.id.ll_prbcash_detail:
                Intent mIntent1 = new Intent(_activity, CommissionDetailActivity.class);
                mIntent1.putExtra("type", "1");
                _activity.startActivity(mIntent1);
                break;
        }
    }

    /**
     * Handles the summary request; both branches end by setting a fresh ContactAdapter on the
     * list.
     */
    private retrofit.Callback<ReturnValue<SalaryCountAll>> callback = new retrofit.Callback<ReturnValue<SalaryCountAll>>() {
        @Override
        public void success(ReturnValue<SalaryCountAll> result, Response response) {
            // The dialog closes before the null check, so it goes away even when the result is
            // null.
            dialog.cancel();
            if (result != null) {
                SalaryCountAll summary = result.getRetVal();
                // Concatenating with an empty string shows each total in its default text form.
                tv_avalive_money_contact.setText("" + summary.getSumCash());
                tv_potential_money_contact.setText("" + summary.getPrbSumCash());
                // The server list replaces the initial empty list; with a null result, the adapter
                // below shows whatever data already held.
                MyContactsActivity.this.data = summary.getList();
                isReturnData = true;
            }

            lv_contact.setAdapter(new ContactAdapter(_activity, MyContactsActivity.this.data));
        }

        @Override
        public void failure(RetrofitError error) {
            dialog.cancel();
            // Three placeholder levels, 1 to 3, with every other value zero, keep the level rows
            // visible; isReturnData stays false, so they cannot be tapped.
            data = new ArrayList<SalaryCount>();
            data.add(new SalaryCount(1, 0, 0, 0, 0f, 0f, 0, 0f, 0f, 0));
            data.add(new SalaryCount(2, 0, 0, 0, 0f, 0f, 0, 0f, 0f, 0));
            data.add(new SalaryCount(3, 0, 0, 0, 0f, 0f, 0, 0f, 0f, 0));

            lv_contact.setAdapter(new ContactAdapter(_activity, data));

            ToastUtil.showShort(_activity, "数据获取失败,请稍后再试...");
            // The stack trace is printed after the user has been told of the failure.
            error.printStackTrace();
        }
    };

    /**
     * Renders one row per SalaryCount, reusing row views through a holder stored in the view's
     * tag.
     */
    private class ContactAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private List<SalaryCount> data;
        private Context context;

        /**
         * Keeps the given list by reference; count, items and rows all read it.
         */
        public ContactAdapter(Context context, List<SalaryCount> data) {
            inflater = LayoutInflater.from(context);
            this.data = data;
            this.context = context;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                // On a fresh row, every text and image view is found once and cached in the
                // holder.
                convertView = inflater.inflate(R.layout.activity_list_minecontact_item, null);
                holder = new ViewHolder();
                holder.tv_contacts_sum = (TextView) convertView.findViewById(R.id.tv_contacts_sum);
                holder.tv_contacts_change = (TextView) convertView.findViewById(R.id.tv_contacts_change);
                holder.tv_avalive_money = (TextView) convertView.findViewById(R.id.tv_cash_money); // 现金
                holder.tv_avalive_money_change = (TextView) convertView.findViewById(R.id.tv_avalive_money_change);
                holder.tv_potential_money = (TextView) convertView.findViewById(R.id.tv_prbCash_money); // 未收佣金
                holder.tv_potential_money_change = (TextView) convertView.findViewById(R.id.tv_potential_money_change);
                holder.tv_contact_level_title = (TextView) convertView.findViewById(R.id.tv_contact_level_title);

                holder.iv_person_point = (ImageView) convertView.findViewById(R.id.iv_person_point);
                holder.iv_avalive_point = (ImageView) convertView.findViewById(R.id.iv_avalive_point);
                holder.iv_potential_money_point = (ImageView) convertView.findViewById(R.id.iv_potential_money_point);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            SalaryCount temp = data.get(position);
            // 赋值
            int level = temp.getLevel();
            // Only levels 1, 2 and 3 get a title; for any other level the title view keeps the
            // text it already had.
            if (level == 1) {
                holder.tv_contact_level_title.setText("一度人脉");
            } else if (level == 2) {
                holder.tv_contact_level_title.setText("二度人脉");
            } else if (level == 3) {
                holder.tv_contact_level_title.setText("三度人脉");
            }

            // 设置箭头
            setImagePoint(holder.iv_person_point, temp.getMonthAddTrend());
            setImagePoint(holder.iv_avalive_point, temp.getMonthCashTrend());
            setImagePoint(holder.iv_potential_money_point, temp.getPrbMonthCashTrend());

            // 设置值
            holder.tv_contacts_sum.setText("" + temp.getSum());
            holder.tv_contacts_change.setText("" + temp.getMonthAdd());
            holder.tv_avalive_money.setText("" + temp.getAllCash());
            holder.tv_avalive_money_change.setText("" + temp.getMonthCash());
            holder.tv_potential_money.setText("" + temp.getPrbCash());
            holder.tv_potential_money_change.setText("" + temp.getPrbMonthCash());
            return convertView;
        }

        /**
         * Maps a trend of -1, 0 or 1 to iconfont_xiajiantou, iconfont_youjiantou or
         * iconfont_shangjiantou respectively; any other value leaves the image as it was.
         */
        private void setImagePoint(ImageView arrow, int trend) {
            if (trend == -1) {
                arrow.setImageDrawable(context.getResources().getDrawable(R.drawable.iconfont_xiajiantou));
            } else if (trend == 0) {
                arrow.setImageDrawable(context.getResources().getDrawable(R.drawable.iconfont_youjiantou));
            } else if (trend == 1) {
                arrow.setImageDrawable(context.getResources().getDrawable(R.drawable.iconfont_shangjiantou));
            }
        }

        /**
         * Caches each row's views so recycled rows skip findViewById.
         */
        private class ViewHolder {
            /**
             * 人脉布局-Top
             */
            TextView tv_contacts_sum, tv_contacts_change;

            /**
             * 人脉布局-Middle
             */
            TextView tv_avalive_money, tv_avalive_money_change, tv_potential_money, tv_potential_money_change;

            // 人脉等级
            TextView tv_contact_level_title;
            // 人脉升降
            ImageView iv_person_point,
                    // 现金升降
                    iv_avalive_point,
                    // 未收佣金升降
                    iv_potential_money_point;
        }
    }
}
