/*
 * Carries the rid and userid strings for a delete-comment request, set and read through plain
 * accessors with no validation.
 */
package com.velvorix.service.entities.service;

public class CircleDeleteComentRequestEntity {

    private String rid;
    private String userid;

    public void setRid(String rid) {
        this.rid = rid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getRid() {
        return rid;
    }

    public String getUserid() {
        return userid;
    }
}
