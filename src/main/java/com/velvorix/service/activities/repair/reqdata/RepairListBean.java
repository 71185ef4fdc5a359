/*
 * Holds seven String fields, each with a plain getter and setter that does no checks, and prints
 * all of them in toString. PageSize and Page are kept as Strings, so any numeric parsing is left
 * to whoever reads them.
 */
package com.velvorix.service.activities.repair.reqdata;

public class RepairListBean {


    private String ResID;
    private String CstID;
    private String OrgID;
    private String WorkOrdState;
    private String WONoBasicName;
    /**
     * PageSize and Page are not validated, so null, empty or non-numeric text is stored exactly as
     * given.
     */
    private String PageSize;
    private String Page;


    public String getWorkOrdState() {
        return WorkOrdState;
    }

    public void setWorkOrdState(String workOrdState) {
        WorkOrdState = workOrdState;
    }

    public String getWONoBasicName() {
        return WONoBasicName;
    }

    public void setWONoBasicName(String WONoBasicName) {
        this.WONoBasicName = WONoBasicName;
    }

    public String getResID() {
        return ResID;
    }

    public void setResID(String resID) {
        ResID = resID;
    }

    public String getCstID() {
        return CstID;
    }

    public void setCstID(String cstID) {
        CstID = cstID;
    }

    public String getPageSize() {
        return PageSize;
    }

    public void setPageSize(String pageSize) {
        PageSize = pageSize;
    }

    public String getPage() {
        return Page;
    }

    public void setPage(String page) {
        Page = page;
    }

    public String getOrgID() {
        return OrgID;
    }

    public void setOrgID(String orgID) {
        OrgID = orgID;
    }

    @Override
    public String toString() {
        // A null field prints as the text null inside the quotes, for example ResID='null', so it
        // is not left out.
        return "RepairListBean{" +
                "ResID='" + ResID + '\'' +
                ", CstID='" + CstID + '\'' +
                ", OrgID='" + OrgID + '\'' +
                ", WorkOrdState='" + WorkOrdState + '\'' +
                ", WONoBasicName='" + WONoBasicName + '\'' +
                ", PageSize='" + PageSize + '\'' +
                ", Page='" + Page + '\'' +
                '}';
    }
}
