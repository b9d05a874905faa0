package com.elvolor.house.mvp.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elvolor.house.app.ApiManager;
import com.elvolor.house.app.WxahApplication;
import com.elvolor.house.entity.Newhome;
import com.elvolor.house.helper.SpfHelper;
import com.elvolor.house.mvp.view.ISearchView;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Keeps the search history as a JSON list in the app's preferences (newest first) and loads
 * result pages through getNewHomesRest, posting them back to the view on the main thread.
 */
public class SearchPresenterImpl implements ISearchPresenter {

    private static final String KEY_HISTORY = "house_search_history";

    private ISearchView searchView;
    private ApiManager _apiManager;
    private SpfHelper _spfHelper;
    private Gson _gson = new Gson();
    /**
     * Handed to the view in searchHistory, so the view's adapter shows this same list.
     */
    private List<String> historyItems = new ArrayList<>();
    private CompositeSubscription _mSubscriptions = new CompositeSubscription();

    public SearchPresenterImpl(ISearchView searchView) {
        this.searchView = searchView;
        _apiManager = ApiManager.getInstance();
        _spfHelper = WxahApplication.getInstance().getSpfHelper();
    }

    @Override
    public void searchHistory() {
        String json = _spfHelper.getData(KEY_HISTORY);
        if (!TextUtils.isEmpty(json)) {
            List<String> items = _gson.fromJson(json, new TypeToken<List<String>>() {
            }.getType());
            historyItems.clear();
            historyItems.addAll(items);
        }
        searchView.showHistoryItems(historyItems);
    }

    /**
     * Puts the keyword first; an earlier copy of it is removed.
     */
    @Override
    public void add2Spf(String keyword) {
        historyItems.remove(keyword);
        historyItems.add(0, keyword);
        _spfHelper.saveData(KEY_HISTORY, _gson.toJson(historyItems));
        searchView.updateHistoryItem(keyword);
    }

    @Override
    public void clearHistory() {
        historyItems.clear();
        _spfHelper.saveData(KEY_HISTORY, "");
    }

    @Override
    public void search(String city, String location, String keyword, String size, String page) {
        searchView.showProgress();
        _mSubscriptions.add(_apiManager.getService().getNewHomesRest(city, location, keyword, size, page)
                .map(_apiManager::processReturnValuePackage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(houses -> processData(houses), throwable -> searchView.showLodingError()));
    }

    /**
     * A null list means the server's retCode was not "0000".
     */
    private void processData(List<Newhome> houses) {
        if (houses == null) {
            searchView.showLodingError();
        } else {
            searchView.hideProgress();
            searchView.showResultItems(houses);
        }
    }

    @Override
    public void onDestroy() {
        _mSubscriptions.unsubscribe();
    }
}
