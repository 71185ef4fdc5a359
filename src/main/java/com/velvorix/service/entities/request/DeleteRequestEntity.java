/*
 * Names the item to delete by rid and passes along a carryoverdata string, the same field that
 * MyCommentsResponseEntity returns for each comment.
 */
package com.velvorix.service.entities.request;

/**
 * Deletes one of the user's posts or comments.
 */
public class DeleteRequestEntity {
    private String rid;
    private String carryoverdata;

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getCarryoverdata() {
        return carryoverdata;
    }

    public void setCarryoverdata(String carryoverdata) {
        this.carryoverdata = carryoverdata;
    }

}
