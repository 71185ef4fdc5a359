/*
 * Carries pidt, ptarget and pnum as Strings with plain accessors; each getter returns null until
 * its setter has run.
 */
package com.velvorix.service.entities.request;

public class RefreshRequestEntity {
    private String pidt;
    private String ptarget;
    private String pnum;

    public String getPidt() {
        return pidt;
    }

    public String getPtarget() {
        return ptarget;
    }

    public String getPnum() {
        return pnum;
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
}
