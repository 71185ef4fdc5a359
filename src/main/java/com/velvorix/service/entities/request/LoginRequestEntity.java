package com.velvorix.service.entities.request;

/**
 * Sign-in: the phone, the upper-case MD5 of the password, this install's id and the account name
 * (the phone again).
 */
public class LoginRequestEntity {
    private String phone;
    private String password;
    private String uuid;
    private String username;

    public LoginRequestEntity(String phone, String password, String uuid, String username) {
        this.phone = phone;
        this.password = password;
        this.uuid = uuid;
        this.username = username;
    }
}
