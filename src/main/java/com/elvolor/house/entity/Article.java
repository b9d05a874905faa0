/*
 * Holds one article's data as a mutable bean: nearly every value, including counts and times such
 * as visitnum, trueviews and createtime, is kept as a String, and only id, opttime_new, isad,
 * listimg and articlefiles have other types. An object is filled either field by field through the
 * setters or in one step through one of the positional constructors, which copy their arguments
 * straight into fields with no checks. Five String fields start with values from their
 * initializers, and any constructor that takes one of those fields overwrites its starting value
 * with whatever is passed, null included. toString reports only part of the state.
 */
package com.elvolor.house.entity;

import java.util.List;

public class Article {

    /**
     * No constructor takes this value, so it is set only through setPostion, and toString leaves
     * it out.
     */
    private String  postion;
    public String getPostion() {
        return postion;
    }

    public void setPostion(String postion) {
        this.postion = postion;
    }

    public String getNid() {
        return nid;
    }

    public void setNid(String nid) {
        this.nid = nid;
    }

    /**
     * Set only by setNid or by the constructor that ends with url, nid and isad; toString leaves
     * it out.
     */
    private String nid;
    /**
     * A boxed Long, so it stays null after the no-argument constructor until setId or another
     * constructor assigns it.
     */
    private Long id;
    private String articleid;

    private String classname;   //模块描述
    private String classid;   //模块ID

    private String title;   //标题
    private String subtitle;
    private String content;  //内容

    private String  articletype;
    private String  state;
    /**
     * Kept as a String, so any arithmetic on it means parsing by the caller; nothing here checks
     * that it holds a number.
     */
    private String  visitnum;
    private String  author;
    private String  createtime;
    private String  publishtime;
    private String  keyword;
    private String  digest;

    private String  recommend;
    /**
     * Starts as an empty string rather than null, so a new Article built with no arguments returns
     * "" from getSltimg; the constructors that take sltimg replace this with their argument, even
     * when that argument is null.
     */
    private String sltimg="";
    private String stick;
    /**
     * modelid, order, city and num have no getter or setter in this class, so the long
     * constructors are the only way to set them and toString is the only place here that reads
     * them.
     */
    private String modelid;
    private String order;
    /**
     * type and infosource have getters but no setters, so only the three long constructors can
     * give them a value; otherwise they read null.
     */
    private String  type;
    private String   city;
    private String   infosource;
    private String  num;
    private String  zaction;
    private String  caction;
    /**
     * Follows the same rule as sltimg: empty by default, and overwritten by every constructor that
     * lists filename among its arguments.
     */
    private  String filename="";  //文章图片
    /**
     * Like trueviews, this is kept as text, so comparing or adding the two view counts means
     * parsing both first.
     */
    private String  trueviews;
    private String  falseviews;
    private String   rand;
    private String newslb="";
    /**
     * Starts as the string "0", not null; the constructors that take isRead overwrite it, so
     * passing null there drops the starting value.
     */
    private String   isRead="0";
    private String   zbstate="";

    /**
     * Package-private rather than private, so classes in this package can reach the list directly
     * as well as through getArticlefiles; it stays null until setArticlefiles or the constructor
     * that ends with articlefiles assigns it.
     */
    List<ArticleFile>  articlefiles=null;

    private String opttime;
    /**
     * A primitive long, so it reads 0 when never set; the two constructors that take a boxed Long
     * unbox their argument into this field and throw NullPointerException if that argument is
     * null.
     */
    private long opttime_new;
    private String mid;
    private String isaction;
    private String cid;
    private String ltime;
    private String collecttype;
    private String remark;
    /**
     * Set only by setListimg or by the constructor that also takes pagesize and articlefiles; the
     * reference passed in is stored as it is.
     */
    private List<String> listimg;   //楼盘外景图
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    private String url;


    /**
     * Set only by setPagesize or by the constructor that ends with listimg, pagesize and
     * articlefiles; toString leaves it out.
     */
    private String pagesize;

    public Integer getIsad() {
        return isad;
    }

    public void setIsad(Integer isad) {
        this.isad = isad;
    }

    /**
     * A boxed Integer, so getIsad returns null unless setIsad or the constructor ending in url,
     * nid and isad has run; that constructor boxes its int argument into this field. A caller that
     * unboxes the result must handle null first.
     */
    private Integer isad;    //新闻或文章是否为广告

    public String getRand() {
        return rand;
    }

    public void setRand(String rand) {
        this.rand = rand;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getFalseviews() {
        return falseviews;
    }

    public void setFalseviews(String falseviews) {
        this.falseviews = falseviews;
    }

    public String getTrueviews() {
        return trueviews;
    }

    public void setTrueviews(String trueviews) {
        this.trueviews = trueviews;
    }

    public List<String> getListimg() {
        return listimg;
    }

    public void setListimg(List<String> listimg) {
        this.listimg = listimg;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCollecttype() {
        return collecttype;
    }

    public void setCollecttype(String collecttype) {
        this.collecttype = collecttype;
    }

    public String getLtime() {
        return ltime;
    }

    public void setLtime(String ltime) {
        this.ltime = ltime;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getIsaction() {
        return isaction;
    }

    public void setIsaction(String isaction) {
        this.isaction = isaction;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getZaction() {
        return zaction;
    }

    public void setZaction(String zaction) {
        this.zaction = zaction;
    }

    public String getCaction() {
        return caction;
    }

    public void setCaction(String caction) {
        this.caction = caction;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }



    /**
     * Leaves every field at its initial value: the five String defaults above, 0 for opttime_new
     * and null for everything else.
     */
    public Article() {
    }

    /**
     * Sets only id; every other field keeps its initial value, as with the no-argument
     * constructor.
     */
    public Article(Long id) {
        this.id = id;
    }

    /**
     * Copies each of its 44 positional arguments into the field of the same name. Because almost
     * all of them are Strings, swapping two neighbouring arguments still compiles and silently
     * stores values in the wrong fields. opttime_new is a primitive long here, so no unboxing
     * happens; postion, nid, url and isad are not parameters and stay at their initial values.
     */
    public Article( Long id, String articleid, String classname, String classid,
                    String title, String subtitle, String content, String articletype,
                    String state, String visitnum, String author, String createtime,
                    String publishtime, String keyword, String digest, String recommend,
                    String sltimg, String stick, String modelid, String order, String type,
                    String city, String infosource, String num, String zaction, String caction,
                    String filename, String trueviews, String falseviews, String   rand,
                    String newslb,String isRead, String zbstate, String opttime,
                    long opttime_new, String mid, String isaction, String cid, String ltime,
                    String collecttype, String remark, List<String> listimg, String pagesize, List<ArticleFile>articlefiles) {
        this.id = id;
        this.articleid = articleid;
        this.classname = classname;
        this.classid = classid;
        this.title = title;
        this.subtitle = subtitle;
        this.content = content;
        this.articletype = articletype;
        this.state = state;
        this.visitnum = visitnum;
        this.author = author;
        this.createtime = createtime;
        this.publishtime = publishtime;
        this.keyword = keyword;
        this.digest = digest;
        this.recommend = recommend;
        this.sltimg = sltimg;
        this.stick = stick;
        this.modelid = modelid;
        this.order = order;
        this.type = type;
        this.city = city;
        this.infosource = infosource;
        this.num = num;
        this.zaction = zaction;
        this.caction = caction;
        this.filename = filename;
        this.trueviews = trueviews;
        this.falseviews = falseviews;
        this.rand = rand;
        this.newslb = newslb;
        this.isRead = isRead;
        this.zbstate = zbstate;
        this.opttime = opttime;
        this.opttime_new = opttime_new;
        this.mid = mid;
        this.isaction = isaction;
        this.cid = cid;
        this.ltime = ltime;
        this.collecttype = collecttype;
        this.remark = remark;
        this.listimg = listimg;
        this.pagesize = pagesize;
        this.articlefiles = articlefiles;
    }

    /**
     * Works like the constructor above but without listimg, pagesize and articlefiles, which stay
     * null. Its opttime_new parameter is a boxed Long, so passing null throws NullPointerException
     * on the assignment into the long field.
     */
    public Article( Long id, String articleid, String classname, String classid,
                    String title, String subtitle, String content, String articletype, String state,
                    String visitnum, String author, String createtime, String publishtime,
                    String keyword, String digest, String recommend, String sltimg,
                    String stick, String modelid, String order, String type, String city,
                    String infosource, String num, String zaction, String caction,
                    String filename, String trueviews, String falseviews,  String  rand,
                    String newslb, String isRead, String zbstate, String opttime,
                    Long opttime_new, String mid, String isaction, String cid, String ltime,
                    String collecttype, String remark) {
        this.id = id;
        this.articleid = articleid;
        this.classname = classname;
        this.classid = classid;
        this.title = title;
        this.subtitle = subtitle;
        this.content = content;
        this.articletype = articletype;
        this.state = state;
        this.visitnum = visitnum;
        this.author = author;
        this.createtime = createtime;
        this.publishtime = publishtime;
        this.keyword = keyword;
        this.digest = digest;
        this.recommend = recommend;
        this.sltimg = sltimg;
        this.stick = stick;
        this.modelid = modelid;
        this.order = order;
        this.type = type;
        this.city = city;
        this.infosource = infosource;
        this.num = num;
        this.zaction = zaction;
        this.caction = caction;
        this.filename = filename;
        this.trueviews = trueviews;
        this.falseviews = falseviews;
        this.rand = rand;
        this.newslb = newslb;
        this.isRead = isRead;
        this.zbstate = zbstate;
        this.opttime = opttime;
        this.opttime_new = opttime_new;
        this.mid = mid;
        this.isaction = isaction;
        this.cid = cid;
        this.ltime = ltime;
        this.collecttype = collecttype;
        this.remark = remark;
    }

    /**
     * Takes the same first 41 arguments as the constructor above, then url, nid and isad. The int
     * isad is boxed into the Integer field, so objects built this way never have a null isad;
     * listimg, pagesize, articlefiles and postion stay at their initial values.
     */
    public Article(Long id, String articleid, String classname, String classid, String title, String subtitle, String content, String articletype, String state, String visitnum, String author, String createtime, String publishtime, String keyword, String digest, String recommend, String sltimg, String stick, String modelid, String order, String type, String city, String infosource, String num, String zaction, String caction, String filename, String trueviews, String falseviews, String rand, String newslb, String isRead, String zbstate, String opttime, Long opttime_new, String mid, String isaction, String cid, String ltime, String collecttype, String remark, String url,String nid,int isad) {
        this.id = id;
        this.articleid = articleid;
        this.classname = classname;
        this.classid = classid;
        this.title = title;
        this.subtitle = subtitle;
        this.content = content;
        this.articletype = articletype;
        this.state = state;
        this.visitnum = visitnum;
        this.author = author;
        this.createtime = createtime;
        this.publishtime = publishtime;
        this.keyword = keyword;
        this.digest = digest;
        this.recommend = recommend;
        this.sltimg = sltimg;
        this.stick = stick;
        this.modelid = modelid;
        this.order = order;
        this.type = type;
        this.city = city;
        this.infosource = infosource;
        this.num = num;
        this.zaction = zaction;
        this.caction = caction;
        this.filename = filename;
        this.trueviews = trueviews;
        this.falseviews = falseviews;
        this.rand = rand;
        this.newslb = newslb;
        this.isRead = isRead;
        this.zbstate = zbstate;
        this.opttime = opttime;
        this.opttime_new = opttime_new;
        this.mid = mid;
        this.isaction = isaction;
        this.cid = cid;
        this.ltime = ltime;
        this.collecttype = collecttype;
        this.remark = remark;
        this.url = url;
        this.nid=nid;
        this.isad=isad;
    }

    public String getPagesize() {
        return pagesize;
    }

    public void setPagesize(String pagesize) {
        this.pagesize = pagesize;
    }

    public String getRecommend() {
        return recommend;
    }

    public void setRecommend(String recommend) {
        this.recommend = recommend;
    }

    public String getClassname() {
        return classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public String getStick() {
        return stick;
    }

    public void setStick(String stick) {
        this.stick = stick;
    }

    /**
     * Returns the stored reference, not a copy, so the caller and this Article share a single
     * list.
     */
    public List<ArticleFile> getArticlefiles() {
        return articlefiles;
    }

    public void setArticlefiles(List<ArticleFile> articlefiles) {
        this.articlefiles = articlefiles;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getDigest() {
        return digest;
    }

    public void setDigest(String digest) {
        this.digest = digest;
    }

    public String getArticleid() {
        return articleid;
    }

    public void setArticleid(String articleid) {
        this.articleid = articleid;
    }

    public String getClassid() {
        return classid;
    }

    public void setClassid(String classid) {
        this.classid = classid;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getInfosource() {
        return infosource;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getArticletype() {
        return articletype;
    }

    public void setArticletype(String articletype) {
        this.articletype = articletype;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getPublishtime() {
        return publishtime;
    }

    public void setPublishtime(String publishtime) {
        this.publishtime = publishtime;
    }

    public String getVisitnum() {
        return visitnum;
    }

    public void setVisitnum(String visitnum) {
        this.visitnum = visitnum;
    }

    public String getSltimg() {
        return sltimg;
    }

    public void setSltimg(String sltimg) {
        this.sltimg = sltimg;
    }

    public String getNewslb() {
        return newslb;
    }

    public void setNewslb(String newslb) {
        this.newslb = newslb;
    }

    public String getIsRead() {
        return isRead;
    }

    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }

    public String getZbstate() {
        return zbstate;
    }

    public void setZbstate(String zbstate) {
        this.zbstate = zbstate;
    }

    public String getOpttime() {
        return opttime;
    }

    public void setOpttime(String opttime) {
        this.opttime = opttime;
    }

    public long getOpttime_new() {
        return opttime_new;
    }

    public void setOpttime_new(long opttime_new) {
        this.opttime_new = opttime_new;
    }

    /**
     * Builds a one-line summary from 30 of the 48 fields in a fixed order. postion, nid, rand,
     * isRead, zbstate, opttime, opttime_new, mid, isaction, cid, ltime, collecttype, remark,
     * listimg, pagesize, url, isad and articlefiles are left out. String values are wrapped in
     * single quotes, so a null one prints as 'null', while id prints bare; for new Article(5L) the
     * output contains id=5 and title='null'.
     */
    @Override
    public String toString() {
        return "Article{" +
                "falseviews='" + falseviews + '\'' +
                ", trueviews='" + trueviews + '\'' +
                ", caction='" + caction + '\'' +
                ", filename='" + filename + '\'' +
                ", num='" + num + '\'' +
                ", zaction='" + zaction + '\'' +
                ", type='" + type + '\'' +
                ", city='" + city + '\'' +
                ", infosource='" + infosource + '\'' +
                ", id=" + id +
                ", articleid='" + articleid + '\'' +
                ", classname='" + classname + '\'' +
                ", classid='" + classid + '\'' +
                ", title='" + title + '\'' +
                ", subtitle='" + subtitle + '\'' +
                ", content='" + content + '\'' +
                ", articletype='" + articletype + '\'' +
                ", state='" + state + '\'' +
                ", visitnum='" + visitnum + '\'' +
                ", author='" + author + '\'' +
                ", createtime='" + createtime + '\'' +
                ", publishtime='" + publishtime + '\'' +
                ", keyword='" + keyword + '\'' +
                ", digest='" + digest + '\'' +
                ", recommend='" + recommend + '\'' +
                ", sltimg='" + sltimg + '\'' +
                ", stick='" + stick + '\'' +
                ", modelid='" + modelid + '\'' +
                ", order='" + order + '\'' +
                ", newslb='" + newslb + '\'' +
                '}';
    }
}
