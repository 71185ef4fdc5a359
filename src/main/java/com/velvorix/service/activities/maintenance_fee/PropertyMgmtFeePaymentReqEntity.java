/*
 * Builds a request body holding a list of entries, each pairing a RevID with a money amount and a
 * trading id, all as strings.
 */
package com.velvorix.service.activities.maintenance_fee;

import java.util.List;

public class PropertyMgmtFeePaymentReqEntity {

    /**
     * Null until set; the setter keeps the caller's list object as given rather than a copy.
     */
    private List<SyswinEntity> Syswin;

    public List<SyswinEntity> getSyswin() {
        return Syswin;
    }

    public void setSyswin(List<SyswinEntity> Syswin) {
        this.Syswin = Syswin;
    }

    public static class SyswinEntity {
        private String RevID;
        private String RevMoney;
        private String TradingID;

        public String getRevID() {
            return RevID;
        }

        public void setRevID(String RevID) {
            this.RevID = RevID;
        }

        public String getRevMoney() {
            return RevMoney;
        }

        public void setRevMoney(String RevMoney) {
            this.RevMoney = RevMoney;
        }

        public String getTradingID() {
            return TradingID;
        }

        public void setTradingID(String TradingID) {
            this.TradingID = TradingID;
        }
    }
}
