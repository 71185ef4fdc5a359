/*
 * Builds the body for a comment on a circle post: the text, photo keys, rid, userid and a
 * carryoverdata string. Each is set through its setter and sent unchanged.
 */
package com.velvorix.service.entities.request;

import java.util.List;

/**
 * A comment on a circle post, with the object keys of its photos.
 */
public class CircleSendRequestEntity {
    private String content;
    /**
     * Holds the photo keys as strings only; the images themselves are not part of this body, and a
     * null list stays null.
     */
    private List<String> photos;
    private String rid;
    private String userid;
    private String carryoverdata;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<String> getPhotos() {
        return photos;
    }

    public void setPhotos(List<String> photos) {
        this.photos = photos;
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

    public String getCarryoverdata() {
        return carryoverdata;
    }

    public void setCarryoverdata(String carryoverdata) {
        this.carryoverdata = carryoverdata;
    }

}
