/*
 * Carries pidt, ptarget and pnum plus a type String, all stored as given without checks.
 */
package com.velvorix.service.entities.request;

public class MessageListRequestEntity {
    private String pidt ;
    private String ptarget ;
    private String pnum ;
    /**
     * Null unless setType is called; nothing here supplies a default.
     */
    private String type;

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
