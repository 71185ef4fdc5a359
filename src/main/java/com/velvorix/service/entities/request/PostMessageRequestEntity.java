/*
 * Builds the body of a new circle post. Every field is set through its setter, and none is checked
 * or filled in by default here.
 */
package com.velvorix.service.entities.request;

import java.util.List;

/**
 * A new circle post: its type, text, the users it mentions and its photos or video (object keys).
 */
public class PostMessageRequestEntity {
    private String typecode;
    /**
     * typecode and typeid both describe the post type but are set independently; nothing here
     * keeps them consistent with each other.
     */
    private String typeid;
    private String content;
    /**
     * The mentioned users as strings; null and empty lists are left as they are.
     */
    private List<String> reminds;
    private List<String> photos;
    /**
     * A single video key, while photos is a list; videoframe sits beside it as a separate string
     * that is set on its own.
     */
    private String video;
    private String videoframe;

    public String getTypecode() {
        return typecode;
    }

    public void setTypecode(String typecode) {
        this.typecode = typecode;
    }

    public String getTypeid() {
        return typeid;
    }

    public void setTypeid(String typeid) {
        this.typeid = typeid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<String> getReminds() {
        return reminds;
    }

    public void setReminds(List<String> reminds) {
        this.reminds = reminds;
    }

    public List<String> getPhotos() {
        return photos;
    }

    public void setPhotos(List<String> photos) {
        this.photos = photos;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getVideoframe() {
        return videoframe;
    }

    public void setVideoframe(String videoframe) {
        this.videoframe = videoframe;
    }

}
