/*
 * Lists the organizations the user is bound to and opens the details of one on tap. myAgent
 * fetches the list in onCreate and again in every onResume, so coming back from the detail screen
 * or the bind screen reloads it. A tap serializes the chosen MineOrg with Gson for
 * MineOrgDetailActivity. isAgent separately compares the agent name held by the server with the
 * stored "agent_name" and offers to exit or log in again when they differ.
 */
package com.elvolor.house.activity.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.elvolor.house.R;
import com.elvolor.house.adapter.mine.MineOrgAdapter;
import com.elvolor.house.app.ApiManager;
import com.elvolor.house.app.WxahApplication;
import com.elvolor.house.bean.mine.MineOrgBean;
import com.elvolor.house.customview.dialog.MaterialFragmentDialog;
import com.elvolor.house.entity.MineOrg;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.android.app.AppObservable;

public class MineOrganizatActivity extends Activity {

    ApiManager _apiManager;

    ListView listview_mineorg;

    /**
     * Empty until the first successful load; no adapter is set before that, so no row can be
     * tapped while it is empty.
     */
    private List<MineOrg> mineOrgList=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_organizat);
        _apiManager = ApiManager.getInstance();
        initView();

    }

    public void initView(){

        listview_mineorg=(ListView)findViewById(R.id.listview_mineorg);

        // onResume follows onCreate, so on first start the list is requested both here and there.
        myAgent();

        listview_mineorg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
              Intent intent=new Intent(MineOrganizatActivity.this,MineOrgDetailActivity.class);
                // Serializes the chosen item for MineOrgDetailActivity's "orginfo". The position
                // indexes mineOrgList, which each successful load replaces.
                intent.putExtra("orginfo",new Gson().toJson(mineOrgList.get(position)));
                startActivity(intent);
            }
        });

        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //绑定新组织
        findViewById(R.id.btn_other_bindorg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the bind screen returns, onResume reloads the list, so a new binding
                // appears.
                Intent intent=new Intent(MineOrganizatActivity.this,BindOrganizatActivity.class);
                startActivity(intent);

            }
        });



    }
    //已绑定的经济人
    public void myAgent() {
        String token=WxahApplication.getInstance().getSpfHelper().getData("token");
        // Success goes to processSuccessgetmyAgent and failure to processError, both delivered
        // while bound to this activity.
        AppObservable.bindActivity(this, _apiManager.getService()
                        .myAgent(token)
        ).subscribe(
                mMineOrgbean -> processSuccessgetmyAgent(mMineOrgbean),
                throwable -> processError(throwable)
        );
    }

    /**
     * Any code other than "0" leaves the previous list and adapter in place.
     */
    final void processSuccessgetmyAgent(MineOrgBean mMineOrgbean) {
            // The list is stored only when the code is "0", together with the adapter that gets
            // this same data, so click positions match rows.
            if(mMineOrgbean.getErrorCode().equals("0")){
                mineOrgList=mMineOrgbean.getData();
                listview_mineorg.setAdapter(new MineOrgAdapter(MineOrganizatActivity.this,(mMineOrgbean.getData())));
            }
    }

    final void processError(Throwable throwable) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the screen returns to the foreground, so leaving an organization in the
        // detail screen is reflected here.
        myAgent();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


    public void isAgent(){
        final String uid         = WxahApplication.getInstance().getSpfHelper().getData("uid");
        final String agent_name  = WxahApplication.getInstance().getSpfHelper().getData("agent_name");
        final HttpUtils httpUtils= new HttpUtils();
        // The request carries only the user id; the other two arguments are passed as empty
        // strings.
        final String url = ApiManager.isAgent(uid , "", "");

        httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<Object>() {

            @Override
            public void onFailure(HttpException e, String s) {
            }

            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    JSONObject json = new JSONObject(responseInfo.result.toString());
                    // Names are compared only for a "success" status; for example a stored
                    // agent_name "A" against server data "B" opens the dialog, while equal names
                    // do nothing.
                    if (json.getString("status").equals("success")) {
                        if (! agent_name.equals(json.getString("data")) ) {

                            new MaterialFragmentDialog.Builder(MineOrganizatActivity.this)
                                    .setPositiveText(R.string.exit)
                                    .setNegativeText(R.string.login_again)
                                    .setNeutralText (android.R.string.cancel)
                                    .setMsg("身份改变，重新登陆")

                                    .callback(new MaterialFragmentDialog.Call() {
                                        @Override
                                        public void onPositive(Dialog dialog, int which) {
                                            // Closes the dialog and this screen without opening
                                            // another one.
                                            dialog.cancel();
                                            finish();
                                        }

                                        @Override
                                        public void onNegative(Dialog dialog, int which) {
                                            // Starts the login screen first, then closes the
                                            // dialog and this screen.
                                            startActivity(new Intent(MineOrganizatActivity.this, LoginActivity.class));
                                            dialog.cancel();
                                            finish();
                                        }

                                        @Override
                                        public void onShow(Dialog dialog) {

                                        }
                                    })
                                    .NeutralCall((d, w) -> d.cancel())
                                    .show();
                        }

                    }

                } catch (JSONException e) {
                    // Bad or incomplete JSON is only printed; no dialog appears.
                    e.printStackTrace();
                }
            }
        });

    }





}
