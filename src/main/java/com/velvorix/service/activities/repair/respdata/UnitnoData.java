/*
 * Wraps a single Unitno String, which the no-argument constructor leaves null and the other
 * constructor or the setter assigns.
 */
package com.velvorix.service.activities.repair.respdata;

public class UnitnoData {

    private String Unitno;

    public UnitnoData(){

    }

    public UnitnoData(String Unitno){
        this.Unitno=Unitno;
    }

    public String getUnitno() {
        return Unitno;
    }

    public void setUnitno(String unitno) {
        Unitno = unitno;
    }
}
