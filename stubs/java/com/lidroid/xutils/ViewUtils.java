// Stand-in for xUtils 2's ViewUtils: fills @ViewInject fields with findViewById and sets
// @OnClick methods as click listeners, by reflection over the handler's own classes.
package com.lidroid.xutils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import android.app.Activity;
import android.view.View;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class ViewUtils {

    private ViewUtils() {
    }

    /** Views are looked up in the activity's content. */
    public static void inject(Activity activity) {
        inject(activity, activity.getWindow().getDecorView());
    }

    /** Views are looked up under root (e.g. a fragment's or holder's view). */
    public static void inject(Object handler, View root) {
        for (Class<?> cls = handler.getClass(); isAppClass(cls); cls = cls.getSuperclass()) {
            injectFields(handler, cls, root);
            injectClicks(handler, cls, root);
        }
    }

    /** Stops the walk at framework and JDK classes. */
    private static boolean isAppClass(Class<?> cls) {
        if (cls == null) {
            return false;
        }
        String name = cls.getName();
        return !name.startsWith("android.") && !name.startsWith("androidx.") && !name.startsWith("java.");
    }

    private static void injectFields(Object handler, Class<?> cls, View root) {
        for (Field field : cls.getDeclaredFields()) {
            ViewInject inject = field.getAnnotation(ViewInject.class);
            if (inject == null) {
                continue;
            }
            View view = root.findViewById(inject.value());
            if (view == null) {
                continue;
            }
            try {
                field.setAccessible(true);
                field.set(handler, view);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException("cannot inject " + field, e);
            }
        }
    }

    private static void injectClicks(final Object handler, Class<?> cls, View root) {
        for (final Method method : cls.getDeclaredMethods()) {
            OnClick onClick = method.getAnnotation(OnClick.class);
            if (onClick == null) {
                continue;
            }
            method.setAccessible(true);
            for (int id : onClick.value()) {
                View view = root.findViewById(id);
                if (view == null) {
                    continue;
                }
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        invoke(handler, method, v);
                    }
                });
            }
        }
    }

    private static void invoke(Object handler, Method method, View v) {
        try {
            // The stub also calls an @OnClick method that takes no parameters, leaving out the
            // view, whereas xUtils 2 invokes the method with the listener's arguments, so there
            // the method must take the clicked View.
            if (method.getParameterTypes().length == 0) {
                method.invoke(handler);
            } else {
                method.invoke(handler, v);
            }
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
            throw new IllegalStateException("cannot call " + method, e);
        }
    }
}
