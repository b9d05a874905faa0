/*
 * Shows a member's commission summary and the commission records grouped by month. onCreate reads
 * the type extra, binds views, builds a header and the outer adapter, and then sends the request.
 * The retrofit callback then fills in the header totals, the trend icon and the month groups.
 * MyAdapter draws one row per group with a month label and a nested list whose ItemAdapter shows
 * each record, and clicking a record opens CashStateDetailActivity. initView must run before
 * initData, because the callback writes into the header views and the adapter that initView
 * creates.
 */
package com.elvolor.house.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.elvolor.house.R;
import com.elvolor.house.activity.BaseActivity;
import com.elvolor.house.bean.mine.ClassTypeSalary;
import com.elvolor.house.bean.mine.MapClassTypeSalary;
import com.elvolor.house.bean.mine.TypeSalary;
import com.elvolor.house.customview.NoScrollListView;
import com.elvolor.house.entity.ReturnValue;
import com.elvolor.house.util.TimeUtil;
import com.elvolor.house.util.ToastUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class CommissionDetailActivity extends BaseActivity {
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    private MyAdapter adapter;
    @InjectView(R.id.list_commission_detail)
    ListView listCommissionDetail;

    /**
     * Alias of the activity, used inside the anonymous callback and listeners, where this refers
     * to the inner object.
     */
    private CommissionDetailActivity _activity = this;
    private TextView money_type_title, tv_money_sum, tv_money_change;
    private ImageView iv_point;
    /**
     * Commission category from the launching intent; initView switches on it and initData sends it
     * with the salary query.
     */
    private String type = "";
    private String TAG = CommissionDetailActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        _setLightSystemBarTheme(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commission_detail);
        // Read before initView. The extra must be present, since switching on a null string throws
        // a NullPointerException.
        type = getIntent().getStringExtra("type");
        // Injection looks up the toolbar and list ids in the content view set just above.
        ButterKnife.inject(this);
        initView();
        initEvent();
        initData();
    }

    /**
     * Retrofit delivers success and failure on the main thread, so both may update views directly.
     */
    private retrofit.Callback<ReturnValue<MapClassTypeSalary>> callback = new retrofit.Callback<ReturnValue<MapClassTypeSalary>>() {
        @Override
        public void success(ReturnValue<MapClassTypeSalary> value, Response response) {
            // The wrapper and its payload are null-checked; a null list leaves the groups as they were.
            if (value != null && value.getRetVal() != null) {
                MapClassTypeSalary mapClassTypeSalary = value.getRetVal();
                tv_money_sum.setText(mapClassTypeSalary.getMonthCash() + "元");
                // Subtraction runs before concatenation because - and + associate left to right. A
                // month cash of 500 against a previous 350 therefore shows 150 followed by 元, not
                // the two numbers joined as text.
                tv_money_change.setText(mapClassTypeSalary.getMonthCash() - mapClassTypeSalary.getOldMonthCash() + "元");
                setImagePoint(iv_point, mapClassTypeSalary.getMonthCashTrend());
                List<ClassTypeSalary> list = mapClassTypeSalary.getList();
                if (list != null) {
                    // setDatas copies the groups into the adapter's own list and refreshes the
                    // outer list.
                    adapter.setDatas(list);
                }
            }

        }

        @Override
        public void failure(RetrofitError error) {
            error.printStackTrace();
            // On a failed request the header and groups keep their current contents; only a toast
            // is shown.
            ToastUtil.showShort(_activity, R.string.server_error);
        }
    };

    private void initData() {
        // Logs the member id at error level, then sends the query; results arrive later in
        // callback.
        Log.e(TAG, _mApplication.getUserInfo().getMid());
        _apiManager.getService().queryTypeSalary(_mApplication.getUserInfo().getMid(), type, callback);
    }

    //设置涨跌趋势图标
    private void setImagePoint(ImageView img, int imgType) {
        // Trend codes -1, 0 and 1 each select one of three arrow drawables; any other code leaves
        // the image the view already shows.
        if (imgType == -1) {
            img.setImageDrawable(getResources().getDrawable(R.drawable.iconfont_xiajiantou));
        } else if (imgType == 0) {
            img.setImageDrawable(getResources().getDrawable(R.drawable.iconfont_youjiantou));
        } else if (imgType == 1) {
            img.setImageDrawable(getResources().getDrawable(R.drawable.iconfont_shangjiantou));
        }
    }

    @Override
    protected void initView() {
        toolbar.setTitle("我的佣金明细");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        // Starts empty and is filled only when the callback calls setDatas.
        adapter = new MyAdapter(this);
        // Inflating with a null parent drops the layout_ params of the header's root element.
        View headView = LayoutInflater.from(this).inflate(R.layout.activity_commission_detail_head, null);
        money_type_title = (TextView) headView.findViewById(R.id.money_type_title);
        tv_money_sum = (TextView) headView.findViewById(R.id.tv_money_sum);
        tv_money_change = (TextView) headView.findViewById(R.id.tv_money_change);
        iv_point = (ImageView) headView.findViewById(R.id.iv_point);
        //设置佣金名称
        switch (type) {
            // Types "0" and "1" choose the header title; any other value keeps the layout's own
            // text.
            case "0":
                money_type_title.setText("佣金总额");
                break;
            case "1":
                money_type_title.setText("潜在佣金");
                break;
            default:
                break;
        }
        // The header is added before setAdapter, which older ListView versions require. It takes
        // list position 0, ahead of every month group.
        listCommissionDetail.addHeaderView(headView);
        listCommissionDetail.setAdapter(adapter);
    }

    @Override
    protected void initEvent() {

    }


    //    拼接手机号
    public String subPhoneStr(String str) {
        // Null or empty input returns an empty string.
        StringBuffer tempPhone = new StringBuffer();
        if (str == null || str.equals("")) {
            return "";
        } else {
            String phone = str;
            int len = phone.length();
            // Keeps the first three characters, inserts ****, and appends characters 7 to 10.
            // Math.min clamps each index, so short input cannot go out of range. For example,
            // abcdefghijk gives abc****hijk, abcde gives abc**** and ab gives ab****.
            tempPhone.append(str.substring(0, Math.min(3, len))).append("****").append(phone.substring(Math.min(7, len), Math.min(11, len)));
            return tempPhone.toString();
        }

    }

    /**
     * Draws the records of one month group inside a nested list. It keeps the list it is given
     * instead of copying it, so the group and this adapter share one list object.
     */
    class ItemAdapter extends BaseAdapter {

        private Context context;
        private List<TypeSalary> detials = new ArrayList<>();
        private LayoutInflater inflater;
        private DisplayImageOptions options;

        public ItemAdapter(Context context, List<TypeSalary> detials) {
            this.context = context;
            this.detials = detials;
            inflater = LayoutInflater.from(context);
            // One options object is built per adapter and reused for every row's image load.
            options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.avatar_default) // 设置图片在下载期间显示的图片
                    .showImageForEmptyUri(R.drawable.avatar_default)// 设置图片Uri为空或是错误的时候显示的图片
                    .showImageOnFail(R.drawable.avatar_default) // 设置图片加载/解码过程中错误时候显示的图片
                    .cacheInMemory(true)// 设置下载的图片是否缓存在内存中
                    .cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
                    .considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
                    .imageScaleType(ImageScaleType.EXACTLY)// 设置图片以如何的编码方式显示
                    .bitmapConfig(Bitmap.Config.RGB_565)// 设置图片的解码类型
                    .displayer(new FadeInBitmapDisplayer(100))// 是否图片加载好后渐入的动画时间
                    .build();// 构建完成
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
            ViewHolder holder;
            // A recycled row reuses the holder stored in its tag, so inflation and injection
            // happen once per row view.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.acticity_contacts_item_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            TypeSalary typeSalary = detials.get(position);
            // The image URL joins the server base from the house.server system property, a fixed
            // upload path and the record's img value. Per the options, loading, empty and failed
            // states show avatar_default.
            ImageLoader.getInstance().displayImage(System.getProperty("house.server", "https://app.example") + "/client/v1/checksystemupdate/upload/file/" + typeSalary.getImg(), holder.ivHeader, options);
            // The amount is shown with a leading plus sign.
            holder.tvCash.setText("+" + typeSalary.getMoney());
            holder.tvDate.setText(TimeUtil.getMonthAndDay(typeSalary.getTime()));
            holder.tvNumber.setText(subPhoneStr(typeSalary.getPhone()));
            // City and area are joined with a hyphen.
            holder.tvCity.setText(typeSalary.getCity() + "-" + typeSalary.getArea());
            holder.tvHomename.setText(typeSalary.getHomename());
            return convertView;
        }

        /**
         * Holds one record row's views; the generated injector fills them when the holder is
         * constructed.
         */
        class ViewHolder {
            @InjectView(R.id.iv_header)
            ImageView ivHeader;
            @InjectView(R.id.tv_number)
            TextView tvNumber;
            @InjectView(R.id.tv_date)
            TextView tvDate;
            @InjectView(R.id.tv_city)
            TextView tvCity;
            @InjectView(R.id.tv_homename)
            TextView tvHomename;
            @InjectView(R.id.tv_hometype)
            TextView tvHometype;
            @InjectView(R.id.tv_cash)
            TextView tvCash;

            ViewHolder(View view) {
                ButterKnife.inject(this, view);
            }
        }
    }

    /**
     * Outer adapter with one row per month group. It owns its data list and changes it only
     * through setDatas.
     */
    final class MyAdapter extends BaseAdapter {

        /**
         * Caches the month label and the nested list of a row so recycled rows skip findViewById.
         */
        private final class ViewHolder {

            TextView tv_title;
            NoScrollListView listView;

        }

        private Context context;
        private List<ClassTypeSalary> data = new ArrayList<>();
        private LayoutInflater inflater;

        public MyAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);

        }

        public void setDatas(List<ClassTypeSalary> list) {
            // Clearing and copying means later changes to the caller's list do not reach the
            // adapter. A null argument would fail in addAll; the callback checks for null before
            // calling.
            data.clear();
            data.addAll(list);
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
                // Row views are created only when no recycled view is offered; the holder is
                // stored in the tag for reuse.
                convertView = inflater.inflate(R.layout.activity_contacts_detail_list_item, null);
                TextView tv_title = (TextView) convertView.findViewById(R.id.tv_date_point);
                NoScrollListView listView = (NoScrollListView) convertView.findViewById(R.id.detail_listView);
                holder = new ViewHolder();
                holder.listView = listView;
                holder.tv_title = tv_title;
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            //判断是否是当月
            String dateStr = data.get(position).getDate();
            // The group's date is parsed as yyyy-MM. If parsing fails, or the date is null, the
            // exception is printed and the label keeps whatever text a recycled row last showed.
            try {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM月", Locale.CHINA);
                SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM");
                Date date = simpleDateFormat2.parse(dateStr);
                Date now = new Date();
                // Year and month are folded into one month count (year*12 + month), so any earlier
                // month shows the MM月 label and the current or a later month shows 本月. For
                // example, the same month one year earlier scores 12 less and therefore gets a
                // month label.
                if (date.getYear() * 12 + date.getMonth() < now.getYear() * 12 + now.getMonth()) {
                    holder.tv_title.setText(simpleDateFormat.format(date));
                } else {
                    holder.tv_title.setText("本月");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            if (data.size() > 0) {
                // A new ItemAdapter is attached on every bind, so a recycled row always shows the
                // current group's records.
                holder.listView.setAdapter(new ItemAdapter(context, data.get(position).getList()));
            }
            // row keeps the outer group position, because the listener's own position parameter
            // indexes the nested record.
            final int row = position;
            holder.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The record is read from data at click time, so it comes from the list last
                    // passed to setDatas.
                    ClassTypeSalary classTypeSalary = data.get(row);
                    TypeSalary salaryCountDetial = classTypeSalary.getList().get(position);
                    Bundle bundle = new Bundle();
                    bundle.putString("cash", salaryCountDetial.getMoney() + "");
                    bundle.putString("city", salaryCountDetial.getCity());
                    bundle.putString("area", salaryCountDetial.getArea());
                    bundle.putString("homename", salaryCountDetial.getHomename());
                    // hometype is always sent as an empty string, and the phone is sent masked.
                    bundle.putString("hometype", "");
                    bundle.putString("phone", subPhoneStr(salaryCountDetial.getPhone()));
                    bundle.putString("orderid", salaryCountDetial.getOrderid());
                    // The detail screen receives every value as a string in the extras bundle.
                    Intent intent = new Intent(_activity, CashStateDetailActivity.class);
                    intent.putExtras(bundle);
                    _activity.startActivity(intent);
                }
            });
            return convertView;
        }

    }
}
