package com.velvorix.service.entities.service;

import java.util.List;

/**
 * The houses found for a property-fee search: each house with its owner.
 */
public class PropertyPayEntity {
    private List<ListEntity> list;

    public List<ListEntity> getList() {
        return list;
    }

    public void setList(List<ListEntity> list) {
        this.list = list;
    }


    public static class ListEntity {
        private String houseid;
        private String housename;
        private String houseownername;

        public String getHouseid() {
            return houseid;
        }

        public void setHouseid(String houseid) {
            this.houseid = houseid;
        }

        public String getHousename() {
            return housename;
        }

        public void setHousename(String housename) {
            this.housename = housename;
        }

        public String getHouseownername() {
            return houseownername;
        }

        public void setHouseownername(String houseownername) {
            this.houseownername = houseownername;
        }

    }
}
