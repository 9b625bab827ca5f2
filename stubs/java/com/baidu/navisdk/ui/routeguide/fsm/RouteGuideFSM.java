// Stand-in for the navigation SDK's route-guide state machine. No guidance runs here: events are
// dropped and the current state is always "" (no named state).
package com.baidu.navisdk.ui.routeguide.fsm;

public class RouteGuideFSM {

    private static final RouteGuideFSM INSTANCE = new RouteGuideFSM();

    public static RouteGuideFSM getInstance() {
        return INSTANCE;
    }

    public String getCurrentState() {
        return "";
    }

    /** Does nothing. */
    public void run(String event) {
    }
}
