/*
 * Holds one investment item from the main list, with every value kept as a String. It is the row
 * type that P2bManagerManeyListAdapter binds, and because it is Serializable it can be passed in
 * an Intent or Bundle. Fields have no access modifier, so classes in this package can use them
 * directly.
 */
package com.veltavel.p2b.entities;

import java.io.Serializable;

/**理财界面主体数据**/
public class ManagerMoneyListJRResult implements Serializable
{
    /*
    "id":           "标的id"
     "title":        "标题"
     "amount":       "标的金额，单位:元"
     "money_rate":   "借款利率(%),年利率"
     "time_limit":   "服务期限,天数"
     "creattime":    "创建时间"
     "starttime":    "竞标开始时间"
     "endtime":      "竟表结束时间"
     "interesttime": "起息时间"
     "state":        "标的状态：2可竞标,3竞标结束，4已成标"
     "financing_party" 借款方公司名
     "company"
     "nowtime"  当前时间
    * */

    String id;
    String title;
    String amount;
    String money_rate;
    String time_limit;
    String creattime;
    String starttime;
    String endtime;
    String interesttime;
    String state;
    String financing_party;
    String company;
    String nowtime;

    /**
     * Takes thirteen String arguments in the order of the key list above; the compiler cannot
     * detect swapped values, so keep that order when adding a field.
     */
    public ManagerMoneyListJRResult( String id, String title, String amount, String money_rate, String time_limit, String creattime, String starttime, String endtime, String interesttime, String state, String financing_party, String company, String nowtime )
    {
        this.id = id;
        this.title = title;
        this.amount = amount;
        this.money_rate = money_rate;
        this.time_limit = time_limit;
        this.creattime = creattime;
        this.starttime = starttime;
        this.endtime = endtime;
        this.interesttime = interesttime;
        this.state = state;
        this.financing_party = financing_party;
        this.company = company;
        this.nowtime = nowtime;
    }

    /**
     * Leaves every field null, for code that fills the object through setters.
     */
    public ManagerMoneyListJRResult()
    {
    }

    public String getNowtime()
    {
        return nowtime;
    }

    public void setNowtime( String nowtime )
    {
        this.nowtime = nowtime;
    }

    public String getId()
    {
        return id;
    }

    public void setId( String id )
    {
        this.id = id;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle( String title )
    {
        this.title = title;
    }

    /**
     * The list adapter shows this value followed by the yuan unit; it is kept as text, so parse it
     * before any arithmetic.
     */
    public String getAmount()
    {
        return amount;
    }

    public void setAmount( String amount )
    {
        this.amount = amount;
    }

    /**
     * Returned as stored; the list adapter appends the percent sign when it displays the rate.
     */
    public String getMoney_rate()
    {
        return money_rate;
    }

    public void setMoney_rate( String money_rate )
    {
        this.money_rate = money_rate;
    }

    /**
     * The list adapter shows this value followed by the days unit.
     */
    public String getTime_limit()
    {
        return time_limit;
    }

    public void setTime_limit( String time_limit )
    {
        this.time_limit = time_limit;
    }

    public String getCreattime()
    {
        return creattime;
    }

    public void setCreattime( String creattime )
    {
        this.creattime = creattime;
    }

    /**
     * Start, end and interest times are plain Strings; this class does no parsing and no ordering
     * check on them.
     */
    public String getStarttime()
    {
        return starttime;
    }

    public void setStarttime( String starttime )
    {
        this.starttime = starttime;
    }

    public String getEndtime()
    {
        return endtime;
    }

    public void setEndtime( String endtime )
    {
        this.endtime = endtime;
    }

    public String getInteresttime()
    {
        return interesttime;
    }

    public void setInteresttime( String interesttime )
    {
        this.interesttime = interesttime;
    }

    public String getState()
    {
        return state;
    }

    /**
     * Besides any value loaded here, P2bManagerManeyListAdapter.convert overwrites state each time
     * the row is bound: "1" when the row's time text is the expired text, and "0" otherwise.
     */
    public void setState( String state )
    {
        this.state = state;
    }

    public String getFinancing_party()
    {
        return financing_party;
    }

    public void setFinancing_party( String financing_party )
    {
        this.financing_party = financing_party;
    }

    /**
     * company sits next to financing_party; both are free text, and neither getter checks for
     * null.
     */
    public String getCompany()
    {
        return company;
    }

    public void setCompany( String company )
    {
        this.company = company;
    }

    @Override
    public String toString()
    {
        // Null fields print as 'null' inside quotes, as in the other result classes.
        return "ManagerMoneyListJRResult{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", amount='" + amount + '\'' +
                ", money_rate='" + money_rate + '\'' +
                ", time_limit='" + time_limit + '\'' +
                ", creattime='" + creattime + '\'' +
                ", starttime='" + starttime + '\'' +
                ", endtime='" + endtime + '\'' +
                ", interesttime='" + interesttime + '\'' +
                ", state='" + state + '\'' +
                ", financing_party='" + financing_party + '\'' +
                ", company='" + company + '\'' +
                ", nowtime='" + nowtime + '\'' +
                '}';
    }
}
