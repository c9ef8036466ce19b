/*
 * Wraps Android runtime permission requests for an Activity and reports success through the
 * PermissionGrant callback with a request code. requestPermission handles one permission, and
 * requestMultiPermissions handles several under CODE_MULTI_PERMISSION. When a rationale is due, a
 * dialog asks first and the request is made only from its positive button. The system's answer has
 * to be passed to requestPermissionsResult, which either reports the grant or offers to open the
 * app's settings page. Denials never reach the callback; the user only sees the dialogs.
 */
package com.solnonor.enterprise.common.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.widget.Toast;

import com.solnonor.enterprise.common.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PermissionUtils {
    /**
     * Id to identify a camera permission request.
     * id识别摄像机权限请求。
     */

    public static final int CODE_CAMERA = 1;
    public static final int CODE_ACCESS_FINE_LOCATION = 2;
    public static final int CODE_ACCESS_COARSE_LOCATION = 3;
    public static final int CODE_READ_EXTERNAL_STORAGE = 4;
    public static final int CODE_WRITE_EXTERNAL_STORAGE = 5;
    public static final int RECORD_AUDIO = 6;
    public static final int CODE_MULTI_PERMISSION = 100;

    public static final int CODE_READ_PHONE_STATE = 0;

    public static final String PERMISSION_READ_PHONE_STATE = "android.permission.READ_PHONE_STATE";

    private static final String TAG = "PermissionUtils";



    /**
     * An already granted permission calls back at once with requestCode. Otherwise the result
     * arrives later through the activity, and the callback fires only once that result is passed
     * to requestPermissionsResult.
     */
    public static void requestPermission(final Activity activity, final int requestCode, final String permission, PermissionGrant permissionGrant) {
        if (activity == null) {
            return;
        }

        int checkSelfPermission;
        try {
            // If the check throws a RuntimeException, a toast is shown and nothing is requested or
            // reported.
            checkSelfPermission = ActivityCompat.checkSelfPermission(activity, permission);
        } catch (RuntimeException e) {
            Toast.makeText(activity, "please open this permission", Toast.LENGTH_SHORT).show();
            return;
        }
        if (checkSelfPermission != PackageManager.PERMISSION_GRANTED) {
            // The rationale flag is true after an earlier denial without "don't ask again"; in
            // that case the dialog comes first.
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {// 判断是否需要 向用户解释，为什么要申请该权限
                shouldShowRationale(activity, requestCode, permission);
            } else {
                ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
            }
        } else {
            permissionGrant.onPermissionGranted(requestCode);
        }
    }


    /**
     * grantResults runs parallel to permissions, with one result per index.
     */
    private static void requestMultiResult(Activity activity, String[] permissions, int[] grantResults, PermissionGrant permissionGrant) {
        if (activity == null) {
            return;
        }
        Map<String, Integer> perms = new HashMap();
        ArrayList<String> notGranted = new ArrayList();
        for (int i = 0; i < permissions.length; i++) {
            perms.put(permissions[i], grantResults[i]);
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                notGranted.add(permissions[i]);
            } else {
                // A granted READ_PHONE_STATE is reported on its own with code 0 as soon as it is
                // seen, even when other permissions in the same batch were denied.
                if (PERMISSION_READ_PHONE_STATE.equals(permissions[i])) {
                    permissionGrant.onPermissionGranted(CODE_READ_PHONE_STATE);
                }
            }
        }
        // Any denial opens the settings dialog and suppresses the CODE_MULTI_PERMISSION callback,
        // e.g. CAMERA granted and RECORD_AUDIO denied gives the dialog and no batch callback.
        if (notGranted.size() > 0) {
            String showMessage = "请打开这些权限，否则程序可能运行失败";
            openSettingActivity(activity, showMessage);
        }

        if (notGranted.size() == 0) {
            permissionGrant.onPermissionGranted(CODE_MULTI_PERMISSION);
        }
    }

    /**
     * 请求多个权限
     */
    public static void requestMultiPermissions(final Activity activity, PermissionGrant permissionGrant, String[] per) {
        // Splits the denied permissions into two lists: those with no rationale due (never asked,
        // or blocked by "don't ask again") and those with a rationale due.
        ArrayList<String> permissions = getNoGrantedPermission(activity, false, per);
        final ArrayList<String> shouldRationalePermissionsList = getNoGrantedPermission(activity, true, per);
        // A list is null when a permission check threw; then nothing is requested or reported.
        if (permissions == null || shouldRationalePermissionsList == null) return;
        // Only the first list is requested when it is non-empty. For example, CAMERA never asked
        // and RECORD_AUDIO denied once requests CAMERA alone, and RECORD_AUDIO waits for a later
        // call.
        if (permissions.size() > 0) {
            ActivityCompat.requestPermissions(activity, permissions.toArray(new String[permissions.size()]), CODE_MULTI_PERMISSION);
        } else if (shouldRationalePermissionsList.size() > 0) {
            String showMessage = "请打开这些权限，否则程序可能运行失败";
            final DialogInterface.OnClickListener onclick = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    ActivityCompat.requestPermissions(activity, shouldRationalePermissionsList.toArray(new String[shouldRationalePermissionsList.size()]), CODE_MULTI_PERMISSION);
                }
            };
            showMessageOKCancel(activity, showMessage, onclick);
        } else {
            // Both lists empty means every permission is already granted, so the callback fires at
            // once.
            permissionGrant.onPermissionGranted(CODE_MULTI_PERMISSION);
        }
    }

    /**
     * Re-requests the same permission with the original request code only if the user confirms the
     * dialog.
     */
    private static void shouldShowRationale(final Activity activity, final int requestCode, final String requestPermission) {
        final String[] permissionList = activity.getResources().getStringArray(R.array.permissions);
        String showMessage = "请打开这些权限，否则程序可能运行失败";
        final DialogInterface.OnClickListener onclick = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ActivityCompat.requestPermissions(activity, new String[]{requestPermission}, requestCode);
            }
        };
        showMessageOKCancel(activity, showMessage, onclick);
    }

    /**
     * The negative button has no listener, so cancelling just dismisses the dialog and the
     * PermissionGrant callback is never called.
     */
    private static void showMessageOKCancel(Activity activity, String message, DialogInterface.OnClickListener onClickListener) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton("去设置", onClickListener)
                .setNegativeButton("取消", null)
                .create()
                .show();
    }

    /**
     * @param requestCode  requestCode
     * @param permissions  permissions
     * @param grantResults grantResults
     */
    public static void requestPermissionsResult(final Activity activity, int requestCode, @NonNull String[] permissions,
                                                @NonNull int[] grantResults, PermissionGrant permissionGrant) {
        if (activity == null) {
            return;
        }
        Log.d(TAG, "requestPermissionsResult requestCode:" + requestCode);
        // Batch results go to requestMultiResult. A single request succeeds only with exactly one
        // granted result; an empty result array, as delivered when a request is interrupted,
        // counts as a denial and shows the settings dialog.
        if (requestCode == CODE_MULTI_PERMISSION) {
            requestMultiResult(activity, permissions, grantResults, permissionGrant);
            return;
        }

        //检查权限
        if (grantResults.length == 1 && PackageManager.PERMISSION_GRANTED == grantResults[0]) {
            //有权限
            Log.i(TAG, "onRequestPermissionsResult PERMISSION_GRANTED");
            permissionGrant.onPermissionGranted(requestCode);
        } else {
            //无权限
            Log.i(TAG, "onRequestPermissionsResult PERMISSION NOT GRANTED");
            String[] permissionList = activity.getResources().getStringArray(R.array.permissions);

            String showMessage = "请打开这些权限，否则程序可能运行失败";

            openSettingActivity(activity, showMessage);
        }
    }

    // 打开 APP的详情设置
    private static void openSettingActivity(final Activity activity, String message) {
        // On confirm, opens this app's details page in system settings, identified by a package
        // URI built from the activity's package name.
        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                intent.setData(uri);

                activity.startActivity(intent);
            }
        };

        showMessageOKCancel(activity, message, onClickListener);
    }

    // 提供动态运行权限的接口
    public interface PermissionGrant {
        /**
         * Receives the code of the granted request: CODE_MULTI_PERMISSION for a whole batch, or
         * CODE_READ_PHONE_STATE when phone state is granted within a batch.
         */
        void onPermissionGranted(int requestCode);
    }

    /**
     * Returns the denied permissions whose rationale flag equals isShouldRationale; granted ones
     * are never included. A RuntimeException from a check ends the scan and returns null.
     */
    public static ArrayList<String> getNoGrantedPermission(Activity activity, boolean isShouldRationale, String[] per) {
        ArrayList<String> permissions = new ArrayList();
        for (int i = 0; i < per.length; i++) {
            String permission = per[i];
            int checkSelfPermission;
            try {
                checkSelfPermission = ActivityCompat.checkSelfPermission(activity, permission);
            } catch (RuntimeException e) {
                Log.e(TAG, "RuntimeException:" + e.getMessage());
                return null;
            }
            if (checkSelfPermission != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {// 判断是否需要 向用户解释，为什么要申请该权限
                    if (isShouldRationale) {
                        permissions.add(permission);
                    }
                } else {
                    if (!isShouldRationale) {
                        permissions.add(permission);
                    }
                    Log.d(TAG, "shouldShowRequestPermissionRationale else");
                }
            }
        }
        return permissions;
    }

}
