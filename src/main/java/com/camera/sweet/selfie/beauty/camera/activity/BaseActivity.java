package com.camera.sweet.selfie.beauty.camera.activity;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
    public void isPermissionGranted(boolean z, String str) {
    }

    public void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        super.onRequestPermissionsResult(i, strArr, iArr);
        // Only request code 52 reaches the hook, reporting just the first permission; empty
        // results are ignored.
        if (i == 52 && iArr.length > 0) {
            isPermissionGranted(iArr[0] == 0, strArr[0]);
        }
    }
}
