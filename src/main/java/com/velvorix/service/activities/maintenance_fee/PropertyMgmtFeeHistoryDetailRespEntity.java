/*
 * Carries one detail line of a fee history record: an item name, an amount and a years value, all
 * kept as strings, plus a loosely typed Sign.
 */
package com.velvorix.service.activities.maintenance_fee;

public class PropertyMgmtFeeHistoryDetailRespEntity {

    private String IPItemName;
    private String Money;
    private String RepYears;
    /**
     * Typed Object, so any value stored here is kept as it is, with no mismatch against a fixed
     * type.
     */
    private Object Sign;

    public String getIPItemName() {
        return IPItemName;
    }

    public void setIPItemName(String IPItemName) {
        this.IPItemName = IPItemName;
    }

    public String getMoney() {
        return Money;
    }

    public void setMoney(String Money) {
        this.Money = Money;
    }

    public String getRepYears() {
        return RepYears;
    }

    public void setRepYears(String RepYears) {
        this.RepYears = RepYears;
    }

    public Object getSign() {
        return Sign;
    }

    public void setSign(Object Sign) {
        this.Sign = Sign;
    }
}
