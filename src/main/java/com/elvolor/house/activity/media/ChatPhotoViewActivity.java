/*
 * Previews a local image file and sends it as a chat image message. initView finds the views and
 * writes the current user's avatar and name into msgExtend as JSON. initEvent then reads the file
 * path and the peer details from the extras and shows the file. The send menu action runs sendPic,
 * which builds an image message to username carrying msgExtend and adds it to that conversation.
 * It then posts the message on EventBus and closes the screen. msgExtend must be filled in
 * initView before sendPic reads it.
 */
package com.elvolor.house.activity.media;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.elvolor.house.R;
import com.elvolor.house.activity.BaseActivity;
import com.elvolor.house.bean.im.MsgExtendBean;

import de.greenrobot.event.EventBus;

import java.io.File;

import rx.Observable;
import rx.android.app.AppObservable;
import rx.schedulers.Schedulers;

import uk.co.senab.photoview_fresco.PhotoView;

/**
 * 单张图片【聊天】的点击事件
 */
public class ChatPhotoViewActivity extends BaseActivity {

    static final String TAG = ChatPhotoViewActivity.class.getSimpleName();

    private Toolbar toolbar;
    private PhotoView img;

    private String msgExtend = "";
    private String strUri = "";
    private String username = "";
    private String targetName = "";
    /**
     * Empty-string defaults remain when the extras lack these keys, or lack EXTRA_IMG_URI
     * entirely.
     */
    private String targetAvatar = "";

    public static final String EXTRA_IMG_URI = "img_uri";
    private boolean isFirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photoview_chat);

        initView();
        initEvent();
    }

    @Override
    protected void initView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        img = (PhotoView) findViewById(R.id.img);

        msgExtend = _gson.toJson(new MsgExtendBean(_mApplication.getUserInfo().getAvatar(),
                _mApplication.getUserInfo().getName()));
    }

    @Override
    protected void initEvent() {

        Bundle bundle = getIntent().getExtras();

        // The peer details are read only when an image path is present. Otherwise the preview
        // stays blank and the fields keep their defaults.
        if (bundle != null && bundle.containsKey(EXTRA_IMG_URI)) {
            strUri = bundle.getString(EXTRA_IMG_URI);
            username = bundle.getString("username", "");
            targetName = bundle.getString("targetName", "");
            targetAvatar = bundle.getString("targetAvatar", "");

            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            img.setImageUrl("file://" + strUri, 360, 590);
        }

        toolbar.setTitle("压缩后");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void sendPic() {
        EMConversation conversation = EMChatManager.getInstance().getConversation(username);
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.IMAGE);
        ImageMessageBody body = new ImageMessageBody(new File(strUri));

        message.addBody(body);
        message.setReceipt(username);
        message.setAttribute("extend", msgExtend);
        // 把消息加入到此会话对象中
        conversation.addMessage(message);

        // Records the peer in the user IM table, once per instance while isFirst holds. defer
        // delays insertMsg2UserIMDao until subscription, so the insert runs on the io scheduler. A
        // failure is only logged, and isFirst turns false only on success.
        if (isFirst)
            AppObservable.bindActivity(this, Observable.defer(() -> Observable.just(_mApplication.insertMsg2UserIMDao(username, targetName, targetAvatar))))
                    .subscribeOn(Schedulers.io()).subscribe(aBoolean -> isFirst = false, throwable -> Log.e(TAG, "执行插入到UserIM表异常！"));

        // Posts the message object on the default EventBus for any subscriber, then closes the
        // preview.
        EventBus.getDefault().post(message);
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_chat_photoview, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_send:
                sendPic();
                break;
            default:
                break;
        }
        // Every item, the send action included, still reaches the base handler.
        return super.onOptionsItemSelected(item);
    }
}
