// Stand-in for the pay SDK's "please wait" prompt: a plain holder of the call flow that owns it;
// it shows no prompt.
package com.alipay.sdk.app;

class WaitDialogTask {

    CallFlow owner;
}
