// Stand-in for the update-check SDK's Beta: an update check does nothing and finds no update.
package com.tencent.bugly.beta;

public class Beta {

    private Beta() {
    }

    /** Does nothing: there is never an update to offer. */
    public static void checkUpgrade(boolean isManual, boolean isSilence) {
    }
}
