/*
 * Builds a payment submission request: a total amount and a houseid, plus a list of
 * PropertysEntity items that each pair an rid with a cash string. Amounts are strings, and nothing
 * here checks that amount equals the sum of the cash values, so callers must keep them consistent.
 */
package com.velvorix.service.entities.service;

import java.util.List;

public class PropertyPaySubmitRequestEntity {

    private String amount;
    private String houseid;
    private List<PropertysEntity> propertys;

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setHouseid(String houseid) {
        this.houseid = houseid;
    }

    public void setPropertys(List<PropertysEntity> propertys) {
        this.propertys = propertys;
    }

    public String getAmount() {
        return amount;
    }

    public String getHouseid() {
        return houseid;
    }

    public List<PropertysEntity> getPropertys() {
        return propertys;
    }

    /**
     * Declared static, so items can be created without a request instance and added to the list
     * passed to setPropertys.
     */
    public static class PropertysEntity {

        private String rid;
        private String cash;

        public void setRid(String rid) {
            this.rid = rid;
        }

        public void setCash(String cash) {
            this.cash = cash;
        }

        public String getRid() {
            return rid;
        }

        public String getCash() {
            return cash;
        }
    }
}
