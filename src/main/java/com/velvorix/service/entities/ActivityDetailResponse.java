package com.velvorix.service.entities;

/**
 * An activity's detail page: its content as HTML.
 */
public class ActivityDetailResponse {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

}
