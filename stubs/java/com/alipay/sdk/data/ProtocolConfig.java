// Stand-in for the pay SDK's protocol config: an empty marker a protocol frame carries along.
package com.alipay.sdk.data;

public class ProtocolConfig {
}
