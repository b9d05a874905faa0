/*
 * Shows a searchable list of organisations and lets the user tick several and bind to them in one
 * request. getOrgList fetches the organisations matching a name, using an empty name at start-up,
 * and each successful reply builds a new list adapter. That adapter is handed the BindOrgSelect
 * callback, which adds and removes ids in orgIds. The bind button joins those ids and sends them,
 * with the stored token, through bindAgent; a success reply closes the screen. A failure of either
 * request shows a generic server error.
 */
package com.elvolor.house.activity.account;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.elvolor.house.R;
import com.elvolor.house.adapter.mine.BindOrgMineAdapter;
import com.elvolor.house.app.ApiManager;
import com.elvolor.house.app.WxahApplication;
import com.elvolor.house.bean.BaseBean;
import com.elvolor.house.bean.mine.OrgBean;
import com.elvolor.house.entity.Org;

import java.util.ArrayList;
import java.util.List;

import rx.android.app.AppObservable;

/**
 * 绑定机构页面，可使用搜索框搜索机构
 */
public class BindOrganizatActivity extends Activity implements View.OnClickListener {

    private EditText ed_search;
    ListView listview_bindorg;
    /**
     * Holds the ticked organisation ids in the order they were added. It is never rebuilt, so it
     * is the only source for the bind request.
     */
    private ArrayList<String> orgIds = new ArrayList<>();
    /**
     * Replaced by the data of each successful search reply.
     */
    private List<Org> mList = new ArrayList<>();
    private BindOrgSelect mBindOrgselect;
    ApiManager _apiManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_organizat);
        _apiManager = ApiManager.getInstance();
        initView();


    }

    public void initView() {
        listview_bindorg = (ListView) findViewById(R.id.listview_bindorg);

        // Created before the first getOrgList call, so every adapter built from a reply receives
        // this callback.
        mBindOrgselect = new BindOrgSelect() {
            @Override
            public void add(String orgId) {
                orgIds.add(orgId);
            }

            @Override
            public void remove(String orgId) {
                for (int i = 0; i < orgIds.size(); i++) {
                    // Compares by value, so the id string need not be the same object that add
                    // stored.
                    if (orgId.equals(orgIds.get(i))) {
                        orgIds.remove(i);
                    }
                }
            }
        };

        // An empty name loads the first list before any typing.
        getOrgList("");
        ed_search = (EditText) findViewById(R.id.ed_search);
        ed_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit sends a new request, and each response replaces the adapter. orgIds is
                // not cleared, so ticks survive between searches.
                getOrgList(ed_search.getText().toString());
            }
        });
        findViewById(R.id.btn_bindorg).setOnClickListener(this);
        findViewById(R.id.btn_quit).setOnClickListener(this);
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


    public void getOrgList(String name) {
        AppObservable.bindActivity(this, _apiManager.getService()
                .agentList(name))
                .subscribe(o -> processSuccessgetOrgList(o), this::processError);
    }

    public void bindAgent(String agent) {
        // The token is read from the saved preferences on each bind rather than kept in a field.
        String token = WxahApplication.getInstance().getSpfHelper().getData("token");
        AppObservable.bindActivity(this, _apiManager.getService()
                .bindAgent(token, agent))
                .subscribe(o -> processSuccessgetbindAgent(o), this::processError);
    }

    public void processSuccessgetbindAgent(BaseBean mbasebean) {
        // Error code "0" means success: the server's message is shown and the screen closes. Any
        // other code shows the message and leaves the screen open for another try.
        if (mbasebean.getErrorCode().equals("0")) {
            Toast.makeText(BindOrganizatActivity.this, mbasebean.getMessage(), Toast.LENGTH_SHORT).show();
            finish();
        } else {
            Toast.makeText(BindOrganizatActivity.this, mbasebean.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    public void processSuccessgetOrgList(OrgBean mOrgbean) {
        // On any code other than "0", mList and the current adapter stay as they were.
        if (mOrgbean.getErrorCode().equals("0")) {
            mList = mOrgbean.getData();
            listview_bindorg.setAdapter(new BindOrgMineAdapter(BindOrganizatActivity.this, mList, mBindOrgselect));
        } else {
            Toast.makeText(BindOrganizatActivity.this, mOrgbean.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    public BindOrgSelect getmBindOrgselect() {
        return mBindOrgselect;
    }

    /**
     * A callback set here reaches only adapters built afterwards, since each adapter is given
     * mBindOrgselect when it is created.
     */
    public void setmBindOrgselect(BindOrgSelect mBindOrgselect) {
        this.mBindOrgselect = mBindOrgselect;
    }

    /**
     * Shared failure handler for both requests. The throwable's details are not shown to the user.
     */
    final void processError(Throwable throwable) {
        Toast.makeText(BindOrganizatActivity.this, R.string.server_error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_bindorg:
                // Each id is followed by a comma, so ids "12" and "34" give "12,34,", and the
                // string is sent with its trailing comma.
                String orgIdsJoined = "";
                for (int i = 0; i < orgIds.size(); i++) {
                    orgIdsJoined = orgIdsJoined + orgIds.get(i) + ",";
                }
                // An empty string means nothing is ticked, so no request is sent.
                if (orgIdsJoined.equals("")) {
                    Toast.makeText(BindOrganizatActivity.this, "请选择加入的机构", Toast.LENGTH_SHORT).show();
                } else {
                    bindAgent(orgIdsJoined);
                }
                break;
            case R.id.btn_quit:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Callback given to the list adapter for adding or removing a single organisation id in the
     * selection.
     */
    public interface BindOrgSelect {

        void add(String orgId);

        void remove(String orgId);
    }
}
