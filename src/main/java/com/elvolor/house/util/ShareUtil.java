/*
 * Builds share actions through ShareSDK's OnekeyShare panel and the Android share sheet. Each
 * OnekeyShare method fills default title, text, link and image, registers a callback that rewrites
 * the parameters for certain platforms, then calls show to open the panel, so the defaults reach
 * other platforms while the callback decides what WeChat, QQ or QZone receive. share skips
 * ShareSDK and hands text, and optionally an image URI, to the system chooser.
 */
package com.elvolor.house.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * 分享工具
 */

public class ShareUtil {
    /**
     * 分享
     *
     */
    public static void showShare(String shareLink, final Context context, String qrUrl, final Bitmap image) {
        OnekeyShare oks = new OnekeyShare();
        // 关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setTitle("没有最优惠只有更优惠 购房返现尽在众房汇 ");
        oks.setText("【众房汇】购房没有最便宜，只有更便宜，享受最低优惠和现金抵用券，另凭购房合同得高额现金返还，推荐成交还得高额佣金。既帮朋友更便宜购房，又赚佣金。人生大赢家还等什么" + qrUrl);
        oks.setTitleUrl(qrUrl);
        // Fixed promotional image used by platforms the callback leaves untouched.
        oks.setImageUrl("http://assets.example:90/Public/upload/2016/06/2dca2801854df65dbfe76de2b7b4c35f.png");
        //分享的网址
        oks.setUrl(qrUrl);
        // When the user picks WeChat, the callback shares a web page at qrUrl with the caller's
        // bitmap as image data; the WeChat Moments branch sets no text and puts the whole
        // promotional text plus qrUrl in the title instead.
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                if ("Wechat".equals(platform.getName())) {
                    Log.i("platform", platform.getName());
                    paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
                    paramsToShare.setUrl(qrUrl);
                    paramsToShare.setTitle("没有最优惠只有更优惠 购房返现尽在众房汇");
                    paramsToShare.setText("【众房汇】购房没有最便宜，只有更便宜，享受最低优惠和现金抵用券，另凭购房合同得高额现金返还，推荐成交还得高额佣金。既帮朋友更便宜购房，又赚佣金。人生大赢家还等什么" + qrUrl);
                    paramsToShare.setImageData(image);
                }
                if ("WechatMoments".equals(platform.getName())) {
                    Log.i("platform", platform.getName());
                    paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
                    paramsToShare.setUrl(qrUrl);
                    paramsToShare.setTitle("【众房汇】购房没有最便宜，只有更便宜，享受最低优惠和现金抵用券，另凭购房合同得高额现金返还，推荐成交还得高额佣金。既帮朋友更便宜购房，又赚佣金。人生大赢家还等什么" + qrUrl);
                    paramsToShare.setImageData(image);
                }


            }
        });

        // show opens the panel; the callback runs later for whichever platform the user selects.
        oks.show(context);

    }



    public static void share(Context context, String title, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        if (uri != null) {
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.putExtra("sms_body", title);
        } else {
            intent.setType("text/plain");
        }
        intent.putExtra(Intent.EXTRA_TEXT, title);
        // The chooser is started from context without a new-task flag, so callers pass an
        // Activity.
        context.startActivity(Intent.createChooser(intent, "分享到..."));
    }
    /**
     * 房源分享
     */
    public static void shareHouse(final String content, final String shareLink, final Context context, String img, final String homeName) {
        OnekeyShare oks = new OnekeyShare();
        // 关闭sso授权
        oks.disableSSOWhenAuthorize();
        // The general defaults use shareLink for both links and img appended to the upload path
        // for the image.
        oks.setTitleUrl(shareLink);
        oks.setUrl(shareLink);
        oks.setTitle(homeName);
        oks.setTitleUrl(shareLink);
        oks.setText(content);
        oks.setImageUrl("https://assets.example/client/v1/checksystemupdate/upload/file/" + img);
        oks.setUrl(shareLink);

        oks.setSite("众房汇");
        oks.setVenueName("众房汇");
        oks.setSiteUrl(shareLink);
        oks.setShareContentCustomizeCallback((platform, paramsToShare) -> {
            // WeChat and WeChat Moments both get a web-page share with the same link, title and
            // text.
            if (platform.getName().equals(Wechat.NAME) || platform.getName().equals(WechatMoments.NAME)) {
                Log.i("platform", platform.getName());
                paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
                paramsToShare.setUrl(shareLink);
                paramsToShare.setTitle(homeName);
                paramsToShare.setText(content);
                // An empty or null img falls back to the launcher icon at the same upload path, so
                // WeChat always has an image URL.
                if (TextUtils.isEmpty(img)) {
                    paramsToShare.setImageUrl("https://assets.example/client/v1/checksystemupdate/upload/file/ic_launcher.png");
                } else {
                    paramsToShare.setImageUrl("https://assets.example/client/v1/checksystemupdate/upload/file/" + img);
                }
            }
        });
        oks.show(context);
    }


    /**
     * Shares only the poster image saved at Zfh/poster/poster.jpg on external storage, with every
     * text field left empty.
     */
    public static void showSharePoster(Context context) {
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // title标题，印象笔记、邮箱、信息、微信、人人网和QQ空间使用
        oks.setTitle("");
        oks.setTitleUrl("");
        // text是分享文本，所有平台都需要这个字段
        oks.setText("");
        // imagePath是图片的本地路径，Linked-In以外的平台都支持此参数
        oks.setImagePath(Environment.getExternalStorageDirectory()+"/Zfh/poster/poster.jpg"); // 确保SDcard下面存在此张图片
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                // QQ and QZone get text, title and title link set to null, leaving the poster path
                // as their content.
                if (platform.getName().equalsIgnoreCase(QQ.NAME)) {
                    paramsToShare.setText(null);
                    paramsToShare.setTitle(null);
                    paramsToShare.setTitleUrl(null);
                    paramsToShare.setImagePath(Environment.getExternalStorageDirectory()+"/Zfh/poster/poster.jpg");

                } else if (platform.getName().equalsIgnoreCase(QZone.NAME)) {

                    paramsToShare.setText(null);
                    paramsToShare.setTitle(null);
                    paramsToShare.setTitleUrl(null);
                    paramsToShare.setImagePath(Environment.getExternalStorageDirectory()+"/Zfh/poster/poster.jpg");

                }
            }
        });

        // url仅在微信（包括好友和朋友圈）中使用
        oks.setUrl("");
        // comment是我对这条分享的评论，仅在人人网和QQ空间使用
        oks.setComment("");
        // site是分享此内容的网站名称，仅在QQ空间使用
        oks.setSite("");
        // siteUrl是分享此内容的网站地址，仅在QQ空间使用
        oks.setSiteUrl("");
        // 启动分享GUI
        oks.show(context);
    }

}
