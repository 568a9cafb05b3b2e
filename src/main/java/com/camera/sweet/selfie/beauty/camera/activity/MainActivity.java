/*
 * Runs a full-screen camera screen: it opens a camera, shows its preview through GPUImage on a GL
 * surface, and on capture saves a filtered JPEG and opens EditImageActivity with its path.
 * onCreate restores the saved camera id and calls initialUI, which wires every control and creates
 * the CameraLoader. onResume checks permissions, opens the camera through CameraLoader.setUpCamera
 * (which picks the preview and picture sizes) and installs the current filter; onPause releases
 * the camera. The filterType, filterName and effectMode fields drive both the live filter built by
 * switchFilterTo and the capture filter built by getResultFilter. A shot goes from takePicture to
 * timerUpdateTask, which counts down and then calls Camera.takePicture with mPictureCallback.
 */
package com.camera.sweet.selfie.beauty.camera.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.camera.sweet.selfie.beauty.camera.R;
import com.camera.sweet.selfie.beauty.camera.adapter.ActionRecycleAdapter;
import com.camera.sweet.selfie.beauty.camera.application.BeautyApp;
import com.camera.sweet.selfie.beauty.camera.model.ActionItem;
import com.camera.sweet.selfie.beauty.camera.model.manager.ActionListManager;
import com.camera.sweet.selfie.beauty.camera.utils.FilterUtil;
import com.camera.sweet.selfie.beauty.camera.utils.PermissionsChecker;
import com.camera.sweet.selfie.beauty.camera.utils.RecyclerTouchListener;
import com.camera.sweet.selfie.beauty.camera.view.CameraGLSurfaceview;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import mobi.charmer.instafilter.GPUFilter;
import mobi.charmer.lib.activity.FragmentActivityTemplate;
import mobi.charmer.lib.activity.ProcessDialogFragment;
import mobi.charmer.lib.camera.util.CameraHelper;
import mobi.charmer.lib.filter.gpu.GPUFilterType;
import mobi.charmer.lib.filter.gpu.blend.GPUImageLightLeakBlendFilter;
import mobi.charmer.lib.filter.gpu.core.GPUImage;
import mobi.charmer.lib.filter.gpu.father.GPUImageFilter;
import mobi.charmer.lib.filter.gpu.father.GPUImageFilterGroup;
import mobi.charmer.lib.io.BitmapIoCache;
import mobi.charmer.lib.sysutillib.ScreenInfoUtil;
import mobi.charmer.stickeremoji.widget.StickerHistory;

import static com.camera.sweet.selfie.beauty.camera.model.manager.ActionListManager.initFilterAdapter;
import static com.camera.sweet.selfie.beauty.camera.model.manager.ActionListManager.initLightAdapter;
import static com.camera.sweet.selfie.beauty.camera.model.manager.ActionListManager.initMirrorAdapter;
import static mobi.charmer.lib.filter.gpu.GPUFilterFactory.createFilterForType;

/**
 * Gesture callbacks from CameraGLSurfaceview: a down touch focuses at the last touch point, a
 * double click shoots only while switchMode is ON, and horizontal scrolls step through the
 * filters. Long press and vertical scrolls do nothing.
 */
public class MainActivity extends FragmentActivityTemplate implements CameraGLSurfaceview.LongPressListener, CameraGLSurfaceview.OnDownListener,
        CameraGLSurfaceview.OnDoubleClickListener, CameraGLSurfaceview.OnScrollHorizontalListener, CameraGLSurfaceview.OnScrollVerticalListener {
    private static final String TAG = "CameraView";
    /**
     * 480*320 = 153600 pixels, the smallest preview area findBestPreviewResolution keeps.
     */
    private static final int MIN_PREVIEW_PIXELS = 480 * 320;
    /**
     * 1280*720 = 921600 pixels, the largest preview area kept. The test is strictly greater than,
     * so a 1280x720 size passes.
     */
    private static final int MAX_PREVIEW_PIXELS = 1280 * 720;
    /**
     * 1920*1080 = 2073600 pixels, the largest picture area findBestPictureResolution keeps.
     */
    private static final int MAX_PICTURE_PIXELS = 1920 * 1080;
    /**
     * Largest allowed absolute difference between a size's short/long ratio and the screen's
     * width/height ratio. For example, 0.75 against 0.5625 differs by 0.1875, so that size is
     * dropped.
     */
    private static final double MAX_ASPECT_DISTORTION = 0.15;

    /**
     * onResume checks these. If any is missing it starts PermissionsActivity with request code 0,
     * and onActivityResult finishes this activity when that request returns result code 1.
     */
    static final String[] PERMISSIONS = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    /**
     * Set by the touch listener: 1 on down, up and pointer-up, and 2 when a second finger lands
     * more than 10 px from the first.
     */
    public int mode;
    /**
     * Coordinates of the last ACTION_DOWN in view pixels. onDown uses them for the focus area and
     * for placing the focus indicator.
     */
    public float pointX = 0;
    public float pointY = 0;
    public LinearLayout action_list_bar;
    /**
     * The live filter cast to a filter group. When the cast in switchFilterTo fails, the field
     * keeps its previous value.
     */
    public GPUImageFilterGroup group;
    public TextView img_setting;
    public View camera_focus;
    public CameraGLSurfaceview view_camera;
    public CameraLoader mCamera;
    public CameraHelper mCameraHelper;
    /**
     * Picture size from findBestPictureResolution, written by setUpPicSize and applied in
     * setUpCamera.
     */
    public Camera.Size adapterSize = null;
    public ImageView switch_camera;
    /**
     * The rotated capture. It is recycled before the next capture, after the filtered copy is
     * produced, and in onDestroy.
     */
    public Bitmap srcBitmap;
    /**
     * Finger spacing recorded when a second pointer goes down.
     */
    public float dist;
    public ImageView img_camera;
    public ImageView img_sounds;
    /**
     * Camera id to open. It is read from the "isfirst" preferences (default front-facing) and
     * advanced modulo the camera count by switchCamera. It is also compared against the
     * CAMERA_FACING constants, so ids are treated as facings.
     */
    public int mCurrentCameraId;
    public CameraMode cameraMode = CameraMode.FRONT;
    /**
     * Cycles TAKE_NOW, DELAY_3, DELAY_5 and back through delayTake. takePicture turns it into
     * seconds.
     */
    private DelayMode delayMode = DelayMode.TAKE_NOW;
    /**
     * Seconds left in the current countdown. takePicture sets it and timerUpdateTask decrements it
     * once per second.
     */
    public int delayTime = 0;
    /**
     * Chooses which item list slideFilter reloads after a swipe.
     */
    public EffectClass effectClass = EffectClass.FILTER;
    /**
     * When VIGNETTE is set, both the preview and the capture filter get a vignette filter
     * appended.
     */
    public EffectMode effectMode = EffectMode.VIGNETTE;
    /**
     * Current filter as a FilterUtil enum. List clicks and slideFilter set it together with
     * filterType; the Original button changes only filterType.
     */
    public FilterUtil.FilterTypes filterName = FilterUtil.FilterTypes.Original;
    public GPUFilterType filterType = GPUFilterType.Original;
    /**
     * Created on the thread that builds the activity, so the countdown, tip hiding and panel
     * animations it posts run on that thread's looper.
     */
    public final Handler handler = new Handler();
    /**
     * Last filter passed to switchFilterTo, installed as is when it is not a filter group.
     */
    public GPUImageFilter mFilter;
    public ActionRecycleAdapter adapter;
    /**
     * Shared with the adapter. The ActionListManager init methods refill it in place before the
     * adapter is notified.
     */
    public final List<ActionItem> list = new ArrayList();
    public GPUImage mGPUImage;
    public TextView txt_tips;
    /**
     * The sound button cycles it and swaps the speaker and mute icons.
     */
    public SoundMode soundMode = SoundMode.ON;
    /**
     * onDoubleClick takes a picture only while this is ON. The camera button toggles it.
     */
    public SwitchMode switchMode = SwitchMode.ON;
    LinearLayout setting_ll;
    private PermissionsChecker mPermissionsChecker;
    private RecyclerView listView;
    private ImageView img_flash;
    private ImageView img_timer;
    /**
     * JPEG callback for Camera.takePicture. It decodes and orients the frame, pauses continuous
     * rendering, filters the frame off-screen unless the filter is Original, saves it through
     * BitmapIoCache and opens the editor.
     */
    public final Camera.PictureCallback mPictureCallback = (data, camera) -> {
        // Frees the previous capture before the field is replaced.
        if (srcBitmap != null && !srcBitmap.isRecycled()) {
            srcBitmap.recycle();
            srcBitmap = null;
        }

        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);

        Matrix m = new Matrix();

        // For the front camera the frame is rotated -90 degrees and then mirrored horizontally.
        // For the back camera the extra 180-degree turn and second mirror give
        // (x,y)→(-x,y)→(x,-y)→(-x,-y) after the first two steps, so the net result is a plain
        // +90-degree rotation with no mirror.
        m.postRotate(-90);
        m.postScale(-1, 1);
        if (mCurrentCameraId == Camera.CameraInfo.CAMERA_FACING_BACK) {
            m.postRotate(180);
            m.postScale(-1, 1);
        }
        // Model-specific extra half turn for the front camera on one device.
        if (Build.MODEL.equals("Nexus 6") && mCurrentCameraId == Camera.CameraInfo.CAMERA_FACING_FRONT)
            m.postRotate(180);
        // Applies the matrix with bilinear filtering, producing a new bitmap whose dimensions
        // match the rotated orientation.
        srcBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);

        /**
         * Stop GlSurface.
         */
        if (view_camera != null) {
            // Renders only on request while the capture is processed. Both branches below set it
            // back to continuous after the save.
            view_camera.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        }

        try {
            // The cast sits in a try because mFilter may not be a filter group, in which case the
            // ClassCastException is printed and group stays null.
            if (group == null) {
                group = (GPUImageFilterGroup) mFilter;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("EffectMode", effectMode.name());
        hashMap.put("FilterType", filterType.name());

        // Original needs no processing and is saved straight away. Any other type is redrawn
        // through a freshly built group from getResultFilter.
        if (filterType != GPUFilterType.Original) {
            // The filtered bitmap arrives in the callback. srcBitmap is freed there because only
            // the filtered copy is saved, under the fixed name "bananacam.jpg".
            GPUFilter.asyncFilterForFilter(srcBitmap, getResultFilter(filterType), filtered -> {
                if (srcBitmap != null && !srcBitmap.isRecycled()) {
                    srcBitmap.recycle();
                    srcBitmap = null;
                }
                String path = BitmapIoCache.putJPG("bananacam.jpg", filtered);
                /**
                 * Close the AlertDialog
                 */
                dismissProcessDialog();
                // The editor is started through runOnUiThread with the saved path and the IsCamera
                // flag, and without a transition animation.
                runOnUiThread(() -> {
                    Intent intent = new Intent(MainActivity.this, EditImageActivity.class);
                    intent.putExtra("SELECTED_PHOTOS", path);
                    intent.putExtra("IsCamera", true);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(intent);
                });

                // Recovery GlSurface.
                if (view_camera != null) {
                    view_camera.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
                }
            });
        } else {
            // Unfiltered path: the rotated frame itself is saved and handed to the editor.
            String path = BitmapIoCache.putJPG("bananacam.jpg", srcBitmap);
            /**
             * Close the AlertDialog
             */
            dismissProcessDialog();

            runOnUiThread(() -> {
                Intent intent = new Intent(MainActivity.this, EditImageActivity.class);
                intent.putExtra("SELECTED_PHOTOS", path);
                intent.putExtra("IsCamera", true);
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
            });

            // Recovery GlSurface.
            if (view_camera != null) {
                view_camera.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
            }
        }
    };


    /**
     * Replaces any existing progress dialog. A present fragment is removed in a back-stacked
     * transaction, then a new ProcessDialogFragment carrying the processing text is shown under
     * the tag "process". Any exception is swallowed, so a failure only leaves no dialog on screen.
     */
    @Override
    public void showProcessDialog() {
        try {
            if (dlg != null) {
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.remove(dlg);
                ft.addToBackStack(null);
                ft.commit();
                dlg = null;
            }

            if (dlg == null) {
                dlg = new ProcessDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putString("text", getResources().getString(R.string.dlg_processing));
                dlg.setArguments(bundle);
            }
            dlg.show(getSupportFragmentManager(), "process");
        } catch (Exception e) {
        }
    }

    /**
     * The no-title feature is requested before setContentView, which Android requires. The camera
     * id is read before initialUI because initialUI picks the camera icons and mode from it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_main);
        getWindow().setBackgroundDrawable(null);

        // Initialises the sticker history singleton with the application context.
        StickerHistory.getInstance(getApplicationContext());
        mPermissionsChecker = new PermissionsChecker(this);//check all permissions
        SharedPreferences spf = getSharedPreferences("isfirst", MODE_PRIVATE);
        mCurrentCameraId = spf.getInt("mCurrentCameraId", Camera.CameraInfo.CAMERA_FACING_FRONT);
        initialUI();
    }

    /**
     * Binds the shared list to a new adapter and handles taps. An item with a filter type becomes
     * the live filter and its name is flashed. An item without a type switches the panel back from
     * the item list to the category buttons. Either way every item is deselected and the adapter
     * is notified before the tapped item is marked.
     */
    private void initAdapter() {
        adapter = new ActionRecycleAdapter(MainActivity.this, 0, 0, list);
        listView.setAdapter(adapter);
        listView.addOnItemTouchListener(new RecyclerTouchListener(this, listView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                try {
                    ActionItem item = list.get(position);
                    if (item.getType() != null) {
                        switchFilterTo(createFilterForType(MainActivity.this, item.getType()));
                        if (txt_tips.getVisibility() == View.INVISIBLE) {
                            txt_tips.setVisibility(View.VISIBLE);
                        }
                        setTxt_tips(item.getResName().getName());
                        filterType = item.getType();
                        filterName = item.getResName();
                    } else {
                        action_list_bar.findViewById(R.id.item_layout).setVisibility(View.INVISIBLE);
                        action_list_bar.findViewById(R.id.action_list_layout).setVisibility(View.VISIBLE);
                    }
                    for (ActionItem actionItem : list) {
                        actionItem.setSelected(false);
                    }
                    adapter.notifyDataSetChanged();
                    item.setSelected(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));

        // Slides the effect bar down by its own height over 200 ms, hides it at once, and shows
        // the camera bar again after 150 ms.
        action_list_bar.findViewById(R.id.btn_list_down).setOnClickListener(view -> {
            if (action_list_bar.getVisibility() == View.VISIBLE) {
                try {
                    TranslateAnimation ta = new TranslateAnimation(Animation.ABSOLUTE, 0.0f,
                            Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f,
                            Animation.ABSOLUTE, action_list_bar.getHeight());
                    ta.setDuration(200);
                    action_list_bar.startAnimation(ta);
                    action_list_bar.setVisibility(View.INVISIBLE);

                    handler.postDelayed(() -> findViewById(R.id.camera_bar).setVisibility(View.VISIBLE), 150);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Shows the name in 50-size Gotham text, then after 800 ms plays anim_dismiss and hides it.
     * The view is looked up again and the font loaded from assets on every call.
     */
    public void setTxt_tips(String name) {
        txt_tips = findViewById(R.id.txt_tips);
        txt_tips.setVisibility(View.VISIBLE);
        txt_tips.setText(name);
        txt_tips.setTextSize(50);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "font/gotham.otf");
        txt_tips.setTypeface(typeface);
        handler.postDelayed(() -> {
            try {
                Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_dismiss);
                txt_tips.setAnimation(anim);
                anim.start();
                txt_tips.setVisibility(View.INVISIBLE);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }, 800);
    }

    /**
     * Countdown counterpart of setTxt_tips on txt_delay, keeping the layout's text size. Each
     * digit shows for 800 ms of its one-second tick.
     */
    public void setTextDelay(String name) {
        final TextView textView = findViewById(R.id.txt_delay);
        textView.setVisibility(View.VISIBLE);
        textView.setText(name);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "font/gotham.otf");
        textView.setTypeface(typeface);
        handler.postDelayed(() -> {
            try {
                Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_dismiss);
                textView.setAnimation(anim);
                anim.start();
                textView.setVisibility(View.INVISIBLE);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }, 800);
    }

    /**
     * Finds the views, binds GPUImage to the GL surface and sets up the list before its adapter is
     * built. It then registers every click and gesture handler and creates the CameraLoader and
     * CameraHelper. The handlers read mCamera only when clicked, so creating it after they are
     * registered is fine.
     */
    public void initialUI() {
        setting_ll = findViewById(R.id.setting_ll);
        action_list_bar = findViewById(R.id.action_list_bar);
        camera_focus = findViewById(R.id.camera_focus);
        view_camera = findViewById(R.id.view_camera);
        view_camera.getHolder().setKeepScreenOn(true);
        mGPUImage = new GPUImage(MainActivity.this);
        mGPUImage.setGLSurfaceView(view_camera, false);
        switch_camera = findViewById(R.id.img_switch);
        img_setting = findViewById(R.id.img_setting);
        listView = action_list_bar.findViewById(R.id.action_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(MainActivity.this, LinearLayoutManager.HORIZONTAL, false);
        listView.setLayoutManager(layoutManager);
        initAdapter();
        ImageView btn_home = findViewById(R.id.img_home);
        ImageView btn_gallery = findViewById(R.id.img_gallery);
        ImageView btn_more = findViewById(R.id.img_more);
        img_flash = findViewById(R.id.img_flash);
        img_timer = findViewById(R.id.img_timer);
        img_camera = findViewById(R.id.img_camera);
        img_sounds = findViewById(R.id.img_sound);
        // Matches the switch icon and cameraMode to the restored id. The back camera also starts
        // with the mute icon.
        if (mCurrentCameraId == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            cameraMode = CameraMode.FRONT;
            switch_camera.setImageResource(R.drawable.beauty_ic_selfie_new);
        } else {
            cameraMode = CameraMode.POSTPOSITION;
            img_sounds.setImageResource(R.drawable._ic_mute);
            switch_camera.setImageResource(R.drawable.beauty_ic_no_selfie);
        }
        img_camera.setImageResource(cameraMode.getId());
        findViewById(R.id.btn_home).setOnClickListener(view -> {
            onBackPressed();
            finish();
        });
        findViewById(R.id.btn_gallery).setOnClickListener(view -> {
            setting_ll.setVisibility(View.GONE);
            CollageAlbumActivity.startAllPhotosActivity(this,1,"edit");
        });
        // Uses whatever camera is open. turnLight returns early when it is null.
        findViewById(R.id.btn_flash).setOnClickListener(view -> turnLight(mCamera.mCameraInstance));
        findViewById(R.id.btn_timer).setOnClickListener(view -> {
            delayTake();
        });
        // switchCamera reopens the next id, and setUpCamera updates cameraMode, so the switch
        // below picks the icon for the camera just opened.
        findViewById(R.id.btn_switch).setOnClickListener(view -> {
            setting_ll.setVisibility(View.GONE);
            mCamera.switchCamera();
            switch (cameraMode) {
                case FRONT:
                    switch_camera.setImageResource(R.drawable.beauty_ic_selfie_new);
                    break;
                case POSTPOSITION:
                    switch_camera.setImageResource(R.drawable.beauty_ic_no_selfie);
                    img_sounds.setImageResource(R.drawable._ic_mute);
                    break;
            }
        });
        // Advances to the next enum value and wraps from the last to ON, so the two values
        // alternate ON, OFF, ON. The sound, effect and timer cycles below use the same index
        // pattern.
        findViewById(R.id.btn_camera).setOnClickListener(view -> {
            int index = switchMode.ordinal();
            int max = SwitchMode.values().length - 1;
            if (index < max) {
                switchMode = SwitchMode.values()[index + 1];
            } else {
                switchMode = SwitchMode.ON;
            }
        });
        findViewById(R.id.btn_sound).setOnClickListener(view -> {
            int index = soundMode.ordinal();
            int max = SoundMode.values().length - 1;
            if (index < max) {
                soundMode = SoundMode.values()[index + 1];
            } else {
                soundMode = SoundMode.ON;
            }
            switch (soundMode) {
                case ON:
                    img_sounds.setImageResource(R.drawable._ic_speaker);
                    break;
                case OFF:
                    img_sounds.setImageResource(R.drawable._ic_mute);
                    break;
            }
        });
        final View item_layout = action_list_bar.findViewById(R.id.item_layout);
        final View action_list_layout = action_list_bar.findViewById(R.id.action_list_layout);
        // Returns to the plain preview: the vignette is turned off, the filter type is set to
        // Original and rebuilt, and "Original" is flashed. filterName is left unchanged.
        action_list_bar.findViewById(R.id.btn_orginal).setOnClickListener(view -> {
            effectMode = EffectMode.NONE;
            img_setting.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_no_stopping, 0, 0);
            filterType = GPUFilterType.Original;
            switchFilterTo(createFilterForType(MainActivity.this, filterType));

            setTxt_tips("Original");
        });
        // The category buttons hide the category row, refill the shared list for their category,
        // and record the category so swipes reload the same list.
        action_list_bar.findViewById(R.id.btn_filter).setOnClickListener(view -> {
            item_layout.setVisibility(View.VISIBLE);
            action_list_layout.setVisibility(View.INVISIBLE);
            initFilterAdapter(list, adapter);
            effectClass = EffectClass.FILTER;
        });
        action_list_bar.findViewById(R.id.btn_light).setOnClickListener(view -> {
            item_layout.setVisibility(View.VISIBLE);
            action_list_layout.setVisibility(View.INVISIBLE);
            initLightAdapter(list, adapter);
            effectClass = EffectClass.LIGHT;
        });
        action_list_bar.findViewById(R.id.btn_mirror).setOnClickListener(view -> {
            item_layout.setVisibility(View.VISIBLE);
            action_list_layout.setVisibility(View.INVISIBLE);
            ActionListManager.initMirrorAdapter(MainActivity.this, list, adapter);
            effectClass = EffectClass.MIRROR;
        });
        adapter.notifyDataSetChanged();
        mCamera = new CameraLoader();
        mCameraHelper = new CameraHelper(this);
        // Toggles the settings panel with a 300 ms fade. Visibility changes before the animation
        // starts, so hiding takes effect immediately.
        findViewById(R.id.btn_more).setOnClickListener(view -> {
            if (setting_ll.getVisibility() == View.GONE) {
                try {
                    setting_ll.setVisibility(View.VISIBLE);
                    AlphaAnimation aa = new AlphaAnimation(0.f, 1.f);
                    aa.setDuration(300);
                    setting_ll.startAnimation(aa);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    setting_ll.setVisibility(View.GONE);
                    AlphaAnimation aa = new AlphaAnimation(1.f, 0.f);
                    aa.setDuration(300);
                    setting_ll.startAnimation(aa);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        //add scroll|longpress|down|double click listener
        view_camera.setLongPressListener(this);
        view_camera.setOnDownListener(this);
        view_camera.setOnScrollHorizontalListener(this);
        view_camera.setOnScrollVerticalListener(this);
        view_camera.setOnDoubleClickListener(this);

        // Records touch positions for focusing and pinch spacing. ACTION_DOWN has no break and
        // falls into the POINTER_UP case, so a down also sets mode 1. Returning false lets the
        // view's own handler still receive the event.
        view_camera.setOnTouchListener((view, motionEvent) -> {
            switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    pointX = motionEvent.getX();
                    pointY = motionEvent.getY();
                case MotionEvent.ACTION_POINTER_UP:
                    mode = 1;
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    dist = spacing(motionEvent);
                    if (spacing(motionEvent) > 10f) {
                        mode = 2;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    mode = 1;
                    break;
                default:
                    break;
            }
            return false;
        });

        findViewById(R.id.btn_effect).setOnClickListener(view -> {
            setting_ll.setVisibility(View.GONE);
            action_list_bar.setVisibility(View.VISIBLE);
            // Pins the effect bar to the bottom at full screen width and 145 dp high, hides the
            // camera bar, and slides the effect bar up from one bar-height below.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ScreenInfoUtil.screenWidth(getApplicationContext()), ScreenInfoUtil.dip2px(getApplicationContext(), 145));
            params.gravity = Gravity.BOTTOM;
            action_list_bar.setLayoutParams(params);
            findViewById(R.id.camera_bar).setVisibility(View.INVISIBLE);

            try {
                TranslateAnimation ta = new TranslateAnimation(Animation.ABSOLUTE, 0.0f,
                        Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, action_list_bar.getHeight(),
                        Animation.ABSOLUTE, 0.0f);
                ta.setDuration(200);
                action_list_bar.startAnimation(ta);
            } catch (Exception e) {
                e.printStackTrace();
            }
            adapter.notifyDataSetChanged();
        });

        // Toggles the vignette, updates the icon, and rebuilds the current filter type so the
        // vignette is added or dropped in the preview.
        findViewById(R.id.img_setting).setOnClickListener(view -> {
            setting_ll.setVisibility(View.GONE);
            int index = effectMode.ordinal();
            int max = EffectMode.values().length - 1;
            if (index < max) {
                effectMode = EffectMode.values()[index + 1];
            } else {
                effectMode = EffectMode.NONE;
            }

            img_setting.setCompoundDrawablesWithIntrinsicBounds(0, effectMode.getMode(), 0, 0);
            switchFilterTo(createFilterForType(getApplicationContext(), filterType));

        });
        // Shutter button: closes settings and starts the countdown or capture. Exceptions are
        // printed, not rethrown.
        findViewById(R.id.btn_shutter).setOnClickListener(view -> {
            setting_ll.setVisibility(View.GONE);
            try {
                takePicture();
            } catch (Exception e) {
                e.printStackTrace();
            }

        });
    }

    /**
     * Installs a filter in the preview. For a filter group it first appends the vignette when
     * enabled. It then records the index and instance of each light-leak blend filter, removes
     * entries by those indices from the list getFilters returned, and adds each instance back
     * through addFilter before installing the group. A filter that is not a group fails the cast,
     * lands in the catch, and is installed alone without a vignette.
     */
    public void switchFilterTo(final GPUImageFilter filter) {
        mFilter = filter;
        try {
            group = (GPUImageFilterGroup) mFilter;
            if (effectMode == EffectMode.VIGNETTE) {
                group.addFilter(createFilterForType(getApplicationContext(), GPUFilterType.VIGNETTE_NORMAL));
            }

            List<GPUImageFilter> filters = group.getFilters();
            List<Integer> blend = new ArrayList<>();
            List<GPUImageFilter> t = new ArrayList<>();
            for (GPUImageFilter gpuImageFilter : filters) {
                if (gpuImageFilter instanceof GPUImageLightLeakBlendFilter) {
                    blend.add(filters.indexOf(gpuImageFilter));
                    t.add(gpuImageFilter);
                }
            }

            for (int i : blend) {
                filters.remove(i);
            }
            for (GPUImageFilter gpuImageFilter : t) {
                group.addFilter(gpuImageFilter);
            }

            mGPUImage.setFilter(group);
        } catch (Exception e) {
            mGPUImage.setFilter(mFilter);
        }

    }

    /**
     * Determine the space between the first two fingers
     */
    public float spacing(MotionEvent event) {
        if (event == null) {
            return 0;
        }
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    //focus point evey time reset
    private void pointFocus(int x, int y) {
        try {
            mCamera.mCameraInstance.cancelAutoFocus();
            parameters = mCamera.mCameraInstance.getParameters();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                showPoint(x, y);
            }
            autoFocus();
            mCamera.mCameraInstance.setParameters(parameters);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Shared between pointFocus and showPoint: pointFocus fetches it and showPoint edits it before
     * pointFocus applies it.
     */
    private Camera.Parameters parameters = null;

    /**
     * Touch focus area
     */
    private void showPoint(int x, int y) {
        if (parameters.getMaxNumMeteringAreas() > 0) {
            List<Camera.Area> areas = new ArrayList<Camera.Area>();
            //xy要映射一下
            int screenHeight = ScreenInfoUtil.screenHeight(this);
            int screenWidth = ScreenInfoUtil.screenWidth(this);
            // Camera areas use -1000..1000 on both axes. The touch y maps to the area's horizontal
            // centre and the inverted touch x to its vertical centre; for example, a 1080x1920
            // screen touched at (540, 480) gives centreY = 0 and centreX = -500.
            int centreY = -x * 2000 / screenWidth + 1000;
            int centreX = y * 2000 / screenHeight - 1000;
            int top = centreY < -900 ? -1000 : centreY - 100;
            int left = centreX < -900 ? -1000 : centreX - 100;
            int bottom = centreY > 900 ? 1000 : centreY + 100;
            int right = centreX > 900 ? 1000 : centreX + 100;
            Rect rect = new Rect(left, top, right, bottom);
            areas.add(new Camera.Area(rect, 800));
            parameters.setMeteringAreas(areas);
        }
        if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
    }

    /**
     * Waits 100 ms on a new thread and then asks the open camera to autofocus. When focus
     * succeeds, setUpCamera runs again with the current id, re-selecting sizes and reapplying
     * parameters.
     */
    private void autoFocus() {
        new Thread() {
            @Override
            public void run() {
                //AF
                try {
                    sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (mCamera.mCameraInstance != null) {
                    try {
                        mCamera.mCameraInstance.autoFocus((success, camera) -> {
                            if (success) {
                                mCamera.setUpCamera(mCurrentCameraId);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }

    /**
     * Preview size from findBestPreviewResolution, set by setUpPreviewSize and applied in
     * setUpCamera.
     */
    public Camera.Size previewSize = null;

    public void setUpPicSize() {
        adapterSize = findBestPictureResolution();
    }

    public void setUpPreviewSize() {
        previewSize = findBestPreviewResolution();
    }

    /**
     * Sorts supported preview sizes by area, largest first. It drops sizes outside 153600..921600
     * pixels or beyond the aspect limit and returns at once on an exact screen-size match.
     * Otherwise it returns the largest survivor, or the camera's default when none survive or no
     * list exists. For example, on a 1080x1920 screen (ratio 0.5625), 1920x1080 is too large,
     * 800x600 differs by 0.1875, and 1280x720 (0.5625, exactly 921600 pixels) is chosen.
     */
    private Camera.Size findBestPreviewResolution() {
        Camera.Parameters defaultParameters = mCamera.mCameraInstance.getParameters();
        Camera.Size defaultSize = defaultParameters.getPreviewSize();

        List<Camera.Size> rawSupportedSizes = defaultParameters.getSupportedPreviewSizes();
        if (rawSupportedSizes == null) {
            return defaultSize;
        }
        ArrayList<Camera.Size> supportedPreviewSizes = new ArrayList<Camera.Size>(rawSupportedSizes);

        Collections.sort(supportedPreviewSizes, (a, b) -> {
            int aPixels = a.height * a.width;
            int bPixels = b.height * b.width;
            if (bPixels < aPixels) {
                return -1;
            }
            if (bPixels > aPixels) {
                return 1;
            }
            return 0;
        });
        // Remove sizes that are unsuitable
        // don't make too big
        Iterator<Camera.Size> it = supportedPreviewSizes.iterator();
        // Screen width over height from BeautyApp. Candidates are compared as short side over long
        // side, so the comparison is made in portrait terms.
        double screenAspectRatio = (double) BeautyApp.getApp().getScreenWidth() / (double) BeautyApp.getApp().getScreenHeight();
        while (it.hasNext()) {
            Camera.Size supportedPreviewSize = it.next();
            int realWidth = supportedPreviewSize.width;
            int realHeight = supportedPreviewSize.height;
            int pixels = realWidth * realHeight;
            if (pixels < MIN_PREVIEW_PIXELS || pixels > MAX_PREVIEW_PIXELS) {
                it.remove();
                continue;
            }

            boolean isCandidatePortrait = realWidth < realHeight;
            int maybeFlippedWidth = isCandidatePortrait ? realWidth : realHeight;
            int maybeFlippedHeight = isCandidatePortrait ? realHeight : realWidth;
            double aspectRatio = maybeFlippedWidth / (double) maybeFlippedHeight;

            double distortion = Math.abs(aspectRatio - screenAspectRatio);
            if (distortion > MAX_ASPECT_DISTORTION) {
                it.remove();
                continue;
            }

            // Returns only when the candidate matches the screen in both dimensions, oriented with
            // the short side as width.
            if (maybeFlippedWidth == BeautyApp.getApp().getScreenWidth()
                    && maybeFlippedHeight == BeautyApp.getApp().getScreenHeight()) {
                return supportedPreviewSize;
            }
        }

        if (!supportedPreviewSizes.isEmpty()) {
            return supportedPreviewSizes.get(0);
        }

        return defaultSize;
    }

    /**
     * Picks the largest supported picture size whose aspect ratio is within the limit and whose
     * area is at most 2073600, falling back to the camera's current size when none qualify. There
     * is no minimum and no exact-match shortcut. For example, on a 0.5625 screen, 4000x3000 (0.75)
     * is dropped and 1920x1080 is kept as the largest match.
     */
    private Camera.Size findBestPictureResolution() {
        Camera.Parameters cameraParameters = mCamera.mCameraInstance.getParameters();
        List<Camera.Size> supportedPicResolutions = cameraParameters.getSupportedPictureSizes(); // 至少会返回一个值

        Camera.Size defaultPictureSize = cameraParameters.getPictureSize();
        ArrayList<Camera.Size> picResolutionArrayList = new ArrayList<Camera.Size>(supportedPicResolutions);

        Collections.sort(picResolutionArrayList, (a, b) -> {
            int aPixels = a.height * a.width;
            int bPixels = b.height * b.width;
            if (bPixels < aPixels) {
                return -1;
            }
            if (bPixels > aPixels) {
                return 1;
            }
            return 0;
        });

        // Remove sizes that are unsuitable
        // not make too big
        Iterator<Camera.Size> it = picResolutionArrayList.iterator();
        double screenAspectRatio = (double) BeautyApp.getApp().getScreenWidth() / (double) BeautyApp.getApp().getScreenHeight();
        while (it.hasNext()) {
            Camera.Size supportedPictureSize = it.next();
            int realWidth = supportedPictureSize.width;
            int realHeight = supportedPictureSize.height;
            boolean isCandidatePortrait = realWidth < realHeight;
            int maybeFlippedWidth = isCandidatePortrait ? realWidth : realHeight;
            int maybeFlippedHeight = isCandidatePortrait ? realHeight : realWidth;
            double aspectRatio = maybeFlippedWidth / (double) maybeFlippedHeight;

            double distortion = Math.abs(aspectRatio - screenAspectRatio);
            if (distortion > MAX_ASPECT_DISTORTION) {
                it.remove();
                continue;
            }

            int pixels = realWidth * realHeight;
            if (pixels > MAX_PICTURE_PIXELS) {
                it.remove();
                continue;
            }
        }
        if (picResolutionArrayList.isEmpty()) {
            return defaultPictureSize;
        } else {
            return picResolutionArrayList.get(0);
        }
    }

    /**
     * 闪光灯开关
     */
    public void turnLight(Camera camera) {
        if (camera == null || camera.getParameters() == null
                || camera.getParameters().getSupportedFlashModes() == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        String flashMode = camera.getParameters().getFlashMode();
        List<String> supportedModes = camera.getParameters().getSupportedFlashModes();
        if (Camera.Parameters.FLASH_MODE_OFF.equals(flashMode) && supportedModes.contains(Camera.Parameters.FLASH_MODE_ON)) {//关闭状态
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
            camera.setParameters(parameters);
            img_flash.setImageResource(R.mipmap.flashlite_on);
        } else if (Camera.Parameters.FLASH_MODE_ON.equals(flashMode)) {//开启状态
            if (supportedModes.contains(Camera.Parameters.FLASH_MODE_AUTO)) {
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
                img_flash.setImageResource(R.mipmap.flashlite_on);
                camera.setParameters(parameters);
            } else if (supportedModes.contains(Camera.Parameters.FLASH_MODE_OFF)) {
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                img_flash.setImageResource(R.mipmap.flashlite_off);
                camera.setParameters(parameters);
            }
        } else if (Camera.Parameters.FLASH_MODE_AUTO.equals(flashMode)) {//自动状态
            if (supportedModes.contains(Camera.Parameters.FLASH_MODE_OFF)) {
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                camera.setParameters(parameters);
                img_flash.setImageResource(R.mipmap.flashlite_off);
            }
        }
    }

    /**
     * Advances the timer mode and shows its icon. For example, DELAY_5 is the last value (ordinal
     * 2), so the next tap returns to TAKE_NOW.
     */
    public void delayTake() {
        int index = delayMode.ordinal();
        int max = DelayMode.values().length - 1;
        if (index < max) {
            delayMode = DelayMode.values()[index + 1];
        } else {
            delayMode = DelayMode.TAKE_NOW;
        }
        img_timer.setImageResource(delayMode.getmMode());
    }

    /**
     * Converts the timer mode to seconds and queues timerUpdateTask on the handler instead of
     * running it here. It then calls startPreview, printing any failure, such as no open camera.
     */
    public void takePicture() {
        switch (delayMode) {
            case TAKE_NOW:
                delayTime = 0;
                break;
            case DELAY_3:
                delayTime = 3;
                break;
            case DELAY_5:
                delayTime = 5;
                break;
        }
        handler.post(timerUpdateTask);
        try {
            mCamera.mCameraInstance.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One tick per second while delayTime is non-zero: it shows the number, decrements it and
     * re-posts itself. At zero it shows the progress dialog and takes the picture with only the
     * JPEG callback. With DELAY_3 it shows 3, 2 and 1 a second apart, and shoots on the fourth
     * run, three seconds after the first.
     */
    public final Runnable timerUpdateTask = new Runnable() {
        public void run() {
            try {
                if (delayTime != 0) {
                    setTextDelay(String.valueOf(delayTime));
                    delayTime--;
                    handler.postDelayed(this, 1000);
                }
                else {
                    showProcessDialog();
                    mCamera.mCameraInstance.takePicture(null, null, mPictureCallback);
                    delayTime = 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Builds a separate filter group from the filterType field for the capture. It applies the
     * same vignette step and moves light-leak blend filters the same way as switchFilterTo, so the
     * saved image is filtered like the preview.
     */
    public GPUImageFilterGroup getResultFilter(GPUFilterType type) {
        GPUImageFilterGroup group = (GPUImageFilterGroup) createFilterForType(getApplicationContext(), filterType);
        if (effectMode == EffectMode.VIGNETTE) {
            group.addFilter(createFilterForType(getApplicationContext(), GPUFilterType.VIGNETTE_NORMAL));
        }

        List<GPUImageFilter> filters = group.getFilters();
        List<Integer> blend = new ArrayList<>();
        List<GPUImageFilter> t = new ArrayList<>();
        for (GPUImageFilter gpuImageFilter : filters) {
            if (gpuImageFilter instanceof GPUImageLightLeakBlendFilter) {
                blend.add(filters.indexOf(gpuImageFilter));
                t.add(gpuImageFilter);
            }
        }

        for (int i : blend) {
            filters.remove(i);
        }
        for (GPUImageFilter gpuImageFilter : t) {
            group.addFilter(gpuImageFilter);
        }
        return group;
    }

    /**
     * CameraGLSurfaceViewListener listener
     */
    @Override
    public void onLongPress() {
    }

    /**
     * Double tap shoots only when the camera button has left switchMode at ON.
     */
    @Override
    public void onDoubleClick() {
        if (switchMode != SwitchMode.ON) {
            return;
        }
        takePicture();
    }

    /**
     * Focuses at the recorded touch point, places the indicator's top-left 60 px up and left of
     * it, closes settings, and shrinks the indicator from 3x to 1x around its centre over 800 ms.
     * It then hides the indicator after 800 ms. For example, a touch at (500, 800) gives margins
     * 440 and 740.
     */
    @Override
    public void onDown() {
        pointFocus((int) pointX, (int) pointY);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(camera_focus.getLayoutParams());
        params.setMargins((int) pointX - 60, (int) pointY - 60, 0, 0);
        camera_focus.setLayoutParams(params);
        camera_focus.setVisibility(View.VISIBLE);
        setting_ll.setVisibility(View.GONE);
        try {
            ScaleAnimation sa = new ScaleAnimation(3f, 1f, 3f, 1f,
                    Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
            sa.setDuration(800);
            camera_focus.startAnimation(sa);
        } catch (Exception e) {
            e.printStackTrace();
        }
        handler.postDelayed(() -> camera_focus.setVisibility(View.INVISIBLE), 800);

    }

    /**
     * A left swipe moves to the next FilterTypes value and wraps from the last to Original. A
     * right swipe moves to the previous value, and at index 0 jumps to M4. It then flashes the
     * name, reloads the list for the current category, marks the matching item, and maps the enum
     * to its GPU type through FilterUtil. The caller installs that type.
     */
    public GPUFilterType slideFilter(boolean isLeft) {
        int index = filterName.ordinal();
        if (isLeft) {
            int max = FilterUtil.FilterTypes.values().length - 1;
            if (index < max) {
                filterName = FilterUtil.FilterTypes.values()[index + 1];
            } else {
                filterName = FilterUtil.FilterTypes.Original;
            }
        } else {
            int min = 0;
            if (index > FilterUtil.FilterTypes.values().length - 1 || index == min) {
                filterName = FilterUtil.FilterTypes.M4;
            } else {
                filterName = FilterUtil.FilterTypes.values()[index - 1];
            }
        }

        if (txt_tips.getVisibility() == View.INVISIBLE) {
            txt_tips.setVisibility(View.VISIBLE);
        }
        setTxt_tips(filterName.getName());
        switch (effectClass) {
            case FILTER:
                initFilterAdapter(list, adapter);
                break;
            case LIGHT:
                initLightAdapter(list, adapter);
                break;
            case MIRROR:
                initMirrorAdapter(MainActivity.this, list, adapter);
                break;
        }
        for (ActionItem item : list) {
            item.setSelected(false);
            if (filterName.equals(item.getResName())) {
                item.setSelected(true);
            }
        }
        filterType = FilterUtil.getFilterType(filterName);
        return filterType;
    }


    @Override
    public void onScrollHorizontalLeft() {
        GPUFilterType type = slideFilter(true);
        Log.e(TAG, " onScrollHorizontalLeft: " + type);
        switchFilterTo(createFilterForType(this, type));
    }

    @Override
    public void onScrollHorizontalRight() {
        GPUFilterType type = slideFilter(false);
        Log.e(TAG, " onScrollHorizontalRight: " + type);
        switchFilterTo(createFilterForType(this, type));
    }

    @Override
    public void onScrollVerticalLeft() {

    }

    @Override
    public void onScrollVerticalRight() {

    }

    /**
     * Stops before touching the camera when a permission is missing. The check runs again on the
     * next resume, after the permission screen returns. Otherwise it opens the camera, installs
     * the current filter and flashes its enum name.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
            startPermissionsActivity();
            return;
        }
        try {
            mCamera.onResume();
        } catch (Exception e) {
            Toast.makeText(this, "Please give me the permission!", Toast.LENGTH_LONG).show();
        }
        switchFilterTo(createFilterForType(this, filterType));
        setTxt_tips(filterType.name());

    }


    /**
     * Releases the camera on every pause; onResume opens it again.
     */
    @Override
    public void onPause() {
        super.onPause();
        mCamera.onPause();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (srcBitmap != null && !srcBitmap.isRecycled()) {
            srcBitmap.recycle();
            srcBitmap = null;
        }
    }

    /**
     * Closes this screen only for request code 0, the code startPermissionsActivity uses, with
     * result code 1. Any other result is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode != 0 || resultCode != 1) {
            return;
        }
        finish();
    }

    /**
     * Failures to start the permission screen are printed and ignored.
     */
    private void startPermissionsActivity() {
        try {
            PermissionsActivity.startActivityForResult(this, 0, PERMISSIONS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private enum ScreenMode {
        FULL, FIT, PROPORTION;
    }

    /**
     * Each camera facing carries the drawable shown on img_camera.
     */
    private enum CameraMode {
        FRONT(R.drawable.beauty_ic_selfie_new),
        POSTPOSITION(R.drawable.beauty_ic_no_selfie);

        private final int id;

        CameraMode(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }
    }

    /**
     * Declaration order sets the timer cycle in delayTake, and each value carries its timer icon.
     */
    private enum DelayMode {
        TAKE_NOW(R.mipmap.img_set_timer), DELAY_3(R.mipmap.img_set_timer3s), DELAY_5(R.mipmap.img_set_timer5s);

        private final int mMode;

        DelayMode(int mode) {
            mMode = mode;
        }

        public int getmMode() {
            return mMode;
        }
    }

    /**
     * Selects which list slideFilter reloads.
     */
    private enum EffectClass {
        FILTER, LIGHT, MIRROR
    }

    private enum SwitchMode {
        ON, OFF
    }

    private enum SoundMode {
        ON, OFF
    }

    /**
     * Declaration order sets the img_setting cycle NONE↔VIGNETTE, and each value carries its
     * button icon.
     */
    private enum EffectMode {
        NONE(R.drawable.ic_no_stopping), VIGNETTE(R.drawable.ic_vignette);
        private final int mode;

        EffectMode(int mode) {
            this.mode = mode;
        }

        public int getMode() {
            return mode;
        }
    }


    /**
     * Owns the open Camera. setUpCamera opens and configures it, releaseCamera closes it, and
     * switchCamera does both with the next id. The size helpers in the activity read
     * mCameraInstance, so it must be set before they run.
     */
    private class CameraLoader {
        public Camera mCameraInstance;


        public void onResume() {
            setUpCamera(mCurrentCameraId);
        }

        public void onPause() {
            releaseCamera();
        }

        /**
         * With two cameras, id 1 becomes (1+1)%2 = 0 and 0 becomes 1. With one camera the id is
         * always 0. With none, the modulo throws ArithmeticException, which is caught and printed
         * after the old camera has been released.
         */
        public void switchCamera() {
            try {
                releaseCamera();
                mCurrentCameraId = (mCurrentCameraId + 1) % mCameraHelper.getNumberOfCameras();
                setUpCamera(mCurrentCameraId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Sets cameraMode from the id and opens the camera when the device has a camera feature.
         * It then applies the chosen picture and preview sizes and continuous-picture focus when
         * supported. Last, it hands the camera to GPUImage with the display orientation, mirrored
         * for a front-facing camera. If opening fails, the field keeps its earlier value, which is
         * null after a release.
         */
        public void setUpCamera(final int id) {
            switch (id) {
                case Camera.CameraInfo.CAMERA_FACING_BACK:
                    cameraMode = CameraMode.POSTPOSITION;
                    break;
                case Camera.CameraInfo.CAMERA_FACING_FRONT:
                    cameraMode = CameraMode.FRONT;
                    break;
            }

            if (checkCameraHardware(getApplicationContext())) {
                mCameraInstance = getCameraInstance(id);
            }

            if (mCameraInstance != null) {
                Camera.Parameters parameters = mCameraInstance.getParameters();
                // Both size lookups read mCameraInstance, so they run only after the open above
                // has set it.
                setUpPreviewSize();
                setUpPicSize();
                parameters.setPictureSize(adapterSize.width, adapterSize.height);
                parameters.setPreviewSize(previewSize.width, previewSize.height);

                if (parameters.getSupportedFocusModes().contains(
                        Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                    parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                }

                mCameraInstance.setParameters(parameters);

                // Orientation and facing come from mCurrentCameraId, which equals id at every call
                // site in this activity.
                int orientation = mCameraHelper.getCameraDisplayOrientation(MainActivity.this, mCurrentCameraId);
                CameraHelper.CameraInfo2 cameraInfo = new CameraHelper.CameraInfo2();
                mCameraHelper.getCameraInfo(mCurrentCameraId, cameraInfo);

                boolean flipHorizontal = cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
                mGPUImage.setUpCamera(mCameraInstance, orientation, flipHorizontal, false);
            }

        }

        /**
         * A safe way to get an instance of the Camera object.
         */
        private Camera getCameraInstance(final int id) {
            Camera c = null;
            try {
                c = mCameraHelper.openCamera(id);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return c;
        }

        /**
         * Clears the preview callback and stops the preview before release, then nulls the field.
         * If any step throws, a permission toast is shown and the field keeps its value.
         */
        private void releaseCamera() {
            try {
                if (mCameraInstance != null) {
                    mCameraInstance.setPreviewCallback(null);
                    mCameraInstance.stopPreview();
                    mCameraInstance.release();
                }
                mCameraInstance = null;
            } catch (Exception e) {
                Toast.makeText(MainActivity.this, "Please give me the permission!", Toast.LENGTH_LONG).show();
            }
        }

        private boolean checkCameraHardware(Context context) {
            if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
                // this device has a camera
                return true;
            } else {
                // no camera on this device
                return false;
            }
        }
    }
}
