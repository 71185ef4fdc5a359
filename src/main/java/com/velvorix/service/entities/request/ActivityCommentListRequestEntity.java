package com.velvorix.service.entities.request;

/**
 * Asks for a page of an activity's comments.
 */
public class ActivityCommentListRequestEntity {
    private String rid;
    private String pidt;
    private String ptarget;
    private String pnum;

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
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
