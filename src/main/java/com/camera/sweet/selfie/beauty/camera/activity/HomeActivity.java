package com.camera.sweet.selfie.beauty.camera.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.camera.sweet.selfie.beauty.camera.R;

/**
 * The launcher: the camera, the photo editor (through the gallery), My creations and the story
 * saver.
 */
public class HomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        findViewById(R.id.home_camera).setOnClickListener(v -> startActivity(new Intent(this, MainActivity.class)));
        findViewById(R.id.home_edit).setOnClickListener(v -> CollageAlbumActivity.startAllPhotosActivity(this, 1, "edit"));
        findViewById(R.id.home_creations).setOnClickListener(v -> startActivity(new Intent(this, CreationActivity.class)));
        findViewById(R.id.home_story_saver).setOnClickListener(v -> startActivity(new Intent(this, InstagramActivity.class)));
    }
}
