/*
 * Defines the shared base for parsed protocol frames. It adds display-type constants and a
 * package-visible oneTime flag that subclasses fill in while parsing. Subclasses must report
 * whether they behave like a page, their display type and an optional URL.
 */
package com.alipay.sdk.protocol;

import com.alipay.sdk.data.ProtocolConfig;
import com.alipay.sdk.data.ProtocolContext;

/**
 * The TYPE_ constants are the values getType() returns in subclasses; FormProtocol sets them while
 * parsing, and isPageLike() there tests against TYPE_FULLSCREEN and TYPE_PAGE.
 */
public abstract class BaseProtocol extends ProtocolFrame {
    public static final int TYPE_DIALOG = 7;
    public static final int TYPE_FULLSCREEN = 4;
    public static final int TYPE_PAGE = 9;
    public static final int TYPE_POP = -10;
    public static final int TYPE_TOAST = 6;
    public static final int TYPE_TOAST_CONFIRM = 10;
    public static final int TYPE_DEFAULT = 8;
    /**
     * Package-private so that FormProtocol.setJson can assign it directly from the form's
     * "oneTime" string.
     */
    boolean oneTime = false;

    protected BaseProtocol(ProtocolContext context, ProtocolConfig msp) {
        super(context, msp);
    }

    private void setOneTime(boolean oneTime) {
        this.oneTime = oneTime;
    }

    private boolean isOneTime() {
        return this.oneTime;
    }

    public abstract boolean isPageLike();

    public abstract int getType();

    public abstract String getUrl();
}
