/*
 * Single message with ten string fields: id, owner account, title, content, creation time, order
 * number, type, show flag, show time and order status. It implements Serializable, so whole
 * instances can be written with Java serialization. Getters and setters copy values without
 * checks.
 */
package com.veltavel.commen.entities;

import java.io.Serializable;

public class MessageListEntity implements Serializable {

    /**
     * Several field names start with a capital letter while their setters take lowerCamel
     * parameters. Code that maps fields by name, such as reflection-based JSON binding, sees the
     * names exactly as declared here.
     */
    private String id;//	消息编号
    private String AccountID;//	用户主键
    private String Title;//	消息标题
    private String content;//	消息内容
    private String CreateTime;//	创建时间
    private String OrderNO;//	订单编号
    private String MsgType;//	消息类型
    /**
     * IsShow holds the flag as text; nothing here converts it to a boolean.
     */
    private String IsShow;//	是否展现
    private String ShowTime;//	展现时间
    private String Orderst;//	订单状态

    public MessageListEntity(){}

    /**
     * The parameters follow the field declaration order. All ten are Strings, so passing two in
     * the wrong order still compiles and silently swaps fields, for example CreateTime and
     * ShowTime.
     */
    public MessageListEntity(String id,String AccountID,String Title,String content,String CreateTime,
                             String OrderNO,String MsgType,String IsShow,String ShowTime,String Orderst){

        this.id = id;
        this.AccountID = AccountID;
        this.Title = Title;
        this.content = content;
        this.CreateTime = CreateTime;
        this.OrderNO = OrderNO;
        this.MsgType = MsgType;
        this.IsShow = IsShow;
        this.ShowTime = ShowTime;
        this.Orderst = Orderst;

    }

    public String getAccountID() {
        return AccountID;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public String getId() {
        return id;
    }

    public String getIsShow() {
        return IsShow;
    }

    public String getMsgType() {
        return MsgType;
    }

    public String getOrderNO() {
        return OrderNO;
    }

    public String getOrderst() {
        return Orderst;
    }

    public String getShowTime() {
        return ShowTime;
    }

    public String getTitle() {
        return Title;
    }

    public void setAccountID(String accountID) {
        AccountID = accountID;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsShow(String isShow) {
        IsShow = isShow;
    }

    public void setMsgType(String msgType) {
        MsgType = msgType;
    }

    public void setOrderNO(String orderNO) {
        OrderNO = orderNO;
    }

    public void setOrderst(String orderst) {
        Orderst = orderst;
    }

    public void setShowTime(String showTime) {
        ShowTime = showTime;
    }

    public void setTitle(String title) {
        Title = title;
    }

    @Override
    public String toString() {
        // Includes all ten fields, content among them, so a long message makes a long string.
        return "MessageListEntity{" +
                "id='" + id + '\'' +
                ", AccountID='" + AccountID + '\'' +
                ", Title='" + Title + '\'' +
                ", content='" + content + '\'' +
                ", CreateTime='" + CreateTime + '\'' +
                ", OrderNO='" + OrderNO + '\'' +
                ", MsgType='" + MsgType + '\'' +
                ", IsShow='" + IsShow + '\'' +
                ", ShowTime='" + ShowTime + '\'' +
                ", Orderst='" + Orderst + '\'' +
                '}';
    }
}
