/*
 * Holds one page-counted batch of work-order records. The outer object pairs an int page count
 * with a list of WorkOrdParaEntity rows, and each row carries its own list of WorkOrdQuesEntity
 * entries. Every value except the page count is a String stored exactly as set, with no parsing,
 * validation or copying, so dates, states and IDs keep whatever text the producer supplied. Data
 * goes in through the setters and comes back unchanged through the getters, and nothing is
 * computed.
 */
package com.velvorix.service.entities;

import java.io.Serializable;
import java.util.List;

public class WorkOrderEntity {


    /**
     * Being a primitive int, the page count reads as 0 until it is set, so an unset value and a
     * real zero look the same to callers.
     */
    private int PageCount;

    /**
     * Null until setWorkOrdPara is called; the setter keeps the caller's list reference, so later
     * changes to that list show through getWorkOrdPara.
     */
    private List<WorkOrdParaEntity> WorkOrdPara;

    public void setPageCount(int PageCount) {
        this.PageCount = PageCount;
    }

    public void setWorkOrdPara(List<WorkOrdParaEntity> WorkOrdPara) {
        this.WorkOrdPara = WorkOrdPara;
    }

    public int getPageCount() {
        return PageCount;
    }

    public List<WorkOrdParaEntity> getWorkOrdPara() {
        return WorkOrdPara;
    }

    /**
     * Static nested class, so rows can be built without an outer WorkOrderEntity instance; it
     * implements Serializable, which for a full object graph also needs the WorkOrdQues list and
     * its elements to be serializable.
     */
    public static class WorkOrdParaEntity implements Serializable {
        private String ContactPhone;
        private String CstName;
        private String IsHaveServiceValuation;
        private String OrdersPeopleDate;
        private String OrgID;
        private String RSDate;
        private String RSPeoName;
        private String ReturnVisitDate;
        private String WOID;
        private String WONo;
        private String WONoBasicName;
        private String WOPosition;
        private String WOTime;
        private String WholeProgress;
        private String WorkOrdState;
        /**
         * Separate from the QuesDesc held by each WorkOrdQuesEntity, so setting one does not
         * change the other.
         */
        private String QuesDesc;
        private String PathStr;


        /**
         * Null until setWorkOrdQues is called; the list reference is stored as given.
         */
        private List<WorkOrdQuesEntity> WorkOrdQues;

        public String getQuesDesc() {
            return QuesDesc;
        }

        /**
         * The parameter differs in case from the field, which is why no this qualifier is needed;
         * if the parameter were renamed to QuesDesc, this line would assign the parameter to
         * itself and leave the field unchanged.
         */
        public void setQuesDesc(String quesDesc) {
            QuesDesc = quesDesc;
        }

        public String getPathStr() {
            return PathStr;
        }

        public void setPathStr(String pathStr) {
            PathStr = pathStr;
        }

        public String getIsHaveServiceValuation() {
            return IsHaveServiceValuation;
        }

        public void setIsHaveServiceValuation(String isHaveServiceValuation) {
            IsHaveServiceValuation = isHaveServiceValuation;
        }

        public void setContactPhone(String ContactPhone) {
            this.ContactPhone = ContactPhone;
        }

        public void setCstName(String CstName) {
            this.CstName = CstName;
        }

        public void setOrdersPeopleDate(String OrdersPeopleDate) {
            this.OrdersPeopleDate = OrdersPeopleDate;
        }

        public void setOrgID(String OrgID) {
            this.OrgID = OrgID;
        }

        public void setRSDate(String RSDate) {
            this.RSDate = RSDate;
        }

        public void setRSPeoName(String RSPeoName) {
            this.RSPeoName = RSPeoName;
        }

        public void setReturnVisitDate(String ReturnVisitDate) {
            this.ReturnVisitDate = ReturnVisitDate;
        }

        public void setWOID(String WOID) {
            this.WOID = WOID;
        }

        public void setWONo(String WONo) {
            this.WONo = WONo;
        }

        public void setWONoBasicName(String WONoBasicName) {
            this.WONoBasicName = WONoBasicName;
        }

        public void setWOPosition(String WOPosition) {
            this.WOPosition = WOPosition;
        }

        public void setWOTime(String WOTime) {
            this.WOTime = WOTime;
        }

        public void setWholeProgress(String WholeProgress) {
            this.WholeProgress = WholeProgress;
        }

        public void setWorkOrdState(String WorkOrdState) {
            this.WorkOrdState = WorkOrdState;
        }



        public void setWorkOrdQues(List<WorkOrdQuesEntity> WorkOrdQues) {
            this.WorkOrdQues = WorkOrdQues;
        }

        public String getContactPhone() {
            return ContactPhone;
        }

        public String getCstName() {
            return CstName;
        }

        public String getOrdersPeopleDate() {
            return OrdersPeopleDate;
        }

        public String getOrgID() {
            return OrgID;
        }

        public String getRSDate() {
            return RSDate;
        }

        public String getRSPeoName() {
            return RSPeoName;
        }

        public String getReturnVisitDate() {
            return ReturnVisitDate;
        }

        public String getWOID() {
            return WOID;
        }

        public String getWONo() {
            return WONo;
        }

        public String getWONoBasicName() {
            return WONoBasicName;
        }

        public String getWOPosition() {
            return WOPosition;
        }

        public String getWOTime() {
            return WOTime;
        }

        public String getWholeProgress() {
            return WholeProgress;
        }

        public String getWorkOrdState() {
            return WorkOrdState;
        }

        /**
         * Returns the stored list itself, not a copy, so callers that add or remove questions
         * change this row's data.
         */
        public List<WorkOrdQuesEntity> getWorkOrdQues() {
            return WorkOrdQues;
        }

        /**
         * Static nested class holding one question entry; like its enclosing row class it
         * implements Serializable and stores its four String values unchanged.
         */
        public static class WorkOrdQuesEntity implements Serializable {
            private String QuesDesc;
            private String VQuesType;
            private String VQuesTypeName;
            private String WOQuestionID;

            /**
             * Assigns through this because the parameter has the same name as the field; without
             * the qualifier the field would stay null.
             */
            public void setQuesDesc(String QuesDesc) {
                this.QuesDesc = QuesDesc;
            }

            public void setVQuesType(String VQuesType) {
                this.VQuesType = VQuesType;
            }

            public void setVQuesTypeName(String VQuesTypeName) {
                this.VQuesTypeName = VQuesTypeName;
            }

            public void setWOQuestionID(String WOQuestionID) {
                this.WOQuestionID = WOQuestionID;
            }

            public String getQuesDesc() {
                return QuesDesc;
            }

            public String getVQuesType() {
                return VQuesType;
            }

            public String getVQuesTypeName() {
                return VQuesTypeName;
            }

            public String getWOQuestionID() {
                return WOQuestionID;
            }
        }
    }
}
