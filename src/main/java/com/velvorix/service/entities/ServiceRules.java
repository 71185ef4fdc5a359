/*
 * Describes two levels of nesting: a ServiceRules holds a list of GetRulesEntity, and each of
 * those holds a list of TableEntity rows with five String columns. The classes only store and
 * return what they are given. Lists are kept by reference, so edits made through a getter's result
 * change the held list, and a list that was never set reads as null.
 */
package com.velvorix.service.entities;

import java.util.List;

public class ServiceRules {

    private List<GetRulesEntity> GetRules;

    public void setGetRules(List<GetRulesEntity> GetRules) {
        this.GetRules = GetRules;
    }

    public List<GetRulesEntity> getGetRules() {
        return GetRules;
    }

    public static class GetRulesEntity {

        private List<TableEntity> Table;

        public void setTable(List<TableEntity> Table) {
            this.Table = Table;
        }

        public List<TableEntity> getTable() {
            return Table;
        }

        public static class TableEntity {
            private String ID;
            private String Name;
            /**
             * PID and SRulesFather are stored exactly as given; nothing here links one row to
             * another through these values.
             */
            private String PID;
            private String SRulesFather;
            private String WONoPrefixOne;

            public void setID(String ID) {
                this.ID = ID;
            }

            public void setName(String Name) {
                this.Name = Name;
            }

            public void setPID(String PID) {
                this.PID = PID;
            }

            public void setSRulesFather(String SRulesFather) {
                this.SRulesFather = SRulesFather;
            }

            public void setWONoPrefixOne(String WONoPrefixOne) {
                this.WONoPrefixOne = WONoPrefixOne;
            }

            public String getID() {
                return ID;
            }

            public String getName() {
                return Name;
            }

            public String getPID() {
                return PID;
            }

            public String getSRulesFather() {
                return SRulesFather;
            }

            public String getWONoPrefixOne() {
                return WONoPrefixOne;
            }
        }
    }
}
