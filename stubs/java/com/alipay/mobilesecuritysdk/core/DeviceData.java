// Stand-in for the device-id SDK's device data: a plain holder of the named string values.
package com.alipay.mobilesecuritysdk.core;

class DeviceData {

    private String tid, utdid, appId, rule;
    private String ah1, ah2, ah3, ah4, ah5, ah6, ah7, ah8, ah9, ah10;
    private String as1, as2, as3, as4;
    private String deviceId, priDeviceId, time, apdtk;

    String getTid() { return tid; }
    void setTid(String value) { tid = value; }
    String getUtdid() { return utdid; }
    void setUtdid(String value) { utdid = value; }
    String getAppId() { return appId; }
    void setAppId(String value) { appId = value; }
    String getRule() { return rule; }
    void setRule(String value) { rule = value; }

    String getAh1() { return ah1; }
    void setAh1(String value) { ah1 = value; }
    String getAh2() { return ah2; }
    void setAh2(String value) { ah2 = value; }
    String getAh3() { return ah3; }
    void setAh3(String value) { ah3 = value; }
    String getAh4() { return ah4; }
    void setAh4(String value) { ah4 = value; }
    String getAh5() { return ah5; }
    void setAh5(String value) { ah5 = value; }
    String getAh6() { return ah6; }
    void setAh6(String value) { ah6 = value; }
    String getAh7() { return ah7; }
    void setAh7(String value) { ah7 = value; }
    String getAh8() { return ah8; }
    void setAh8(String value) { ah8 = value; }
    String getAh9() { return ah9; }
    void setAh9(String value) { ah9 = value; }
    String getAh10() { return ah10; }
    void setAh10(String value) { ah10 = value; }

    String getAs1() { return as1; }
    void setAs1(String value) { as1 = value; }
    String getAs2() { return as2; }
    void setAs2(String value) { as2 = value; }
    String getAs3() { return as3; }
    void setAs3(String value) { as3 = value; }
    String getAs4() { return as4; }
    void setAs4(String value) { as4 = value; }

    String getDeviceId() { return deviceId; }
    void setDeviceId(String value) { deviceId = value; }
    String getPriDeviceId() { return priDeviceId; }
    void setPriDeviceId(String value) { priDeviceId = value; }
    String getTime() { return time; }
    void setTime(String value) { time = value; }
    String getApdtk() { return apdtk; }
    void setApdtk(String value) { apdtk = value; }
}
