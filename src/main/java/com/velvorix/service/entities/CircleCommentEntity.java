/*
 * A data object for one comment, with getter and setter pairs over ten fields: s-prefixed user,
 * time and text fields, the r-prefixed pair, a photo list and a carryoverdata string.
 * ActivityCommentListResponse.Comment extends it, so activity comments share these fields.
 */
package com.velvorix.service.entities;

import java.util.List;

/**
 * A comment on a circle post, or a reply (ruserid and rnickname name the replied user).
 */
public class CircleCommentEntity {
    private String rid;
    private String suserid;
    private String snickname;
    private String sheadphoto;
    private String stime;
    /**
     * ruserid and rnickname are set separately, and nothing here makes sure both are set or both
     * left out.
     */
    private String ruserid;
    private String rnickname;
    private String sconent;
    /**
     * Null until set, and kept by reference, so later changes to the caller's list show through
     * here.
     */
    private List<String> photos;
    /**
     * Stored as an opaque string; nothing in this class reads it.
     */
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

    public String getSnickname() {
        return snickname;
    }

    public void setSnickname(String snickname) {
        this.snickname = snickname;
    }

    public String getSheadphoto() {
        return sheadphoto;
    }

    public void setSheadphoto(String sheadphoto) {
        this.sheadphoto = sheadphoto;
    }

    public String getStime() {
        return stime;
    }

    public void setStime(String stime) {
        this.stime = stime;
    }

    public String getRuserid() {
        return ruserid;
    }

    public void setRuserid(String ruserid) {
        this.ruserid = ruserid;
    }

    public String getRnickname() {
        return rnickname;
    }

    public void setRnickname(String rnickname) {
        this.rnickname = rnickname;
    }

    public String getSconent() {
        return sconent;
    }

    public void setSconent(String sconent) {
        this.sconent = sconent;
    }

    public List<String> getPhotos() {
        return photos;
    }

    public void setPhotos(List<String> photos) {
        this.photos = photos;
    }

    public String getCarryoverdata() {
        return carryoverdata;
    }

    public void setCarryoverdata(String carryoverdata) {
        this.carryoverdata = carryoverdata;
    }

}
