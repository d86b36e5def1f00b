/*
 * Runs annotated methods on an Activity or support Fragment once a set of runtime permissions is
 * held. execute checks the platform level and the current grants. Below Android 6.0, or when
 * nothing is missing, it calls the target's PermissionGranted methods for the request code at
 * once; otherwise it asks the system for only the missing permissions. The host must pass its
 * permission result on to onRequestPermissionsResult with the same target, which checks again and
 * calls either the granted or the PermissionDenied methods for that code.
 */
package unnamed;

import android.app.Activity;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.util.Log;

import java.util.List;

/**
 * 申请权限的流程：先判断是否6.0以上，
 * 如果是6.0以下直接执行任务，如果是6.0以上
 * 先判断是不是有没通过的权限，
 * 如果没有没通过的权限，直接执行任务，
 * 如果有没有通过的权限，先申请权限，再进行再权限回调中判断有没有全部通过，
 * 如果全部申请通过，则执行任务，
 * 如果没有全部申请通过，则提示拒绝申请
 */

public class PermissionRequest {


    /**
     * Only Activity and support Fragment targets reach a request branch in execute.
     */
    private Object target;//Activity , fragment
    private int requestCode; //权限requestCode
    private String[] permissions; //申请的那些权限



    /**
     * Private, so instances come only from with(), which fixes the target. requestCode and
     * permissions are then set by the builder calls before execute.
     */
    private PermissionRequest(Object target) {
        this.target = target;
    }

    public static void request(Activity activity, int requestCode, String[] permissions) {
        PermissionRequest.with(activity)
                .requestCode(requestCode)
                .permissions(permissions)
                .execute();
    }

    public static void request(Fragment fragment, int requestCode, String[] permissions) {
        PermissionRequest.with(fragment)
                .requestCode(requestCode)
                .permissions(permissions)
                .execute();

    }
    public static PermissionRequest with(Activity activity) {
        return new PermissionRequest(activity);
    }

    public static PermissionRequest with(Fragment fragment) {
        Log.i("你好","with");
        return new PermissionRequest(fragment);
    }

    /**
     * requestCode is 0 if never set. It is the value matched against each annotation's
     * requestCode.
     */
    public PermissionRequest requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    /**
     * Must be called before execute on Android 6.0 and above, because the denied check loops over
     * this array.
     */
    public PermissionRequest permissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public void execute() {
        if (!PermissionUtils.isOverMarshmallow()) {
            // 如果是6.0以下直接执行任务
            PermissionUtils.invokeGrantedMethods(target, requestCode);
        } else {
            //先获取没有通过的权限==》如果为空，则执行任务，如果没有申请成功的权限，则去申请
            List<String> deniedPermissionsList = PermissionUtils.getDeniedPermissions(target, permissions);
            Log.i("你好","准备申请"+deniedPermissionsList.size());
            // An empty list means every requested permission is already granted, so no dialog is
            // shown and the granted methods run synchronously inside execute.
            if (deniedPermissionsList.size() == 0) {
                //直接执行任务
                PermissionUtils.invokeGrantedMethods(target, requestCode);
            } else {
                // 去申请
                Log.i("你好","准备申请");
                if (target instanceof Activity) {
                    // Only the missing permissions are requested. The result comes back later
                    // through the host's permission callback, not from this call.
                    ActivityCompat.requestPermissions(PermissionUtils.getActivity(target), deniedPermissionsList.toArray(new String[deniedPermissionsList.size()]), requestCode);
                } else if (target instanceof Fragment) {
                    ((Fragment) target).requestPermissions(deniedPermissionsList.toArray(new String[deniedPermissionsList.size()]), requestCode);
                }
            }

        }
    }

    /**
     * 申请的回调处理
     * 申请权限的回调入口
     */
    public static void onRequestPermissionsResult(Object target, int requestCode, String[] permissions) {
        Log.i("你好","申请hui调");
        // The grant results from the system are not read here; each permission is checked again
        // instead. For example, if two are asked for and one is refused, the list has size 1 and
        // the denied path runs.
        List<String> deniedPermissionsList = PermissionUtils.getDeniedPermissions(target, permissions);
        Log.i("你好","申请hui调===="+deniedPermissionsList.size());
        if (deniedPermissionsList.size() == 0) {
            Log.i("你好","申请hui调===成="+deniedPermissionsList.size());
            // 权限申请成功
            PermissionUtils.invokeGrantedMethods(target, requestCode);
        } else {
            Log.i("你好","申请hui调===失败="+deniedPermissionsList.size());

            PermissionUtils.invokeDeniedMethods(target, requestCode);
        }
    }


}
