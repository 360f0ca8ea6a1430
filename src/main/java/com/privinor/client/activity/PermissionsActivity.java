/*
 * Is launched through startActivityForResult with the permissions to request. It asks the system
 * only when some are still missing. It shows no layout of its own and always ends with
 * PERMISSIONS_GRANTED or PERMISSIONS_DENIED as the result code.
 */
package com.privinor.client.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;

/**
 * 权限申请页: 请求传入的权限，全部授予返回 0，被拒绝返回 1
 */
public class PermissionsActivity extends AppCompatActivity {
    public static final int PERMISSIONS_GRANTED = 0;
    public static final int PERMISSIONS_DENIED = 1;
    private static final String EXTRA_PERMISSIONS = "com.privinor.client.permission.extra_permission";
    /**
     * Only one request is ever made, so onRequestPermissionsResult does not compare this code.
     */
    private static final int PERMISSION_REQUEST_CODE = 0;

    public static void startActivityForResult(Activity activity, int requestCode, String... permissions) {
        Intent intent = new Intent(activity, PermissionsActivity.class);
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
        // A null array, or one with nothing missing, ends at once as granted with no system
        // prompt.
        if (permissions == null || !new PermissionsChecker(this).lacksPermissions(permissions)) {
            allGranted();
        } else {
            ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The first refused permission ends the screen as denied. An empty grantResults array
        // skips the loop and counts as granted.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                setResult(PERMISSIONS_DENIED);
                finish();
                return;
            }
        }
        allGranted();
    }

    private void allGranted() {
        setResult(PERMISSIONS_GRANTED);
        finish();
    }
}
