/*
 * Holds a single FnPaidID string, the only value this request entity carries.
 */
package com.velvorix.service.activities.maintenance_fee;

public class PropertyMgmtFeeHistoryDetailReqEntity {

    private String FnPaidID;

    public String getFnPaidID() {
        return FnPaidID;
    }

    public void setFnPaidID(String FnPaidID) {
        this.FnPaidID = FnPaidID;
    }
}
