/*
 * Shows the logged-in user's message categories and opens MessageListActivity for the one tapped.
 * getMessageType sends the stored token to the messageType service call, bound to this activity's
 * lifecycle by AppObservable.bindActivity, and on success installs a new MessageAllTypeAdapter. It
 * runs from initView and again on every onResume. A tap reads the type and name that the row
 * carries as view tags, starts MessageListActivity with them as extras, then calls readMessage for
 * that type. Any failed request only shows the server_error toast.
 */
package com.elvolor.house.activity.im;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.elvolor.house.R;
import com.elvolor.house.adapter.im.MessageAllTypeAdapter;
import com.elvolor.house.app.ApiManager;
import com.elvolor.house.app.WxahApplication;
import com.elvolor.house.bean.BaseBean;
import com.elvolor.house.bean.mine.MessageAllTypeBean;

import rx.android.app.AppObservable;

/**
 * 消息列表类型
 *
 */
public class MessageAllTypeActivity extends Activity implements View.OnClickListener {
    private ListView listview_msg_alltype;
    private ApiManager apiManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_all_type);
        apiManager = ApiManager.getInstance();
        initView();
    }
    
    public void initView(){
        findViewById(R.id.ll_back).setOnClickListener(this);
        listview_msg_alltype = (ListView)findViewById(R.id.listview_msg_alltype);
        getMessageType();
        listview_msg_alltype.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The category id and display name come from the tags on the row's two text views,
                // not from their text. A row whose views have no tag makes toString throw a
                // NullPointerException.
                TextView tv_message_title = (TextView) view.findViewById(R.id.tv_message_title);
                TextView tv_message_content = (TextView) view.findViewById(R.id.tv_message_content);
                Intent intent = new Intent(MessageAllTypeActivity.this, MessageListActivity.class);
                intent.putExtra("message_type", tv_message_title.getTag().toString());
                intent.putExtra("message_name", tv_message_content.getTag().toString());
                startActivity(intent);
                // This runs after startActivity, so the read call goes out while the list screen
                // opens. Its result is ignored by processSuccessreadMessage.
                readMessage(tv_message_title.getTag().toString());
            }
        });

    }
    //消息
    public void getMessageType() {
        String  token = WxahApplication.getInstance().getSpfHelper().getData("token");
        AppObservable.bindActivity(MessageAllTypeActivity.this,
                apiManager.getService().messageType(token))
                .subscribe(messageAllTypeBeans -> processSuccessgetMessageType(messageAllTypeBeans),
                        throwable -> this.processError(throwable));
    }
    /**
     * 当前界面某一没有阅读的消息设为已读
     * @param message_type
     */
    public void readMessage(String message_type) {
        String  token = WxahApplication.getInstance().getSpfHelper().getData("token");
        AppObservable.bindActivity(MessageAllTypeActivity.this,
                apiManager.getService().readMessage(token,message_type))
                .subscribe(baseBean -> processSuccessreadMessage(baseBean),
                        throwable -> this.processError(throwable));
    }

    /**
     * 阅读消息接口成功
     * @param baseBean
     */
    final void processSuccessreadMessage(BaseBean baseBean) {

    }
    final void processError(Throwable throwable) {
        Toast.makeText(this, R.string.server_error, Toast.LENGTH_SHORT).show();
    }

    final void processSuccessgetMessageType(MessageAllTypeBean messageAllTypeBeans) {
        // A null data list leaves the current adapter in place, so the previous list stays on
        // screen.
        if(messageAllTypeBeans.getData() != null){
            listview_msg_alltype.setAdapter(new MessageAllTypeAdapter(messageAllTypeBeans.getData(),this));
        }
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            default:
                break;
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Because onResume follows onCreate, the first launch requests the categories twice. Later
        // resumes, such as returning from MessageListActivity, reload them once.
        getMessageType();
    }
}
