package com.elvolor.house.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.elvolor.house.app.ApiManager;
import com.elvolor.house.app.WxahApplication;
import com.elvolor.house.dao.DaoSession;
import com.elvolor.house.helper.SpfHelper;
import com.google.gson.Gson;

import rx.subscriptions.CompositeSubscription;

/**
 * Base for the app's screens. The shared helpers are filled at the start of onCreate. Subclasses
 * set their content view and call initView/initEvent themselves.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected final String TAG = getClass().getSimpleName();

    public CompositeSubscription _mSubscriptions = new CompositeSubscription();
    protected WxahApplication _mApplication;
    protected ApiManager _apiManager;
    protected SpfHelper _spfHelper;
    protected Gson _gson;
    protected DaoSession _daoSession;
    protected SystemBarTintManager _mTintManager;

    /**
     * Status bar settings asked for before onCreate; onCreate applies them.
     */
    private boolean _lightSystemBar = false;
    private int _barColorRes = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        _mApplication = WxahApplication.getInstance();
        _apiManager = ApiManager.getInstance();
        _spfHelper = _mApplication.getSpfHelper();
        _gson = _mApplication.getGson();
        _daoSession = _mApplication.getDaoSession();
        super.onCreate(savedInstanceState);
        _mTintManager = new SystemBarTintManager(this);
        if (_barColorRes != 0) {
            _mTintManager.setStatusBarTintResource(_barColorRes);
        }
        if (_lightSystemBar) {
            _mTintManager.setStatusBarDarkMode(false, this);
        }
    }

    protected abstract void initView();

    protected abstract void initEvent();

    /**
     * true: light (white) status bar text and icons, for screens with a coloured bar. false keeps
     * the theme's. Called before super.onCreate it is applied there, later it is applied at once.
     */
    protected void _setLightSystemBarTheme(boolean light) {
        _lightSystemBar = light;
        if (_mTintManager != null && light) {
            _mTintManager.setStatusBarDarkMode(false, this);
        }
    }

    /**
     * Colours the status bar with a colour resource, e.g. R.color.top_bar.
     */
    protected void _setBarColor(int colorRes) {
        _barColorRes = colorRes;
        if (_mTintManager != null) {
            _mTintManager.setStatusBarTintResource(colorRes);
        }
    }

    /**
     * White status bar with black text and icons, for screens with a white toolbar.
     */
    protected void setStatusBarBlackText() {
        _mTintManager.setStatusBarTintColor(Color.WHITE);
        _mTintManager.setStatusBarDarkMode(true, this);
    }

    /**
     * Status bar of the "mine" tab: transparent, with white text and icons over its header picture.
     */
    protected void setMineStatusBar() {
        _mTintManager.setStatusBarTintColor(Color.TRANSPARENT);
        _mTintManager.setStatusBarDarkMode(false, this);
    }

    /**
     * Reads a value of the "ocheckinfo" preferences, e.g. "mid" or "phone"; "" when unset.
     */
    protected String getInfoSP(String key) {
        return _spfHelper.getData(key);
    }

    /**
     * The toolbar's home arrow closes the screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Ends pending requests. The composite stays closed afterwards, so any subscription added
        // later is unsubscribed at once.
        if (_mSubscriptions != null && _mSubscriptions.hasSubscriptions()) {
            _mSubscriptions.unsubscribe();
        }
        super.onDestroy();
    }
}
