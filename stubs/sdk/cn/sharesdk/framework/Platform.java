/* Stand-in for ShareSDK (not served by any registry): a share/sign-in platform. Results are
 * reported to the listener on the main thread, after the calling code has run. */
package cn.sharesdk.framework;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

/**
 * Unlike ShareSDK's Platform, which contacts the real service, showUser only hands out a user a
 * test set with setUserForTest, else reports a cancel. share sends nothing and always reports
 * onComplete with an empty map. SSOSetting does nothing.
 */
public class Platform {
    public static final int SHARE_WEBPAGE = 4;
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public boolean isAuthValid() {
        return db.getUserId() != null;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** No client app to sign in through here, so there is nothing to switch. */
    public void SSOSetting(boolean disabled) {
    }

    public void removeAccount(boolean removeCookie) {
        db.removeAccount();
    }

    /** Signs in and reads the user: the user a test set, else a cancelled authorisation. */
    public void showUser(String account) {
        new Handler(Looper.getMainLooper()).post(() -> {
            String[] user;
            synchronized (ShareSDK.class) {
                user = ShareSDK.testUsers.get(name);
            }
            if (user != null) {
                db.set(user[0], user[1], user[2]);
            }
            if (listener == null) {
                return;
            }
            if (user == null) {
                listener.onCancel(this, ACTION_USER_INFOR);
                return;
            }
            HashMap<String, Object> res = new HashMap<>();
            res.put("nickname", user[1]);
            res.put("icon", user[2]);
            listener.onComplete(this, ACTION_USER_INFOR, res);
        });
    }

    public void share(ShareParams params) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onComplete(this, ACTION_SHARE, new HashMap<>());
            }
        });
    }

    public static class ShareParams {
        private final HashMap<String, Object> values = new HashMap<>();

        public void setShareType(int shareType) {
            values.put("shareType", shareType);
        }

        public void setTitle(String title) {
            values.put("title", title);
        }

        public void setTitleUrl(String titleUrl) {
            values.put("titleUrl", titleUrl);
        }

        public void setText(String text) {
            values.put("text", text);
        }

        public void setUrl(String url) {
            values.put("url", url);
        }

        public void setImageUrl(String imageUrl) {
            values.put("imageUrl", imageUrl);
        }

        public void setImagePath(String imagePath) {
            values.put("imagePath", imagePath);
        }

        public void setImageData(Bitmap imageData) {
            values.put("imageData", imageData);
        }
    }
}
