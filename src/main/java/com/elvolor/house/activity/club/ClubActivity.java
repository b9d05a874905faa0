/*
 * Shows the detail page of one club: the list and header fields come from the launching intent's
 * extras, and one POST request then fills in the location, booking time, activity rows, box list
 * and photo carousel. The fetched ClubBean is kept in the club field, and every button handler
 * does nothing until it is set. When the club has more than one photo, a Timer posts a message
 * every four seconds to MyHandler, which moves the ViewPager forward on the main thread. onPause
 * stops the timer and onResume restarts it, once the needScroll flag has been set.
 */
package com.elvolor.house.activity.club;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elvolor.house.R;
import com.elvolor.house.activity.BaseActivity;
import com.elvolor.house.activity.account.LoginActivity;
import com.elvolor.house.adapter.PicFragmentAdapter;
import com.elvolor.house.adapter.club.ClubBoxAdapter;
import com.elvolor.house.bean.club.ClubActivityBean;
import com.elvolor.house.bean.club.ClubBean;
import com.elvolor.house.bean.club.ClubBoxBean;
import com.elvolor.house.customview.dialog.YoDialog;
import com.elvolor.house.customview.vpindicator.CirclePageIndicator;
import com.elvolor.house.entity.ReturnValue;
import com.elvolor.house.entity.ReturnValuePackage;
import com.elvolor.house.helper.BaseAsyncHttpResponseHandler;
import com.elvolor.house.util.HttpUtil;
import com.elvolor.house.util.ToastUtil;
import com.loopj.android.http.RequestParams;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ClubActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener{


    public static final String TAG = ClubActivity.class.getSimpleName();
    private ListView listView;
    private Toolbar toolbar;
    private RelativeLayout btn_subscribe_phone,btn_subscribe_indent;
    private LinearLayout ll_activity;
    private ImageView activity_line;
    private RelativeLayout rl_activity1,rl_activity2,rl_activity3,rl_activity4;
    private ImageView img1,img2,img3;
    private TextView tv_activity1,tv_activity2,tv_activity3,tv_activity4;
    private ViewPager viewPager;
    private CirclePageIndicator mIndicator;
    private RelativeLayout btn_map,btn_info;
    private TextView name,title,location,distance,work_time,subscribe_time;
    private String strClubId,strName,strTitle,strNearBy,strDistance,strWork_time;
    /**
     * Stays null until the detail response is parsed, so each click handler checks it before using
     * it.
     */
    private ClubBean club;
    /**
     * Holds the activity only through a WeakReference, so a queued carousel message does not keep
     * a finished activity reachable.
     */
    private MyHandler handler = new MyHandler(this);
    private Timer timer;
    /**
     * Set only after a response with two or more images, so onResume restarts the carousel only
     * when there is something to scroll.
     */
    private boolean needScroll;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        _setLightSystemBarTheme(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club);
        // The views must be bound first, because initEvent and initData use them and initData must
        // set strClubId before getClubDetailInfo sends it.
        initView();
        initEvent();
        initData();
        getClubDetailInfo();

    }

    /**
     * Shows the summary passed in the extras right away, before the network reply arrives; if
     * there are no extras, the string fields stay null.
     */
    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            // Each key falls back to an empty string, so a missing extra shows blank text rather
            // than failing.
            strClubId = bundle.getString("id","");
            strName = bundle.getString("name","");
            strTitle = bundle.getString("title","");
            strNearBy = bundle.getString("nearby","");
            strDistance = bundle.getString("distance","");
            strWork_time = bundle.getString("work_time","");
            name.setText(strName);
            title.setText(strTitle);
            distance.setText(strDistance);
            location.setText(strNearBy);
            work_time.setText("营业时间 "+strWork_time);

        }
    }

    //方法：获取会所详情数据
    private void getClubDetailInfo() {
        RequestParams params = new RequestParams();
        params.put("method", "json");
        params.put("common", "queryClubDetail");
        params.put("classes", "appinterface");
        params.put("clubid",strClubId);
        // The reply is handled in onSuccess, which changes views directly; an empty body, an
        // unexpected retCode or an empty list leaves the page showing only the intent's data.
        HttpUtil.post("http://api.club.example/client/v1/wxah/clientAction.do?", params,
                new BaseAsyncHttpResponseHandler(_mApplication) {
                    @Override
                    public void onSuccess(String content) {
                        Log.i(TAG, "获取会所详情数据----->" + content);
                        if(!TextUtils.isEmpty(content)){
                            Gson gson = new Gson();
                            ReturnValuePackage<ClubBean> returnPackage = gson.fromJson(content,
                                    new TypeToken<ReturnValuePackage<ClubBean>>() {
                                    }.getType());
                            ReturnValue<ClubBean> returnValue = returnPackage.getJsondata();
                            String retCode = returnValue.getRetCode();
                            // Only a retCode equal to the expected string counts as success; any
                            // other value, or a missing one, is ignored and shows nothing.
                            if (null != retCode && retCode.equals("0000")) {
                                List<ClubBean> beans = returnValue.getList();
                                // An empty list shows a server error toast; otherwise only the
                                // first bean is used and stored as club.
                                if (beans.size() < 1) {
                                    ToastUtil.showShort(ClubActivity.this,
                                            R.string.server_error);
                                } else {
                                    club = beans.get(0);

                                    //更新页面数据
                                    location.setText(club.getLocation());
                                    // The location set just before this replaces the nearby text
                                    // from initData with the server's value.
                                    subscribe_time.setText("接受预订时间 "+club.getSubscribetime());

                                    //本会所活动
                                    List<ClubActivityBean> activityBeans = club.getActivities();
                                    int activitySize = activityBeans.size();
                                    // With no activities, the activity block and its divider keep
                                    // their layout visibility.
                                    if(activitySize >= 1){
                                        ll_activity.setVisibility(View.VISIBLE);
                                        activity_line.setVisibility(View.VISIBLE);
                                        // The first three activities each fill their own row with
                                        // text and an icon. Every activity from index three on
                                        // shares the fourth row. For example, five activities put
                                        // the third activity into row three, and row four shows
                                        // "d3\nd4": index 3 sets the text and index 4 appends it
                                        // after a newline.
                                        for(int i=0;i<activitySize;i++){
                                            ClubActivityBean item = activityBeans.get(i);
                                            if(i==0){
                                                rl_activity1.setVisibility(View.VISIBLE);
                                                tv_activity1.setText(item.getDescribe());
                                                img1.setImageResource(getActivityIcon(item.getType()));
                                            }else if(i==1){
                                                rl_activity2.setVisibility(View.VISIBLE);
                                                tv_activity2.setText(item.getDescribe());
                                                img2.setImageResource(getActivityIcon(item.getType()));
                                            }else if(i==2){
                                                rl_activity3.setVisibility(View.VISIBLE);
                                                tv_activity3.setText(item.getDescribe());
                                                img3.setImageResource(getActivityIcon(item.getType()));
                                            }else{
                                                rl_activity4.setVisibility(View.VISIBLE);
                                                // Only the first overflow item goes in without a
                                                // leading newline, so the joined text does not start
                                                // with a blank line.
                                                String strOther = i==3?item.getDescribe():"\n" + item.getDescribe();
                                                if(i==3){
                                                    tv_activity4.setText(strOther);
                                                }else{
                                                    tv_activity4.append(strOther);
                                                }
                                            }
                                        }
                                        // Repeats the index-0 binding that the loop has already
                                        // done for a single activity.
                                        if(activitySize == 1){
                                            ClubActivityBean item = activityBeans.get(0);
                                            rl_activity1.setVisibility(View.VISIBLE);
                                            tv_activity1.setText(item.getDescribe());
                                            img1.setImageResource(getActivityIcon(item.getType()));
                                        }

                                    }
                                    //将包厢列表数据传递给adapter
                                    List<ClubBoxBean> boxes = club.getBoxBeans();
                                    // The adapter fills the rows below the header, and each row is
                                    // one box of this club.
                                    ClubBoxAdapter boxAdapter = new ClubBoxAdapter(ClubActivity.this,boxes);
                                    listView.setAdapter(boxAdapter);


                                    //获取viewpager相册数据
                                    final PicFragmentAdapter mAdapter = new PicFragmentAdapter(
                                            getSupportFragmentManager(),
                                            club.getImgs()
                                    );
                                    //设置轮播
                                    viewPager.setAdapter(mAdapter);
                                    mIndicator.setViewPager(viewPager);
                                    mIndicator.setSnap(true);
                                    mIndicator.setCurrentItem(0);
                                    // A single image or none hides the dots and starts no timer;
                                    // otherwise the carousel starts and needScroll lets onResume
                                    // restart it later.
                                    if(club.getImgs().size() <= 1){
                                        mIndicator.setVisibility(View.GONE);
                                    }else{
                                        startTimer();
                                        needScroll = true;
                                    }
                                }
                            }
                        }
                    }
                });
    }

    //启动定时器
    private void startTimer() {
        // Cancels any earlier timer first, so repeated calls from onResume and the response leave
        // only one timer running.
        if(timer != null){
            timer.cancel();
        }
        // A cancelled Timer cannot be scheduled again, so a new one is created each time.
        timer = new Timer();
        TimerTask task = new TimerTask() {

            @Override
            public void run() {
                handler.sendEmptyMessage(0);
            }
        };
        // The first tick comes after 4000 ms and then every 4000 ms. TimerTask runs on a
        // background thread, so it only sends a message, and the handler changes the ViewPager on
        // the main thread.
        timer.schedule(task, 4000, 4000);
    }


    /**
     * Drops any queued carousel messages so none are handled after the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        //移除所有的消息
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the ticks while the page is not visible; the cancelled timer is replaced by
        // startTimer on resume.
        if(timer != null){
            timer.cancel();
            Log.i(TAG, "onPause--->取消定时器!");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, but needScroll is still false then, so the
        // first start comes from the detail response.
        if(needScroll){
            startTimer();
            Log.i(TAG, "onResume--->启动定时器!");
        }
    }

    @Override
    protected void initView() {
        listView = (ListView) findViewById(R.id.listview);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        btn_subscribe_phone = (RelativeLayout) findViewById(R.id.btn_subscribe_phone);
        btn_subscribe_indent = (RelativeLayout) findViewById(R.id.btn_subscribe_indent);
        
        //lisview的头布局
        View header = LayoutInflater.from(this).inflate(R.layout.activity_club_header,null);
        // The header holds the carousel, club info and activity rows, so they all scroll with the
        // box list. Being a header, it also takes list position 0 and moves the box rows down by
        // one position.
        listView.addHeaderView(header);
        activity_line = (ImageView) header.findViewById(R.id.ac_line);
        ll_activity = (LinearLayout) header.findViewById(R.id.ll_activity);
        rl_activity1 = (RelativeLayout) header.findViewById(R.id.rl_activity_huo);
        rl_activity2 = (RelativeLayout) header.findViewById(R.id.rl_activity_tuan);
        rl_activity3 = (RelativeLayout) header.findViewById(R.id.rl_activity_yong);
        rl_activity4 = (RelativeLayout) header.findViewById(R.id.rl_activity_yue);
        img1 = (ImageView) header.findViewById(R.id.img1);
        img2 = (ImageView) header.findViewById(R.id.img2);
        img3 = (ImageView) header.findViewById(R.id.img3);
        tv_activity1 = (TextView) header.findViewById(R.id.tv_activity1);
        tv_activity2 = (TextView) header.findViewById(R.id.tv_activity2);
        tv_activity3 = (TextView) header.findViewById(R.id.tv_activity3);
        tv_activity4 = (TextView) header.findViewById(R.id.tv_activity4);
        
        viewPager = (ViewPager) header.findViewById(R.id.viewpager);
        mIndicator = (CirclePageIndicator) header.findViewById(R.id.indicator);
        btn_map = (RelativeLayout) header.findViewById(R.id.btn_map);
        btn_info = (RelativeLayout) header.findViewById(R.id.layout_club_info);

        name = (TextView) header.findViewById(R.id.name);
        title = (TextView) header.findViewById(R.id.title);
        location = (TextView) header.findViewById(R.id.location);
        distance = (TextView) header.findViewById(R.id.distance);
        work_time = (TextView) header.findViewById(R.id.work_time);
        subscribe_time = (TextView) header.findViewById(R.id.subscribe_time);
    }

    //根据条件来设置活动图标
    private int getActivityIcon(int type) {
        // Maps types 0, 1 and 2 to three drawables; any other type returns 0.
        int res = 0;
        switch (type){
            case 0:
                res = R.drawable.ic_hongbao;
                break;
            case 1:
                res = R.drawable.ic_hongbao_jian;
                break;
            case 2:
                res = R.drawable.ic_hongbao_di;
                break;
        }
        return res;
    }

    /**
     * Runs on the thread that created the activity, the main thread, and gets one empty message
     * for each timer tick.
     */
    private static class MyHandler extends Handler{
        private WeakReference<ClubActivity> mActivity;

        public MyHandler(ClubActivity activity) {
            mActivity = new WeakReference<ClubActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // The activity may already have been collected, and the club may not be loaded yet; in
            // either case the tick is ignored.
            ClubActivity activity = mActivity.get();
            if(null != activity){
                if(null != activity.club){
                    // Moves forward one page and wraps at the end: with 3 images, page 2 becomes
                    // 3, which equals the size, so it goes back to 0.
                    int currentItem = activity.viewPager.getCurrentItem() + 1;
                    if (currentItem == activity.club.getImgs().size()) {
                        currentItem = 0;
                    }
                    activity.viewPager.setCurrentItem(currentItem);
                }
            }
        }
    }

    @Override
    protected void initEvent() {
        toolbar.setTitle(R.string.club_detail);
        setSupportActionBar(toolbar);
        // Shows the up arrow, which onOptionsItemSelected handles as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        btn_map.setOnClickListener(this);
        btn_info.setOnClickListener(this);
        btn_subscribe_phone.setOnClickListener(this);
        btn_subscribe_indent.setOnClickListener(this);
        listView.setOnItemClickListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_club, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        switch (item.getItemId()){
            // The up arrow closes this page and returns to the previous one instead of opening a
            // parent activity.
            case android.R.id.home:
                finish();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_subscribe_phone:
                if (null != club) {
                    // ACTION_DIAL opens the dialer with the club's booking number filled in, and
                    // the user still has to place the call.
                    Intent phoneIntent = new Intent("android.intent.action.DIAL",
                            Uri.parse("tel:" + club.getSubscribephone()));
                    startActivity(phoneIntent);
                    // Records a phone booking with type "0" and the user's stored id and phone;
                    // the reply is only logged, and the dialer opens whatever the reply.
                    RequestParams params = new RequestParams();
                    params.put("method", "json");
                    params.put("common", "addClubIndent");
                    params.put("classes", "appinterface");
                    params.put("clubid", club.getClubid());
                    params.put("type", "0");
                    params.put("userid",getInfoSP("mid"));
                    params.put("userphone",getInfoSP("phone"));
                    HttpUtil.post("http://api.club.example/client/v1/wxah/clientAction.do?", params,
                            new BaseAsyncHttpResponseHandler(_mApplication) {
                                @Override
                                public void onSuccess(String content) {
                                    Log.i(TAG, "电话订单提交返回--->" + content);
                                }
                            });
                }
                break;
            case R.id.btn_subscribe_indent:
                if (null != club) {
                    String status = _spfHelper.getData("isLogin");
                    // Only a stored isLogin value of "1" opens box selection; otherwise the user
                    // is sent to LoginActivity.
                    if(status.equals("1")){
                        final List<ClubBoxBean> boxBeans = club.getBoxBeans();
                        // Names are copied in list order, so the dialog index which points to the
                        // same box in boxBeans.
                        String[] boxs = new String[boxBeans.size()];
                        for(int i=0;i<boxBeans.size();i++){
                            boxs[i] = boxBeans.get(i).getName();
                        }
                        new YoDialog.Builder(this)
                                .setTitle("选择包厢类型")
                                .setItems(boxs, (dialog, itemView, which, text) -> {
                                    dialog.cancel();
                                    Intent indentIntent = new Intent(ClubActivity.this, ClubIndentActivity.class);
                                    Bundle bundle = new Bundle();
                                    // Passes the club and the chosen box's id, name, capacity and
                                    // price to ClubIndentActivity in the bundle.
                                    ClubBoxBean item = boxBeans.get(which);
                                    bundle.putString("club_id",club.getClubid());
                                    bundle.putString("box_id",item.getBoxid());
                                    bundle.putString("club_name",club.getName());
                                    bundle.putString("box_name",item.getName());
                                    bundle.putString("box_num",item.getPeople_num());
                                    bundle.putInt("box_price",item.getPrice());
                                    indentIntent.putExtras(bundle);
                                    startActivity(indentIntent);
                                })
                                .show();
                    }else{
                        startActivity(new Intent(this,LoginActivity.class));
                    }
                }
                break;
            case R.id.btn_map:
                if(null != club){
                    // Sends the club's longitude and latitude as doubles to EasyMapActivity.
                    Intent intentMap = new Intent(this,EasyMapActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putDouble("longitude",club.getLongitude());
                    bundle.putDouble("latitude",club.getLatitude());
                    intentMap.putExtras(bundle);
                    startActivity(intentMap);
                }
                break;
        }
    }
}
