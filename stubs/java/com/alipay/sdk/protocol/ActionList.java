// Stand-in for the pay SDK's list of form actions: only tells whether a form has actions under a key;
// it reads none of them.
package com.alipay.sdk.protocol;

import org.json.JSONObject;

public class ActionList {

    /** Null when the form has nothing under the key. */
    static ActionList fromJson(JSONObject form, String key) {
        if (form == null || !form.has(key)) {
            return null;
        }
        return new ActionList();
    }
}
