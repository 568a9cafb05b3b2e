/*
 * Robolectric tests of two screens that list pictures from shared storage: the
 * CollageAlbumActivity gallery and the CreationActivity list of saved creations. The file helper
 * writes small files under the external storage root with backdated modification times. laidOut
 * waits for the adapter to reach a count, then lays the list out so its rows exist as children.
 * Each test sets up its files and permissions first, then launches its screen from home.
 */
package com.camera.sweet.selfie.beauty.camera.activity;

import static com.camera.sweet.selfie.beauty.camera.TestSupport.idleUntil;
import static com.camera.sweet.selfie.beauty.camera.TestSupport.startFromHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.camera.sweet.selfie.beauty.camera.R;
import com.camera.sweet.selfie.beauty.camera.utils.TinyDB;
import com.ironsource.mediationsdk.IronSourceBannerLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GalleryAndCreationsTest {
    private final Application app = ApplicationProvider.getApplicationContext();

    /**
     * The file is created under the parent of DCIM, the external storage root. Its content is just
     * its name, so only the extension and the time matter. Its time is age minutes before a fixed
     * base: age 30 is 1,800,000 ms earlier.
     */
    private static File file(String folder, String name, long age) throws IOException {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getParentFile(), folder + "/" + name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(name.getBytes());
        }
        file.setLastModified(1_700_000_000_000L - age * 60_000);
        return file;
    }

    /**
     * A RecyclerView creates children only when it is laid out, so getChildAt returns null until
     * measure and layout run at 320x470.
     */
    private static RecyclerView laidOut(RecyclerView list, int count) {
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 470);
        return list;
    }

    @Test
    public void galleryListsPhotosNewestFirstAndOpensThePickedOne() throws IOException {
        // Four files sit in two folders. The .txt file is left out, which leaves 3 images, with
        // new.png (age 1) first.
        file("DCIM/Camera", "old.jpg", 30);
        File newest = file("Pictures", "new.png", 1);
        file("DCIM/Camera", "middle.jpg", 10);
        file("Pictures", "notes.txt", 0);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        CollageAlbumActivity album = startFromHome(R.id.home_edit, CollageAlbumActivity.class);
        RecyclerView grid = laidOut((RecyclerView) album.mGalleryFragment.getView(), 3);
        // Tapping the first cell opens the editor on that newest file's path.
        grid.getChildAt(0).performClick();
        Intent edit = shadowOf(album).getNextStartedActivity();
        assertEquals(EditImageActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(newest.getPath(), edit.getStringExtra("SELECTED_PHOTOS"));
        assertEquals(View.GONE, album.mNoPhotoYet.getVisibility());
        // exitEditMode finishes the gallery.
        album.findViewById(R.id.exitEditMode).performClick();
        assertTrue(album.isFinishing());
    }

    @Test
    public void galleryWithoutReadPermissionOnlySaysNoPhotoYet() {
        // Without the read permission no gallery fragment is added and the screen shows only the
        // no-photo text.
        CollageAlbumActivity album = startFromHome(R.id.home_edit, CollageAlbumActivity.class);
        assertEquals(View.VISIBLE, album.mNoPhotoYet.getVisibility());
        assertTrue(album.getSupportFragmentManager().getFragments().isEmpty());
        album.onBackPressed();
        assertTrue(album.isFinishing());
    }

    @Test
    public void creationsListImagesNewestFirstReloadAndShowTheBanner() throws IOException {
        file("DCIM/Beauty Camera/Images", "first.jpg", 20);
        file("DCIM/Beauty Camera/Images", "second.png", 10);
        // The .txt file is skipped, so 2 rows load. Each row's content description is the file
        // name without its extension, newest first.
        file("DCIM/Beauty Camera/Images", "readme.txt", 0);
        CreationActivity creations = startFromHome(R.id.home_creations, CreationActivity.class);
        RecyclerView list = laidOut(creations.findViewById(R.id.rv_photos), 2);
        assertEquals("second", list.getChildAt(0).getContentDescription());
        assertEquals("first", list.getChildAt(1).getContentDescription());
        FrameLayout banner = creations.findViewById(R.id.banner_container);
        // Without a purchase a banner layout is put in the container.
        assertTrue(banner.getChildAt(0) instanceof IronSourceBannerLayout);

        file("DCIM/Beauty Camera/Images", "third.jpg", 5);
        // onRefresh reloads from disk, so the newer third.jpg (age 5) becomes the first row.
        creations.onRefresh();
        laidOut(list, 3);
        assertEquals("third", list.getChildAt(0).getContentDescription());
    }

    @Test
    public void creationsWithoutImagesSayNoneAndAPurchaseHidesTheBanner() {
        // Setting the weekly purchase flag before launch keeps the banner container empty.
        app.getSharedPreferences(TinyDB.PREFS_NAME, 0).edit().putBoolean(TinyDB.WEEKLY_PURCHASED, true).commit();
        // The folder exists but holds no files, so the list loads empty instead of failing on a
        // missing folder.
        new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Beauty Camera/Images").mkdirs();
        CreationActivity creations = startFromHome(R.id.home_creations, CreationActivity.class);
        TextView empty = creations.findViewById(R.id.textView);
        // The empty message appears only after loading, so the test waits for it.
        idleUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertTrue(empty.getText().toString().startsWith("No photos available"));
        assertEquals(0, ((FrameLayout) creations.findViewById(R.id.banner_container)).getChildCount());
    }
}
