/*
 * Carries rid, suserid, scontent and ruserid as Strings, set either through the four-argument
 * constructor or through the setters.
 */
package com.velvorix.service.entities.request;

public class ButlerCommentReplyRequestEntity {
    String ruserid;
    String rid;
    String suserid;
    String scontent;


    public ButlerCommentReplyRequestEntity() {
    }

    /**
     * Argument order is rid, suserid, scontent, ruserid, which differs from the field declaration
     * order; since all four are Strings, a swapped call still compiles and stores values in the
     * wrong fields.
     */
    public ButlerCommentReplyRequestEntity(String rid, String suserid, String scontent, String ruserid) {
        this.rid = rid;
        this.suserid = suserid;
        this.scontent = scontent;
        this.ruserid = ruserid;
    }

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
}
