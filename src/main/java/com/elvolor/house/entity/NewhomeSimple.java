/*
 * Reply of one page of the new-project list.
 */
package com.elvolor.house.entity;

import java.util.List;

/**
 * 新房列表返回
 */
public class NewhomeSimple {
    private int errorCode;
    private String message;
    private List<NewhomeData> data;
    /**
     * true when the last page has been reached. Its getter is getNoMoreData, not isNoMoreData.
     */
    private boolean noMoreData;

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    public List<NewhomeData> getData() {
        return data;
    }

    public boolean getNoMoreData() {
        return noMoreData;
    }
}
