/*
 * Shows the withdrawal history of the user from getUserInfo as groups, each with a heading and a
 * nested list of withdrawals. onCreate binds the views, sets up the toolbar, attaches MyAdapter
 * and the reload handler, and then calls initData, which fetches the records for the user's mid
 * and passes them to showResult. showResult replaces the loading overlay with the list or an empty
 * state and feeds MyAdapter. MyAdapter builds one ItemAdapter per group to format each record's
 * amount, date, type, bank logo and state. Tapping a record opens WithDrawDetailActivity with that
 * record's code.
 */
package com.elvolor.house.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.elvolor.house.R;
import com.elvolor.house.activity.BaseActivity;
import com.elvolor.house.bean.mine.HOutRecord;
import com.elvolor.house.bean.mine.HandOutRecord;
import com.elvolor.house.customview.NoScrollListView;
import com.elvolor.house.customview.listviewloadding.ListLoadingLayout;
import com.elvolor.house.entity.ReturnValue;
import com.elvolor.house.util.NetUtil;
import com.elvolor.house.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

import rx.android.app.AppObservable;

/**
 * 提现记录
 */
public class WithDrawRecordActivity extends BaseActivity {

    @InjectView(R.id.tv_title)
    TextView tvTitle;

    @InjectView(R.id.toolbar)
    Toolbar mToolbar;
    @InjectView(R.id.listView)
    ListView mListView;
    @InjectView(R.id.listLoading)
    ListLoadingLayout mListLoading;
    private String TAG = getClass().getSimpleName();
    private List<HandOutRecord> mLists = new ArrayList<>();
    private MyAdapter mMyAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        _setLightSystemBarTheme(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawrecord);
        // Injection must follow setContentView because the views are looked up in the content just
        // set. initView and initEvent use the injected fields. initEvent must run before initData
        // because showResult relies on mMyAdapter already existing.
        ButterKnife.inject(this);
        initView();
        initEvent();
        initData();
    }

    private void initData() {
        // Without a network connection no request is made; the overlay shows its failed state, and
        // its reload button can retry.
        if (!NetUtil.checkNet(this)) {
            Toast.makeText(_mApplication, R.string.no_net, Toast.LENGTH_SHORT).show();
            mListLoading.showFailed();
        } else {
            mListLoading.showLoading();
            Log.e(TAG, "initData: " + _mApplication.getUserInfo().getMid());
            // The request is bound to this activity, and its subscription is kept in
            // _mSubscriptions. Success goes to showResult; any error shows the failed overlay and
            // a server-error toast.
            _mSubscriptions.add(AppObservable.bindActivity(this, _apiManager.getService().handOutRecord(_mApplication.getUserInfo().getMid()))
                    .subscribe(handOutRecordReturnValue -> showResult(handOutRecordReturnValue),
                            throwable -> {
                                mListLoading.showFailed();
                                Toast.makeText(this, R.string.server_error, Toast.LENGTH_SHORT).show();
                            }));
        }
    }

    /**
     * A null response changes nothing, so the overlay stays in its loading state. Otherwise the
     * returned list replaces mLists. A non-empty list hides the overlay and goes to the adapter,
     * while an empty one shows the empty state.
     */
    final void showResult(ReturnValue<HandOutRecord> handOutRecordReturnValue) {
        if (handOutRecordReturnValue != null) {
            mLists = handOutRecordReturnValue.getList();
            if (mLists.size() > 0) {
                mListLoading.hideAll();
                mMyAdapter.setDatas(mLists);
            } else {
                mListLoading.showEmpty();
            }
        }
    }

    @Override
    protected void initView() {
        setStatusBarBlackText();
        tvTitle.setText("提现记录");
        setSupportActionBar(mToolbar);
        // Replaces the default up arrow with a black icon to match the black status-bar text. The
        // toolbar's own title is hidden because tvTitle shows the heading instead.
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.icon_back_black));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    @Override
    protected void initEvent() {
        mMyAdapter = new MyAdapter(this);
        mListView.setAdapter(mMyAdapter);
        // The reload button reruns initData from the start, including the network check, so each
        // retry issues a fresh request.
        mListLoading.setBtn_reloadListener(v -> {
            initData();
        });
    }

    /**
     * One row per HandOutRecord group: a heading from the group's tag and a nested, non-scrolling
     * list of that group's withdrawals.
     */
    class MyAdapter extends BaseAdapter {

        private Context context;
        private LayoutInflater inflater;
        private List<HandOutRecord> data = new ArrayList<HandOutRecord>();

        public MyAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        /**
         * Copies the given items into the adapter's own list, so later reassignments of mLists
         * have no effect until setDatas is called again. notifyDataSetChanged then makes the
         * ListView redraw its rows.
         */
        public void setDatas(List<HandOutRecord> date) {
            data.clear();
            data.addAll(date);
            notifyDataSetChanged();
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                // The row is inflated with a null parent, so the layout's root layout_* attributes
                // are not applied.
                convertView = inflater.inflate(R.layout.activity_contacts_detail_list_item, null);

                TextView tv_title = (TextView) convertView.findViewById(R.id.tv_date_point);
                NoScrollListView listView = (NoScrollListView) convertView
                        .findViewById(R.id.detail_listView);

                holder = new ViewHolder();
                holder.listView = listView;
                holder.tv_title = tv_title;
                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Each bind, even on a reused row, sets the heading and a brand-new ItemAdapter for
            // the nested list, so no content from an earlier group remains.
            String dateStr = data.get(position).getTag();

            holder.tv_title.setText(TimeUtil.isNowMonth(dateStr));
            holder.listView.setAdapter(new ItemAdapter(context, data.get(position).getRecords()));
            // Copies the group index because the click callback's own position parameter shadows
            // this one and refers to the record inside the nested list. For example, tapping the
            // third record of the second group reads data.get(1).getRecords().get(2).
            final int row = position;
            holder.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ImageView IvBankLogo = (ImageView) view.findViewById(R.id.iv_bank_logo);
                    String csumcode = data.get(row).getRecords().get(position).getCsumcode();
                    Intent intent = new Intent(WithDrawRecordActivity.this, WithDrawDetailActivity.class);
                    // The detail screen receives the record's csumcode under the key code.
                    intent.putExtra("code", csumcode);
                    startActivity(intent);
                }
            });
            return convertView;
        }

        private final class ViewHolder {
            TextView tv_title;
            NoScrollListView listView;
        }

    }

    /**
     * One row per HOutRecord of a single group. The list is stored as given, not copied, so it
     * must not be null when the ListView asks for the count.
     */
    class ItemAdapter extends BaseAdapter {
        private Context context;
        private LayoutInflater inflater;
        private List<HOutRecord> detials;

        public ItemAdapter(Context context, List<HOutRecord> detials) {
            this.context = context;
            this.detials = detials;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return detials.size();
        }

        @Override
        public Object getItem(int position) {
            return detials.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = inflater.inflate(
                        R.layout.activity_whitedraw_item_item, null);
                // The holder constructor binds the five row widgets through ButterKnife, so later
                // binds of this reused view only read the tag.
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            HOutRecord hOutRecord = detials.get(position);
            // The amount is shown as a deduction: a money value of 100 is displayed as -100.
            holder.mTvWithdrawMoney.setText("-" + hOutRecord.getMoney());
            holder.mTvDateDay.setText(TimeUtil.getMonthAndDay(hOutRecord.getTime()));
            // Type 1 shows the fast-withdrawal label; other types show the layout's plain 提现.
            if (hOutRecord.getType() == 1) {
                holder.mTvWithdrawType.setText("提现-快速提现");
            } else {
                holder.mTvWithdrawType.setText("提现");
            }
            String bankName = hOutRecord.getBank();
            // The first keyword found wins, so order matters. 中国农业银行 contains both 农业 and 中国 and
            // gets the 农业 logo because that test comes first. An empty, null or unmatched name shows no logo.
            holder.mIvBankLogo.setImageDrawable(null);
            if (!TextUtils.isEmpty(bankName)) {
                if (bankName.contains("农业")) {
                    holder.mIvBankLogo.setImageResource(R.drawable.bank_logo_nye);
                } else if (bankName.contains("中国银行")) {
                    holder.mIvBankLogo.setImageResource(R.drawable.bank_logo_zhguo);
                } else if (bankName.contains("建设")) {
                    holder.mIvBankLogo.setImageResource(R.drawable.bank_logo_jshe);
                } else if (bankName.contains("光大")) {
                    holder.mIvBankLogo.setImageResource(R.drawable.bank_logo_gda);
                } else if (bankName.contains("工商")) {
                    holder.mIvBankLogo.setImageResource(R.drawable.bank_logo_gshang);
                } else if (bankName.contains("徽商")) {
                    holder.mIvBankLogo.setImageResource(R.drawable.bank_logo_hshang);
                } else if (bankName.contains("交通")) {
                    holder.mIvBankLogo.setImageResource(R.drawable.bank_logo_jtong);
                } else if (bankName.contains("广发")) {
                    holder.mIvBankLogo.setImageResource(R.drawable.bank_logo_gfa);
                } else if (bankName.contains("华夏")) {
                    holder.mIvBankLogo.setImageResource(R.drawable.bank_logo_hxia);
                } else if (bankName.contains("福建兴业")) {
                    holder.mIvBankLogo.setImageResource(R.drawable.bank_logo_xye);
                } else if (bankName.contains("民生")) {
                    holder.mIvBankLogo.setImageResource(R.drawable.bank_logo_msheng);
                } else if (bankName.contains("深证发展")) {
                    holder.mIvBankLogo.setImageResource(R.drawable.bank_logo_shzhen);
                } else if (bankName.contains("中信")) {
                    holder.mIvBankLogo.setImageResource(R.drawable.bank_logo_zhxin);
                }
            }
            // Maps audit codes 0 to 4 to their state labels. Any other value leaves the text the
            // view already shows, which on a reused row is the previous record's state.
            switch (hOutRecord.getAuditstatus()) {
                case 0:
                    holder.mTvState.setText("待处理");
                    break;
                case 1:
                    holder.mTvState.setText("申请成功");
                    break;
                case 2:
                    holder.mTvState.setText("银行处理中");
                    break;
                case 3:
                    holder.mTvState.setText("交易成功");
                    break;
                case 4:
                    holder.mTvState.setText("交易失败");
                    break;
            }
            return convertView;
        }

        /**
         * Its fields are filled by the ViewInjector for ItemAdapter.ViewHolder, and they stay null
         * until the constructor runs.
         */
        class ViewHolder {
            @InjectView(R.id.iv_bank_logo)
            ImageView mIvBankLogo;
            @InjectView(R.id.tv_withdraw_type)
            TextView mTvWithdrawType;
            @InjectView(R.id.tv_withdraw_money)
            TextView mTvWithdrawMoney;
            @InjectView(R.id.tv_date_day)
            TextView mTvDateDay;
            @InjectView(R.id.tv_state)
            TextView mTvState;

            /**
             * Injecting with the row view as source makes the lookups search only inside that row,
             * not the activity's content.
             */
            ViewHolder(View view) {
                ButterKnife.inject(this, view);
            }
        }
    }

}
