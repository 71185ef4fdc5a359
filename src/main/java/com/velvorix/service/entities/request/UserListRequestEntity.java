package com.velvorix.service.entities.request;

/**
 * Asks for a page of a user's posts. The page fields come from BaseListRequestEntity.
 */
public class UserListRequestEntity extends BaseListRequestEntity {
    private String userid;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
