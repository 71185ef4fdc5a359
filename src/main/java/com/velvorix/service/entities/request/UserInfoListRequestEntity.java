/*
 * Holds the five string parameters of a user info list request, each set and read through a plain
 * setter and getter pair with no checks. pnum and the other values are kept as strings, so any
 * numeric meaning is left to whoever builds or reads the request.
 */
package com.velvorix.service.entities.request;

public class UserInfoListRequestEntity {
    private String userid;
    private String pidt;
    private String ptarget;
    private String pnum;
    private String carryoverdata;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getPidt() {
        return pidt;
    }

    public void setPidt(String pidt) {
        this.pidt = pidt;
    }

    public String getPtarget() {
        return ptarget;
    }

    public void setPtarget(String ptarget) {
        this.ptarget = ptarget;
    }

    public String getPnum() {
        return pnum;
    }

    public void setPnum(String pnum) {
        this.pnum = pnum;
    }

    public String getCarryoverdata() {
        return carryoverdata;
    }

    public void setCarryoverdata(String carryoverdata) {
        this.carryoverdata = carryoverdata;
    }
}
