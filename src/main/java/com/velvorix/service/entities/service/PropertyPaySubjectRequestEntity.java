package com.velvorix.service.entities.service;

/**
 * Asks for a house's fee subjects.
 */
public class PropertyPaySubjectRequestEntity {
    private String houseid;

    public String getHouseid() {
        return houseid;
    }

    public void setHouseid(String houseid) {
        this.houseid = houseid;
    }

}
