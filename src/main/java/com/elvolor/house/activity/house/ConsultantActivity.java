/*
 * Shows the consultants for one housing project, identified by the "nid" extra and titled with the
 * "title" extra. onCreate reads the extras, finds the views, builds the toolbar and adapter, then
 * queries consultants by nid in the background. The progress dialog closes on both success and
 * failure. Tapping a row opens ConsultantInfoActivity for that consultant.
 */
package com.elvolor.house.activity.house;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.widget.ListView;

import com.elvolor.house.R;
import com.elvolor.house.activity.BaseActivity;
import com.elvolor.house.activity.mine.ConsultantInfoActivity;
import com.elvolor.house.adapter.house.ConsultantAdapter;
import com.elvolor.house.bean.house.Consultant;
import com.elvolor.house.customview.dialog.YoDialog;
import com.elvolor.house.util.ToastUtil;

import rx.android.app.AppObservable;

/**
 * 置业顾问列表界面
 */
public class ConsultantActivity extends BaseActivity {
    static final String TAG = ConsultantActivity.class.getSimpleName();
    private Toolbar toolbar;
    private ListView list_consultant;
    private ConsultantAdapter adapter;
    /**
     * Defaults to empty so the toolbar title and the query still have a value when the activity is
     * started without extras.
     */
    private String houseName = "";
    private String nid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consultant);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            houseName = bundle.getString("title", "");
            nid = bundle.getString("nid", "");
        }
        // initView must run first because initEvent uses the toolbar and list it finds; both run
        // before the request so the adapter exists when results arrive.
        initView();
        initEvent();
        YoDialog progressDialog = new YoDialog.Builder(this).setCustomView(R.layout.dialog_progress).show();
        AppObservable.bindActivity(this, _apiManager.getService().queryHomebaseConsultantRest(nid))
                .subscribe(consultants -> {
                    // The result goes to the adapter created in initEvent, which the ListView
                    // already displays.
                    adapter.setDatas(consultants);
                    progressDialog.cancel();
                }, throwable -> {
                    Log.e(TAG, "查询全部置业顾问异常！");
                    ToastUtil.showShort(_mApplication, R.string.server_error);
                    progressDialog.cancel();
                });
    }

    @Override
    protected void initView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        list_consultant = (ListView) findViewById(R.id.list_consultant);
    }

    @Override
    protected void initEvent() {
        toolbar.setTitle("置业顾问（" + houseName + "）");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        adapter = new ConsultantAdapter(this);
        list_consultant.setAdapter(adapter);
        // The clicked row's Consultant is passed on as "nick" (name), "avatar" (image) and "mid".
        list_consultant.setOnItemClickListener((parent, view, position, id) -> {
            Consultant item = (Consultant) adapter.getItem(position);
            Intent intentConsultant = new Intent(ConsultantActivity.this, ConsultantInfoActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("nick", item.getName());
            bundle.putString("avatar", item.getImg());
            bundle.putString("mid", item.getMid());
            intentConsultant.putExtras(bundle);
            startActivity(intentConsultant);
        });
    }
}
