package com.veltavel.p2b.entities;

import com.veltavel.commen.entities.BaseParamEntity;

/**
 * Request body of one wealth product's detail, keyed by the product (subject) id.
 */
public class ManagerMoneyListDetailEntity extends BaseParamEntity {

    /**
     * Id of the product whose detail is asked for; called subjectid here, not biaoid.
     */
    private String subjectid;

    public String getSubjectid() {
        return subjectid;
    }

    public void setSubjectid(String subjectid) {
        this.subjectid = subjectid;
    }
}
