/*
 * Holds a GrpID and a GrpName as Strings, either left null by the empty constructor or set by the
 * two-argument one, then changed through setters that do no checks.
 */
package com.velvorix.service.activities.repair.respdata;

public class GrpData {

    private String GrpID;
    private String GrpName;

    public GrpData() {

    }
    public GrpData(String GrpID,String GrpName) {
        this.GrpID=GrpID;
        this.GrpName=GrpName;

    }

    public void setGrpID(String GrpID) {
        this.GrpID = GrpID;
    }

    public void setGrpName(String GrpName) {
        this.GrpName = GrpName;
    }

    public String getGrpID() {
        return GrpID;
    }

    public String getGrpName() {
        return GrpName;
    }
}
