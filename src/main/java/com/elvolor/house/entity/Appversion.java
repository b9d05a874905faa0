/*
 * Holds fourteen fields of version information, thirteen Strings and a list of FileBean, each
 * exposed by a plain getter and setter. No field has an initializer, so every getter returns null
 * until its setter runs. No method checks, converts or compares values, and setters store whatever
 * they receive, including null.
 */
package com.elvolor.house.entity;

import java.util.List;

public class Appversion {

    private String appaname;
    private String versionid;
    private String appid;
    /**
     * version is a String and this class offers no ordering; compared as plain text, "10" sorts
     * before "9", so any version comparison needs its own parsing.
     */
    private String version;
    /**
     * orders is also text; whatever numeric meaning it carries is not parsed or checked here.
     */
    private String orders;
    private String descs;
    private String updatedesc;
    private String screenshot;
    /**
     * download is stored as given with no format check, so an empty or malformed value passes
     * through untouched.
     */
    private String download;
    private String packagename;
    private String type;
    private String bindingid;
    private String remark;
    /**
     * fileBean starts null rather than empty, so callers must check for null before iterating; the
     * setter stores the given list reference and the getter returns it unchanged, so edits to that
     * list are visible through this object.
     */
    private List<FileBean> fileBean;

    public List<FileBean> getFileBean() {
        return fileBean;
    }

    public void setFileBean(List<FileBean> fileBean) {
        this.fileBean = fileBean;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAppaname() {
        return appaname;
    }

    public void setAppaname(String appaname) {
        this.appaname = appaname;
    }

    public void setVersionid(String versionid) {
        this.versionid = versionid;
    }

    public String getVersionid() {
        return versionid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getAppid() {
        return appid;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getVersion() {
        return version;
    }

    public void setOrders(String orders) {
        this.orders = orders;
    }

    public String getOrders() {
        return orders;
    }

    public void setDescs(String descs) {
        this.descs = descs;
    }

    public String getDescs() {
        return descs;
    }

    public void setUpdatedesc(String updatedesc) {
        this.updatedesc = updatedesc;
    }

    public String getUpdatedesc() {
        return updatedesc;
    }

    public void setScreenshot(String screenshot) {
        this.screenshot = screenshot;
    }

    public String getScreenshot() {
        return screenshot;
    }

    public void setDownload(String download) {
        this.download = download;
    }

    public String getDownload() {
        return download;
    }

    public void setPackagename(String packagename) {
        this.packagename = packagename;
    }

    public String getPackagename() {
        return packagename;
    }

    public void setBindingid(String bindingid) {
        this.bindingid = bindingid;
    }

    public String getBindingid() {
        return bindingid;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRemark() {
        return remark;
    }


}
