/*
 * Holds the detail record of one repair work order as twenty-two String fields, each reached only
 * through a plain setter and getter pair. Nothing is computed, checked or converted: a setter
 * stores the exact reference it is given, and the matching getter returns that same reference. No
 * constructor or initializer sets any field, so every field starts null, and a reader must expect
 * null for any value that was never set.
 */
package com.velvorix.service.entities;

public class RepairWorkOrderDetEntity {

    /**
     * Field names keep their leading capitals, so each accessor name is the field name with get or
     * set in front; for example, AheadDate gives getAheadDate and setAheadDate.
     */
    private String AheadDate;
    private String ComplainedDep;
    private String ComplainedPeople;
    private String ComplainedWOID;
    private String ContactPhone;
    private String CstName;
    private String Cstlevel;
    private String EWholeTime;
    private String OrgName;
    private String PathStr;
    private String PostItGrade;
    private String QuestionDesc;


    /**
     * Fields whose names end in Date or Time, such as RSDate and RStartTime, are still plain
     * Strings here; nothing parses or checks their format, so any ordering or arithmetic on them
     * is left to the caller.
     */
    private String RSDate;
    private String RSPeoName;
    private String RStartTime;
    private String ReceptionPeople;
    private String ReportBy;
    private String ReportType;
    /**
     * ResponsibleID and ResponsiblePersion are set separately, and nothing here keeps the two
     * consistent with each other.
     */
    private String ResponsibleID;
    private String ResponsiblePersion;
    private String WOPosition;
    /**
     * workordClass1 is the only field that starts in lower case, and its accessors capitalise it
     * to setWorkordClass1 and getWorkordClass1, so renaming either the field or its accessors
     * means keeping that pair in step.
     */
    private String workordClass1;



    /**
     * Each setter accepts null and overwrites any earlier value without any check.
     */
    public void setAheadDate(String AheadDate) {
        this.AheadDate = AheadDate;
    }

    public void setComplainedDep(String ComplainedDep) {
        this.ComplainedDep = ComplainedDep;
    }

    public void setComplainedPeople(String ComplainedPeople) {
        this.ComplainedPeople = ComplainedPeople;
    }

    public void setComplainedWOID(String ComplainedWOID) {
        this.ComplainedWOID = ComplainedWOID;
    }

    public void setContactPhone(String ContactPhone) {
        this.ContactPhone = ContactPhone;
    }

    public void setCstName(String CstName) {
        this.CstName = CstName;
    }

    public void setCstlevel(String Cstlevel) {
        this.Cstlevel = Cstlevel;
    }

    public void setEWholeTime(String EWholeTime) {
        this.EWholeTime = EWholeTime;
    }

    public void setOrgName(String OrgName) {
        this.OrgName = OrgName;
    }

    public void setPathStr(String PathStr) {
        this.PathStr = PathStr;
    }

    public void setPostItGrade(String PostItGrade) {
        this.PostItGrade = PostItGrade;
    }

    public void setQuestionDesc(String QuestionDesc) {
        this.QuestionDesc = QuestionDesc;
    }

    public void setRSDate(String RSDate) {
        this.RSDate = RSDate;
    }

    public void setRSPeoName(String RSPeoName) {
        this.RSPeoName = RSPeoName;
    }

    public void setRStartTime(String RStartTime) {
        this.RStartTime = RStartTime;
    }

    public void setReceptionPeople(String ReceptionPeople) {
        this.ReceptionPeople = ReceptionPeople;
    }

    public void setReportBy(String ReportBy) {
        this.ReportBy = ReportBy;
    }

    public void setReportType(String ReportType) {
        this.ReportType = ReportType;
    }

    public void setResponsibleID(String ResponsibleID) {
        this.ResponsibleID = ResponsibleID;
    }

    public void setResponsiblePersion(String ResponsiblePersion) {
        this.ResponsiblePersion = ResponsiblePersion;
    }

    public void setWOPosition(String WOPosition) {
        this.WOPosition = WOPosition;
    }

    public void setWorkordClass1(String workordClass1) {
        this.workordClass1 = workordClass1;
    }

    /**
     * Each getter returns the stored reference as it is, which is null if the matching setter was
     * never called.
     */
    public String getAheadDate() {
        return AheadDate;
    }

    public String getComplainedDep() {
        return ComplainedDep;
    }

    public String getComplainedPeople() {
        return ComplainedPeople;
    }

    public String getComplainedWOID() {
        return ComplainedWOID;
    }

    public String getContactPhone() {
        return ContactPhone;
    }

    public String getCstName() {
        return CstName;
    }

    public String getCstlevel() {
        return Cstlevel;
    }

    public String getEWholeTime() {
        return EWholeTime;
    }

    public String getOrgName() {
        return OrgName;
    }

    public String getPathStr() {
        return PathStr;
    }

    public String getPostItGrade() {
        return PostItGrade;
    }

    public String getQuestionDesc() {
        return QuestionDesc;
    }

    public String getRSDate() {
        return RSDate;
    }

    public String getRSPeoName() {
        return RSPeoName;
    }

    public String getRStartTime() {
        return RStartTime;
    }

    public String getReceptionPeople() {
        return ReceptionPeople;
    }

    public String getReportBy() {
        return ReportBy;
    }

    public String getReportType() {
        return ReportType;
    }

    public String getResponsibleID() {
        return ResponsibleID;
    }

    public String getResponsiblePersion() {
        return ResponsiblePersion;
    }

    public String getWOPosition() {
        return WOPosition;
    }

    public String getWorkordClass1() {
        return workordClass1;
    }
}
