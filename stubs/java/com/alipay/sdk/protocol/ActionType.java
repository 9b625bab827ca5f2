// Stand-in for the pay SDK's form action types: the types the callers name; the stand-in reads no
// actions from a list.
package com.alipay.sdk.protocol;

public enum ActionType {
    Confirm,
    Alert;

    /** The types of the list's actions: none, since the stand-in list holds none. */
    static ActionType[] fromList(ActionList list) {
        return new ActionType[0];
    }
}
