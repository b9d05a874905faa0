/*
 * Launch screen that shows an opening advert for the saved city, counts down and then opens
 * NavigationActivity or MainActivity. onCreate sets up the full-screen layout, stores the default
 * text size, starts the advert request and the countdown, and reads the first-launch flag. A
 * successful advert response replaces the image, caches its URL per city for offline launches and
 * makes the image clickable. Clicking it opens a house detail page and sets ToAdDetail so the
 * countdown will not also open MainActivity. The skip text cancels the timer and goes straight to
 * MainActivity.
 */
package com.elvolor.house.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elvolor.house.R;
import com.elvolor.house.activity.house.HouseDetailActivity;
import com.elvolor.house.app.Constants;
import com.elvolor.house.app.WxahApplication;
import com.elvolor.house.dao.ArticleDao;
import com.elvolor.house.entity.AdCode;
import com.elvolor.house.entity.Article;
import com.elvolor.house.entity.HomeTopData;
import com.elvolor.house.helper.SpfHelper;
import com.elvolor.house.util.NetUtil;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.app.AppObservable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SplashActivity extends BaseActivity {
    static final String TAG = SplashActivity.class.getSimpleName();
    /**
     * Static flag set to 1 once the splash advert has opened a house detail page.
     */
    public static int SPLASHFROM = 0;
    private final int SPLASH_DISPLAY_TIME = 3000;  //3秒
    /**
     * 定时器
     */
    private Subscription timerSubscription;
    private LinearLayout rl_splash_bg;
    private TextView tv_splash_quit;
    private SimpleDraweeView frescoAd;
    private SpfHelper setupSpf;
    /**
     * First-launch marker read from the setup preferences; asynStart treats 0 as a first launch.
     */
    private int isFirst;

    /**
     * Set to 1 after an advert click, so that asynStart then skips MainActivity.
     */
    private int ToAdDetail = 0;
    private String city;
    private boolean isEnterAd;

    @Override
    protected void initView() {
        frescoAd = (SimpleDraweeView) findViewById(R.id.fresco_ad);
        rl_splash_bg = (LinearLayout) findViewById(R.id.rl_splash_bg);
        tv_splash_quit = (TextView) findViewById(R.id.tv_splash_quit);
    }

    @Override
    protected void initEvent() {
        String textSize = _mApplication.getSetupSpfHelper().getData("key_textsize");
        if (TextUtils.isEmpty(textSize)) {
            // Seeds "16", the value SetupActivity shows as 中, so later reads of the key find a
            // value.
            _mApplication.getSetupSpfHelper().saveData("key_textsize", "16");
        }
        tv_splash_quit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stopping the countdown first keeps its last tick from also calling asynStart and
                // finish.
                if (timerSubscription != null && !timerSubscription.isUnsubscribed()) {
                    timerSubscription.unsubscribe();
                }
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                finish();
            }
        });

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        initView();
        initEvent();
        initAd();
        setupSpf = _mApplication.getSetupSpfHelper();
        // This runs after initAd has started the timer, but the first tick comes one second later
        // on the main thread, so isFirst is already set when asynStart reads it.
        isFirst = setupSpf.getIntData("isfirst");
    }

    /**
     * 异步启动其他几个页面
     */
    private void asynStart(int ToAdDetail) {
        // The ToAdDetail parameter hides the field of the same name; the timer passes in the
        // field's current value.
        if (isEnterAd) {
            return;
        } else {
            if (isFirst == 0) {
                // 第一次进入,进入引导程序
                startActivity(new Intent(this, NavigationActivity.class));
            } else {
                int lastVerCode = _mApplication.getSetupSpfHelper().getIntData(Constants.LAST_VERSION_CODE);
                // A stored last version code of 74 or more goes to MainActivity, unless an advert
                // was opened; for example 80 opens MainActivity, while 60 opens
                // NavigationActivity.
                if (74 <= lastVerCode && lastVerCode != 0) {
                    if (ToAdDetail == 0) {
                        startActivity(new Intent(this, MainActivity.class));
                    }
                } else {
                    startActivity(new Intent(this, NavigationActivity.class));
                }
            }

        }
    }

    /**
     * 超过2000条时删除1000条
     */
    private void initClearDB() {
        // When the article table holds more than 2000 rows, deletes the first 1000 the query
        // returns in one transaction. No ordering is applied to that query.
        ArticleDao articleDao = _daoSession.getArticleDao();
        if (articleDao.queryBuilder().count() > 2000L) {
            List<Article> lists = articleDao.queryBuilder().limit(1000).list();
            articleDao.deleteInTx(lists);
            Log.e(TAG, "清理数据库成功!");
        }
    }

    public void initAd() {
        city = _spfHelper.getData("city","合肥市");
        Log.i(TAG, "city " + city);
        if (!NetUtil.checkNet(this)) {
            // When offline, the image falls back to the URL that showImgs last cached under the
            // city name; with nothing cached, an empty URI is used.
            frescoAd.setImageURI(Uri.parse(_spfHelper.getData(city, "")));
        }
        // The advert response goes to showImgs; failures are only logged, and the countdown runs
        // either way.
        _mSubscriptions.add(AppObservable.bindActivity(this, _apiManager.getService()
                .QueryAdvert("1", city))
                .subscribeOn(Schedulers.io())
                .subscribe(adCode -> showImgs(adCode),
                        throwable -> Log.e(TAG, "获取房产首页广告异常!"))
        );
        //倒计时
        timerSubscription = Observable.timer(1l, 1l, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        if (aLong >= 3) {

                            if (timerSubscription != null && !timerSubscription.isUnsubscribed()) {
                                timerSubscription.unsubscribe();
                            }
                        } else {
                            tv_splash_quit.setText((2 - aLong) + "s |跳过");
                            // True only for tick 2, the single tick that calls asynStart and
                            // finish.
                            if (3 - aLong == 1) {
                                asynStart(ToAdDetail);
                                finish();
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });

    }

    /**
     * 展示开屏广告
     */
    final void showImgs(AdCode adReturnValue) {
        // Acts only on error code 0 with a non-empty start list, and uses just the first entry.
        if (adReturnValue.getErrorCode() == 0) {
            if (adReturnValue.getStart() != null && adReturnValue.getStart().size() != 0) {
                final HomeTopData ad = adReturnValue.getStart().get(0);
                _spfHelper.getData("zfh/ad");
                {
                    frescoAd.setImageURI(Uri.parse(ad.getImg()));
                    // Caching the URL under the city name is what lets a later offline launch show
                    // this image in initAd.
                    _spfHelper.saveData(city, ad.getImg());
                    _spfHelper.saveData("zfh/ad", ad.getUpdate_time());
                }
                frescoAd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only type 2 adverts react to clicks; others stay display-only.
                        if (ad.getType() == 2) {
                            Intent adIntent = new Intent(WxahApplication.getInstance(), HouseDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("type", HouseDetailActivity.TYPE_NEW);
                            // The house id fills both "houseId" and "eid", and the URL title fills
                            // both "title" and "houseName".
                            bundle.putString("houseId", ad.getHouseId() + "");
                            bundle.putString("title", ad.getUrlTitle());
                            bundle.putString("img", ad.getImg());
                            bundle.putString("eid", ad.getHouseId() + "");
                            bundle.putString("houseName", ad.getUrlTitle());
                            adIntent.putExtras(bundle);
                            startActivity(adIntent);
                            finish();
                            // Set after finish, but the timer reads it later on the main thread,
                            // so the remaining countdown will not start MainActivity.
                            ToAdDetail = 1;
                            SPLASHFROM = 1;
                        }
                    }
                });
            }
        }
    }


}
