/*
 * A mutable bean describing one file by its id, name, path, type, description and titles, with a
 * getter and setter for each field and no checks. All values are Strings except ordernum, an int
 * that reads 0 until set.
 */
package com.elvolor.house.entity;

public class ArticleFile {


    private String   fileid;
    private String   articleid;
    private  String  filename;
    private  String  filepath;
    private  String  filetype;
    private  String  filedesc;
    /**
     * A primitive int, so every record that never calls setOrdernum has an order of 0, and several
     * files can share the same value.
     */
    private  int  ordernum;
    private String  classid;




    public String getPagesize() {
        return pagesize;
    }

    public void setPagesize(String pagesize) {
        this.pagesize = pagesize;
    }

    private String  pagesize;

    public String getFiletitle() {
        return filetitle;
    }

    public void setFiletitle(String filetitle) {
        this.filetitle = filetitle;
    }

    /**
     * Kept apart from filetitle: each has its own getter and setter, and neither is filled from
     * the other.
     */
    private String  title;
    private  String   filetitle;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFileid() {
        return fileid;
    }

    public void setFileid(String fileid) {
        this.fileid = fileid;
    }



    public String getArticleid() {
        return articleid;
    }

    public void setArticleid(String articleid) {
        this.articleid = articleid;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getFilepath() {
        return filepath;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public String getFiletype() {
        return filetype;
    }

    public void setFiletype(String filetype) {
        this.filetype = filetype;
    }

    public String getFiledesc() {
        return filedesc;
    }

    public void setFiledesc(String filedesc) {
        this.filedesc = filedesc;
    }

    public int getOrdernum() {
        return ordernum;
    }

    public void setOrdernum(int ordernum) {
        this.ordernum = ordernum;
    }

    public String getClassid() {
        return classid;
    }

    public void setClassid(String classid) {
        this.classid = classid;
    }
}
