/*
 * Keeps seven String fields, ID through RSDate, each with a matching getter and setter, and prints
 * all of them in toString. Nothing is parsed or validated, so WholeTime and RSDate stay as raw
 * text in whatever format the setter received.
 */
package com.velvorix.service.activities.repair.respdata;

public class RepairStateModel {


    private String ID;


    private String ProblemState;


    private String QuesDesc;


    private String QuesDeti;

    private String WholeTime;


    /**
     * WorkOrdState is a String here, as it is on RepairListBean, so the two values can be compared
     * with equals without conversion.
     */
    private String WorkOrdState;


    private String RSDate;



    public String getID()
    {
        return this.ID;
    }


    public void setID(String ID)
    {
        this.ID = ID;
    }


    public String getProblemState()
    {
        return this.ProblemState;
    }


    public void setProblemState(String ProblemState)
    {
        this.ProblemState = ProblemState;
    }


    public String getQuesDesc()
    {
        return this.QuesDesc;
    }


    public void setQuesDesc(String QuesDesc)
    {
        this.QuesDesc = QuesDesc;
    }


    public String getQuesDeti()
    {
        return this.QuesDeti;
    }


    public void setQuesDeti(String QuesDeti)
    {
        this.QuesDeti = QuesDeti;
    }


    public String getWholeTime()
    {
        return this.WholeTime;
    }


    public void setWholeTime(String WholeTime)
    {
        this.WholeTime = WholeTime;
    }


    public String getWorkOrdState()
    {
        return this.WorkOrdState;
    }


    public void setWorkOrdState(String WorkOrdState)
    {
        this.WorkOrdState = WorkOrdState;
    }

    public String getRSDate() {
        return RSDate;
    }

    public void setRSDate(String RSDate) {
        this.RSDate = RSDate;
    }

    @Override
    public String toString() {
        // Fields print in declaration order, and a null field shows as the text null, for example
        // ID='null'.
        return "RepairStateModel{" +
                "ID='" + ID + '\'' +
                ", ProblemState='" + ProblemState + '\'' +
                ", QuesDesc='" + QuesDesc + '\'' +
                ", QuesDeti='" + QuesDeti + '\'' +
                ", WholeTime='" + WholeTime + '\'' +
                ", WorkOrdState='" + WorkOrdState + '\'' +
                ", RSDate='" + RSDate + '\'' +
                '}';
    }
}
