// Stand-in for the pay SDK's install watcher: a plain holder of the call flow it watches for.
package com.alipay.sdk.app;

class InstallWatcher {

    CallFlow flow;
}
