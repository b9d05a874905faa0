package com.elvolor.house.mvp.view;

import com.elvolor.house.entity.Newhome;

import java.util.List;

/**
 * 楼盘搜索页：历史记录与分页结果
 */
public interface ISearchView {

    void showProgress();

    void hideProgress();

    void showLodingError();

    /**
     * The presenter keeps the given list and changes it in place; updateHistoryItem follows each
     * change.
     */
    void showHistoryItems(List<String> items);

    void updateHistoryItem(String item);

    void showResultItems(List<Newhome> houses);
}
