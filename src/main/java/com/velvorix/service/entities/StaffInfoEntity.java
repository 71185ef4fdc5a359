/*
 * Holds one staff member's user ID, employee ID, name and a list of PositionInfoEntity entries.
 * Each entry gives an organisation ID and name, a position ID and name, and a job name. All values
 * are Strings that are stored and returned unchanged, and the position list is kept by reference
 * and stays null until setPositionInfo is called.
 */
package com.velvorix.service.entities;

import java.util.List;

public class StaffInfoEntity {

    /**
     * UserID and EmployeeId are separate fields, and nothing enforces any link between them.
     */
    private String UserID;
    private String EmployeeId;
    private String EmployeeName;
    private List<PositionInfoEntity> PositionInfo;

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String UserID) {
        this.UserID = UserID;
    }

    public void setEmployeeId(String EmployeeId) {
        this.EmployeeId = EmployeeId;
    }

    public void setEmployeeName(String EmployeeName) {
        this.EmployeeName = EmployeeName;
    }

    public void setPositionInfo(List<PositionInfoEntity> PositionInfo) {
        this.PositionInfo = PositionInfo;
    }

    public String getEmployeeId() {
        return EmployeeId;
    }

    public String getEmployeeName() {
        return EmployeeName;
    }

    public List<PositionInfoEntity> getPositionInfo() {
        return PositionInfo;
    }

    public static class PositionInfoEntity {

        /**
         * OrgID with OrgName, and PositionId with PositionName, are set independently, so one
         * value of a pair can be null while the other is filled.
         */
        private String OrgID;
        private String OrgName;
        private String PositionId;
        private String PositionName;
        private String JobName;

        public void setOrgID(String OrgID) {
            this.OrgID = OrgID;
        }

        public void setOrgName(String OrgName) {
            this.OrgName = OrgName;
        }

        public void setPositionId(String PositionId) {
            this.PositionId = PositionId;
        }

        public void setPositionName(String PositionName) {
            this.PositionName = PositionName;
        }

        public String getOrgID() {
            return OrgID;
        }

        public String getOrgName() {
            return OrgName;
        }

        public String getPositionId() {
            return PositionId;
        }

        public String getPositionName() {
            return PositionName;
        }

        public String getJobName() {
            return JobName;
        }

        /**
         * Unlike the other setters, this one assigns without "this.", which works only because the
         * parameter is spelt jobName while the field is JobName.
         */
        public void setJobName(String jobName) {
            JobName = jobName;
        }
    }
}
