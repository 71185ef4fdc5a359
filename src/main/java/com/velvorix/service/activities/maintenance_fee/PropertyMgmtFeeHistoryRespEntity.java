/*
 * Models one page of a paid-fee history: a page count, a Sign string and a list of paid records.
 * Every accessor only reads or writes its field, with no checks or copying, so a null list or a
 * null field stays null for the caller.
 */
package com.velvorix.service.activities.maintenance_fee;

import java.util.List;

public class PropertyMgmtFeeHistoryRespEntity {

    private int PageCount;
    private String Sign;
    /**
     * Null until set; callers must check it before iterating.
     */
    private List<PropertyMgmtFeeHistoryItemRespEntity> FNPaid;

    public int getPageCount() {
        return PageCount;
    }

    public void setPageCount(int PageCount) {
        this.PageCount = PageCount;
    }

    /**
     * Exposes the String field as Object, so callers that need text must cast it or call toString.
     */
    public Object getSign() {
        return Sign;
    }

    public void setSign(String Sign) {
        this.Sign = Sign;
    }

    public List<PropertyMgmtFeeHistoryItemRespEntity> getFNPaid() {
        return FNPaid;
    }

    public void setFNPaid(List<PropertyMgmtFeeHistoryItemRespEntity> FNPaid) {
        this.FNPaid = FNPaid;
    }

    /**
     * One paid record. Amounts, dates and codes are all held as strings, so any parsing or
     * formatting is left to the code that reads them.
     */
    public static class PropertyMgmtFeeHistoryItemRespEntity {
        private String FillDate;
        /**
         * Same field name and type as FnPaidID in the detail request entity, so a record's value
         * can be copied straight into that request.
         */
        private String FnPaidID;
        private String PCode;
        private String PaidMoney;
        private String PaidPersion;
        private String ResCode;
        private String ResName;
        private String Trading;

        public String getFillDate() {
            return FillDate;
        }

        public void setFillDate(String FillDate) {
            this.FillDate = FillDate;
        }

        public String getFnPaidID() {
            return FnPaidID;
        }

        public void setFnPaidID(String FnPaidID) {
            this.FnPaidID = FnPaidID;
        }

        public String getPCode() {
            return PCode;
        }

        public void setPCode(String PCode) {
            this.PCode = PCode;
        }

        public String getPaidMoney() {
            return PaidMoney;
        }

        public void setPaidMoney(String PaidMoney) {
            this.PaidMoney = PaidMoney;
        }

        public String getPaidPersion() {
            return PaidPersion;
        }

        public void setPaidPersion(String PaidPersion) {
            this.PaidPersion = PaidPersion;
        }

        public String getResCode() {
            return ResCode;
        }

        public void setResCode(String ResCode) {
            this.ResCode = ResCode;
        }

        public String getResName() {
            return ResName;
        }

        public void setResName(String ResName) {
            this.ResName = ResName;
        }

        public String getTrading() {
            return Trading;
        }

        public void setTrading(String Trading) {
            this.Trading = Trading;
        }
    }
}
