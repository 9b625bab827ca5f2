// Stand-in for the auth SDK's JS bridge callback: what receives the calls and callbacks the bridge builds.
package com.alipay.sdk.authjs;

public interface JsCallback {

    void onCall(CallInfo callInfo);
}
