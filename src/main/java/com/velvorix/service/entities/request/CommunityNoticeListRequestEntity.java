/*
 * Carries pidt, ptarget and pnum as package-private Strings, filled through the three-argument
 * constructor or through the setters.
 */
package com.velvorix.service.entities.request;

public class CommunityNoticeListRequestEntity {

    String pidt;
    String ptarget;
    String pnum;

    public CommunityNoticeListRequestEntity() {

    }

    /**
     * Arguments are all Strings in the order pidt, ptarget, pnum, so a call with them swapped
     * compiles without any warning.
     */
    public CommunityNoticeListRequestEntity(String pidt, String ptarget, String pnum) {
        this.pidt = pidt;
        this.ptarget = ptarget;
        this.pnum = pnum;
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
