/*
 * Carries one string on top of BaseParamEntity, set by the constructor. No no-argument constructor
 * is declared.
 */
package com.veltavel.privatecar.entities;

import com.veltavel.commen.entities.BaseParamEntity;

public class PCarOrderDetailEntity extends BaseParamEntity {

    // Exposed through the pagecount accessors, but holds the order number.
    private String orderno;

    public PCarOrderDetailEntity(String orderno) {
        this.orderno=orderno;
    }

    public void setPagecount(String pagecount) {
        this.orderno = pagecount;
    }

    public String getPagecount() {
        return orderno;
    }

    /**
     * Does not call super.toString, so anything BaseParamEntity holds is left out.
     */
    @Override
    public String toString() {
        // For example, new PCarOrderDetailEntity("A1") prints
        // PCarOrderDetailEntity{pagecount='A1'}.
        return "PCarOrderDetailEntity{" +
                "pagecount='" + orderno + '\'' +
                '}';
    }
}
