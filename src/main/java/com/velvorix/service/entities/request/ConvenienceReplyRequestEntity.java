/*
 * Carries rid, suserid, scontent, ruserid and carryoverdata as Strings, with only the implicit
 * no-arg constructor.
 */
package com.velvorix.service.entities.request;

public class ConvenienceReplyRequestEntity {


    /**
     * All five fields start null and the setters store their arguments without checks, so a getter
     * returns exactly the last value set, including an empty string or null.
     */
    private String rid;
    private String suserid;
    private String scontent;
    private String ruserid;
    private String carryoverdata;

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getSuserid() {
        return suserid;
    }

    public void setSuserid(String suserid) {
        this.suserid = suserid;
    }

    public String getScontent() {
        return scontent;
    }

    public void setScontent(String scontent) {
        this.scontent = scontent;
    }

    public String getRuserid() {
        return ruserid;
    }

    public void setRuserid(String ruserid) {
        this.ruserid = ruserid;
    }

    public String getCarryoverdata() {
        return carryoverdata;
    }

    public void setCarryoverdata(String carryoverdata) {
        this.carryoverdata = carryoverdata;
    }
}
