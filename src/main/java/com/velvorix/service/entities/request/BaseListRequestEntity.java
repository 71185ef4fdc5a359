/*
 * Carries only pidt, ptarget and pnum as Strings; each getter returns the value last passed to its
 * setter, or null if none was.
 */
package com.velvorix.service.entities.request;

public class BaseListRequestEntity {
    private String pidt;
    private String ptarget;
    private String pnum;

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
