/*
 * Carries the data for creating a repair record as a mutable bean: a flat set of string fields,
 * many paired as an ID with a matching name, plus a list of nested WorkQuestionEntity items.
 * Callers fill it through the setters and read it back through the getters. No method validates,
 * parses or derives any value, so every field stays null until it is set. Question entries are
 * built on their own and attached through setWorkQuestion, which keeps the list reference as
 * given.
 */
package com.velvorix.service.entities.request;

import java.util.List;

public class RepairCreateEntity {

    /**
     * Each ID field below and its matching name field (OrgID and OrgName, CstID and CstName, and
     * so on) are set by separate calls; nothing in the class keeps a pair consistent, so callers
     * must set both.
     */
    private String OrgID;
    private String OrgName;
    private String WONo;
    /**
     * Date and time values such as RSDate, AheadDate and RStartTime are held as plain strings with
     * no parsing, so their format is whatever the caller supplies.
     */
    private String RSDate;
    private String WONoBasicID;
    private String WONoBasicName;
    private String RSPeo;
    private String RSPeoName;
    private String ComplainDepartName;
    private String ComplainPeople;
    private String ComplainPeopleName;
    private String MPeo;
    private String MPeoName;
    private String Orders;
    private String OrdersID;
    private String EWholeTime;
    private String AheadDate;
    private String CstID;
    private String CstName;
    private String WOID;
    private String WorkPos;
    private String RSWay;
    private String CallPhone;
    private String RStartTime;
    private String Elements;
    /**
     * Importance, Urgency and Intricacy are stored as strings too; the class puts no range or
     * allowed-value check on them.
     */
    private String Importance;
    private String Urgency;
    private String Intricacy;
    private String PaidServices;
    private String PathWay;
    private String PostItRating;
    /**
     * Starts as null, not as an empty list, so a reader must check for null before iterating if
     * the setter was never called.
     */
    private List<WorkQuestionEntity> WorkQuestion;
    public String  path;

    /**
     * Reads the private Path field declared just below; Java lets a method use a field declared
     * later in the class body.
     */
    public String getPath() {
        return Path;
    }

    /**
     * Assigns the parameter to the capitalised Path field, the same one getPath returns, so a
     * value set here is what getPath gives back.
     */
    public void setPath(String path) {
        Path = path;
    }

    private String   Path;

    public void setOrgID(String OrgID) {
        this.OrgID = OrgID;
    }

    public void setOrgName(String OrgName) {
        this.OrgName = OrgName;
    }

    public void setWONo(String WONo) {
        this.WONo = WONo;
    }

    public void setRSDate(String RSDate) {
        this.RSDate = RSDate;
    }

    public void setWONoBasicID(String WONoBasicID) {
        this.WONoBasicID = WONoBasicID;
    }

    public void setWONoBasicName(String WONoBasicName) {
        this.WONoBasicName = WONoBasicName;
    }

    public void setRSPeo(String RSPeo) {
        this.RSPeo = RSPeo;
    }

    public void setRSPeoName(String RSPeoName) {
        this.RSPeoName = RSPeoName;
    }

    public void setComplainDepartName(String ComplainDepartName) {
        this.ComplainDepartName = ComplainDepartName;
    }

    public void setComplainPeople(String ComplainPeople) {
        this.ComplainPeople = ComplainPeople;
    }

    public void setComplainPeopleName(String ComplainPeopleName) {
        this.ComplainPeopleName = ComplainPeopleName;
    }

    public void setMPeo(String MPeo) {
        this.MPeo = MPeo;
    }

    public void setMPeoName(String MPeoName) {
        this.MPeoName = MPeoName;
    }

    public void setOrdersID(String OrdersID) {
        this.OrdersID = OrdersID;
    }

    public void setOrders(String Orders) {
        this.Orders = Orders;
    }

    public void setEWholeTime(String EWholeTime) {
        this.EWholeTime = EWholeTime;
    }

    public void setAheadDate(String AheadDate) {
        this.AheadDate = AheadDate;
    }

    public void setCstID(String CstID) {
        this.CstID = CstID;
    }

    public void setCstName(String CstName) {
        this.CstName = CstName;
    }

    public void setWOID(String WOID) {
        this.WOID = WOID;
    }

    public void setWorkPos(String WorkPos) {
        this.WorkPos = WorkPos;
    }

    public void setRSWay(String RSWay) {
        this.RSWay = RSWay;
    }

    public void setCallPhone(String CallPhone) {
        this.CallPhone = CallPhone;
    }

    public void setRStartTime(String RStartTime) {
        this.RStartTime = RStartTime;
    }

    public void setElements(String Elements) {
        this.Elements = Elements;
    }

    public void setImportance(String Importance) {
        this.Importance = Importance;
    }

    public void setUrgency(String Urgency) {
        this.Urgency = Urgency;
    }

    public void setIntricacy(String Intricacy) {
        this.Intricacy = Intricacy;
    }

    public void setPaidServices(String PaidServices) {
        this.PaidServices = PaidServices;
    }

    public void setPathWay(String PathWay) {
        this.PathWay = PathWay;
    }

    public void setPostItRating(String PostItRating) {
        this.PostItRating = PostItRating;
    }

    /**
     * Stores the caller's list itself rather than a copy, so entries the caller adds or removes
     * afterwards show up through getWorkQuestion.
     */
    public void setWorkQuestion(List<WorkQuestionEntity> WorkQuestion) {
        this.WorkQuestion = WorkQuestion;
    }

    public String getOrgID() {
        return OrgID;
    }

    public String getOrgName() {
        return OrgName;
    }

    public String getWONo() {
        return WONo;
    }

    public String getRSDate() {
        return RSDate;
    }

    public String getWONoBasicID() {
        return WONoBasicID;
    }

    public String getWONoBasicName() {
        return WONoBasicName;
    }

    public String getRSPeo() {
        return RSPeo;
    }

    public String getRSPeoName() {
        return RSPeoName;
    }

    public String getComplainDepartName() {
        return ComplainDepartName;
    }

    public String getComplainPeople() {
        return ComplainPeople;
    }

    public String getComplainPeopleName() {
        return ComplainPeopleName;
    }

    public String getMPeo() {
        return MPeo;
    }

    public String getMPeoName() {
        return MPeoName;
    }

    public String getOrdersID() {
        return OrdersID;
    }

    public String getOrders() {
        return Orders;
    }

    public String getEWholeTime() {
        return EWholeTime;
    }

    public String getAheadDate() {
        return AheadDate;
    }

    public String getCstID() {
        return CstID;
    }

    public String getCstName() {
        return CstName;
    }

    public String getWOID() {
        return WOID;
    }

    public String getWorkPos() {
        return WorkPos;
    }

    public String getRSWay() {
        return RSWay;
    }

    public String getCallPhone() {
        return CallPhone;
    }

    public String getRStartTime() {
        return RStartTime;
    }

    public String getElements() {
        return Elements;
    }

    public String getImportance() {
        return Importance;
    }

    public String getUrgency() {
        return Urgency;
    }

    public String getIntricacy() {
        return Intricacy;
    }

    public String getPaidServices() {
        return PaidServices;
    }

    public String getPathWay() {
        return PathWay;
    }

    public String getPostItRating() {
        return PostItRating;
    }

    /**
     * Returns the stored list directly; changes made through the returned list alter this entity's
     * content.
     */
    public List<WorkQuestionEntity> getWorkQuestion() {
        return WorkQuestion;
    }

    /**
     * Describes one question attached to the repair: a type ID and name pair, two text fields and
     * its own Path string. Being a static nested class, it can be created with new
     * RepairCreateEntity.WorkQuestionEntity() without an enclosing instance.
     */
    public static class WorkQuestionEntity {

        private String QuesTypeID;
        private String QuesTypeName;
        private String QuesDesc;
        private String QuesDeti;
        /**
         * Belongs to each question entry and is separate from the outer entity's Path field;
         * setting one leaves the other unchanged.
         */
        private String Path;

        public void setQuesTypeID(String QuesTypeID) {
            this.QuesTypeID = QuesTypeID;
        }

        public void setQuesTypeName(String QuesTypeName) {
            this.QuesTypeName = QuesTypeName;
        }

        public void setQuesDesc(String QuesDesc) {
            this.QuesDesc = QuesDesc;
        }

        public void setQuesDeti(String QuesDeti) {
            this.QuesDeti = QuesDeti;
        }

        public void setPath(String Path) {
            this.Path = Path;
        }

        public String getQuesTypeID() {
            return QuesTypeID;
        }

        public String getQuesTypeName() {
            return QuesTypeName;
        }

        public String getQuesDesc() {
            return QuesDesc;
        }

        public String getQuesDeti() {
            return QuesDeti;
        }

        public String getPath() {
            return Path;
        }
    }


}
