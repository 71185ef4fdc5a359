/*
 * Describes one fee item with customer, area, price and period details; every value except Sign is
 * a string, and each accessor only reads or writes its field.
 */
package com.velvorix.service.activities.maintenance_fee;

public class PropertyMgmtFeeItemRespEntity {

    private String BudArea;
    private String CstName;
    private String IPItemName;
    private String Phone;
    private String PriFailures;
    /**
     * Price and BudArea are strings, so any arithmetic on them needs parsing first and must handle
     * null or non-numeric text.
     */
    private String Price;
    private String RepYears;
    private String RevID;
    /**
     * Typed Object so it can hold a value of any type; readers must check its type before use.
     */
    private Object Sign;

    public String getBudArea() {
        return BudArea;
    }

    public void setBudArea(String BudArea) {
        this.BudArea = BudArea;
    }

    public String getCstName() {
        return CstName;
    }

    public void setCstName(String CstName) {
        this.CstName = CstName;
    }

    public String getIPItemName() {
        return IPItemName;
    }

    public void setIPItemName(String IPItemName) {
        this.IPItemName = IPItemName;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String Phone) {
        this.Phone = Phone;
    }

    public String getPriFailures() {
        return PriFailures;
    }

    public void setPriFailures(String PriFailures) {
        this.PriFailures = PriFailures;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String Price) {
        this.Price = Price;
    }

    public String getRepYears() {
        return RepYears;
    }

    public void setRepYears(String RepYears) {
        this.RepYears = RepYears;
    }

    public String getRevID() {
        return RevID;
    }

    public void setRevID(String RevID) {
        this.RevID = RevID;
    }

    public Object getSign() {
        return Sign;
    }

    public void setSign(Object Sign) {
        this.Sign = Sign;
    }
}
