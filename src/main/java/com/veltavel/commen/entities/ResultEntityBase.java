package com.veltavel.commen.entities;

import java.io.Serializable;

/**
 * Reply of the user-info update: status is true when the change was saved; code and msg
 * as in every reply.
 */
public class ResultEntityBase extends BaseResult implements Serializable {
    /**
     * False when the reply has no status.
     */
    private boolean status;

    public boolean getStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
