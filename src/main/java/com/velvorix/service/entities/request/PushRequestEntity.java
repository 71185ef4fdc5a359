/*
 * Wraps one ispush String, null until setIspush runs.
 */
package com.velvorix.service.entities.request;

public class PushRequestEntity {


    private String ispush;

    public String getIspush() {
        return ispush;
    }

    public void setIspush(String ispush) {
        this.ispush = ispush;
    }
}
