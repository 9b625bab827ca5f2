// Stand-in for the navigation SDK's BNaviEngineManager; only the engine-init callback type is used.
package com.baidu.navisdk;

public class BNaviEngineManager {

    /** Told how starting the navigation engine went. */
    public interface NaviEngineInitListener {

        void engineInitSuccess();

        void engineInitStart();

        void engineInitFail();
    }
}
