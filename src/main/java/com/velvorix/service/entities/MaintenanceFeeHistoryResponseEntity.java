/*
 * Maps the fee history reply: a list of payment records. Each record names the house, time, pay
 * type, amount, points and state, with the fee items it covered nested as goods.
 */
package com.velvorix.service.entities;

import java.util.List;

/**
 * A page of the user's fee payments, each with the items it paid.
 */
public class MaintenanceFeeHistoryResponseEntity {
    /**
     * Stays null until setList is called or the field is filled, so a reader must handle null as
     * well as an empty list.
     */
    private List<MaintenanceFeeHistoryResponse> list;

    public List<MaintenanceFeeHistoryResponse> getList() {
        return list;
    }

    public void setList(List<MaintenanceFeeHistoryResponse> list) {
        this.list = list;
    }


    /**
     * One payment. Every value is kept as text, so amount and integralnum must be parsed before
     * any sum, and state is compared as a string.
     */
    public static class MaintenanceFeeHistoryResponse {
        private String rid;
        private String housename;
        private String ordertime;
        private String paytype;
        private String amount;
        private String integralnum;
        private String state;
        /**
         * The items settled by this payment; the list is null until set.
         */
        private List<GoodsEntity> goods;

        public String getRid() {
            return rid;
        }

        public void setRid(String rid) {
            this.rid = rid;
        }

        public String getHousename() {
            return housename;
        }

        public void setHousename(String housename) {
            this.housename = housename;
        }

        public String getOrdertime() {
            return ordertime;
        }

        public void setOrdertime(String ordertime) {
            this.ordertime = ordertime;
        }

        public String getPaytype() {
            return paytype;
        }

        public void setPaytype(String paytype) {
            this.paytype = paytype;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getIntegralnum() {
            return integralnum;
        }

        public void setIntegralnum(String integralnum) {
            this.integralnum = integralnum;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public List<GoodsEntity> getGoods() {
            return goods;
        }

        public void setGoods(List<GoodsEntity> goods) {
            this.goods = goods;
        }

    }

    /**
     * One paid item with the same content, cash and type fields as
     * MaintenanceFeeResponseEntity.ResponseEntity, but without its rid or the screen-only tag.
     */
    public static class GoodsEntity {
        private String content;
        private String cash;
        private String type;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCash() {
            return cash;
        }

        public void setCash(String cash) {
            this.cash = cash;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

    }
}
