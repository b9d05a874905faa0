package com.elvolor.house.activity.im;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.LocationMessageBody;
import com.easemob.chat.TextMessageBody;
import com.elvolor.house.R;
import com.elvolor.house.activity.BaseActivity;
import com.elvolor.house.activity.media.ChatPhotoViewActivity;
import com.elvolor.house.adapter.im.MsgAdapter;
import com.elvolor.house.bean.im.MsgExtendBean;
import com.elvolor.house.util.PictureUtil;
import com.elvolor.house.util.StorageUtil;
import com.elvolor.house.util.ToastUtil;
import com.elvolor.house.util.UriUtil;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import rx.Observable;
import rx.android.app.AppObservable;
import rx.schedulers.Schedulers;

/**
 * 聊天：the conversation with one user, opened with the extras "mid" (the user's chat name),
 * "name" and "avatar". It sends text, a picture (ChatPhotoViewActivity sends it and posts the
 * message on EventBus) and a location (picked in ChatLocationActivity). While shown, new messages
 * from this user appear at once.
 */
public class ChatActivity extends BaseActivity implements EMEventListener, View.OnClickListener {

    static final String TAG = ChatActivity.class.getSimpleName();

    static final int REQ_PIC = 1;
    static final int REQ_LOCATION = 2;

    private Toolbar toolbar;
    private TextView tvTitle;
    private ListView lvChat;
    private EditText etContent;
    private Button btnSend;
    private Button btnPic;
    private Button btnLocation;

    private MsgAdapter adapter;
    private EMConversation conversation;

    /**
     * The other user's chat name: the conversation key and the receipt of every message sent here.
     */
    private String username = "";
    private String targetName = "";
    private String targetAvatar = "";
    /**
     * JSON with the current user's avatar and name, sent with each message under the "extend"
     * attribute.
     */
    private String msgExtend = "";
    /**
     * Limits the UserIM insert to the first send from this instance.
     */
    private boolean isFirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        _setLightSystemBarTheme(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            username = bundle.getString("mid", "");
            targetName = bundle.getString("name", "");
            targetAvatar = bundle.getString("avatar", "");
        }
        initView();
        initEvent();
        conversation = EMChatManager.getInstance().getConversation(username);
        // Registered for the whole life of the screen: a picture is posted while
        // ChatPhotoViewActivity covers this screen.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        lvChat = (ListView) findViewById(R.id.lv_chat);
        etContent = (EditText) findViewById(R.id.et_chat_content);
        btnSend = (Button) findViewById(R.id.btn_chat_send);
        btnPic = (Button) findViewById(R.id.btn_chat_pic);
        btnLocation = (Button) findViewById(R.id.btn_chat_location);

        setStatusBarBlackText();
        tvTitle.setText(targetName);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.icon_back_black));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        msgExtend = _gson.toJson(new MsgExtendBean(_mApplication.getUserInfo().getAvatar(),
                _mApplication.getUserInfo().getName()));
    }

    @Override
    protected void initEvent() {
        adapter = new MsgAdapter(this);
        lvChat.setAdapter(adapter);
        btnSend.setOnClickListener(this);
        btnPic.setOnClickListener(this);
        btnLocation.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_chat_send:
                String content = etContent.getText().toString();
                // Blank text is not sent.
                if (TextUtils.isEmpty(content.trim())) {
                    break;
                }
                sendText(content);
                etContent.setText("");
                break;
            case R.id.btn_chat_pic:
                Intent intentPic = new Intent(Intent.ACTION_PICK);
                intentPic.setType("image/*");
                startActivityForResult(intentPic, REQ_PIC);
                break;
            case R.id.btn_chat_location:
                startActivityForResult(new Intent(this, ChatLocationActivity.class), REQ_LOCATION);
                break;
        }
    }

    private void sendText(String content) {
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
        message.addBody(new TextMessageBody(content));
        message.setReceipt(username);
        message.setAttribute("extend", msgExtend);
        conversation.addMessage(message);
        sendMessage(message);
    }

    private void sendLocation(double latitude, double longitude, String address) {
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.LOCATION);
        message.addBody(new LocationMessageBody(address, latitude, longitude));
        message.setReceipt(username);
        message.setAttribute("extend", msgExtend);
        conversation.addMessage(message);
        sendMessage(message);
    }

    /**
     * Sends a message that is already in the conversation and shows it at the bottom of the list.
     */
    private void sendMessage(EMMessage message) {
        // The insert runs on the io scheduler; an error is only logged.
        if (isFirst)
            AppObservable.bindActivity(this, Observable.defer(() -> Observable.just(_mApplication.insertMsg2UserIMDao(username, targetName, targetAvatar))))
                    .subscribeOn(Schedulers.io()).subscribe(aBoolean -> isFirst = false, throwable -> Log.e(TAG, "执行插入到UserIM表异常！"));

        adapter.addData(message);
        lvChat.setSelection(adapter.getCount() - 1);
        // The SDK may call back on its own thread; the list is refreshed on the main thread.
        EMChatManager.getInstance().sendMessage(message, new EMCallBack() {
            @Override
            public void onSuccess() {
                runOnUiThread(() -> adapter.notifyDataSetChanged());
            }

            @Override
            public void onError(int code, String error) {
                runOnUiThread(() -> {
                    adapter.notifyDataSetChanged();
                    ToastUtil.showShort(_mApplication, "发送失败");
                });
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    /**
     * A picture sent from ChatPhotoViewActivity: it is already in the conversation.
     */
    public void onEventMainThread(EMMessage message) {
        adapter.setSentImgMsgId(message.getMsgId());
        sendMessage(message);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQ_PIC) {
            String path = UriUtil.getPath2PickImage(this, data);
            if (path == null) {
                return;
            }
            Intent intent = new Intent(this, ChatPhotoViewActivity.class);
            intent.putExtra(ChatPhotoViewActivity.EXTRA_IMG_URI, compressPic(path));
            intent.putExtra("username", username);
            intent.putExtra("targetName", targetName);
            intent.putExtra("targetAvatar", targetAvatar);
            startActivity(intent);
        } else if (requestCode == REQ_LOCATION) {
            sendLocation(data.getDoubleExtra("latitude", 0), data.getDoubleExtra("longitude", 0),
                    data.getStringExtra("address"));
        }
    }

    /**
     * A smaller JPEG copy of the picture in the cache folder, as ChatPhotoViewActivity shows it
     * ("压缩后"); the original path when the picture cannot be read or written.
     */
    private String compressPic(String path) {
        Bitmap bitmap = PictureUtil.getSmallBitmap(path);
        if (bitmap == null) {
            return path;
        }
        File file = new File(StorageUtil.getCachePath(this), "chat_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            Log.e(TAG, "压缩图片异常！");
            return path;
        }
        return file.getAbsolutePath();
    }

    @Override
    public void onEvent(EMNotifierEvent event) {
        // Called by the chat SDK, possibly on its own thread.
        if (event.getEvent() == EMNotifierEvent.Event.EventNewMessage) {
            EMMessage message = (EMMessage) event.getData();
            // Messages of other conversations are left to the conversation list.
            if (username.equals(message.getFrom())) {
                runOnUiThread(() -> {
                    adapter.addData(message);
                    lvChat.setSelection(adapter.getCount() - 1);
                    conversation.resetUnreadMsgCount();
                });
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        EMChatManager.getInstance().registerEventListener(this,
                new EMNotifierEvent.Event[]{EMNotifierEvent.Event.EventNewMessage});
        // The messages exchanged with this user, also those that came while another screen
        // covered this one; all of them count as read.
        adapter.setDatas(conversation.getAllMessages());
        lvChat.setSelection(adapter.getCount() - 1);
        conversation.resetUnreadMsgCount();
    }

    @Override
    protected void onPause() {
        EMChatManager.getInstance().unregisterEventListener(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        adapter.onDestory();
        super.onDestroy();
    }
}
