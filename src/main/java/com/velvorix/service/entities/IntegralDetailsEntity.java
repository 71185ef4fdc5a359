/*
 * Holds a list of points-detail rows through plain getters and setters. It does not implement
 * Parcelable, so it cannot go into a Parcel as it is. Each row keeps its id, date, type, name and
 * value as strings, and nothing here parses or sums the value.
 */
package com.velvorix.service.entities;

import java.util.List;

/**
 * Description:积分明细列表
 */

public class IntegralDetailsEntity {


    /**
     * Null until setIntegrals is called. getIntegrals returns this same list reference, so a
     * caller's changes show up here.
     */
    private List<IntegralsEntity> integrals;

    public void setIntegrals(List<IntegralsEntity> integrals) {
        this.integrals = integrals;
    }

    public List<IntegralsEntity> getIntegrals() {
        return integrals;
    }

    /**
     * Static nested class, so a row can be created without an outer instance.
     */
    public static class IntegralsEntity {

        private String rid;
        private String integraldate;
        private String type;
        private String integralname;
        private String integralvalue;

        public void setRid(String rid) {
            this.rid = rid;
        }

        public void setIntegraldate(String integraldate) {
            this.integraldate = integraldate;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setIntegralname(String integralname) {
            this.integralname = integralname;
        }

        public void setIntegralvalue(String integralvalue) {
            this.integralvalue = integralvalue;
        }

        public String getRid() {
            return rid;
        }

        public String getIntegraldate() {
            return integraldate;
        }

        public String getType() {
            return type;
        }

        public String getIntegralname() {
            return integralname;
        }

        public String getIntegralvalue() {
            return integralvalue;
        }
    }
}
