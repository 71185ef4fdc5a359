package com.velvorix.service.entities.request;

/**
 * Asks for a page of a circle post's comments. The page fields come from BaseListRequestEntity.
 */
public class ISCommentListRequestEntity extends BaseListRequestEntity {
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
