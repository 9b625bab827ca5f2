package com.veltavel.privatecar.entities;

/**
 * Reply of the car provider's cancel call: code "0" when the order was cancelled, otherwise msg
 * says why.
 */
public class TransferCancleOrderResult {
    /**
     * Kept as text, so the check against "0" must compare strings with equals, not ==.
     */
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
