/*
 * Shows the chat conversations of the IM SDK as a list with the newest last message first, and
 * opens a chat on tap. A load takes every conversation with messages from EMChatManager on an io
 * thread and sorts them by last message time. Then, on the main thread, it turns each into a
 * ConversationBean, filling nick and avatar from the local UserIM table or from the message's
 * extend attribute, and hands them to the adapter. onCreate loads once. Later resumes, the reload
 * button and new or offline message events reload, and each reload replaces the previous
 * subscription. currentTarget names the user whose chat was opened, so incoming messages from that
 * user don't trigger a reload.
 */
package com.elvolor.house.activity.im;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.elvolor.house.R;
import com.elvolor.house.activity.BaseActivity;
import com.elvolor.house.adapter.im.ConversationListAdapter;
import com.elvolor.house.app.WxahApplication;
import com.elvolor.house.bean.im.ConversationBean;
import com.elvolor.house.bean.im.MsgExtendBean;
import com.elvolor.house.dao.UserIM;
import com.elvolor.house.dao.UserIMDao;
import com.elvolor.house.util.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 会话列表
 */
public class ConversationListActivity extends BaseActivity implements EMEventListener {

    static final String TAG = ConversationListActivity.class.getSimpleName();

    @InjectView(R.id.toolbar)       Toolbar              toolbar;
    @InjectView(R.id.ll_loading)    LinearLayout         layoutLoading;
    @InjectView(R.id.btn_reload)    Button               btnReload;
    @InjectView(R.id.ll_loading_failed)
    LinearLayout layoutLoadingFailed;
    @InjectView(R.id.ll_loading_empty)
    LinearLayout llLoadingEmpty;
    @InjectView(R.id.tv_empty)
    TextView     tvEmpty;
    @InjectView(R.id.tv_title)      TextView tvTitle;
    private SearchView              searchView;

    /**
     * Holds the latest load. It is unsubscribed on each new load and in onDestroy, so a superseded
     * or late result never reaches the views.
     */
    private Subscription                 subscription;

    /**
     * Lets the first onResume skip reloading, since onCreate has already started a load.
     */
    private boolean                      isFirst    = true;
    private ConversationListAdapter      adapter;

    private UserIMDao userIMDao;
    /**
     * Set false when the activity is restored from saved state. The first onResume then keeps
     * currentTarget and sets it true again, so the next resume clears currentTarget.
     */
    private boolean    needClear      = true;
    private String     keyword;
    private boolean    isOpen;
    /**
     * Username of the conversation last opened from this list. Empty means none, and onEvent
     * compares incoming senders against it.
     */
    private String     currentTarget = "";
    private static final String KEY_CURRENT_TARGET = "current_target";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        _setLightSystemBarTheme(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation_list);
        ButterKnife.inject(this);
        if (savedInstanceState != null) {
            // Restores the opened chat's user, so messages from them keep being ignored after
            // recreation.
            currentTarget = savedInstanceState.getString(KEY_CURRENT_TARGET, "");
            needClear = false;
        }

        userIMDao = WxahApplication.getInstance().getUserIMDao();
        initView();
        initEvent();
        // initEvent must run first, because it creates the adapter and shows the loading layout
        // that this load's callbacks use.
        initConversations();
        //注册新消息和离线消息的监听
        EMChatManager.getInstance().registerEventListener(this,
                new EMNotifierEvent.Event[] { EMNotifierEvent.Event.EventNewMessage, EMNotifierEvent.Event.EventOfflineMessage });
    }

    /**
     * 获取会话列表
     */
    private void initConversations() {
        // defer delays the load until subscription, so it runs on the io scheduler.
        // Observable.just alone would run it on the caller's thread. Results are handled on the
        // main thread. Each call unsubscribes and replaces the stored subscription.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        subscription = Observable.defer(() -> Observable.just(loadConversationsWithRecentChat()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(emConversations -> {
                    // Hides the spinner only while it is shown; the reload button shows it again
                    // before calling this method.
                    if (layoutLoading.getVisibility() == LinearLayout.VISIBLE){
                        layoutLoading.setVisibility(LinearLayout.GONE);
                    }
                    // An empty result clears the adapter and shows the empty view.
                    if (emConversations.size() > 0) {
                        llLoadingEmpty.setVisibility(LinearLayout.GONE);
                        // processEmConversations runs here on the main thread, including its
                        // database queries and inserts.
                        adapter.setData(processEmConversations(emConversations));
                    } else {
                        adapter.setData(new ArrayList<ConversationBean>());
                        tvEmpty.setText("暂时没有消息");
                        llLoadingEmpty.setVisibility(LinearLayout.VISIBLE);
                    }
                }, throwable -> {
                    // On failure the loading layout becomes INVISIBLE rather than GONE, and the
                    // failed layout with its reload button is shown.
                    Log.e(TAG, "载入会话列表异常！");
                    layoutLoadingFailed.setVisibility(LinearLayout.VISIBLE);
                    layoutLoading.setVisibility(LinearLayout.INVISIBLE);
                    ToastUtil.showShort(_mApplication, "载入会话列表异常");
                });
    }

    /**
     * Maps each conversation, in the given order, to a row bean built from its last message. TXT
     * shows the text, IMAGE, VOICE and LOCATION show a fixed label, and other types leave the
     * content unset. Time and unread count come from the SDK.
     */
    private List<ConversationBean> processEmConversations(List<EMConversation> items) {
        List<ConversationBean> conversationBeans = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            ConversationBean bean = new ConversationBean();
            EMConversation item = items.get(i);
            EMMessage emMessage = item.getLastMessage();
            if (emMessage.getType() == EMMessage.Type.TXT) {
                TextMessageBody msg = (TextMessageBody) emMessage.getBody();
                bean.setContent(msg.getMessage());
            } else if (emMessage.getType() == EMMessage.Type.IMAGE) {
                bean.setContent("[图片]");
            } else if (emMessage.getType() == EMMessage.Type.VOICE) {
                bean.setContent("[语音消息]");
            } else if (emMessage.getType() == EMMessage.Type.LOCATION) {
                bean.setContent("[位置信息]");
            }
            String username = item.getUserName();
            bean.setUsername(username);
            bean.setTime(emMessage.getMsgTime());
            bean.setUnread(item.getUnreadMsgCount());
            // Looks up the sender's cached profile by username; the first match wins.
            List<UserIM> userIMs = userIMDao.queryBuilder().where(UserIMDao.Properties.Username.eq(username)).list();
            if (userIMs.size() > 0) {
                UserIM userIM = userIMs.get(0);
                bean.setAvatar(userIM.getAvatar());
                bean.setNick(userIM.getNick());
            } else {
                // With no cached row, nick and avatar come from the message's extend JSON, and a
                // default JSON is used when the attribute is absent. The result is inserted so
                // that later loads find it in the table.
                UserIM userIM = new UserIM();
                userIM.setUsername(username);
                MsgExtendBean extend =  _gson.fromJson(emMessage.getStringAttribute("extend", "{\"avatar\":\"\",\"name\":\"未知\",\"type\":0}"), MsgExtendBean.class);
                String avatar = extend.getAvatar();
                String name = extend.getName();
                // An extend JSON that is present may still lack avatar or name, which Gson leaves
                // null, so these branches supply fallbacks.
                if (avatar != null){
                    bean.setAvatar(avatar);
                }else {
                    avatar = "";
                    bean.setAvatar(avatar);
                }
                if (name != null){
                    bean.setNick(name);
                }else {
                    name = "未知";
                    bean.setNick(name);
                }
                // The stored row takes the same values as the row bean, including the "" and
                // "未知" fallbacks.
                userIM.setNick(name);
                userIM.setAvatar(avatar);
                userIMDao.insert(userIM);
            }
            conversationBeans.add(bean);
        }
        return conversationBeans;
    }

    /**
     * 载入会话列表
     */
    private List<EMConversation> loadConversationsWithRecentChat() {
        Hashtable<String, EMConversation> conversations = EMChatManager.getInstance().getAllConversations();
        List<Pair<Long, EMConversation>> sortList = new ArrayList<>();
        // Holds the Hashtable's own lock while iterating its values, which blocks its synchronized
        // mutators on other threads during the loop.
        synchronized (conversations) {
            for (EMConversation conversation : conversations.values()) {
                if (conversation.getAllMessages().size() != 0) {
                    // Empty conversations are skipped. Each kept one is paired with its last
                    // message time, which the sort compares.
                    sortList.add(new Pair<>(conversation.getLastMessage().getMsgTime(), conversation));
                }
            }
        }
        // If sorting throws, the trace is printed and the list keeps whatever order it has at that
        // point.
        try {
            sortConversationByLastChatTime(sortList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        List<EMConversation> list = new ArrayList<EMConversation>();
        for (Pair<Long, EMConversation> sortItem : sortList) {
            list.add(sortItem.second);
        }
        return list;
    }

    /**
     * 根据最后一条消息的时间排序
     */
    private void sortConversationByLastChatTime(List<Pair<Long, EMConversation>> conversationList) {
        // Orders by time, newest first. For pair times 100 and 200 the comparator returns 1 for
        // (100, 200), so 200 comes first. Equal times return 0 and keep their relative order,
        // because Collections.sort is stable.
        Collections.sort(conversationList, (con1, con2) -> {
            if (con1.first.equals(con2.first)) {
                return 0;
            } else if (con2.first > con1.first) {
                return 1;
            } else {
                return -1;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (needClear) {
            currentTarget = "";
        }
        needClear = true;
        // The first resume follows onCreate's load, so only later resumes reload the list.
        if (isFirst) {
            isFirst = false;
        } else {
            initConversations();
        }
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initEvent() {
        setStatusBarBlackText();
        tvTitle.setText("新消息");
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.icon_back_black));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Shows the spinner and hides the failure view before loading again.
        btnReload.setOnClickListener((v) -> {
            layoutLoading.setVisibility(LinearLayout.VISIBLE);
            layoutLoadingFailed.setVisibility(LinearLayout.GONE);
            initConversations();
        });

        // The spinner is visible from the start until the first load's callback hides it.
        layoutLoading.setVisibility(LinearLayout.VISIBLE);
        adapter = new ConversationListAdapter(this);
        RecyclerView rvConversation = (RecyclerView) findViewById(R.id.rv_conversation);
        rvConversation.setLayoutManager(new LinearLayoutManager(this));
        rvConversation.setAdapter(adapter);
        adapter.setOnItemClickListener((view, position) -> {
            ConversationBean item = adapter.getItem(position);
            Intent intent = new Intent(this, ChatActivity.class);
            // Set before the chat starts so onEvent ignores this user's messages. The next
            // onResume clears it (after a restore, the resume after that).
            currentTarget = item.getUsername();
            // Passes the username under the extra key mid, along with the avatar and nick shown in
            // the row.
            intent.putExtra("mid",currentTarget);
            intent.putExtra("avatar",item.getAvatar());
            intent.putExtra("name",item.getNick());
            startActivity(intent);
        });
        // Returning false leaves long presses unconsumed.
        adapter.setOnItemLongClickListener((view, position) -> false);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so that a recreated activity still knows which chat was opened.
        outState.putString(KEY_CURRENT_TARGET, currentTarget);
    }

    @Override
    public void onEvent(EMNotifierEvent emNotifierEvent) {
        switch (emNotifierEvent.getEvent()) {
            case EventNewMessage:
                EMMessage message = (EMMessage) emNotifierEvent.getData();
                // A new message from the user whose chat was opened here doesn't reload the list;
                // a message from any other sender does.
                if (!message.getFrom().equals(currentTarget)) {
                    Log.i(TAG, "接收到新消息--->" + message.toString());
                    initConversations();
                }
                break;
            // Offline messages always reload the list, with no sender check.
            case EventOfflineMessage:
                Log.i(TAG, "接收离线消息");
                initConversations();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops SDK callbacks and cancels any pending load before the views go away, so neither
        // one touches a destroyed activity.
        EMChatManager.getInstance().unregisterEventListener(this);
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
        super.onDestroy();
    }
}
