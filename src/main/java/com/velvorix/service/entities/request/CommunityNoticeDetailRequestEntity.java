/*
 * Names the notice by rid; the one-argument constructor sets it at once, while the empty one
 * leaves it null for setRid.
 */
package com.velvorix.service.entities.request;

/**
 * Asks for one notice.
 */
public class CommunityNoticeDetailRequestEntity {
    private String rid;

    public CommunityNoticeDetailRequestEntity() {
    }

    public CommunityNoticeDetailRequestEntity(String rid) {
        this.rid = rid;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

}
