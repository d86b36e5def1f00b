/*
 * Provides the checks and reflective dispatch behind PermissionRequest. It reports the platform
 * level, lists which permissions are still denied for an Activity or Fragment, and finds and calls
 * the target's methods annotated with PermissionGranted or PermissionDenied for a given request
 * code. The annotations have runtime retention, which is what lets this lookup see them.
 */
package unnamed;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 权限工具类
 */

public class PermissionUtils {

    private PermissionUtils() {
        // Throwing here stops even reflective construction, so the class is used only through its
        // static methods.
        throw new UnsupportedOperationException("can not be new");
    }

    public static boolean isOverMarshmallow() {
        // Runtime permissions exist from API 23, Android 6.0, onward.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * 1、获取目标类（传递过来的Activity）里所有的method
     * 2、获取申请权限成功的方法
     * 3、反射调用所有的方法
     */
    public static void invokeGrantedMethods(Object target, int requestCode) {
        // getDeclaredMethods covers methods declared on the target's own class, private ones
        // included, but not inherited ones, so an annotated method in a base class is never
        // called.
        Method[] methods = target.getClass().getDeclaredMethods();
        Log.i("你好","申请hui调===成=***********************");
        for (Method method : methods) {
            PermissionGranted permissionGranted = method.getAnnotation(PermissionGranted.class);
            // Every matching method is called, in the order reflection returns them, which is not
            // fixed; several methods may share one request code.
            if (null != permissionGranted && permissionGranted.requestCode() == requestCode) {
                DebugLog.logDebug("你好","成功===" +
                        "找到了该方法" + " ：" + method);
                invokeMethod(target, method);
            }
        }
    }

    public static void invokeDeniedMethods(Object targetObject, int requestCode) {
        Method[] methods = targetObject.getClass().getDeclaredMethods();
        Log.i("你好","申请hui调===失败=***********************");

        for (Method method : methods) {
            PermissionDenied permissionDenied = method.getAnnotation(PermissionDenied.class);
            if (null != permissionDenied && permissionDenied.requestCode() == requestCode) {
                DebugLog.logDebug("你好","失败===找到了失败的方法" + method);
                invokeMethod(targetObject, method);
            }
        }
    }

    private static void invokeMethod(Object target, Method method) {
        try {
            method.setAccessible(true);
            // Methods are invoked with no arguments, so annotated methods must take no parameters;
            // otherwise invoke throws IllegalArgumentException, which is not caught here.
            method.invoke(target);
        } catch (IllegalAccessException e) {
            // An exception thrown inside an annotated method arrives wrapped in
            // InvocationTargetException and is only printed, so the loop goes on to the next
            // match.
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断哪个权限没有通过
     */
    public static List<String> getDeniedPermissions(Object target, String[] permissions) {
        List<String> deniedPermissions = new ArrayList<>();
        for (String permission : permissions) {
            // For a Fragment target, this checks against its host Activity.
            if (PackageManager.PERMISSION_DENIED == ContextCompat.checkSelfPermission(getActivity(target), permission)) {
                deniedPermissions.add(permission);
            }
        }
        return deniedPermissions;
    }

    /**
     * 不管是fragment还是Activity，都是返回Activity
     */
    public static Activity getActivity(Object target) {
        if (target instanceof Activity) {
            return ((Activity) target);
        } else if (target instanceof Fragment) {
            // Returns null for a fragment not attached to an activity, and for any target that is
            // neither type.
            return ((Fragment) target).getActivity();
        }
        return null;
    }


}
