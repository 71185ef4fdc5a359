/*
 * Carries a communitytype list and a typeid array together with pidt, ptarget, pnum, sort and
 * carryoverdata Strings.
 */
package com.velvorix.service.entities.request;

import java.util.List;

public class CircleRequestEntity {

    private List<String> communitytype;
    private String pidt;
    private String ptarget;
    private String pnum;
    private String sort;
    private String carryoverdata;
    /**
     * Uses C-style array syntax, so the field type is String[]; the setter keeps the caller's
     * array and the getter returns that same array, so element changes on either side are shared.
     */
    private String typeid [];

    public String[] getTypeid() {
        return typeid;
    }

    public void setTypeid(String[] typeid) {
        this.typeid = typeid;
    }

    public List<String> getCommunitytype() {
        return communitytype;
    }

    /**
     * Stores the list reference as given, and a null or empty list is accepted unchanged.
     */
    public void setCommunitytype(List<String> communitytype) {
        this.communitytype = communitytype;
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

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getCarryoverdata() {
        return carryoverdata;
    }

    public void setCarryoverdata(String carryoverdata) {
        this.carryoverdata = carryoverdata;
    }
}
