// Stand-in for the pay SDK's protocol context: an empty marker a protocol frame carries along.
package com.alipay.sdk.data;

public class ProtocolContext {
}
