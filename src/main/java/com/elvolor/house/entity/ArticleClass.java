/*
 * A mutable bean of String and int fields, each read and written through a getter and setter pair
 * that does no checking. Codes such as classtype and scope are plain Strings, and the allowed
 * values given in this file's comments are not enforced anywhere in it. visitnum and ordernum are
 * ints, so they read 0 until set, and isExist is the only field whose starting value is not null.
 */
package com.elvolor.house.entity;

public class ArticleClass {

    private String   classtype;  //类型：类型：news=菜单(新闻类),msg=信息(文章类),forum=论坛,board=留言,rec=推荐,door=到门户,modul=频道

    private String  banner;
    private String  bannerheight;




    //scope:1-住宅 2-办公（写字楼） 3-商业（商铺）  4-别墅  5-二手房   6-写字租 7-商铺租

    private String   classid;
    private String   classname;
    private String   visitpath;
    private String   classdesc;
    private String   optid;
    private String   optdate;
    /**
     * An int, unlike the String visitnum in Article, so it reads 0 when never set and can never be
     * null.
     */
    private int  visitnum;
    /**
     * Also a primitive int, so every record that never calls setOrdernum reads 0 here.
     */
    private  int  ordernum;
    private String   parentid;
    private  String  modelid;
    /**
     * Holds one of the codes from the scope comment above, as a String; setScope accepts any
     * value, so nothing here limits it to the codes 1 to 7.
     */
    private  String  scope;
    private String siteid;  //	站点ID

    private String sitename;  //站点名称
    private  String   gispic;
    private  String isLocal;
    private  String  city;
    private String versionnum;
    /**
     * Starts as the string "0", so getIsExist returns "0" rather than null until setIsExist
     * changes it; passing null to the setter replaces it with null.
     */
    private String isExist = "0";

    public String getVersionnum() {
        return versionnum;
    }

    public void setVersionnum(String versionnum) {
        this.versionnum = versionnum;
    }

    public String getClasstype() {
        return classtype;
    }

    /**
     * Stores any string as given; the type codes listed in the classtype field comment are not
     * checked.
     */
    public void setClasstype(String classtype) {
        this.classtype = classtype;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getBannerheight() {
        return bannerheight;
    }

    public void setBannerheight(String bannerheight) {
        this.bannerheight = bannerheight;
    }

    public String getSitename() {
        return sitename;
    }

    public void setSitename(String sitename) {
        this.sitename = sitename;
    }

    public String getModelid() {
        return modelid;
    }

    public void setModelid(String modelid) {
        this.modelid = modelid;
    }

    public String getGispic() {
        return gispic;
    }

    public void setGispic(String gispic) {
        this.gispic = gispic;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public String getClassid() {
        return classid;
    }

    public void setClassid(String classid) {
        this.classid = classid;
    }

    public String getSiteid() {
        return siteid;
    }

    public void setSiteid(String siteid) {
        this.siteid = siteid;
    }

    public String getClassname() {
        return classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public String getVisitpath() {
        return visitpath;
    }

    public void setVisitpath(String visitpath) {
        this.visitpath = visitpath;
    }

    public String getClassdesc() {
        return classdesc;
    }

    public void setClassdesc(String classdesc) {
        this.classdesc = classdesc;
    }

    public String getOptid() {
        return optid;
    }

    public void setOptid(String optid) {
        this.optid = optid;
    }

    public String getOptdate() {
        return optdate;
    }

    public void setOptdate(String optdate) {
        this.optdate = optdate;
    }

    public int getVisitnum() {
        return visitnum;
    }

    public void setVisitnum(int visitnum) {
        this.visitnum = visitnum;
    }

    public int getOrdernum() {
        return ordernum;
    }

    public void setOrdernum(int ordernum) {
        this.ordernum = ordernum;
    }

    public String getParentid() {
        return parentid;
    }

    public void setParentid(String parentid) {
        this.parentid = parentid;
    }

    public String getIsLocal() {
        return isLocal;
    }

    public void setIsLocal(String isLocal) {
        this.isLocal = isLocal;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getIsExist() {
        return isExist;
    }

    public void setIsExist(String isExist) {
        this.isExist = isExist;
    }
}
