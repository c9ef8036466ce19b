package com.solnonor.enterprise.stylist.common.permissionbaseactivity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.stylist.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 需要权限的页面的基类：checkPermissions 请求还没有的权限，都有了就执行 todoSomeNeedPermission；
 * 用户拒绝后提示去设置里打开，之后不再自动请求（isNeedCheck 为 false）
 */
public class CheckPermissionsActivity extends BaseActivity {
    /**
     * Identifies this class's request in onRequestPermissionsResult. A subclass using 0 for
     * another request would be handled here too.
     */
    private static final int PERMISSON_REQUESTCODE = 0;

    /**
     * 定位需要的权限
     */
    protected String[] needPermissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
    };

    /**
     * 是否还要检查权限，用户拒绝后为 false
     */
    protected boolean isNeedCheck = true;

    protected void checkPermissions(String... permissions) {
        // With no permissions given, or with all already granted, the hook runs at once,
        // synchronously.
        List<String> denied = findDeniedPermissions(permissions);
        if (denied.isEmpty()) {
            todoSomeNeedPermission();
        } else {
            // Only the missing permissions are requested. checkPermissions itself does not read
            // isNeedCheck.
            ActivityCompat.requestPermissions(this, denied.toArray(new String[0]), PERMISSON_REQUESTCODE);
        }
    }

    private List<String> findDeniedPermissions(String[] permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array means the request was interrupted. In that case nothing runs and
        // isNeedCheck is left unchanged.
        if (requestCode != PERMISSON_REQUESTCODE || grantResults.length == 0) {
            return;
        }
        // A single refusal is enough to skip the hook, even if the other permissions were granted.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                isNeedCheck = false;
                showMissingPermissionDialog();
                return;
            }
        }
        todoSomeNeedPermission();
    }

    /**
     * 权限都有了之后要做的事
     */
    protected void todoSomeNeedPermission() {
    }

    private void showMissingPermissionDialog() {
        // The dialog is not cancelable, so the user must pick either cancel or settings.
        new AlertDialog.Builder(this)
                .setTitle(R.string.permission_notify_title)
                .setMessage(R.string.permission_notify_message)
                .setNegativeButton(R.string.permission_cancel, null)
                .setPositiveButton(R.string.permission_setting, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // The package URI opens this app's own details page in system settings,
                        // where the user can grant permissions by hand.
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        startActivity(intent);
                    }
                })
                .setCancelable(false)
                .show();
    }
}
