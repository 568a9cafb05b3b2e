/*
 * Builds its layout in code as a single VideoView, anchors the controller to it and starts
 * playback as soon as the activity is created.
 */
package com.camera.sweet.selfie.beauty.camera.wpstatus.activity;

import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Plays the video file in extra "video", with playback controls.
 */
public class VIdeoViewerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VideoView videoView = new VideoView(this);
        setContentView(videoView);
        MediaController controller = new MediaController(this);
        controller.setAnchorView(videoView);
        videoView.setMediaController(controller);
        // The extra must be a file path or a URI string that VideoView can open.
        videoView.setVideoPath(getIntent().getStringExtra("video"));
        videoView.start();
    }
}
