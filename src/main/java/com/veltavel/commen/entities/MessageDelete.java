/*
 * Holds a message id and an msgst value, both strings, in addition to the BaseParamEntity fields.
 */
package com.veltavel.commen.entities;

/**
 * 删除消息接口
 */
public class MessageDelete extends BaseParamEntity {

    private String msgid;
    private String msgst;

    public MessageDelete(){}

    /**
     * Stores both values as given; nothing is validated.
     */
    public MessageDelete(String msgid,String msgst){

        this.msgid=msgid;
        this.msgst=msgst;

    }

    public String getMsgid() {
        return msgid;
    }

    public String getMsgst() {
        return msgst;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }

    public void setMsgst(String msgst) {
        this.msgst = msgst;
    }

    @Override
    public String toString() {
        return "MessageDelete{" +
                "msgid='" + msgid + '\'' +
                ", msgst='" + msgst + '\'' +
                '}';
    }
}
