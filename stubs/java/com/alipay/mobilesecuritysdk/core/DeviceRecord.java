// Stand-in for the device-id SDK's server answer: a success flag; it carries no id, time, check code,
// rule or token (all null).
package com.alipay.mobilesecuritysdk.core;

class DeviceRecord {

    private boolean success;

    boolean isSuccess() {
        return success;
    }

    void setSuccess(boolean success) {
        this.success = success;
    }

    String getDeviceId() {
        return null;
    }

    String getTime() {
        return null;
    }

    String getCheckCode() {
        return null;
    }

    String getRule() {
        return null;
    }

    String getApdtk() {
        return null;
    }
}
