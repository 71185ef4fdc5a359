/*
 * Stand-in for the EaseMob 2.x chat SDK: one chat message, kept in memory.
 */
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.HashMap;
import java.util.Map;

public class EMMessage {
    public enum Type {TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE, CMD}

    public enum Direct {SEND, RECEIVE}

    public Direct direct;
    private final Type type;
    private final String from;
    private final String to;
    private final String text;
    private long msgTime = System.currentTimeMillis();
    private final Map<String, String> attributes = new HashMap<>();

    /**
     * This stub takes the sender, receiver and text in a public constructor and keeps the text on
     * the message itself. The EaseMob 2.x SDK builds a message with createSendMessage and holds
     * its text in a TextMessageBody.
     */
    public EMMessage(Type type, String from, String to, String text) {
        this.type = type;
        this.from = from;
        this.to = to;
        this.text = text;
    }

    /**
     * The copy the receiver keeps: the same message, received.
     */
    EMMessage copyAsReceived() {
        EMMessage copy = new EMMessage(type, from, to, text);
        copy.direct = Direct.RECEIVE;
        copy.msgTime = msgTime;
        copy.attributes.putAll(attributes);
        return copy;
    }

    public Type getType() {
        return type;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    /**
     * The text of a TXT message.
     */
    public String getText() {
        return text;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setAttribute(String name, String value) {
        attributes.put(name, value);
    }

    public String getStringAttribute(String name) throws EaseMobException {
        String value = attributes.get(name);
        if (value == null) {
            throw new EaseMobException("no attribute " + name);
        }
        return value;
    }
}
