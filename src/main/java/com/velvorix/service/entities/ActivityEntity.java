/*
 * A plain data object for one list item, with a getter and setter for each of its four string
 * fields. The publish time is a string as well, so any date handling is left to the caller.
 */
package com.velvorix.service.entities;

/**
 * One community activity in a list: its id, cover, title and publish time.
 */
public class ActivityEntity {
    private String rid;
    private String thumbnail;
    private String activitytitle;
    private String publishtime;

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getActivitytitle() {
        return activitytitle;
    }

    public void setActivitytitle(String activitytitle) {
        this.activitytitle = activitytitle;
    }

    public String getPublishtime() {
        return publishtime;
    }

    public void setPublishtime(String publishtime) {
        this.publishtime = publishtime;
    }

}
