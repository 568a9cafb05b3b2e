package com.camera.sweet.selfie.beauty.camera.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.camera.sweet.selfie.beauty.camera.fragments.ImageViewFragment;

/**
 * Shows the file in extra "url" through ImageViewFragment.
 */
public class ImageViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            ImageViewFragment fragment = new ImageViewFragment();
            Bundle arguments = new Bundle();
            arguments.putString("url", getIntent().getStringExtra("url"));
            fragment.setArguments(arguments);
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
        }
    }
}
