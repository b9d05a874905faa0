/*
 * Shows one offer's order details for a member: the phone and avatar passed in the intent, two
 * totals and two order lists. onCreate reads the extras, then initView opens a progress dialog and
 * binds the views. initData then asks the API service for the details by the current member id and
 * offerid. Both callbacks cancel the dialog; on success they fill the totals and give each
 * NoScrollListView its own QueryOrderAdapter. Tapping a row in either list opens
 * CashStateDetailActivity with that order's fields and the phone. Each step uses values set by the
 * one before it, so the call order in onCreate matters.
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
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvolor.house.R;
import com.elvolor.house.activity.BaseActivity;
import com.elvolor.house.bean.mine.MemberOrderDeital;
import com.elvolor.house.bean.mine.OrderDeital;
import com.elvolor.house.customview.NoScrollListView;
import com.elvolor.house.customview.dialog.YoDialog;
import com.elvolor.house.entity.ReturnValue;
import com.elvolor.house.util.ToastUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class QueryOrderDetialActivity extends BaseActivity {
    private NoScrollListView cash_listView,prbcash_listView;//获取详情列表
    private TextView tv_cash,tv_prbcash;
    /**
     * Starts empty and falls back to empty, so the title and phone text never show "null";
     * img_head and offerid stay null when no extras arrive.
     */
    private String phone="";
    private String img_head ;
    private String offerid;
    /**
     * Lets the anonymous callbacks and listeners reach the activity without Outer.this.
     */
    private QueryOrderDetialActivity _activity = this;
    /**
     * Created and shown in initView and cancelled by both API callbacks, so initView must run
     * before initData.
     */
    private YoDialog dialog ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        _setLightSystemBarTheme(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_queryorderdetial);
        // Must run before initView, which reads phone and img_head for the title and avatar.
        getExtraData();
        initView();
        initData();
        initEvent();
    }

    private void initData() {

        // The request is keyed by the logged-in member id plus the offerid from the intent;
        // Retrofit 1 delivers these callbacks on the main thread, so views are updated directly.
        _apiManager.getService().queryOrderDetial(_mApplication.getUserInfo().getMid(), offerid, new Callback<ReturnValue<MemberOrderDeital>>() {
            @Override
            public void success(ReturnValue<MemberOrderDeital> memberOrderDeitalReturnValue, Response response) {
                dialog.cancel();
                // On a null body the dialog still closes and the totals and lists stay empty.
                if (memberOrderDeitalReturnValue != null) {
                    MemberOrderDeital deital = memberOrderDeitalReturnValue.getRetVal();
                    // The totals are shown as their string form with the 元 unit appended, e.g.
                    // 1500 becomes "1500元".
                    tv_cash.setText(deital.getSumCash() + "元");
                    tv_prbcash.setText(deital.getPrbSumCash() + "元");
                    List<OrderDeital> cashDeitals = deital.getOrderDeitals();
                    List<OrderDeital> prbDeitals = deital.getPrbOrderDeitals();
                    // The two lists from one response get separate adapters.
                    cash_listView.setAdapter(new QueryOrderAdapter(_activity, cashDeitals));
                    prbcash_listView.setAdapter(new QueryOrderAdapter(_activity, prbDeitals));
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // Failure also cancels the dialog, so the non-dismissable progress view never
                // stays up; the user gets only a generic server-error toast.
                dialog.cancel();
                error.printStackTrace();
                ToastUtil.showShort(_activity, R.string.server_error);
            }
        });
    }

    private void getExtraData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle!=null){
            // getString with a default returns "" when the key is missing instead of null.
            phone = bundle.getString("phone","");
            img_head= bundle.getString("img_head","");
            offerid= bundle.getString("offerid","");
        }

    }

    @Override
    protected void initView() {
        dialog=new YoDialog.Builder(this).setCustomView(R.layout.dialog_progress)
                .cancelableOut(false).show();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The title is the phone plus 详情; with no phone extra it is just 详情.
        toolbar.setTitle(phone+"详情");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_phone.setText(phone);
        ImageView iv_header = (ImageView) findViewById(R.id.iv_header);
        // The avatar URL is the "house.server" system property, or the default base when unset,
        // followed by the upload path and img_head as the file name.
        ImageLoader.getInstance().displayImage(System.getProperty("house.server", "https://api.house-app.example") + "/client/v1/checksystemupdate/upload/file/"+img_head, iv_header, getOptions());
        tv_cash = (TextView) findViewById(R.id.tv_cash);
        tv_prbcash = (TextView) findViewById(R.id.tv_prbcash);

        cash_listView =(NoScrollListView) findViewById(R.id.cash_listView);
        prbcash_listView =(NoScrollListView) findViewById(R.id.prbcash_listView);

    }

    /**
     * Uses the default avatar while loading, for an empty URI and on failure; caches in memory and
     * on disk, honours EXIF orientation and scales exactly to the view. RGB_565 uses 2 bytes per
     * pixel instead of 4, and images fade in over 100 ms.
     */
    private DisplayImageOptions getOptions() {
        return new DisplayImageOptions.Builder()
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
    protected void initEvent() {
      // Both lists share openDetail; it reads the item from the tapped list's own adapter, so the
      // position always belongs to that list.
      cash_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
          @Override
          public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
              openDetail(parent,position);
          }
      });
        prbcash_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openDetail(parent,position);
            }
        });

    }

    /**
     * Takes the OrderDeital at position from the tapped list's adapter and copies its fields as
     * strings into the bundle; cash goes through + "" so its value arrives as text whatever its
     * type.
     */
    private void openDetail(AdapterView<?> parent, int position) {
        Bundle bundle =new Bundle();
        OrderDeital deital = (OrderDeital) parent.getAdapter().getItem(position);
        bundle.putString("cash",deital.getCash()+"");
        bundle.putString("city",deital.getCity());
        bundle.putString("area",deital.getArea());
        bundle.putString("homename",deital.getHomename());
        bundle.putString("hometype",deital.getHometype());
        bundle.putString("phone",phone);
        bundle.putString("orderid",deital.getOrderid());
        Intent intent = new Intent(_activity,CashStateDetailActivity.class);
        intent.putExtras(bundle);
        _activity.startActivity(intent);
    }


    /**
     * Adapter over one list of OrderDeital; getCount calls size(), so the list handed in must not
     * be null.
     */
    private class QueryOrderAdapter extends BaseAdapter{
        private LayoutInflater inflater;
        private List<OrderDeital> deitals;
        private Context context ;

        public QueryOrderAdapter( Context context,List<OrderDeital> deitals){
            this.inflater = LayoutInflater.from(context);
            this.deitals = deitals;
            this.context =context;
        }
        /**
         * Indexed by the audit status code: 0 is 未处理 and 12 is 已到账, 13 labels in all.
         */
        private String[] status = new String[]{"未处理", "报备成功", "报备失败", "认购中","认购成功", "认购失败", "签单", "退单","签单成功","签单失败","优惠发放","发放失败","已到账"};
        @Override
        public int getCount() {
            return deitals.size();
        }

        @Override
        public Object getItem(int position) {
            return deitals.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position serves as the id, as no other key is used.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder ;
            // Holder pattern: a new row is inflated and its views looked up once; recycled rows
            // get their holder back from the tag.
            if (convertView ==null){
                convertView = inflater.inflate(R.layout.queryorderdetial_list_item,null);
                holder =new ViewHolder();
                holder.tv_auditstatus = (TextView) convertView.findViewById(R.id.tv_auditstatus);
                holder.tv_city       = (TextView) convertView.findViewById(R.id.tv_city);
                holder.tv_homename   = (TextView) convertView.findViewById(R.id.tv_homename);
                holder.tv_hometype   = (TextView) convertView.findViewById(R.id.tv_hometype);
                holder.tv_cash       = (TextView) convertView.findViewById(R.id.tv_cash);
                convertView.setTag(holder);
            }else {
                holder =(ViewHolder) convertView.getTag();
            }
            OrderDeital deital = deitals.get(position);
            // Amounts get a leading plus sign, e.g. cash 200 shows as "+200".
            holder.tv_cash.setText("+"+deital.getCash());
            // Shown as city and area joined by a dash.
            holder.tv_city.setText(deital.getCity()+"-"+deital.getArea());
            holder.tv_homename.setText(deital.getHomename());
            holder.tv_hometype.setText(deital.getHometype());
            // Cleared first because a recycled row still shows its previous status; codes outside
            // 0 to 12 leave the label blank.
            holder.tv_auditstatus.setText("");
            // Compares each index with the status code, e.g. code 3 sets 认购中.
            for (int i = 0; i < status.length; i++) {
                if (deital.getAuditstatus() == i) {
                    holder.tv_auditstatus.setText(status[i]);
                }
            }
            return convertView;
        }
        private class ViewHolder{
            TextView tv_auditstatus;//状态
            TextView tv_city;//城市
            TextView tv_homename;//房屋名称
            TextView tv_hometype;//房屋具体详情
            TextView tv_cash;//金额
        }
    }

}
