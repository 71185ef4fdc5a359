/*
 * Carries a complaint's rid and the code of the service type to set on it, both as strings.
 */
package com.velvorix.service.entities.service;

/**
 * Sets the service type of a complaint.
 */
public class SendServiceTypeEntity {
    private String rid;
    private String code;

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

}
