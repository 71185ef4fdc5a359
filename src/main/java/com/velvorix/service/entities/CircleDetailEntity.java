package com.velvorix.service.entities;

/**
 * A circle post's detail: the post itself.
 */
public class CircleDetailEntity {
    private CircleInfoEntity list;

    public CircleInfoEntity getList() {
        return list;
    }

    public void setList(CircleInfoEntity list) {
        this.list = list;
    }

}
