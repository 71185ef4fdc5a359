package com.velvorix.service.entities;

import java.util.List;

/**
 * The fee items a house still owes, as the pay-cost screen lists them.
 */
public class MaintenanceFeeResponseEntity {
    private List<ResponseEntity> list;

    public List<ResponseEntity> getList() {
        return list;
    }

    public static class ResponseEntity {
        private String rid;
        private String content;
        private String cash;
        private String type;
        /**
         * Set by the screen only ("select" when ticked); the server sends none.
         */
        private String tag;

        public String getRid() {
            return rid;
        }

        public String getContent() {
            return content;
        }

        public String getCash() {
            return cash;
        }

        public String getType() {
            return type;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }
    }
}
