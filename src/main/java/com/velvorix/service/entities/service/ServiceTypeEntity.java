/*
 * Wraps a list of TypeEntity, where each type pairs a code with its shown value and a check flag.
 */
package com.velvorix.service.entities.service;

import java.util.List;

/**
 * The service types a complaint can be given.
 */
public class ServiceTypeEntity {
    private List<TypeEntity> list;

    public List<TypeEntity> getList() {
        return list;
    }

    public void setList(List<TypeEntity> list) {
        this.list = list;
    }


    public static class TypeEntity {
        private String code;
        private String value;
        /**
         * check is false unless the answer or setCheck sets it, since a Java boolean field
         * defaults to false.
         */
        private boolean check;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }

    }
}
