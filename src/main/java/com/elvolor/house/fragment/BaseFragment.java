/*
 * Base for the app's fragments. It keeps the attaching activity and, in onCreate, takes the shared
 * application, preference helper, DAO session and API manager, so subclasses can use them from
 * onCreateView on. Subclasses add their Rx subscriptions to _mSubscriptions, which onDetach
 * unsubscribes, and implement initView and initEvent to look up views and wire listeners.
 */
package com.elvolor.house.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.elvolor.house.app.ApiManager;
import com.elvolor.house.app.WxahApplication;
import com.elvolor.house.dao.DaoSession;
import com.elvolor.house.helper.SpfHelper;

import rx.subscriptions.CompositeSubscription;

public abstract class BaseFragment extends Fragment {

    /**
     * Created with the fragment and unsubscribed in onDetach; a CompositeSubscription that has
     * been unsubscribed cancels anything added to it later at once.
     */
    public CompositeSubscription _mSubscriptions = new CompositeSubscription();
    public WxahApplication _mApplication;
    protected Activity _activity;
    protected SpfHelper _spfHelper;
    protected DaoSession _daoSession;
    public ApiManager _apiManager;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        _activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        _mApplication = WxahApplication.getInstance();
        _spfHelper = _mApplication.getSpfHelper();
        _daoSession = _mApplication.getDaoSession();
        _apiManager = ApiManager.getInstance();
    }

    protected abstract void initView(View v);

    protected abstract void initEvent();
    @Override
    public void onDetach() {
        if (_mSubscriptions != null &&
                _mSubscriptions.hasSubscriptions()) {
            _mSubscriptions.unsubscribe();
        }
        super.onDetach();
    }
}
