/*
 * Carries rid, pidt, ptarget and pnum as package-private Strings, so code in the same package can
 * reach them without the accessors.
 */
package com.velvorix.service.entities.request;

public class CommunityNoticeCommentListRequestEnity {

    String  rid;
    String pidt;
    String ptarget;
    String pnum;

    public CommunityNoticeCommentListRequestEnity() {

    }

    /**
     * Sets all four fields in one call, with the arguments in field order: rid, pidt, ptarget,
     * pnum. The no-arg constructor instead leaves every field null until its setter runs.
     */
    public CommunityNoticeCommentListRequestEnity(String rid,String pidt, String ptarget, String pnum) {
        this.rid=rid;
        this.pidt = pidt;
        this.ptarget = ptarget;
        this.pnum = pnum;
    }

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
