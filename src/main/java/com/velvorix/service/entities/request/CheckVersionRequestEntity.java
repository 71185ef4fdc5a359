/*
 * Carries a ctype and a vnumber as Strings, each null until its setter runs, with the getters
 * returning the stored value unchanged.
 */
package com.velvorix.service.entities.request;

public class CheckVersionRequestEntity {


    private String ctype;
    private String vnumber;

    public void setCtype(String ctype) {
        this.ctype = ctype;
    }

    public void setVnumber(String vnumber) {
        this.vnumber = vnumber;
    }

    public String getCtype() {
        return ctype;
    }

    public String getVnumber() {
        return vnumber;
    }
}
