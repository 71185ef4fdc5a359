package com.velvorix.service.entities.request;

/**
 * Follows (type "Y") or unfollows (type "N") a user.
 */
public class CancelAttentionRequestEntity {
    private String userid;
    private String type;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

}
