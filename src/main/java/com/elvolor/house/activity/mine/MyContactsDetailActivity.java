/*
 * Shows one level of the user's contact network, chosen by the "level" extra, as a summary header
 * above a list of dated groups of contacts. onCreate runs initView, which builds the views and
 * shows a progress dialog, and then initData, which requests that level's data for the current
 * user. The response fills the header through showSummary and hands the groups to MyAdapter. Each
 * group row holds a NoScrollListView driven by its own ItemAdapter, and tapping a contact there
 * opens QueryOrderDetialActivity. Both adapters mask phone numbers with subPhoneStr.
 */
package com.elvolor.house.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elvolor.house.R;
import com.elvolor.house.activity.BaseActivity;
import com.elvolor.house.bean.mine.ClassSalaryCountDetial;
import com.elvolor.house.bean.mine.SalaryCount;
import com.elvolor.house.bean.mine.SalaryCountDetial;
import com.elvolor.house.customview.NoScrollListView;
import com.elvolor.house.customview.dialog.YoDialog;
import com.elvolor.house.entity.ReturnValue;
import com.elvolor.house.util.TimeUtil;
import com.elvolor.house.util.ToastUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MyContactsDetailActivity extends BaseActivity{

    private MyAdapter adapter;
    private MyContactsDetailActivity _activity = this;
    private ListView listView ;
    /**
     * Level taken from the launching intent, 0 when absent; 0 sets no toolbar title and is still
     * sent to the server as "0".
     */
    private int level ;
    /**
     * Header row added to listView; it is kept so showSummary can find its counters and trend
     * icons once the response arrives.
     */
    private View headerView;
    /**
     * Progress dialog shown in initView and cancelled by either request callback.
     */
    private YoDialog dialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        _setLightSystemBarTheme(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_detail);
        level = getIntent().getIntExtra("level",0);
        // initView must run before initData, because it creates the dialog, headerView and adapter
        // that the request callbacks use.
        initView();
        initData();
    }

    private void initData() {
        // Sends the user's mid and the level as a string; both callbacks cancel the progress
        // dialog before doing anything else.
        _apiManager.getService().salaryCountDetials(_mApplication.getUserInfo().getMid(), level + "", new Callback<ReturnValue<ClassSalaryCountDetial>>() {
            @Override
            public void success(ReturnValue<ClassSalaryCountDetial> classSalaryCountDetialReturnValue, Response response) {
                dialog.cancel();
                if (classSalaryCountDetialReturnValue != null) {
                    List<ClassSalaryCountDetial> list = classSalaryCountDetialReturnValue.getList();
                    // A null or empty list leaves the adapter's current rows in place, and before
                    // any response that means no rows.
                    if (list != null && list.size() > 0) {
                        adapter.setDatas(list);
                    }
                    SalaryCount salaryCount = classSalaryCountDetialReturnValue.getSalaryCount();
                    if (salaryCount != null) {
                        showSummary(salaryCount);
                    } else {
                        // showSummary ignores null, so the header keeps whatever its layout shows by
                        // default.
                        showSummary(null);
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                dialog.cancel();
                error.printStackTrace();
                // On failure only a generic server error toast is shown, and the header and rows
                // stay as they were.
                ToastUtil.showShort(_activity,R.string.server_error);
            }
        });

    }

    @Override
    protected void initView() {
        dialog = new YoDialog.Builder(this).setCustomView(R.layout.dialog_progress).cancelableOut(false).show();
        // The header reuses the contacts item layout with its level title hidden, and it is added
        // before setAdapter, which older ListView versions require.
        headerView = LayoutInflater.from(_activity).inflate(R.layout.activity_list_minecontact_item, null);
        TextView tv_contact_level_title = (TextView) headerView.findViewById(R.id.tv_contact_level_title);
        tv_contact_level_title.setVisibility(View.GONE);
        listView = (ListView) findViewById(R.id.listView);
        listView.addHeaderView(headerView);
        adapter = new MyAdapter(_activity);
        listView.setAdapter(adapter);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);


        // Only levels 1, 2 and 3 set a title; any other value keeps whatever title the toolbar
        // already has.
        switch (level) {
            case 1:
                toolbar.setTitle("我的一度人脉");
                break;
            case 2:
                toolbar.setTitle("我的二度人脉");
                break;
            case 3:
                toolbar.setTitle("我的三度人脉");
                break;
        }
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void showSummary(SalaryCount salaryCount) {
        if (salaryCount != null) {
            TextView tv_contacts_sum = (TextView) headerView.findViewById(R.id.tv_contacts_sum);
            tv_contacts_sum.setText(salaryCount.getSum() + "");

            TextView tv_contacts_change = (TextView) headerView.findViewById(R.id.tv_contacts_change);
            tv_contacts_change.setText(salaryCount.getMonthAdd() + "");

            TextView tv_cash_money = (TextView) headerView.findViewById(R.id.tv_cash_money);
            tv_cash_money.setText(salaryCount.getAllCash() + "");

            TextView tv_avalive_money_change = (TextView) headerView.findViewById(R.id.tv_avalive_money_change);
            tv_avalive_money_change.setText(salaryCount.getMonthCash() + "");

            TextView tv_prbCash_money = (TextView) headerView.findViewById(R.id.tv_prbCash_money);
            tv_prbCash_money.setText(salaryCount.getPrbCash() + "");

            TextView tv_potential_money_change = (TextView) headerView.findViewById(R.id.tv_potential_money_change);
            tv_potential_money_change.setText(salaryCount.getPrbMonthCash() + "");



            // Each trend value picks one of the arrow icons through setImagePoint.
            setImagePoint((ImageView) headerView.findViewById(R.id.iv_person_point), salaryCount.getMonthAddTrend());
            setImagePoint((ImageView) headerView.findViewById(R.id.iv_avalive_point), salaryCount.getMonthCashTrend());
            setImagePoint((ImageView) headerView.findViewById(R.id.iv_potential_money_point), salaryCount.getPrbMonthCashTrend());



        }
    }

    /**
     * Maps a trend of -1, 0 or 1 to one of three drawables; any other value leaves the icon as the
     * layout or an earlier call set it.
     */
    private void setImagePoint(ImageView imageView, int point) {
        if (point == -1) {
            imageView.setImageResource(R.drawable.iconfont_xiajiantou);
        }else if(point == 0){
            imageView.setImageResource(R.drawable.iconfont_youjiantou);
        }else if(point == 1){
            imageView.setImageResource(R.drawable.iconfont_shangjiantou);
        }
    }

    @Override
    protected void initEvent() {
    }

    /**
     * Outer adapter with one row per dated group, each row embedding that group's contacts in a
     * NoScrollListView.
     */
    final class MyAdapter extends BaseAdapter{

        private List<ClassSalaryCountDetial> data = new ArrayList<>();
        private Context context;
        private LayoutInflater inflater;



        public MyAdapter(Context ctx) {
            context = ctx;
            inflater = LayoutInflater.from(context);
        }


        /**
         * Replaces the rows with the given list's items, held in the adapter's own list, so later
         * changes to the caller's list do not show until setDatas runs again.
         */
        public void setDatas(List<ClassSalaryCountDetial> date) {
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
            // Standard holder pattern: a fresh row is inflated and tagged with its views, and a
            // recycled row reuses the tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.activity_contacts_detail_list_item, null);
                TextView tv_title = (TextView) convertView.findViewById(R.id.tv_date_point);
                NoScrollListView noScrollListView = (NoScrollListView) convertView.findViewById(R.id.detail_listView);
                holder = new ViewHolder();
                holder.listView = noScrollListView;
                holder.tv_title =tv_title;
                convertView.setTag(holder);
            }else {
                holder = (ViewHolder) convertView.getTag();
            }
            String dateStr = data.get(position).getDate();
            holder.tv_title.setText(TimeUtil.isNowMonth(dateStr));
            // A new ItemAdapter is set on every bind, because a recycled row may have shown a
            // different group before.
            holder.listView.setAdapter(new ItemAdapter(context,data.get(position).getDetials()));
            final int row = position;
            // The listener reads the group captured at bind time, and itemPosition indexes
            // getDetials() directly because the nested list has no header. For example, tapping
            // the second contact in row 0 reads data.get(0).getDetials().get(1).
            holder.listView.setOnItemClickListener((parent1, itemView, itemPosition, id) -> {
                        ClassSalaryCountDetial classSalaryCountDetial = data.get(row);
                        SalaryCountDetial salaryCountDetial = classSalaryCountDetial.getDetials().get(itemPosition);
                        Bundle bundle = new Bundle();
                        // The detail screen receives the masked phone, the image name, and the
                        // member code under the key "offerid".
                        bundle.putString("phone", subPhoneStr(salaryCountDetial.getPhone()));
                        bundle.putString("img_head", salaryCountDetial.getImg());
                        bundle.putString("offerid", salaryCountDetial.getMcode());
                        Intent intent = new Intent(_activity, QueryOrderDetialActivity.class);
                        intent.putExtras(bundle);
                        _activity.startActivity(intent);
                    }
            );
            return convertView;
        }

        private final class ViewHolder{
            NoScrollListView listView;
            TextView tv_title;
        }

    }

    /**
     * Masks the middle of a phone number: "13812345678" becomes "138****5678". Null or empty input
     * returns "". A shorter value keeps what it has of those parts, and any characters after the
     * 11th are dropped.
     */
    public String subPhoneStr(String phone) {
        String s = "";
        StringBuffer str = new StringBuffer();
        if (phone != null && !phone.equals("")) {
            s = phone;
            int len = s.length();
            // Example of a short value: "12345" gives "123" + "****" + substring(5, 5), which is
            // "123****".
            str.append(phone.substring(0, Math.min(3, len))).append("****").append(s.substring(Math.min(7, len), Math.min(11, len)));
            s = str.toString();
        }
        return s;

    }



    /**
     * Inner adapter for one group's contacts; it keeps a reference to the list it is given instead
     * of copying it.
     */
    private class ItemAdapter extends BaseAdapter{
        private LayoutInflater inflater;
        private List<SalaryCountDetial> detials;

        private Context context;
        private DisplayImageOptions options;

        public ItemAdapter(Context context, List<SalaryCountDetial> detials) {
            this.context = context;
            this.detials = detials;
            inflater = LayoutInflater.from(context);

            // Display options for every avatar in this group: the default avatar while loading,
            // for an empty image name and on failure, plus memory and disk caching, two-byte
            // RGB_565 bitmaps and a 100 ms fade-in.
            options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.avatar_default)
                    .showImageForEmptyUri(R.drawable.avatar_default)
                    .showImageOnFail(R.drawable.avatar_default)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .displayer(new FadeInBitmapDisplayer(100))
                    .build();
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
            if (convertView == null){
                convertView = inflater.inflate(R.layout.activity_contacts_detail_list_item_item,null);

                holder = new ViewHolder();
                holder.iv_header = (ImageView) convertView.findViewById(R.id.iv_header);
                holder.tv_number = (TextView) convertView.findViewById(R.id.tv_number);
                holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
                holder.tv_cash = (TextView) convertView.findViewById(R.id.tv_cash);
                holder.tv_prbCash = (TextView) convertView.findViewById(R.id.tv_prbCash);

                convertView.setTag(holder);
            }else {
                holder = (ViewHolder) convertView.getTag();
            }
            SalaryCountDetial salaryCountDetial = detials.get(position);
            // The avatar URL is the house.server system property, or a built-in base when that
            // property is unset, followed by a fixed upload path and the contact's image name.
            ImageLoader.getInstance().displayImage(System.getProperty("house.server", "https://app.example") + "/client/v1/checksystemupdate/upload/file/"+ salaryCountDetial.getImg(), holder.iv_header, options);

            holder.tv_number.setText(subPhoneStr(salaryCountDetial.getPhone()));
            holder.tv_date.setText(TimeUtil.getMonthAndDay(salaryCountDetial.getTime()));

            // Both amounts are shown with a fixed unit character appended.
            holder.tv_cash.setText(salaryCountDetial.getCash() + "元");
            holder.tv_prbCash.setText(salaryCountDetial.getPrbCash() + "元");
            return convertView;
        }

        private class ViewHolder{
            ImageView iv_header;
            TextView tv_number;
            TextView tv_date;
            TextView tv_cash;
            TextView tv_prbCash;
        }
    }
}
