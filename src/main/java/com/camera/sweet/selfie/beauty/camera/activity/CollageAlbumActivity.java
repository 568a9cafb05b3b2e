package com.camera.sweet.selfie.beauty.camera.activity;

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
    public static void startAllPhotosActivity(Activity activity, int i, String forward) {
        forwardtype = forward;
        maxPic = i;
        Intent intent = new Intent(activity, CollageAlbumActivity.class);
        intent.setFlags(intent.FLAG_ACTIVITY_NO_ANIMATION);
        // Request code 10 is the one onActivityResult checks to rebuild the gallery.
        activity.startActivityForResult(intent, 10);


        Utils.isHomeActivityOpened = true;
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView((int) R.layout.all_photos_activity);
        this.mNoPhotoYet = (TextView) findViewById(R.id.noPhotoYet);
        this.tv_title = (TextView) findViewById(R.id.tv_title);
        this.saveControl = (ConstraintLayout) findViewById(R.id.saveControl);
        ImageView imageView = (ImageView) findViewById(R.id.exitEditMode);
        this.exitEditMode = imageView;
        imageView.setOnClickListener(new View.OnClickListener() {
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
        CollageSelectImageFragment collageSelectImageFragment = this.mGalleryFragment;
        if (collageSelectImageFragment != null) {
            collageSelectImageFragment.onBackPressed(null);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * A result for request 10 re-runs the permission check and adds the gallery fragment again.
     */
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        if (i == 10) {
            showGallery();
        }
    }

    /**
     * The maxPic parameter shadows the static field of the same name.
     */
    public void openCollage(boolean z, int maxPic, String forwardType) {
        this.saveControl.setVisibility(View.GONE);
        this.mGalleryFragment = Utils_CollageHelper.addGalleryFragment(this, R.id.gallery_fragment_container, true, null);
        this.mGalleryFragment.setCollageSingleMode(z, forwardType);
        this.mGalleryFragment.setLimitMax(maxPic);
    }

    public void showGallery() {
        // Without read permission no fragment is added and only the empty-state text shows; the
        // permission is not requested here.
        if (ActivityCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
            openCollage(true, maxPic, forwardtype);
        } else {
            this.mNoPhotoYet.setVisibility(View.VISIBLE);
        }
    }
}
