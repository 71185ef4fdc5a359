/*
 * Carries rid plus pidt, ptarget and pnum as Strings; it has only the implicit no-arg constructor,
 * so every value must be set through a setter and reads null otherwise.
 */
package com.velvorix.service.entities.request;

public class ConvenienceDetailRequestEntity {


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
