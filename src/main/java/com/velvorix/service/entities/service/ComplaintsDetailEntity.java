/*
 * Holds the full detail of one complaint record as a mutable bean. It keeps strings for the
 * record, for the user who filed it and for its evaluation, a list of photo strings, and a list of
 * SolvesEntity items. Values go in through setters and come out through getters unchanged. Nothing
 * is parsed or checked, so unset fields read as null. SolvesEntity entries are created separately
 * and attached with setSolves.
 */
package com.velvorix.service.entities.service;

import java.util.List;

public class ComplaintsDetailEntity {

    private String classifytype;
    private String usertel;
    /**
     * evaluatescore, evaluatetime and rtime are held as strings, so scores and times keep whatever
     * format the sender used and are never compared or converted here.
     */
    private String evaluatescore;
    private String videoname;
    private String housename;
    private String evaluatetime;
    private String nickname;
    private String location;
    private String userid;
    private String rtype;
    private String userphoto;
    private String rcontent;
    private String evaluateresult;
    private String rid;
    private String rstatus;
    /**
     * Both lists start as null and are stored by reference through their setters, so later changes
     * a caller makes to a list it passed in are seen by this entity.
     */
    private List<String> photos;
    private List<SolvesEntity> solves;
    private String rtime;
    private String radioname;

    public String getClassifytype() {
        return classifytype;
    }

    public void setClassifytype(String classifytype) {
        this.classifytype = classifytype;
    }

    public String getUsertel() {
        return usertel;
    }

    public void setUsertel(String usertel) {
        this.usertel = usertel;
    }

    public void setEvaluatescore(String evaluatescore) {
        this.evaluatescore = evaluatescore;
    }

    public void setVideoname(String videoname) {
        this.videoname = videoname;
    }

    public void setHousename(String housename) {
        this.housename = housename;
    }

    public void setEvaluatetime(String evaluatetime) {
        this.evaluatetime = evaluatetime;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setRtype(String rtype) {
        this.rtype = rtype;
    }

    public void setUserphoto(String userphoto) {
        this.userphoto = userphoto;
    }

    public void setRcontent(String rcontent) {
        this.rcontent = rcontent;
    }

    public void setPhotos(List<String> photos) {
        this.photos = photos;
    }

    public void setEvaluateresult(String evaluateresult) {
        this.evaluateresult = evaluateresult;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public void setRstatus(String rstatus) {
        this.rstatus = rstatus;
    }

    public void setSolves(List<SolvesEntity> solves) {
        this.solves = solves;
    }

    public void setRtime(String rtime) {
        this.rtime = rtime;
    }

    public void setRadioname(String radioname) {
        this.radioname = radioname;
    }

    public String getEvaluatescore() {
        return evaluatescore;
    }

    public String getVideoname() {
        return videoname;
    }

    public String getHousename() {
        return housename;
    }

    public String getEvaluatetime() {
        return evaluatetime;
    }

    public String getNickname() {
        return nickname;
    }

    public String getLocation() {
        return location;
    }

    public String getUserid() {
        return userid;
    }

    public String getRtype() {
        return rtype;
    }

    public String getUserphoto() {
        return userphoto;
    }

    public String getRcontent() {
        return rcontent;
    }

    /**
     * Returns the same list given to setPhotos, so a caller editing it changes this entity's
     * photos.
     */
    public List<String> getPhotos() {
        return photos;
    }

    public String getEvaluateresult() {
        return evaluateresult;
    }

    public String getRid() {
        return rid;
    }

    public String getRstatus() {
        return rstatus;
    }

    /**
     * Returns the stored list itself, or null if setSolves was never called.
     */
    public List<SolvesEntity> getSolves() {
        return solves;
    }

    public String getRtime() {
        return rtime;
    }

    public String getRadioname() {
        return radioname;
    }

    /**
     * Describes one handling step on the complaint: who handled it, how, the result, the time and
     * photos. It is an inner class rather than a static one, so Java needs an enclosing
     * ComplaintsDetailEntity to create one, as in detail.new SolvesEntity(), and each instance
     * holds a reference to that object.
     */
    public class SolvesEntity {

        private String solveuserid;
        private String solvename;
        private String solvetype;
        /**
         * Starts as null; setSolverphotos keeps the list passed in rather than copying it, and
         * getSolverphotos hands the same list back.
         */
        private List<String> solverphotos;
        private String solveresult;
        private String solvetime;

        public String getSolveuserid() {
            return solveuserid;
        }

        public void setSolveuserid(String solveuserid) {
            this.solveuserid = solveuserid;
        }

        public String getSolvename() {
            return solvename;
        }

        public void setSolvename(String solvename) {
            this.solvename = solvename;
        }

        public String getSolvetype() {
            return solvetype;
        }

        public void setSolvetype(String solvetype) {
            this.solvetype = solvetype;
        }

        public void setSolverphotos(List<String> solverphotos) {
            this.solverphotos = solverphotos;
        }

        public void setSolveresult(String solveresult) {
            this.solveresult = solveresult;
        }

        public void setSolvetime(String solvetime) {
            this.solvetime = solvetime;
        }

        public List<String> getSolverphotos() {
            return solverphotos;
        }

        public String getSolveresult() {
            return solveresult;
        }

        public String getSolvetime() {
            return solvetime;
        }
    }
}
