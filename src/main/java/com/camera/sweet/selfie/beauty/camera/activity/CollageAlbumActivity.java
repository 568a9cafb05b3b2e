package com.camera.sweet.selfie.beauty.camera.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;

import com.camera.sweet.selfie.beauty.camera.R;
import com.camera.sweet.selfie.beauty.camera.fragments.CollageSelectImageFragment;
import com.camera.sweet.selfie.beauty.camera.utils.Utils;
import com.camera.sweet.selfie.beauty.camera.utils.Utils_CollageHelper;
import com.ironsource.mediationsdk.IronSource;

public class CollageAlbumActivity extends AppCompatActivity {
    private static String forwardtype = null;
    static int maxPic;
    ImageView exitEditMode;
    CollageSelectImageFragment mGalleryFragment;
    public TextView mNoPhotoYet;
    ConstraintLayout saveControl;
    TextView tv_title;

    /**
     * The limit and forward type travel in static fields, not Intent extras, so each call
     * overwrites them for every instance.
     */
    public static void startAllPhotosActivity(Activity activity, int max, String forward) {
        forwardtype = forward;
        maxPic = max;
        Intent intent = new Intent(activity, CollageAlbumActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        // Request code 10 is the one onActivityResult checks to rebuild the gallery.
        activity.startActivityForResult(intent, 10);


        Utils.isHomeActivityOpened = true;
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.all_photos_activity);
        this.mNoPhotoYet = findViewById(R.id.noPhotoYet);
        this.tv_title = findViewById(R.id.tv_title);
        this.saveControl = findViewById(R.id.saveControl);
        this.exitEditMode = findViewById(R.id.exitEditMode);
        this.exitEditMode.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                CollageAlbumActivity.this.onBackPressed();
            }
        });
        showGallery();
    }

    protected void onResume() {
        super.onResume();
        IronSource.onResume(this);

    }

    protected void onPause() {
        super.onPause();
        IronSource.onPause(this);
    }

    public void onBackPressed() {
        openHomePage();
    }

    /**
     * Back is handed to the gallery fragment when one was added; the activity closes itself only
     * when none exists.
     */
    public void openHomePage() {
        if (this.mGalleryFragment != null) {
            this.mGalleryFragment.onBackPressed(null);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * A result for request 10 re-runs the permission check and adds the gallery fragment again.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 10) {
            showGallery();
        }
    }

    /**
     * The maxPic parameter shadows the static field of the same name.
     */
    public void openCollage(boolean singleMode, int maxPic, String forwardType) {
        this.saveControl.setVisibility(View.GONE);
        this.mGalleryFragment = Utils_CollageHelper.addGalleryFragment(this, R.id.gallery_fragment_container, true, null);
        this.mGalleryFragment.setCollageSingleMode(singleMode, forwardType);
        this.mGalleryFragment.setLimitMax(maxPic);
    }

    public void showGallery() {
        // Without read permission no fragment is added and only the empty-state text shows; the
        // permission is not requested here.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            openCollage(true, maxPic, forwardtype);
        } else {
            this.mNoPhotoYet.setVisibility(View.VISIBLE);
        }
    }
}
