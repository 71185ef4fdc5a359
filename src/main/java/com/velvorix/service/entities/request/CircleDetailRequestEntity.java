/*
 * Carries a rid alongside pidt, ptarget and pnum, all Strings stored without checks; each getter
 * returns null until its matching setter has been called, and there is only the implicit no-arg
 * constructor.
 */
package com.velvorix.service.entities.request;

public class CircleDetailRequestEntity {


    private String rid;
    private String pidt;
    private String ptarget;
    private String pnum;

    public void setRid(String rid) {
        this.rid = rid;
    }

    public void setPidt(String pidt) {
        this.pidt = pidt;
    }

    public void setPtarget(String ptarget) {
        this.ptarget = ptarget;
    }

    public void setPnum(String pnum) {
        this.pnum = pnum;
    }

    public String getRid() {
        return rid;
    }

    public String getPidt() {
        return pidt;
    }

    public String getPtarget() {
        return ptarget;
    }

    public String getPnum() {
        return pnum;
    }
}
