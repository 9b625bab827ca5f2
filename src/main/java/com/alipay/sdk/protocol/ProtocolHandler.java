/*
 * Routes a frame through FrameParser. If parsing yields a FormProtocol, that object replaces the
 * original frame for handling and is returned to the caller.
 */
package com.alipay.sdk.protocol;

import com.alipay.sdk.exception.AppErrorException;
import com.alipay.sdk.exception.FailOperatingException;

public class ProtocolHandler {

    /**
     * Rejects null with AppErrorException. Otherwise the returned frame is either the parsed
     * FormProtocol or, when parsing returns null, the original frame unchanged.
     */
    public static ProtocolFrame dispatch(ProtocolFrame frame) throws AppErrorException, FailOperatingException {
        if (frame == null) {
            throw new AppErrorException(ProtocolHandler.class, "frame data is null");
        } else {
            FrameParser parser = new FrameParser();
            FormProtocol protocol = FrameParser.parse(frame);
            if (protocol != null) {
                frame = protocol;
            }
            // Handles whichever frame was chosen, so handling sees the parsed form when one
            // exists.
            parser.handle(frame);
            return frame;
        }
    }
}
