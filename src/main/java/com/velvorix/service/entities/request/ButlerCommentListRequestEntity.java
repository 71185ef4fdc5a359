/*
 * Carries staffid, rid, pidt, ptarget and pnum as Strings; the fields have package-private access,
 * so code in the same package can read or write them without the accessors.
 */
package com.velvorix.service.entities.request;

public class ButlerCommentListRequestEntity {
    String staffid;
    String rid;
    String pidt;
    String ptarget;
    String pnum;

    /**
     * Leaves all five fields null.
     */
    public ButlerCommentListRequestEntity() {

    }

    /**
     * Fills every field except rid, which stays null until setRid is called; the staffId argument
     * is stored in staffid.
     */
    public ButlerCommentListRequestEntity(String staffId, String pidt, String ptarget, String pnum) {
        this.staffid = staffId;
        this.pidt = pidt;
        this.ptarget = ptarget;
        this.pnum = pnum;
    }

    public String getStaffid() {
        return staffid;
    }

    public void setStaffid(String staffid) {
        this.staffid = staffid;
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
