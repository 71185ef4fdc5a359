package com.velvorix.service.entities;

/**
 * The answer to a posted notice comment: the new comment's id.
 */
public class CommentResponseEntity {
    private String rid;

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

}
