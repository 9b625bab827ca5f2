/*
 * Holds a parsed frame: the context and config given at construction and the JSON set later.
 * setJson is the only overridable member, so subclasses such as FormProtocol can parse the JSON as
 * it is stored.
 */
package com.alipay.sdk.protocol;

import org.json.JSONObject;

public class ProtocolFrame {

    private com.alipay.sdk.data.ProtocolContext context;
    private com.alipay.sdk.data.ProtocolConfig config;
    private JSONObject json;

    public ProtocolFrame(com.alipay.sdk.data.ProtocolContext context, com.alipay.sdk.data.ProtocolConfig config) {
        this.context = context;
        this.config = config;
    }

    public final com.alipay.sdk.data.ProtocolContext getContext() {
        return context;
    }

    public void setJson(JSONObject json) {
        this.json = json;
    }

    public final com.alipay.sdk.data.ProtocolConfig getConfig() {
        return config;
    }

    public final JSONObject getJson() {
        return json;
    }
}
