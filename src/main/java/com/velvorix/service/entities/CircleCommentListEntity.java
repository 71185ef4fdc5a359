package com.velvorix.service.entities;

import java.util.List;

/**
 * A page of comments on a circle post.
 */
public class CircleCommentListEntity {
    private List<CircleCommentEntity> list;

    public List<CircleCommentEntity> getList() {
        return list;
    }

    public void setList(List<CircleCommentEntity> list) {
        this.list = list;
    }

}
