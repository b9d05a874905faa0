/*
 * Holds one report record: ids, a title, text bodies, a time, a count, a name, a list of image
 * strings and a file name, all set and read through plain accessors.
 */
package com.elvolor.house.entity;

import java.util.List;

public class Report {
    private String rid;
    private String title;
    private String mid;
    /**
     * content and concent are separate fields with their own accessors; setting one leaves the
     * other unchanged, so callers must read the one their data fills.
     */
    private String content;
    private String id;
    /**
     * The time and the count in nums are kept as text, so sorting or arithmetic on them needs
     * parsing first.
     */
    private String ctime;
    private String nums;
    private String bname;
    private String concent;
    /**
     * Null until setListimg is called; the getter returns the stored list itself.
     */
    private List<String> listimg;
    private String filename;

    public List<String> getListimg() {
        return listimg;
    }

    public void setListimg(List<String> listimg) {
        this.listimg = listimg;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getNums() {
        return nums;
    }

    public void setNums(String nums) {
        this.nums = nums;
    }

    public String getBname() {
        return bname;
    }

    public void setBname(String bname) {
        this.bname = bname;
    }

    public String getConcent() {
        return concent;
    }

    public void setConcent(String concent) {
        this.concent = concent;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getRid() {
        return rid;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getMid() {
        return mid;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public String getCtime() {
        return ctime;
    }
}
