/*
 * Carries only the complaint's rid, which stays null until setRid is called.
 */
package com.velvorix.service.entities.service;

/**
 * Asks for one complaint's detail.
 */
public class ComplaintsDetailRequestEntity {
    private String rid;

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

}
