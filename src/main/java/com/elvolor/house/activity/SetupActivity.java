/*
 * Settings screen that shows the stored text size, app version and cache size, and lets the user
 * change the text size, check for updates, clear the cache or open two other screens. onCreate
 * shows a progress dialog in initView, wires the clicks in initEvent, then runs initData on an I/O
 * thread. The main-thread subscriber copies the three computed fields into their labels and
 * cancels that dialog. Text size is kept in the setup preference helper under "key_textsize" as a
 * point-size string. onClick writes it and initData reads it back, both using the same four-value
 * mapping.
 */
package com.elvolor.house.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elvolor.house.R;
import com.elvolor.house.activity.account.YongHuFanKuiActivity;
import com.elvolor.house.activity.account.YongHuXieYiActivity;
import com.elvolor.house.app.AppUpdateManager;
import com.elvolor.house.customview.dialog.DialogClickListener;
import com.elvolor.house.customview.dialog.ListDialogFragment;
import com.elvolor.house.customview.dialog.SimDialogFragment;
import com.elvolor.house.customview.dialog.YoDialog;
import com.elvolor.house.util.AppUtil;
import com.elvolor.house.util.NetUtil;
import com.elvolor.house.util.StorageUtil;
import com.elvolor.house.util.ToastUtil;
import com.socks.library.KLog;

import java.io.File;
import java.text.DecimalFormat;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SetupActivity extends BaseActivity implements View.OnClickListener {
    static final String TAG = SetupActivity.class.getSimpleName();

    private RelativeLayout rl_textsize;

    private RelativeLayout rl_check_update;

    private RelativeLayout rl_back;

    private RelativeLayout rl_data;

    private RelativeLayout rl_protocol;

    private Toolbar toolbar;

    private TextView tv_textsize;

    /**
     * Progress dialog for the update check, recreated on each tap of rl_check_update.
     */
    private YoDialog dialog;

    /**
     * Progress dialog shown in initView while initData runs, and cancelled once its result reaches
     * the main thread.
     */
    private YoDialog proDialog;

    private TextView tv_title;

    /**
     * Label derived from the stored point size; written on the I/O thread by initData and read on
     * the main thread afterwards.
     */
    private String strTextSize;

    private String strVersion;
    private TextView tv_version; //版本号
    private Subscription subscription;
    /**
     * Size of the cache directory as returned by StorageUtil.getDirSize; the UI shows it with two
     * decimals and an "M" suffix.
     */
    private double cacheSize;   //缓存
    TextView tv_cacheSize; //缓存

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        _setLightSystemBarTheme(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setup);
        initView();
        initEvent();
        // defer makes initData run when the chain is subscribed, which happens on the io
        // scheduler, so the disk and preference reads stay off the main thread.
        _mSubscriptions.add(Observable.defer(() -> Observable.just(initData())) //查询缓存大小
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aBoolean -> {
                    proDialog.cancel();
                    tv_textsize.setText(strTextSize);
                    tv_version.setText("V" + strVersion);
                    // Formats the cache size with two decimals, so for example 3.456 is shown as
                    // "3.46M" and 0 as "0.00M".
                    tv_cacheSize.setText(new DecimalFormat("0.00").format(cacheSize) + "M");
                }));
    }


    /**
     * Fills strTextSize, strVersion and cacheSize for the onCreate subscriber and always returns
     * true; the boolean only serves as the stream's value.
     */
    private boolean initData() {
        KLog.i(TAG, " initData thread:" + Thread.currentThread().getName());
        String size = _mApplication.getSetupSpfHelper().getData("key_textsize");
        // Reverses the picker mapping: "13" becomes 小, "19" becomes 大 and "22" becomes 特大; "16" or
        // any other value falls to 中.
        if (size.equals("13")) {
            strTextSize = "小";
        } else if (size.equals("19")) {
            strTextSize = "大";
        } else if (size.equals("22")) {
            strTextSize = "特大";
        } else {
            strTextSize = "中";
        }
        strVersion = AppUtil.getAppVersionName(_mApplication);
        // Measures the same cache directory that clearCache deletes, so the two stay consistent.
        cacheSize = StorageUtil.getDirSize(new File(StorageUtil.getCachePath(this)));
        Log.i(TAG, "----cacheSize----" + cacheSize);
        return true;
    }

    @Override
    protected void initView() {
        setStatusBarBlackText();
        // The dialog is shown before any view lookup and stays up until the initData subscriber in
        // onCreate cancels it.
        proDialog = new YoDialog.Builder(this)
                .setCustomView(R.layout.dialog_progress).show();
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        rl_textsize = (RelativeLayout) findViewById(R.id.rl_textsize);
        rl_check_update = (RelativeLayout) findViewById(R.id.rl_check_update);
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_protocol = (RelativeLayout) findViewById(R.id.rl_protocol);
        tv_textsize = (TextView) findViewById(R.id.tv_textsize);
        tv_version = (TextView) findViewById(R.id.tv_version);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_cacheSize = (TextView) findViewById(R.id.tv_cacheSize);
        rl_data = (RelativeLayout) findViewById(R.id.rl_data);
    }

    @Override
    protected void initEvent() {
        tv_title.setText("系统设置");
        // The toolbar shows only the back indicator; the screen title goes to tv_title because the
        // built-in title is switched off below.
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.icon_back_black));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        rl_textsize.setOnClickListener(this);
        rl_back.setOnClickListener(this);
        rl_check_update.setOnClickListener(this);
        rl_protocol.setOnClickListener(this);
        rl_data.setOnClickListener(this);
    }

    /**
     * Dispatches on the clicked row id; a click on any view not listed here does nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                Intent intentBack = new Intent(this, YongHuFanKuiActivity.class);
                startActivity(intentBack);
                break;
            case R.id.rl_textsize:  //字体选择
                ListDialogFragment.newInstance(getResources().getStringArray(R.array.textsize), true)
                        .setOnItemClickListener((position, content, fragment, dialogView) -> {
                            // Positions 0–3 of R.array.textsize save "13", "16", "19" and "22",
                            // the same values initData maps back to labels. Any other position
                            // saves nothing but still dismisses the dialog.
                            switch (position) {
                                case 0:
                                    _mApplication.getSetupSpfHelper().saveData("key_textsize", "13");
                                    tv_textsize.setText("小");
                                    break;
                                case 1:
                                    _mApplication.getSetupSpfHelper().saveData("key_textsize", "16");
                                    tv_textsize.setText("中");
                                    break;
                                case 2:
                                    _mApplication.getSetupSpfHelper().saveData("key_textsize", "19");
                                    tv_textsize.setText("大");
                                    break;
                                case 3:
                                    _mApplication.getSetupSpfHelper().saveData("key_textsize", "22");
                                    tv_textsize.setText("特大");
                                    break;
                            }
                            fragment.dismiss();
                        })
                        .show(getSupportFragmentManager(), "");
                break;
            case R.id.rl_check_update: //检查更新
                // With no network, only a toast is shown and no dialog is opened.
                if (!NetUtil.checkNet(_mApplication)) {
                    Toast.makeText(_mApplication, R.string.no_net, Toast.LENGTH_SHORT).show();
                } else {
                    dialog = new YoDialog.Builder(this)
                            .cancelableOut(false)
                            .setCustomView(R.layout.dialog_progress)
                            .show();
                    // dialog::cancel is handed to AppUpdateManager as the callback that closes the
                    // progress dialog. The dialog cannot be closed by an outside touch, so this
                    // callback is what removes it.
                    AppUpdateManager.checkAppVersion(this, _apiManager, "1", dialog::cancel);
                }
                break;
            case R.id.rl_data: //清空缓存
                SimDialogFragment simDialogFragment = SimDialogFragment.newInstance(true, "确定清理缓存么?");
                simDialogFragment.show(getSupportFragmentManager(), "");
                simDialogFragment.setClickListener(new DialogClickListener() {
                    @Override
                    public void onNegative(View view, SimDialogFragment diaog) {
                        diaog.dismiss();
                    }

                    @Override
                    public void onPositive(View view, SimDialogFragment diaog) {
                        // Swaps the confirmation dialog's content for a progress view instead of
                        // dismissing it, so the same dialog stays up until the result arrives.
                        diaog.setCustomView(R.layout.dialog_progress);
                        // As in onCreate, defer keeps clearCache on the io scheduler; only the
                        // toast and label update run on the main thread.
                        _mSubscriptions.add(Observable.defer(() -> Observable.just(clearCache()))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(aBoolean -> {
                                    if (aBoolean) {
                                        ToastUtil.showShort(_mApplication, "清理成功！");
                                        // The label is reset directly to the zero format rather
                                        // than measuring the directory again.
                                        tv_cacheSize.setText("0.00M");
                                        diaog.dismiss();
                                    } else {
                                        ToastUtil.showShort(_mApplication, "清理失败！");
                                        diaog.dismiss();
                                    }
                                }));
                    }
                });
                break;
            case R.id.rl_protocol: //协议
                Intent intentProtocol = new Intent(this, YongHuXieYiActivity.class);
                startActivity(intentProtocol);
                break;
        }
    }

    /**
     * 本地缓存清理
     */

    final Boolean clearCache() {
        try {
            _mApplication.getNewsListDao().deleteAll();
            StorageUtil.delete(new File(StorageUtil.getCachePath(this)), true);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    protected void onDestroy() {
        // Adds nothing beyond the base-class teardown.
        super.onDestroy();
    }
}
