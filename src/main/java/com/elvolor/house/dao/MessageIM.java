/*
 * Plain data object for one message row, with a Long id, a message id, a title, text, content and
 * a looked flag kept as a string. It has an empty constructor, one that takes only the id, and one
 * that sets every field, plus a getter and setter for each field.
 */
package com.elvolor.house.dao;

public class MessageIM {

    private Long id;
    private String mid;
    private String title;
    private String text;
    private String content;
    private String isLooked;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public MessageIM(Long id) {
        this.id = id;
    }

    /**
     * Arguments follow the order id, mid, title, text, content, isLooked, although the fields are
     * assigned in a different order.
     */
    public MessageIM(Long id, String mid, String title, String text, String content, String isLooked) {
        this.content = content;
        this.id = id;
        this.isLooked = isLooked;
        this.mid = mid;
        this.text = text;
        this.title = title;
    }

    public String getIsLooked() {
        return isLooked;
    }

    public void setIsLooked(String isLooked) {
        this.isLooked = isLooked;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public MessageIM() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
