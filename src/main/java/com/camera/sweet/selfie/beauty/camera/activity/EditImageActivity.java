package com.camera.sweet.selfie.beauty.camera.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.camera.sweet.selfie.beauty.camera.R;
import com.camera.sweet.selfie.beauty.camera.fragments.StickersFragment;
import com.camera.sweet.selfie.beauty.camera.model.Category;
import com.camera.sweet.selfie.beauty.camera.utils.OnClickStickerListener;
import com.camera.sweet.selfie.beauty.camera.utils.StickersManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Edits the photo in the "SELECTED_PHOTOS" extra: a tapped sticker is drawn onto its centre, a
 * quarter of the photo wide. Save writes a JPEG into DCIM/Beauty Camera/Images and opens My
 * creations.
 */
public class EditImageActivity extends BaseActivity implements OnClickStickerListener {
    private static final int REQUEST_STORAGE = 52;
    private ImageView photoView;
    private Bitmap photo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_image);
        photoView = findViewById(R.id.iv_photo);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inMutable = true;
        photo = BitmapFactory.decodeFile(getIntent().getStringExtra("SELECTED_PHOTOS"), options);
        photoView.setImageBitmap(photo);
        findViewById(R.id.btn_save).setOnClickListener(v -> save());

        LinearLayout categories = findViewById(R.id.sticker_categories);
        Category category = StickersManager.getInstance().getCategory();
        for (int i = 0; category != null && i < category.getData().size(); i++) {
            TextView tab = (TextView) getLayoutInflater().inflate(R.layout.item_category, categories, false);
            tab.setText(category.getData().get(i).getCategory_zip_url());
            int id = i + 1;
            tab.setOnClickListener(v -> showStickers(id));
            categories.addView(tab);
        }
        if (savedInstanceState == null) {
            showStickers(1);
        }
    }

    /** Shows the sticker category with the given 1-based id. */
    private void showStickers(int id) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.sticker_container, StickersFragment.getInstance(id))
                .commit();
    }

    @Override
    public void addSticker(Bitmap sticker) {
        if (photo == null || sticker == null) {
            return;
        }
        float width = photo.getWidth() / 4f;
        float height = width * sticker.getHeight() / sticker.getWidth();
        float left = (photo.getWidth() - width) / 2;
        float top = (photo.getHeight() - height) / 2;
        new Canvas(photo).drawBitmap(sticker, null, new RectF(left, top, left + width, top + height), null);
        photoView.invalidate();
    }

    private void save() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            saveImage();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE);
        }
    }

    @Override
    public void isPermissionGranted(boolean granted, String permission) {
        if (granted) {
            saveImage();
        } else {
            Toast.makeText(this, R.string.permission_denied, Toast.LENGTH_SHORT).show();
        }
    }

    private void saveImage() {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Beauty Camera/Images");
        dir.mkdirs();
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 95, out);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        Toast.makeText(this, R.string.saved, Toast.LENGTH_SHORT).show();
        startActivity(new Intent(this, CreationActivity.class));
    }
}
