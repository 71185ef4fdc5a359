package com.velvorix.service.entities.request;

/**
 * Changes one of the user's details: which (type) and its new value.
 */
public class EditUserInfoRequestEntity {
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
