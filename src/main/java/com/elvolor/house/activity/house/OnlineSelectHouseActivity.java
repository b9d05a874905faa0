/*
 * Loads the list of online houses for the user's city and shows it in a ListView. initView wires
 * the back control and calls houseChooseList. That method sends an xUtils GET with the token and
 * city from shared preferences. On errorCode "0" its callback turns the "data" array into
 * OnLineHouse objects with Gson and sets the list adapter; otherwise it shows the server's
 * message. houseList applies the same success and failure handling to a response that is already
 * parsed into an OnLineHouseBean.
 */
package com.elvolor.house.activity.house;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elvolor.house.R;
import com.elvolor.house.activity.BaseActivity;
import com.elvolor.house.adapter.house.OnLineSelectHouseAdapter;
import com.elvolor.house.app.WxahApplication;
import com.elvolor.house.bean.house.OnLineHouseBean;
import com.elvolor.house.entity.OnLineHouse;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OnlineSelectHouseActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Both fields are replaced with new instances on every call to houseChooseList.
     */
    RequestParams params;
    HttpUtils http;
    private ListView listview_online_house;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_select_house);
        initView();
    }

    @Override
    public void initView() {
        listview_online_house = (ListView) findViewById(R.id.listview_online_house);
        findViewById(R.id.ll_back).setOnClickListener(this);
        houseChooseList();

    }

    @Override
    protected void initEvent() {
    }


    public void houseChooseList() {
        String token = WxahApplication.getInstance().getSpfHelper().getData("token");
        String city = WxahApplication.getInstance().getSpfHelper().getData("city");
        params = new RequestParams();
        params.addQueryStringParameter("token", token);
        params.addQueryStringParameter("city", city);
        http = new HttpUtils();
        // 10 * 1 evaluates to 10, the cache expiry passed to this xUtils client for its GET
        // responses.
        http.configCurrentHttpCacheExpiry(10 * 1);
        http.send(HttpRequest.HttpMethod.GET,
                "https://api.app.example/client/v1/houseChooseList", params,
                new RequestCallBack<Object>() {

                    @Override
                    public void onSuccess(ResponseInfo<Object> stringResponseInfo) {
                        try {
                            // A body that is not a JSON object throws JSONException, which is logged
                            // and shown as a server-error message, and the list stays empty.
                            JSONObject json = new JSONObject(stringResponseInfo.result
                                    .toString());
                            // Only "0" counts as success; any other code shows the server's
                            // "message" text, and a missing key throws JSONException into the
                            // catch below.
                            if (json.getString("errorCode").equals("0")) {
                                @SuppressWarnings("unchecked")
                                List<OnLineHouse> onLineHouseList = new Gson().fromJson(
                                        json.getString("data").toString(),
                                        new TypeToken<List<OnLineHouse>>() {
                                        }.getType());
                                // A JSON null in "data" reaches Gson as the text "null", which it
                                // parses to a null list, so in that case no adapter is set.
                                if (onLineHouseList != null) {
                                    listview_online_house
                                            .setAdapter(new OnLineSelectHouseAdapter(
                                                    OnlineSelectHouseActivity.this,
                                                    onLineHouseList));
                                }
                            } else {
                                Toast.makeText(OnlineSelectHouseActivity.this,
                                        json.getString("message"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(OnlineSelectHouseActivity.this,
                                    R.string.server_error, Toast.LENGTH_SHORT).show();
                        }
                    }

                    // HTTP failures show a server-error message, and the list stays empty.
                    @Override
                    public void onFailure(HttpException e, String s) {
                        Toast.makeText(OnlineSelectHouseActivity.this,
                                R.string.server_error, Toast.LENGTH_SHORT).show();
                    }

                });
    }

    /**
     * Needs an already parsed bean; it applies the same rule as houseChooseList, with "0" filling
     * the list and any other code showing the server's message.
     */
    private void houseList(OnLineHouseBean onLineHouseBean) {
        if (onLineHouseBean.getErrorCode().equals("0")) {
            if (onLineHouseBean.getData() != null) {
                listview_online_house
                        .setAdapter(new OnLineSelectHouseAdapter(
                                this,
                                onLineHouseBean.getData()));
            }
        } else {
            Toast.makeText(this,
                    onLineHouseBean.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                // Going back only closes the screen; no request is sent.
                finish();
                break;
        }
    }
}
