/*
 * A news channel holding only its title, read through a getter.
 */
package com.elvolor.house.bean.news;

/**
 * 资讯频道
 */
public class ChannelBean {
    private String title;

    public String getTitle() {
        return title;
    }
}
