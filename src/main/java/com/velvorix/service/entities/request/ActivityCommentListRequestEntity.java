package com.velvorix.service.entities.request;

/**
 * Asks for a page of an activity's comments. The page fields come from BaseListRequestEntity.
 */
public class ActivityCommentListRequestEntity extends BaseListRequestEntity {
    private String rid;

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }
}
