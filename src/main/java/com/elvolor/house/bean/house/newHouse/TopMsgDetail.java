/*
 * Full headline article, with title, HTML body, link, thumbnail and update time, all kept as text.
 */
package com.elvolor.house.bean.house.newHouse;

/**
 * 头条详情
 */
public class TopMsgDetail {
    private String title;
    private String content;//HTML
    private String url;
    private String thumb;
    /**
     * Parse it and multiply by 1000 as a long to get the milliseconds Java time classes expect.
     */
    private String updateTime;//秒

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public String getThumb() {
        return thumb;
    }

    public String getUpdateTime() {
        return updateTime;
    }
}
