package com.camera.sweet.selfie.beauty.camera.activity;

import android.content.pm.PackageManager;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
    public void isPermissionGranted(boolean granted, String permission) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 52 reaches the hook, reporting just the first permission; empty
        // results are ignored.
        if (requestCode == 52 && grantResults.length > 0) {
            isPermissionGranted(grantResults[0] == PackageManager.PERMISSION_GRANTED, permissions[0]);
        }
    }
}
