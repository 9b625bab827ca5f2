// Stand-in for the pay SDK's result codes: only the not-paid outcomes the callers name (user
// cancelled, parameter error); there is no success status.
package com.alipay.sdk.app;

public enum ResultStatus {
    CANCELED(6001, "用户取消"),
    PARAMS_ERROR(4001, "参数错误");

    private final int code;
    private final String memo;

    ResultStatus(int code, String memo) {
        this.code = code;
        this.memo = memo;
    }

    public int getCode() {
        return code;
    }

    public String getMemo() {
        return memo;
    }

    /** The status with this code, or null. */
    public static ResultStatus fromCode(int code) {
        for (ResultStatus status : values()) {
            if (status.code == code) {
                return status;
            }
        }
        return null;
    }
}
