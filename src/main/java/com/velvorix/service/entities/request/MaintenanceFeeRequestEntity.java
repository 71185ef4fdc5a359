/*
 * Wraps a single houseid String, null until setHouseid runs.
 */
package com.velvorix.service.entities.request;

public class MaintenanceFeeRequestEntity {


    private String houseid;

    public String getHouseid() {
        return houseid;
    }

    public void setHouseid(String houseid) {
        this.houseid = houseid;
    }
}
