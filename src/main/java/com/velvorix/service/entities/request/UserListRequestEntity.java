package com.velvorix.service.entities.request;

/**
 * Asks for a page of a user's posts.
 */
public class UserListRequestEntity {
    private String userid;
    private String pidt;
    private String ptarget;
    private String pnum;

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

}
