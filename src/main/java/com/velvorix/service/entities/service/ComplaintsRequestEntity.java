/*
 * Builds a complaint list query from three paging strings and two filter lists. Because state and
 * type are lists, several values can be sent at once.
 */
package com.velvorix.service.entities.service;

import java.util.List;

/**
 * Asks for a page of complaints, filtered by states and types (none given: all).
 */
public class ComplaintsRequestEntity {
    private String pidt;
    private String pnum;
    private String ptarget;
    /**
     * Null and empty lists are not told apart here; both are passed on exactly as they were set.
     */
    private List<String> state;
    private List<String> type;

    public String getPidt() {
        return pidt;
    }

    public void setPidt(String pidt) {
        this.pidt = pidt;
    }

    public String getPnum() {
        return pnum;
    }

    public void setPnum(String pnum) {
        this.pnum = pnum;
    }

    public String getPtarget() {
        return ptarget;
    }

    public void setPtarget(String ptarget) {
        this.ptarget = ptarget;
    }

    public List<String> getState() {
        return state;
    }

    public void setState(List<String> state) {
        this.state = state;
    }

    public List<String> getType() {
        return type;
    }

    public void setType(List<String> type) {
        this.type = type;
    }

}
