/*
 * Shows one order's cash amount and header details, with a list of its audit records. onCreate
 * reads string extras from the launching intent, puts them into the header views and installs an
 * empty adapter. It then asks the API service for the order's records, and a successful reply
 * replaces the adapter's rows. The adapter draws each record as a timeline row. Its connector
 * lines and tip icons depend on whether the row is first, middle or last, and the numeric status
 * becomes a text label.
 */
package com.elvolor.house.activity.mine;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.elvolor.house.R;
import com.elvolor.house.activity.BaseActivity;
import com.elvolor.house.bean.mine.OrderAuditeRecord;
import com.elvolor.house.entity.ReturnValue;
import com.elvolor.house.util.TimeUtil;
import com.elvolor.house.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 提现状态详情
 */
public class CashStateDetailActivity extends BaseActivity {
    private String TAG = CashStateDetailActivity.class.getSimpleName();
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.tv_city)
    TextView tvCity;
    @InjectView(R.id.tv_homename)
    TextView tvHomename;
    @InjectView(R.id.tv_hometype)
    TextView tvHometype;
    @InjectView(R.id.tv_cash)
    TextView tvCash;
    @InjectView(R.id.listView)
    ListView listView;
    private CashStateDetailAdapter adapter;
    private List<OrderAuditeRecord> data = new ArrayList<OrderAuditeRecord>();
    /**
     * The order id sent with the audit-record request. It is set only by getExtraData.
     */
    private String orderid;
    private String city;
    private String area;
    private String homename;
    private String hometype;
    private String cash;
    private String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        _setLightSystemBarTheme(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_state_detail);
        ButterKnife.inject(this);
        // getExtraData must run before initView, which puts those strings into the toolbar and
        // text views. initView must run before initData, whose callback writes into the adapter
        // that initView creates.
        getExtraData();
        initView();
        initEvent();
        initData();
    }

    /**
     * 加载数据
     */
    private void initData() {
        // The request is asynchronous, so the list stays empty until the callback delivers the
        // records.
        _apiManager.getService().orderAuditeRecord(orderid, new Callback<ReturnValue<OrderAuditeRecord>>() {
            @Override
            public void success(ReturnValue<OrderAuditeRecord> orderAuditeRecordReturnValue, Response response) {
                // A null reply leaves the current rows unchanged. Otherwise the reply's list
                // replaces all rows.
                if (null != orderAuditeRecordReturnValue) {
                    List<OrderAuditeRecord> records = orderAuditeRecordReturnValue.getList();
                    adapter.setData(records);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // On failure the rows are kept as they were, and the user only sees the
                // server-error toast.
                error.printStackTrace();
                ToastUtil.showShort(CashStateDetailActivity.this, R.string.server_error);
            }
        });
    }

    /**
     * 获得界面信息
     */
    private void getExtraData() {
        // Each missing key yields an empty string. With no extras at all, every field keeps its
        // null value.
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            cash = bundle.getString("cash", "");
            city = bundle.getString("city", "");
            area = bundle.getString("area", "");
            homename = bundle.getString("homename", "");
            hometype = bundle.getString("hometype", "");
            phone = bundle.getString("phone", "");
            orderid = bundle.getString("orderid", "");
        }

    }

    @Override
    protected void initView() {
        // The title is the phone extra followed by a fixed suffix.
        toolbar.setTitle(phone + "的详情");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        // City and area are joined with a hyphen, so city A and area B show as A-B. The cash text
        // gets a leading plus, so 200 shows as +200.
        tvCity.setText(city + "-" + area);
        tvHomename.setText(homename);
        tvHometype.setText(hometype);
        tvCash.setText("+" + cash);

        adapter = new CashStateDetailAdapter(this);
        listView.setAdapter(adapter);
    }

    @Override
    protected void initEvent() {

    }


    /**
     * Keeps its own list of records, separate from any list it is given, and renders them as a
     * vertical timeline.
     */
    class CashStateDetailAdapter extends BaseAdapter {
        private List<OrderAuditeRecord> list = new ArrayList<OrderAuditeRecord>();
        private LayoutInflater inflater;

        public CashStateDetailAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        /**
         * Clears its list and copies the given records into it, so later changes to the caller's
         * list do not reach the adapter. It then tells the ListView to redraw.
         */
        public void setData(List<OrderAuditeRecord> data) {
            list.clear();
            list.addAll(data);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the id, so ids are not tied to records across setData calls.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // A new row inflates the item layout and stores its holder in the view's tag. A
            // recycled row reuses that holder, so every visibility and color below is set in both
            // branches; otherwise state left by the row's previous position would leak through.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.activity_cash_state_detail_item, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            OrderAuditeRecord orderAuditeRecord = list.get(position);
            // The first row hides the upper line, shows the empty tip icon and gets a fixed
            // highlight color for its state text. Every other row shows the upper line and the
            // filled tip, and restores the layout's own colors saved in the holder.
            if (position == 0) {
                viewHolder.ivTop.setVisibility(View.GONE);
                viewHolder.ivTipsEmpty.setVisibility(View.VISIBLE);
                viewHolder.ivTipsDeep.setVisibility(View.GONE);
                viewHolder.tvState.setTextColor(Color.parseColor("#f3b337"));
            } else {
                viewHolder.ivTop.setVisibility(View.VISIBLE);
                viewHolder.ivTipsEmpty.setVisibility(View.GONE);
                viewHolder.ivTipsDeep.setVisibility(View.VISIBLE);
                viewHolder.tvState.setTextColor(viewHolder.stateColors);
            }
            // The last row hides the lower line. With a single record, row 0 is both first and
            // last, so both lines are hidden.
            if (position == list.size() - 1) {
                viewHolder.ivDown.setVisibility(View.GONE);
            } else {
                viewHolder.ivDown.setVisibility(View.VISIBLE);
            }
            viewHolder.tvTime.setText(TimeUtil.getTime(orderAuditeRecord.getTime()));


            // Codes 0 to 12 map to labels, with 1 and 10, and 2 and 11, sharing text. Any other
            // code clears the state text.
            switch (orderAuditeRecord.getStatus()) {
                case 0:
                    viewHolder.tvState.setText("审核中");
                    break;
                case 1:
                    viewHolder.tvState.setText(" 审核通过");
                    break;
                case 2:
                    viewHolder.tvState.setText(" 审核失败");
                    break;
                case 3:
                    viewHolder.tvState.setText(" 认购审核");
                    break;
                case 4:
                    viewHolder.tvState.setText(" 认购成功");
                    break;
                case 5:
                    viewHolder.tvState.setText(" 认购失败");
                    break;
                case 6:
                    viewHolder.tvState.setText(" 签单");
                    break;
                case 7:
                    viewHolder.tvState.setText(" 退单");
                    break;
                case 8:
                    viewHolder.tvState.setText(" 签单成功");
                    break;
                case 9:
                    viewHolder.tvState.setText(" 签单失败");
                    break;
                case 10:
                    viewHolder.tvState.setText(" 审核通过");
                    break;
                case 11:
                    viewHolder.tvState.setText(" 审核失败");
                    break;
                case 12:
                    viewHolder.tvState.setText(" 已到账");
                    break;
                default:
                    viewHolder.tvState.setText("");
                    break;
            }

            return convertView;
        }

        /**
         * Together with isEnabled, this reports that no row is enabled, so rows cannot be clicked
         * or selected in the ListView.
         */
        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            return false;
        }

        /**
         * Holds one row's views for reuse through the row's tag.
         */
        class ViewHolder {
            @InjectView(R.id.iv_top)
            ImageView ivTop;
            @InjectView(R.id.iv_tips_deep)
            ImageView ivTipsDeep;
            @InjectView(R.id.iv_down)
            ImageView ivDown;
            @InjectView(R.id.iv_tips_empty)
            ImageView ivTipsEmpty;
            @InjectView(R.id.tv_time)
            TextView tvTime;
            @InjectView(R.id.tv_state)
            TextView tvState;
            /**
             * Captured right after binding, before getView has changed tvState's color. It
             * therefore holds the layout's default colors, which non-first rows restore.
             */
            ColorStateList stateColors;

            ViewHolder(View rootView) {
                ButterKnife.inject(this, rootView);
                stateColors = tvState.getTextColors();
            }
        }
    }
}
