/*
 * One album category, a type label with its image addresses; unlike most of these beans it has
 * setters, so callers can fill it themselves.
 */
package com.elvolor.house.bean.house;

import java.util.List;

/**
 * 相册的一类图片
 */
public class ThumBnailViewBean {
    private String imgType;
    private List<String> imgs;

    public String getImgType() {
        return imgType;
    }

    public void setImgType(String imgType) {
        this.imgType = imgType;
    }

    public List<String> getImgs() {
        return imgs;
    }

    /**
     * Stores the given list as is, so later changes by the caller show here.
     */
    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }
}
