/*
 * Holds a status code, a message, a version string, two integer intervals and four lists of
 * HomeTopData, each behind a getter and setter pair. Every field starts at a non-null default
 * (zero, empty string or empty ArrayList), so a fresh instance can be read before any setter runs
 * without null checks.
 */
package com.elvolor.house.entity;

import java.util.ArrayList;
import java.util.List;

public class AdCode {
    /**
     * Zero until setErrorCode stores another value; nothing in this class interprets the code or
     * links it to message.
     */
    private int errorCode = 0;
    private String message = "";
    private String version = "";
    /**
     * startInterval and homePopInterval are plain ints with no range check, so a negative or zero
     * value is stored exactly as given.
     */
    private int startInterval = 0;
    private int homePopInterval = 0;

    /**
     * The four lists start empty, but each setter replaces the list reference itself, so passing
     * null makes the matching getter return null; the getters hand out the live list, so a
     * caller's additions show up here.
     */
    private List<HomeTopData> homeTop = new ArrayList<>();
    private List<HomeTopData> start = new ArrayList<>();
    private List<HomeTopData> homeSmall = new ArrayList<>();
    private List<HomeTopData> homePop = new ArrayList<>();

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<HomeTopData> getHomeTop() {
        return homeTop;
    }

    public void setHomeTop(List<HomeTopData> homeTop) {
        this.homeTop = homeTop;
    }

    public List<HomeTopData> getStart() {
        return start;
    }

    public void setStart(List<HomeTopData> start) {
        this.start = start;
    }

    public List<HomeTopData> getHomeSmall() {
        return homeSmall;
    }

    public void setHomeSmall(List<HomeTopData> homeSmall) {
        this.homeSmall = homeSmall;
    }

    public List<HomeTopData> getHomePop() {
        return homePop;
    }

    public void setHomePop(List<HomeTopData> homePop) {
        this.homePop = homePop;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int getStartInterval() {
        return startInterval;
    }

    public void setStartInterval(int startInterval) {
        this.startInterval = startInterval;
    }

    public int getHomePopInterval() {
        return homePopInterval;
    }

    public void setHomePopInterval(int homePopInterval) {
        this.homePopInterval = homePopInterval;
    }

}
