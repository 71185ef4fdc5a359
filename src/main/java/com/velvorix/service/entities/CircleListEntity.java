/*
 * Wraps one page of circle posts in a single list field, which stays null until set.
 */
package com.velvorix.service.entities;

import java.util.List;

/**
 * A page of circle posts.
 */
public class CircleListEntity {
    private List<CircleInfoEntity> list;

    public List<CircleInfoEntity> getList() {
        return list;
    }

    public void setList(List<CircleInfoEntity> list) {
        this.list = list;
    }

}
