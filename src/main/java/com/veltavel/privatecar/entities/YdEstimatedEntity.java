package com.veltavel.privatecar.entities;

import java.util.ArrayList;
import java.util.List;

/**
 * Fare-estimate reply of the car service: a numeric code (200 on success), a message and one
 * entry per car type. Fees are kept as text, as callers take their integer part.
 */
public class YdEstimatedEntity {
    /**
     * Numeric, unlike the other car replies that compare the string "0"; success here is 200.
     */
    private int code;
    private String msg;
    /**
     * Starts empty, so an estimate with no car types gives an empty list, not null.
     */
    private List<ResultEntity> result = new ArrayList<ResultEntity>();

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<ResultEntity> getResult() {
        return result;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setResult(List<ResultEntity> result) {
        this.result = result;
    }

    /**
     * Estimate for one car type: its name and id, the total fee and the fee breakdown.
     */
    public static class ResultEntity {
        private String car_type;
        private String car_type_id;
        /**
         * Text such as "35.50"; a caller taking the integer part gets 35 and must handle null or a
         * malformed value.
         */
        private String total_fee;
        /**
         * Created up front so the breakdown is not null until a setter replaces it.
         */
        private EstimatedPriceDetailEntity estimated_price_detail = new EstimatedPriceDetailEntity();

        public String getCar_type() {
            return car_type;
        }

        public String getCar_type_id() {
            return car_type_id;
        }

        public String getTotal_fee() {
            return total_fee;
        }

        public EstimatedPriceDetailEntity getEstimated_price_detail() {
            return estimated_price_detail;
        }

        public void setCar_type(String car_type) {
            this.car_type = car_type;
        }

        public void setCar_type_id(String car_type_id) {
            this.car_type_id = car_type_id;
        }

        public void setTotal_fee(String total_fee) {
            this.total_fee = total_fee;
        }

        public void setEstimated_price_detail(EstimatedPriceDetailEntity estimated_price_detail) {
            this.estimated_price_detail = estimated_price_detail;
        }
    }

    /**
     * Fee breakdown: the fixed (starting) fee and the dynamic-pricing token sent back with the
     * order.
     */
    public static class EstimatedPriceDetailEntity {
        private String fixed_fee;
        /**
         * Passed back unchanged with the order; nothing here reads its contents.
         */
        private String dynamic_md5;

        public String getFixed_fee() {
            return fixed_fee;
        }

        public String getDynamic_md5() {
            return dynamic_md5;
        }

        public void setFixed_fee(String fixed_fee) {
            this.fixed_fee = fixed_fee;
        }

        public void setDynamic_md5(String dynamic_md5) {
            this.dynamic_md5 = dynamic_md5;
        }
    }
}
