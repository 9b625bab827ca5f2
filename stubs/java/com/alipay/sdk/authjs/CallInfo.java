// Stand-in for the auth SDK's JS call record: a plain holder of one call's kind, function, bundle,
// client id and JSON parameter.
package com.alipay.sdk.authjs;

import org.json.JSONObject;

public class CallInfo {

    /** Outcome of a call, sent back to the page as its ordinal. */
    public enum CallError {
        NONE_ERROR,
        INVALID_PARAMETER,
        RUNTIME_ERROR
    }

    private final String type;
    private String func;
    private String bundleName;
    private String clientId;
    private JSONObject param;

    /** @param type "call" for a call from the page, "callback" for an answer to it */
    public CallInfo(String type) {
        this.type = type;
    }

    public String getFunc() {
        return func;
    }

    public void setFunc(String func) {
        this.func = func;
    }

    public void setBundleName(String bundleName) {
        this.bundleName = bundleName;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public JSONObject getParam() {
        return param;
    }

    public void setParam(JSONObject param) {
        this.param = param;
    }
}
