/*
 * Sends a comment on an activity; the rid and content strings are sent as they were set, without
 * any check.
 */
package com.velvorix.service.entities.request;

/**
 * A comment on an activity.
 */
public class ActivityCommentRequestEntity {
    private String rid;
    private String content;

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

}
