package com.elvolor.house.app;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;

import com.elvolor.house.customview.dialog.DialogClickListener;
import com.elvolor.house.customview.dialog.SimDialogFragment;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 检查新版本
 */
public class AppUpdateManager {

    private static final String TAG = AppUpdateManager.class.getSimpleName();

    /**
     * Asks the server for the newest version code (checksystemupdate, reply {"version": ...}). When
     * it is above this app's versionCode, a dialog offers the download of
     * Constants_api.DOWNlOAD_PATH; otherwise, and on any failure, nothing is shown.
     *
     * @param appType app_type sent to the server ("1" from the main screen, "2" after login)
     */
    public static void checkAppVersion(final FragmentActivity activity, ApiManager apiManager, String appType) {
        checkAppVersion(activity, apiManager, appType, null);
    }

    /**
     * The same check; answered, when not null, runs on the main thread once the server has
     * answered or the request has failed (the settings screen closes its progress dialog there).
     */
    public static void checkAppVersion(final FragmentActivity activity, ApiManager apiManager, String appType, final Runnable answered) {
        final int versionCode;
        try {
            versionCode = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }
        apiManager.getService().checksystemupdate(String.valueOf(versionCode), appType, new Callback<JsonObject>() {
            @Override
            public void success(JsonObject jsonObject, Response response) {
                if (answered != null) answered.run();
                int newest;
                try {
                    JsonElement version = jsonObject.get("version");
                    newest = Integer.parseInt(version.getAsString().trim());
                } catch (Exception e) {
                    Log.e(TAG, "版本信息无法解析: " + jsonObject);
                    return;
                }
                if (newest > versionCode && !activity.isFinishing()
                        && !activity.getSupportFragmentManager().isStateSaved()) {
                    showUpdateDialog(activity);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (answered != null) answered.run();
                Log.e(TAG, "检查版本失败: " + error);
            }
        });
    }

    private static void showUpdateDialog(final FragmentActivity activity) {
        SimDialogFragment.newInstance(true, "发现新版本，是否下载更新？")
                .setClickListener(new DialogClickListener() {
                    @Override
                    public void onNegative(View cusview, SimDialogFragment mDialog) {
                        mDialog.dismiss();
                    }

                    @Override
                    public void onPositive(View cusview, SimDialogFragment mDialog) {
                        mDialog.dismiss();
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Constants_api.DOWNlOAD_PATH)));
                    }
                })
                .show(activity.getSupportFragmentManager(), "app_update");
    }
}
