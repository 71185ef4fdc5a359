/*
 * Holds one unparsed string, cashtotal, so its number format is exactly what was received.
 */
package com.velvorix.service.entities.service;

/**
 * 缴费提交成功返回的参数
 */

public class PropertyPaySubmitEntity {

    private String cashtotal;

    public String getCashtotal() {
        return cashtotal;
    }

    public void setCashtotal(String cashtotal) {
        this.cashtotal = cashtotal;
    }
}
