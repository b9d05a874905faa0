/*
 * Presenter calls for the search page: load, add to and clear saved history, fetch a result page,
 * and release on destroy.
 */
package com.elvolor.house.mvp.presenter;

/**
 * 楼盘搜索：历史记录（本地保存）与关键字搜索
 */
public interface ISearchPresenter {

    void searchHistory();

    void add2Spf(String keyword);

    void clearHistory();

    void search(String city, String location, String keyword, String size, String page);

    void onDestroy();
}
