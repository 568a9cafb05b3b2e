/*
 * Robolectric tests that drive MainActivity, the camera screen, through real clicks and touches on
 * two registered cameras, with ShadowJpegCamera serving each camera. setUpCameras registers the
 * cameras before each test, openCamera grants every permission and launches the screen from home,
 * and the helpers read results back: the centre pixel of an icon, or the Parameters the shadow
 * keeps for each camera id. The tests cover the permission request, which camera opens first, the
 * control buttons, shooting into the editor, the timer, the effect bar, swipes, the vignette
 * toggle, tap-to-focus and the choice of preview and picture size.
 */
package com.camera.sweet.selfie.beauty.camera.activity;

import static com.camera.sweet.selfie.beauty.camera.TestSupport.idleUntil;
import static com.camera.sweet.selfie.beauty.camera.TestSupport.startFromHome;
import static com.camera.sweet.selfie.beauty.camera.TestSupport.startNext;
import static com.camera.sweet.selfie.beauty.camera.TestSupport.tapChild;
import static com.camera.sweet.selfie.beauty.camera.TestSupport.touch;
import static com.camera.sweet.selfie.beauty.camera.TestSupport.touchAt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.camera.sweet.selfie.beauty.camera.R;
import com.camera.sweet.selfie.beauty.camera.stub.ShadowJpegCamera;
import com.camera.sweet.selfie.beauty.camera.utils.FilterUtil;

import java.time.Duration;
import java.util.List;

import mobi.charmer.lib.filter.gpu.GPUFilterType;
import mobi.charmer.lib.filter.gpu.blend.GPUImageLightLeakBlendFilter;
import mobi.charmer.lib.filter.gpu.father.GPUImageFilter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowJpegCamera.class)
public class CameraTest {
    /**
     * The denial test sends a grant array in this same order, so its middle entry,
     * WRITE_EXTERNAL_STORAGE, is the one refused.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    private final Application app = ApplicationProvider.getApplicationContext();

    @Before
    public void setUpCameras() {
        // Clears the camera list so exactly the two cameras below are registered.
        ShadowCamera.clearCameraInfo();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        // Each id equals its facing value: id 0 is CAMERA_FACING_BACK and id 1 is
        // CAMERA_FACING_FRONT. This is what lets the tests compare getLastOpenedCameraId with
        // facing constants.
        for (int id = 0; id < 2; id++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = id;
            info.orientation = id == 0 ? 90 : 270;
            ShadowCamera.addCameraInfo(id, info);
        }
    }

    /**
     * Granting first matters: without the permissions the activity launches PermissionsActivity
     * for a result, as the first test shows. Each call starts a fresh MainActivity.
     */
    private MainActivity openCamera() {
        shadowOf(app).grantPermissions(PERMISSIONS);
        return startFromHome(R.id.home_camera, MainActivity.class);
    }

    /**
     * Looks only at the middle pixel, so a 48x48 icon is compared at (24,24). Anything that is not
     * a BitmapDrawable throws ClassCastException.
     */
    private static int centreColour(Drawable drawable) {
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /**
     * Icons that share a centre colour can't be told apart. This is why flash "on" and "auto" are
     * both checked against flashlite_on.
     */
    private void assertIcon(int resId, ImageView view) {
        assertEquals(centreColour(app.getDrawable(resId)), centreColour(view.getDrawable()));
    }

    /**
     * Opening the camera by id only serves to reach its Parameters. Read after the activity runs,
     * they show what it set; set before openCamera, they feed it values.
     */
    private static Camera.Parameters parameters(int id) {
        Camera camera = Camera.open(id); // the shadow keeps one Parameters object a camera id
        return camera.getParameters();
    }

    @Test
    public void permissionsAreAskedAndADenialClosesTheCamera() {
        // No permissions are granted here, so the screen asks PermissionsActivity for a result.
        // The request is kept so its answer can be returned later.
        MainActivity main = startFromHome(R.id.home_camera, MainActivity.class);
        Intent request = shadowOf(main).peekNextStartedActivityForResult().intent;
        PermissionsActivity ask = startNext(main, PermissionsActivity.class);
        // All three permissions are requested in a single call.
        assertEquals(3, shadowOf(ask).getLastRequestedPermission().requestedPermissions.length);
        // One denial among the three results is enough for PermissionsActivity to finish with
        // PERMISSIONS_DENIED.
        ask.onRequestPermissionsResult(0, PERMISSIONS, new int[]{0, PackageManager.PERMISSION_DENIED, 0});
        assertTrue(ask.isFinishing());
        assertEquals(PermissionsActivity.PERMISSIONS_DENIED, shadowOf(ask).getResultCode());
        // Handing that result back to MainActivity must close the camera screen too.
        shadowOf(main).receiveResult(request, PermissionsActivity.PERMISSIONS_DENIED, null);
        assertTrue(main.isFinishing());
    }

    @Test
    public void theSavedCameraOpensFrontByDefault() {
        // With no saved id the front camera, id 1, opens.
        openCamera();
        assertEquals(Camera.CameraInfo.CAMERA_FACING_FRONT, ShadowCamera.getLastOpenedCameraId());
        // commit writes synchronously, so the next launch reads id 0 and opens the back camera.
        app.getSharedPreferences("isfirst", 0).edit().putInt("mCurrentCameraId", 0).commit();
        openCamera();
        assertEquals(Camera.CameraInfo.CAMERA_FACING_BACK, ShadowCamera.getLastOpenedCameraId());
    }

    @Test
    public void controlsSwitchFlashTimerSoundDoubleTapSettingsAndHome() {
        MainActivity main = openCamera();
        // On the back camera the switch icon changes to beauty_ic_no_selfie and the sound icon is
        // expected to show mute.
        main.findViewById(R.id.btn_switch).performClick();
        assertEquals(Camera.CameraInfo.CAMERA_FACING_BACK, ShadowCamera.getLastOpenedCameraId());
        assertIcon(R.drawable.beauty_ic_no_selfie, main.findViewById(R.id.img_switch));
        assertIcon(R.drawable._ic_mute, main.findViewById(R.id.img_sound));
        main.findViewById(R.id.btn_switch).performClick();
        assertEquals(Camera.CameraInfo.CAMERA_FACING_FRONT, ShadowCamera.getLastOpenedCameraId());
        assertIcon(R.drawable.beauty_ic_selfie_new, main.findViewById(R.id.img_switch));

        // The second switch made the front camera active again, so its Parameters (id 1) are the
        // ones read. Starting from auto, each click steps off, then on, then auto.
        String[] flashModes = {"off", "on", "auto"}; // the shadow's camera starts on auto
        int[] flashIcons = {R.mipmap.flashlite_off, R.mipmap.flashlite_on, R.mipmap.flashlite_on};
        for (int i = 0; i < 3; i++) {
            main.findViewById(R.id.btn_flash).performClick();
            assertEquals(flashModes[i], parameters(1).getFlashMode());
            assertIcon(flashIcons[i], main.findViewById(R.id.img_flash));
        }
        // Each timer click moves 3s, then 5s, then back to the plain timer icon.
        int[] timerIcons = {R.mipmap.img_set_timer3s, R.mipmap.img_set_timer5s, R.mipmap.img_set_timer};
        for (int icon : timerIcons) {
            main.findViewById(R.id.btn_timer).performClick();
            assertIcon(icon, main.findViewById(R.id.img_timer));
        }
        main.findViewById(R.id.btn_sound).performClick();
        assertIcon(R.drawable._ic_mute, main.findViewById(R.id.img_sound));
        main.findViewById(R.id.btn_sound).performClick();
        assertIcon(R.drawable._ic_speaker, main.findViewById(R.id.img_sound));

        // btn_more toggles the settings row between VISIBLE and GONE.
        main.findViewById(R.id.btn_more).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.setting_ll).getVisibility());
        main.findViewById(R.id.btn_more).performClick();
        assertEquals(View.GONE, main.findViewById(R.id.setting_ll).getVisibility());

        main.findViewById(R.id.btn_camera).performClick(); // double tap no longer shoots
        doubleTap(main);
        assertNull(shadowOf(main).getNextStartedActivity());
        // A second click brings double-tap shooting back, so the same double tap now starts
        // EditImageActivity.
        main.findViewById(R.id.btn_camera).performClick();
        
        doubleTap(main);
        assertEquals(EditImageActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The home button finishes the camera screen.
        main.findViewById(R.id.btn_home).performClick();
        assertTrue(main.isFinishing());
    }

    /** Two taps 100 ms apart, timed by their events alone. */
    private static void doubleTap(MainActivity main) {
        long now = SystemClock.uptimeMillis();
        // Both events share one base time, so the 100 ms gap comes from the timestamps and not
        // from the clock.
        touchAt(main.view_camera, now, 100, 100, 100, 100, 50);
        touchAt(main.view_camera, now + 100, 100, 100, 100, 100, 50);
        // Runs the posted work so any activity start is recorded before the caller checks for it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shot lands in a JPEG, turned upright: the frame's 800x600 picture size becomes 600x800. */
    private static void assertEditorOpensOnTheShot(MainActivity main) {
        // The picture is saved asynchronously, so this waits until an activity start has been
        // recorded.
        idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(EditImageActivity.class.getName(), intent.getComponent().getClassName());
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds only the header is read, which gives the MIME type and size
        // without decoding pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(intent.getStringExtra("SELECTED_PHOTOS"), options);
        assertEquals("image/jpeg", options.outMimeType);
        assertEquals(600, options.outWidth);
        assertEquals(800, options.outHeight);
    }

    @Test
    public void shootingOpensTheEditorOnTheJpeg() {
        MainActivity main = openCamera();
        // The first shot uses no filter.
        main.findViewById(R.id.btn_shutter).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEditorOpensOnTheShot(main);

        main.findViewById(R.id.btn_effect).performClick();
        main.findViewById(R.id.btn_light).performClick();
        // The 100 ms lets the list bind its rows; findViewHolderForAdapterPosition returns null
        // for rows not yet laid out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView list = main.findViewById(R.id.action_list);
        // Position 1 of the light list is Warm, because position 0 is the back entry.
        tapChild(list, list.findViewHolderForAdapterPosition(1).itemView);
        assertEquals(GPUFilterType.Warm, main.filterType);
        // A second shot taken with a filter must still produce an upright 600x800 JPEG.
        main.findViewById(R.id.btn_shutter).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEditorOpensOnTheShot(main);
    }

    @Test
    public void theTimerCountsDownBeforeTheShot() {
        MainActivity main = openCamera();
        // One click sets the 3 s timer.
        main.findViewById(R.id.btn_timer).performClick();
        main.findViewById(R.id.btn_shutter).performClick();
        TextView delay = main.findViewById(R.id.txt_delay);
        // Each pass shows the current count with no editor started yet, then moves the clock on a
        // second. After "1" has passed, the shot is taken.
        for (String count : new String[]{"3", "2", "1"}) {
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(count, delay.getText().toString());
            assertNull(shadowOf(main).peekNextStartedActivity());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertEditorOpensOnTheShot(main);
    }

    private static List<String> names(MainActivity main) {
        List<String> names = new java.util.ArrayList<>();
        // The back entry is the one with a null type. Every other entry is named by its resource
        // name.
        for (com.camera.sweet.selfie.beauty.camera.model.ActionItem item : main.list) {
            names.add(item.getType() == null ? "back" : item.getResName().getName());
        }
        return names;
    }

    @Test
    public void effectBarListsPicksGoesBackAndCloses() {
        MainActivity main = openCamera();
        // While the effect bar is open the camera bar is INVISIBLE.
        main.findViewById(R.id.btn_effect).performClick();
        assertEquals(View.VISIBLE, main.action_list_bar.getVisibility());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.camera_bar).getVisibility());
        // Mirror offers only two entries after back. Light and Filter each offer 18 entries, back
        // included, ending in Aurora and Miss.
        main.findViewById(R.id.btn_mirror).performClick();
        assertEquals(java.util.Arrays.asList("back", "Mirror", "Mirror 2"), names(main));
        main.findViewById(R.id.btn_light).performClick();
        assertEquals(18, main.list.size());
        assertEquals("Aurora", names(main).get(17));
        main.findViewById(R.id.btn_filter).performClick();
        assertEquals(18, main.list.size());
        assertEquals("Miss", names(main).get(17));
        // Opening a category swaps action_list_layout for item_layout.
        assertEquals(View.VISIBLE, main.findViewById(R.id.item_layout).getVisibility());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.action_list_layout).getVisibility());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView list = main.findViewById(R.id.action_list);
        // Position 2 is Memories, the second filter after back. Picking it sets filterType, shows
        // its name as a tip and marks the entry selected.
        tapChild(list, list.findViewHolderForAdapterPosition(2).itemView);
        assertEquals(GPUFilterType.Memories, main.filterType);
        assertEquals("Memories", main.txt_tips.getText().toString());
        assertTrue(main.list.get(2).isSelected());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Tapping back at position 0 returns from the items to the category buttons.
        tapChild(list, list.findViewHolderForAdapterPosition(0).itemView);
        assertEquals(View.INVISIBLE, main.findViewById(R.id.item_layout).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.action_list_layout).getVisibility());

        // Original clears every filter from the group, the vignette included.
        main.findViewById(R.id.btn_orginal).performClick();
        assertEquals(GPUFilterType.Original, main.filterType);
        assertEquals("Original", main.txt_tips.getText().toString());
        assertTrue(main.group.getFilters().isEmpty()); // no vignette either

        // The bar hides at once, but the camera bar only comes back after a delay, so the clock is
        // moved on 150 ms.
        main.findViewById(R.id.btn_list_down).performClick();
        assertEquals(View.INVISIBLE, main.action_list_bar.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        assertEquals(View.VISIBLE, main.findViewById(R.id.camera_bar).getVisibility());
    }

    @Test
    public void swipesWrapThroughTheFilters() {
        MainActivity main = openCamera();
        // The filter order wraps both ways: the entry before Original is M4, shown as Mirror2, and
        // the one after Original is MEMORIES.
        touch(main.view_camera, 50, 200, 250, 200, 40); // right, from Original to the last
        assertEquals(FilterUtil.FilterTypes.M4, main.filterName);
        assertEquals(GPUFilterType.Mirror2, main.filterType);
        touch(main.view_camera, 250, 200, 50, 200, 40); // left, from the last back to Original
        assertEquals(FilterUtil.FilterTypes.Original, main.filterName);
        touch(main.view_camera, 250, 200, 50, 200, 40);
        assertEquals(FilterUtil.FilterTypes.MEMORIES, main.filterName);
        assertEquals("Memories", main.txt_tips.getText().toString());
    }

    @Test
    public void vignetteTogglePutsTheLightLeakLast() {
        MainActivity main = openCamera();
        // filterType is set directly, so only the vignette toggle rebuilds the group.
        main.filterType = GPUFilterType.Warm;
        main.findViewById(R.id.img_setting).performClick(); // vignette off
        // With the vignette off the group holds 2 filters. Turning it back on puts the vignette at
        // index 1 and keeps the light-leak blend last, at index 2.
        assertEquals(2, main.group.getFilters().size());
        main.findViewById(R.id.img_setting).performClick(); // vignette on
        List<GPUImageFilter> filters = main.group.getFilters();
        assertEquals(3, filters.size());
        assertEquals(GPUFilterType.VIGNETTE_NORMAL, filters.get(1).getType());
        assertTrue(filters.get(2) instanceof GPUImageLightLeakBlendFilter);
    }

    @Test
    public void tapToFocusShowsTheRingMetersAndFocuses() {
        MainActivity main = openCamera();
        // A tap that starts and ends at the same point counts as a tap, not a swipe.
        touch(main.view_camera, 160, 235, 160, 235, 50); // the centre of the 320x470 screen
        View ring = main.camera_focus;
        assertEquals(View.VISIBLE, ring.getVisibility());
        // The focus ring is placed around the touch point by its left margin.
        assertEquals(100, ((android.view.ViewGroup.MarginLayoutParams) ring.getLayoutParams()).leftMargin);
        List<Camera.Area> areas = parameters(1).getMeteringAreas();
        // Camera.Area uses -1000..1000 on both axes, so the screen centre maps to 0 and the area
        // is a 200-unit square around it.
        assertEquals(new Rect(-100, -100, 100, 100), areas.get(0).rect);
        // The ring hides again after 800 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        assertEquals(View.INVISIBLE, ring.getVisibility());
        // The Camera object sits in the wrapper's private mCamera field, so reflection is used to
        // check that autofocus was requested on it.
        Camera camera = ReflectionHelpers.getField(ReflectionHelpers.getField(main, "mCamera"), "mCameraInstance");
        idleUntil(() -> shadowOf(camera).hasRequestedAutoFocus());
    }

    @Test
    @Config(qualifiers = "w320dp-h480dp-mdpi")
    public void bestSizesPreferAnExactPreviewAndTheLargestPictureThatFits() {
        // The values are set before the activity opens: the shadow returns this same Parameters
        // object, so the activity reads these size lists.
        Camera.Parameters parameters = parameters(1);
        // These strings are parsed by getSupportedPreviewSizes and getSupportedPictureSizes as
        // comma-separated WIDTHxHEIGHT lists.
        parameters.set("preview-size-values", "1280x960,960x640,480x320,320x240");
        parameters.set("picture-size-values", "2560x1920,1000x1000,1600x1200,1280x720");
        MainActivity main = openCamera();
        // The expected picks are 480x320 from the preview list and 1600x1200 from the picture
        // list.
        assertEquals(480, main.previewSize.width);
        assertEquals(1600, main.adapterSize.width);
    }
}
