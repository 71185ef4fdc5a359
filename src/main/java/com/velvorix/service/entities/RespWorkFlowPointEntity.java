/*
 * Carries a single employee identifier String, which stays null until setEmployeeID stores one; no
 * check is made on the value.
 */
package com.velvorix.service.entities;

public class RespWorkFlowPointEntity {

    /**
     * EmployeeID : 0001
     */

    private String EmployeeID;

    public void setEmployeeID(String EmployeeID) {
        this.EmployeeID = EmployeeID;
    }

    public String getEmployeeID() {
        return EmployeeID;
    }
}
