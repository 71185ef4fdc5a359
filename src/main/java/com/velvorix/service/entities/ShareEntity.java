/*
 * Holds the data for a share as five plain strings, with no checks. Because id and postId are
 * separate fields, a share can name the item and the post apart.
 */
package com.velvorix.service.entities;

/**
 * What a share carries: the item's id, the post's id, title, text and image.
 */
public class ShareEntity {
    /**
     * Set separately from postId; either stays null unless the caller sets it.
     */
    private String id;
    private String postId;
    private String title;
    private String content;
    private String imagePath;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

}
