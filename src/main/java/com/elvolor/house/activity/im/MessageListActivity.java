/*
 * Shows one category of messages, chosen by the message_type and message_name extras, and loads it
 * page by page from the myMessage service call. onCreate reads the extras, sets up views and the
 * adapter, then fetches the first page. Further pages come from the list's load-more callback, and
 * a NewMsgEvent from EventBus triggers another fetch. processData hands each successful page to
 * the adapter and advances currentPage until the server reports the end. An error code of 301
 * clears the local login and offers a dialog that leads to LoginActivity.
 */
package com.elvolor.house.activity.im;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.elvolor.house.R;
import com.elvolor.house.activity.BaseActivity;
import com.elvolor.house.activity.account.LoginActivity;
import com.elvolor.house.adapter.im.MessageListAdapter;
import com.elvolor.house.app.ApiManager;
import com.elvolor.house.app.WxahApplication;
import com.elvolor.house.customview.dialog.DialogClickListener;
import com.elvolor.house.customview.dialog.SimDialogFragment;
import com.elvolor.house.customview.xlistview.XListView;
import com.elvolor.house.dao.MessageDao;
import com.elvolor.house.entity.MessageList;
import com.elvolor.house.event.LoginEvent;
import com.elvolor.house.event.NewMsgEvent;

import de.greenrobot.event.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * im对话界面
 */
public class MessageListActivity extends BaseActivity implements XListView.IXListViewListener{
    static final String TAG = MessageListActivity.class.getSimpleName();
    @InjectView(R.id.toolbar)
    Toolbar toolbar;

    @InjectView(R.id.listview_message)
    XListView listview_message;

    @InjectView(R.id.tv_title)
    TextView tvTitle;
    private ApiManager apiManager;

    private MessageDao messageDao;

    private MessageListAdapter adapter;

    private String keyword;

    private Intent intent;
    private String message_type = "" ;
    private String message_name = "";

    /**
     * This is the next page number to request, starting at 1. It only moves forward when a
     * successful response is not the last page.
     */
    private int currentPage = 1;
    /**
     * Set from the response's isEnd flag. While it is true, onLoadMore makes no request.
     */
    private Boolean isLastPage = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        _setLightSystemBarTheme(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation_list);
        ButterKnife.inject(this);
        messageDao = _daoSession.getMessageDao();
        // Registration is what delivers NewMsgEvent to onEvent. onDestroy unregisters to match.
        EventBus.getDefault().register(this);
        intent = getIntent();
        message_type = intent.getStringExtra("message_type");
        message_name = intent.getStringExtra("message_name");
        // Order matters: initView sets apiManager and initEvent creates the adapter, and
        // loadMessagePage needs both.
        initView();
        initEvent();
        loadMessagePage();
        listview_message.setPullRefreshEnable(true);
        listview_message.setPullLoadEnable(true);
        listview_message.setAutoLoadEnable(true);
        listview_message.setLoadMoreEnable(true);
        listview_message.setXListViewListener(this);
    }

    private void loadMessagePage() {
        // Zeroes the app-wide msgSize counter before each request, whatever the outcome.
        WxahApplication.msgSize = 0;
        apiManager.getService().myMessage(_spfHelper.getData("token"),
                "" + currentPage, message_type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(datas -> processData(datas),
                        throwable -> {
                        }
                );
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initView() {
        apiManager = ApiManager.getInstance();
    }

    final void processData(MessageList datas) {
        if ("success".equals(datas.getStatus())) {
            adapter.setData(datas.getData());
            isLastPage = datas.isEnd();
            // Example: page 1 returns isEnd false, so currentPage becomes 2 and the next load asks
            // for page 2. If page 2 then returns isEnd true, currentPage stays 2.
            if(!isLastPage){
                currentPage = currentPage + 1;
            }
        }else if(datas.getErrorCode()==301){
            _mApplication.setUserName("未登录");
            _mApplication.setUserAvatar("");
            _mApplication.setUserLogin("0");
            _mApplication.setUserPhone("");
            _mApplication.setUserMid("");
            loginOutData();
            EventBus.getDefault().post(new LoginEvent(false));
            WxahApplication.allMsgCount.put("msgcount", 0);
            SimDialogFragment.newInstance(false, "登录状态失效，重新登录")
                    .setClickListener(new DialogClickListener() {
                        @Override
                        public void onNegative(View view, SimDialogFragment dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onPositive(View view, SimDialogFragment dialog) {
                            // Opening LoginActivity also finishes this screen.
                            startActivity(new Intent(MessageListActivity.this, LoginActivity.class));
                            finish();
                            dialog.dismiss();
                        }
                    }).show(getSupportFragmentManager(), "");
        }

    }

    // 清除本地保存的登录信息
    private boolean loginOutData() {
        // Each write is staged without committing, and the single commit at the end saves all of
        // them together.
        _spfHelper.saveDataNoCommit("Thrid", "0");
        _spfHelper.saveDataNoCommit("isLogin", "0");
        _spfHelper.saveDataNoCommit("mid", "");
        _spfHelper.saveDataNoCommit("name", "");
        _spfHelper.saveDataNoCommit("img", "");
        _spfHelper.saveDataNoCommit("phone", "");
        _spfHelper.saveDataNoCommit("passWord", "");
        _spfHelper.saveDataNoCommit("jzpassWord", "");
        _spfHelper.commit();
        _mApplication.setUserLogin("0");
        return true;
    }

    public void onEvent(NewMsgEvent data) {
        // Only a positive count triggers a reload. It asks for currentPage, which after earlier
        // loads may already be past page 1.
        if (data.getCount() > 0) {
            loadMessagePage();
        }
    }

    @Override
    protected void initEvent() {
        setStatusBarBlackText();
        tvTitle.setText(message_name);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.icon_back_black));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        adapter = new MessageListAdapter(this);
        listview_message.setAdapter(adapter);
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh only hides the refresh indicator. It does not reload or reset
        // currentPage.
        listview_message.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        listview_message.stopLoadMore();
        if(!isLastPage){
            loadMessagePage();
        }
    }
}
