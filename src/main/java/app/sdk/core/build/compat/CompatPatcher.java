package app.sdk.core.build.compat;

import android.content.Context;
import android.os.Build;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Marks the hidden-API warning of Android 9 as already shown, so the system does not
 * pop its compatibility dialog over the app.
 */
public class CompatPatcher {

    public static void patch(Context context) throws ClassNotFoundException, NoSuchFieldException,
            IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // Only API 28 is touched; other versions return at once.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.P) {
            return;
        }
        Class<?> activityThread = Class.forName("android.app.ActivityThread");
        Method current = activityThread.getDeclaredMethod("currentActivityThread");
        current.setAccessible(true);
        Field shown = activityThread.getDeclaredField("mHiddenApiWarningShown");
        shown.setAccessible(true);
        // currentActivityThread is static, hence the null receiver. Any reflection failure reaches
        // the caller as one of the declared exceptions.
        shown.setBoolean(current.invoke(null), true);
    }
}
