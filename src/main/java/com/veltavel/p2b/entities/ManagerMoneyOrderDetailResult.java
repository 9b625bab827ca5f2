/*
 * Carries an order-detail response on top of BaseResult, holding the order data as a list of
 * ManagerManeyOrdersJRResult rather than as a single object.
 */
package com.veltavel.p2b.entities;

import com.veltavel.commen.entities.BaseResult;

import java.util.List;

/**理财订单详情接口数据**/
public class ManagerMoneyOrderDetailResult extends BaseResult
{
    List<ManagerManeyOrdersJRResult> jrorderinfo;

    public ManagerMoneyOrderDetailResult(List<ManagerManeyOrdersJRResult> jrorderinfo)
    {
        this.jrorderinfo = jrorderinfo;
    }

    /**
     * Leaves jrorderinfo null until setJrorderinfo is called.
     */
    public ManagerMoneyOrderDetailResult()
    {
    }

    public List<ManagerManeyOrdersJRResult> getJrorderinfo()
    {
        return jrorderinfo;
    }

    public void setJrorderinfo(List<ManagerManeyOrdersJRResult> jrorderinfo)
    {
        this.jrorderinfo = jrorderinfo;
    }

    @Override
    public String toString()
    {
        return "ManagerMoneyOrderDetailResult{" +
                "jrorderinfo=" + jrorderinfo +
                '}';
    }
}
