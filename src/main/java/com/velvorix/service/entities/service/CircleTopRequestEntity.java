package com.velvorix.service.entities.service;

/**
 * A moderation flag on a post or user: its id and "Y" or "N".
 */
public class CircleTopRequestEntity {
    private String rid;
    private String type;

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

}
