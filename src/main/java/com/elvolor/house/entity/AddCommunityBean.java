/*
 * Carries seventeen String fields, each with a getter that returns the stored value and a setter
 * that replaces it. No field has an initializer, so each getter returns null until its setter
 * runs. No method validates, trims or converts a value, and no method reads one field to derive
 * another.
 */
package com.elvolor.house.entity;

public class AddCommunityBean {

    /**
     * Fields are independent: setting one never changes another, so the order of setter calls
     * makes no difference to the result.
     */
    private String cname;
    private String city;
    private String area;
    private String address;
    private String buildingera;
    private String cdesc;
    private String route;
    private String periphery;
    private String btype;
    private String ptype;
    private String pdesc;
    private String companies;
    /**
     * costs is kept as a String, so this class does no numeric parsing; an empty or non-numeric
     * value is stored unchanged and returned unchanged.
     */
    private String costs;
    private String developers;
    /**
     * greenrate and volumerate are text as well, so a value such as "35%" or "2.5" stays a String
     * until a caller converts it, and any bad format only surfaces at that point.
     */
    private String greenrate;
    private String volumerate;
    /**
     * parking is stored as a String like every other field here, so a value such as "120" stays
     * text and no count or range is enforced.
     */
    private String parking;

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBuildingera() {
        return buildingera;
    }

    public void setBuildingera(String buildingera) {
        this.buildingera = buildingera;
    }

    public String getCdesc() {
        return cdesc;
    }

    public void setCdesc(String cdesc) {
        this.cdesc = cdesc;
    }

    public String getRoute() {
        return route;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    public String getPeriphery() {
        return periphery;
    }

    public void setPeriphery(String periphery) {
        this.periphery = periphery;
    }

    public String getBtype() {
        return btype;
    }

    public void setBtype(String btype) {
        this.btype = btype;
    }

    public String getPtype() {
        return ptype;
    }

    public void setPtype(String ptype) {
        this.ptype = ptype;
    }

    public String getPdesc() {
        return pdesc;
    }

    public void setPdesc(String pdesc) {
        this.pdesc = pdesc;
    }

    public String getCompanies() {
        return companies;
    }

    public void setCompanies(String companies) {
        this.companies = companies;
    }

    public String getCosts() {
        return costs;
    }

    public void setCosts(String costs) {
        this.costs = costs;
    }

    public String getDevelopers() {
        return developers;
    }

    public void setDevelopers(String developers) {
        this.developers = developers;
    }

    public String getGreenrate() {
        return greenrate;
    }

    public void setGreenrate(String greenrate) {
        this.greenrate = greenrate;
    }

    public String getVolumerate() {
        return volumerate;
    }

    public void setVolumerate(String volumerate) {
        this.volumerate = volumerate;
    }

    public String getParking() {
        return parking;
    }

    public void setParking(String parking) {
        this.parking = parking;
    }

}
