/*
 * Carries a communityid and an ispost value together with pidt, ptarget and pnum, all as Strings
 * stored exactly as set.
 */
package com.velvorix.service.entities.request;

public class ActivitiesRequestEntity {
    /**
     * Every field starts null and no setter checks its argument, so each getter returns the raw
     * value last set, including null or empty strings.
     */
    private String  communityid;
    private String ispost;
    private String pidt;
    private String ptarget;
    private String pnum;

    public String getCommunityid() {
        return communityid;
    }

    public void setCommunityid(String communityid) {
        this.communityid = communityid;
    }

    public String getIspost() {
        return ispost;
    }

    public void setIspost(String ispost) {
        this.ispost = ispost;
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
