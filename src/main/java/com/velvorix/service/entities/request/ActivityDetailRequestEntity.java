/*
 * Carries only the activity's rid, which stays null until setRid is called.
 */
package com.velvorix.service.entities.request;

/**
 * Asks for an activity's detail.
 */
public class ActivityDetailRequestEntity {
    private String rid;

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

}
