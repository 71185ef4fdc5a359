/*
 * Holds only the rid of the home-page message to delete, with plain accessors.
 */
package com.velvorix.service.entities.service;

/**
 * Deletes a home-page message.
 */
public class DeleteMessageRequestEntity {
    private String rid;

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

}
