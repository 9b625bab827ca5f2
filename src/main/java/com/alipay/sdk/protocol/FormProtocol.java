/*
 * Turns a frame's JSON into a display type by reading the optional "form" object, or the "status"
 * field when no form is present. setJson is the only place displayType and fullscreen are
 * assigned, so getType() and isPageLike() reflect the most recent setJson call. The base class
 * stores the JSON first, so getJson() also returns it afterwards.
 */
package com.alipay.sdk.protocol;

import android.text.TextUtils;

import org.json.JSONObject;

public class FormProtocol extends BaseProtocol {
    /**
     * Starts at 0, which matches no TYPE_ constant, so getType() returns 0 until setJson assigns a
     * value, and a "confirm" form parsed first keeps it at 0.
     */
    private int displayType;
    private boolean fullscreen = false;

    protected FormProtocol(com.alipay.sdk.data.ProtocolContext context, com.alipay.sdk.data.ProtocolConfig msp) {
        super(context, msp);
    }

    private boolean isOneTime() {
        return fullscreen;
    }

    @Override
    public final void setJson(JSONObject json) {
        // Stores the JSON in ProtocolFrame before parsing, so getJson() sees the same object this
        // method reads.
        super.setJson(json);
        if (json.has("form")) {
            JSONObject form = json.optJSONObject("form");
            String type = form.optString("type");
            // Boolean.parseBoolean ignores case, so "TRUE" and "true" set the flag, while a
            // missing key (empty string) or any other text clears it.
            oneTime = Boolean.parseBoolean(form.optString("oneTime"));
            if (TextUtils.equals("page", type)) {
                fullscreen = true;
                displayType = BaseProtocol.TYPE_PAGE;
            } else if (TextUtils.equals("dialog", type)) {
                displayType = BaseProtocol.TYPE_DIALOG;
                fullscreen = false;
            } else if (TextUtils.equals("toast", type)) {
                // A toast becomes TYPE_TOAST_CONFIRM if any onload action is Confirm or Alert;
                // with no onload list, or no such action, it stays TYPE_TOAST.
                ActionList onload = ActionList.fromJson(form, "onload");
                displayType = BaseProtocol.TYPE_TOAST;
                if (onload != null) {
                    ActionType[] types = ActionType.fromList(onload);
                    for (ActionType actionType : types) {
                        if (actionType == ActionType.Confirm || actionType == ActionType.Alert) {
                            displayType = BaseProtocol.TYPE_TOAST_CONFIRM;
                        }
                    }
                }
            } else if (TextUtils.equals("confirm", type)) {
                // confirm leaves the display type unchanged
            } else {
                // Every unrecognised type, including an empty or missing one, is shown as
                // TYPE_FULLSCREEN, but the fullscreen flag is set only when the type is exactly
                // "fullscreen".
                fullscreen = TextUtils.equals(type, "fullscreen");
                displayType = BaseProtocol.TYPE_FULLSCREEN;
            }
        } else if (MiniStatus.parse(json.optString("status")) == MiniStatus.POP_TYPE) {
            displayType = BaseProtocol.TYPE_POP;
        } else {
            displayType = BaseProtocol.TYPE_DEFAULT;
        }
    }

    @Override
    public final boolean isPageLike() {
        // True for type "page" and for the catch-all fullscreen branch, even when the fullscreen
        // flag itself is false.
        return displayType == BaseProtocol.TYPE_FULLSCREEN || displayType == BaseProtocol.TYPE_PAGE;
    }

    @Override
    public final String getUrl() {
        return null;
    }

    @Override
    public final int getType() {
        return displayType;
    }
}
