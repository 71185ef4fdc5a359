/*
 * Holds a group ID and a group name as two strings, read and written only through matching getter
 * and setter pairs.
 */
package com.velvorix.service.activities.maintenance_fee;

public class PropertyMgmtFeeGrpInfoRespEntity {
    private String GrpID;
    private String GrpName;

    public String getGrpID() {
        return GrpID;
    }

    public void setGrpID(String grpID) {
        GrpID = grpID;
    }

    public String getGrpName() {
        return GrpName;
    }

    public void setGrpName(String grpName) {
        GrpName = grpName;
    }
}
