/*
 * Carries the post's rid, the acting userid and a type string. Nothing here limits type to "Y" or
 * "N", so any other text is sent as given.
 */
package com.velvorix.service.entities.request;

/**
 * Praises (type "Y") a post or takes the praise back ("N").
 */
public class CirclePraiseRequestEntity {
    private String rid;
    private String userid;
    private String type;

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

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
