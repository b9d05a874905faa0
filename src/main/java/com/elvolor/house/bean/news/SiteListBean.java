/*
 * Response for news sites, with a text error code and a list of DataBean sites, each with an id
 * and a name as text.
 */
package com.elvolor.house.bean.news;

import java.util.List;

/**
 * 资讯站点列表
 */
public class SiteListBean {
    private String errorCode;
    private List<DataBean> data;

    public String getErrorCode() {
        return errorCode;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * 站点
     */
    public static class DataBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
