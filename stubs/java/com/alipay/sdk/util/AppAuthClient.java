// Stand-in for the auth SDK's client of the installed wallet app: asks no app; every auth answers
// nothing (null), so the caller falls back to its own flow.
package com.alipay.sdk.util;

import android.app.Activity;

class AppAuthClient {

    AppAuthClient(Activity activity) {
    }

    String execute(String authParam) {
        return null;
    }
}
