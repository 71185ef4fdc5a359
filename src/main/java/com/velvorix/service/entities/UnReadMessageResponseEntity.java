/*
 * Holds a list of UnreadMessageNumEntity entries, each pairing a type String with a messagenum
 * String. The count is kept as text, so callers must parse it themselves, and the list stays null
 * until setMessages runs.
 */
package com.velvorix.service.entities;

import java.util.List;

public class UnReadMessageResponseEntity {
    public static class UnreadMessageNumEntity{
        private String type;
        private String messagenum;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getMessagenum() {
            return messagenum;
        }

        public void setMessagenum(String messagenum) {
            this.messagenum = messagenum;
        }
    }

    private List<UnreadMessageNumEntity> messages;

    public List<UnreadMessageNumEntity> getMessages() {
        return messages;
    }

    public void setMessages(List<UnreadMessageNumEntity> messages) {
        this.messages = messages;
    }
}
