package com.camera.sweet.selfie.beauty.camera.activity;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.camera.sweet.selfie.beauty.camera.R;
import com.camera.sweet.selfie.beauty.camera.adapter.CreationsAdapter;
import com.camera.sweet.selfie.beauty.camera.model.ModelStatus;
import com.camera.sweet.selfie.beauty.camera.utils.IronSourceAdsManger;
import com.camera.sweet.selfie.beauty.camera.utils.TinyDB;
import com.ironsource.mediationsdk.IronSource;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Lists saved images from DCIM/Beauty Camera/Images in a two-column grid; swiping down reloads the
 * list.
 */
public class CreationActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    RecyclerView rv;
    TextView textView;

    SwipeRefreshLayout mSwipeRefreshLayout;

    Animation shake;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creation);
        getWindow().setBackgroundDrawable(null);
        init();

    }

    private void init() {
        shake = AnimationUtils.loadAnimation(this, R.anim.shake1);
        ImageView exitEditMode = findViewById(R.id.exitEditMode);
        exitEditMode.setOnClickListener(view -> finish());
        rv = findViewById(R.id.rv_photos);
        mSwipeRefreshLayout = findViewById(R.id.contentView);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        textView = findViewById(R.id.textView);
        rv.setHasFixedSize(true);
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        rv.setLayoutManager(manager);
        loadData();
    }

    public void setUpbannerAdIs() {
        FrameLayout frameLayout = findViewById(R.id.banner_container);
        // Checked on every resume, so the banner is skipped once a weekly purchase is recorded.
        if (!TinyDB.getInstance(this).weeklyPurchased()) {
            IronSourceAdsManger.showBanner(this, frameLayout);
        }
    }

    public void loadData() {
        String extStorageDirectory = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM).toString();
        File beautyCamera = new File(extStorageDirectory, "Beauty Camera/Images");
        // Each load starts a fresh list that only its own task fills, and a new adapter is built
        // from it afterwards.
        final ArrayList<ModelStatus> data = new ArrayList<>();
        String path = beautyCamera.getPath();
        File directory = new File(path);
        if (directory.exists()) {

            final File[] files = directory.listFiles();
            // A one-element array lets the anonymous task assign the path while the variable stays
            // effectively final.
            final String[] filePath = {""};

            // listFiles returns null when the directory can't be read; then neither the grid nor
            // the empty text is updated.
            if (files != null) {
                // A sort failure is only logged, leaving files in listFiles order, which is
                // unspecified.
                try {
                    // Newest files first
                    Arrays.sort(files, (o1, o2) -> Long.compare(o2.lastModified(), o1.lastModified()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                @SuppressLint("StaticFieldLeak") AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... voids) {
                        try {

                            for (File file : files) {
                                // The suffix match is case-sensitive, so ".JPG" and ".jpeg" files
                                // are skipped.
                                if (file.getName().endsWith(".png") || file.getName().endsWith(".jpg")) {
                                    filePath[0] = path + "/" + file.getName();
                                    // Dropping the last four characters strips the extension, e.g.
                                    // "selfie.jpg" becomes "selfie".
                                    ModelStatus status = new ModelStatus(filePath[0], file.getName().substring(0, file.getName().length() - 4), 0);
                                    // The list is filled off the main thread; the adapter gets it
                                    // only in onPostExecute, after the loop ends.
                                    data.add(status);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void aVoid) {
                        super.onPostExecute(aVoid);
                        if (data.size() == 0) {
                            textView.setVisibility(View.VISIBLE);
                            textView.setText("No photos available \nCreate some photos & come back again");
                            rv.setAdapter(null);
                        } else {
                            textView.setVisibility(View.GONE);
                            CreationsAdapter adapter = new CreationsAdapter(CreationActivity.this, data);
                            rv.setAdapter(adapter);
                        }
                    }
                };
                asyncTask.execute();
            }
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText("No photos available \nCreate some photos & come back again");
            rv.setAdapter(null);
        }
        // This stops the refresh spinner immediately, before the background scan has finished.
        refreshItems();
    }

    @Override
    protected void onResume() {
        super.onResume();
        IronSource.onResume(this);
        setUpbannerAdIs();
    }

    @Override
    protected void onPause() {
        super.onPause();
        IronSource.onPause(this);
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    public void refreshItems() {
        onItemsLoadComplete();
    }

    public void onItemsLoadComplete() {
        // Stop refresh animation
        mSwipeRefreshLayout.setRefreshing(false);
    }
}
