package com.velvorix.service.entities.request;

/**
 * Asks for an SMS code: the phone and what the code is for ("returnpwd", "modifyphone").
 */
public class SmsValidatorRequestEntity {
    private String phone;
    private String type;

    public SmsValidatorRequestEntity(String phone, String type) {
        this.phone = phone;
        this.type = type;
    }

    public String getPhone() {
        return phone;
    }
}
