/*
 * Describes an activity tied to a property: its identifying codes, display text and images, and a
 * start and end time held as long values. It also holds three tiers of commission as int, a
 * sign-up limit and a list of ExActivityEstate entries. Fields have package-private access, so
 * classes in the same package can read and write them directly as well as through the accessors.
 * An instance is either built empty and filled with setters, or built in one call through the full
 * constructor.
 */
package com.elvolor.house.bean.house;

import java.util.List;

public class ActivityEstate {

/**
 * Declared first but passed to the full constructor as its sixteenth argument, after num and
 * before expends.
 */
int isend;
    String actcode;//活动code
    String homecode;//楼盘code
    int type;//类型
    String title;//活动标题
    String content;//活动内容
    String url;//活动链接
    String img;//活动图片
    /**
     * Kept as long in whatever unit the caller supplies; nothing here converts the values or
     * compares starttime against endtime.
     */
    long starttime;//开始时间
    long endtime;//结束时间
    int fristsalary;//一级佣金
    int secsalary;//二级佣金
    int thirdsalary;//三级佣金
    String salarytitle;//佣金说明图片
    String flowPic;//流程图
    /**
     * Stored as given with no range check, so zero or a negative value is accepted.
     */
    int num;//限报人数
    /**
     * Holds whatever list reference is passed to the constructor or setter, and getExpends returns
     * that same reference, so changes made on either side show on the other; null if never set.
     */
    List<ExActivityEstate> expends;//扩展人员

  public int getIsend() {
      return isend;
  }

  public void setIsend(int isend) {
      this.isend = isend;
  }

  public String getActcode() {
        return actcode;
    }

    public void setActcode(String actcode) {
        this.actcode = actcode;
    }

    public String getHomecode() {
        return homecode;
    }

    public void setHomecode(String homecode) {
        this.homecode = homecode;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public long getStarttime() {
        return starttime;
    }

    public void setStarttime(long starttime) {
        this.starttime = starttime;
    }

    public long getEndtime() {
        return endtime;
    }

    public void setEndtime(long endtime) {
        this.endtime = endtime;
    }

    public int getFristsalary() {
        return fristsalary;
    }

    public void setFristsalary(int fristsalary) {
        this.fristsalary = fristsalary;
    }

    public int getSecsalary() {
        return secsalary;
    }

    public void setSecsalary(int secsalary) {
        this.secsalary = secsalary;
    }

    public int getThirdsalary() {
        return thirdsalary;
    }

    public void setThirdsalary(int thirdsalary) {
        this.thirdsalary = thirdsalary;
    }

    public String getSalarytitle() {
        return salarytitle;
    }

    public void setSalarytitle(String salarytitle) {
        this.salarytitle = salarytitle;
    }

    public String getFlowPic() {
        return flowPic;
    }

    public void setFlowPic(String flowPic) {
        this.flowPic = flowPic;
    }

    public List<ExActivityEstate> getExpends() {
        return expends;
    }

    public void setExpends(List<ExActivityEstate> expends) {
        this.expends = expends;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    /**
     * Parameter order differs from field order: isend comes after num. A positional caller passes
     * num=50 then isend=1, not the reverse; swapping two ints here compiles without error.
     */
    public ActivityEstate(String actcode, String homecode, int type, String title, String content, String url, String img, long starttime, long endtime, int fristsalary, int secsalary, int thirdsalary, String salarytitle, String flowPic, int num, int isend, List<ExActivityEstate> expends) {
        this.actcode = actcode;
        this.homecode = homecode;
        this.type = type;
        this.title = title;
        this.content = content;
        this.url = url;
        this.img = img;
        this.starttime = starttime;
        this.endtime = endtime;
        this.fristsalary = fristsalary;
        this.secsalary = secsalary;
        this.thirdsalary = thirdsalary;
        this.salarytitle = salarytitle;
        this.flowPic = flowPic;
        this.num = num;
        this.isend = isend;
        this.expends = expends;
    }

    /**
     * Leaves every int and long at 0 and the Strings and expends null.
     */
    public ActivityEstate() {

    }
}
