package com.velvorix.service.entities.request;

/**
 * Changes the user's phone, proven by the SMS code sent to it.
 */
public class EditUserPhoneRequestEntity {
    private String phone;
    private String vcode;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getVcode() {
        return vcode;
    }

    public void setVcode(String vcode) {
        this.vcode = vcode;
    }

}
