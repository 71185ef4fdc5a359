package com.velvorix.service.entities.service;

/**
 * Searches the houses to collect fees for: what to search by (type) and the text (value).
 */
public class PropertyPayRequestEntity {
    private String type;
    private String value;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
