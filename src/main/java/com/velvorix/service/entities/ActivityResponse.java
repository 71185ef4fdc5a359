/*
 * Wraps a list of ActivityEntity, which stays null until setList is called.
 */
package com.velvorix.service.entities;

import java.util.List;

/**
 * A page of community activities.
 */
public class ActivityResponse {
    private List<ActivityEntity> list;

    public List<ActivityEntity> getList() {
        return list;
    }

    public void setList(List<ActivityEntity> list) {
        this.list = list;
    }

}
