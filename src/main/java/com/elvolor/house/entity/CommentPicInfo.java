/*
 * Pairs an upload's file name with its encoded content. It has no getters, and only content can
 * change after construction.
 */
package com.elvolor.house.entity;

/**
 * 上传的图片：文件名与Base64内容
 */
public class CommentPicInfo {
    private String name;
    private String content;

    public CommentPicInfo() {
    }

    public CommentPicInfo(String name, String content) {
        this.name = name;
        this.content = content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
