package com.velvorix.service.entities;

import java.util.List;

/**
 * A page of comments on an activity.
 */
public class ActivityCommentListResponse {
    private List<Comment> list;

    public List<Comment> getList() {
        return list;
    }

    public void setList(List<Comment> list) {
        this.list = list;
    }

    /**
     * A comment on an activity; it has the fields of a circle comment.
     */
    public static class Comment extends CircleCommentEntity {
    }
}
