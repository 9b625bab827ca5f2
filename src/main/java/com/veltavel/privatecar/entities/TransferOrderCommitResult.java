/*
 * Represents a commit response: a String result and error message at the top, with a static nested
 * DataBean holding the return code, order number, order id and service type. All fields are
 * Strings that start null, and nothing is parsed or checked.
 */
package com.veltavel.privatecar.entities;

//订单提交返回数据实体类
public class TransferOrderCommitResult {
    /**
     * result is a String, not an int like errno in PcarReceiveOrderResultEntity, so a success test
     * here compares text and must handle null.
     */
    private String result;
    private String errmsg;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public String getResult() {
        return result;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public void setResult(String result) {
        this.result = result;
    }

    /**
     * DataBean is static, so it can be built with new TransferOrderCommitResult.DataBean() without
     * an outer result.
     */
    public static class DataBean {
        private String returnCode;
        private String orderNo;
        private String orderId;
        private String serviceType;

        public String getOrderId() {
            return orderId;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getReturnCode() {
            return returnCode;
        }

        public String getServiceType() {
            return serviceType;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public void setReturnCode(String returnCode) {
            this.returnCode = returnCode;
        }

        public void setServiceType(String serviceType) {
            this.serviceType = serviceType;
        }
    }
}
