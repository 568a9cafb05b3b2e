/*
 * Robolectric tests of EditImageActivity, opened through a "SELECTED_PHOTOS" intent on a white
 * 400x300 JPEG written to the cache. Checks read pixels back from the iv_photo bitmap to see
 * whether a tapped sticker was drawn. Other tests cover saving with and without the storage
 * permission into the DCIM "Beauty Camera/Images" folder, and which sticker tab shows the large
 * thumb.
 */
package com.camera.sweet.selfie.beauty.camera.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.camera.sweet.selfie.beauty.camera.R;
import com.camera.sweet.selfie.beauty.camera.TestSupport;
import com.camera.sweet.selfie.beauty.camera.utils.StickersManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {
    /**
     * Only the write permission is granted or denied here.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private final Application app = ApplicationProvider.getApplicationContext();
    /**
     * The folder saves are expected in. listFiles returns null while the folder does not exist,
     * which the denial test relies on.
     */
    private final File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Beauty Camera/Images");

    /** The editor on a white 400x300 JPEG, as the gallery and the camera open it. */
    private EditImageActivity openEditor() throws IOException {
        File photo = new File(app.getCacheDir(), "photo.jpg");
        // A plain white picture makes any drawn sticker show up as non-white pixels.
        Bitmap white = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        white.eraseColor(Color.WHITE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // Quality 100 keeps a uniform white image white after JPEG encoding.
            white.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        Intent intent = new Intent(app, EditImageActivity.class).putExtra("SELECTED_PHOTOS", photo.getPath());
        return Robolectric.buildActivity(EditImageActivity.class, intent).setup().get();
    }

    private static Bitmap photo(EditImageActivity editor) {
        // Assumes the photo is shown as a BitmapDrawable.
        return ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.iv_photo)).getDrawable()).getBitmap();
    }

    /** Picks the category tab, then taps the sticker at the position of its grid. */
    private static void tapSticker(EditImageActivity editor, int category, int position) {
        ((ViewGroup) editor.findViewById(R.id.sticker_categories)).getChildAt(category).performClick();
        // Moving the clock on 100 ms lets the grid bind the chosen category before a row is looked
        // up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView grid = editor.findViewById(R.id.grid);
        TestSupport.tapChild(grid, grid.findViewHolderForAdapterPosition(position).itemView);
    }

    @Test
    public void aTappedStickerIsDrawnOntoThePhotoAndAMissingOneAddsNothing() throws IOException {
        EditImageActivity editor = openEditor();
        assertEquals(400, photo(editor).getWidth());
        // This edits the shared StickersManager singleton's array in place. The finally block
        // restores the first heart so the second tap and later tests see the real image.
        String[] hearts = StickersManager.getInstance().getCategory().getData().get(1).getImages();
        String red = hearts[0];
        hearts[0] = "missing.png";
        try {
            tapSticker(editor, 1, 0);
            // A sticker whose file cannot be found leaves the photo untouched.
            assertEquals(Color.WHITE, photo(editor).getPixel(200, 150));
        } finally {
            hearts[0] = red;
        }
        tapSticker(editor, 1, 0);
        // The real sticker changes the centre pixel but not the corner at (20,20), so it is drawn
        // centred and smaller than the photo.
        assertEquals(Color.rgb(0xE9, 0x1E, 0x63), photo(editor).getPixel(200, 150));
        assertEquals(Color.WHITE, photo(editor).getPixel(20, 20));
    }

    @Test
    public void savingWritesAJpegAndOpensMyCreations() throws IOException {
        // With the permission already granted, the save runs on the click with no request.
        shadowOf(app).grantPermissions(STORAGE);
        EditImageActivity editor = openEditor();
        editor.findViewById(R.id.btn_save).performClick();
        // Exactly one file is written, and then My Creations opens.
        assertEquals(1, saved.listFiles().length);
        assertEquals(CreationActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void savingAsksForStorageAndADenialSavesNothing() throws IOException {
        EditImageActivity editor = openEditor();
        editor.findViewById(R.id.btn_save).performClick();
        // Without the permission the click asks for it with request code 52.
        assertEquals(52, shadowOf(editor).getLastRequestedPermission().requestCode);
        editor.onRequestPermissionsResult(52, STORAGE, new int[]{PackageManager.PERMISSION_DENIED});
        // After a denial the folder is never created, so listFiles is null.
        assertNull(saved.listFiles());
    }

    @Test
    public void onlyTheFourthCategoryShowsItsBigThumb() throws IOException {
        EditImageActivity editor = openEditor();
        ViewGroup tabs = editor.findViewById(R.id.sticker_categories);
        // There are four tabs. Only index 3 shows iv_thumb, and picking index 0 hides it again
        // with GONE.
        assertEquals(4, tabs.getChildCount());
        tabs.getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.iv_thumb).getVisibility());
        tabs.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, editor.findViewById(R.id.iv_thumb).getVisibility());
    }
}
