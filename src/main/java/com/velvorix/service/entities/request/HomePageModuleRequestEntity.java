package com.velvorix.service.entities.request;

/**
 * Asks for the home page's modules changed since the given time ("-1" for all).
 */
public class HomePageModuleRequestEntity {
    private String time;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

}
