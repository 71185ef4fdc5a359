/*
 * Carries a repair handling request: the rid of the record, the treatment, rtype and rcontent
 * strings, and a list of photo strings. Setters store each value as given, the photo list by
 * reference rather than as a copy. Getters return the values unchanged, with null for anything
 * never set.
 */
package com.velvorix.service.entities.service;

import java.util.List;

public class RepairhanldeRequestEntity {

    private List<String> photos;
    private String rid;
    private String treatment;
    private String rtype;
    private String rcontent;

    public void setPhotos(List<String> photos) {
        this.photos = photos;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public void setTreatment(String treatment) {
        this.treatment = treatment;
    }

    public void setRtype(String rtype) {
        this.rtype = rtype;
    }

    public void setRcontent(String rcontent) {
        this.rcontent = rcontent;
    }

    public List<String> getPhotos() {
        return photos;
    }

    public String getRid() {
        return rid;
    }

    public String getTreatment() {
        return treatment;
    }

    public String getRtype() {
        return rtype;
    }

    public String getRcontent() {
        return rcontent;
    }
}
