/*
 * Shows the rooms of one building as a grid of coloured cells, one grid row per inner list
 * returned by the roomList endpoint, and keeps it current by reloading on resume and every five
 * seconds. roomList fetches the rows and hands them to showRoomGrid, which removes the cells of
 * the previous pass and lays out new ones inside rl_house_room with RelativeLayout rules keyed on
 * generated view ids. Tapping a cell requests roomInfo for that room: on success
 * OnlineHouseRoomDetailActivity opens with the room data and the building identifiers from the
 * launching intent, and on an error code the grid reloads and the server message appears in a
 * popup. A daemon Timer drives the reloads through a main-thread Handler, and onDestroy cancels
 * it. ListHouseRoomAdapter offers the same per-room request through rows of GridViews.
 */
package com.elvolor.house.activity.house;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elvolor.house.R;
import com.elvolor.house.adapter.house.OnlineHouseRoomlGridViewAdapter;
import com.elvolor.house.app.ApiManager;
import com.elvolor.house.app.WxahApplication;
import com.elvolor.house.entity.OnLineRoom;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The building identifiers taken from the launching intent are reused in every request and passed
 * on again to the detail screen.
 */
public class OnlineHouseRoomActivity extends Activity implements View.OnClickListener {

    private TextView tv_title;
    /**
     * initView overwrites these defaults with the intent extras of the same keys, so they are null
     * when an extra is missing.
     */
    private String houseId = "";
    private String housenum = "";
    private String housename = "";
    private String bulid = "";
    /**
     * Set in initView, but each request reads the token from preferences again instead of using
     * this field.
     */
    private String token;
    private RelativeLayout rl_house_room;
    /**
     * Scratch references that showRoomGrid reassigns for every cell, so they only point at the
     * most recently built cell.
     */
    TextView tv_house_num;
    RelativeLayout bglayout;
    /**
     * Replaced by each request, so they hold only the objects of the latest one.
     */
    HttpUtils http;
    RequestParams params;
    OnlineHouseRoomlGridViewAdapter onlineHouseRoomlGridViewAdapter;
    ApiManager _apiManager;
    List<List<OnLineRoom>> data = new ArrayList<>();
    /**
     * Screen width in pixels, read once in onCreate; each cell is a quarter of it, e.g. 1080 px
     * gives 270 px cells, so four fit across the screen.
     */
    private int width = 0;
    RelativeLayout.LayoutParams relativeLayoutParams = null;
    RelativeLayout.LayoutParams layoutParams = null;
    /**
     * Every cell container that the last showRoomGrid call added to rl_house_room, so the next
     * call can remove exactly those before rebuilding.
     */
    private List<RelativeLayout> cellLayouts = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_house_room);
        _apiManager = ApiManager.getInstance();
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        this.width = wm.getDefaultDisplay().getWidth();
        // Must run after setContentView, because it looks up views from that layout.
        initView();
    }

    public void initView() {
        houseId = getIntent().getStringExtra("houseid");
        bulid = getIntent().getStringExtra("bulid");
        housenum = getIntent().getStringExtra("housenum");
        housename = getIntent().getStringExtra("housename");
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(housenum);
        // Reads the token saved in application preferences under "token".
        token = WxahApplication.getInstance().getSpfHelper().getData("token");
        rl_house_room = (RelativeLayout) findViewById(R.id.rl_house_room);
        roomList();

        // The task runs on the timer's own thread, so it only posts a message; the reload itself
        // happens on the main thread in the handler.
        timer.schedule(task, 0, 5000); // 立即执行task,之后每5s执行一次
        findViewById(R.id.ll_back).setOnClickListener(this);
    }

    /**
     * Requests the rooms of the current house and building and redraws the grid only when
     * errorCode is "0"; another code just toasts the server message, and a network failure or a
     * body that is not JSON leaves the current grid as it is.
     */
    public void roomList(){
        String token = WxahApplication.getInstance().getSpfHelper().getData("token");
        params = new RequestParams();
        params.addQueryStringParameter("token", token);
        params.addQueryStringParameter("house_id", houseId);
        params.addQueryStringParameter("building", bulid);
        http = new HttpUtils();

        // Keeps xUtils' cache for GET responses to 10 ms so the five-second polling gets fresh
        // data instead of a cached reply.
        http.configCurrentHttpCacheExpiry(10);
        http.send(HttpRequest.HttpMethod.GET,
                "https://api.house.example/client/v1/roomList", params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            JSONObject json = new JSONObject(responseInfo.result.toString());
                            // Android's JSONObject.getString also turns a numeric 0 into the text
                            // "0", so either form of the code passes.
                            if (json.getString("errorCode").equals("0")) {
                            // data holds rows of rooms; this local list, not the field of the same
                            // name, is what showRoomGrid receives.
                            List<List<OnLineRoom>> data = new Gson().fromJson(json.getString("data").toString(), new TypeToken<List<List<OnLineRoom>>>() {}.getType());
                            showRoomGrid(data);
                            } else {
                                Toast.makeText(OnlineHouseRoomActivity.this, json.getString("message"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            // Parse errors are only logged; the user sees nothing.
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onFailure(HttpException e, String s) {

                    }
                });
    }


    /**
     * Rebuilds every cell from scratch: the first room of each row is stacked under the first room
     * of the previous row, and each later room sits to the right of its neighbour, all positioned
     * by view ids.
     */
    public void showRoomGrid(List<List<OnLineRoom>> data) {
        // Removing the old cells first stops each poll from stacking a new grid on top of the
        // previous one.
        if (cellLayouts != null) {
            for (int i = 0; i < cellLayouts.size(); i++) {
                rl_house_room.removeView(cellLayouts.get(i));

            }
            cellLayouts.clear();
        }
        // Id base: row i's first cell gets 1000 + 10 * (i + 1) and its later cells add their
        // column index, e.g. row 0 uses 1010, 1011, 1012 and row 1 starts at 1020.
        int chk_id = 1000;

        int rowCount = data.size();
        for (int i = 0; i < rowCount; i++) {
            bglayout = new RelativeLayout(this);
            tv_house_num = new TextView(this);
            tv_house_num.setGravity(Gravity.CENTER);
            tv_house_num.setTextColor(Color.WHITE);
            // Sale state picks the background: "0" uses bg_housenum_onsale, "1"
            // bg_housenum_select, and any other value bg_housenum_unsale.
            if (data.get(i).get(0).getSale().equals("0")) {
                tv_house_num.setBackgroundResource(R.drawable.bg_housenum_onsale);
            } else if (data.get(i).get(0).getSale().equals("1")) {
                tv_house_num.setBackgroundResource(R.drawable.bg_housenum_select);
            } else {
                tv_house_num.setBackgroundResource(R.drawable.bg_housenum_unsale);
            }
            // Advances the id base by ten before use, so the previous row's first cell is always
            // chk_id - 10.
            bglayout.setId(chk_id += 10);
            tv_house_num.setText(data.get(i).get(0).getRoom());
            // The container takes a quarter of the screen width, while the label inside is a fixed
            // 150 by 150 pixels with 20 pixel top and bottom margins.
            layoutParams = new RelativeLayout.LayoutParams(width / 4, RelativeLayout.LayoutParams.WRAP_CONTENT);
            relativeLayoutParams = new RelativeLayout.LayoutParams(150, 150);

            // Only the first row is pinned to the top-left corner; each later row aligns its left
            // edge with, and sits below, the first cell of the row above.
            if (i == 0) {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            } else {

                layoutParams.addRule(RelativeLayout.ALIGN_LEFT, chk_id - 10);
                layoutParams.addRule(RelativeLayout.BELOW, chk_id - 10);

            }

            // Captured so the click listener can look up this row's room after the loop has moved
            // on.
            final int finalI = i;
            tv_house_num.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String token = WxahApplication.getInstance().getSpfHelper().getData("token");
                    params = new RequestParams();
                    params.addQueryStringParameter("token", token);
                    params.addQueryStringParameter("house_id", houseId);
                    params.addQueryStringParameter("building", bulid);
                    // data is the method parameter captured by the listener, so a tap uses the
                    // room list from the render that built this cell.
                    params.addQueryStringParameter("room", data.get(finalI).get(0).getRoom());
                    http = new HttpUtils();

                    http.configCurrentHttpCacheExpiry(10);
                    http.send(HttpRequest.HttpMethod.GET,
                            "https://api.house.example/client/v1/roomInfo", params,
                            new RequestCallBack<Object>() {
                                @Override
                                public void onSuccess(ResponseInfo<Object> responseInfo) {
                                    try {
                                        JSONObject json = new JSONObject(responseInfo.result.toString());
                                        if (json.getString("errorCode").equals("0")) {
                                            Intent intent = new Intent(OnlineHouseRoomActivity.this, OnlineHouseRoomDetailActivity.class);
                                            // The detail screen receives the raw data object as a
                                            // JSON string together with the same building
                                            // identifiers this screen was started with.
                                            intent.putExtra("roominfo", json.getString("data"));
                                            intent.putExtra("bulid", bulid);
                                            intent.putExtra("houseid", houseId);
                                            intent.putExtra("housename", housename);
                                            intent.putExtra("housenum", housenum);
                                            intent.putExtra("room", data.get(finalI).get(0).getRoom());
                                            startActivity(intent);
                                        } else {
                                            // When the server refuses the room, the grid is
                                            // reloaded at once so the cell's colour catches up,
                                            // and the server's reason is shown in a popup.
                                            roomList();
                                            showPopupWindow(json.getString("message"));
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onFailure(HttpException e, String s) {

                                }
                            });
                }
            });
            bglayout.setGravity(Gravity.CENTER);
            relativeLayoutParams.setMargins(0, 20, 0, 20);
            bglayout.addView(tv_house_num);
            tv_house_num.setLayoutParams(relativeLayoutParams);
            bglayout.setLayoutParams(layoutParams);
            rl_house_room.addView(bglayout);
            cellLayouts.add(bglayout);


            // The remaining rooms of the row start at index 1, because index 0 was built above as
            // the row's anchor.
            int colCount = data.get(i).size();
            for (int j = 1; j < colCount; j++) {

                bglayout = new RelativeLayout(this);
                layoutParams = new RelativeLayout.LayoutParams(width / 4, RelativeLayout.LayoutParams.WRAP_CONTENT);
                tv_house_num = new TextView(this);
                tv_house_num.setGravity(Gravity.CENTER);
                tv_house_num.setTextColor(Color.WHITE);
                if (data.get(i).get(j).getSale().equals("0")) {
                    tv_house_num.setBackgroundResource(R.drawable.bg_housenum_onsale);
                } else if (data.get(i).get(j).getSale().equals("1")) {
                    tv_house_num.setBackgroundResource(R.drawable.bg_housenum_select);
                } else {
                    tv_house_num.setBackgroundResource(R.drawable.bg_housenum_unsale);
                }
                // Column j of the row gets base + j; for j = 1 the left neighbour base + 0 is the
                // row's first cell.
                bglayout.setId(chk_id + j);
                tv_house_num.setText(data.get(i).get(j).getRoom());
                final int finalJ = j;
                tv_house_num.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String token = WxahApplication.getInstance().getSpfHelper().getData("token");
                        params = new RequestParams();
                        params.addQueryStringParameter("token", token);
                        params.addQueryStringParameter("house_id", houseId);
                        params.addQueryStringParameter("building", bulid);
                        params.addQueryStringParameter("room", data.get(finalI).get(finalJ).getRoom());
                        http = new HttpUtils();

                        http.configCurrentHttpCacheExpiry(10);
                        http.send(HttpRequest.HttpMethod.GET,
                                "https://api.house.example/client/v1/roomInfo", params,
                                new RequestCallBack<Object>() {
                                    @Override
                                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                                        try {
                                            JSONObject json = new JSONObject(responseInfo.result.toString());
                                            if (json.getString("errorCode").equals("0")) {
                                                Intent intent = new Intent(OnlineHouseRoomActivity.this, OnlineHouseRoomDetailActivity.class);

                                                intent.putExtra("roominfo", json.getString("data"));
                                                intent.putExtra("bulid", bulid);
                                                intent.putExtra("houseid", houseId);
                                                intent.putExtra("housename", housename);
                                                intent.putExtra("housenum", housenum);
                                                intent.putExtra("room", data.get(finalI).get(finalJ).getRoom());
                                                startActivity(intent);
                                            } else {
                                                roomList();
                                                showPopupWindow(json.getString("message"));
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onFailure(HttpException e, String s) {

                                    }
                                });
                    }
                });

                relativeLayoutParams = new RelativeLayout.LayoutParams(150, 150);
                // Each cell sits right of the cell with the previous id and shares its top, which
                // keeps the whole row on one line.
                layoutParams.addRule(RelativeLayout.RIGHT_OF, chk_id + j - 1);
                layoutParams.addRule(RelativeLayout.ALIGN_TOP, chk_id + j - 1);
                relativeLayoutParams.setMargins(0, 20, 0, 20);
                tv_house_num.setLayoutParams(relativeLayoutParams);
                bglayout.setGravity(Gravity.CENTER);
                bglayout.addView(tv_house_num);
                bglayout.setLayoutParams(layoutParams);
                rl_house_room.addView(bglayout);
                cellLayouts.add(bglayout);
            }

        }
    }

    @Override
    public void onClick(View v) {
        // Only the back control is handled; other ids fall through.
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            default:
                break;
        }
    }


    /**
     * Built during field initialisation on the main thread, so handleMessage runs there and
     * roomList can touch views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages with what == 1 come from the timer task; any other value is ignored.
            if (msg.what == 1) {
                roomList();
            }
        }
    };
    /**
     * The true flag makes the timer thread a daemon, so it does not keep the process alive on its
     * own.
     */
    private Timer timer = new Timer(true);
    private TimerTask task = new TimerTask() {
        @Override
        public void run() {
            Message message = new Message();
            message.what = 1;
            handler.sendMessage(message);
        }
    };

    /**
     * Reloads whenever the screen returns to the foreground, so sale states changed elsewhere,
     * e.g. on the detail screen, are reflected.
     */
    @Override
    protected void onResume() {
        super.onResume();
        roomList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops further scheduled reloads once the screen is destroyed.
        timer.cancel();
    }

    /**
     * Shows the server message in a centred, focusable popup built from a single TextView, with no
     * buttons.
     */
    private void showPopupWindow(String message) {

        TextView tv_message = new TextView(this);
        tv_message.setText(message);
        tv_message.setGravity(Gravity.CENTER);
        tv_message.setBackgroundResource(R.drawable.background_online_yuyue);
        tv_message.setPadding(80, 40, 80, 40);
        tv_message.setTextColor(Color.parseColor("#333333"));
        // The final true makes the popup focusable, so it takes key events such as back while
        // shown.
        PopupWindow popupWindow = new PopupWindow(tv_message, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Returning false leaves touches to the popup's normal handling instead of
                // consuming them here.
                return false;
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        // A non-null background is what lets a tap outside close the popup on older Android
        // versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // tv_title only supplies the window to attach to; Gravity.CENTER centres the popup on the
        // screen.
        popupWindow.showAtLocation(tv_title,  Gravity.CENTER, 0, 0);
    }

    /**
     * An alternative to showRoomGrid in which each list item is one row of rooms shown by its own
     * GridView.
     */
    class ListHouseRoomAdapter extends BaseAdapter {

        List<List<OnLineRoom>> mList = new ArrayList<>();
        Context mContext;

        public ListHouseRoomAdapter(List<List<OnLineRoom>> list, Context context) {
            // Keeps the caller's list itself, so setData's clear and refill also change the list
            // the caller handed in.
            this.mList = list;
            mContext = context;
        }

        /**
         * Replaces the contents in place and tells the list to redraw.
         */
        public void setData(List<List<OnLineRoom>> listadd) {
            mList.clear();
            mList.addAll(listadd);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Item ids are simply positions; rows carry no stable id.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row view is inflated on every call and convertView is not reused, so the
            // holder lives only for this call.
            ViewHolder vh = new ViewHolder();
            View view = View.inflate(mContext, R.layout.adapter_houseroom, null);
            vh.gridview_houseroomnum = (GridView) view.findViewById(R.id.gridview_houseroomnum);
            // Columns take a quarter of the screen width, matching the cell width in showRoomGrid.
            vh.gridview_houseroomnum.setColumnWidth(width / 4);
            // Column count equals the number of rooms in the row, so each row stays on one line.
            vh.gridview_houseroomnum.setNumColumns(mList.get(position).size());
            if (mList.get(position) != null) {
                // Assigns the activity's field, which afterwards refers to the adapter of the most
                // recently drawn row.
                onlineHouseRoomlGridViewAdapter = new OnlineHouseRoomlGridViewAdapter(mList.get(position), mContext);
                vh.gridview_houseroomnum.setAdapter(onlineHouseRoomlGridViewAdapter);
                onlineHouseRoomlGridViewAdapter.notifyDataSetChanged();
                vh.gridview_houseroomnum.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        String token = WxahApplication.getInstance().getSpfHelper().getData("token");
                        params = new RequestParams();
                        params.addQueryStringParameter("token", token);
                        params.addQueryStringParameter("house_id", houseId);
                        params.addQueryStringParameter("building", bulid);
                        // position selects the row and i the room within it; both index the list
                        // this adapter holds.
                        params.addQueryStringParameter("room", mList.get(position).get(i).getRoom());
                        http = new HttpUtils();

                        http.configCurrentHttpCacheExpiry(10);
                        http.send(HttpRequest.HttpMethod.GET,
                                "https://api.house.example/client/v1/roomInfo", params,
                                new RequestCallBack<Object>() {
                                    @Override
                                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                                        try {
                                            JSONObject json = new JSONObject(responseInfo.result.toString());
                                            if (json.getString("errorCode").equals("0")) {
                                                Intent intent = new Intent(OnlineHouseRoomActivity.this, OnlineHouseRoomDetailActivity.class);
                                                intent.putExtra("roominfo", json.getString("data"));
                                                intent.putExtra("bulid", bulid);
                                                intent.putExtra("houseid", houseId);
                                                intent.putExtra("housename", housename);
                                                intent.putExtra("housenum", housenum);
                                                intent.putExtra("room", mList.get(position).get(i).getRoom());
                                                startActivity(intent);
                                            } else {
                                                // As in the grid cells, an error code reloads the
                                                // room list and then shows the server message.
                                                roomList();
                                                showPopupWindow(json.getString("message"));
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onFailure(HttpException e, String s) {
                                    }
                                });
                    }
                });

            }
            return view;
        }

        class ViewHolder {
            private GridView gridview_houseroomnum;
        }
    }
}
