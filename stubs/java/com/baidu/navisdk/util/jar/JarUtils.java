// Stand-in for the navigation SDK's JarUtils: hands out the resources the SDK screens read. Here
// the SDK resources are linked into the app, so these are the running application's resources.
package com.baidu.navisdk.util.jar;

import android.app.Application;
import android.content.res.Resources;

public class JarUtils {

    /**
     * The running application's resources, or the system resources when no application is
     * running (then the SDK's own resource ids are not found).
     */
    public static Resources getResources() {
        try {
            Object app = Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            if (app instanceof Application) {
                return ((Application) app).getResources();
            }
        } catch (Exception e) {
            // no application here: fall back below
        }
        return Resources.getSystem();
    }
}
