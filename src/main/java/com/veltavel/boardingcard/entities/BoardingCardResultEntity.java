package com.veltavel.boardingcard.entities;

import com.veltavel.commen.entities.BaseResult;

/**
 * Reply to a check-in request; result is the text shown to the user.
 */
public class BoardingCardResultEntity extends BaseResult {

    /**
     * Text for the user; the outcome code is in BaseResult.
     */
    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
