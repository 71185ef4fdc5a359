/*
 * Pairs a BudID with a BudName as two mutable Strings; the no-argument constructor leaves both
 * null, and the two-argument one sets both.
 */
package com.velvorix.service.activities.repair.respdata;

public class BudData {

    private String BudID;
    private String BudName;
    public BudData(){

    }

    public BudData(String BudID,String BudName){
        this.BudID = BudID;
        this.BudName = BudName;
    }

    public String getBudID() {
        return BudID;
    }

    public void setBudID(String budID) {
        BudID = budID;
    }

    public String getBudName() {
        return BudName;
    }

    public void setBudName(String budName) {
        BudName = budName;
    }
}
