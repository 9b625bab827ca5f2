package com.veltavel.commen.entities;

/**
 * Base of the service's replies: the result code (see ResultMessages for their meaning) and the
 * message that comes with it.
 */
public class BaseResult {
    /**
     * Kept as text; ResultMessages gives the meanings.
     */
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /** The code and message, as the flight status screens search it for a code. */
    @Override
    public String toString() {
        // Screens search this text for a code, so the code must stay in it.
        return "BaseResult{code='" + code + "', msg='" + msg + "'}";
    }
}
