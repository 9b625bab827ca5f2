/*
 * Holds one order from the jrorderlist array, with every value, including amounts, rates and
 * times, kept as a String. It is Serializable, so instances can be put into an Intent or Bundle.
 * It is the element type of both ManagerManeyOrdersResult.getJrorderlist and
 * ManagerMoneyOrderDetailResult.getJrorderinfo. Fields have no access modifier, so other classes
 * in this package can read and write them without the accessors.
 */
package com.veltavel.p2b.entities;

import java.io.Serializable;

/**理财界面自己竞标订单中的-----jrorderlist数组**/
public class ManagerManeyOrdersJRResult implements Serializable

{
    /*
    class="JrOrderInfoEmity">
     "orderid":         "订单ID"                  ,
     "subject_id":      "标的ID"
     "orderamount":     "订单金额，单位：元"
     "ordertime":       "下单时间"
     "orderenddate":    "回款截止时间"
     "orderstate":      "订单状态：1正常、2转让中、3已转让、4已回款"
     "title":           "标的名称"
     "interesttime":    "起息时间"               ,
     "nowtime":         "当前服务器系统时间"
     "time_limit":      "服标的务期限,天数"
     "money_rate":      "借款利率,%"
     "financing_party"  借款方公司名
     "PayState" 是否待收款
	 "IsXutou"	是否可以续投
	 "XutouCount"	续投本金/复投本金
    */

    String orderid;
    String subject_id;
    String orderamount;
    String ordertime;
    String orderenddate;
    String orderstate;
    String title;
    String interesttime;
    String nowtime;
    String time_limit;
    String money_rate;
    String financing_party;
    /**
     * Unlike the other fields, these three start with a capital letter, matching the key list
     * above; the accessors and constructor parameters spell them with different casing.
     */
    String PayState;
    String IsXutou;
    String XutouCount;

    /**
     * Arguments are positional and all Strings, so the compiler cannot catch two swapped values.
     * The order follows the key list above and ends with payState, isxutou and xutouCount.
     */
    public ManagerManeyOrdersJRResult(String orderid, String subject_id, String orderamount, String ordertime, String orderenddate, String orderstate, String title, String interesttime, String nowtime, String time_limit, String money_rate, String financing_party, String payState, String isxutou, String xutouCount)
    {
        this.orderid = orderid;
        this.subject_id = subject_id;
        this.orderamount = orderamount;
        this.ordertime = ordertime;
        this.orderenddate = orderenddate;
        this.orderstate = orderstate;
        this.title = title;
        this.interesttime = interesttime;
        this.nowtime = nowtime;
        this.time_limit = time_limit;
        this.money_rate = money_rate;
        this.financing_party = financing_party;
        this.PayState = payState;
        this.IsXutou = isxutou;
        this.XutouCount = xutouCount;
    }

    /**
     * Sets only orderid; every other field stays null, and the getters return null until a setter
     * fills them.
     */
    public ManagerManeyOrdersJRResult( String orderid )
    {
        this.orderid = orderid;
    }

    @Override
    public String toString()
    {
        // Null fields print as 'null' inside the quotes, so in the output an absent value looks
        // the same as the text "null".
        return "ManagerManeyOrdersJRResult{" +
                "orderid='" + orderid + '\'' +
                ", subject_id='" + subject_id + '\'' +
                ", orderamount='" + orderamount + '\'' +
                ", ordertime='" + ordertime + '\'' +
                ", orderenddate='" + orderenddate + '\'' +
                ", orderstate='" + orderstate + '\'' +
                ", title='" + title + '\'' +
                ", interesttime='" + interesttime + '\'' +
                ", nowtime='" + nowtime + '\'' +
                ", time_limit='" + time_limit + '\'' +
                ", money_rate='" + money_rate + '\'' +
                ", financing_party='" + financing_party + '\'' +
                ", PayState='" + PayState + '\'' +
                ", IsXutou='" + IsXutou + '\'' +
                ", XutouCount='" + XutouCount + '\'' +
                '}';
    }

    public String getPayState()
    {
        return PayState;
    }

    /**
     * Assigns the capitalised PayState field; the parameter name differs from it only in case.
     */
    public void setPayState( String payState )
    {
        PayState = payState;
    }

    public String getIsXutou()
    {
        return IsXutou;
    }

    public void setIsXutou( String isXutou )
    {
        IsXutou = isXutou;
    }

    public String getXutouCount()
    {
        return XutouCount;
    }

    public void setXutouCount( String xutouCount )
    {
        XutouCount = xutouCount;
    }

    /**
     * Returns the rate exactly as stored; no percent sign is added and no number parsing is done.
     */
    public String getMoney_rate()
    {
        return money_rate;
    }

    public void setMoney_rate(String money_rate)
    {
        this.money_rate = money_rate;
    }

    public String getFinancing_party()
    {
        return financing_party;
    }

    public void setFinancing_party(String financing_party)
    {
        this.financing_party = financing_party;
    }

    public String getOrderid()
    {
        return orderid;
    }

    public void setOrderid(String orderid)
    {
        this.orderid = orderid;
    }

    public String getSubject_id()
    {
        return subject_id;
    }

    public void setSubject_id(String subject_id)
    {
        this.subject_id = subject_id;
    }

    /**
     * The amount stays a String, so any sum or comparison needs the caller to parse it first, and
     * an empty or non-numeric value fails at that point.
     */
    public String getOrderamount()
    {
        return orderamount;
    }

    public void setOrderamount(String orderamount)
    {
        this.orderamount = orderamount;
    }

    public String getOrdertime()
    {
        return ordertime;
    }

    public void setOrdertime(String ordertime)
    {
        this.ordertime = ordertime;
    }

    public String getOrderenddate()
    {
        return orderenddate;
    }

    public void setOrderenddate(String orderenddate)
    {
        this.orderenddate = orderenddate;
    }

    /**
     * Order state codes are stored as text, so compare them with equals against strings such as
     * "4", not with ==.
     */
    public String getOrderstate()
    {
        return orderstate;
    }

    public void setOrderstate(String orderstate)
    {
        this.orderstate = orderstate;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getInteresttime()
    {
        return interesttime;
    }

    public void setInteresttime(String interesttime)
    {
        this.interesttime = interesttime;
    }

    /**
     * Nothing in this class compares nowtime with the other time fields; callers do any such
     * comparison themselves.
     */
    public String getNowtime()
    {
        return nowtime;
    }

    public void setNowtime(String nowtime)
    {
        this.nowtime = nowtime;
    }

    public String getTime_limit()
    {
        return time_limit;
    }

    public void setTime_limit(String time_limit)
    {
        this.time_limit = time_limit;
    }
}
