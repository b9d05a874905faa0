/*
 * Shows the detail of one message passed in through intent extras: its title, time and content.
 * onCreate binds the views, registers with EventBus and fills the toolbar and text views, and
 * onDestroy unregisters.
 */
package com.elvolor.house.activity.im;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.elvolor.house.R;
import com.elvolor.house.activity.BaseActivity;
import com.elvolor.house.event.NewMsgEvent;
import com.elvolor.house.util.DateUtils;

import de.greenrobot.event.EventBus;

public class MessageActivity extends BaseActivity  {

    static final String TAG = MessageListActivity.class.getSimpleName();

    @InjectView(R.id.toolbar)       Toolbar          toolbar;
    @InjectView(R.id.tv_title)
    TextView         tvTitle;
    @InjectView(R.id.tv_title_message)
    TextView         tvTitleMessage;
    @InjectView(R.id.tv_time)
    TextView         tvTime;
    @InjectView(R.id.tv_content)
    TextView         tvContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        _setLightSystemBarTheme(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        ButterKnife.inject(this);
        EventBus.getDefault().register(this);
        initView();
        initEvent();
    }

    @Override
    protected void initView() {

    }

    /**
     * EventBus registration needs at least one onEvent method on the subscriber; this one ignores
     * NewMsgEvent.
     */
    public void onEvent(NewMsgEvent data) {

    }

    @Override
    protected void initEvent() {
        setStatusBarBlackText();
        tvTitle.setText("消息详情");
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.icon_back_black));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        tvTitleMessage.setText(getIntent().getStringExtra("messageTitle"));
        // messageTime is in seconds. Multiplying by 1000L widens the value to long first, so
        // 1,700,000,000 s gives 1,700,000,000,000 ms instead of overflowing int. If the key is
        // absent, getInt returns 0.
        tvTime.setText(DateUtils.getStringFormatDate(getIntent().getExtras().getInt("messageTime") * 1000L, "yyyy.MM.dd HH:mm"));
        tvContent.setText(getIntent().getStringExtra("messageContent"));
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

}
