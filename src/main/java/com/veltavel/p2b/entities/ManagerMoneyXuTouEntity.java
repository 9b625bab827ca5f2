/*
 * Request parameters built on BaseParamEntity, carrying an isxutou flag and an order number, both
 * as Strings.
 */
package com.veltavel.p2b.entities;

import com.veltavel.commen.entities.BaseParamEntity;

/**
 * 续投请求参数
 */
public class ManagerMoneyXuTouEntity extends BaseParamEntity
{
    String isxutou;
    String orderno;

    /**
     * Both values are positional Strings: isxutou comes first and orderno second.
     */
    public ManagerMoneyXuTouEntity( String isxutou, String orderno )
    {
        this.isxutou = isxutou;
        this.orderno = orderno;
    }

    public ManagerMoneyXuTouEntity()
    {
    }

    @Override
    public String toString()
    {
        // Prints only the two fields declared here, not anything inherited from BaseParamEntity.
        return "ManagerMoneyXuTouEntity{" +
                "isxutou='" + isxutou + '\'' +
                ", orderno='" + orderno + '\'' +
                '}';
    }

    public String getIsxutou()
    {
        return isxutou;
    }

    public void setIsxutou(String isxutou)
    {
        this.isxutou = isxutou;
    }

    public String getOrderno()
    {
        return orderno;
    }

    public void setOrderno(String orderno)
    {
        this.orderno = orderno;
    }
}
