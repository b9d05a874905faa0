/*
 * Shows the signed-in user's trading records in a list that loads page by page. onCreate wires the
 * list and adapter, then queries page 0 with the token stored in preferences. Each load-more
 * raises mCurrentPageCount and queries again, and successful pages are appended to mRecords, which
 * the adapter reads directly. A failed query moves the page counter back, so the next load-more
 * repeats that page. Error code 301 sends the user to login and closes this screen. Tapping a row
 * opens the record's detail screen with the record passed as an extra.
 */
package com.elvolor.house.activity.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.elvolor.house.R;
import com.elvolor.house.activity.account.LoginActivity;
import com.elvolor.house.app.ApiManager;
import com.elvolor.house.app.WxahApplication;
import com.elvolor.house.bean.customer.InoroutrecordBean;
import com.elvolor.house.bean.mine.TradingRecordResult;
import com.elvolor.house.customview.xlistview.XListView;
import com.elvolor.house.helper.SpfHelper;
import com.elvolor.house.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

import rx.android.app.AppObservable;

public class MyBillActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener, XListView.IXListViewListener {
    private XListView mListWallet;
    private WalletHistoryAdapter mHistoryAdapter;
    SpfHelper _spfHelper;
    private ApiManager _apiManager;
    /**
     * Shared list of loaded records: the adapter counts and reads rows from this list, so
     * appending here and then calling notifyDataSetChanged is how new pages appear.
     */
    List<TradingRecordResult.Record> mRecords = new ArrayList<>();
    /**
     * Zero-based page index sent with each query; onLoadMore raises it before requesting, and
     * processError lowers it again, never below zero.
     */
    int mCurrentPageCount = 0;
    Gson _gson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_bill);
        // Must be set before initView, because initView fires the first query through it.
        _apiManager = ApiManager.getInstance();
        initView();
        initEvent();
    }

    public void initView() {
        // The helper has to be in place before QueryTradingRecord runs, since that method reads
        // the token from it.
        _spfHelper = WxahApplication.getInstance().getSpfHelper();
        mListWallet = (XListView) findViewById(R.id.list_mybill);
        findViewById(R.id.ll_back).setOnClickListener(this);
        mHistoryAdapter = new WalletHistoryAdapter(this);
        // The adapter receives the same list instance that successful queries append to.
        mHistoryAdapter.setDatas(mRecords);
        mListWallet.setAdapter(mHistoryAdapter);
        // Requests page 0 at once; every later page comes from onLoadMore.
        QueryTradingRecord();

    }

    public void initEvent() {
        mListWallet.setPullRefreshEnable(true);
        mListWallet.setPullLoadEnable(true);
        mListWallet.setAutoLoadEnable(true);
        mListWallet.setLoadMoreEnable(true);
        mListWallet.setXListViewListener(this);
        mListWallet.setOnItemClickListener(this);
    }

    /**
     * 查询交易记录
     */
    private void QueryTradingRecord() {
        // A missing token is sent as an empty string, not null.
        String token = _spfHelper.getData("token", "");
        // The request is bound to this activity, and its result or error goes to the two handlers
        // below; the page argument is the counter as text, e.g. "2" after two load-mores.
        AppObservable.bindActivity(this,
                _apiManager.getService().QueryTradingRecord(token, "1", "20", String.valueOf(mCurrentPageCount)))
                .subscribe(this::processSuccessQueryTradingRecord, this::processError);

    }

    /**
     * Stops the load-more indicator and steps the counter back so the next load-more asks for the
     * same page again; e.g. if page 3 fails, the counter returns to 2 and the next onLoadMore
     * requests 3 again.
     */
    final void processError(Throwable t) {
        mListWallet.stopLoadMore();
        if (mCurrentPageCount > 0)
            mCurrentPageCount--;
    }

    /**
     * Always stops the load-more indicator first; on code 0 it appends any returned records and
     * redraws, on 301 it opens login, and other codes change nothing else.
     */
    final void processSuccessQueryTradingRecord(TradingRecordResult result) {
        mListWallet.stopLoadMore();
        if (result.getErrorCode() == 0) {
            List<TradingRecordResult.Record> records = result.getData();
            if (records.size() > 0)
                mRecords.addAll(records);
            if (result.isNoMoreData()) {

            }
            mHistoryAdapter.notifyDataSetChanged();
        } else if (result.getErrorCode() == 301) {
            // Finishing here keeps the back button from returning to this list after login opens.
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }
    }

    //app里的钱包从，数据源
    class WalletMoneyFromAdapter extends RecyclerView.Adapter<WalletMoneyFromAdapter.MViewHolder> {
        /**
         * Holds the caller's list by reference; binding and item count read it directly.
         */
        private List<InoroutrecordBean> datas;

        public WalletMoneyFromAdapter(List<InoroutrecordBean> datas) {
            this.datas = datas;
        }

        @Override
        public MViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating with the parent but without attaching lets the RecyclerView size and add
            // the row itself.
            return new MViewHolder(LayoutInflater.from(MyBillActivity.this).inflate(R.layout.adapter_wallet_item, parent, false));
        }

        @Override
        public void onBindViewHolder(MViewHolder holder, int position) {
            InoroutrecordBean data = datas.get(position);
            holder.tv_name.setText(data.getProvidername());
            holder.tv_area.setText(data.getHomename());
            holder.tv_date.setText(data.getTime());
            // Type 1 shows as a debit with a minus sign, types 2 and 3 as credits with a plus
            // sign, and any other type sets neither tv_from nor tv_count.
            switch (data.getType()) {
//                1 账户提现
//                2 交易佣金
//                3 提现返现
                case 1:
                    holder.tv_from.setText("提现");
                    holder.tv_count.setText("- " + data.getMoney().toString());
                    break;
                case 2:
                    // For type 2, rindex 1, 2 or 3 picks the level label, a null rindex shows the
                    // referral label, and any other value leaves tv_from untouched.
                    if (data.getRindex() != null) {
                        switch (data.getRindex()) {
                            case 1:
                                holder.tv_from.setText("一度人脉");
                                break;
                            case 2:
                                holder.tv_from.setText("二度人脉");
                                break;
                            case 3:
                                holder.tv_from.setText("三度人脉");
                                break;

                        }
                    } else {
                        holder.tv_from.setText("推荐");
                    }
                    holder.tv_count.setText("+ " + data.getMoney().toString());
                    break;
                case 3:
                    holder.tv_from.setText("返现");
                    holder.tv_count.setText("+ " + data.getMoney().toString());
                    break;
            }
        }

        @Override
        public int getItemCount() {
            return datas.size();
        }

        class MViewHolder extends RecyclerView.ViewHolder {
            private TextView tv_name, tv_area, tv_from, tv_date, tv_count;

            /**
             * Finds the five text views once per holder so binding does no view lookups.
             */
            public MViewHolder(View itemView) {
                super(itemView);
                tv_name = (TextView) itemView.findViewById(R.id.tv_name);
                tv_area = (TextView) itemView.findViewById(R.id.tv_area);
                tv_from = (TextView) itemView.findViewById(R.id.tv_from);
                tv_date = (TextView) itemView.findViewById(R.id.tv_date);
                tv_count = (TextView) itemView.findViewById(R.id.tv_count);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back area is handled; it closes the screen.
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
        }
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Pull-to-refresh only stops the load-more indicator; it neither clears mRecords nor
        // resets the page counter, and sends no request.
        mListWallet.stopLoadMore();
    }


    /**
     * 加载更多
     */
    @Override
    public void onLoadMore() {
        // Stops any refresh indicator, advances to the next page and queries it; if that request
        // fails, processError undoes the increment.
        mListWallet.stopRefresh();
        mCurrentPageCount++;
        QueryTradingRecord();
    }

    /**
     * Row count and row data come from the activity's mRecords, so appended pages show after
     * notifyDataSetChanged.
     */
    class WalletHistoryAdapter extends BaseAdapter {
        private List<TradingRecordResult.Record> records;
        private LayoutInflater mLayoutInflater;


        public WalletHistoryAdapter(Context context) {
            mLayoutInflater = LayoutInflater.from(context);

        }

        /**
         * Stores the given list and asks the list view to redraw.
         */
        public void setDatas(List<TradingRecordResult.Record> records) {
            this.records = records;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mRecords.size();
        }

        @Override
        public Object getItem(int position) {
            return mRecords.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates a row and builds its holder only when no recycled view is offered; recycled
            // rows carry their holder in the tag.
            if (convertView == null) {
                convertView = mLayoutInflater.inflate(R.layout.item_wallet_history, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            TradingRecordResult.Record record = mRecords.get(position);
            // The datetime value is multiplied by 1000 before formatting, e.g. 1500000000 becomes
            // 1500000000000; the long literal keeps the product in long arithmetic.
            long time = record.getDatetime() * 1000L;
            holder.mTvTime.setText(DateUtils.getStringDate(time));
            holder.mTvTitle.setText(record.getTitle());
            // An inout of -1 draws the amount in black with a minus sign, and any other value uses
            // the fixed color 0xFF03BC01 with a plus sign; both show two decimals, e.g. 12.5
            // becomes "- 12.50".
            if (record.getInout() == -1) {
                holder.mTvMoney.setTextColor(Color.BLACK);
                String money = String.format("- %1$.2f", record.getMoney());
                holder.mTvMoney.setText(money);
            } else {
                holder.mTvMoney.setTextColor(0xFF03BC01);
                String money = String.format("+ %1$.2f", record.getMoney());
                holder.mTvMoney.setText(money);
            }
            return convertView;
        }

        /**
         * ButterKnife.inject fills the annotated fields from the row view when the holder is
         * constructed.
         */
        class ViewHolder {
            @InjectView(R.id.tv_time)
            TextView mTvTime;
            @InjectView(R.id.tv_money)
            TextView mTvMoney;
            @InjectView(R.id.tv_title_name)
            TextView mTvTitle;

            ViewHolder(View view) {
                ButterKnife.inject(this, view);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is shifted down by one before indexing mRecords, and out-of-range results
        // are ignored; e.g. position 1 opens the first record, and position 0 does nothing.
        int index = position - 1;
        if (index >= 0 && index < mRecords.size()) {
            TradingRecordResult.Record record = mRecords.get(index);
            if (record != null) {
                Intent intent = new Intent(this, TradingRecordDetailActivity.class);
                Bundle bundle = new Bundle();
                // The detail screen reads the record back from the "record" key, so Record must
                // stay serializable.
                bundle.putSerializable("record", record);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }
    }
}
