// Replacement for the permission helper PermissionGen: asks runtime permissions through the
// framework and calls the activity's @PermissionSuccess / @PermissionFail method for the request code.
package kr.co.namee.permissiongen;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class PermissionGen {

    private PermissionGen() {
    }

    /**
     * Asks for the permissions not yet granted (Activity.requestPermissions, API 23+); when all are
     * already granted (or below API 23) the success method is called right away. The framework's
     * answer must be forwarded to {@link #onRequestPermissionsResult}.
     */
    public static void needPermission(Activity activity, int requestCode, String... permissions) {
        List<String> missing = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : permissions) {
                if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
        }
        if (missing.isEmpty()) {
            invoke(activity, requestCode, true);
        } else {
            activity.requestPermissions(missing.toArray(new String[0]), requestCode);
        }
    }

    /** Calls the success method when every result is granted, else the fail method. */
    public static void onRequestPermissionsResult(Activity activity, int requestCode,
            String[] permissions, int[] grantResults) {
        // No results means the request was interrupted: nothing was granted.
        boolean granted = grantResults != null && grantResults.length > 0;
        if (granted) {
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
        }
        invoke(activity, requestCode, granted);
    }

    /** Calls the no-argument method marked for this request code, if the object has one. */
    private static void invoke(Object target, int requestCode, boolean success) {
        Method method = findMethod(target.getClass(), requestCode, success);
        if (method == null) {
            return;
        }
        try {
            method.setAccessible(true);
            method.invoke(target);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new RuntimeException(cause);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    private static Method findMethod(Class<?> type, int requestCode, boolean success) {
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.getParameterTypes().length != 0) {
                    continue;
                }
                if (success) {
                    PermissionSuccess mark = method.getAnnotation(PermissionSuccess.class);
                    if (mark != null && mark.requestCode() == requestCode) {
                        return method;
                    }
                } else {
                    PermissionFail mark = method.getAnnotation(PermissionFail.class);
                    if (mark != null && mark.requestCode() == requestCode) {
                        return method;
                    }
                }
            }
        }
        return null;
    }
}
