// Stand-in for the navigation SDK's key-check callback.
package com.baidu.navisdk.util.verify;

public interface BNKeyVerifyListener {

    void onVerifyFailed(int code, String reason);

    void onVerifySucc();
}
