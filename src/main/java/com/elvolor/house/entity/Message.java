/*
 * One system message; title, content and time are plain strings, and time is not parsed here.
 */
package com.elvolor.house.entity;

/**
 * 系统消息
 */
public class Message {
    private String title;
    private String content;
    private String time;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }
}
