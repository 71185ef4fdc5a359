/*
 * Carries a notice comment as three strings: the notice's rid, the commenting userid and the
 * comment text in sconent.
 */
package com.velvorix.service.entities.request;

/**
 * A comment on a notice by the user.
 */
public class CommunityNoticeSendCommentRequestEnity {
    private String rid;
    private String userid;
    private String sconent;

    public CommunityNoticeSendCommentRequestEnity() {
    }

    /**
     * The arguments go in the order rid, userid, text. All three are Strings, so swapping them
     * still compiles and silently sends the wrong values.
     */
    public CommunityNoticeSendCommentRequestEnity(String rid, String userid, String sconent) {
        this.rid = rid;
        this.userid = userid;
        this.sconent = sconent;
    }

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

    public String getSconent() {
        return sconent;
    }

    public void setSconent(String sconent) {
        this.sconent = sconent;
    }

}
