package com.velvorix.service.entities;

/**
 * The newest version of the app the server holds: its number, whether it must be installed, its change log and download address.
 */
public class VersionEntity {
    private String sversion;
    private String force;
    private String log;
    private String url;

    public String getSversion() {
        return sversion;
    }

    public void setSversion(String sversion) {
        this.sversion = sversion;
    }

    public String getForce() {
        return force;
    }

    public void setForce(String force) {
        this.force = force;
    }

    public String getLog() {
        return log;
    }

    public void setLog(String log) {
        this.log = log;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
