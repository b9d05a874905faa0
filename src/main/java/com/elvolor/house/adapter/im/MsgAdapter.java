/*
 * Binds chat messages to a ListView, picking one of eight row layouts from the message type (text,
 * image, location, voice) and its direction. getView maps each message through getItemViewType to
 * a layout and a holder subclass, and shows a time label when the gap from the previous message is
 * large enough. It then loads the avatar named in the message's JSON extension and fills the
 * type-specific views. A sent image can show an upload percentage through a timed poll started for
 * the id given to setSentImgMsgId; the poll's subscriptions are kept in a set that onDestory
 * cancels. Voice rows get a VoicePlayClick listener, and the adapter-level fields isPlaying,
 * playMsgId and currentListener let a tap on one clip stop the clip already playing.
 */
package com.elvolor.house.adapter.im;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.LocationMessageBody;
import com.easemob.chat.MessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VoiceMessageBody;
import com.easemob.util.EMLog;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.google.gson.Gson;
import com.elvolor.house.R;
import com.elvolor.house.activity.club.EasyMapActivity;
import com.elvolor.house.activity.media.PhotoViewActivity;
import com.elvolor.house.bean.im.MsgExtendBean;
import com.elvolor.house.util.BDMapUtil;
import com.elvolor.house.util.DensityUtil;
import com.elvolor.house.util.TimeUtil;
import com.elvolor.house.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class MsgAdapter extends BaseAdapter implements View.OnClickListener {
    /**
     * View-type ids produced by getItemViewType; the video and file ids are never returned by it,
     * so only 0 to 7 reach getView.
     */
    private static final int MESSAGE_TYPE_RECV_TXT = 0;
    private static final int MESSAGE_TYPE_SENT_TXT = 1;
    private static final int MESSAGE_TYPE_SENT_IMAGE = 2;
    private static final int MESSAGE_TYPE_RECV_IMAGE = 3;
    private static final int MESSAGE_TYPE_SENT_LOCATION = 4;
    private static final int MESSAGE_TYPE_RECV_LOCATION = 5;
    private static final int MESSAGE_TYPE_SENT_VOICE = 6;
    private static final int MESSAGE_TYPE_RECV_VOICE = 7;
    private static final int MESSAGE_TYPE_SENT_VIDEO = 8;
    private static final int MESSAGE_TYPE_RECV_VIDEO = 9;
    private static final int MESSAGE_TYPE_SENT_FILE = 10;
    private static final int MESSAGE_TYPE_RECV_FILE = 11;

    /**
     * Number of view types reported to the ListView; every id getItemViewType returns for a
     * non-null item (0 to 7) is below it.
     */
    private static final int COUNT_TYPE = 9;
    private static final int MESSAGE_TYPE_INVALID = -1;
    private LayoutInflater inflater;
    private Gson gson;
    private List<EMMessage> items = new ArrayList<>();
    Context context;
    /**
     * Longest side, in pixels, allowed for an image bubble; set from 135 dp in the constructor.
     */
    private int maxsize;

    /**
     * Id of the sent image whose upload progress should be polled, or empty for none; the poll
     * clears it when it sees success, failure or an error.
     */
    private String sentImgMsgId = "";

    /**
     * Collects the progress-poll subscriptions so that onDestory can cancel them together.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    public MsgAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        gson = new Gson();
        this.context = context;
        // 60 * 2.25 = 135 dp, converted to pixels for this screen's density.
        maxsize = DensityUtil.dip2px(context, 60 * 2.25f);
    }

    /**
     * Copies the elements of beans into the adapter's own list, so later changes to beans itself
     * do not affect the rows.
     */
    public void setDatas(List<EMMessage> beans) {
        items.clear();
        items.addAll(beans);
        notifyDataSetChanged();
    }

    public void addData(EMMessage message) {
        items.add(message);
        notifyDataSetChanged();
    }

    @Override
    public int getViewTypeCount() {
        return COUNT_TYPE;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public EMMessage getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when addDatas inserts messages ahead of
        // existing rows.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final int type = getItemViewType(position);

        if (convertView == null) {
            switch (type) {
                case MESSAGE_TYPE_RECV_TXT:
                    convertView = inflater.inflate(R.layout.item_chat_txt_target, parent, false);
                    holder = new TextViewHolder(convertView);
                    break;
                case MESSAGE_TYPE_SENT_TXT:
                    convertView = inflater.inflate(R.layout.item_chat_txt, parent, false);
                    holder = new TextViewHolder(convertView);
                    break;
                case MESSAGE_TYPE_SENT_IMAGE:
                    convertView = inflater.inflate(R.layout.item_chat_img, parent, false);
                    holder = new ImageViewHolder(convertView);
                    break;

                case MESSAGE_TYPE_RECV_IMAGE:
                    convertView = inflater.inflate(R.layout.item_chat_img_target, parent, false);
                    holder = new ImageViewHolder(convertView);
                    break;

                case MESSAGE_TYPE_SENT_LOCATION:
                    convertView = inflater.inflate(R.layout.item_chat_location, parent, false);
                    holder = new LocationViewHolder(convertView);
                    // Only location rows send fmContent clicks to this adapter's onClick, which
                    // reads the position tag set further down.
                    holder.fmContent.setOnClickListener(this);
                    break;

                case MESSAGE_TYPE_RECV_LOCATION:
                    convertView = inflater.inflate(R.layout.item_chat_location_target, parent, false);
                    holder = new LocationViewHolder(convertView);
                    holder.fmContent.setOnClickListener(this);
                    break;

                case MESSAGE_TYPE_SENT_VOICE:
                    convertView = inflater.inflate(R.layout.item_chat_voice, parent, false);
                    holder = new AudioViewHolder(convertView);
                    break;
                case MESSAGE_TYPE_RECV_VOICE:
                    convertView = inflater.inflate(R.layout.item_chat_voice_target, parent, false);
                    holder = new AudioViewHolder(convertView);
                    break;
            }
            assert convertView != null;
            // The holder is stored on the view so that a recycled row skips the view lookups.
            convertView.setTag(holder);
        } else {
            holder = (BaseViewHolder) convertView.getTag();
        }
        EMMessage message = items.get(position);
        MessageBody messageBody = message.getBody();
        // Set on every row so onClick can map a tapped location bubble back to its message.
        holder.fmContent.setTag(position);

        long time = message.getMsgTime();
        // With lastTime left at 0, the first row is compared with time 0.
        long lastTime = 0;
        if (position > 0) {
            lastTime = items.get(position - 1).getMsgTime();
        }

        // Example: messages at 100000 and 110000 differ by 10000, which is below 18000, so the
        // second row hides its time label; a gap of 18000 or more shows it. The first row shows
        // its time whenever its own time is at least 18000.
        if ((time - lastTime) < 18000L) {
            holder.tvTime.setVisibility(View.GONE);
        } else {
            holder.tvTime.setVisibility(View.VISIBLE);
            holder.tvTime.setText(TimeUtil.getMsgTime(time));
        }
        //取头像
        MsgExtendBean msgExtend = gson.fromJson(message.getStringAttribute("extend", "{\"avatar\":\"\",\"name\":\"未知\",\"type\":0}"), MsgExtendBean.class);
        // The avatar file name comes from the message's "extend" JSON attribute, with a default
        // whose avatar is blank when the attribute is missing; it is appended to a base address
        // read from the "house.server" system property.
        holder.frescoAvatar.setImageURI(Uri.parse(System.getProperty("house.server", "https://files.example") + "/client/v1/checksystemupdate/upload/file/" + msgExtend.getAvatar()));
        switch (type) {
            // Message types with no mapping of their own (such as video or file) get view type 0
            // from BaseAdapter and so are drawn as received text; the instanceof check then shows
            // empty text for them.
            case MESSAGE_TYPE_RECV_TXT:
            case MESSAGE_TYPE_SENT_TXT:
                //文本
                if (messageBody instanceof TextMessageBody) {
                    TextMessageBody textMessageBody = (TextMessageBody) messageBody;
                    ((TextViewHolder) holder).tvContent.setText(textMessageBody.getMessage());
                } else {
                    ((TextViewHolder) holder).tvContent.setText("");
                }
                break;
            // Sent images load from their local file and may show upload progress, while received
            // images only hook download progress through recvImg.
            case MESSAGE_TYPE_SENT_IMAGE:
                //发出的图片
                ImageMessageBody imgMessageBody = (ImageMessageBody) messageBody;
                ImageViewHolder imgHolder = (ImageViewHolder) holder;
                showImg(imgHolder, imgMessageBody);
                processProgress(imgHolder, message);
                break;
            case MESSAGE_TYPE_RECV_IMAGE: {
                //接收到的图片，进度条显示
                ImageMessageBody imgMessageBodyR = (ImageMessageBody) messageBody;
                ImageViewHolder imgHolderR = (ImageViewHolder) holder;
                recvImg(imgHolderR, imgMessageBodyR, message);
                break;
            }
            case MESSAGE_TYPE_SENT_LOCATION:
            case MESSAGE_TYPE_RECV_LOCATION:
                LocationMessageBody locationMessageBody = (LocationMessageBody) messageBody;
                LocationViewHolder locationViewHolder = (LocationViewHolder) holder;

                // Longitude comes first in the coordinate string passed to BDMapUtil.getStaticMap,
                // together with a 340 by 180 size.
                String location = locationMessageBody.getLongitude() + "," + locationMessageBody.getLatitude();
                locationViewHolder.frescoImg.setImageURI(Uri.parse(BDMapUtil.getStaticMap(340, 180, location, "16")));
                locationViewHolder.tvLocation.setText(locationMessageBody.getAddress());
                break;

            case MESSAGE_TYPE_SENT_VOICE://发送语音
            case MESSAGE_TYPE_RECV_VOICE:
                VoiceMessageBody msgBody = (VoiceMessageBody) messageBody;
                // A new VoicePlayClick is attached on each bind with this row's message and views,
                // so a recycled row plays its current message.
                final AudioViewHolder audioViewHolder = (AudioViewHolder) holder;

                //设置语音时间长度
                audioViewHolder.tvVoiceTime.setText(msgBody.getLength() + "\"");

                // The unread dot is only updated on received voice rows; sent voice rows leave it
                // as inflated.
                if (message.direct == EMMessage.Direct.RECEIVE) {
                    //接收语音
                    if (message.isListened()) {
                        audioViewHolder.imgUnread.setVisibility(View.INVISIBLE);
                    } else {
                        audioViewHolder.imgUnread.setVisibility(View.VISIBLE);
                    }
                }
                //点击语音播放
                holder.fmContent.setOnClickListener(new VoicePlayClick(message, msgBody, audioViewHolder.imgUnread, audioViewHolder.imgAudio));
                break;
        }
        return convertView;
    }

    /**
     * Sets an image bubble's send state from message.status: success hides both the percentage and
     * the failure icon, failure shows the icon, and in-progress shows the percentage. Any other
     * status leaves the views as they were.
     */
    private void processProgress(final ImageViewHolder imgHolder, final EMMessage message) {
        switch (message.status) {
            case SUCCESS://发送图片成功
                imgHolder.tvProgress.setVisibility(View.GONE);
                imgHolder.imgMsgFial.setVisibility(View.GONE);
                break;
            case FAIL://发送图片失败
                imgHolder.tvProgress.setVisibility(View.GONE);
                imgHolder.imgMsgFial.setVisibility(View.VISIBLE);
                break;
            case INPROGRESS://发送图片中
                imgHolder.tvProgress.setVisibility(View.VISIBLE);
                imgHolder.imgMsgFial.setVisibility(View.GONE);
                // Only the message named by setSentImgMsgId is polled. The timer first fires after
                // 500 ms and then every 500 ms, and take(60) caps it at 60 ticks, about 30
                // seconds. Each tick reads message.progress and message.status afresh, and
                // clearing sentImgMsgId on success, failure or error keeps later rebinds of this
                // row from starting another poll.
                if (sentImgMsgId.equals(message.getMsgId())) {
                    subscriptions.add(
                            Observable.timer(500, 500, TimeUnit.MILLISECONDS)//设置刷新进度条间隔时长
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .take(60)//最多更新60次
                                    .subscribe(aLong -> {
                                        imgHolder.tvProgress.setText(message.progress + "%");
                                        if (message.status == EMMessage.Status.SUCCESS) {
                                            imgHolder.tvProgress.setVisibility(View.GONE);
                                            imgHolder.imgMsgFial.setVisibility(View.GONE);
                                            sentImgMsgId = "";
                                        } else if (message.status == EMMessage.Status.FAIL) {
                                            imgHolder.tvProgress.setVisibility(View.GONE);
                                            imgHolder.imgMsgFial.setVisibility(View.VISIBLE);
                                            ToastUtil.showShort(context, "发送图片失败！");
                                            sentImgMsgId = "";
                                        }
                                    }, throwable -> {
                                        sentImgMsgId = "";
                                        Log.e("MsgAdapter", "显示图片进度条异常！");
                                        ToastUtil.showShort(context, "发送图片异常！");
                                    }));
                }
                break;
        }
    }

    /**
     * Loads a sent image from its local path, using the file as both the full image and the
     * thumbnail; nothing is loaded when the path is null or the file is missing.
     */
    private void showImg(ImageViewHolder imgHolder, ImageMessageBody imgMessageBody) {
        String filePath = imgMessageBody.getLocalUrl();
        if (filePath != null) {
            File file = new File(filePath);
            if (file.exists()) {
                processFresco(imgHolder, imgMessageBody, filePath, filePath, false);
            }
        }
    }

    /**
     * For a received image still in progress, registers a download callback that updates the
     * percentage text and hides it on success. The callback switches to the UI thread through
     * runOnUiThread, so context must be an Activity. Nothing happens when the body has no local
     * path or the message is not in progress.
     */
    private void recvImg(final ImageViewHolder imgHolder, final ImageMessageBody imgMessageBody, EMMessage msg) {
        String localThumb = imgMessageBody.getLocalUrl();
        if (localThumb != null) {
            String remotePath = imgMessageBody.getRemoteUrl();
            String thumbRemoteUrl = imgMessageBody.getThumbnailUrl();
            if (TextUtils.isEmpty(thumbRemoteUrl) && !TextUtils.isEmpty(remotePath)) {
            }
            if (msg.status == EMMessage.Status.INPROGRESS) {
                imgMessageBody.setDownloadCallback(new EMCallBack() {

                    @Override
                    public void onSuccess() {
                        ((Activity) context).runOnUiThread(() -> imgHolder.tvProgress.setVisibility(View.GONE));
                    }

                    @Override
                    public void onError(int code, String message) {
                    }

                    @Override
                    public void onProgress(final int progress, String status) {
                        ((Activity) context).runOnUiThread(() -> imgHolder.tvProgress.setText(progress + "%"));
                    }
                });
            }
        }
    }

    /**
     * Sizes the image view to the picture scaled down so its longer side fits maxsize, loads
     * thumbnailPath through Fresco at that size, and makes a tap open PhotoViewActivity on
     * filePath.
     */
    private void processFresco(ImageViewHolder imgHolder, ImageMessageBody imgMessageBody, final String filePath, String thumbnailPath, boolean isRecv) {
        //得到图片宽高
        int width = imgMessageBody.getWidth();
        int height = imgMessageBody.getHeight();
        //按最大尺寸等比缩放
        if (width > height) {
            if (width > maxsize) {
                height = maxsize * height / width;
                width = maxsize;
            }
        } else {
            if (height > maxsize) {
                width = maxsize * width / height;
                height = maxsize;
            }
        }

        // When the body carries no usable size, the bounds are read from the file itself.
        // inJustDecodeBounds fills outWidth and outHeight without decoding pixels, and the same
        // scaling is then applied.
        if (width == 0 || height == 0) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(thumbnailPath, options);
            width = options.outWidth;
            height = options.outHeight;

            //按最大尺寸等比缩放
            if (width > height) {
                if (width > maxsize) {
                    height = maxsize * height / width;
                    width = maxsize;
                }
            } else {
                if (height > maxsize) {
                    width = maxsize * width / height;
                    height = maxsize;
                }
            }
        }

        // A relayout is requested only when the size actually changes, so rebinding a recycled row
        // at the same size skips it.
        if (imgHolder.frescoImg.getLayoutParams().height != height
                || imgHolder.frescoImg.getLayoutParams().width != width) {
            imgHolder.frescoImg.getLayoutParams().height = height;
            imgHolder.frescoImg.getLayoutParams().width = width;
            imgHolder.frescoImg.requestLayout();//请求重新计算视图的大小位置
            imgHolder.frescoImg.postInvalidate();//刷新视图层次
        }

        ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(Uri.fromFile(new File(thumbnailPath)))
                .setResizeOptions(new ResizeOptions(width, height)).build();
        // Passing the view's old controller lets the builder reuse it for this recycled view.
        PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                .setOldController(imgHolder.frescoImg.getController())
                .setImageRequest(request).build();
        imgHolder.frescoImg.setController(controller);
        imgHolder.frescoImg.setOnClickListener(v -> {
            Intent intent = new Intent(context, PhotoViewActivity.class);
            if (!isRecv) {
                intent.putExtra("img_uri", "file://" + filePath);
            } else {
                intent.putExtra("img_uri", filePath);
            }
            context.startActivity(intent);
        });
    }

    /**
     * A received text maps to 0 and a sent text to 1, and image, voice and location pairs follow
     * the constants above. A null entry gives MESSAGE_TYPE_INVALID, and any other type falls back
     * to BaseAdapter's default of 0.
     */
    @Override
    public int getItemViewType(int position) {
        EMMessage item = items.get(position);
        int value;
        if (item == null) {
            Log.e("MsgAdapter", "！！！！MESSAGE_TYPE_INVALID");
            value = MESSAGE_TYPE_INVALID;
        } else {
            EMMessage.Type type = item.getType();
            if (type == EMMessage.Type.TXT)
                value = item.direct == EMMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECV_TXT : MESSAGE_TYPE_SENT_TXT;
            else if (type == EMMessage.Type.IMAGE)
                value = item.direct == EMMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECV_IMAGE : MESSAGE_TYPE_SENT_IMAGE;
            else if (type == EMMessage.Type.VOICE)
                value = item.direct == EMMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECV_VOICE : MESSAGE_TYPE_SENT_VOICE;
            else if (type == EMMessage.Type.LOCATION)
                value = item.direct == EMMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECV_LOCATION : MESSAGE_TYPE_SENT_LOCATION;
            else {
                value = super.getItemViewType(position);
            }
        }
        return value;
    }

    /**
     * Inserts messages starting at postion and shifts later rows down; with 0 they go before every
     * current row. postion must lie within 0 to getCount(), or the list throws.
     */
    public void addDatas(int postion, List<EMMessage> messages) {
        items.addAll(postion, messages);
        notifyDataSetChanged();
    }

    /**
     * Only takes effect when that message's row is next bound while its status is in progress.
     */
    public void setSentImgMsgId(String sentImgMsgId) {
        this.sentImgMsgId = sentImgMsgId;
    }

    /**
     * Cancels every progress poll and drops the set. After this, no in-progress sent image named
     * by setSentImgMsgId may be bound, because processProgress would then add to a null set.
     */
    public void onDestory() {
        subscriptions.unsubscribe();
        subscriptions = null;
    }

    /**
     * 打开位置消息的地图页
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // The tag is the row position set in getView; this listener is only attached to location
        // bubbles, which is why the body can be cast to LocationMessageBody.
        int pos = (int) v.getTag();
        EMMessage message = getItem(pos);
        LocationMessageBody body = (LocationMessageBody) message.getBody();

        Intent intent = new Intent(context, EasyMapActivity.class);
        Bundle bun = new Bundle();
        bun.putDouble("longitude", body.getLongitude());
        bun.putDouble("latitude", body.getLatitude());
        bun.putInt("from", 1);
        bun.putString("address", body.getAddress());
        intent.putExtras(bun);
        context.startActivity(intent);
    }
    class BaseViewHolder {
        @InjectView(R.id.tv_time)
        TextView tvTime;
        @InjectView(R.id.fresco_avatar)
        SimpleDraweeView frescoAvatar;
        @InjectView(R.id.progress)
        ProgressBar progress;
        @InjectView(R.id.img_msg_fial)
        ImageView imgMsgFial;     //发送失败图标
        @InjectView(R.id.fm_content)
        FrameLayout fmContent;

        public BaseViewHolder(View itemView) {
            ButterKnife.inject(this, itemView);
        }
    }

    class TextViewHolder extends BaseViewHolder {
        @InjectView(R.id.tv_content)
        TextView tvContent;

        public TextViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    /**
     * Shared by the sent and received image layouts; tvProgress shows the upload or download
     * percentage.
     */
    class ImageViewHolder extends BaseViewHolder {
        @InjectView(R.id.fresco_img)
        SimpleDraweeView frescoImg;
        @InjectView(R.id.tv_progress)
        TextView tvProgress;

        public ImageViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    class AudioViewHolder extends BaseViewHolder {
        @InjectView(R.id.img_audio)
        ImageView imgAudio;
        @InjectView(R.id.tv_voice_time)
        TextView tvVoiceTime;
        @InjectView(R.id.img_unread)
        ImageView imgUnread;

        public AudioViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    /**
     * frescoImg shows the static map picture and tvLocation shows the address.
     */
    class LocationViewHolder extends BaseViewHolder {
        @InjectView(R.id.fresco_img)
        SimpleDraweeView frescoImg;
        @InjectView(R.id.tv_location)
        TextView tvLocation;

        public LocationViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    /**
     * Holder of the row that getView is binding; it is reassigned on every call.
     */
    private BaseViewHolder holder;
    /**
     * Playback state shared by all voice listeners: isPlaying and playMsgId describe the clip
     * playing now, and currentListener is the listener that started it, so any row can stop it.
     */
    private boolean isPlaying;
    private String playMsgId;

    VoicePlayClick currentListener;

    //播放语音
    class VoicePlayClick implements View.OnClickListener {
        /**
         * Each listener owns the player and animation for one voice message; voiceIconView carries
         * the animation and imgUnread the unread dot.
         */
        VoiceMessageBody voiceBody;
        ImageView imgUnread;
        ImageView voiceIconView;

        private EMMessage message;
        AnimationDrawable voiceAnimation;
        MediaPlayer mediaPlayer;
        String st =  "播放异常！";

        public VoicePlayClick(EMMessage message, VoiceMessageBody voiceBody, ImageView imgUnread, ImageView v) {
            this.message = message;
            this.voiceBody = voiceBody;
            this.imgUnread = imgUnread;
            voiceIconView = v;
        }

        @Override
        public void onClick(View v) {
            // A tap on the clip already playing stops it, and a tap on a different clip first
            // stops the current one through the listener that started it.
            if (isPlaying) {
                if (playMsgId != null && playMsgId.equals(message.getMsgId())) {
                    currentListener.stopPlayVoice();
                    return;
                }
                currentListener.stopPlayVoice(); // 停止之前的播放
            }
            // A sent clip plays straight from its local file. A received clip plays only once
            // downloaded (SUCCESS). While it is still in progress the user gets a toast; after a
            // failure the message is fetched again on a background thread, and the list is redrawn
            // on the main thread when that call returns.
            if (message.direct == EMMessage.Direct.SEND) {//发送的语音
                String localPath = voiceBody.getLocalUrl();
                playVoice(localPath);

            } else {//接收的语音
                if (message.status == EMMessage.Status.SUCCESS) {
                    File file = new File(voiceBody.getLocalUrl());
                    if (file.exists() && file.isFile()) {
                        playVoice(voiceBody.getLocalUrl());
                    } else {
                        EMLog.e("MsgAdapter", "file not exist");
                    }
                } else if (message.status == EMMessage.Status.INPROGRESS) {
                    ToastUtil.showShort(context, st);
                } else if (message.status == EMMessage.Status.FAIL) {
                    ToastUtil.showShort(context, st);
                    new AsyncTask<Void, Void, Void>() {
                        @Override
                        protected Void doInBackground(Void... params) {
                            EMChatManager.getInstance().asyncFetchMessage(message);
                            return null;
                        }

                        @Override
                        protected void onPostExecute(Void result) {
                            super.onPostExecute(result);
                            notifyDataSetChanged();
                        }
                    }.execute();
                }
            }
        }

        //播放语音
        public void playVoice(String filePath) {
            // Returns silently when the file is missing and leaves the playback state untouched.
            if (!(new File(filePath).exists())) {
                return;
            }
            // Set before preparing so that onClick recognises a second tap on this clip.
            playMsgId = message.getMsgId();
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            mediaPlayer = new MediaPlayer();
            audioManager.setMode(AudioManager.MODE_NORMAL);
            audioManager.setSpeakerphoneOn(true);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_RING);
            try {
                mediaPlayer.setDataSource(filePath);
                mediaPlayer.prepare();
                // The player is released and nulled before stopPlayVoice runs, so stopPlayVoice
                // skips stop and release on it and only resets the icon and the shared state.
                mediaPlayer.setOnCompletionListener(mp -> {
                    mediaPlayer.release();
                    mediaPlayer = null;
                    stopPlayVoice(); // stop animation
                });
                // These are set only after prepare succeeded; if setDataSource or prepare throws,
                // isPlaying is still false, so the catch below releases the player.
                isPlaying = true;
                currentListener = this;
                mediaPlayer.start();
                showAnimation();

                // 设为已读
                if (message.direct == EMMessage.Direct.RECEIVE) {
                    try {
                        if (!message.isAcked) {
                            message.isAcked = true;
                        }
                    } catch (Exception e) {
                        message.isAcked = false;
                    }
                    if (!message.isListened() && imgUnread != null && imgUnread.getVisibility() == View.VISIBLE) {
                        // 隐藏自己未播放这条语音消息的标志
                        imgUnread.setVisibility(View.INVISIBLE);
                        EMChatManager.getInstance().setMessageListened(message);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (!isPlaying && mediaPlayer != null) {
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
            }
        }

        /**
         * Stops the animation, restores the static icon for the message direction, releases any
         * player still held and clears the shared playing state. It expects showAnimation to have
         * run, because voiceAnimation is set only there.
         */
        public void stopPlayVoice() {
            voiceAnimation.stop();
            if (message.direct == EMMessage.Direct.RECEIVE) {
                voiceIconView.setBackgroundResource(R.drawable.ic_audio_target_3);
            } else {
                voiceIconView.setBackgroundResource(R.drawable.ic_audio_3);
            }
            // stop play voice
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
            }
            isPlaying = false;
            playMsgId = null;
        }

        /**
         * Picks the animated icon for the message direction and sets it as the icon's background,
         * using setBackground on API 16 and up and setBackgroundDrawable below that.
         */
        private void showAnimation() {
            if (message.direct == EMMessage.Direct.RECEIVE) {
                voiceAnimation = (AnimationDrawable) context.getResources().getDrawable(R.drawable.voice_from_icon);
            } else {
                voiceAnimation = (AnimationDrawable) context.getResources().getDrawable(R.drawable.voice_to_icon);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                voiceIconView.setBackground(voiceAnimation);
            } else {
                voiceIconView.setBackgroundDrawable(voiceAnimation);
            }
            voiceAnimation.start();
        }
    }
}
