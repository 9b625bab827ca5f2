/*
 * Wraps one OrderDetailEntity together with the approval flow, insurance lines, server time and
 * service charge that come back with an order detail. Unlike OrderDetailEntity, its list and
 * object fields are not pre-filled, so baoxianlist, newaudit and orderdetail stay null until set.
 * Its isaudit and creattime are separate fields from the same-named ones inside orderdetail, and
 * nothing keeps them in step.
 */
package com.veltavel.flight.entities;

import com.veltavel.commen.entities.BaseResult;

import java.io.Serializable;
import java.util.List;

//机票订单详情结果
public class OrderDetailResult extends BaseResult {
    /**
     * 新版本审批流信息
     */
    private OrderDetaileNewAuditResult newaudit;
    private OrderDetailEntity orderdetail;
    private List<BaoxianlistBean> baoxianlist;
    private String creattime;
    private String servertime;
    private String servicecharge;
    //是否审核
    private String isaudit;
    //审核不通过
    private String isreasons;

    public List<BaoxianlistBean> getBaoxianlist() {
        return baoxianlist;
    }

    public String getCreattime() {
        return creattime;
    }

    public String getIsaudit() {
        return isaudit;
    }

    public String getIsreasons() {
        return isreasons;
    }

    public OrderDetaileNewAuditResult getNewaudit() {
        return newaudit;
    }

    public OrderDetailEntity getOrderdetail() {
        return orderdetail;
    }

    public String getServertime() {
        return servertime;
    }

    public String getServicecharge() {
        return servicecharge;
    }


    public void setBaoxianlist(List<BaoxianlistBean> baoxianlist) {
        this.baoxianlist = baoxianlist;
    }

    public void setCreattime(String creattime) {
        this.creattime = creattime;
    }

    public void setIsaudit(String isaudit) {
        this.isaudit = isaudit;
    }

    public void setIsreasons(String isreasons) {
        this.isreasons = isreasons;
    }

    public void setNewaudit(OrderDetaileNewAuditResult newaudit) {
        this.newaudit = newaudit;
    }

    public void setOrderdetail(OrderDetailEntity orderdetail) {
        this.orderdetail = orderdetail;
    }

    public void setServertime(String servertime) {
        this.servertime = servertime;
    }

    public void setServicecharge(String servicecharge) {
        this.servicecharge = servicecharge;
    }

    @Override
    public String toString() {
        // Prints orderdetail twice, once by field and once by getter, plus the inherited message
        // and code; super.toString() runs the parent's version, so this method does not call
        // itself.
        return "OrderDetailResult [orderdetail=" + orderdetail + ", getOrderdetail()=" + getOrderdetail() + ", getMsg()=" + getMsg()
                + ", getCode()=" + getCode() + ", getClass()=" + getClass() + ", hashCode()=" + hashCode() + ", toString()=" + super.toString() + "]";
    }

    /**
     * Static nested bean for one insurance line; being static, it can be built without an
     * OrderDetailResult instance.
     */
    public static class BaoxianlistBean implements Serializable {
        /**
         * businesstype : 保险
         * insuranceneedcount : 2
         * paidmoney : ￥120.00
         */
        //业务类型
        private String businesstype;
        //保险份数
        private String insuranceneedcount;
        //已支付金额
        private String paidmoney;

        public String getBusinesstype() {
            return businesstype;
        }

        public String getInsuranceneedcount() {
            return insuranceneedcount;
        }

        /**
         * As in the sample above, paidmoney carries a currency sign and two decimals, so that sign
         * must be stripped before the text can be parsed as a number.
         */
        public String getPaidmoney() {
            return paidmoney;
        }

        public void setBusinesstype(String businesstype) {
            this.businesstype = businesstype;
        }

        public void setInsuranceneedcount(String insuranceneedcount) {
            this.insuranceneedcount = insuranceneedcount;
        }

        public void setPaidmoney(String paidmoney) {
            this.paidmoney = paidmoney;
        }
    }
}
