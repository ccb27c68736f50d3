/*
 * Plain holder for the data part of one chat frame: the sender, the body text, the message type
 * and the creation time, each kept as a string exactly as the frame carries it.
 */
package com.fenrivel.mvp.model.bean;

/**
 * The "data" part of a websocket chat frame.
 */
public class SocketMessage {

    /**
     * The field names mirror the frame's keys, so renaming one leaves that field unfilled when a
     * frame is read.
     */
    private String from_user;
    private String body;
    /**
     * A numeric string.
     */
    private String msg_type;
    /**
     * Spelled as the frame spells it.
     */
    private String cerate_datetime;

    public String getFrom_user() {
        return from_user;
    }

    public void setFrom_user(String from_user) {
        this.from_user = from_user;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getMsg_type() {
        return msg_type;
    }

    public void setMsg_type(String msg_type) {
        this.msg_type = msg_type;
    }

    public String getCerate_datetime() {
        return cerate_datetime;
    }

    public void setCerate_datetime(String cerate_datetime) {
        this.cerate_datetime = cerate_datetime;
    }
}
