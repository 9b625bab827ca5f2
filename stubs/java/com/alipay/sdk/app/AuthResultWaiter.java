// Stand-in for the auth SDK's result waiter: an empty class whose class object is the lock that
// AlipayAuthHelper waits on for an auth result.
package com.alipay.sdk.app;

public class AuthResultWaiter {
}
