/*
 * An immutable summary of one photo album directory: the path of its first image, its picture
 * count and its name, all set only by the constructor.
 */
package com.elvolor.house.bean;

/**
 * 相册目录
 */
public class BucketBean {
    private String data;//第一张图片路径
    private int count;//图片数
    private String bucket_name;//目录名

    public BucketBean(String data, int count, String bucket_name) {
        this.data = data;
        this.count = count;
        this.bucket_name = bucket_name;
    }

    public String getData() {
        return data;
    }

    public int getCount() {
        return count;
    }

    public String getBucket_name() {
        return bucket_name;
    }
}
