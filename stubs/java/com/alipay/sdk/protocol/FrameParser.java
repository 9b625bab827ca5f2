// Stand-in for the pay SDK's frame parser: parses no form out of a frame and handles nothing.
package com.alipay.sdk.protocol;

class FrameParser {

    /** The form a frame holds: none, so the caller keeps the frame it has. */
    static FormProtocol parse(ProtocolFrame frame) {
        return null;
    }

    void handle(ProtocolFrame frame) {
    }
}
