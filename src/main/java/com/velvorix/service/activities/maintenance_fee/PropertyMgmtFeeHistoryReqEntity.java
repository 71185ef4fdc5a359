package com.velvorix.service.activities.maintenance_fee;

/**
 * One page of the payments a staff member received. Field names are the ERP's keys.
 */
public class PropertyMgmtFeeHistoryReqEntity {
    private String ReciverID;
    private String PageSize;
    private String Page;

    public void setReciverID(String ReciverID) {
        this.ReciverID = ReciverID;
    }

    public void setPageSize(String PageSize) {
        this.PageSize = PageSize;
    }

    public void setPage(String Page) {
        this.Page = Page;
    }
}
