/*
 * Shows one order: house details taken from the starting Intent, the order's audit records fetched
 * from the server as a list, and a status label. onCreate runs getExtraData before initView,
 * because initView draws those Intent values, and runs initData last. initData asks the server for
 * the order detail, copies its buyer fields into the activity and hands the records to
 * OrderListAdapter. The adapter puts an apply button on one row depending on the order's current
 * status. Tapping it opens a subscription or contract dialog whose input is sent to the server,
 * after which initData reloads. The dialogs share the activity's EditText fields and open-dialog
 * flags, and EventBus String events fill the contract date field.
 */
package com.elvolor.house.activity.mine;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elvolor.house.R;
import com.elvolor.house.activity.BaseActivity;
import com.elvolor.house.activity.house.HouseDetailActivity;
import com.elvolor.house.bean.house.ViewAuditeRecord;
import com.elvolor.house.bean.house.ViewOrderDetial;
import com.elvolor.house.customview.DatePickerFragment;
import com.elvolor.house.customview.PaperButton;
import com.elvolor.house.customview.dialog.YoDialog;
import com.elvolor.house.entity.ReturnValue;
import com.elvolor.house.util.TimeUtil;
import com.elvolor.house.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class OrderDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Lets the anonymous callbacks and listeners below pass the activity as Context or
     * OnClickListener without writing OrderDetailActivity.this.
     */
    private OrderDetailActivity _activity = this;
    private String TAG = OrderDetailActivity.class.getSimpleName();

    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.img)
    SimpleDraweeView img;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.tv_distance)
    TextView tvDistance;
    @InjectView(R.id.tv_position)
    TextView tvPosition;
    @InjectView(R.id.tv_price)
    TextView tvPrice;
    @InjectView(R.id.tv_address)
    TextView tvAddress;
    @InjectView(R.id.layout_base)
    RelativeLayout layoutBase;
    @InjectView(R.id.listView)
    ListView listView;
    @InjectView(R.id.tv_create_time)
    TextView tvCreateTime;
    @InjectView(R.id.tvContent)
    TextView tvContent;
    /**
     * These six inputs are not bound by ButterKnife; they stay null until a dialog opens and
     * assigns them. Both dialogs assign et_homenum, so it points at the field of whichever dialog
     * opened last.
     */
    EditText et_homenum;
    EditText et_deposit;
    EditText et_name;
    EditText et_sum;
    EditText et_area;
    EditText et_time;


    /**
     * Replaced by a new adapter on every initData call, so the adapter's applied flags start false
     * again after each reload.
     */
    private OrderListAdapter adapter = null;
    private List<ViewAuditeRecord> data = new ArrayList<>();
    //订单编号
    private String orderId;
    //楼盘编号
    private String houseId;
    private String eid;
    //楼盘标题
    private String title;
    //楼盘配图
    private String img_icon;
    //楼盘位置
    private String location;
    //楼盘地址
    private String address;
    //楼盘区域
    private String area;
    /**
     * price, type, createtime and content come from the Intent. deposit, buyprice, homenum,
     * currentState, size, name and buytime are filled by initData from the server and used to
     * prefill the dialogs.
     */
    private String price;
    private int type;
    private String createtime;
    private String content;
    private int deposit;
    @InjectView(R.id.tv_order_state)
    TextView tvOrderState;
    private int buyprice;
    private String homenum;
    /**
     * Order-level status from the server, separate from the last record's status that tvOrderState
     * shows. The adapter uses it to choose which row shows the apply button and what the button
     * says.
     */
    private int currentState;

    /**
     * The index equals the status code, so codes 0 to 12 map to a label. showState leaves the label
     * unchanged for any other code.
     */
    private String[] states = {"待审核", "报备审核成功", "报备审核失败", "认购", "认购审核成功", "认购审核失败", "签单", "退单",
            "优惠审核中", "签单审核失败", "优惠发放中", "优惠审核失败", "优惠到账"};
    private float size;
    private String name;
    /**
     * Stays null until the server returns a buy time; the contract dialog prefills its date only
     * when it is set.
     */
    private Long buytime = null;

    /**
     * ButterKnife.inject must come before initView and initEvent, which touch the bound views. The
     * EventBus registration here is paired with the unregister in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        _setLightSystemBarTheme(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        ButterKnife.inject(this);


        EventBus.getDefault().register(this);

        //获取额外数据
        getExtraData();
        //初始化视图
        initView();
        //初始化事件
        initEvent();
        initData();
    }

    /**
     * Builds a fresh adapter, then requests the order detail for orderId and location. On success
     * with a non-null body and detail, it copies the buyer fields used to prefill the dialogs,
     * stores the records and current status, sets the label and fills the list. A null body or
     * detail leaves the screen unchanged, and a failure only shows a toast. The dialogs call this
     * again after a submit.
     */
    private void initData() {
        adapter = new OrderListAdapter(_activity);
        listView.setAdapter(adapter);
        Log.i(TAG, orderId);
        _apiManager.getService().viewOrderDetial(orderId, location, new Callback<ReturnValue<ViewOrderDetial>>() {
            @Override
            public void success(ReturnValue<ViewOrderDetial> orderDetailReturnValue, Response response) {
                if (orderDetailReturnValue != null) {
                    ViewOrderDetial orderDetial = orderDetailReturnValue.getRetVal();
                    if (orderDetial != null) {
                        buytime = orderDetial.getBuytime();
                        size = orderDetial.getSize();
                        homenum = orderDetial.getHomenum();
                        deposit = orderDetial.getDeposit();
                        buyprice = orderDetial.getBuyprice();
                        name = orderDetial.getName();
                        // data now refers to the server's list; setData copies it into the
                        // adapter, so the two lists are separate.
                        data = orderDetailReturnValue.getRetVal().getRecords();
                        currentState = orderDetailReturnValue.getRetVal().getCurrstatus();
                        // Runs before setData, and the records must be non-empty here or
                        // setTvState throws.
                        setTvState(data);
                        adapter.setData(data);
                    }
                }


            }

            @Override
            public void failure(RetrofitError error) {
                error.printStackTrace();
                ToastUtil.showShort(_activity, R.string.server_error);
            }
        });
    }


    /**
     * Labels the order with the status of the last record, which is also the row the list
     * highlights. With an empty list, size - 1 is -1 and get throws IndexOutOfBoundsException.
     * Example: records with statuses 0, 1 and 3 give status 3, so the label becomes states[3].
     */
    private void setTvState(List<ViewAuditeRecord> data) {
        int size = data.size();
        ViewAuditeRecord viewAuditeRecord = data.get(size - 1);
        showState(viewAuditeRecord.getStatus());
    }

    private void showState(int status) {
        for (int i = 0; i < states.length; i++) {
            if (status == i) {
                tvOrderState.setText(states[i]);
            }

        }
    }


    /**
     * Every missing string key falls back to "" and type to 0. With no extras at all, nothing is
     * assigned and orderId and the other strings stay null.
     */
    private void getExtraData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            type = bundle.getInt("type", 0);
            houseId = bundle.getString("houseId", "");
            eid = bundle.getString("eid", "");
            orderId = bundle.getString("orderId", "");
            title = bundle.getString("title", "");
            img_icon = bundle.getString("img", "");
            location = bundle.getString("location", "");
            area = bundle.getString("area", "");
            price = bundle.getString("price", "");
            createtime = bundle.getString("createtime", "");
            content = bundle.getString("content", "");
            address = bundle.getString("address", "");

        }
    }

    @Override
    protected void initView() {
        toolbar.setTitle("订单详情");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        // The image address is the house.server system property, or the fixed default when it is
        // unset, followed by the upload path and img_icon. An empty img_icon leaves the address
        // ending in the path's slash.
        img.setImageURI(Uri.parse(System.getProperty("house.server", "https://images.example") + "/client/v1/checksystemupdate/upload/file/" + img_icon));
        tvTitle.setText(title);
        // Example: location "A" and area "B" show as "A B".
        tvDistance.setText(location + " " + area);
        tvAddress.setText(address);
        tvPrice.setText(price);
        // createtime must parse as a long. The empty default from getExtraData, or null, makes
        // Long.parseLong throw NumberFormatException.
        tvCreateTime.setText("下单时间：" + TimeUtil.getTime(Long.parseLong(createtime)));
        tvContent.setText(content);

    }

    /**
     * Receives every String posted on the default EventBus while the activity is registered and
     * writes it into the contract dialog's date field. et_time is null until the contract dialog
     * has opened once, so an event before then throws NullPointerException.
     */
    public void onEvent(String date) {
        et_time.setText(date);
    }

    @Override
    protected void initEvent() {
        layoutBase.setOnClickListener(_activity);
    }

    /**
     * Only the house header is handled. It opens HouseDetailActivity with type 1 and this order's
     * house id, title, image and eid; the title is sent under both "title" and "houseName".
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_base: {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                bundle.putString("houseId", houseId);
                bundle.putString("title", title);
                bundle.putString("img", img_icon);
                bundle.putString("eid", eid);
                bundle.putString("houseName", title);
                Intent intent = new Intent(_activity, HouseDetailActivity.class);
                intent.putExtras(bundle);
                _activity.startActivity(intent);
                break;
            }
        }
    }

    /**
     * Unregisters before super.onDestroy so EventBus drops its reference to this activity and no
     * longer calls onEvent on it.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Lists the order's audit records, one row per record, and decides per row whether to show the
     * apply button, the status icon and the highlight. It reads the outer currentState and the
     * activity's shared dialog fields and flags.
     */
    class OrderListAdapter extends BaseAdapter {

        private List<ViewAuditeRecord> list = new ArrayList<>();
        private LayoutInflater inflater;
        private Context context;
        /**
         * Set once a subscription or contract submit gets a non-null body, which hides the button
         * on later rows from this adapter. initData then installs a new adapter where both start
         * false.
         */
        private boolean subscriptionApplied;
        private boolean signingApplied;

        public OrderListAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        /**
         * Copies the items rather than keeping the caller's list; a null argument makes addAll
         * throw.
         */
        public void setData(List<ViewAuditeRecord> data) {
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
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // Every call inflates a new row and ignores convertView, so each row starts from the
            // layout's own button and icon visibility. Only the VISIBLE cases below change that.
            convertView = inflater.inflate(R.layout.activity_order_detail_item, null);
            ViewHolder viewHolder = new ViewHolder(convertView);
            ViewAuditeRecord orderAuditeRecord = list.get(position);
            viewHolder.tvState.setText(orderAuditeRecord.getName());
            viewHolder.tvStateTitle.setText(orderAuditeRecord.getTitle());
            viewHolder.tvStateContent.setText(orderAuditeRecord.getContent());


            // Shows the button on at most one row. Row 1 gets it for current status 1, 3 or 5
            // unless a subscription was submitted, and row 2 for 4, 6 or 9 unless a contract was
            // submitted. Example: currentState 4 with signingApplied false shows it on the third
            // row only.
            switch (currentState) {
                case 1:
                case 3:
                case 5:
                    if (position == 1 && !subscriptionApplied) {
                        viewHolder.btnApply.setVisibility(View.VISIBLE);
                    }
                    break;
                case 4:
                case 6:
                case 9:
                    if (position == 2 && !signingApplied) {
                        viewHolder.btnApply.setVisibility(View.VISIBLE);
                    }
                    break;
            }
            // The label is set on every row but is seen only where the switch above made the
            // button visible. Statuses outside these six keep the layout's text.
            switch (currentState) {
                case 1:
                    viewHolder.btnApply.setText("提交认购信息");
                    break;
                case 3:
                    viewHolder.btnApply.setText("修改认购信息");
                    break;
                case 4:
                    viewHolder.btnApply.setText("提交签单信息");
                    break;
                case 5:
                    viewHolder.btnApply.setText("重新提交认购");
                    break;
                case 6:
                    viewHolder.btnApply.setText("修改签单信息");
                    break;
                case 9:
                    viewHolder.btnApply.setText("重新提交签单");
                    break;
            }

            // Shows the icon when a record's own status matches its row: status 1 on row 0, 4 on
            // row 1, 8 on row 2 or 12 on row 3. Example: a record with status 4 at position 2
            // shows no icon.
            int state = orderAuditeRecord.getStatus();
            if (state == 1 && position == 0) {
                viewHolder.ivState.setVisibility(View.VISIBLE);
            } else if (state == 4 && position == 1) {
                viewHolder.ivState.setVisibility(View.VISIBLE);
            } else if (state == 8 && position == 2) {
                viewHolder.ivState.setVisibility(View.VISIBLE);
            } else if (state == 12 && position == 3) {
                viewHolder.ivState.setVisibility(View.VISIBLE);
            }
            // Highlights the last row; with three records that is position 2, the same record
            // setTvState labels.
            if (position == list.size() - 1) {
                viewHolder.tvState.setBackgroundResource(R.drawable.border_circle_sel);
                viewHolder.tvState.setTextColor(Color.parseColor("#f3b337"));
            }

            // position is captured per row, so the listener knows which dialog to open: row 1 gets
            // the subscription dialog and every other row the contract dialog.
            viewHolder.btnApply.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (position == 1) {
                        // subscriptionDialogShown stops a second subscription dialog from opening while one is
                        // already up. Every confirm or cancel path resets it.
                        if (!subscriptionDialogShown) {
                            final YoDialog dialog = new YoDialog.Builder(context)
                                    .setCustomView(R.layout.dialog_subscription)
                                    .setNegativeText(R.string.cancle)
                                    .setPositiveText(R.string.ok)
                                    .callback(new YoDialog.ButtonCallback() {
                                        @Override
                                        public void onPositive(YoDialog dialog) {
                                            // These locals shadow the activity's deposit, homenum
                                            // and name fields. All three trimmed texts must be
                                            // non-empty to send.
                                            String deposit = et_deposit.getText().toString().trim();
                                            final String homenum = et_homenum.getText().toString().trim();
                                            String name = et_name.getText().toString().trim();
                                            if (deposit.equals("") || homenum.equals("") || name.equals("")) {
                                                ToastUtil.showShort(context, getResources().getString(R.string.info_empty));
                                                subscriptionDialogShown = false;
                                            } else {
                                                // confirmBuy gets the order id and the three strings
                                                // as typed. The dialog is cancelled only when the
                                                // request completes, whether it succeeds or fails.
                                                _apiManager.getService().confirmBuy(orderId, homenum, name, deposit, new Callback<ReturnValue<Boolean>>() {
                                                    @Override
                                                    public void success(ReturnValue<Boolean> returnValue, Response response) {
                                                        dialog.cancel();
                                                        if (returnValue != null) {
                                                            if (returnValue.getRetVal()) {
                                                                ToastUtil.showShort(context, "提交成功");
                                                            } else {
                                                                ToastUtil.showShort(context, "提交失败");
                                                            }
                                                            // Set for any non-null body, even when the server
                                                            // answers false, and then initData reloads the
                                                            // records and current status.
                                                            subscriptionApplied = true;
                                                            initData();

                                                        }

                                                    }

                                                    @Override
                                                    public void failure(RetrofitError error) {
                                                        error.printStackTrace();
                                                        ToastUtil.showShort(context, R.string.server_error);
                                                        dialog.cancel();
                                                    }
                                                });
                                            }

                                            // Cleared as soon as the request is started rather
                                            // than when it completes, so the button can open
                                            // another dialog while a request is pending.
                                            subscriptionDialogShown = false;
                                        }

                                        @Override
                                        public void onNegative(YoDialog dialog) {
                                            dialog.cancel();
                                            subscriptionDialogShown = false;
                                        }
                                    })
                                    .show();
                            // Outside taps no longer close the dialog, but back or cancel() still
                            // does, and the cancel listener then clears the flag so the button
                            // works again.
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface d) {
                                    subscriptionDialogShown = false;
                                }
                            });
                            // Looked up from the shown dialog and stored in the activity fields
                            // that onPositive reads.
                            et_homenum = (EditText) dialog.findViewById(R.id.et_homenum);
                            et_deposit = (EditText) dialog.findViewById(R.id.et_deposit);
                            et_name = (EditText) dialog.findViewById(R.id.et_name);
                            // Prefills from the last server detail. An empty homenum or name, or a
                            // zero deposit, counts as not set and leaves the field empty.
                            if (homenum != null && !homenum.equals("")) {
                                et_homenum.setText("" + homenum);
                            }
                            if (name != null && !name.equals("")) {
                                et_name.setText(name);
                            }
                            if (deposit != 0) {
                                et_deposit.setText("" + deposit);
                            }
                            // Clearing FLAG_ALT_FOCUSABLE_IM lets the EditTexts in the dialog
                            // bring up the soft keyboard.
                            dialog.getWindow().clearFlags(
                                    WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                            // Set only after the dialog is up and filled; onPositive, onNegative
                            // and the cancel listener each set it back to false.
                            subscriptionDialogShown = true;
                        }
                    } else {
                        if (!contractDialogShown) {
                            final YoDialog dialog = new YoDialog.Builder(context)
                                    .setCustomView(R.layout.dialog_contract)
                                    .setNegativeText(R.string.cancle)
                                    .setPositiveText(R.string.ok)
                                    .callback(new YoDialog.ButtonCallback() {
                                        @Override
                                        public void onPositive(YoDialog dialog) {
                                            // All four inputs must be non-empty. The time text is
                                            // converted by TimeUtil.getTime twice, once for the
                                            // log and once for the request.
                                            final String homenum = et_homenum.getText().toString().trim();
                                            String time = et_time.getText().toString().trim();
                                            String sum = et_sum.getText().toString().trim();
                                            String area = et_area.getText().toString().trim();
                                            if (homenum.equals("") || time.equals("") || sum.equals("") || area.equals("")) {
                                                ToastUtil.showShort(context, getResources().getString(R.string.info_empty));
                                                contractDialogShown = false;
                                            } else {
                                                // If the time text can't be converted, the exception
                                                // is caught, nothing is sent and a failure toast is shown.
                                                try {
                                                    Log.i(TAG, "" + TimeUtil.getTime(time));
                                                    // The fifth argument is sent as null, and sum and
                                                    // area go as trimmed text.
                                                    _apiManager.getService().signBill(orderId, homenum, sum, area, null, TimeUtil.getTime(time), new Callback<ReturnValue<Boolean>>() {
                                                        @Override
                                                        public void success(ReturnValue<Boolean> returnValue, Response response) {
                                                            dialog.cancel();
                                                            if (returnValue != null) {
                                                                if (returnValue.getRetVal()) {
                                                                    ToastUtil.showShort(context, "提交成功");
                                                                } else {
                                                                    Log.i(TAG, "------>" + returnValue.getRetCode());
                                                                    ToastUtil.showShort(context, "提交失败");
                                                                }
                                                                // As with the subscription, set for any non-null
                                                                // body, after which initData reloads.
                                                                signingApplied = true;
                                                                initData();

                                                            }

                                                        }

                                                        @Override
                                                        public void failure(RetrofitError error) {
                                                            error.printStackTrace();
                                                            ToastUtil.showShort(context, R.string.server_error);
                                                            dialog.cancel();
                                                        }
                                                    });

                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                    ToastUtil.showShort(context, "提交失败");
                                                }

                                            }

                                            // Cleared whatever the outcome, including after the
                                            // time conversion fails.
                                            contractDialogShown = false;
                                        }

                                        @Override
                                        public void onNegative(YoDialog dialog) {
                                            dialog.cancel();
                                            contractDialogShown = false;
                                        }
                                    })
                                    .show();
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface d) {
                                    contractDialogShown = false;
                                }
                            });
                            et_homenum = (EditText) dialog.findViewById(R.id.et_homenum);
                            et_area = (EditText) dialog.findViewById(R.id.et_area);
                            et_time = (EditText) dialog.findViewById(R.id.et_time);
                            et_sum = (EditText) dialog.findViewById(R.id.et_sum);
                            if (homenum != null && !homenum.equals("")) {
                                et_homenum.setText("" + homenum);
                            }
                            // size / 1.0f is just size, so the area is prefilled whenever size is
                            // non-zero. Float formatting gives text such as "90.0" for 90.
                            if (size / 1.0f != 0) {
                                et_area.setText("" + size);
                            }
                            if (buytime != null) {
                                // The text TimeUtil.getDate writes here is what onPositive later
                                // passes to TimeUtil.getTime on submit.
                                et_time.setText(TimeUtil.getDate(buytime, 0));
                            }

                            if (buyprice != 0) {
                                et_sum.setText("" + buyprice);
                            }

                            // A DatePickerFragment is created on every focus change but shown only
                            // when the field gains focus. Nothing here writes the picked date;
                            // et_time changes by typing or through onEvent.
                            et_time.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                @Override
                                public void onFocusChange(View v, boolean hasFocus) {
                                    DatePickerFragment datePicker = new DatePickerFragment();
                                    if (hasFocus) {
                                        datePicker.show(getFragmentManager(), "datePicker");
                                    }
                                }
                            });
                            dialog.getWindow().clearFlags(
                                    WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                            contractDialogShown = true;
                        }

                    }

                }
            });

            return convertView;
        }

        /**
         * Holds one row's views. A holder is made on every getView call, and its constructor binds
         * it to the freshly inflated row.
         */
        class ViewHolder {

            @InjectView(R.id.tv_state)
            TextView tvState;
            @InjectView(R.id.tv_state_title)
            TextView tvStateTitle;
            @InjectView(R.id.iv_state)
            ImageView ivState;
            @InjectView(R.id.btn_apply)
            PaperButton btnApply;
            @InjectView(R.id.tv_state_content)
            TextView tvStateContent;

            ViewHolder(View view) {
                ButterKnife.inject(this, view);
            }
        }
    }

    /**
     * Declared on the activity rather than the adapter, so they outlast initData replacing the
     * adapter, unlike the adapter's applied flags.
     */
    private boolean subscriptionDialogShown = false;
    private boolean contractDialogShown = false;


}
