package com.veltavel.p2b.entities;

import com.veltavel.commen.entities.BaseParamEntity;

/**
 * Request body of a payment for one wealth product, keyed by the product (biao) id.
 */
public class ManagerMoneyDetailPayEntity extends BaseParamEntity {

    /**
     * Id of the product being paid for; the only field of its own in this request.
     */
    private String biaoid;

    public String getBiaoid() {
        return biaoid;
    }

    public void setBiaoid(String biaoid) {
        this.biaoid = biaoid;
    }
}
