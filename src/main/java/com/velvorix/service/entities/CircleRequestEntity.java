/*
 * Holds the filter, sort and paging parameters for a circle list request, with plain getters and
 * setters and no logic.
 */
package com.velvorix.service.entities;

import java.util.List;

public class CircleRequestEntity {
    /**
     * The array is held by reference, so the setter keeps the caller's array and the getter
     * returns that same object.
     */
    private String[] typeid;
    private List<String> communitytype;
    private String pidt;//操作分页的类型
    private String ptarget;//关键指针id
    /**
     * Like pidt and ptarget, this is text, not a number, so a count is carried as a string.
     */
    private String pnum;//需要加载的记录数
    private String sort;
    public String[] getTypeid() {
        return typeid;
    }

    public void setTypeid(String[] typeid) {
        this.typeid = typeid;
    }

    public List<String> getCommunitytype() {
        return communitytype;
    }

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
}
